/*
 * Binds CT_FrameScrollbar as a single required namespace-qualified attribute val of type
 * STFrameScrollbar, accessed by JAXB through the field.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FrameScrollbar", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFrameScrollbar
{
    /**
     * This is required in the schema binding, yet setVal stores null if given it.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected STFrameScrollbar val;

    public STFrameScrollbar getVal()
    {
        return this.val;
    }

    public void setVal(STFrameScrollbar value)
    {
        this.val = value;
    }
}
