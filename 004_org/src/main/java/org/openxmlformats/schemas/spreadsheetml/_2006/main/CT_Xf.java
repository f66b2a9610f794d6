/*
 * Holds the attributes of one format record: five long ids (numFmtId, fontId, fillId, borderId,
 * xfId), eight boolean attributes, and three child objects for alignment, protection and an
 * extension list. Each scalar attribute pairs a value field with a has-flag. Its setter stores the
 * value and raises the flag, its delete method lowers only the flag, and its has method reports
 * the flag, so presence is tracked apart from the value. Child objects carry no flag and count as
 * absent when null. isValid and validate hand the whole object to Castor's Validator.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 *  Cell Format. Top level formatting for cells.
 */
public abstract class CT_Xf implements java.io.Serializable 
{
    /**
     * Id setters store any long as given, with no range check in this class.
     */
    private long _numFmtId;
    private boolean _has_numFmtId;
    private long _fontId;
    private boolean _has_fontId;
    private long _fillId;
    private boolean _has_fillId;
    private long _borderId;
    private boolean _has_borderId;
    private long _xfId;
    private boolean _has_xfId;
    /**
     * _quotePrefix and _pivotButton start false explicitly; the other attributes take Java
     * defaults, false or 0, until set.
     */
    private boolean _quotePrefix = false;
    private boolean _has_quotePrefix;
    private boolean _pivotButton = false;
    private boolean _has_pivotButton;
    private boolean _applyNumberFormat;
    private boolean _has_applyNumberFormat;
    private boolean _applyFont;
    private boolean _has_applyFont;
    private boolean _applyFill;
    private boolean _has_applyFill;
    private boolean _applyBorder;
    private boolean _has_applyBorder;
    private boolean _applyAlignment;
    private boolean _has_applyAlignment;
    private boolean _applyProtection;
    private boolean _has_applyProtection;
    /**
     * Child elements have no has-flag: null means absent, and passing null to a setter is the only
     * way to drop one.
     */
    private CT_XfAlignment _CT_XfAlignment;
    private CT_XfProtection _CT_XfProtection;
    private CT_XfExtLst _CT_XfExtLst;

    public void deleteApplyAlignment()
    {
        // Clears only the presence flag, and getApplyAlignment keeps returning the last value set;
        // every delete method in this class works the same way.
        this._has_applyAlignment= false;
    } 

    public void deleteApplyBorder()
    {
        this._has_applyBorder= false;
    }  

    public void deleteApplyFill()
    {
        this._has_applyFill= false;
    }  

    public void deleteApplyFont()
    {
        this._has_applyFont= false;
    }  

    public void deleteApplyNumberFormat()
    {
        this._has_applyNumberFormat= false;
    }  

    public void deleteApplyProtection()
    {
        this._has_applyProtection= false;
    }  

    public void deleteBorderId()
    {
        this._has_borderId= false;
    }  

    public void deleteFillId()
    {
        this._has_fillId= false;
    }  

    public void deleteFontId()
    {
        this._has_fontId= false;
    }  

    public void deleteNumFmtId()
    {
        this._has_numFmtId= false;
    }  

    public void deletePivotButton()
    {
        this._has_pivotButton= false;
    }  

    public void deleteQuotePrefix()
    {
        this._has_quotePrefix= false;
    } 

    public void deleteXfId()
    {
        this._has_xfId= false;
    } 

    /**
     * The get and is methods for a boolean attribute read the same field, and neither checks the
     * has-flag, so an unset or deleted attribute still yields its stored value.
     */
    public boolean getApplyAlignment()
    {
        return this._applyAlignment;
    } 

    public boolean getApplyBorder()
    {
        return this._applyBorder;
    }  

    public boolean getApplyFill()
    {
        return this._applyFill;
    }  

    public boolean getApplyFont()
    {
        return this._applyFont;
    }  

    public boolean getApplyNumberFormat()
    {
        return this._applyNumberFormat;
    } 

    public boolean getApplyProtection()
    {
        return this._applyProtection;
    } 

    /**
     * Returns 0 if never set, and the old value after deleteBorderId; only hasBorderId tells these
     * apart from a real 0.
     */
    public long getBorderId()
    {
        return this._borderId;
    }

    /**
     * Returns null when no alignment child has been set.
     */
    public CT_XfAlignment getCT_XfAlignment()
    {
        return this._CT_XfAlignment;
    } 

    public CT_XfExtLst getCT_XfExtLst() 
    {
        return this._CT_XfExtLst;
    } 

    public CT_XfProtection getCT_XfProtection() 
    {
        return this._CT_XfProtection;
    } 

    public long getFillId()
    {
        return this._fillId;
    }

    public long getFontId()
    {
        return this._fontId;
    } 

    public long getNumFmtId()
    {
        return this._numFmtId;
    } 

    public boolean getPivotButton()
    {
        return this._pivotButton;
    }  

    public boolean getQuotePrefix()
    {
        return this._quotePrefix;
    } 

    public long getXfId()
    {
        return this._xfId;
    } 

    /**
     * The has methods are the only way to learn whether an attribute was supplied, because the
     * value fields keep defaults or stale values.
     */
    public boolean hasApplyAlignment()
    {
        return this._has_applyAlignment;
    } 

