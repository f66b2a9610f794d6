/*
 * Binds the CT_Markup schema type to an object holding one required id attribute, with a plain
 * getter and setter; the subclasses named in XmlSeeAlso inherit it.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Markup", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlSeeAlso({ CTTblGridChange.class, CTTrackChange.class, CTMarkupRange.class })
public class CTMarkup {

    // Field access lets JAXB fill this directly; until then it is null, so getId can return null
    // even though the attribute is marked required.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger id;

    /**
     * 获取id属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getId() {
        return id;
    }

    /**
     * 设置id属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setId(BigInteger value) {
        this.id = value;
    }

}
