/*
 * Binds the CT_FrameLayout XML type to a Java object holding one namespace-qualified attribute,
 * val, of type STFrameLayout. JAXB reads and writes the field directly because access is
 * field-based.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FrameLayout", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFrameLayout
{
    /**
     * This is declared required for schema purposes, but setVal still accepts null without
     * complaint.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected STFrameLayout val;

    public STFrameLayout getVal()
    {
        return this.val;
    }

    public void setVal(STFrameLayout value)
    {
        this.val = value;
    }
}
