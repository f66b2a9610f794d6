package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						The set of properties which specify how the Presentation should be viewed
 * 						within the application when in Outline View.
 * 					
 * 
 * <p>Java class for CT_OutlineViewProperties complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_OutlineViewProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_CommonViewProperties"/>
 *         &lt;element name="sldLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OutlineViewSlideList" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OutlineViewProperties", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
        "cViewPr",
        "sldLst",
        "extLst"
})
public class CTOutlineViewProperties {

    // The schema sequence requires cViewPr, and that is what required = true records. The setter
    // still accepts null, and nothing here checks the rule. JAXB validates only when a Schema is
    // set on the marshaller or unmarshaller.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTCommonViewProperties cViewPr;
    // sldLst is optional, and a null field is left out on write. propOrder keeps it after cViewPr
    // and before extLst, as the schema sequence demands.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOutlineViewSlideList sldLst;
    // extLst is optional too. When null, no extLst element is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the cViewPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTCommonViewProperties }
     *     
     */
    public CTCommonViewProperties getCViewPr() {
        // The field is returned as is. An unvalidated document without cViewPr gives null here.
        return cViewPr;
    }

    /**
     * Sets the value of the cViewPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCommonViewProperties }
     *     
     */
    public void setCViewPr(CTCommonViewProperties value) {
        this.cViewPr = value;
    }

    /**
     * Gets the value of the sldLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTOutlineViewSlideList }
     *     
     */
    public CTOutlineViewSlideList getSldLst() {
        return sldLst;
    }

    /**
     * Sets the value of the sldLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOutlineViewSlideList }
     *     
     */
    public void setSldLst(CTOutlineViewSlideList value) {
        this.sldLst = value;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTExtensionList }
     *     
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTExtensionList }
     *     
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

}
