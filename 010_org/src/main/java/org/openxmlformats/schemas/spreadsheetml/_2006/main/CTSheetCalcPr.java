/*
 * Holds one optional boolean attribute, fullCalcOnLoad, whose getter reads an absent value as
 * false.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SheetCalcPr", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTSheetCalcPr
{
    @XmlAttribute
    protected Boolean fullCalcOnLoad;

    /**
     * Null and false give the same result here, but setFullCalcOnLoad(null) omits the attribute on
     * output, while false writes it.
     */
    public boolean isFullCalcOnLoad()
    {
        if (this.fullCalcOnLoad == null)
        {
            return false;
        }
        return this.fullCalcOnLoad;
    }

    public void setFullCalcOnLoad(Boolean value)
    {
        this.fullCalcOnLoad = value;
    }
}
