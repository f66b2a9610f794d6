package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * bound building block. normal structured documentT tag properties can also be defined on the same element to further constrain the types of building blocks that can be applied within this tag
 *
 *
 *                 Complex type for a document part.
 *
 * <p>Java class for CT_SdtDocPart complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtDocPart"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}docPartGallery" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}docPartCategory" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}docPartUnique" minOccurs="0"/&gt;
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
@XmlType(name = "CT_SdtDocPart", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "docPartGallery",
    "docPartCategory",
    "docPartUnique"
})
@Getter
@Setter
public class CTSdtDocPart {

    // Gallery and category share the CTString type and differ only by element name. Renaming or
    // swapping these fields changes the output without any type error. propOrder fixes the order
    // as gallery, category, unique.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString docPartGallery;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString docPartCategory;
    // A null docPartUnique omits the element. That is not the same output as an element whose
    // value is off.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff docPartUnique;

}
