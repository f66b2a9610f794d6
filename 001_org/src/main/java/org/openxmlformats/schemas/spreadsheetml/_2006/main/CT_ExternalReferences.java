package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Class for CT_ExternalReferences.
**/

public abstract class CT_ExternalReferences implements java.io.Serializable
{

    /**
     * Raw List: type safety depends on the typed methods, and a foreign object fails at the cast
     * on read. Nulls and duplicates are accepted.
     */
    private java.util.List _externalReferenceList = new ArrayList<ExternalReference>();


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_ExternalReferences() {
        super();
    } //-- org.openxmlformats.schemas.spreadsheetml._2006.main.CT_ExternalReferences()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vExternalReference
    **/
    public void addExternalReference(ExternalReference vExternalReference)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends unconditionally; the declared exception does not arise here.
        _externalReferenceList.add(vExternalReference);
    } //-- void addExternalReference(ExternalReference) 

    /**
     * 
     * 
     * @param index
     * @param vExternalReference
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void addExternalReference(int index, ExternalReference vExternalReference)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index equal to size appends; indices outside 0 to size are rejected by the list.
        _externalReferenceList.add(index, vExternalReference);
    } //-- void addExternalReference(int, ExternalReference) 

    /**
     * Method enumerateExternalReference.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateExternalReference()
    {
        // Reads the live list, so modifying it during enumeration can fail.
        return java.util.Collections.enumeration(_externalReferenceList);
    } //-- java.util.Enumeration enumerateExternalReference() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the ExternalReference at the given
     * index
    **/
    public ExternalReference getExternalReference(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _externalReferenceList.size()) {
            // For an empty list the message reads [0..-1].
            throw new IndexOutOfBoundsException("getExternalReference: Index value '" + index + "' not in range [0.." + (_externalReferenceList.size() - 1) + "]");
        }
        
        return (ExternalReference) _externalReferenceList.get(index);
    } //-- ExternalReference getExternalReference(int) 

    /**
     * Method getExternalReference.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public ExternalReference[] getExternalReference()
    {
        // The zero-length array makes toArray allocate a new array of the list's size, so the
        // result is a separate array.
        ExternalReference[] array = new ExternalReference[0];
        return (ExternalReference[]) this._externalReferenceList.toArray(array);
    } //-- ExternalReference[] getExternalReference() 

    /**
     * Method getExternalReferenceCount.
     * 
     * @return the size of this collection
     */
    public int getExternalReferenceCount()
    {
        return this._externalReferenceList.size();
    } //-- int getExternalReferenceCount() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException maps to false; other exceptions propagate.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateExternalReference.
     * 
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator iterateExternalReference()
    {
        return _externalReferenceList.iterator();
    } //-- java.util.Iterator iterateExternalReference() 

    public void removeAllExternalReference()
    {
        _externalReferenceList.clear();
    } //-- void removeAllExternalReference() 

    /**
     * Method removeExternalReference.
     * 
     * @param vExternalReference
     * @return true if the object was removed from the collection.
     */
    public boolean removeExternalReference(ExternalReference vExternalReference)
    {
        // Removes only the first equal element; later duplicates stay.
        boolean removed = _externalReferenceList.remove(vExternalReference);
        return removed;
    } //-- boolean removeExternalReference(ExternalReference) 

    /**
     * Method removeExternalReferenceAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public ExternalReference removeExternalReferenceAt(int index)
    {
        // An out-of-range index throws from the list, without the formatted message the getter and
        // setter use.
        java.lang.Object obj = _externalReferenceList.remove(index);
        return (ExternalReference) obj;
    } //-- ExternalReference removeExternalReferenceAt(int) 

    /**
     * 
     * 
     * @param index
     * @param vExternalReference
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void setExternalReference(int index, ExternalReference vExternalReference)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _externalReferenceList.size()) {
            throw new IndexOutOfBoundsException("setExternalReference: Index value '" + index + "' not in range [0.." + (_externalReferenceList.size() - 1) + "]");
        }
        
        _externalReferenceList.set(index, vExternalReference);
    } //-- void setExternalReference(int, ExternalReference) 

    /**
     * 
     * 
     * @param vExternalReferenceArray
     */
    public void setExternalReference(ExternalReference[] vExternalReferenceArray)
    {
        //-- copy array
        _externalReferenceList.clear();
        
        // A null array throws after the clear, leaving the list empty.
        for (int i = 0; i < vExternalReferenceArray.length; i++) {
                _externalReferenceList.add(vExternalReferenceArray[i]);
        }
    } //-- void setExternalReference(ExternalReference[]) 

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
