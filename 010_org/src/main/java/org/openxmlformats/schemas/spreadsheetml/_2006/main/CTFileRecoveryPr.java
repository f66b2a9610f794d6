package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_FileRecoveryPr complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_FileRecoveryPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="autoRecover" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="crashSave" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="dataExtractLoad" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="repairLoad" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FileRecoveryPr", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTFileRecoveryPr {

    /**
     * Boxed fields keep an absent attribute apart from an explicit one: null omits the attribute
     * on write, while the is-methods report the schema default.
     */
    @XmlAttribute
    protected Boolean autoRecover;
    @XmlAttribute
    protected Boolean crashSave;
    @XmlAttribute
    protected Boolean dataExtractLoad;
    @XmlAttribute
    protected Boolean repairLoad;

    /**
     * Gets the value of the autoRecover property.
     *
     */
    public boolean isAutoRecover() {
        // An absent autoRecover reads as true, the schema default; the other three flags default
        // to false.
        if (autoRecover == null) {
            return true;
        } else {
            return autoRecover;
        }
    }

    /**
     * Sets the value of the autoRecover property.
     *
     */
    public void setAutoRecover(Boolean value) {
        // Passing null drops the attribute, yet isAutoRecover still returns true, so that getter
        // cannot tell absent from an explicit true.
        this.autoRecover = value;
    }

    /**
     * Gets the value of the crashSave property.
     *
     */
    public boolean isCrashSave() {
        // An absent crashSave reads as false.
        if (crashSave == null) {
            return false;
        } else {
            return crashSave;
        }
    }

    /**
     * Sets the value of the crashSave property.
     *
     */
    public void setCrashSave(Boolean value) {
        this.crashSave = value;
    }

    /**
     * Gets the value of the dataExtractLoad property.
     *
     */
    public boolean isDataExtractLoad() {
        if (dataExtractLoad == null) {
            return false;
        } else {
            return dataExtractLoad;
        }
    }

    /**
     * Sets the value of the dataExtractLoad property.
     *
     */
    public void setDataExtractLoad(Boolean value) {
        this.dataExtractLoad = value;
    }

    /**
     * Gets the value of the repairLoad property.
     *
     */
    public boolean isRepairLoad() {
        if (repairLoad == null) {
            return false;
        } else {
            return repairLoad;
        }
    }

    /**
     * Sets the value of the repairLoad property.
     *
     */
    public void setRepairLoad(Boolean value) {
        this.repairLoad = value;
    }

}
