/*
 * Maps CT_ReadingModeInkLockDown as four required attributes and no child elements. Every
 * attribute is namespace-qualified in the main WordprocessingML namespace, and the accessors store
 * and return values unchanged. JAXB fills the fields directly when it parses and reads them
 * directly when it writes.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_ReadingModeInkLockDown
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ReadingModeInkLockDown", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTReadingModeInkLockDown
{
    /**
     * Kept as a raw String; nothing here parses or checks its form.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String actualPg;
    /**
     * w, h and fontSz are BigInteger, so integer attribute text of any length converts without
     * overflow. The setters check neither sign nor range, so a negative value is stored as given.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger w;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger h;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger fontSz;
    
    public String getActualPg()
    {
        return this.actualPg;
    }
    
    public void setActualPg(final String value)
    {
        this.actualPg = value;
    }
    
    public BigInteger getW()
    {
        return this.w;
    }
    
    public void setW(final BigInteger value)
    {
        this.w = value;
    }
    
    public BigInteger getH()
    {
        return this.h;
    }
    
    public void setH(final BigInteger value)
    {
        this.h = value;
    }
    
    /**
     * Returns the stored BigInteger itself, which is immutable, so callers cannot alter this
     * object through it.
     */
    public BigInteger getFontSz()
    {
        return this.fontSz;
    }
    
    public void setFontSz(final BigInteger value)
    {
        this.fontSz = value;
    }
}
