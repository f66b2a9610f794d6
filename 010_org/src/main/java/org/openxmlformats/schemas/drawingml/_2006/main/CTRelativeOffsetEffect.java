package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Relative offset effect
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RelativeOffsetEffect", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTRelativeOffsetEffect {

    @XmlAttribute
    protected Integer tx;
    @XmlAttribute
    protected Integer ty;

    /**
     * Gets the value of the tx property.
     *
     */
    public int getTx() {
        // Absent tx reads as 0, and ty does likewise.
        if (tx == null) {
            return  0;
        } else {
            return tx;
        }
    }

    /**
     * Sets the value of the tx property.
     *
     */
    public void setTx(Integer value) {
        this.tx = value;
    }

    /**
     * Gets the value of the ty property.
     *
     */
    public int getTy() {
        if (ty == null) {
            return  0;
        } else {
            return ty;
        }
    }

    /**
     * Sets the value of the ty property.
     *
     */
    public void setTy(Integer value) {
        this.ty = value;
    }

}
