/*
 * Maps CT_SaveThroughXslt as two optional string attributes that sit in different namespaces. The
 * values are stored and returned as given.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_SaveThroughXslt
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SaveThroughXslt", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTSaveThroughXslt
{
    /**
     * Qualified in the officeDocument relationships namespace rather than the main one, so it is
     * written with that namespace's prefix, not the main one.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
    protected String id;
    /**
     * Kept as an opaque String; nothing here checks its format.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String solutionID;
    
    public String getId()
    {
        return this.id;
    }
    
    public void setId(final String value)
    {
        this.id = value;
    }
    
    public String getSolutionID()
    {
        return this.solutionID;
    }
    
    public void setSolutionID(final String value)
    {
        this.solutionID = value;
    }
}
