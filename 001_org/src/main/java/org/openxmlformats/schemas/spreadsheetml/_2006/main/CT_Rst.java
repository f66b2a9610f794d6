package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * 
 * 		CT_Rst
 *       
 */
public abstract class CT_Rst implements java.io.Serializable {
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _t;

    private java.util.List _rList;

    private java.util.List _rPhList;

    private CT_RstPhoneticPr _CT_RstPhoneticPr;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Rst() {
        super();
        // The text field and phonetic properties start as null; only the two lists are created.
        _rList = new ArrayList();
        _rPhList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vR
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addR(
            final R vR)
    throws java.lang.IndexOutOfBoundsException {
        _rList.add(vR);
    }

    /**
     * 
     * 
     * @param index
     * @param vR
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addR(
            final int index,
            final R vR)
    throws java.lang.IndexOutOfBoundsException {
        _rList.add(index, vR);
    }

    /**
     * 
     * 
     * @param vRPh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRPh(
            final RPh vRPh)
    throws java.lang.IndexOutOfBoundsException {
        _rPhList.add(vRPh);
    }

    /**
     * 
     * 
     * @param index
     * @param vRPh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRPh(
            final int index,
            final RPh vRPh)
    throws java.lang.IndexOutOfBoundsException {
        _rPhList.add(index, vRPh);
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateR(
    ) {
        return java.util.Collections.enumeration(_rList);
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateRPh(
    ) {
        return java.util.Collections.enumeration(_rPhList);
    }

    /**
     * Returns the value of field 'CT_RstPhoneticPr'.
     * 
     * @return CT_RstPhoneticPr
     * @return the value of field 'CT_RstPhoneticPr'.
     */
    public CT_RstPhoneticPr getCT_RstPhoneticPr(
    ) {
        return this._CT_RstPhoneticPr;
    }

    /**
     * 
     * 
     * @param index
     * @return R
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public R getR(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _rList.size()) {
            return (R) _rList.get(index);
        }
        
        // An empty run list gives the range text "[0..-1]".
        throw new IndexOutOfBoundsException("getR: Index value '" + index + "' not in range [0.." + (_rList.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return R
     */
    public R[] getR(
    ) {
        R[] array = new R[0];
        // Returns a detached, correctly typed snapshot of the runs.
        return (R[]) this._rList.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getRCount(
    ) {
        return this._rList.size();
    }

    /**
     * 
     * 
     * @param index
     * @return RPh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public RPh getRPh(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _rPhList.size()) {
            return (RPh) _rPhList.get(index);
        }
        
        throw new IndexOutOfBoundsException("getRPh: Index value '" + index + "' not in range [0.." + (_rPhList.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return RPh
     */
    public RPh[] getRPh(
    ) {
        RPh[] array = new RPh[0];
        // Same snapshot behaviour as getR(); later changes to the phonetic runs are not reflected.
        return (RPh[]) this._rPhList.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getRPhCount(
    ) {
        return this._rPhList.size();
    }

    /**
     * Returns the value of field 't'.
     * 
     * @return String
     * @return the value of field 't'.
     */
    public java.lang.String getT(
    ) {
        // Returns null until setT is called; there is no presence flag for 't', so null means
        // unset.
        return this._t;
    }

    /**
     * Method isValid.
     * 
     * @return true if this CT_Rst is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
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
    public java.util.Iterator iterateR(
    ) {
        return this._rList.iterator();
    }

    /**
     * 
     * 
     * @return an Iterator over the elements of the collection
     */
    public java.util.Iterator iterateRPh(
    ) {
        return this._rPhList.iterator();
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
     * Method removeR.
     * 
     * @param vR
     * @return true if the object was removed from the collection.
     */
    public boolean removeR(
            final R vR) {
        boolean removed = _rList.remove(vR);
        return removed;
    }

    /**
     * Method removeRAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public R removeRAt(
            final int index) {
        // No explicit bounds check; an invalid index throws from the list without the range
        // message.
        java.lang.Object obj = _rList.remove(index);
        return (R) obj;
    }

    /**
     * Method removeRPh.
     * 
     * @param vRPh
     * @return true if the object was removed from the collection.
     */
    public boolean removeRPh(
            final RPh vRPh) {
        boolean removed = _rPhList.remove(vRPh);
        return removed;
    }

    /**
     * Method removeRPhAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public RPh removeRPhAt(
            final int index) {
        java.lang.Object obj = _rPhList.remove(index);
        return (RPh) obj;
    }

    /**
     * Sets the value of field 'CT_RstPhoneticPr'.
     * 
     * @param CT_RstPhoneticPr the value of field 'CT_RstPhoneticPr'
     */
    public void setCT_RstPhoneticPr(
            final CT_RstPhoneticPr CT_RstPhoneticPr) {
        // Null is accepted and simply clears the phonetic properties.
        this._CT_RstPhoneticPr = CT_RstPhoneticPr;
    }

    /**
     * 
     * 
     * @param index
     * @param vR
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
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
     * 
     * 
     * @param vRArray
     */
    public void setR(
            final R[] vRArray) {
        //-- copy array
        _rList.clear();
        
        // Runs are cleared first, so a null array leaves the string with no runs before the
        // exception.
        for (int i = 0; i < vRArray.length; i++) {
                _rList.add(vRArray[i]);
        }
    }

    /**
     * 
     * 
     * @param index
     * @param vRPh
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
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
     * 
     * 
     * @param vRPhArray
     */
    public void setRPh(
            final RPh[] vRPhArray) {
        //-- copy array
        _rPhList.clear();
        
        // Same clear-then-copy order as setR; null elements are stored as they are.
        for (int i = 0; i < vRPhArray.length; i++) {
                _rPhList.add(vRPhArray[i]);
        }
    }

    /**
     * Sets the value of field 't'.
     * 
     * @param t the value of field 't'.
     */
    public void setT(
            final java.lang.String t) {
        // Stores the reference as given; null is allowed and reads back as unset.
        this._t = t;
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
