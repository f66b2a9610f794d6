/*
 * Extends CTFtnProps with a repeatable footnote element of CTFtnEdnSepRef entries. The inherited
 * pos, numFmt, numStart and numRestart elements are written first, then the footnote list.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FtnDocProps", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder={"footnote"})
public class CTFtnDocProps
        extends CTFtnProps
{
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTFtnEdnSepRef> footnote;

    // Lazily creates and returns the live list; an empty list produces no footnote elements on
    // output.
    public List<CTFtnEdnSepRef> getFootnote()
    {
        if (this.footnote == null) {
            this.footnote = new ArrayList();
        }
        return this.footnote;
    }
}
