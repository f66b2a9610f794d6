/*
 * Maps one pivot cache reference to two required XML attributes, which JAXB binds straight to the
 * fields; the getters and setters apply no checks.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PivotCache", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTPivotCache
{
    /**
     * Held in a long because unsignedInt reaches 4294967295, past the range of int; when the
     * attribute is absent the field stays 0.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long cacheId;
    /**
     * Bound in the relationships namespace, not in the spreadsheet one.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships", required = true)
    protected String id;

    public long getCacheId()
    {
        return this.cacheId;
    }

    public void setCacheId(long value)
    {
        this.cacheId = value;
    }

    public String getId()
    {
        return this.id;
    }

    public void setId(String value)
    {
        this.id = value;
    }
}
