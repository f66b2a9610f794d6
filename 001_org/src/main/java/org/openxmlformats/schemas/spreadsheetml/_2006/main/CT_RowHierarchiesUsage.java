package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * 
 * 		CT_RowHierarchiesUsage
 *       
 */
public abstract class CT_RowHierarchiesUsage implements java.io.Serializable {
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Number of items. 
     */
    private long _count;

    /**
     * keeps track of state for field: _count
     */
    private boolean _has_count;

    private java.util.List _rowHierarchyUsageList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_RowHierarchiesUsage() {
        super();
        // Unlike CT_RowFields, count is not set here, so hasCount() stays false until setCount is
        // called.
        _rowHierarchyUsageList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vRowHierarchyUsage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRowHierarchyUsage(
            final RowHierarchyUsage vRowHierarchyUsage)
    throws java.lang.IndexOutOfBoundsException {
        _rowHierarchyUsageList.add(vRowHierarchyUsage);
    }

    /**
     * 
     * 
     * @param index
     * @param vRowHierarchyUsage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRowHierarchyUsage(
            final int index,
            final RowHierarchyUsage vRowHierarchyUsage)
    throws java.lang.IndexOutOfBoundsException {
        _rowHierarchyUsageList.add(index, vRowHierarchyUsage);
    }

    public void deleteCount(
    ) {
        this._has_count= false;
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateRowHierarchyUsage(
    ) {
        return java.util.Collections.enumeration(_rowHierarchyUsageList);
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
        // An unset count reads as 0; check hasCount(), and note that count is never synced with
        // the list size.
        return this._count;
    }

    /**
     * 
     * 
     * @param index
     * @return RowHierarchyUsage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public RowHierarchyUsage getRowHierarchyUsage(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _rowHierarchyUsageList.size()) {
            return (RowHierarchyUsage) _rowHierarchyUsageList.get(index);
        }
        
        // For an empty list the message reads "[0..-1]".
        throw new IndexOutOfBoundsException("getRowHierarchyUsage: Index value '" + index + "' not in range [0.." + (_rowHierarchyUsageList.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return RowHierarchyUsage
     */
    public RowHierarchyUsage[] getRowHierarchyUsage(
    ) {
        RowHierarchyUsage[] array = new RowHierarchyUsage[0];
        // The zero-length typed array yields a new correctly typed array detached from the list.
        return (RowHierarchyUsage[]) this._rowHierarchyUsageList.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getRowHierarchyUsageCount(
    ) {
        return this._rowHierarchyUsageList.size();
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
     * @return true if this CT_RowHierarchiesUsage is valid
     * according to the schema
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
    public java.util.Iterator iterateRowHierarchyUsage(
    ) {
        return this._rowHierarchyUsageList.iterator();
    }

    public void removeAllRowHierarchyUsage(
    ) {
        _rowHierarchyUsageList.clear();
    }

    /**
     * Method removeRowHierarchyUsage.
     * 
     * @param vRowHierarchyUsage
     * @return true if the object was removed from the collection.
     */
    public boolean removeRowHierarchyUsage(
            final RowHierarchyUsage vRowHierarchyUsage) {
        boolean removed = _rowHierarchyUsageList.remove(vRowHierarchyUsage);
        return removed;
    }

    /**
     * Method removeRowHierarchyUsageAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public RowHierarchyUsage removeRowHierarchyUsageAt(
            final int index) {
        // Relies on the list's own bounds check, so the message differs from the get and set
        // methods.
        java.lang.Object obj = _rowHierarchyUsageList.remove(index);
        return (RowHierarchyUsage) obj;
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
     * @param index
     * @param vRowHierarchyUsage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setRowHierarchyUsage(
            final int index,
            final RowHierarchyUsage vRowHierarchyUsage)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _rowHierarchyUsageList.size()) {
            throw new IndexOutOfBoundsException("setRowHierarchyUsage: Index value '" + index + "' not in range [0.." + (_rowHierarchyUsageList.size() - 1) + "]");
        }
        
        _rowHierarchyUsageList.set(index, vRowHierarchyUsage);
    }

    /**
     * 
     * 
     * @param vRowHierarchyUsageArray
     */
    public void setRowHierarchyUsage(
            final RowHierarchyUsage[] vRowHierarchyUsageArray) {
        //-- copy array
        _rowHierarchyUsageList.clear();
        
        // Clears before copying; a null array empties the list and then throws.
        for (int i = 0; i < vRowHierarchyUsageArray.length; i++) {
                _rowHierarchyUsageList.add(vRowHierarchyUsageArray[i]);
        }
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
