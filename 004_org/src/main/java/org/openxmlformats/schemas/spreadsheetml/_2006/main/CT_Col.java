/*
 * Holds the attributes of a spreadsheet column as plain fields, each pairing a value with a
 * boolean presence flag. Setters store the value and raise the flag, delete methods lower only the
 * flag, and has methods report it, so callers should check hasX before relying on getX. Validation
 * is handed to Castor's Validator, and isValid turns its exception into a boolean.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

public abstract class CT_Col implements java.io.Serializable
{
    /**
     * Column range bounds; each reads 0 with hasMin/hasMax false until its setter runs.
     */
    private long _min;
    private boolean _has_min;
    private long _max;
    private boolean _has_max;
    private double _width;
    private boolean _has_width;
    /**
     * The 0 here is stored again by the constructor through setStyle, which also raises the
     * presence flag.
     */
    private long _style = 0;
    private boolean _has_style;
    private boolean _hidden = false;
    private boolean _has_hidden;
    private boolean _bestFit = false;
    private boolean _has_bestFit;
    private boolean _customWidth = false;
    private boolean _has_customWidth;
    private boolean _phonetic = false;
    private boolean _has_phonetic;
    private short _outlineLevel = 0;
    private boolean _has_outlineLevel;
    private boolean _collapsed = false;
    private boolean _has_collapsed;

    /**
     * Because the defaults go through the setters, style and outline level start as present with
     * value 0, while every other flag starts false; hasStyle() is true on a fresh object even
     * though no caller set it.
     */
    public CT_Col()
    {
        super();
        setStyle(0);
        setOutlineLevel((short)0);
    }

    /**
     * Clears only the presence flag and keeps the stored value, so getBestFit still returns the
     * last value set; every delete method below follows the same pattern.
     */
    public void deleteBestFit()
    {
        this._has_bestFit = false;
    }

    public void deleteCollapsed()
    {
        this._has_collapsed = false;
    }

    public void deleteCustomWidth()
    {
        this._has_customWidth = false;
    }

    public void deleteHidden()
    {
        this._has_hidden = false;
    }

    public void deleteMax()
    {
        this._has_max = false;
    }

    public void deleteMin()
    {
        this._has_min = false;
    }

    public void deleteOutlineLevel()
    {
        this._has_outlineLevel = false;
    }

    public void deletePhonetic()
    {
        this._has_phonetic = false;
    }

    public void deleteStyle()
    {
        this._has_style = false;
    }

    public void deleteWidth()
    {
        this._has_width = false;
    }

    /**
     * getBestFit and isBestFit read the same field, and both return false when nothing was ever
     * set, so hasBestFit is the only way to tell an unset flag from an explicit false.
     */
    public boolean getBestFit()
    {
        return this._bestFit;
    }

    public boolean getCollapsed()
    {
        return this._collapsed;
    }

    public boolean getCustomWidth()
    {
        return this._customWidth;
    }

    public boolean getHidden()
    {
        return this._hidden;
    }

    public long getMax()
    {
        return this._max;
    }

    public long getMin()
    {
        return this._min;
    }

    /**
     * Returns whatever was last stored; for example setOutlineLevel(3) then deleteOutlineLevel()
     * still returns 3, because deletion does not reset the value.
     */
    public short getOutlineLevel()
    {
        return this._outlineLevel;
    }

    public boolean getPhonetic()
    {
        return this._phonetic;
    }

    public long getStyle()
    {
        return this._style;
    }

    public double getWidth()
    {
        return this._width;
    }

    public boolean hasBestFit()
    {
        return this._has_bestFit;
    }

    public boolean hasCollapsed()
    {
        return this._has_collapsed;
    }

    public boolean hasCustomWidth()
    {
        return this._has_customWidth;
    }

    public boolean hasHidden()
    {
        return this._has_hidden;
    }

    public boolean hasMax()
    {
        return this._has_max;
    }

    public boolean hasMin()
    {
        return this._has_min;
    }

    public boolean hasOutlineLevel()
    {
        return this._has_outlineLevel;
    }

    public boolean hasPhonetic()
    {
        return this._has_phonetic;
    }

    public boolean hasStyle()
    {
        return this._has_style;
    }

    public boolean hasWidth()
    {
        return this._has_width;
    }

    public boolean isBestFit()
    {
        return this._bestFit;
    }

    public boolean isCollapsed()
    {
        return this._collapsed;
    }

    public boolean isCustomWidth()
    {
        return this._customWidth;
    }

    public boolean isHidden()
    {
        return this._hidden;
    }

    public boolean isPhonetic()
    {
        return this._phonetic;
    }

    /**
     * Only ValidationException is caught; any other exception raised during validation reaches the
     * caller.
     */
    public boolean isValid()
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setBestFit(boolean bestFit)
    {
        this._bestFit = bestFit;
        this._has_bestFit = true;
    }

    public void setCollapsed(boolean collapsed)
    {
        this._collapsed = collapsed;
        this._has_collapsed = true;
    }

    public void setCustomWidth(boolean customWidth)
    {
        this._customWidth = customWidth;
        this._has_customWidth = true;
    }

    public void setHidden(boolean hidden)
    {
        this._hidden = hidden;
        this._has_hidden = true;
    }

    /**
     * Stores any long without comparing it to min; none of the setters check ranges.
     */
    public void setMax(long max)
    {
        this._max = max;
        this._has_max = true;
    }

    public void setMin(long min)
    {
        this._min = min;
        this._has_min = true;
    }

    public void setOutlineLevel(short outlineLevel)
    {
        this._outlineLevel = outlineLevel;
        this._has_outlineLevel = true;
    }

    public void setPhonetic(boolean phonetic)
    {
        this._phonetic = phonetic;
        this._has_phonetic = true;
    }

    public void setStyle(long style)
    {
        this._style = style;
        this._has_style = true;
    }

    public void setWidth(double width)
    {
        this._width = width;
        this._has_width = true;
    }

    /**
     * Creates a new Castor Validator on each call and passes it this object; a failed check
     * surfaces as ValidationException.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
