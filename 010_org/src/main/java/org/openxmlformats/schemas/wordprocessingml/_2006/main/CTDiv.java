package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Div complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Div">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="blockQuote" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="bodyDiv" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="marLeft" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_SignedTwipsMeasure"/>
 *         &lt;element name="marRight" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_SignedTwipsMeasure"/>
 *         &lt;element name="marTop" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_SignedTwipsMeasure"/>
 *         &lt;element name="marBottom" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_SignedTwipsMeasure"/>
 *         &lt;element name="divBdr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DivBdr" minOccurs="0"/>
 *         &lt;element name="divsChild" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Divs" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}ST_DecimalNumber" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Div", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
        "blockQuote",
        "bodyDiv",
        "marLeft",
        "marRight",
        "marTop",
        "marBottom",
        "divBdr",
        "divsChild"
})
public class CTDiv {

    // blockQuote and bodyDiv are optional on/off elements. Null means the element is absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff blockQuote;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff bodyDiv;
    // The four margins are required elements. JAXB marks them required, but nothing here stops
    // them being null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTSignedTwipsMeasure marLeft;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTSignedTwipsMeasure marRight;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTSignedTwipsMeasure marTop;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTSignedTwipsMeasure marBottom;
    // The order of the fields follows propOrder, and changing the propOrder list changes the
    // element order on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDivBdr divBdr;
    // divsChild allows nesting: each CTDivs holds further CTDiv entries, so the structure is
    // recursive.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTDivs> divsChild;
    // id is a required attribute held as BigInteger, so any integer size is accepted.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger id;

    /**
     * Gets the value of the blockQuote property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getBlockQuote() {
        return blockQuote;
    }

    /**
     * Sets the value of the blockQuote property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setBlockQuote(CTOnOff value) {
        this.blockQuote = value;
    }

    /**
     * Gets the value of the bodyDiv property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getBodyDiv() {
        return bodyDiv;
    }

    /**
     * Sets the value of the bodyDiv property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setBodyDiv(CTOnOff value) {
        this.bodyDiv = value;
    }

    /**
     * Gets the value of the marLeft property.
     * 
     * @return
     *     possible object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public CTSignedTwipsMeasure getMarLeft() {
        // May return null for an object built in code, despite marLeft being required. The same
        // applies to the other margins.
        return marLeft;
    }

    /**
     * Sets the value of the marLeft property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public void setMarLeft(CTSignedTwipsMeasure value) {
        this.marLeft = value;
    }

    /**
     * Gets the value of the marRight property.
     * 
     * @return
     *     possible object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public CTSignedTwipsMeasure getMarRight() {
        return marRight;
    }

    /**
     * Sets the value of the marRight property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public void setMarRight(CTSignedTwipsMeasure value) {
        this.marRight = value;
    }

    /**
     * Gets the value of the marTop property.
     * 
     * @return
     *     possible object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public CTSignedTwipsMeasure getMarTop() {
        return marTop;
    }

    /**
     * Sets the value of the marTop property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public void setMarTop(CTSignedTwipsMeasure value) {
        this.marTop = value;
    }

    /**
     * Gets the value of the marBottom property.
     * 
     * @return
     *     possible object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public CTSignedTwipsMeasure getMarBottom() {
        return marBottom;
    }

    /**
     * Sets the value of the marBottom property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSignedTwipsMeasure }
     *     
     */
    public void setMarBottom(CTSignedTwipsMeasure value) {
        this.marBottom = value;
    }

    /**
     * Gets the value of the divBdr property.
     * 
     * @return
     *     possible object is
     *     {@link CTDivBdr }
     *     
     */
    public CTDivBdr getDivBdr() {
        return divBdr;
    }

    /**
     * Sets the value of the divBdr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDivBdr }
     *     
     */
    public void setDivBdr(CTDivBdr value) {
        this.divBdr = value;
    }

    /**
     * Gets the value of the divsChild property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the divsChild property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDivsChild().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTDivs }
     * 
     * 
     */
    public List<CTDivs> getDivsChild() {
        // Created lazily so the getter never returns null. An untouched list marshals no divsChild
        // elements.
        if (divsChild == null) {
            divsChild = new ArrayList<CTDivs>();
        }
        return this.divsChild;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getId() {
        // Returns null if the id was never set.
        return id;
    }

    /**
     * Sets the value of the id property.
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
