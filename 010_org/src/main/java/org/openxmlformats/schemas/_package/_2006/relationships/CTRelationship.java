/*
 * Binds one Relationship entry of a package relationships part. Id, Type, Target and the optional
 * TargetMode are XML attributes, and any text inside the element lands in value. JAXB reads and
 * writes the protected fields directly, and the getters and setters pass them through unchanged.
 */
package org.openxmlformats.schemas._package._2006.relationships;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CT_Relationship complex type: one relationship of a package part (Id, Type,
 * Target and TargetMode).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Relationship", namespace = "http://schemas.openxmlformats.org/package/2006/relationships", propOrder = {
    "value"
})
public class CTRelationship {

    // @XmlValue maps the element's text content. It is the only field in propOrder because
    // attributes carry no order.
    @XmlValue
    protected String value;
    // Not marked required, so a null value is simply omitted when writing.
    @XmlAttribute(name = "TargetMode")
    protected STTargetMode targetMode;
    @XmlAttribute(name = "Target", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String target;
    @XmlAttribute(name = "Type", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String type;
    // On reading, CollapsedStringAdapter trims the id and collapses runs of whitespace. @XmlID
    // lets other bound objects in the same document refer to this relationship by that id.
    @XmlAttribute(name = "Id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public STTargetMode getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(STTargetMode value) {
        this.targetMode = value;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
