package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_SlideViewProperties complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SlideViewProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cSldViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_CommonSlideViewProperties"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_SlideViewProperties",
   namespace = "http://schemas.openxmlformats.org/presentationml/2006/main",
   propOrder = {"cSldViewPr", "extLst"})
public class CTSlideViewProperties {
    // Marked required, yet setCSldViewPr accepts null and nothing checks for it. A null value
    // gives output with no cSldViewPr element, which the schema sequence needs.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTCommonSlideViewProperties cSldViewPr;
    // This is the plain CTExtensionList type, not the CTExtensionListModify type that
    // CTSlideTransition uses for its extLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the cSldViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTCommonSlideViewProperties}
     */
    public CTCommonSlideViewProperties getCSldViewPr() {
        return cSldViewPr;
    }

    /**
     * Sets the value of the cSldViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTCommonSlideViewProperties}
     */
    public void setCSldViewPr(CTCommonSlideViewProperties value) {
        this.cSldViewPr = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return
     *     possible object is
     *     {@link CTExtensionList}
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value
     *     allowed object is
     *     {@link CTExtensionList}
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }
}
