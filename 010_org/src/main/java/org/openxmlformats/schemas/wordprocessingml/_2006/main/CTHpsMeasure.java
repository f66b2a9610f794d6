/*
 * Binds CT_HpsMeasure as one required BigInteger attribute named val.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_HpsMeasure", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTHpsMeasure
{
    /**
     * BigInteger avoids overflow for large values. The class applies no range or sign check, so
     * negative or zero values are stored as given.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected BigInteger val;

    public BigInteger getVal()
    {
        return this.val;
    }

    public void setVal(BigInteger value)
    {
        this.val = value;
    }
}
