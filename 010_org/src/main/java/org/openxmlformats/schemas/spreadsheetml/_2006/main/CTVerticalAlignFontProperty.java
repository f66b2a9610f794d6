package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_VerticalAlignFontProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_VerticalAlignFontProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_VerticalAlignRun" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_VerticalAlignFontProperty", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTVerticalAlignFontProperty {

    /**
     * Required by the schema, yet no default applies: getVal returns null when the attribute was
     * missing or never set.
     */
    @XmlAttribute(required = true)
    protected STVerticalAlignRun val;

    /**
     * Gets the value of the val property.
     * 
     * @return possible object is {@link STVerticalAlignRun }
     * 
     */
    public STVerticalAlignRun getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *            allowed object is {@link STVerticalAlignRun }
     * 
     */
    public void setVal(STVerticalAlignRun value) {
        // Null is accepted and marshals as an element without val.
        this.val = value;
    }

}
