package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_WebPublishItem complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_WebPublishItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="divId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sourceType" use="required" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_WebSourceType" />
 *       &lt;attribute name="sourceRef" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_Ref" />
 *       &lt;attribute name="sourceObject" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="destinationFile" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="autoRepublish" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_WebPublishItem", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTWebPublishItem {

    /**
     * id is an unsignedInt held in a primitive long so values up to 4294967295 fit. Being
     * primitive, it reads 0 when absent and is always marshalled.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long id;
    /**
     * divId, destinationFile and sourceType are required by the schema but not checked for null
     * here. A null value marshals as a missing attribute.
     */
    @XmlAttribute(required = true)
    protected String divId;
    @XmlAttribute(required = true)
    protected STWebSourceType sourceType;
    /**
     * sourceRef, sourceObject and title are optional and have no defaults. Their getters return
     * null when absent.
     */
    @XmlAttribute
    protected String sourceRef;
    @XmlAttribute
    protected String sourceObject;
    @XmlAttribute(required = true)
    protected String destinationFile;
    @XmlAttribute
    protected String title;
    /**
     * autoRepublish keeps null for an absent attribute, and isAutoRepublish maps that null to
     * false.
     */
    @XmlAttribute
    protected Boolean autoRepublish;

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        // Returns 0 both for an absent attribute and for an explicit id of 0.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(long value) {
        // No range check is made; any long is stored as given.
        this.id = value;
    }

    /**
     * Gets the value of the divId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDivId() {
        return divId;
    }

    /**
     * Sets the value of the divId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDivId(String value) {
        this.divId = value;
    }

    /**
     * Gets the value of the sourceType property.
     * 
     * @return possible object is {@link STWebSourceType }
     * 
     */
    public STWebSourceType getSourceType() {
        return sourceType;
    }

    /**
     * Sets the value of the sourceType property.
     * 
     * @param value
     *            allowed object is {@link STWebSourceType }
     * 
     */
    public void setSourceType(STWebSourceType value) {
        this.sourceType = value;
    }

    /**
     * Gets the value of the sourceRef property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSourceRef() {
        return sourceRef;
    }

    /**
     * Sets the value of the sourceRef property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSourceRef(String value) {
        this.sourceRef = value;
    }

    /**
     * Gets the value of the sourceObject property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSourceObject() {
        return sourceObject;
    }

    /**
     * Sets the value of the sourceObject property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSourceObject(String value) {
        this.sourceObject = value;
    }

    /**
     * Gets the value of the destinationFile property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDestinationFile() {
        return destinationFile;
    }

    /**
     * Sets the value of the destinationFile property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDestinationFile(String value) {
        this.destinationFile = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the autoRepublish property.
     * 
     */
    public boolean isAutoRepublish() {
        // Null and false give the same result through this getter.
        if (autoRepublish == null) {
            return false;
        } else {
            return autoRepublish;
        }
    }

    /**
     * Sets the value of the autoRepublish property.
     * 
     */
    public void setAutoRepublish(Boolean value) {
        this.autoRepublish = value;
    }

}
