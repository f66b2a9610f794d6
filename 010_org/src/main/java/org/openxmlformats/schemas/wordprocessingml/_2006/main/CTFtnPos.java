/*
 * Wraps a single required STFtnPos attribute named val, so it can appear as the pos child of
 * CTFtnProps.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FtnPos", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFtnPos
{
    /**
     * A null val is accepted here, and the attribute is then left out on output.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected STFtnPos val;

    public STFtnPos getVal()
    {
        return this.val;
    }

    public void setVal(STFtnPos value)
    {
        this.val = value;
    }
}
