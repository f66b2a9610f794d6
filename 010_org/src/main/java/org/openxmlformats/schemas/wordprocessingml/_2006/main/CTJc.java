/*
 * Binds CT_Jc as a single required attribute val of type STJc, exposed through a plain getter and
 * setter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_Jc", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTJc
{
    /**
     * JAXB sets this field directly during unmarshalling, so setVal is never involved in reading
     * XML.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected STJc val;

    public STJc getVal()
    {
        return this.val;
    }

    public void setVal(STJc value)
    {
        this.val = value;
    }
}
