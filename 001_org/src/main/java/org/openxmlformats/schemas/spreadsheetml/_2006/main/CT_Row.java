package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * 
 * 		CT_Row
 *       
 */
public abstract class CT_Row implements java.io.Serializable {
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Row Index. When used in a row, this shall be the 1-based
     *  row index. There is no requirement that rows are
     *  specified in sequential order. However, the row index
     *  shall be unique within the sheet. File corruption will
     *  occur if two rows specify the same 'r' attribute.
     */
    private long _r;

    /**
     * keeps track of state for field: _r
     */
    private boolean _has_r;

    /**
     * The range of cell column definitions within this
     *  row. Shall be in the following format: 
     *  
     *   spans="2:26"
     *  
     *  Specifies that spans exist from 2 to 26.
     */
    private java.util.List _spansList;

    /**
     * Style Index. Sets the default cell style for the row.
     */
    private long _s = 0L;

    /**
     * keeps track of state for field: _s
     */
    private boolean _has_s;

    /**
     * Custom Format. Set to true if the style formatting of the
     *  row has been customized.
     */
    private boolean _customFormat = false;

    /**
     * keeps track of state for field: _customFormat
     */
    private boolean _has_customFormat;

    /**
     * Height. Set to height of the row in points.
     */
    private double _ht;

    /**
     * keeps track of state for field: _ht
     */
    private boolean _has_ht;

    /**
     * Hidden. If one or more rows have been hidden due to
     *  filtering this attribute shall be true. If any collapsed
     *  rows have this property true then they are still hidden.
     *  Otherwise a collapsed row with hidden = false shall
     *  cause the rows that it collapses to become visible.
     */
    private boolean _hidden = false;

    /**
     * keeps track of state for field: _hidden
     */
    private boolean _has_hidden;

    /**
     * Custom Height. Set to true if the height of the row has
     *  been customized.
     */
    private boolean _customHeight = false;

    /**
     * keeps track of state for field: _customHeight
     */
    private boolean _has_customHeight;

    /**
     * Outline Level.
     */
    private short _outlineLevel = 0;

    /**
     * keeps track of state for field: _outlineLevel
     */
    private boolean _has_outlineLevel;

    /**
     * Collapsed.
     */
    private boolean _collapsed = false;

    /**
     * keeps track of state for field: _collapsed
     */
    private boolean _has_collapsed;

    /**
     * Thick Top.
     */
    private boolean _thickTop = false;

    /**
     * keeps track of state for field: _thickTop
     */
    private boolean _has_thickTop;

    /**
     * Thick Bottom.
     */
    private boolean _thickBot = false;

    /**
     * keeps track of state for field: _thickBot
     */
    private boolean _has_thickBot;

    private boolean _ph = false;

    /**
     * keeps track of state for field: _ph
     */
    private boolean _has_ph;

    private java.util.List _cList;

