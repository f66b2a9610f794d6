package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Class for CT_FileVersion complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_FileVersion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="appName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lastEdited" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lowestEdited" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="rupBuild" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="codeName" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FileVersion", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTFileVersion {

    /**
     * These four attributes are plain strings: whitespace is kept verbatim, and nothing here
     * parses them as numbers, even where the values look numeric. Null omits each attribute.
     */
    @XmlAttribute
    protected String appName;
    @XmlAttribute
    protected String lastEdited;
    @XmlAttribute
    protected String lowestEdited;
    @XmlAttribute
    protected String rupBuild;
    /**
     * codeName is a token. On read, surrounding whitespace is trimmed and inner runs of whitespace
     * collapse to a single space.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String codeName;

    /**
     * Gets the value of the appName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAppName() {
        // Returns null when appName is absent; no default is supplied.
        return appName;
    }

    /**
     * Sets the value of the appName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAppName(String value) {
        this.appName = value;
    }

    /**
     * Gets the value of the lastEdited property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLastEdited() {
        return lastEdited;
    }

    /**
     * Sets the value of the lastEdited property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLastEdited(String value) {
        this.lastEdited = value;
    }

    /**
     * Gets the value of the lowestEdited property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLowestEdited() {
        return lowestEdited;
    }

    /**
     * Sets the value of the lowestEdited property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLowestEdited(String value) {
        this.lowestEdited = value;
    }

    /**
     * Gets the value of the rupBuild property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRupBuild() {
        return rupBuild;
    }

    /**
     * Sets the value of the rupBuild property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRupBuild(String value) {
        this.rupBuild = value;
    }

    /**
     * Gets the value of the codeName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCodeName() {
        // After unmarshalling, the value has already had its whitespace collapsed.
        return codeName;
    }

    /**
     * Sets the value of the codeName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCodeName(String value) {
        // The adapter only normalizes on read, so a value set here is written out as given.
        this.codeName = value;
    }

}
