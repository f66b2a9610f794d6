/*
 * Binds an element with an optional CTRPrElt child rPr and a required string child t; propOrder
 * makes JAXB write rPr before t.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RElt", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"rPr", "t"})
public class CTRElt
{
    // Null when rPr is absent, and marshalling then omits it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTRPrElt rPr;
    // required=true is mapping metadata only; setT still accepts null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected String t;

    public CTRPrElt getRPr()
    {
        return this.rPr;
    }

    public void setRPr(CTRPrElt value)
    {
        this.rPr = value;
    }

    public String getT()
    {
        return this.t;
    }

    public void setT(String value)
    {
        this.t = value;
    }
}
