package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Class for CT_Dxfs.
**/

public abstract class CT_Dxfs implements java.io.Serializable
{

    /**
     * Holds the last value given to setCount; it stays in place after deleteCount, so read it only
     * when hasCount is true.
     */
    private long _count;

    /**
     * keeps track of state for field: _count
     */
    private boolean _has_count;

    /**
     * Raw List: nothing stops a non-Dxf object from being stored, and getDxf(int) would then fail
     * with a ClassCastException on read. Null entries and duplicates are accepted.
     */
    private java.util.List _dxfList = new ArrayList<Dxf>();


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Dxfs() {
        super();
    } //-- org.openxmlformats.schemas.spreadsheetml._2006.main.CT_Dxfs()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vDxf
    **/
    public void addDxf(Dxf vDxf)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends without any check; the declared IndexOutOfBoundsException is never raised by
        // this overload.
        _dxfList.add(vDxf);
    } //-- void addDxf(Dxf) 

    /**
     * 
     * 
     * @param index
     * @param vDxf
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void addDxf(int index, Dxf vDxf)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may equal the current size to append; anything below 0 or above size is rejected
        // by the list itself, not by a check here.
        _dxfList.add(index, vDxf);
    } //-- void addDxf(int, Dxf) 

    /**
     * Method deleteCount.
     */
    public void deleteCount()
    {
        // Only the flag is cleared, so getCount still returns the old number afterwards.
        this._has_count= false;
    } //-- void deleteCount() 

    /**
     * Method enumerateDxf.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateDxf()
    {
        // The enumeration reads the live list, so changing the list while enumerating can fail on
        // the next element.
        return java.util.Collections.enumeration(_dxfList);
    } //-- java.util.Enumeration enumerateDxf() 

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
     * @return the value of the Dxf at the given index
    **/
    public Dxf getDxf(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _dxfList.size()) {
            // On an empty list the message shows the range as [0..-1].
            throw new IndexOutOfBoundsException("getDxf: Index value '" + index + "' not in range [0.." + (_dxfList.size() - 1) + "]");
        }
        
        return (Dxf) _dxfList.get(index);
    } //-- Dxf getDxf(int) 

    /**
     * Method getDxf.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public Dxf[] getDxf()
    {
        // A zero-length array makes toArray allocate a fresh array of the right size, so callers
        // get a copy they may modify without touching the list.
        Dxf[] array = new Dxf[0];
        return (Dxf[]) this._dxfList.toArray(array);
    } //-- Dxf[] getDxf() 

    /**
     * Method getDxfCount.
     * 
     * @return the size of this collection
     */
    public int getDxfCount()
    {
        return this._dxfList.size();
    } //-- int getDxfCount() 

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
            // Any ValidationException becomes false; other runtime exceptions from the validator
            // still propagate.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateDxf.
     * 
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator iterateDxf()
    {
        // Removing through this iterator changes the stored list directly.
        return _dxfList.iterator();
    } //-- java.util.Iterator iterateDxf() 

    public void removeAllDxf()
    {
        _dxfList.clear();
    } //-- void removeAllDxf() 

    /**
     * Method removeDxf.
     * 
     * @param vDxf
     * @return true if the object was removed from the collection.
     */
    public boolean removeDxf(Dxf vDxf)
    {
        // Removes only the first element equal to the argument; later duplicates stay.
        boolean removed = _dxfList.remove(vDxf);
        return removed;
    } //-- boolean removeDxf(Dxf) 

    /**
     * Method removeDxfAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public Dxf removeDxfAt(int index)
    {
        // An out-of-range index throws from the list itself, without the formatted message the
        // getter and setter use.
        java.lang.Object obj = _dxfList.remove(index);
        return (Dxf) obj;
    } //-- Dxf removeDxfAt(int) 

    /**
     * Sets the value of field 'count'.
     * 
     * @param count the value of field 'count'.
     */
    public void setCount(long count)
    {
        this._count = count;
        // The flag is set even for 0, so a count of 0 is distinguishable from an absent one.
        this._has_count = true;
    } //-- void setCount(long) 

    /**
     * 
     * 
     * @param index
     * @param vDxf
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void setDxf(int index, Dxf vDxf)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _dxfList.size()) {
            throw new IndexOutOfBoundsException("setDxf: Index value '" + index + "' not in range [0.." + (_dxfList.size() - 1) + "]");
        }
        
        _dxfList.set(index, vDxf);
    } //-- void setDxf(int, Dxf) 

    /**
     * 
     * 
     * @param vDxfArray
     */
    public void setDxf(Dxf[] vDxfArray)
    {
        //-- copy array
        _dxfList.clear();
        
        // A null array throws NullPointerException after the list has already been cleared,
        // leaving it empty.
        for (int i = 0; i < vDxfArray.length; i++) {
                _dxfList.add(vDxfArray[i]);
        }
    } //-- void setDxf(Dxf[]) 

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
