package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows in the worksheet.
**/
public abstract class CT_Row implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
      * Row Index. Indicates the row number in the worksheet.
     * 
    **/
    private long _r;

    /**
      * keeps track of state for field: _r
    **/
    private boolean _has_r;

    /**
      * Collection of column spans to optimize read/loading.
     * 
    **/
    private List _spansList;

    /**
      * Style Index.
     * 
    **/
    private long _s = 0;

    /**
      * keeps track of state for field: _s
    **/
    private boolean _has_s;

    /**
      * When set the default style for this row is applied. This also occurs
     *  for all newly added cells in this row.
     * 
    **/
    private boolean _customFormat = false;

    /**
      * keeps track of state for field: _customFormat
    **/
    private boolean _has_customFormat;

    /**
      * Row Height. This is measured in point size.
     * 
    **/
    private double _ht;

    /**
      * keeps track of state for field: _ht
    **/
    private boolean _has_ht;

    /**
      * When set the row will be hidden.
     * 
    **/
    private boolean _hidden = false;

    /**
      * keeps track of state for field: _hidden
    **/
    private boolean _has_hidden;

    /**
      * When set it indicates the row height is used instead of the default
     *  row height.
     * 
    **/
    private boolean _customHeight = false;

    /**
      * keeps track of state for field: _customHeight
    **/
    private boolean _has_customHeight;

    /**
      * Specifies the Outline Level of the row. Outlevel = 1 for the first level,
     *  2 for the second level... The default is 0, in which case no outlining.
     * 
    **/
    private short _outlineLevel = 0;

    /**
      * keeps track of state for field: _outlineLevel
    **/
    private boolean _has_outlineLevel;

    /**
      * Specifies the outline collapse where outlevel is greater.
     * 
    **/
    private boolean _collapsed = false;

    /**
      * keeps track of state for field: _collapsed
    **/
    private boolean _has_collapsed;

    /**
     * Defaults to false with its presence flag unset, so reading it before any set returns false
     * while hasThickTop() reports false.
     */
    private boolean _thickTop = false;

    /**
      * keeps track of state for field: _thickTop
    **/
    private boolean _has_thickTop;

    private boolean _thickBot = false;

    /**
      * keeps track of state for field: _thickBot
    **/
    private boolean _has_thickBot;

    /**
     * Like the other flags, the default false here is only the value the getter returns while
     * hasPh() is false.
     */
    private boolean _ph = false;

    /**
      * keeps track of state for field: _ph
    **/
    private boolean _has_ph;

    /**
     * Untyped list of C elements kept in insertion order. ArrayList accepts null entries and
     * duplicates, and nothing here filters either.
     */
    private List _cList;

    /**
      * extLst
    **/
    private CT_RowExtLst _CT_RowExtLst;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Row() {
        // Order does not matter among these steps, but both lists must exist before any accessor
        // runs, since every list method dereferences them without a null check.
        super();
        _spansList = new ArrayList();
        // Calling the setter instead of relying on the field initialiser also marks the style as
        // present, so hasS() is true on a fresh row.
        setS(0);
        // As with setS(0), this makes hasOutlineLevel() true from construction even though the
        // level is 0.
        setOutlineLevel((short) 0);
        _cList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addC(
            final C vC)
    throws IndexOutOfBoundsException {
        // Appends at the end. Despite the throws clause, an append to an ArrayList does not go out
        // of bounds.
        _cList.add(vC);
    }

    /**
     * The index may equal the current size, which appends. Anything below 0 or above the size
     * makes ArrayList throw IndexOutOfBoundsException.
     */
    public void addC(
            final int index,
            final C vC)
    throws IndexOutOfBoundsException {
        _cList.add(index, vC);
    }

    /**
     * Appends a span string as given. Null and duplicate strings are stored unchanged.
     */
    public void addSpans(
            final java.lang.String vSpans)
    throws IndexOutOfBoundsException {
        _spansList.add(vSpans);
    }

    /**
     * The index range is 0..size inclusive. For example, with two spans, index 2 appends and index
     * 3 throws.
     */
    public void addSpans(
            final int index,
            final java.lang.String vSpans)
    throws IndexOutOfBoundsException {
        _spansList.add(index, vSpans);
    }

    /**
     * Clears only the presence flag. The stored value stays, so getCollapsed() still returns
     * whatever was last set.
     */
    public void deleteCollapsed(
    ) {
        this._has_collapsed= false;
    }

    /**
     * Only the flag is reset. getCustomFormat() keeps returning the last value.
     */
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

    /**
     * The height value is left in place. Callers must consult hasHt() to know whether getHt()
     * means anything.
     */
    public void deleteHt(
    ) {
        this._has_ht= false;
    }

    /**
     * After this, hasOutlineLevel() is false even though the constructor had set it. The level
     * value itself is untouched.
     */
    public void deleteOutlineLevel(
    ) {
        this._has_outlineLevel= false;
    }

    public void deletePh(
    ) {
        this._has_ph= false;
    }

    /**
     * The row number keeps its last value. Only hasR() changes.
     */
    public void deleteR(
    ) {
        this._has_r= false;
    }

    /**
     * Undoes the presence the constructor gave the style. getS() still returns the old number.
     */
    public void deleteS(
    ) {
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
     * Method enumerateC.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
    **/
    public java.util.Enumeration enumerateC(
    ) {
        // The enumeration wraps a live iterator over the list. Changing the list while enumerating
        // fails fast on the next element.
        return Collections.enumeration(_cList);
    }

    /**
     * Method enumerateSpans.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
    **/
    public java.util.Enumeration enumerateSpans(
    ) {
        // Same fail-fast behaviour as enumerateC if spans change during enumeration.
        return Collections.enumeration(_spansList);
    }

    /**
     * Checks the range itself so the message names this method. On an empty list the message reads
     * "[0..-1]".
     */
    public C getC(
            final int index)
    throws IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _cList.size()) {
            throw new IndexOutOfBoundsException("getC: Index value '" + index + "' not in range [0.." + (_cList.size() - 1) + "]");
        }

        // The cast is unchecked. An element of another type put in through the raw list would fail
        // here with ClassCastException.
        return (C) _cList.get(index);
    }

    /**
     * Passing a zero-length array makes toArray allocate a fresh array of the list's size. Later
     * changes to the array do not affect the row.
     */
    public C[] getC(
    ) {
        C[] array = new C[0];
        return (C[]) _cList.toArray(array);
    }

    /**
     * Counts entries including any nulls that were added.
     */
    public int getCCount(
    ) {
        return _cList.size();
    }

    /**
     * Returns the value of field 'CT_RowExtLst'. The field
     * 'CT_RowExtLst' has the following description: extLst
     * 
     * @return CT_RowExtLst
     * @return the value of field 'CT_RowExtLst'.
    **/
    public CT_RowExtLst getCT_RowExtLst(
    ) {
        return this._CT_RowExtLst;
    }

    /**
     * Returns the value of field 'collapsed'. The field 'collapsed'
     * has the following description: Specifies the outline
     *  collapse where outlevel is greater.
     * 
     * @return boolean
     * @return the value of field 'collapsed'.
    **/
    public boolean getCollapsed(
    ) {
        // Returns the stored value whether or not hasCollapsed() is true.
        return this._collapsed;
    }

    /**
     * Returns the value of field 'customFormat'. The field 'customFormat'
     * has the following description: When set the default style
     * for this row is applied. This also occurs for all newly
     * added cells in this row.
     * 
     * @return boolean
     * @return the value of field 'customFormat'.
    **/
    public boolean getCustomFormat(
    ) {
        return this._customFormat;
    }

    /**
     * Returns the value of field 'customHeight'. The field
     * 'customHeight' has the following description: When set it
     * indicates the row height is used instead of the default
     * row height.
     * 
     * @return boolean
     * @return the value of field 'customHeight'.
    **/
    public boolean getCustomHeight(
    ) {
        return this._customHeight;
    }

    /**
     * Returns the value of field 'hidden'. The field 'hidden' has
     * the following description: When set the row will be
     * hidden.
     * 
     * @return boolean
     * @return the value of field 'hidden'.
    **/
    public boolean getHidden(
    ) {
        return this._hidden;
    }

    /**
     * Returns the value of field 'ht'. The field 'ht' has the
     * following description: Row Height. This is measured in point
     *  size.
     * 
     * @return double
     * @return the value of field 'ht'.
    **/
    public double getHt(
    ) {
        // Meaningful only while hasHt() is true. Otherwise it is 0.0 or a value left after
        // deleteHt().
        return this._ht;
    }

    /**
     * Returns the value of field 'outlineLevel'. The field
     * 'outlineLevel' has the following description: Specifies the
     * Outline Level of the row. Outlevel = 1 for the first level,
     *  2 for the second level... The default is 0, in which case no
     *  outlining.
     * 
     * @return short
     * @return the value of field 'outlineLevel'.
    **/
    public short getOutlineLevel(
    ) {
        return this._outlineLevel;
    }

    /**
     * Returns the value of field 'ph'.
     * 
     * @return boolean
     * @return the value of field 'ph'.
    **/
    public boolean getPh(
    ) {
        return this._ph;
    }

    /**
     * Returns the value of field 'r'. The field 'r' has the
     * following description: Row Index. Indicates the row number
     * in the worksheet.
     * 
     * @return long
     * @return the value of field 'r'.
    **/
    public long getR(
    ) {
        // Returns 0 when never set. hasR() tells that apart from a real row number of 0.
        return this._r;
    }

    /**
     * Returns the value of field 's'. The field 's' has the
     * following description: Style Index.
     * 
     * @return long
     * @return the value of field 's'.
    **/
    public long getS(
    ) {
        return this._s;
    }

    /**
     * Same explicit bound check as getC, giving "[0..-1]" in the message when no spans exist.
     */
    public java.lang.String getSpans(
            final int index)
    throws IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _spansList.size()) {
            throw new IndexOutOfBoundsException("getSpans: Index value '" + index + "' not in range [0.." + (_spansList.size() - 1) + "]");
        }

        return (String) _spansList.get(index);
    }

    /**
     * Returns a copy sized to the list. An empty list yields an empty array, never null.
     */
    public java.lang.String[] getSpans(
    ) {
        java.lang.String[] array = new java.lang.String[0];
        return (java.lang.String[]) _spansList.toArray(array);
    }

    public int getSpansCount(
    ) {
        return _spansList.size();
    }

    /**
     * Returns the value of field 'thickBot'.
     * 
     * @return boolean
     * @return the value of field 'thickBot'.
    **/
    public boolean getThickBot(
    ) {
        return this._thickBot;
    }

    /**
     * Returns the value of field 'thickTop'.
     * 
     * @return boolean
     * @return the value of field 'thickTop'.
    **/
    public boolean getThickTop(
    ) {
        return this._thickTop;
    }

    /**
     * Method hasCollapsed.
     * 
     * @return true if the field Collapsed has been set
    **/
    public boolean hasCollapsed(
    ) {
        return this._has_collapsed;
    }

    /**
     * Method hasCustomFormat.
     * 
     * @return true if the field CustomFormat has been set
    **/
    public boolean hasCustomFormat(
    ) {
        return this._has_customFormat;
    }

    /**
     * Method hasCustomHeight.
     * 
     * @return true if the field CustomHeight has been set
    **/
    public boolean hasCustomHeight(
    ) {
        return this._has_customHeight;
    }

    /**
     * Method hasHidden.
     * 
     * @return true if the field Hidden has been set
    **/
    public boolean hasHidden(
    ) {
        return this._has_hidden;
    }

    /**
     * Method hasHt.
     * 
     * @return true if the field Ht has been set
    **/
    public boolean hasHt(
    ) {
        return this._has_ht;
    }

    /**
     * Method hasOutlineLevel.
     * 
     * @return true if the field OutlineLevel has been set
    **/
    public boolean hasOutlineLevel(
    ) {
        return this._has_outlineLevel;
    }

    /**
     * Method hasPh.
     * 
     * @return true if the field Ph has been set
    **/
    public boolean hasPh(
    ) {
        return this._has_ph;
    }

    /**
     * Method hasR.
     * 
     * @return true if the field R has been set
    **/
    public boolean hasR(
    ) {
        return this._has_r;
    }

    /**
     * Method hasS.
     * 
     * @return true if the field S has been set
    **/
    public boolean hasS(
    ) {
        return this._has_s;
    }

    /**
     * Method hasThickBot.
     * 
     * @return true if the field ThickBot has been set
    **/
    public boolean hasThickBot(
    ) {
        return this._has_thickBot;
    }

    /**
     * Method hasThickTop.
     * 
     * @return true if the field ThickTop has been set
    **/
    public boolean hasThickTop(
    ) {
        return this._has_thickTop;
    }

    /**
     * Returns the value of field 'collapsed'. The field 'collapsed'
     * has the following description: Specifies the outline
     *  collapse where outlevel is greater.
     * 
     * @return boolean
     * @return the value of field 'collapsed'.
    **/
    public boolean isCollapsed(
    ) {
        // Same field as getCollapsed(). Both accessor forms exist for the same value.
        return this._collapsed;
    }

    /**
     * Returns the value of field 'customFormat'. The field 'customFormat'
     * has the following description: When set the default style
     * for this row is applied. This also occurs for all newly
     * added cells in this row.
     * 
     * @return boolean
     * @return the value of field 'customFormat'.
    **/
    public boolean isCustomFormat(
    ) {
        return this._customFormat;
    }

    /**
     * Returns the value of field 'customHeight'. The field
     * 'customHeight' has the following description: When set it
     * indicates the row height is used instead of the default
     * row height.
     * 
     * @return boolean
     * @return the value of field 'customHeight'.
    **/
    public boolean isCustomHeight(
    ) {
        return this._customHeight;
    }

    /**
     * Returns the value of field 'hidden'. The field 'hidden' has
     * the following description: When set the row will be
     * hidden.
     * 
     * @return boolean
     * @return the value of field 'hidden'.
    **/
    public boolean isHidden(
    ) {
        return this._hidden;
    }

    /**
     * Returns the value of field 'ph'.
     * 
     * @return boolean
     * @return the value of field 'ph'.
    **/
    public boolean isPh(
    ) {
        return this._ph;
    }

    /**
     * Returns the value of field 'thickBot'.
     * 
     * @return boolean
     * @return the value of field 'thickBot'.
    **/
    public boolean isThickBot(
    ) {
        return this._thickBot;
    }

    /**
     * Returns the value of field 'thickTop'.
     * 
     * @return boolean
     * @return the value of field 'thickTop'.
    **/
    public boolean isThickTop(
    ) {
        return this._thickTop;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
    **/
    public boolean isValid(
    ) {
        // Any schema violation reported by the Castor validator becomes false. Only
        // ValidationException is caught, so other runtime exceptions still propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateC.
     * 
     * @return an Iterator over all possible elements in this
     * collection
    **/
    public java.util.Iterator iterateC(
    ) {
        // The iterator is live and fail-fast. Its remove() does change the row's cell list.
        return _cList.iterator();
    }

    /**
     * Method iterateSpans.
     * 
     * @return an Iterator over all possible elements in this
     * collection
    **/
    public java.util.Iterator iterateSpans(
    ) {
        return _spansList.iterator();
    }

    /**
     * Empties the cell list in place. References previously obtained from iterateC() become
     * invalid.
     */
    public void removeAllC(
    ) {
        _cList.clear();
    }

    public void removeAllSpans(
    ) {
        _spansList.clear();
    }

    /**
     * Removes only the first element equal to the argument and reports whether one was found.
     */
    public boolean removeC(
            final C vC) {
        boolean removed = _cList.remove(vC);
        return removed;
    }

    /**
     * Unlike getC, no custom check is made here. ArrayList throws IndexOutOfBoundsException itself
     * for an index outside 0..size-1.
     */
    public C removeCAt(
            final int index) {
        java.lang.Object obj = _cList.remove(index);
        return (C) obj;
    }

    /**
     * Matching uses String.equals, so only the first equal span string is removed.
     */
    public boolean removeSpans(
            final java.lang.String vSpans) {
        boolean removed = _spansList.remove(vSpans);
        return removed;
    }

    public java.lang.String removeSpansAt(
            final int index) {
        java.lang.Object obj = _spansList.remove(index);
        return (String) obj;
    }

    /**
     * Replacement only. The index must already exist, so this cannot grow the list.
     */
    public void setC(
            final int index,
            final C vC)
    throws IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _cList.size()) {
            throw new IndexOutOfBoundsException("setC: Index value '" + index + "' not in range [0.." + (_cList.size() - 1) + "]");
        }

        _cList.set(index, vC);
    }

    /**
     * The list is cleared before the array is read. A null array therefore leaves the row with no
     * cells and then throws NullPointerException. Elements are copied by reference.
     */
    public void setC(
            final C[] vCArray) {
        //-- copy array
        _cList.clear();

        for (int i = 0; i < vCArray.length; i++) {
                _cList.add(vCArray[i]);
        }
    }

    /**
     * Sets the value of field 'CT_RowExtLst'. The field
     * 'CT_RowExtLst' has the following description: extLst
     * 
     * @param CT_RowExtLst the value of field 'CT_RowExtLst'.
    **/
    public void setCT_RowExtLst(
            final CT_RowExtLst CT_RowExtLst) {
        // Stores the reference as given. Null is accepted, and no presence flag is kept for this
        // element.
        this._CT_RowExtLst = CT_RowExtLst;
    }

    /**
     * Sets the value of field 'collapsed'. The field 'collapsed'
     * has the following description: Specifies the outline
     *  collapse where outlevel is greater.
     * 
     * @param collapsed the value of field 'collapsed'.
    **/
    public void setCollapsed(
            final boolean collapsed) {
        // Sets the value and marks it present together, so hasCollapsed() becomes true even when
        // false is passed.
        this._collapsed = collapsed;
        this._has_collapsed = true;
    }

    /**
     * Sets the value of field 'customFormat'. The field
     * 'customFormat' has the following description: When set the
     * default style for this row is applied. This also occurs for
     * all newly added cells in this row.
     * 
     * @param customFormat the value of field 'customFormat'.
    **/
    public void setCustomFormat(
            final boolean customFormat) {
        this._customFormat = customFormat;
        this._has_customFormat = true;
    }

    /**
     * Sets the value of field 'customHeight'. The field
     * 'customHeight' has the following description: When set it
     * indicates the row height is used instead of the default
     * row height.
     * 
     * @param customHeight the value of field 'customHeight'.
    **/
    public void setCustomHeight(
            final boolean customHeight) {
        this._customHeight = customHeight;
        this._has_customHeight = true;
    }

    /**
     * Sets the value of field 'hidden'. The field 'hidden' has the
     * following description: When set the row will be hidden.
     * 
     * @param hidden the value of field 'hidden'.
    **/
    public void setHidden(
            final boolean hidden) {
        this._hidden = hidden;
        this._has_hidden = true;
    }

    /**
     * Sets the value of field 'ht'. The field 'ht' has the
     * following description: Row Height. This is measured in point
     *  size.
     * 
     * @param ht the value of field 'ht'.
    **/
    public void setHt(
            final double ht) {
        // Any double is stored, including negative values and NaN. Range rules are left to
        // validate().
        this._ht = ht;
        this._has_ht = true;
    }

    /**
     * Sets the value of field 'outlineLevel'. The field
     * 'outlineLevel' has the following description: Specifies the
     * Outline Level of the row. Outlevel = 1 for the first level,
     *  2 for the second level... The default is 0, in which case no
     *  outlining.
     * 
     * @param outlineLevel the value of field 'outlineLevel'.
    **/
    public void setOutlineLevel(
            final short outlineLevel) {
        // Short is accepted unchecked here. Limits are left to the schema validation.
        this._outlineLevel = outlineLevel;
        this._has_outlineLevel = true;
    }

    /**
     * Sets the value of field 'ph'.
     * 
     * @param ph the value of field 'ph'.
    **/
    public void setPh(
            final boolean ph) {
        this._ph = ph;
        this._has_ph = true;
    }

    /**
     * Sets the value of field 'r'. The field 'r' has the following
     * description: Row Index. Indicates the row number in the
     * worksheet.
     * 
     * @param r the value of field 'r'.
    **/
    public void setR(
            final long r) {
        // Stores any long, including 0 and negatives. Marks the row number present.
        this._r = r;
        this._has_r = true;
    }

    /**
     * Sets the value of field 's'. The field 's' has the following
     * description: Style Index.
     * 
     * @param s the value of field 's'.
    **/
    public void setS(
            final long s) {
        this._s = s;
        this._has_s = true;
    }

    /**
     * Same as setC: only existing positions 0..size-1 can be replaced.
     */
    public void setSpans(
            final int index,
            final java.lang.String vSpans)
    throws IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _spansList.size()) {
            throw new IndexOutOfBoundsException("setSpans: Index value '" + index + "' not in range [0.." + (_spansList.size() - 1) + "]");
        }

        _spansList.set(index, vSpans);
    }

    /**
     * Clears first, so a null array leaves the spans empty before the NullPointerException.
     */
    public void setSpans(
            final java.lang.String[] vSpansArray) {
        //-- copy array
        _spansList.clear();

        for (int i = 0; i < vSpansArray.length; i++) {
                _spansList.add(vSpansArray[i]);
        }
    }

    /**
     * Sets the value of field 'thickBot'.
     * 
     * @param thickBot the value of field 'thickBot'.
    **/
    public void setThickBot(
            final boolean thickBot) {
        this._thickBot = thickBot;
        this._has_thickBot = true;
    }

    /**
     * Sets the value of field 'thickTop'.
     * 
     * @param thickTop the value of field 'thickTop'.
    **/
    public void setThickTop(
            final boolean thickTop) {
        this._thickTop = thickTop;
        this._has_thickTop = true;
    }

    /**
     * Delegates to Castor's Validator, which throws ValidationException on the first schema
     * violation it finds.
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
