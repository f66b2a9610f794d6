/*
 * Wraps an STMerge attribute named val. Unlike CTJc and CTHighlight in this package, it is not
 * required, so a null val is a normal state and is simply omitted on output.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_HMerge", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTHMerge
{
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STMerge val;

    public STMerge getVal()
    {
        return this.val;
    }

    public void setVal(STMerge value)
    {
        this.val = value;
    }
}
