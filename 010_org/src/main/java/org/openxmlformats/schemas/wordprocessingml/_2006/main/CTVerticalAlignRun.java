package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies the vertical alignment for a run of content.
 * 
 * <p>Java class for CT_VerticalAlignRun complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_VerticalAlignRun">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_VerticalAlignRun", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTVerticalAlignRun {

    /**
     * Marked required for schema purposes only. Without validation, a document lacking the
     * attribute still unmarshals and leaves this null. Field access means JAXB sets it directly
     * rather than through setVal.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STVerticalAlignRun val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STVerticalAlignRun }
     *     
     */
    public STVerticalAlignRun getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STVerticalAlignRun }
     *     
     */
    public void setVal(STVerticalAlignRun value) {
        // Any check added here would not run during unmarshalling, because JAXB fills the field
        // directly.
        this.val = value;
    }

}
