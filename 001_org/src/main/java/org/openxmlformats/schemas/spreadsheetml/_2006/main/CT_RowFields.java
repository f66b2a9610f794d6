package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * 
 * 		CT_RowFields
 *       
 */
public abstract class CT_RowFields implements java.io.Serializable {
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Number of items. 
     */
    private long _count = 0L;

    /**
     * keeps track of state for field: _count
     */
    private boolean _has_count;

    private java.util.List _CT_RowFieldsFieldList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_RowFields() {
        super();
        // Calling setCount marks count as present from the start, so hasCount() is true with value
        // 0 until deleteCount() is called.
        this.setCount(0L);
        _CT_RowFieldsFieldList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vCT_RowFieldsField
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCT_RowFieldsField(
            final CT_RowFieldsField vCT_RowFieldsField)
    throws java.lang.IndexOutOfBoundsException {
        _CT_RowFieldsFieldList.add(vCT_RowFieldsField);
    }

    /**
     * 
     * 
     * @param index
     * @param vCT_RowFieldsField
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCT_RowFieldsField(
            final int index,
            final CT_RowFieldsField vCT_RowFieldsField)
    throws java.lang.IndexOutOfBoundsException {
        _CT_RowFieldsFieldList.add(index, vCT_RowFieldsField);
    }

    public void deleteCount(
    ) {
        // Only the flag is cleared; getCount() still returns the last value.
        this._has_count= false;
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateCT_RowFieldsField(
    ) {
        return java.util.Collections.enumeration(_CT_RowFieldsFieldList);
    }

    /**
     * 
     * 
     * @param index
     * @return CT_RowFieldsField
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public CT_RowFieldsField getCT_RowFieldsField(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _CT_RowFieldsFieldList.size()) {
            return (CT_RowFieldsField) _CT_RowFieldsFieldList.get(index);
        }
        
        // The upper bound in the message is size - 1, giving "[0..-1]" for an empty list.
        throw new IndexOutOfBoundsException("getCT_RowFieldsField: Index value '" + index + "' not in range [0.." + (_CT_RowFieldsFieldList.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return CT_RowFieldsField
     */
    public CT_RowFieldsField[] getCT_RowFieldsField(
    ) {
        CT_RowFieldsField[] array = new CT_RowFieldsField[0];
        // Returns a copy of the fields; count is not updated to match when fields are added or
        // removed.
        return (CT_RowFieldsField[]) this._CT_RowFieldsFieldList.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getCT_RowFieldsFieldCount(
    ) {
        return this._CT_RowFieldsFieldList.size();
    }

    /**
     * Returns the value of field 'count'. The field 'count' has
     * the following description: Number of items. 
     * 
     * @return long
     * @return the value of field 'count'.
     */
    public long getCount(
    ) {
        return this._count;
    }

    /**
     * Method hasCount.
     * 
     * @return true if Count has been set
     */
    public boolean hasCount(
    ) {
        return this._has_count;
    }

    /**
     * Method isValid.
     * 
     * @return true if this CT_RowFields is valid according to the
     * schema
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
    public java.util.Iterator iterateCT_RowFieldsField(
    ) {
        return this._CT_RowFieldsFieldList.iterator();
    }

    public void removeAllCT_RowFieldsField(
    ) {
        _CT_RowFieldsFieldList.clear();
    }

    /**
     * Method removeCT_RowFieldsField.
     * 
     * @param vCT_RowFieldsField
     * @return true if the object was removed from the collection.
     */
    public boolean removeCT_RowFieldsField(
            final CT_RowFieldsField vCT_RowFieldsField) {
        boolean removed = _CT_RowFieldsFieldList.remove(vCT_RowFieldsField);
        return removed;
    }

    /**
     * Method removeCT_RowFieldsFieldAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public CT_RowFieldsField removeCT_RowFieldsFieldAt(
            final int index) {
        // No bounds check of its own; an invalid index throws from the list without the range
        // message.
        java.lang.Object obj = _CT_RowFieldsFieldList.remove(index);
        return (CT_RowFieldsField) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vCT_RowFieldsField
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setCT_RowFieldsField(
            final int index,
            final CT_RowFieldsField vCT_RowFieldsField)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _CT_RowFieldsFieldList.size()) {
            throw new IndexOutOfBoundsException("setCT_RowFieldsField: Index value '" + index + "' not in range [0.." + (_CT_RowFieldsFieldList.size() - 1) + "]");
        }
        
        _CT_RowFieldsFieldList.set(index, vCT_RowFieldsField);
    }

    /**
     * 
     * 
     * @param vCT_RowFieldsFieldArray
     */
    public void setCT_RowFieldsField(
            final CT_RowFieldsField[] vCT_RowFieldsFieldArray) {
        //-- copy array
        _CT_RowFieldsFieldList.clear();
        
        // The existing fields are cleared first, so a null array leaves the list empty before
        // failing.
        for (int i = 0; i < vCT_RowFieldsFieldArray.length; i++) {
                _CT_RowFieldsFieldList.add(vCT_RowFieldsFieldArray[i]);
        }
    }

    /**
     * Sets the value of field 'count'. The field 'count' has the
     * following description: Number of items. 
     * 
     * @param count the value of field 'count'.
     */
    public void setCount(
            final long count) {
        this._count = count;
        this._has_count = true;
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
