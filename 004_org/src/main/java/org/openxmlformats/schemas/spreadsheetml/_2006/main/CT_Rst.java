package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.Collections;

/**
 * Rich string with optional plain text, a list of runs and a list of phonetic runs. Neither list
 * carries a presence flag, so an empty list stands for absence.
 */
public abstract class CT_Rst implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
      * Text
     * 
    **/
    private java.lang.String _t;

    /**
      * Rich Text Run
     * 
    **/
    private java.util.List _rList;

    /**
     * Phonetic run list. It is kept separate from _rList, and the two lists' positions are
     * independent.
     */
    private java.util.List _rPhList;

    /**
      * Item Phonetic Properties
     * 
    **/
    private CT_RstPhoneticPr _CT_RstPhoneticPr;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Rst() {
        // Both lists are created up front so that every accessor can use them without null checks.
        // The text starts as null.
        super();
        _rList = new java.util.ArrayList();
        _rPhList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addR(
            final R vR)
    throws java.lang.IndexOutOfBoundsException {
        // Appends a run. Null and repeated runs are stored as given.
        _rList.add(vR);
    }

    public void addR(
            final int index,
            final R vR)
    throws java.lang.IndexOutOfBoundsException {
        // Index 0..size inclusive is allowed. Anything else throws from ArrayList.
        _rList.add(index, vR);
    }

    public void addRPh(
            final RPh vRPh)
    throws java.lang.IndexOutOfBoundsException {
        _rPhList.add(vRPh);
    }

    public void addRPh(
            final int index,
            final RPh vRPh)
    throws java.lang.IndexOutOfBoundsException {
        _rPhList.add(index, vRPh);
    }

    /**
     * Method enumerateR.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
    **/
    public java.util.Enumeration enumerateR(
    ) {
        // Live and fail-fast if runs are added or removed during enumeration.
        return Collections.enumeration(_rList);
    }

    /**
     * Method enumerateRPh.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
    **/
    public java.util.Enumeration enumerateRPh(
    ) {
        return Collections.enumeration(_rPhList);
    }

    /**
     * Returns the value of field 'CT_RstPhoneticPr'. The field
     * 'CT_RstPhoneticPr' has the following description: Item
     * Phonetic Properties
     * 
     * @return CT_RstPhoneticPr
     * @return the value of field 'CT_RstPhoneticPr'.
    **/
    public CT_RstPhoneticPr getCT_RstPhoneticPr(
    ) {
        return this._CT_RstPhoneticPr;
    }

    /**
     * Explicit check gives a message naming getR. An empty list reports "[0..-1]".
     */
    public R getR(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _rList.size()) {
            throw new IndexOutOfBoundsException("getR: Index value '" + index + "' not in range [0.." + (_rList.size() - 1) + "]");
        }

        return (R) _rList.get(index);
    }

    /**
     * Returns a fresh array sized to the list, empty rather than null when no runs exist.
     */
    public R[] getR(
    ) {
        R[] array = new R[0];
        return (R[]) _rList.toArray(array);
    }

    public int getRCount(
    ) {
        return _rList.size();
    }

    /**
     * Same bounds rule as getR, applied to the phonetic list.
     */
    public RPh getRPh(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _rPhList.size()) {
            throw new IndexOutOfBoundsException("getRPh: Index value '" + index + "' not in range [0.." + (_rPhList.size() - 1) + "]");
        }

        return (RPh) _rPhList.get(index);
    }

    public RPh[] getRPh(
    ) {
        RPh[] array = new RPh[0];
        return (RPh[]) _rPhList.toArray(array);
    }

    public int getRPhCount(
    ) {
        return _rPhList.size();
    }

    /**
     * Returns the value of field 't'. The field 't' has the
     * following description: Text
     * 
     * @return String
     * @return the value of field 't'.
    **/
    public java.lang.String getT(
    ) {
        // Null until setT is called, since there is no presence flag for the text.
        return this._t;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
    **/
    public boolean isValid(
    ) {
        // Returns false for any schema violation the validator reports. It does not say which one.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateR.
     * 
     * @return an Iterator over all possible elements in this
     * collection
    **/
    public java.util.Iterator iterateR(
    ) {
        return _rList.iterator();
    }

    /**
     * Method iterateRPh.
     * 
     * @return an Iterator over all possible elements in this
     * collection
    **/
    public java.util.Iterator iterateRPh(
    ) {
        return _rPhList.iterator();
    }

    public void removeAllR(
    ) {
        _rList.clear();
    }

    public void removeAllRPh(
    ) {
        _rPhList.clear();
    }

    /**
     * Removes only the first run equal to the argument.
     */
    public boolean removeR(
            final R vR) {
        boolean removed = _rList.remove(vR);
        return removed;
    }

    /**
     * No local bound check is made. ArrayList throws for an index outside 0..size-1.
     */
    public R removeRAt(
            final int index) {
        java.lang.Object obj = _rList.remove(index);
        return (R) obj;
    }

    public boolean removeRPh(
            final RPh vRPh) {
        boolean removed = _rPhList.remove(vRPh);
        return removed;
    }

    public RPh removeRPhAt(
            final int index) {
        java.lang.Object obj = _rPhList.remove(index);
        return (RPh) obj;
    }

    /**
     * Sets the value of field 'CT_RstPhoneticPr'. The field
     * 'CT_RstPhoneticPr' has the following description: Item
     * Phonetic Properties
     * 
     * @param CT_RstPhoneticPr the value of field 'CT_RstPhoneticPr'.
    **/
    public void setCT_RstPhoneticPr(
            final CT_RstPhoneticPr CT_RstPhoneticPr) {
        this._CT_RstPhoneticPr = CT_RstPhoneticPr;
    }

    /**
     * Can only replace existing positions, never append.
     */
    public void setR(
            final int index,
            final R vR)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _rList.size()) {
            throw new IndexOutOfBoundsException("setR: Index value '" + index + "' not in range [0.." + (_rList.size() - 1) + "]");
        }

        _rList.set(index, vR);
    }

    /**
     * Clearing happens before the loop, so a null array empties the runs and then throws.
     */
    public void setR(
            final R[] vRArray) {
        //-- copy array
        _rList.clear();

        for (int i = 0; i < vRArray.length; i++) {
                _rList.add(vRArray[i]);
        }
    }

    public void setRPh(
            final int index,
            final RPh vRPh)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _rPhList.size()) {
            throw new IndexOutOfBoundsException("setRPh: Index value '" + index + "' not in range [0.." + (_rPhList.size() - 1) + "]");
        }

        _rPhList.set(index, vRPh);
    }

    /**
     * Same clear-then-copy order as setR, applied to phonetic runs.
     */
    public void setRPh(
            final RPh[] vRPhArray) {
        //-- copy array
        _rPhList.clear();

        for (int i = 0; i < vRPhArray.length; i++) {
                _rPhList.add(vRPhArray[i]);
        }
    }

    /**
     * Sets the value of field 't'. The field 't' has the following
     * description: Text
     * 
     * @param t the value of field 't'.
    **/
    public void setT(
            final java.lang.String t) {
        // Accepts null, which returns the text to its unset state.
        this._t = t;
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
