/*
 * Maps CT_RubyPr as six child elements in the fixed order rubyAlign, hps, hpsRaise, hpsBaseText,
 * lid, dirty. The first five are marked required and dirty is optional. JAXB fills the fields
 * directly, and the accessors pass references through unchanged.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_RubyPr
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RubyPr", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "rubyAlign", "hps", "hpsRaise", "hpsBaseText", "lid", "dirty" })
public class CTRubyPr
{
    // Wraps a CTRubyAlign element rather than holding an STRubyAlign directly, so the alignment
    // value sits one level down, in that object's val attribute.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTRubyAlign rubyAlign;
    // hps, hpsRaise and hpsBaseText all use CTHpsMeasure but are independent fields. Passing one
    // instance to two setters makes them share it, so a later change through one shows in both.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTHpsMeasure hps;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTHpsMeasure hpsRaise;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTHpsMeasure hpsBaseText;
    // lid is a CTLang, not the CTLanguage type that CTRPr uses for lang.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTLang lid;
    // Only dirty lacks required, so a null here is expected in valid input, while null in the
    // other fields means the element was missing.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff dirty;
    
    public CTRubyAlign getRubyAlign()
    {
        return this.rubyAlign;
    }
    
    public void setRubyAlign(final CTRubyAlign value)
    {
        this.rubyAlign = value;
    }
    
    public CTHpsMeasure getHps()
    {
        return this.hps;
    }
    
    public void setHps(final CTHpsMeasure value)
    {
        this.hps = value;
    }
    
    public CTHpsMeasure getHpsRaise()
    {
        return this.hpsRaise;
    }
    
    public void setHpsRaise(final CTHpsMeasure value)
    {
        this.hpsRaise = value;
    }
    
    public CTHpsMeasure getHpsBaseText()
    {
        return this.hpsBaseText;
    }
    
    public void setHpsBaseText(final CTHpsMeasure value)
    {
        this.hpsBaseText = value;
    }
    
    public CTLang getLid()
    {
        return this.lid;
    }
    
    public void setLid(final CTLang value)
    {
        this.lid = value;
    }
    
    // Returns null when no dirty element was present.
    public CTOnOff getDirty()
    {
        return this.dirty;
    }
    
    public void setDirty(final CTOnOff value)
    {
        this.dirty = value;
    }
}
