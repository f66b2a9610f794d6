package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_InputCells complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_InputCells", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTInputCells {

    /**
     * r and val are required but nullable strings. A null value is left out of the output without
     * any error here.
     */
    @XmlAttribute(required = true)
    protected String r;
    /**
     * deleted and undone read as false when null. Only non-null values are written.
     */
    @XmlAttribute
    protected Boolean deleted;
    @XmlAttribute
    protected Boolean undone;
    @XmlAttribute(required = true)
    protected String val;
    /**
     * No XmlSchemaType is declared, so the Long follows the default mapping for Long. Null omits
     * the attribute, and getNumFmtId supplies no default.
     */
    @XmlAttribute
    protected Long numFmtId;

    /**
     * Gets the value of the r property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getR() {
        return r;
    }

    /**
     * Sets the value of the r property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setR(String value) {
        this.r = value;
    }

    /**
     * Gets the value of the deleted property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isDeleted() {
        if (deleted == null) {
            return false;
        } else {
            return deleted;
        }
    }

    /**
     * Sets the value of the deleted property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setDeleted(Boolean value) {
        this.deleted = value;
    }

    /**
     * Gets the value of the undone property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isUndone() {
        if (undone == null) {
            return false;
        } else {
            return undone;
        }
    }

    /**
     * Sets the value of the undone property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUndone(Boolean value) {
        this.undone = value;
    }

    /**
     * Gets the value of the val property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVal(String value) {
        this.val = value;
    }

    /**
     * Gets the value of the numFmtId property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getNumFmtId() {
        return numFmtId;
    }

    /**
     * Sets the value of the numFmtId property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setNumFmtId(Long value) {
        this.numFmtId = value;
    }

}
