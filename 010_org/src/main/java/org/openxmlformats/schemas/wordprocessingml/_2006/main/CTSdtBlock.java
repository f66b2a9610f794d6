package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * A block-level content control
 *
 *
 *                 Complex type for block-level structured document tags.
 *
 * <p>Java class for CT_SdtBlock complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtBlock"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}sdtPr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}sdtEndPr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}sdtContent" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@Accessors(fluent=false)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtBlock", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "sdtPr",
    "sdtEndPr",
    "sdtContent"
})
@Getter
@Setter
public class CTSdtBlock {

    // Access is by field, so JAXB reads and writes these fields directly and the Lombok accessors
    // play no part in binding. Each field name must match its propOrder entry, or the JAXB context
    // fails to build.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtPr sdtPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtEndPr sdtEndPr;
    // Only this field's type differs among the block, cell, row and run variants. A null value
    // leaves the sdtContent element out when marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtContentBlock sdtContent;

}
