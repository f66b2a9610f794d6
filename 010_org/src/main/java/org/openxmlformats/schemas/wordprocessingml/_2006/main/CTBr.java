package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Br complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Br", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTBr {

    /**
     * Both attributes are optional; null leaves them out of the written element.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STBrType type;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STBrClear clear;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     *         {@link STBrType }
     *
     */
    public STBrType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link STBrType }
     *
     */
    public void setType(STBrType value) {
        this.type = value;
    }

    /**
     * Gets the value of the clear property.
     *
     * @return possible object is
     *         {@link STBrClear }
     *
     */
    public STBrClear getClear() {
        return clear;
    }

    /**
     * Sets the value of the clear property.
     *
     * @param value allowed object is
     *              {@link STBrClear }
     *
     */
    public void setClear(STBrClear value) {
        this.clear = value;
    }

}
