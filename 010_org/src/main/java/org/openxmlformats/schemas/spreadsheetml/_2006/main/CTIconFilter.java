package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_IconFilter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IconFilter", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTIconFilter {

    /**
     * A required string with no default, unlike CTIconSet.getIconSet. Null is not rejected here.
     */
    @XmlAttribute(required = true)
    protected String iconSet;
    /**
     * An optional unsignedInt held as Long. getIconId returns null when the attribute is absent,
     * with no default substituted.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long iconId;

    /**
     * Gets the value of the iconSet property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIconSet() {
        return iconSet;
    }

    /**
     * Sets the value of the iconSet property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIconSet(String value) {
        this.iconSet = value;
    }

    /**
     * Gets the value of the iconId property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getIconId() {
        return iconId;
    }

    /**
     * Sets the value of the iconId property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setIconId(Long value) {
        this.iconId = value;
    }

}
