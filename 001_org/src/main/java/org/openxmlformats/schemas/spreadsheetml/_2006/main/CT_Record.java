package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * 
 * 		CT_Record
 *       
 */
public abstract class CT_Record implements java.io.Serializable {
      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.util.List _items;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Record() {
        super();
        _items = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vCT_RecordItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCT_RecordItem(
            final CT_RecordItem vCT_RecordItem)
    throws java.lang.IndexOutOfBoundsException {
        _items.add(vCT_RecordItem);
    }

    /**
     * 
     * 
     * @param index
     * @param vCT_RecordItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCT_RecordItem(
            final int index,
            final CT_RecordItem vCT_RecordItem)
    throws java.lang.IndexOutOfBoundsException {
        _items.add(index, vCT_RecordItem);
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateCT_RecordItem(
    ) {
        return java.util.Collections.enumeration(_items);
    }

    /**
     * 
     * 
     * @param index
     * @return CT_RecordItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public CT_RecordItem getCT_RecordItem(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index < _items.size()) {
            return (CT_RecordItem) _items.get(index);
        }
        
        // Bounds are checked here so the message can show the valid range; on an empty list it
        // reads "[0..-1]".
        throw new IndexOutOfBoundsException("getCT_RecordItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
    }

    /**
     * 
     * 
     * @return CT_RecordItem
     */
    public CT_RecordItem[] getCT_RecordItem(
    ) {
        CT_RecordItem[] array = new CT_RecordItem[0];
        // Passing a zero-length typed array makes toArray allocate a fresh array of the right
        // runtime type, so the cast holds and callers get a snapshot that does not track later
        // list changes.
        return (CT_RecordItem[]) this._items.toArray(array);
    }

    /**
     * 
     * 
     * @return int
     */
    public int getCT_RecordItemCount(
    ) {
        return this._items.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this CT_Record is valid according to the
     * schema
     */
    public boolean isValid(
    ) {
        try {
            // Validation failures surface only as a false result; the exception detail is dropped,
            // so call validate() directly when the reason matters.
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
    public java.util.Iterator iterateCT_RecordItem(
    ) {
        return this._items.iterator();
    }

    public void removeAllCT_RecordItem(
    ) {
        _items.clear();
    }

    /**
     * Method removeCT_RecordItem.
     * 
     * @param vCT_RecordItem
     * @return true if the object was removed from the collection.
     */
    public boolean removeCT_RecordItem(
            final CT_RecordItem vCT_RecordItem) {
        // Removal uses equals, so only the first matching item goes and a missing item returns
        // false rather than throwing.
        boolean removed = _items.remove(vCT_RecordItem);
        return removed;
    }

    /**
     * Method removeCT_RecordItemAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public CT_RecordItem removeCT_RecordItemAt(
            final int index) {
        // No bounds check here: an out-of-range index throws the list's own
        // IndexOutOfBoundsException without the range message.
        java.lang.Object obj = _items.remove(index);
        return (CT_RecordItem) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vCT_RecordItem
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setCT_RecordItem(
            final int index,
            final CT_RecordItem vCT_RecordItem)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _items.size()) {
            throw new IndexOutOfBoundsException("setCT_RecordItem: Index value '" + index + "' not in range [0.." + (_items.size() - 1) + "]");
        }
        
        _items.set(index, vCT_RecordItem);
    }

    /**
     * 
     * 
     * @param vCT_RecordItemArray
     */
    public void setCT_RecordItem(
            final CT_RecordItem[] vCT_RecordItemArray) {
        //-- copy array
        _items.clear();
        
        // The list is cleared before copying, so a null array throws after the old items are
        // already gone; null elements are copied as they are.
        for (int i = 0; i < vCT_RecordItemArray.length; i++) {
                _items.add(vCT_RecordItemArray[i]);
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
