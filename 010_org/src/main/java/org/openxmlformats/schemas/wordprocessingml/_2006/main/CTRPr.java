/*
 * Maps the WordprocessingML CT_RPr complex type to Java for JAXB, with one protected field per
 * child element. Field access makes JAXB read and write these fields directly when it unmarshals
 * and marshals, so the getters and setters are plain accessors for application code and do no
 * checking or copying. The propOrder list sets the order in which present children are written,
 * whatever order the setters were called in. A null field means the element is absent: parsing
 * leaves it null and marshalling skips it. Many children share the CTOnOff type, so each toggle is
 * an object rather than a boolean.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_RPr
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RPr", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "rStyle", "rFonts", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike", "dstrike", "outline", "shadow", "emboss", "imprint", "noProof", "snapToGrid", "vanish", "webHidden", "color", "spacing", "w", "kern", "position", "sz", "szCs", "highlight", "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em", "lang", "eastAsianLayout", "specVanish", "oMath", "rPrChange" })
public class CTRPr
{
    // No field in this class sets required, so any of them may be null. The repeated namespace
    // attribute qualifies every child element in the main WordprocessingML namespace rather than
    // leaving it unqualified.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString rStyle;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFonts rFonts;
    // b and the CTOnOff fields after it each hold their own reference. A null field and a present
    // element are distinct states, so test for null before dereferencing a value read from a
    // parsed document.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff b;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff bCs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff i;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff iCs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff caps;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff smallCaps;
    // strike and dstrike are separate fields with nothing linking them, so setting one neither
    // clears nor checks the other.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff strike;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff dstrike;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff outline;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff shadow;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff emboss;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff imprint;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff noProof;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff snapToGrid;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff vanish;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff webHidden;
    // propOrder places color after webHidden and before spacing. For example, calling setColor and
    // then setB still writes b first, because output order comes from the annotation and not from
    // call order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTColor color;
    // spacing, kern and position are declared with three distinct measure types,
    // CTSignedTwipsMeasure, CTHpsMeasure and CTSignedHpsMeasure, so each setter accepts only its
    // own declared type.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSignedTwipsMeasure spacing;
    // Binds the child element named w. It is unrelated to the w attribute of
    // CTReadingModeInkLockDown, which is a BigInteger attribute and not a CTTextScale element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTextScale w;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTHpsMeasure kern;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSignedHpsMeasure position;
    // sz and szCs share CTHpsMeasure but are independent fields, so setting one leaves the other
    // null if it was never set.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTHpsMeasure sz;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTHpsMeasure szCs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTHighlight highlight;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTUnderline u;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTextEffect effect;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder bdr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTShd shd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFitText fitText;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTVerticalAlignRun vertAlign;
    // rtl and cs are adjacent in propOrder, so when both are set, rtl is always written
    // immediately before cs.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff rtl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff cs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTEm em;
    // lang uses CTLanguage, while CTRubyPr in this package uses CTLang for its lid field, so the
    // two values are not interchangeable through these setters.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLanguage lang;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTEastAsianLayout eastAsianLayout;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff specVanish;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff oMath;
    // rPrChange is last in propOrder, so it is written after every other present child. Its own
    // rPr field is typed CTRPrOriginal, not CTRPr, so a CTRPr cannot contain itself through this
    // field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTRPrChange rPrChange;
    
    // Returns the held reference, not a copy, so changes made to the returned object show up when
    // this CTRPr is marshalled.
    public CTString getRStyle()
    {
        return this.rStyle;
    }
    
    // Overwrites any earlier value without comparing it. Passing null removes the element from the
    // next marshalled output.
    public void setRStyle(final CTString value)
    {
        this.rStyle = value;
    }
    
    public CTFonts getRFonts()
    {
        return this.rFonts;
    }
    
    public void setRFonts(final CTFonts value)
    {
        this.rFonts = value;
    }
    
    // Returns null when the parsed XML had no b element; this class supplies no default.
    public CTOnOff getB()
    {
        return this.b;
    }
    
    public void setB(final CTOnOff value)
    {
        this.b = value;
    }
    
    public CTOnOff getBCs()
    {
        return this.bCs;
    }
    
    public void setBCs(final CTOnOff value)
    {
        this.bCs = value;
    }
    
    public CTOnOff getI()
    {
        return this.i;
    }
    
    public void setI(final CTOnOff value)
    {
        this.i = value;
    }
    
    public CTOnOff getICs()
    {
        return this.iCs;
    }
    
    public void setICs(final CTOnOff value)
    {
        this.iCs = value;
    }
    
    public CTOnOff getCaps()
    {
        return this.caps;
    }
    
    public void setCaps(final CTOnOff value)
    {
        this.caps = value;
    }
    
    public CTOnOff getSmallCaps()
    {
        return this.smallCaps;
    }
    
    public void setSmallCaps(final CTOnOff value)
    {
        this.smallCaps = value;
    }
    
    public CTOnOff getStrike()
    {
        return this.strike;
    }
    
    public void setStrike(final CTOnOff value)
    {
        this.strike = value;
    }
    
    public CTOnOff getDstrike()
    {
        return this.dstrike;
    }
    
    public void setDstrike(final CTOnOff value)
    {
        this.dstrike = value;
    }
    
    public CTOnOff getOutline()
    {
        return this.outline;
    }
    
    public void setOutline(final CTOnOff value)
    {
        this.outline = value;
    }
    
    public CTOnOff getShadow()
    {
        return this.shadow;
    }
    
    public void setShadow(final CTOnOff value)
    {
        this.shadow = value;
    }
    
    public CTOnOff getEmboss()
    {
        return this.emboss;
    }
    
    public void setEmboss(final CTOnOff value)
    {
        this.emboss = value;
    }
    
    public CTOnOff getImprint()
    {
        return this.imprint;
    }
    
    public void setImprint(final CTOnOff value)
    {
        this.imprint = value;
    }
    
    public CTOnOff getNoProof()
    {
        return this.noProof;
    }
    
    public void setNoProof(final CTOnOff value)
    {
        this.noProof = value;
    }
    
    public CTOnOff getSnapToGrid()
    {
        return this.snapToGrid;
    }
    
    public void setSnapToGrid(final CTOnOff value)
    {
        this.snapToGrid = value;
    }
    
    public CTOnOff getVanish()
    {
        return this.vanish;
    }
    
    public void setVanish(final CTOnOff value)
    {
        this.vanish = value;
    }
    
    public CTOnOff getWebHidden()
    {
        return this.webHidden;
    }
    
    public void setWebHidden(final CTOnOff value)
    {
        this.webHidden = value;
    }
    
    // Returns null when no color child was present. The returned object is shared with this
    // instance, so changing it changes what is written back.
    public CTColor getColor()
    {
        return this.color;
    }
    
    // Accepts any CTColor, including null, with no check on its contents. Validation, if any, is
    // left to the marshaller or the schema.
    public void setColor(final CTColor value)
    {
        this.color = value;
    }
    
    public CTSignedTwipsMeasure getSpacing()
    {
        return this.spacing;
    }
    
    public void setSpacing(final CTSignedTwipsMeasure value)
    {
        this.spacing = value;
    }
    
    public CTTextScale getW()
    {
        return this.w;
    }
    
    public void setW(final CTTextScale value)
    {
        this.w = value;
    }
    
    public CTHpsMeasure getKern()
    {
        return this.kern;
    }
    
    public void setKern(final CTHpsMeasure value)
    {
        this.kern = value;
    }
    
    public CTSignedHpsMeasure getPosition()
    {
        return this.position;
    }
    
    public void setPosition(final CTSignedHpsMeasure value)
    {
        this.position = value;
    }
    
    // Returns the same CTHpsMeasure reference each time until setSz replaces it, so two callers
    // that read it see each other's changes.
    public CTHpsMeasure getSz()
    {
        return this.sz;
    }
    
    public void setSz(final CTHpsMeasure value)
    {
        this.sz = value;
    }
    
    public CTHpsMeasure getSzCs()
    {
        return this.szCs;
    }
    
    public void setSzCs(final CTHpsMeasure value)
    {
        this.szCs = value;
    }
    
    public CTHighlight getHighlight()
    {
        return this.highlight;
    }
    
    public void setHighlight(final CTHighlight value)
    {
        this.highlight = value;
    }
    
    public CTUnderline getU()
    {
        return this.u;
    }
    
    public void setU(final CTUnderline value)
    {
        this.u = value;
    }
    
    public CTTextEffect getEffect()
    {
        return this.effect;
    }
    
    public void setEffect(final CTTextEffect value)
    {
        this.effect = value;
    }
    
    public CTBorder getBdr()
    {
        return this.bdr;
    }
    
    public void setBdr(final CTBorder value)
    {
        this.bdr = value;
    }
    
    public CTShd getShd()
    {
        return this.shd;
    }
    
    public void setShd(final CTShd value)
    {
        this.shd = value;
    }
    
    public CTFitText getFitText()
    {
        return this.fitText;
    }
    
    public void setFitText(final CTFitText value)
    {
        this.fitText = value;
    }
    
    public CTVerticalAlignRun getVertAlign()
    {
        return this.vertAlign;
    }
    
    public void setVertAlign(final CTVerticalAlignRun value)
    {
        this.vertAlign = value;
    }
    
    // Returns null for an absent rtl element; a present element with no further content still
    // comes back as a non-null CTOnOff.
    public CTOnOff getRtl()
    {
        return this.rtl;
    }
    
    public void setRtl(final CTOnOff value)
    {
        this.rtl = value;
    }
    
    public CTOnOff getCs()
    {
        return this.cs;
    }
    
    public void setCs(final CTOnOff value)
    {
        this.cs = value;
    }
    
    public CTEm getEm()
    {
        return this.em;
    }
    
    public void setEm(final CTEm value)
    {
        this.em = value;
    }
    
    public CTLanguage getLang()
    {
        return this.lang;
    }
    
    public void setLang(final CTLanguage value)
    {
        this.lang = value;
    }
    
    public CTEastAsianLayout getEastAsianLayout()
    {
        return this.eastAsianLayout;
    }
    
    public void setEastAsianLayout(final CTEastAsianLayout value)
    {
        this.eastAsianLayout = value;
    }
    
    public CTOnOff getSpecVanish()
    {
        return this.specVanish;
    }
    
    public void setSpecVanish(final CTOnOff value)
    {
        this.specVanish = value;
    }
    
    public CTOnOff getOMath()
    {
        return this.oMath;
    }
    
    public void setOMath(final CTOnOff value)
    {
        this.oMath = value;
    }
    
    // Returns the nested change record or null. Reading it does not create one, so callers must
    // set it before they can modify it.
    public CTRPrChange getRPrChange()
    {
        return this.rPrChange;
    }
    
    // Replaces the whole change record; the previous CTRPrChange object is no longer referenced by
    // this instance.
    public void setRPrChange(final CTRPrChange value)
    {
        this.rPrChange = value;
    }
}