    public boolean hasApplyBorder()
    {
        return this._has_applyBorder;
    }  

    public boolean hasApplyFill()
    {
        return this._has_applyFill;
    }  

    public boolean hasApplyFont()
    {
        return this._has_applyFont;
    }  

    public boolean hasApplyNumberFormat()
    {
        return this._has_applyNumberFormat;
    } 

    public boolean hasApplyProtection()
    {
        return this._has_applyProtection;
    } 

    public boolean hasBorderId()
    {
        return this._has_borderId;
    }

    public boolean hasFillId()
    {
        return this._has_fillId;
    }

    public boolean hasFontId()
    {
        return this._has_fontId;
    } 

    public boolean hasNumFmtId()
    {
        return this._has_numFmtId;
    } 

    public boolean hasPivotButton()
    {
        return this._has_pivotButton;
    }   

    public boolean hasQuotePrefix()
    {
        return this._has_quotePrefix;
    } 

    public boolean hasXfId()
    {
        return this._has_xfId;
    } 

    /**
     * Gives the same result as getApplyAlignment, since both read the one field.
     */
    public boolean isApplyAlignment()
    {
        return this._applyAlignment;
    } 

    public boolean isApplyBorder()
    {
        return this._applyBorder;
    } 

    public boolean isApplyFill()
    {
        return this._applyFill;
    } 

    public boolean isApplyFont()
    {
        return this._applyFont;
    } 

    public boolean isApplyNumberFormat()
    {
        return this._applyNumberFormat;
    } 

    public boolean isApplyProtection()
    {
        return this._applyProtection;
    } 

    public boolean isPivotButton()
    {
        return this._pivotButton;
    } 

    public boolean isQuotePrefix()
    {
        return this._quotePrefix;
    } 

    public boolean isValid() 
    {
        try 
        {
            // Any ValidationException is swallowed and reported only as false, so callers that
            // need the failure detail must call validate themselves.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) 
        {
            return false;
        }
        return true;
    } 

    public void setApplyAlignment(final boolean applyAlignment) 
    {
        // Storing the value and raising the flag happen together, so setApplyAlignment(false)
        // leaves hasApplyAlignment() true and getApplyAlignment() false, a state distinct from
        // never having called the setter.
        this._applyAlignment = applyAlignment;
        this._has_applyAlignment = true;
    } 

    public void setApplyBorder(final boolean applyBorder) 
    {
        this._applyBorder = applyBorder;
        this._has_applyBorder = true;
    }

    public void setApplyFill(final boolean applyFill) 
    {
        this._applyFill = applyFill;
        this._has_applyFill = true;
    }

    public void setApplyFont(final boolean applyFont) 
    {
        this._applyFont = applyFont;
        this._has_applyFont = true;
    } 

    public void setApplyNumberFormat(final boolean applyNumberFormat) 
    {
        this._applyNumberFormat = applyNumberFormat;
        this._has_applyNumberFormat = true;
    } 

    public void setApplyProtection(final boolean applyProtection) 
    {
        this._applyProtection = applyProtection;
        this._has_applyProtection = true;
    } 

    public void setBorderId(final long borderId) 
    {
        this._borderId = borderId;
        this._has_borderId = true;
    } 

    public void setCT_XfAlignment(final CT_XfAlignment CT_XfAlignment) 
    {
        // Keeps the passed reference without copying, so later changes to that object show through
        // getCT_XfAlignment; null clears the child.
        this._CT_XfAlignment = CT_XfAlignment;
    } 

    public void setCT_XfExtLst(final CT_XfExtLst CT_XfExtLst) 
    {
        this._CT_XfExtLst = CT_XfExtLst;
    } 

    public void setCT_XfProtection(final CT_XfProtection CT_XfProtection) 
    {
        this._CT_XfProtection = CT_XfProtection;
    }

    public void setFillId(final long fillId) 
    {
        this._fillId = fillId;
        this._has_fillId = true;
    } 

    public void setFontId(final long fontId) 
    {
        this._fontId = fontId;
        this._has_fontId = true;
    } 

    /**
     * For example, setNumFmtId(14) makes hasNumFmtId() true and getNumFmtId() 14; a later
     * deleteNumFmtId leaves getNumFmtId() at 14 but hasNumFmtId() false.
     */
    public void setNumFmtId(final long numFmtId) 
    {
        this._numFmtId = numFmtId;
        this._has_numFmtId = true;
    }

    public void setPivotButton(final boolean pivotButton) 
    {
        this._pivotButton = pivotButton;
        this._has_pivotButton = true;
    } 

    public void setQuotePrefix(final boolean quotePrefix) 
    {
        this._quotePrefix = quotePrefix;
        this._has_quotePrefix = true;
    } 

    public void setXfId(final long xfId) 
    {
        // xfId follows the same pattern as the other ids, and a repeated call simply overwrites
        // the earlier value.
        this._xfId = xfId;
        this._has_xfId = true;
    } 

    public void validate()
        throws org.exolab.castor.xml.ValidationException 
    {
        // A new Validator is built on each call and checks this instance; any failure surfaces as
        // ValidationException to the caller.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
