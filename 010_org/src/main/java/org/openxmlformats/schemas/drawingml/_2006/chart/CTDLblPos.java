package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DLblPos complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_DLblPos">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}ST_DLblPos" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DLblPos", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTDLblPos {

    /**
     * val is written as an XML attribute with no namespace, so it appears unqualified on the
     * element. It is marked required, but setVal still accepts null.
     */
    @XmlAttribute(required = true)
    protected STDLblPos val;

    /**
     * Gets the value of the val property.
     *
     * @return possible object is
     * {@link STDLblPos }
     */
    public STDLblPos getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is
     *              {@link STDLblPos }
     */
    public void setVal(STDLblPos value) {
        this.val = value;
    }

}
