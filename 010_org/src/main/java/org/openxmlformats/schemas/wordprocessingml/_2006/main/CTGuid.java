/*
 * Binds CT_Guid as a single optional string attribute named val.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_Guid", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTGuid
{
    /**
     * When reading, CollapsedStringAdapter trims leading and trailing whitespace and collapses
     * internal runs to one space, so "  a   b " is stored as "a b". setVal stores its argument
     * without that processing.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String val;

    public String getVal()
    {
        return this.val;
    }

    public void setVal(String value)
    {
        this.val = value;
    }
}
