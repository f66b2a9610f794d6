package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Abstract holder for an ordered list of IgnoredError entries plus an optional extension-list
 * object.
 */
public abstract class CT_IgnoredErrors implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_IgnoredErrors() {
        super();
        // The list is created here and never reassigned, so it is never null.
        this._ignoredErrorList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addIgnoredError(org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError vIgnoredError)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends; null and duplicate entries are not rejected.
        this._ignoredErrorList.add(vIgnoredError);
    }

    /**
     * An index from 0 to size inclusive is valid; any other index makes the list throw
     * IndexOutOfBoundsException.
     */
    public void addIgnoredError(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError vIgnoredError)
        throws java.lang.IndexOutOfBoundsException
    {
        this._ignoredErrorList.add(index, vIgnoredError);
    }

    /**
     * Method enumerateIgnoredError.
     * 
     * @return an Enumeration over all
     * org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError
     * elements
     */
    public java.util.Enumeration enumerateIgnoredError()
    {
        // Backed by the live list, so modifying it during enumeration gives undefined results.
        return java.util.Collections.enumeration(this._ignoredErrorList);
    }

    /**
     * Returns the value of field 'CT_IgnoredErrorsExtLst'.
     * 
     * @return the value of field 'CT_IgnoredErrorsExtLst'.
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IgnoredErrorsExtLst getCT_IgnoredErrorsExtLst()
    {
        // Null until setCT_IgnoredErrorsExtLst is called; there is no has-flag for this field.
        return this._CT_IgnoredErrorsExtLst;
    }

    /**
     * 
     * 
     * @param index
     * @return the value of the
     * org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError
     * at the given index
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError getIgnoredError(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ( (index < 0) || (index >= this._ignoredErrorList.size()) ) {
            // With an empty list the reported range is [0..-1].
            throw new IndexOutOfBoundsException("getIgnoredError: Index value '" + index + "' not in range [0.." + (this._ignoredErrorList.size() - 1) + "]");
        }

        return (org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError) _ignoredErrorList.get(index);
    }

    /**
     * Method getIgnoredError. Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError[] getIgnoredError()
    {
        // Using a zero-length typed array means the result has the runtime type IgnoredError[] and
        // exactly the list's size.
        org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError[] array = new org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError[0];
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError[]) this._ignoredErrorList.toArray(array);
    }

    /**
     * Method getIgnoredErrorCount.
     * 
     * @return the size of this collection
     */
    public int getIgnoredErrorCount()
    {
        return this._ignoredErrorList.size();
    }

    /**
     * Any validation failure becomes false, and its details are dropped.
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

    /**
     * Method iterateIgnoredError.
     * 
     * @return an Iterator over all
     * org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError
     * elements
     */
    public java.util.Iterator iterateIgnoredError()
    {
        return this._ignoredErrorList.iterator();
    }

    public void removeAllIgnoredError()
    {
        this._ignoredErrorList.clear();
    }

    /**
     * Method removeIgnoredError.
     * 
     * @param vIgnoredError
     * @return true if the object was removed from the collection.
     */
    public boolean removeIgnoredError(org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError vIgnoredError)
    {
        // Removes the first entry for which equals matches; returns false if none did.
        boolean removed = _ignoredErrorList.remove(vIgnoredError);
        return removed;
    }

    /**
     * Method removeIgnoredErrorAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError removeIgnoredErrorAt(int index)
    {
        // No explicit range check here, so the list's own exception reports a bad index.
        java.lang.Object obj = this._ignoredErrorList.remove(index);
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError) obj;
    }

    /**
     * Sets the value of field 'CT_IgnoredErrorsExtLst'.
     * 
     * @param CT_IgnoredErrorsExtLst the value of field
     * 'CT_IgnoredErrorsExtLst'.
     */
    public void setCT_IgnoredErrorsExtLst(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IgnoredErrorsExtLst CT_IgnoredErrorsExtLst)
    {
        // Null is accepted and clears the extension list.
        this._CT_IgnoredErrorsExtLst = CT_IgnoredErrorsExtLst;
    }

    public void setIgnoredError(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError vIgnoredError)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ( (index < 0) || (index >= this._ignoredErrorList.size()) ) {
            // Replace-only: the index must already exist, so size itself is rejected.
            throw new IndexOutOfBoundsException("setIgnoredError: Index value '" + index + "' not in range [0.." + (this._ignoredErrorList.size() - 1) + "]");
        }

        this._ignoredErrorList.set(index, vIgnoredError);
    }

    /**
     * Clears the list before copying from the array. A null array leaves the list empty and then
     * throws NullPointerException.
     */
    public void setIgnoredError(org.openxmlformats.schemas.spreadsheetml._2006.main.IgnoredError[] vIgnoredErrorArray)
    {
        //-- copy array
        _ignoredErrorList.clear();

        for (int i = 0; i < vIgnoredErrorArray.length; i++) {
                this._ignoredErrorList.add(vIgnoredErrorArray[i]);
        }
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }


      //-----------/
     //- Members -/
    //-----------/

    /**
     * Field _CT_IgnoredErrorsExtLst
     */
    private org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IgnoredErrorsExtLst _CT_IgnoredErrorsExtLst;

    /**
     * Field _ignoredErrorList
     */
    private java.util.List _ignoredErrorList;

}
