/*
 * Binds CT_FtnEdnSepRef, which carries only a required BigInteger id. CTFtnDocProps holds a list
 * of these as its footnote entries.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FtnEdnSepRef", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFtnEdnSepRef
{
    /**
     * BigInteger lets the id be an integer of any size. The setter accepts null even though the
     * attribute is required.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected BigInteger id;

    public BigInteger getId()
    {
        return this.id;
    }

    public void setId(BigInteger value)
    {
        this.id = value;
    }
}
