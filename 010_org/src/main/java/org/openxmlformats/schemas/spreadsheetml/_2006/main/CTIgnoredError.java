package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_IgnoredError complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IgnoredError", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTIgnoredError {

    /**
     * Mapped as an XML list attribute, so the entries are joined by spaces into one sqref value
     * rather than written as separate elements. Marked required, but an empty list is not rejected
     * here.
     */
    @XmlAttribute(required = true)
    protected List<String> sqref;
    /**
     * All nine flags are nullable wrappers. Each getter treats null as false, so an absent flag
     * and an explicit false read the same, but only a non-null value is written.
     */
    @XmlAttribute
    protected Boolean evalError;
    @XmlAttribute
    protected Boolean twoDigitTextYear;
    @XmlAttribute
    protected Boolean numberStoredAsText;
    @XmlAttribute
    protected Boolean formula;
    @XmlAttribute
    protected Boolean formulaRange;
    @XmlAttribute
    protected Boolean unlockedFormula;
    @XmlAttribute
    protected Boolean emptyCellReference;
    @XmlAttribute
    protected Boolean listDataValidation;
    @XmlAttribute
    protected Boolean calculatedColumn;

    /**
     * Gets the value of the sqref property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sqref property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSqref().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getSqref() {
        // The list is created on first access. Ranges are added through the returned list.
        if (sqref == null) {
            sqref = new ArrayList<String>();
        }
        return this.sqref;
    }

    /**
     * Gets the value of the evalError property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isEvalError() {
        // The null check guards the unboxing on the else branch. Every flag getter in this class
        // repeats the same pattern with false as the default.
        if (evalError == null) {
            return false;
        } else {
            return evalError;
        }
    }

    /**
     * Sets the value of the evalError property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setEvalError(Boolean value) {
        // Passing null removes the attribute from output again, while the getter keeps returning
        // false.
        this.evalError = value;
    }

    /**
     * Gets the value of the twoDigitTextYear property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isTwoDigitTextYear() {
        if (twoDigitTextYear == null) {
            return false;
        } else {
            return twoDigitTextYear;
        }
    }

    /**
     * Sets the value of the twoDigitTextYear property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setTwoDigitTextYear(Boolean value) {
        this.twoDigitTextYear = value;
    }

    /**
     * Gets the value of the numberStoredAsText property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isNumberStoredAsText() {
        if (numberStoredAsText == null) {
            return false;
        } else {
            return numberStoredAsText;
        }
    }

    /**
     * Sets the value of the numberStoredAsText property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setNumberStoredAsText(Boolean value) {
        this.numberStoredAsText = value;
    }

    /**
     * Gets the value of the formula property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isFormula() {
        if (formula == null) {
            return false;
        } else {
            return formula;
        }
    }

    /**
     * Sets the value of the formula property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setFormula(Boolean value) {
        this.formula = value;
    }

    /**
     * Gets the value of the formulaRange property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isFormulaRange() {
        if (formulaRange == null) {
            return false;
        } else {
            return formulaRange;
        }
    }

    /**
     * Sets the value of the formulaRange property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setFormulaRange(Boolean value) {
        this.formulaRange = value;
    }

    /**
     * Gets the value of the unlockedFormula property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isUnlockedFormula() {
        if (unlockedFormula == null) {
            return false;
        } else {
            return unlockedFormula;
        }
    }

    /**
     * Sets the value of the unlockedFormula property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setUnlockedFormula(Boolean value) {
        this.unlockedFormula = value;
    }

    /**
     * Gets the value of the emptyCellReference property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isEmptyCellReference() {
        if (emptyCellReference == null) {
            return false;
        } else {
            return emptyCellReference;
        }
    }

    /**
     * Sets the value of the emptyCellReference property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setEmptyCellReference(Boolean value) {
        this.emptyCellReference = value;
    }

    /**
     * Gets the value of the listDataValidation property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isListDataValidation() {
        if (listDataValidation == null) {
            return false;
        } else {
            return listDataValidation;
        }
    }

    /**
     * Sets the value of the listDataValidation property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setListDataValidation(Boolean value) {
        this.listDataValidation = value;
    }

    /**
     * Gets the value of the calculatedColumn property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isCalculatedColumn() {
        if (calculatedColumn == null) {
            return false;
        } else {
            return calculatedColumn;
        }
    }

    /**
     * Sets the value of the calculatedColumn property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setCalculatedColumn(Boolean value) {
        this.calculatedColumn = value;
    }

}
