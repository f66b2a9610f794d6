package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_EdnProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_EdnProps">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pos" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_EdnPos" minOccurs="0"/>
 *         &lt;element name="numFmt" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_NumFmt" minOccurs="0"/>
 *         &lt;element name="numStart" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DecimalNumber" minOccurs="0"/>
 *         &lt;element name="numRestart" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_NumRestart" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_EdnProps", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "pos",
    "numFmt",
    "numStart",
    "numRestart"
})
@XmlSeeAlso({
    // Registering the subclass lets JAXB bind CTEdnDocProps wherever CTEdnProps is declared.
    CTEdnDocProps.class
})
public class CTEdnProps {

    // All four elements are optional, and propOrder fixes their output order as pos, numFmt,
    // numStart, numRestart, followed by any subclass elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTEdnPos pos;
    // Optional; null means absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTNumFmt numFmt;
    // Optional; null means absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber numStart;
    // Optional; null means absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTNumRestart numRestart;

    /**
     * Gets the value of the pos property.
     * 
     * @return
     *     possible object is
     *     {@link CTEdnPos }
     *     
     */
    public CTEdnPos getPos() {
        // Null when pos is absent.
        return pos;
    }

    /**
     * Sets the value of the pos property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTEdnPos }
     *     
     */
    public void setPos(CTEdnPos value) {
        // Null omits pos.
        this.pos = value;
    }

    /**
     * Gets the value of the numFmt property.
     * 
     * @return
     *     possible object is
     *     {@link CTNumFmt }
     *     
     */
    public CTNumFmt getNumFmt() {
        // Null when numFmt is absent.
        return numFmt;
    }

    /**
     * Sets the value of the numFmt property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNumFmt }
     *     
     */
    public void setNumFmt(CTNumFmt value) {
        // Null omits numFmt.
        this.numFmt = value;
    }

    /**
     * Gets the value of the numStart property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getNumStart() {
        // Null when numStart is absent.
        return numStart;
    }

    /**
     * Sets the value of the numStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setNumStart(CTDecimalNumber value) {
        // Null omits numStart.
        this.numStart = value;
    }

    /**
     * Gets the value of the numRestart property.
     * 
     * @return
     *     possible object is
     *     {@link CTNumRestart }
     *     
     */
    public CTNumRestart getNumRestart() {
        // Null when numRestart is absent.
        return numRestart;
    }

    /**
     * Sets the value of the numRestart property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNumRestart }
     *     
     */
    public void setNumRestart(CTNumRestart value) {
        // Null omits numRestart.
        this.numRestart = value;
    }

}
