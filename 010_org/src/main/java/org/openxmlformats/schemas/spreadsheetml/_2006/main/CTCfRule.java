package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the written element sequence: formula entries first, then colorScale, dataBar,
 * iconSet and extLst. Reordering the propOrder entries changes the output order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CfRule", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "formula",
        "colorScale",
        "dataBar",
        "iconSet",
        "extLst"
})

public class CTCfRule {
    // Each String is written as its own formula element, in list order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<String> formula;
    // These three fields are independent. Nothing here limits how many of them are set, and each
    // non-null one is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTColorScale colorScale;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTDataBar dataBar;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTIconSet iconSet;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    // The type can be null, and getType applies no default, so callers must handle null.
    @XmlAttribute
    protected STCfType type;
    // This can be null, and getDxfId returns null when the attribute is absent.
    @XmlAttribute
    protected Long dxfId;
    // As a primitive int, this is always written, as 0 when never set, and input without it leaves
    // the field at 0.
    @XmlAttribute(required = true)
    protected int priority;
    @XmlAttribute
    protected Boolean stopIfTrue;
    @XmlAttribute
    protected Boolean aboveAverage;
    @XmlAttribute
    protected Boolean percent;
    @XmlAttribute
    protected Boolean bottom;
    @XmlAttribute
    protected STConditionalFormattingOperator operator;
    @XmlAttribute
    protected String text;
    @XmlAttribute
    protected STTimePeriod timePeriod;
    // This is a Long because unsignedInt can exceed the int range. getRank applies no default and
    // may return null.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long rank;
    // This is a signed Integer that stays null when absent. No default is applied.
    @XmlAttribute
    protected Integer stdDev;
    @XmlAttribute
    protected Boolean equalAverage;

    /**
     * Gets the value of the formula property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the formula property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getFormula().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * </p>
     */
    public List<String> getFormula() {
        // The list is created lazily, so the getter never returns null. An empty list writes no
        // formula elements.
        if (formula == null) {
            formula = new ArrayList<String>();
        }
        return this.formula;
    }

    /**
     * Gets the value of the colorScale property.
     *
     * @return possible object is {@link CTColorScale }
     */
    public CTColorScale getColorScale() {
        return colorScale;
    }

    /**
     * Sets the value of the colorScale property.
     *
     * @param value allowed object is {@link CTColorScale }
     */
    public void setColorScale(CTColorScale value) {
        this.colorScale = value;
    }

    /**
     * Gets the value of the dataBar property.
     *
     * @return possible object is {@link CTDataBar }
     */
    public CTDataBar getDataBar() {
        return dataBar;
    }

    /**
     * Sets the value of the dataBar property.
     *
     * @param value allowed object is {@link CTDataBar }
     */
    public void setDataBar(CTDataBar value) {
        this.dataBar = value;
    }

    /**
     * Gets the value of the iconSet property.
     *
     * @return possible object is {@link CTIconSet }
     */
    public CTIconSet getIconSet() {
        return iconSet;
    }

    /**
     * Sets the value of the iconSet property.
     *
     * @param value allowed object is {@link CTIconSet }
     */
    public void setIconSet(CTIconSet value) {
        this.iconSet = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return possible object is {@link CTExtensionList }
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value allowed object is {@link CTExtensionList }
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link STCfType }
     */
    public STCfType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link STCfType }
     */
    public void setType(STCfType value) {
        this.type = value;
    }

    /**
     * Gets the value of the dxfId property.
     *
     * @return possible object is {@link Long }
     */
    public Long getDxfId() {
        return dxfId;
    }

    /**
     * Sets the value of the dxfId property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setDxfId(Long value) {
        this.dxfId = value;
    }

    /**
     * Gets the value of the priority property.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     */
    public void setPriority(int value) {
        this.priority = value;
    }

    /**
     * Gets the value of the stopIfTrue property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isStopIfTrue() {
        // Absence reads as false, so an explicit false and absence look the same through this
        // getter.
        if (stopIfTrue == null) {
            return false;
        } else {
            return stopIfTrue;
        }
    }

    /**
     * Sets the value of the stopIfTrue property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setStopIfTrue(Boolean value) {
        this.stopIfTrue = value;
    }

    /**
     * Gets the value of the aboveAverage property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isAboveAverage() {
        // Absence reads as true here, unlike the other boolean getters in this class, which
        // default to false. A rule without this attribute therefore tests as true, while the field
        // stays null and the attribute stays absent on output.
        if (aboveAverage == null) {
            return true;
        } else {
            return aboveAverage;
        }
    }

    /**
     * Sets the value of the aboveAverage property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAboveAverage(Boolean value) {
        // Passing null restores the true default on read and removes the attribute on write.
        // Passing true writes it explicitly.
        this.aboveAverage = value;
    }

    /**
     * Gets the value of the percent property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isPercent() {
        // This defaults to false when the attribute is absent, as isBottom and isEqualAverage do.
        if (percent == null) {
            return false;
        } else {
            return percent;
        }
    }

    /**
     * Sets the value of the percent property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setPercent(Boolean value) {
        this.percent = value;
    }

    /**
     * Gets the value of the bottom property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isBottom() {
        if (bottom == null) {
            return false;
        } else {
            return bottom;
        }
    }

    /**
     * Sets the value of the bottom property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setBottom(Boolean value) {
        this.bottom = value;
    }

    /**
     * Gets the value of the operator property.
     *
     * @return possible object is {@link STConditionalFormattingOperator }
     */
    public STConditionalFormattingOperator getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     *
     * @param value allowed object is {@link STConditionalFormattingOperator }
     */
    public void setOperator(STConditionalFormattingOperator value) {
        this.operator = value;
    }

    /**
     * Gets the value of the text property.
     *
     * @return possible object is {@link String }
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     *
     * @param value allowed object is {@link String }
     */
    public void setText(String value) {
        // The text is stored as given. Any escaping of XML special characters happens only when
        // JAXB marshals it.
        this.text = value;
    }

    /**
     * Gets the value of the timePeriod property.
     *
     * @return possible object is {@link STTimePeriod }
     */
    public STTimePeriod getTimePeriod() {
        return timePeriod;
    }

    /**
     * Sets the value of the timePeriod property.
     *
     * @param value allowed object is {@link STTimePeriod }
     */
    public void setTimePeriod(STTimePeriod value) {
        this.timePeriod = value;
    }

    /**
     * Gets the value of the rank property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRank() {
        return rank;
    }

    /**
     * Sets the value of the rank property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRank(Long value) {
        this.rank = value;
    }

    /**
     * Gets the value of the stdDev property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getStdDev() {
        return stdDev;
    }

    /**
     * Sets the value of the stdDev property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setStdDev(Integer value) {
        this.stdDev = value;
    }

    /**
     * Gets the value of the equalAverage property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isEqualAverage() {
        // This reads false when the attribute is absent. Only a null field omits the attribute on
        // output.
        if (equalAverage == null) {
            return false;
        } else {
            return equalAverage;
        }
    }

    /**
     * Sets the value of the equalAverage property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setEqualAverage(Boolean value) {
        this.equalAverage = value;
    }

}
