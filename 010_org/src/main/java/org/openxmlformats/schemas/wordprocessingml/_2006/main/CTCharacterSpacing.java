package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_CharacterSpacing complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CharacterSpacing", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTCharacterSpacing {

    /**
     * Required by the schema, but a null is accepted and just omitted when marshalled.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STCharacterSpacing val;

    /**
     * Gets the value of the val property.
     *
     * @return possible object is
     *         {@link STCharacterSpacing }
     *
     */
    public STCharacterSpacing getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is
     *              {@link STCharacterSpacing }
     *
     */
    public void setVal(STCharacterSpacing value) {
        this.val = value;
    }

}
