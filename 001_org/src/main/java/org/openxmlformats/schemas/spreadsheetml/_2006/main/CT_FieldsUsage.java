package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Class for CT_FieldsUsage.
**/

public abstract class CT_FieldsUsage implements java.io.Serializable
{

    /**
     * Keeps the last value given to setCount even after deleteCount; consult hasCount first.
     */
    private long _count;

    /**
     * keeps track of state for field: _count
     */
    private boolean _has_count;

    /**
     * Raw List: a non-FieldUsage element would fail at the cast on read. Nulls and duplicates are
     * accepted.
     */
    private java.util.List _fieldUsageList = new ArrayList<FieldUsage>();


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_FieldsUsage() {
        super();
    } //-- org.openxmlformats.schemas.spreadsheetml._2006.main.CT_FieldsUsage()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vFieldUsage
    **/
    public void addFieldUsage(FieldUsage vFieldUsage)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends without checks; the declared exception never occurs here.
        _fieldUsageList.add(vFieldUsage);
    } //-- void addFieldUsage(FieldUsage) 

    /**
     * 
     * 
     * @param index
     * @param vFieldUsage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void addFieldUsage(int index, FieldUsage vFieldUsage)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may equal size to append; a negative index or one above size is rejected by the
        // list.
        _fieldUsageList.add(index, vFieldUsage);
    } //-- void addFieldUsage(int, FieldUsage) 

    /**
     * Method deleteCount.
     */
    public void deleteCount()
    {
        // Clears only the flag; getCount still returns the previous number.
        this._has_count= false;
    } //-- void deleteCount() 

    /**
     * Method enumerateFieldUsage.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateFieldUsage()
    {
        // Reads the live list, so changes during enumeration can fail.
        return java.util.Collections.enumeration(_fieldUsageList);
    } //-- java.util.Enumeration enumerateFieldUsage() 

    /**
     * Returns the value of field 'count'.
     * 
     * @return the value of field 'count'.
     */
    public long getCount()
    {
        return this._count;
    } //-- long getCount() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the FieldUsage at the given index
    **/
    public FieldUsage getFieldUsage(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _fieldUsageList.size()) {
            // An empty list yields the range text [0..-1].
            throw new IndexOutOfBoundsException("getFieldUsage: Index value '" + index + "' not in range [0.." + (_fieldUsageList.size() - 1) + "]");
        }
        
        return (FieldUsage) _fieldUsageList.get(index);
    } //-- FieldUsage getFieldUsage(int) 

    /**
     * Method getFieldUsage.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public FieldUsage[] getFieldUsage()
    {
        // The zero-length array makes toArray return a newly allocated copy.
        FieldUsage[] array = new FieldUsage[0];
        return (FieldUsage[]) this._fieldUsageList.toArray(array);
    } //-- FieldUsage[] getFieldUsage() 

    /**
     * Method getFieldUsageCount.
     * 
     * @return the size of this collection
     */
    public int getFieldUsageCount()
    {
        return this._fieldUsageList.size();
    } //-- int getFieldUsageCount() 

    /**
     * Method hasCount.
     * 
     * @return true if the field 'count' has been set
     */
    public boolean hasCount()
    {
        return this._has_count;
    } //-- boolean hasCount() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException maps to false; other exceptions escape.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateFieldUsage.
     * 
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator iterateFieldUsage()
    {
        return _fieldUsageList.iterator();
    } //-- java.util.Iterator iterateFieldUsage() 

    public void removeAllFieldUsage()
    {
        _fieldUsageList.clear();
    } //-- void removeAllFieldUsage() 

    /**
     * Method removeFieldUsage.
     * 
     * @param vFieldUsage
     * @return true if the object was removed from the collection.
     */
    public boolean removeFieldUsage(FieldUsage vFieldUsage)
    {
        // Removes the first equal element only.
        boolean removed = _fieldUsageList.remove(vFieldUsage);
        return removed;
    } //-- boolean removeFieldUsage(FieldUsage) 

    /**
     * Method removeFieldUsageAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public FieldUsage removeFieldUsageAt(int index)
    {
        // An out-of-range index throws from the list, without the formatted message.
        java.lang.Object obj = _fieldUsageList.remove(index);
        return (FieldUsage) obj;
    } //-- FieldUsage removeFieldUsageAt(int) 

    /**
     * Sets the value of field 'count'.
     * 
     * @param count the value of field 'count'.
     */
    public void setCount(long count)
    {
        this._count = count;
        // Set even for 0, so an explicit 0 differs from an absent count.
        this._has_count = true;
    } //-- void setCount(long) 

    /**
     * 
     * 
     * @param index
     * @param vFieldUsage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void setFieldUsage(int index, FieldUsage vFieldUsage)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _fieldUsageList.size()) {
            throw new IndexOutOfBoundsException("setFieldUsage: Index value '" + index + "' not in range [0.." + (_fieldUsageList.size() - 1) + "]");
        }
        
        _fieldUsageList.set(index, vFieldUsage);
    } //-- void setFieldUsage(int, FieldUsage) 

    /**
     * 
     * 
     * @param vFieldUsageArray
     */
    public void setFieldUsage(FieldUsage[] vFieldUsageArray)
    {
        //-- copy array
        _fieldUsageList.clear();
        
        // A null array throws after the clear, leaving the list empty.
        for (int i = 0; i < vFieldUsageArray.length; i++) {
                _fieldUsageList.add(vFieldUsageArray[i]);
        }
    } //-- void setFieldUsage(FieldUsage[]) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
