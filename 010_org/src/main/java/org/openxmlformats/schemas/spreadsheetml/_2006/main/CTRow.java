/*
 * Maps one row element: a repeating list of CTCell children followed by an optional
 * CTExtensionList, in the order propOrder fixes, plus twelve optional attributes. The seven
 * boolean attributes have is-getters that read null as false. Of the numeric attributes, r and ht
 * come back as nullable wrappers, outlineLevel reads null as 0, and s comes back as an Optional.
 * The two lists have no setters and are created on first access, so callers edit them in place.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Row", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"c", "extLst"})
public class CTRow
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTCell> c;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    // Long because unsignedInt values up to 4294967295 exceed int; getR returns null when the
    // attribute was absent, so unboxing the result without a check throws NullPointerException.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long r;
    // As a list-valued attribute, the text is split on whitespace when read and joined with spaces
    // when written, so "1:3 5:7" becomes two strings.
    @XmlAttribute
    protected List<String> spans;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long s;
    @XmlAttribute
    protected Boolean customFormat;
    @XmlAttribute
    protected Double ht;
    @XmlAttribute
    protected Boolean hidden;
    @XmlAttribute
    protected Boolean customHeight;
    // Short rather than byte because unsignedByte runs from 0 to 255, while Java's byte stops at
    // 127.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedByte")
    protected Short outlineLevel;
    @XmlAttribute
    protected Boolean collapsed;
    @XmlAttribute
    protected Boolean thickTop;
    @XmlAttribute
    protected Boolean thickBot;
    @XmlAttribute
    protected Boolean ph;

    // Returns the live list; with no setter, adding a CTCell to this list is the only way to add
    // cells.
    public List<CTCell> getC()
    {
        if (this.c == null)
        {
            this.c = new ArrayList<>();
        }
        return this.c;
    }

    public CTExtensionList getExtLst()
    {
        return this.extLst;
    }

    public void setExtLst(CTExtensionList value)
    {
        this.extLst = value;
    }

    public Long getR()
    {
        return this.r;
    }

    public void setR(Long value)
    {
        this.r = value;
    }

    public List<String> getSpans()
    {
        if (this.spans == null)
        {
            this.spans = new ArrayList<>();
        }
        return this.spans;
    }

    // Empty when the row has no style of its own.
    public java.util.Optional<Long> getS()
    {
        // Wraps the field with ofNullable instead of returning it as it stands, unlike getR and
        // getHt; after setS(null) this returns Optional.empty().
        return java.util.Optional.ofNullable(this.s);
    }

    public void setS(Long value)
    {
        this.s = value;
    }

    public boolean isCustomFormat()
    {
        if (this.customFormat == null)
        {
            return false;
        }
        return this.customFormat;
    }

    public void setCustomFormat(Boolean value)
    {
        this.customFormat = value;
    }

    // Returns the boxed Double as stored, or null when absent; unlike the boolean getters, it
    // applies no default.
    public Double getHt()
    {
        return this.ht;
    }

    public void setHt(Double value)
    {
        this.ht = value;
    }

    public boolean isHidden()
    {
        if (this.hidden == null)
        {
            return false;
        }
        return this.hidden;
    }

    public void setHidden(Boolean value)
    {
        this.hidden = value;
    }

    public boolean isCustomHeight()
    {
        if (this.customHeight == null)
        {
            return false;
        }
        return this.customHeight;
    }

    public void setCustomHeight(Boolean value)
    {
        this.customHeight = value;
    }

    // Substitutes 0 for an absent value, so a stored 0 and a missing attribute read the same; only
    // setOutlineLevel(null) keeps the attribute off the output.
    public short getOutlineLevel()
    {
        if (this.outlineLevel == null)
        {
            return 0;
        }
        return this.outlineLevel.shortValue();
    }

    public void setOutlineLevel(Short value)
    {
        this.outlineLevel = value;
    }

    public boolean isCollapsed()
    {
        if (this.collapsed == null)
        {
            return false;
        }
        return this.collapsed;
    }

    public void setCollapsed(Boolean value)
    {
        this.collapsed = value;
    }

    public boolean isThickTop()
    {
        if (this.thickTop == null)
        {
            return false;
        }
        return this.thickTop;
    }

    public void setThickTop(Boolean value)
    {
        this.thickTop = value;
    }

    public boolean isThickBot()
    {
        if (this.thickBot == null)
        {
            return false;
        }
        return this.thickBot;
    }

    public void setThickBot(Boolean value)
    {
        this.thickBot = value;
    }

    public boolean isPh()
    {
        if (this.ph == null)
        {
            return false;
        }
        return this.ph;
    }

    public void setPh(Boolean value)
    {
        this.ph = value;
    }
}
