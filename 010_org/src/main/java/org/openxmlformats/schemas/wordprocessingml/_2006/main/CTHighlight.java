/*
 * Binds CT_Highlight as one required attribute val of type STHighlightColor, read and written by
 * JAXB straight through the field.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_Highlight", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTHighlight
{
    /**
     * The setter stores any value, including null, and a null val is simply left out on output.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected STHighlightColor val;

    public STHighlightColor getVal()
    {
        return this.val;
    }

    public void setVal(STHighlightColor value)
    {
        this.val = value;
    }
}
