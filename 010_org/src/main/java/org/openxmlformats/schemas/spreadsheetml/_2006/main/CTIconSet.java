package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_IconSet complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IconSet", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "cfvo"
})
public class CTIconSet {

    // Marked required, but the list may be empty. Nothing here enforces a minimum number of cfvo
    // entries.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCfvo> cfvo;
    // The optional attributes stay null when absent, so output omits them. The getters below
    // supply defaults without storing them.
    @XmlAttribute
    protected String iconSet;
    @XmlAttribute
    protected Boolean showValue;
    @XmlAttribute
    protected Boolean percent;
    @XmlAttribute
    protected Boolean reverse;

    /**
     * Gets the value of the cfvo property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cfvo property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCfvo().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCfvo }
     */
    public List<CTCfvo> getCfvo() {
        // The list is created on first access. Entries are added through the returned list.
        if (cfvo == null) {
            cfvo = new ArrayList<CTCfvo>();
        }
        return this.cfvo;
    }

    /**
     * Gets the value of the iconSet property.
     * <p>
     * possible object is
     * {@link String }
     */
    public String getIconSet() {
        // Null reads as "3TrafficLights1". The field is untouched, so output still omits the
        // attribute.
        if (iconSet == null) {
            return "3TrafficLights1";
        } else {
            return iconSet;
        }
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
     * Gets the value of the showValue property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isShowValue() {
        // showValue and percent default to true, while reverse defaults to false.
        if (showValue == null) {
            return true;
        } else {
            return showValue;
        }
    }

    /**
     * Sets the value of the showValue property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setShowValue(Boolean value) {
        this.showValue = value;
    }

    /**
     * Gets the value of the percent property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isPercent() {
        if (percent == null) {
            return true;
        } else {
            return percent;
        }
    }

    /**
     * Sets the value of the percent property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setPercent(Boolean value) {
        this.percent = value;
    }

    /**
     * Gets the value of the reverse property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isReverse() {
        // Null reads as false. Only an explicit true changes the result.
        if (reverse == null) {
            return false;
        } else {
            return reverse;
        }
    }

    /**
     * Sets the value of the reverse property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setReverse(Boolean value) {
        this.reverse = value;
    }

}
