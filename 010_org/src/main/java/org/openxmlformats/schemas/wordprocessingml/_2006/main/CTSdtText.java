package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * <p>Java class for CT_SdtText complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtText"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}multiLine"/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@Accessors(fluent=false)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtText", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@Getter
@Setter
public class CTSdtText {

    /**
     * multiLine is kept as raw text rather than parsed. Any string round-trips unchanged, callers
     * interpret the value themselves, and null omits the attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String multiLine;

}
