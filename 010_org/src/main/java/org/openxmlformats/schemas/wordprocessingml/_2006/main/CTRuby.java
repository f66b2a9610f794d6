/*
 * Maps CT_Ruby as three required children written in the fixed order rubyPr, rt, rubyBase. rt and
 * rubyBase share the CTRubyContent type and differ only by element name.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_Ruby
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Ruby", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "rubyPr", "rt", "rubyBase" })
public class CTRuby
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTRubyPr rubyPr;
    // Because rt and rubyBase have the same type, one CTRubyContent could be passed to both
    // setters. The two fields would then share one object, and a change through either would show
    // in both.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTRubyContent rt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTRubyContent rubyBase;
    
    public CTRubyPr getRubyPr()
    {
        return this.rubyPr;
    }
    
    public void setRubyPr(final CTRubyPr value)
    {
        this.rubyPr = value;
    }
    
    public CTRubyContent getRt()
    {
        return this.rt;
    }
    
    public void setRt(final CTRubyContent value)
    {
        this.rt = value;
    }
    
    // Returns null if the parsed element lacked rubyBase, even though the mapping marks it
    // required.
    public CTRubyContent getRubyBase()
    {
        return this.rubyBase;
    }
    
    public void setRubyBase(final CTRubyContent value)
    {
        this.rubyBase = value;
    }
}