    /**
     * Specifies Row extensions.
     */
    private CT_RowExtLst _CT_RowExtLst;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Row() {
        super();
        _spansList = new ArrayList();
        // Setting through setS and setOutlineLevel, rather than relying on the field initialisers,
        // also marks both as present, so a new row reports hasS() and hasOutlineLevel() as true
        // with value 0.
        this.setS(0L);
        this.setOutlineLevel((short) 0);
        _cList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vC
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addC(
            final C vC)
    throws java.lang.IndexOutOfBoundsException {
        _cList.add(vC);
    }

    /**
     * 
     * 
     * @param index
     * @param vC
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addC(
            final int index,
            final C vC)
    throws java.lang.IndexOutOfBoundsException {
        _cList.add(index, vC);
    }

    /**
     * 
     * 
     * @param vSpans
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSpans(
            final java.lang.String vSpans)
    throws java.lang.IndexOutOfBoundsException {
        _spansList.add(vSpans);
    }

    /**
     * 
     * 
     * @param index
     * @param vSpans
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addSpans(
            final int index,
            final java.lang.String vSpans)
    throws java.lang.IndexOutOfBoundsException {
        _spansList.add(index, vSpans);
    }

    public void deleteCollapsed(
    ) {
        // Only the presence flag is cleared; the stored value stays and getCollapsed() still
        // returns it, so callers must check hasCollapsed() first.
        this._has_collapsed= false;
    }

    public void deleteCustomFormat(
    ) {
        this._has_customFormat= false;
    }

    public void deleteCustomHeight(
    ) {
        this._has_customHeight= false;
    }

    public void deleteHidden(
    ) {
        this._has_hidden= false;
    }

    public void deleteHt(
    ) {
        // The height value is kept after deletion; hasHt() is the only sign that it no longer
        // counts as set.
        this._has_ht= false;
    }

    public void deleteOutlineLevel(
    ) {
        this._has_outlineLevel= false;
    }

    public void deletePh(
    ) {
        this._has_ph= false;
    }

    public void deleteR(
    ) {
        // Clearing the flag leaves the old row index readable through getR(); nothing in this
        // class checks that 'r' is unique or 1-based.
        this._has_r= false;
    }

    public void deleteS(
    ) {
        // After this, hasS() is false even though the constructor had marked the default 0 as
        // present.
        this._has_s= false;
    }

    public void deleteThickBot(
    ) {
        this._has_thickBot= false;
    }

    public void deleteThickTop(
    ) {
        this._has_thickTop= false;
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateC(
    ) {
        return java.util.Collections.enumeration(_cList);
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateSpans(
    ) {
        return java.util.Collections.enumeration(_spansList);
    }

    /**
     * 
     * 
     * @param index
     * @return C
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public C getC(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _cList.size()) {
            return (C) _cList.get(index);
        }
        
        // With an empty list the message shows the range as "[0..-1]".
        throw new IndexOutOfBoundsException("getC: Index value '" + index + "' not in range [0.." + (_cList.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return C
     */
    public C[] getC(
    ) {
        C[] array = new C[0];
        // A zero-length typed array gives a correctly typed copy; changing the returned array does
        // not change the row's cells.
        return (C[]) this._cList.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getCCount(
    ) {
        return this._cList.size();
    }

    /**
     * Returns the value of field 'CT_RowExtLst'. The field
     * 'CT_RowExtLst' has the following description: Specifies Row
     * extensions.
     * 
     * @return CT_RowExtLst
     * @return the value of field 'CT_RowExtLst'.
     */
    public CT_RowExtLst getCT_RowExtLst(
    ) {
        return this._CT_RowExtLst;
    }

    /**
     * Returns the value of field 'collapsed'. The field
     * 'collapsed' has the following description: Collapsed.
     * 
     * @return boolean
     * @return the value of field 'collapsed'.
     */
    public boolean getCollapsed(
    ) {
        // getCollapsed and isCollapsed return the same field; neither looks at the presence flag,
        // so an unset value reads as false.
        return this._collapsed;
    }

    /**
     * Returns the value of field 'customFormat'. The field
     * 'customFormat' has the following description: Custom
     * Format. Set to true if the style formatting of the row has
     * been customized.
     * 
     * @return boolean
     * @return the value of field 'customFormat'.
     */
    public boolean getCustomFormat(
    ) {
        return this._customFormat;
    }

    /**
     * Returns the value of field 'customHeight'. The field
     * 'customHeight' has the following description: Custom
     * Height. Set to true if the height of the row has been
     * customized.
     * 
     * @return boolean
     * @return the value of field 'customHeight'.
     */
    public boolean getCustomHeight(
    ) {
        return this._customHeight;
    }

    /**
     * Returns the value of field 'hidden'. The field 'hidden' has
     * the following description: Hidden. If one or more rows have
     * been hidden due to filtering this attribute shall be true.
     * If any collapsed rows have this property true then they are
     * still hidden. Otherwise a collapsed row with hidden = false
     * shall cause the rows that it collapses to become visible.
     * 
     * @return boolean
     * @return the value of field 'hidden'.
     */
    public boolean getHidden(
    ) {
        return this._hidden;
    }

    /**
     * Returns the value of field 'ht'. The field 'ht' has the
     * following description: Height. Set to height of the row in
     * points.
     * 
     * @return double
     * @return the value of field 'ht'.
     */
    public double getHt(
    ) {
        // An unset height reads as 0.0; use hasHt() to tell that apart from an explicit zero.
        return this._ht;
    }

    /**
     * Returns the value of field 'outlineLevel'. The field
     * 'outlineLevel' has the following description: Outline
     * Level.
     * 
     * @return short
     * @return the value of field 'outlineLevel'.
     */
    public short getOutlineLevel(
    ) {
        return this._outlineLevel;
    }

    /**
     * Returns the value of field 'ph'.
     * 
     * @return boolean
     * @return the value of field 'ph'.
     */
    public boolean getPh(
    ) {
        return this._ph;
    }

    /**
     * Returns the value of field 'r'. The field 'r' has the
     * following description: Row Index. When used in a row, this
     * shall be the 1-based row index. There is no requirement that
     * rows are specified in sequential order. However, the row
     * index shall be unique within the sheet. File corruption
     * will occur if two rows specify the same 'r' attribute.
     * 
     * @return long
     * @return the value of field 'r'.
     */
    public long getR(
    ) {
        // An unset index reads as 0, which is not a valid 1-based row index; check hasR() first.
        return this._r;
    }

    /**
     * Returns the value of field 's'. The field 's' has the
     * following description: Style Index. Sets the default cell
     * style for the row.
     * 
     * @return long
     * @return the value of field 's'.
     */
    public long getS(
    ) {
        return this._s;
    }

    /**
     * 
     * 
     * @param index
     * @return String
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public java.lang.String getSpans(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _spansList.size()) {
            return (java.lang.String) _spansList.get(index);
        }
        
        throw new IndexOutOfBoundsException("getSpans: Index value '" + index + "' not in range [0.." + (_spansList.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return String
     */
    public java.lang.String[] getSpans(
    ) {
        java.lang.String[] array = new java.lang.String[0];
        return (java.lang.String[]) this._spansList.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getSpansCount(
    ) {
        return this._spansList.size();
    }

    /**
     * Returns the value of field 'thickBot'. The field 'thickBot'
     * has the following description: Thick Bottom.
     * 
     * @return boolean
     * @return the value of field 'thickBot'.
     */
    public boolean getThickBot(
    ) {
        return this._thickBot;
    }

    /**
     * Returns the value of field 'thickTop'. The field 'thickTop'
     * has the following description: Thick Top.
     * 
     * @return boolean
     * @return the value of field 'thickTop'.
     */
    public boolean getThickTop(
    ) {
        return this._thickTop;
    }

    /**
     * Method hasCollapsed.
     * 
     * @return true if Collapsed has been set
     */
    public boolean hasCollapsed(
    ) {
        return this._has_collapsed;
    }

    /**
     * Method hasCustomFormat.
     * 
     * @return true if CustomFormat has been set
     */
    public boolean hasCustomFormat(
    ) {
        return this._has_customFormat;
    }

    /**
     * Method hasCustomHeight.
     * 
     * @return true if CustomHeight has been set
     */
    public boolean hasCustomHeight(
    ) {
        return this._has_customHeight;
    }

    /**
     * Method hasHidden.
     * 
     * @return true if Hidden has been set
     */
    public boolean hasHidden(
    ) {
        return this._has_hidden;
    }

    /**
     * Method hasHt.
     * 
     * @return true if Ht has been set
     */
    public boolean hasHt(
    ) {
        return this._has_ht;
    }

    /**
     * Method hasOutlineLevel.
     * 
     * @return true if OutlineLevel has been set
     */
    public boolean hasOutlineLevel(
    ) {
        return this._has_outlineLevel;
    }

    /**
     * Method hasPh.
     * 
     * @return true if Ph has been set
     */
    public boolean hasPh(
    ) {
        return this._has_ph;
    }

    /**
     * Method hasR.
     * 
     * @return true if R has been set
     */
    public boolean hasR(
    ) {
        return this._has_r;
    }

    /**
     * Method hasS.
     * 
     * @return true if S has been set
     */
    public boolean hasS(
    ) {
        return this._has_s;
    }

    /**
     * Method hasThickBot.
     * 
     * @return true if ThickBot has been set
     */
    public boolean hasThickBot(
    ) {
        return this._has_thickBot;
    }

    /**
     * Method hasThickTop.
     * 
     * @return true if ThickTop has been set
     */
    public boolean hasThickTop(
    ) {
        return this._has_thickTop;
    }

    /**
     * Returns the value of field 'collapsed'. The field
     * 'collapsed' has the following description: Collapsed.
     * 
     * @return boolean
     * @return the value of field 'collapsed'.
     */
    public boolean isCollapsed(
    ) {
        return this._collapsed;
    }

    /**
     * Returns the value of field 'customFormat'. The field
     * 'customFormat' has the following description: Custom
     * Format. Set to true if the style formatting of the row has
     * been customized.
     * 
     * @return boolean
     * @return the value of field 'customFormat'.
     */
    public boolean isCustomFormat(
    ) {
        return this._customFormat;
    }

    /**
     * Returns the value of field 'customHeight'. The field
     * 'customHeight' has the following description: Custom
     * Height. Set to true if the height of the row has been
     * customized.
     * 
     * @return boolean
     * @return the value of field 'customHeight'.
     */
    public boolean isCustomHeight(
    ) {
        return this._customHeight;
    }

    /**
     * Returns the value of field 'hidden'. The field 'hidden' has
     * the following description: Hidden. If one or more rows have
     * been hidden due to filtering this attribute shall be true.
     * If any collapsed rows have this property true then they are
     * still hidden. Otherwise a collapsed row with hidden = false
     * shall cause the rows that it collapses to become visible.
     * 
     * @return boolean
     * @return the value of field 'hidden'.
     */
    public boolean isHidden(
    ) {
        return this._hidden;
    }

    /**
     * Returns the value of field 'ph'.
     * 
     * @return boolean
     * @return the value of field 'ph'.
     */
    public boolean isPh(
    ) {
        return this._ph;
    }

    /**
     * Returns the value of field 'thickBot'. The field 'thickBot'
     * has the following description: Thick Bottom.
     * 
     * @return boolean
     * @return the value of field 'thickBot'.
     */
    public boolean isThickBot(
    ) {
        return this._thickBot;
    }

    /**
     * Returns the value of field 'thickTop'. The field 'thickTop'
     * has the following description: Thick Top.
     * 
     * @return boolean
     * @return the value of field 'thickTop'.
     */
    public boolean isThickTop(
    ) {
        return this._thickTop;
    }

    /**
     * Method isValid.
     * 
     * @return true if this CT_Row is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Any ValidationException becomes false and its message is lost.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @return an Iterator over the elements of the collection
     */
    public java.util.Iterator iterateC(
    ) {
        return this._cList.iterator();
    }

    /**
     * 
     * 
     * @return an Iterator over the elements of the collection
     */
    public java.util.Iterator iterateSpans(
    ) {
        return this._spansList.iterator();
    }

    public void removeAllC(
    ) {
        _cList.clear();
    }

    public void removeAllSpans(
    ) {
        _spansList.clear();
    }

    /**
     * Method removeC.
     * 
     * @param vC
     * @return true if the object was removed from the collection.
     */
    public boolean removeC(
            final C vC) {
        boolean removed = _cList.remove(vC);
        return removed;
    }

    /**
     * Method removeCAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public C removeCAt(
            final int index) {
        // Relies on the list's own bounds check, so the exception carries no range message unlike
        // getC and setC.
        java.lang.Object obj = _cList.remove(index);
        return (C) obj;
    }

    /**
     * Method removeSpans.
     * 
     * @param vSpans
     * @return true if the object was removed from the collection.
     */
    public boolean removeSpans(
            final java.lang.String vSpans) {
        // Spans are compared with String.equals, so only the first equal string is removed.
        boolean removed = _spansList.remove(vSpans);
        return removed;
    }

    /**
     * Method removeSpansAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public java.lang.String removeSpansAt(
            final int index) {
        java.lang.Object obj = _spansList.remove(index);
        return (java.lang.String) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vC
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setC(
            final int index,
            final C vC)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _cList.size()) {
            throw new IndexOutOfBoundsException("setC: Index value '" + index + "' not in range [0.." + (_cList.size() - 1) + "]");
        }
        
        _cList.set(index, vC);
    }

    /**
     * 
     * 
     * @param vCArray
     */
    public void setC(
            final C[] vCArray) {
        //-- copy array
        _cList.clear();
        
        for (int i = 0; i < vCArray.length; i++) {
                // Clearing happens first, so a null array leaves the row with no cells before the
                // exception is thrown.
                _cList.add(vCArray[i]);
        }
    }

    /**
     * Sets the value of field 'CT_RowExtLst'. The field
     * 'CT_RowExtLst' has the following description: Specifies Row
     * extensions.
     * 
     * @param CT_RowExtLst the value of field 'CT_RowExtLst'.
     */
    public void setCT_RowExtLst(
            final CT_RowExtLst CT_RowExtLst) {
        // Stores the reference as given; null is accepted and there is no presence flag for this
        // field.
        this._CT_RowExtLst = CT_RowExtLst;
    }

    /**
     * Sets the value of field 'collapsed'. The field 'collapsed'
     * has the following description: Collapsed.
     * 
     * @param collapsed the value of field 'collapsed'.
     */
    public void setCollapsed(
            final boolean collapsed) {
        this._collapsed = collapsed;
        this._has_collapsed = true;
    }

    /**
     * Sets the value of field 'customFormat'. The field
     * 'customFormat' has the following description: Custom
     * Format. Set to true if the style formatting of the row has
     * been customized.
     * 
     * @param customFormat the value of field 'customFormat'.
     */
    public void setCustomFormat(
            final boolean customFormat) {
        this._customFormat = customFormat;
        this._has_customFormat = true;
    }

    /**
     * Sets the value of field 'customHeight'. The field
     * 'customHeight' has the following description: Custom
     * Height. Set to true if the height of the row has been
     * customized.
     * 
     * @param customHeight the value of field 'customHeight'.
     */
    public void setCustomHeight(
            final boolean customHeight) {
        this._customHeight = customHeight;
        this._has_customHeight = true;
    }

    /**
     * Sets the value of field 'hidden'. The field 'hidden' has the
     * following description: Hidden. If one or more rows have been
     * hidden due to filtering this attribute shall be true. If any
     * collapsed rows have this property true then they are still
     * hidden. Otherwise a collapsed row with hidden = false shall
     * cause the rows that it collapses to become visible.
     * 
     * @param hidden the value of field 'hidden'.
     */
    public void setHidden(
            final boolean hidden) {
        this._hidden = hidden;
        this._has_hidden = true;
    }

    /**
     * Sets the value of field 'ht'. The field 'ht' has the
     * following description: Height. Set to height of the row in
     * points.
     * 
     * @param ht the value of field 'ht'.
     */
    public void setHt(
            final double ht) {
        // Any double is accepted, including negative or NaN; no range is enforced when the height
        // is set.
        this._ht = ht;
        this._has_ht = true;
    }

    /**
     * Sets the value of field 'outlineLevel'. The field
     * 'outlineLevel' has the following description: Outline Level.
     * 
     * @param outlineLevel the value of field 'outlineLevel'.
     */
    public void setOutlineLevel(
            final short outlineLevel) {
        this._outlineLevel = outlineLevel;
        // The short is stored as given; no outline-level range is checked here.
        this._has_outlineLevel = true;
    }

    /**
     * Sets the value of field 'ph'.
     * 
     * @param ph the value of field 'ph'.
     */
    public void setPh(
            final boolean ph) {
        this._ph = ph;
        this._has_ph = true;
    }

    /**
     * Sets the value of field 'r'. The field 'r' has the following
     * description: Row Index. When used in a row, this shall be
     * the 1-based row index. There is no requirement that rows are
     * specified in sequential order. However, the row index shall
     * be unique within the sheet. File corruption will occur if
     * two rows specify the same 'r' attribute.
     * 
     * @param r the value of field 'r'.
     */
    public void setR(
            final long r) {
        // Marks 'r' as present whatever the value; uniqueness across the sheet is left to the
        // caller.
        this._r = r;
        this._has_r = true;
    }

    /**
     * Sets the value of field 's'. The field 's' has the following
     * description: Style Index. Sets the default cell style for
     * the row.
     * 
     * @param s the value of field 's'.
     */
    public void setS(
            final long s) {
        this._s = s;
        this._has_s = true;
    }

    /**
     * 
     * 
     * @param index
     * @param vSpans
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setSpans(
            final int index,
            final java.lang.String vSpans)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _spansList.size()) {
            // Replacing needs an existing slot, so index must be in [0, size-1]; to append use
            // addSpans instead.
            throw new IndexOutOfBoundsException("setSpans: Index value '" + index + "' not in range [0.." + (_spansList.size() - 1) + "]");
        }
        
        _spansList.set(index, vSpans);
    }

    /**
     * 
     * 
     * @param vSpansArray
     */
    public void setSpans(
            final java.lang.String[] vSpansArray) {
        //-- copy array
        _spansList.clear();
        
        // Each spans string is stored unparsed, so its "first:last" format is not checked here.
        for (int i = 0; i < vSpansArray.length; i++) {
                _spansList.add(vSpansArray[i]);
        }
    }

    /**
     * Sets the value of field 'thickBot'. The field 'thickBot' has
     * the following description: Thick Bottom.
     * 
     * @param thickBot the value of field 'thickBot'.
     */
    public void setThickBot(
            final boolean thickBot) {
        this._thickBot = thickBot;
        this._has_thickBot = true;
    }

    /**
     * Sets the value of field 'thickTop'. The field 'thickTop' has
     * the following description: Thick Top.
     * 
     * @param thickTop the value of field 'thickTop'.
     */
    public void setThickTop(
            final boolean thickTop) {
        this._thickTop = thickTop;
        this._has_thickTop = true;
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
