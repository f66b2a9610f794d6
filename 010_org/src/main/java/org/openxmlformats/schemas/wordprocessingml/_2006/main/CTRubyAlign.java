/*
 * Maps CT_RubyAlign as one required, namespace-qualified val attribute of type STRubyAlign.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_RubyAlign
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RubyAlign", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTRubyAlign
{
    /**
     * The setter stores null without complaint, even though the attribute is marked required.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STRubyAlign val;
    
    public STRubyAlign getVal()
    {
        return this.val;
    }
    
    public void setVal(final STRubyAlign value)
    {
        this.val = value;
    }
}
