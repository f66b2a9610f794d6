package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.Collections;

/**
 * Shared string table: an ordered list of string items plus optional total and unique counts. The
 * counts are stored independently of the list size.
 */
public abstract class CT_Sst implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
      * String Item
     * 
    **/
    private java.util.List _siList;

    /**
      * Total String Count. If specified then it indicates the number of total
     *  strings in the share string table. This value is optional.
     * 
    **/
    private long _count;

    /**
      * keeps track of state for field: _count
    **/
    private boolean _has_count;

    /**
      * Unique String Count. If specified then it indicates the number of unique
     *  strings in the share string table. This value is optional.
     * 
    **/
    private long _uniqueCount;

    /**
      * keeps track of state for field: _uniqueCount
    **/
    private boolean _has_uniqueCount;

    /**
      * extLst
    **/
    private CT_SstExtLst _CT_SstExtLst;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Sst() {
        super();
        // The item list is created here. Both counts start at 0 with their presence flags false.
        _siList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addSi(
            final Si vSi)
    throws java.lang.IndexOutOfBoundsException {
        // Appends a string item without checking for duplicates. A string item's index is its
        // position in this list.
        _siList.add(vSi);
    }

    public void addSi(
            final int index,
            final Si vSi)
    throws java.lang.IndexOutOfBoundsException {
        // Inserting shifts every later item up by one, which changes the positions of those items.
        _siList.add(index, vSi);
    }

    /**
     * Clears only the flag. getCount() keeps the last stored value.
     */
    public void deleteCount(
    ) {
        this._has_count= false;
    }

    /**
     * getUniqueCount() still returns the old value after this.
     */
    public void deleteUniqueCount(
    ) {
        this._has_uniqueCount= false;
    }

    /**
     * Method enumerateSi.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
    **/
    public java.util.Enumeration enumerateSi(
    ) {
        // Fails fast if items are added or removed while enumerating.
        return Collections.enumeration(_siList);
    }

    /**
     * Returns the value of field 'CT_SstExtLst'. The field
     * 'CT_SstExtLst' has the following description: extLst
     * 
     * @return CT_SstExtLst
     * @return the value of field 'CT_SstExtLst'.
    **/
    public CT_SstExtLst getCT_SstExtLst(
    ) {
        return this._CT_SstExtLst;
    }

    /**
     * Returns the value of field 'count'. The field 'count' has the
     * following description: Total String Count. If specified then
     * it indicates the number of total strings in the share string
     *  table. This value is optional.
     * 
     * @return long
     * @return the value of field 'count'.
    **/
    public long getCount(
    ) {
        // Not derived from the list. For example, after three addSi calls this is still 0 unless
        // setCount was called.
        return this._count;
    }

    /**
     * An empty table reports the range "[0..-1]" in the exception message.
     */
    public Si getSi(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _siList.size()) {
            throw new IndexOutOfBoundsException("getSi: Index value '" + index + "' not in range [0.." + (_siList.size() - 1) + "]");
        }

        return (Si) _siList.get(index);
    }

    /**
     * Returns a fresh array, empty rather than null, and detached from the list.
     */
    public Si[] getSi(
    ) {
        Si[] array = new Si[0];
        return (Si[]) _siList.toArray(array);
    }

    public int getSiCount(
    ) {
        return _siList.size();
    }

    /**
     * Returns the value of field 'uniqueCount'. The field
     * 'uniqueCount' has the following description: Unique String
     * Count. If specified then it indicates the number of unique
     * strings in the share string table. This value is optional.
     * 
     * @return long
     * @return the value of field 'uniqueCount'.
    **/
    public long getUniqueCount(
    ) {
        // Independent of getSiCount(). Nothing here keeps the two in step.
        return this._uniqueCount;
    }

    /**
     * Method hasCount.
     * 
     * @return true if the field Count has been set
    **/
    public boolean hasCount(
    ) {
        return this._has_count;
    }

    /**
     * Method hasUniqueCount.
     * 
     * @return true if the field UniqueCount has been set
    **/
    public boolean hasUniqueCount(
    ) {
        return this._has_uniqueCount;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
    **/
    public boolean isValid(
    ) {
        // Any schema violation the validator reports yields false.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateSi.
     * 
     * @return an Iterator over all possible elements in this
     * collection
    **/
    public java.util.Iterator iterateSi(
    ) {
        return _siList.iterator();
    }

    public void removeAllSi(
    ) {
        _siList.clear();
    }

    /**
     * Removes the first equal item. Later items move down one position.
     */
    public boolean removeSi(
            final Si vSi) {
        boolean removed = _siList.remove(vSi);
        return removed;
    }

    /**
     * Shifts later items down by one. ArrayList throws for an index outside 0..size-1.
     */
    public Si removeSiAt(
            final int index) {
        java.lang.Object obj = _siList.remove(index);
        return (Si) obj;
    }

    /**
     * Sets the value of field 'CT_SstExtLst'. The field
     * 'CT_SstExtLst' has the following description: extLst
     * 
     * @param CT_SstExtLst the value of field 'CT_SstExtLst'.
    **/
    public void setCT_SstExtLst(
            final CT_SstExtLst CT_SstExtLst) {
        this._CT_SstExtLst = CT_SstExtLst;
    }

    /**
     * Sets the value of field 'count'. The field 'count' has the
     * following description: Total String Count. If specified then
     * it indicates the number of total strings in the share string
     *  table. This value is optional.
     * 
     * @param count the value of field 'count'.
    **/
    public void setCount(
            final long count) {
        // Marks the count present. No check is made against the number of items.
        this._count = count;
        this._has_count = true;
    }

    /**
     * Replaces in place, so other items keep their positions. Only existing positions 0..size-1
     * are allowed.
     */
    public void setSi(
            final int index,
            final Si vSi)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _siList.size()) {
            throw new IndexOutOfBoundsException("setSi: Index value '" + index + "' not in range [0.." + (_siList.size() - 1) + "]");
        }

        _siList.set(index, vSi);
    }

    /**
     * The list is cleared before copying. A null array leaves the table empty, then throws.
     */
    public void setSi(
            final Si[] vSiArray) {
        //-- copy array
        _siList.clear();

        for (int i = 0; i < vSiArray.length; i++) {
                _siList.add(vSiArray[i]);
        }
    }

    /**
     * Sets the value of field 'uniqueCount'. The field
     * 'uniqueCount' has the following description: Unique String
     * Count. If specified then it indicates the number of unique
     * strings in the share string table. This value is optional.
     * 
     * @param uniqueCount the value of field 'uniqueCount'.
    **/
    public void setUniqueCount(
            final long uniqueCount) {
        // Stored as given. Nothing enforces that it does not exceed the total count or the item
        // count.
        this._uniqueCount = uniqueCount;
        this._has_uniqueCount = true;
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
