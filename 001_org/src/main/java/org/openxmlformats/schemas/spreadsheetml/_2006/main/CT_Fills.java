package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Class for CT_Fills.
**/

public abstract class CT_Fills implements java.io.Serializable
{

    /**
     * Retains the last value given to setCount after deleteCount; read it only when hasCount is
     * true.
     */
    private long _count;

    /**
     * keeps track of state for field: _count
     */
    private boolean _has_count;

    /**
     * Raw List: a non-CT_FillsFill object would fail at the cast on read. Nulls and duplicates are
     * accepted.
     */
    private java.util.List _CT_FillsFillList = new ArrayList<CT_FillsFill>();


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Fills() {
        super();
    } //-- org.openxmlformats.schemas.spreadsheetml._2006.main.CT_Fills()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vCT_FillsFill
    **/
    public void addCT_FillsFill(CT_FillsFill vCT_FillsFill)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends unconditionally; the declared exception is not raised by this overload.
        _CT_FillsFillList.add(vCT_FillsFill);
    } //-- void addCT_FillsFill(CT_FillsFill) 

    /**
     * 
     * 
     * @param index
     * @param vCT_FillsFill
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void addCT_FillsFill(int index, CT_FillsFill vCT_FillsFill)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index equal to size appends; anything outside 0 to size is rejected by the list.
        _CT_FillsFillList.add(index, vCT_FillsFill);
    } //-- void addCT_FillsFill(int, CT_FillsFill) 

    /**
     * Method deleteCount.
     */
    public void deleteCount()
    {
        // Clears only the flag; getCount keeps the old number.
        this._has_count= false;
    } //-- void deleteCount() 

    /**
     * Method enumerateCT_FillsFill.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateCT_FillsFill()
    {
        // Reads the live list, so modifying it while enumerating can fail.
        return java.util.Collections.enumeration(_CT_FillsFillList);
    } //-- java.util.Enumeration enumerateCT_FillsFill() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the CT_FillsFill at the given index
    **/
    public CT_FillsFill getCT_FillsFill(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _CT_FillsFillList.size()) {
            // With an empty list the message shows [0..-1].
            throw new IndexOutOfBoundsException("getCT_FillsFill: Index value '" + index + "' not in range [0.." + (_CT_FillsFillList.size() - 1) + "]");
        }
        
        return (CT_FillsFill) _CT_FillsFillList.get(index);
    } //-- CT_FillsFill getCT_FillsFill(int) 

    /**
     * Method getCT_FillsFill.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public CT_FillsFill[] getCT_FillsFill()
    {
        // The zero-length array forces a fresh array, so callers cannot alter the list through it.
        CT_FillsFill[] array = new CT_FillsFill[0];
        return (CT_FillsFill[]) this._CT_FillsFillList.toArray(array);
    } //-- CT_FillsFill[] getCT_FillsFill() 

    /**
     * Method getCT_FillsFillCount.
     * 
     * @return the size of this collection
     */
    public int getCT_FillsFillCount()
    {
        return this._CT_FillsFillList.size();
    } //-- int getCT_FillsFillCount() 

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
            // Only ValidationException maps to false; other exceptions still propagate.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateCT_FillsFill.
     * 
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator iterateCT_FillsFill()
    {
        return _CT_FillsFillList.iterator();
    } //-- java.util.Iterator iterateCT_FillsFill() 

    public void removeAllCT_FillsFill()
    {
        _CT_FillsFillList.clear();
    } //-- void removeAllCT_FillsFill() 

    /**
     * Method removeCT_FillsFill.
     * 
     * @param vCT_FillsFill
     * @return true if the object was removed from the collection.
     */
    public boolean removeCT_FillsFill(CT_FillsFill vCT_FillsFill)
    {
        // Removes the first equal element only.
        boolean removed = _CT_FillsFillList.remove(vCT_FillsFill);
        return removed;
    } //-- boolean removeCT_FillsFill(CT_FillsFill) 

    /**
     * Method removeCT_FillsFillAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public CT_FillsFill removeCT_FillsFillAt(int index)
    {
        // An out-of-range index throws from the list, without the formatted message.
        java.lang.Object obj = _CT_FillsFillList.remove(index);
        return (CT_FillsFill) obj;
    } //-- CT_FillsFill removeCT_FillsFillAt(int) 

    /**
     * 
     * 
     * @param index
     * @param vCT_FillsFill
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void setCT_FillsFill(int index, CT_FillsFill vCT_FillsFill)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _CT_FillsFillList.size()) {
            throw new IndexOutOfBoundsException("setCT_FillsFill: Index value '" + index + "' not in range [0.." + (_CT_FillsFillList.size() - 1) + "]");
        }
        
        _CT_FillsFillList.set(index, vCT_FillsFill);
    } //-- void setCT_FillsFill(int, CT_FillsFill) 

    /**
     * 
     * 
     * @param vCT_FillsFillArray
     */
    public void setCT_FillsFill(CT_FillsFill[] vCT_FillsFillArray)
    {
        //-- copy array
        _CT_FillsFillList.clear();
        
        // A null array throws after the clear, leaving the list empty.
        for (int i = 0; i < vCT_FillsFillArray.length; i++) {
                _CT_FillsFillList.add(vCT_FillsFillArray[i]);
        }
    } //-- void setCT_FillsFill(CT_FillsFill[]) 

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
