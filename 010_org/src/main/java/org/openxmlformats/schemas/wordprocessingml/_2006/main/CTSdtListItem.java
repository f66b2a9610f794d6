package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * This element shall specify a drop-down item which shall be used by a drop-down list or combo-box structured document tag. This drop-down item shall be used to present a set of values within the current document
 *
 *
 * <p>Java class for CT_SdtListItem complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtListItem"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}displayText"/&gt;
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}value"/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@Accessors(fluent=false)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtListItem", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@Getter
@Setter
public class CTSdtListItem {

    /**
     * Both attributes are plain strings with no validation, and null omits the attribute.
     * displayText and value are set independently, so setting one never fills the other. Both are
     * namespace-qualified, so on unmarshal only attributes in the main namespace bind.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String displayText;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String value;

}
