/*
 * Binds CT_FtnProps, whose four optional child elements are written in propOrder sequence: pos,
 * numFmt, numStart, numRestart. @XmlSeeAlso makes CTFtnDocProps known to any JAXB context built
 * from this class, so the subclass with its extra footnote list does not need to be registered
 * separately.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Subclass elements follow these four on output, because JAXB writes inherited properties before a
 * subclass's own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FtnProps", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder={"pos","numFmt","numStart","numRestart"})
@XmlSeeAlso({CTFtnDocProps.class})
public class CTFtnProps
{
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFtnPos pos;
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTNumFmt numFmt;
    // numStart is a CTDecimalNumber wrapper, not a bare number; null means the element is absent.
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber numStart;
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTNumRestart numRestart;

    public CTFtnPos getPos()
    {
        return this.pos;
    }

    public void setPos(CTFtnPos value)
    {
        this.pos = value;
    }

    public CTNumFmt getNumFmt()
    {
        return this.numFmt;
    }

    public void setNumFmt(CTNumFmt value)
    {
        this.numFmt = value;
    }

    public CTDecimalNumber getNumStart()
    {
        return this.numStart;
    }

    public void setNumStart(CTDecimalNumber value)
    {
        this.numStart = value;
    }

    public CTNumRestart getNumRestart()
    {
        return this.numRestart;
    }

    public void setNumRestart(CTNumRestart value)
    {
        this.numRestart = value;
    }
}
