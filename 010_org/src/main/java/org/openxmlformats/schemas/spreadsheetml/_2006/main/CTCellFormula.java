package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Fields are bound directly, so the defaults applied in the getters below never reach the written
 * XML. An absent attribute stays null in the field and stays absent on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellFormula", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "value"
})

public class CTCellFormula {

    // This holds the element's text content. Because it is marked XmlValue, the class can carry
    // only attributes besides it and no child elements.
    @XmlValue
    protected String value;
    @XmlAttribute
    protected STCellFormulaType t;
    @XmlAttribute
    protected Boolean aca;
    @XmlAttribute
    protected String ref;
    @XmlAttribute
    protected Boolean dt2D;
    @XmlAttribute
    protected Boolean dtr;
    @XmlAttribute
    protected Boolean del1;
    @XmlAttribute
    protected Boolean del2;
    @XmlAttribute
    protected String r1;
    @XmlAttribute
    protected String r2;
    @XmlAttribute
    protected Boolean ca;
    // This is a Long because an unsignedInt can go past Integer.MAX_VALUE.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long si;
    @XmlAttribute
    protected Boolean bx;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the t property.
     *
     * @return possible object is {@link STCellFormulaType }
     */
    public STCellFormulaType getT() {
        // This never returns null. An absent attribute reads as NORMAL, but the field stays null,
        // so marshalling again omits the attribute rather than writing NORMAL.
        if (t == null) {
            return STCellFormulaType.NORMAL;
        } else {
            return t;
        }
    }

    /**
     * Sets the value of the t property.
     *
     * @param value allowed object is {@link STCellFormulaType }
     */
    public void setT(STCellFormulaType value) {
        // Setting NORMAL explicitly makes the attribute appear in the output, even though getT
        // reads the same either way.
        this.t = value;
    }

    /**
     * Gets the value of the aca property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isAca() {
        // Absence and an explicit false cannot be told apart through this getter, since both read
        // false. The other boolean getters in this class follow the same pattern.
        if (aca == null) {
            return false;
        } else {
            return aca;
        }
    }

    /**
     * Sets the value of the aca property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAca(Boolean value) {
        // Passing null clears the attribute, while passing false writes it out explicitly.
        this.aca = value;
    }

    /**
     * Gets the value of the ref property.
     *
     * @return possible object is {@link String }
     */
    public String getRef() {
        // The string is returned as stored, with no parsing or validation here.
        return ref;
    }

    /**
     * Sets the value of the ref property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRef(String value) {
        this.ref = value;
    }

    /**
     * Gets the value of the dt2D property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isDt2D() {
        if (dt2D == null) {
            return false;
        } else {
            return dt2D;
        }
    }

    /**
     * Sets the value of the dt2D property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setDt2D(Boolean value) {
        this.dt2D = value;
    }

    /**
     * Gets the value of the dtr property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isDtr() {
        if (dtr == null) {
            return false;
        } else {
            return dtr;
        }
    }

    /**
     * Sets the value of the dtr property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setDtr(Boolean value) {
        this.dtr = value;
    }

    /**
     * Gets the value of the del1 property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isDel1() {
        if (del1 == null) {
            return false;
        } else {
            return del1;
        }
    }

    /**
     * Sets the value of the del1 property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setDel1(Boolean value) {
        this.del1 = value;
    }

    /**
     * Gets the value of the del2 property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isDel2() {
        if (del2 == null) {
            return false;
        } else {
            return del2;
        }
    }

    /**
     * Sets the value of the del2 property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setDel2(Boolean value) {
        this.del2 = value;
    }

    /**
     * Gets the value of the r1 property.
     *
     * @return possible object is {@link String }
     */
    public String getR1() {
        return r1;
    }

    /**
     * Sets the value of the r1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setR1(String value) {
        this.r1 = value;
    }

    /**
     * Gets the value of the r2 property.
     *
     * @return possible object is {@link String }
     */
    public String getR2() {
        return r2;
    }

    /**
     * Sets the value of the r2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setR2(String value) {
        this.r2 = value;
    }

    /**
     * Gets the value of the ca property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isCa() {
        if (ca == null) {
            return false;
        } else {
            return ca;
        }
    }

    /**
     * Sets the value of the ca property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setCa(Boolean value) {
        this.ca = value;
    }

    /**
     * Gets the value of the si property.
     *
     * @return possible object is {@link Long }
     */
    public Long getSi() {
        // This returns null when the attribute is absent. Unlike the boolean getters, no default
        // is applied.
        return si;
    }

    /**
     * Sets the value of the si property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setSi(Long value) {
        this.si = value;
    }

    /**
     * Gets the value of the bx property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isBx() {
        if (bx == null) {
            return false;
        } else {
            return bx;
        }
    }

    /**
     * Sets the value of the bx property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setBx(Boolean value) {
        this.bx = value;
    }

}
