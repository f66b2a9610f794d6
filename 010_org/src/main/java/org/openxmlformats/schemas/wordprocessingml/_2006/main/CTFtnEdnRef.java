/*
 * Binds CT_FtnEdnRef: a required BigInteger id attribute plus an optional customMarkFollows
 * attribute held as an uninterpreted String.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_FtnEdnRef", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFtnEdnRef
{
    /**
     * Stored verbatim with no parsing, so callers must interpret the text themselves and handle
     * null when the attribute is absent.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String customMarkFollows;
    /**
     * This is required in the binding, yet the field starts null and setId does not reject null.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected BigInteger id;

    public String getCustomMarkFollows()
    {
        return this.customMarkFollows;
    }

    public void setCustomMarkFollows(String value)
    {
        this.customMarkFollows = value;
    }

    public BigInteger getId()
    {
        return this.id;
    }

    public void setId(BigInteger value)
    {
        this.id = value;
    }
}
