package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_SortCondition complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_SortCondition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="descending" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="sortBy" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_SortBy" />
 *       &lt;attribute name="ref" use="required" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_Ref" />
 *       &lt;attribute name="customList" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dxfId" />
 *       &lt;attribute name="iconSet" type="{http://www.w3.org/2001/XMLSchema}string" default="3Arrows" />
 *       &lt;attribute name="iconId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SortCondition", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTSortCondition {

    /**
     * With FIELD access JAXB reads and writes these fields directly. The defaults supplied by the
     * getters below are therefore never written out, and a null field means the attribute is
     * omitted.
     */
    @XmlAttribute
    protected Boolean descending;
    @XmlAttribute
    protected STSortBy sortBy;
    /**
     * Required only by the schema. A null ref is not refused here and is marshalled as a missing
     * attribute.
     */
    @XmlAttribute(required = true)
    protected String ref;
    @XmlAttribute
    protected String customList;
    @XmlAttribute
    protected Long dxfId;
    @XmlAttribute
    protected String iconSet;
    /**
     * unsignedInt is held in Long because its range, 0 to 4294967295, does not fit in int.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long iconId;

    /**
     * Gets the value of the descending property.
     * 
     */
    public boolean isDescending() {
        // An absent attribute reads as false, and passing null to the setter brings this default
        // back.
        if (descending == null) {
            return false;
        } else {
            return descending;
        }
    }

    /**
     * Sets the value of the descending property.
     * 
     */
    public void setDescending(Boolean value) {
        this.descending = value;
    }

    /**
     * Gets the value of the sortBy property.
     * 
     * @return possible object is {@link STSortBy }
     * 
     */
    public STSortBy getSortBy() {
        // An absent sortBy reads as STSortBy.VALUE. Through this getter an explicit VALUE cannot
        // be told apart from an omitted attribute.
        if (sortBy == null) {
            return STSortBy.VALUE;
        } else {
            return sortBy;
        }
    }

    /**
     * Sets the value of the sortBy property.
     * 
     * @param value
     *            allowed object is {@link STSortBy }
     * 
     */
    public void setSortBy(STSortBy value) {
        this.sortBy = value;
    }

    /**
     * Gets the value of the ref property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRef() {
        return ref;
    }

    /**
     * Sets the value of the ref property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRef(String value) {
        this.ref = value;
    }

    /**
     * Gets the value of the customList property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomList() {
        return customList;
    }

    /**
     * Sets the value of the customList property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomList(String value) {
        this.customList = value;
    }

    /**
     * Gets the value of the dxfId property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getDxfId() {
        return dxfId;
    }

    /**
     * Sets the value of the dxfId property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setDxfId(Long value) {
        this.dxfId = value;
    }

    /**
     * Gets the value of the iconSet property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIconSet() {
        // Returns "3Arrows", the schema default, while the field itself stays null until set, so
        // marshalling leaves the attribute out.
        if (iconSet == null) {
            return "3Arrows";
        } else {
            return iconSet;
        }
    }

    /**
     * Sets the value of the iconSet property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIconSet(String value) {
        this.iconSet = value;
    }

    /**
     * Gets the value of the iconId property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getIconId() {
        return iconId;
    }

    /**
     * Sets the value of the iconId property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setIconId(Long value) {
        this.iconId = value;
    }

}
