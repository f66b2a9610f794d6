/*
 * Binds CT_Lang as one required attribute val held as a plain String.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_Lang", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTLang
{
    /**
     * No whitespace adapter or format check is applied here, so the text is stored exactly as read
     * or as passed to setVal.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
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
