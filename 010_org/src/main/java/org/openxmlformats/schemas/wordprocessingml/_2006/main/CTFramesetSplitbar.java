/*
 * Binds CT_FramesetSplitbar, whose four optional child elements are written in the fixed propOrder
 * sequence: w as a CTTwipsMeasure, then color, then two CTOnOff flags. Each accessor pair just
 * stores or returns the reference. An unset child stays null and is omitted on output.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FramesetSplitbar", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder={"w","color","noBorder","flatBorders"})
public class CTFramesetSplitbar
{
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTwipsMeasure w;
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTColor color;
    // noBorder and flatBorders are CTOnOff wrapper objects rather than booleans, so whether the
    // element is present and what value it holds are separate questions. Null means the element is
    // absent.
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff noBorder;
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff flatBorders;

    public CTTwipsMeasure getW()
    {
        return this.w;
    }

    public void setW(CTTwipsMeasure value)
    {
        this.w = value;
    }

    public CTColor getColor()
    {
        return this.color;
    }

    public void setColor(CTColor value)
    {
        this.color = value;
    }

    public CTOnOff getNoBorder()
    {
        return this.noBorder;
    }

    public void setNoBorder(CTOnOff value)
    {
        this.noBorder = value;
    }

    public CTOnOff getFlatBorders()
    {
        return this.flatBorders;
    }

    public void setFlatBorders(CTOnOff value)
    {
        this.flatBorders = value;
    }
}
