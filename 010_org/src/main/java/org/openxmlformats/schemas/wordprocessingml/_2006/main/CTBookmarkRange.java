package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_BookmarkRange complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BookmarkRange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlSeeAlso({
    // Registers the subclass so JAXB can bind CTBookmark instances passed where this range type is
    // declared.
    CTBookmark.class
})
public class CTBookmarkRange
    extends CTMarkupRange {

    // colFirst and colLast are optional and independent; either may be null, and no ordering
    // between them is checked here.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger colFirst;
    // BigInteger keeps arbitrary schema integers; no range check is made on set.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger colLast;

    /**
     * Gets the value of the colFirst property.
     *
     * @return possible object is
     *         {@link BigInteger }
     *
     */
    public BigInteger getColFirst() {
        return colFirst;
    }

    /**
     * Sets the value of the colFirst property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setColFirst(BigInteger value) {
        this.colFirst = value;
    }

    /**
     * Gets the value of the colLast property.
     *
     * @return possible object is
     *         {@link BigInteger }
     *
     */
    public BigInteger getColLast() {
        return colLast;
    }

    /**
     * Sets the value of the colLast property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setColLast(BigInteger value) {
        this.colLast = value;
    }

}
