/*
 * Binds one Override entry of a package content-types document: a part path and the content type
 * that applies to that one part. Access is by field, so JAXB reads and writes the two protected
 * fields directly as XML attributes, and the accessors only pass values through.
 */
package org.openxmlformats.schemas._package._2006.content_types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Override complex type: the content type of one part, named by its path.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Override", namespace = "http://schemas.openxmlformats.org/package/2006/content-types")
public class CTOverride {

    /**
     * Required is a schema marker only; a null value is left out of the written XML.
     */
    @XmlAttribute(name = "ContentType", required = true)
    protected String contentType;
    @XmlAttribute(name = "PartName", required = true)
    protected String partName;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String value) {
        this.partName = value;
    }

}
