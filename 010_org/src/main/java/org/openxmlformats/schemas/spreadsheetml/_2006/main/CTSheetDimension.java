/*
 * Holds one required string attribute, ref, stored and returned as written with no parsing or
 * checks; null means the attribute was absent.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SheetDimension", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTSheetDimension
{
    /**
     * required=true is mapping metadata only; setRef still accepts null.
     */
    @XmlAttribute(required = true)
    protected String ref;

    public String getRef()
    {
        return this.ref;
    }

    public void setRef(String value)
    {
        this.ref = value;
    }
}
