package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 *
 *                 Complex type for run-level structured document tags.
 *
 * <p>Java class for CT_SdtRun complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtRun"&gt;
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
@XmlType(name = "CT_SdtRun", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "sdtPr",
    "sdtEndPr",
    "sdtContent"
})
@Getter
@Setter
public class CTSdtRun {

    // The properties and end-properties types are the same ones the block, cell and row variants
    // use. An instance of either can be set here, but the object is then shared rather than
    // copied.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtPr sdtPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtEndPr sdtEndPr;
    // The content type here is the run-level one. A null value leaves sdtContent out entirely.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtContentRun sdtContent;

}
