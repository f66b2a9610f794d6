/*
 * Keeps an ordered list of CT_RPrEltItem entries and exposes it through add, indexed get and set,
 * removal, bulk replacement, enumeration and iteration, all backed by one ArrayList created in the
 * constructor. Indexed get and set reject out-of-range positions with a message naming the valid
 * range, while the other operations rely on ArrayList's own checks. Validation is handed to
 * Castor's Validator.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public abstract class CT_RPrElt implements java.io.Serializable
{
    /**
     * Created in the constructor and never replaced, so every method works on the same list
     * instance.
     */
    private List _items;

    public CT_RPrElt()
    {
        super();
        this._items = new ArrayList();
    }

    public void addCT_RPrEltItem(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem vCT_RPrEltItem) throws IndexOutOfBoundsException
    {
        this._items.add(vCT_RPrEltItem);
    }

    /**
     * Inserts before the element now at index and shifts later ones right; an index equal to size
     * appends.
     */
    public void addCT_RPrEltItem(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem vCT_RPrEltItem) throws IndexOutOfBoundsException
    {
        this._items.add(index, vCT_RPrEltItem);
    }

    public Enumeration enumerateCT_RPrEltItem()
    {
        return Collections.enumeration(this._items);
    }

    /**
     * On an empty list every index fails, and the message shows the range as [0..-1].
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem getCT_RPrEltItem(int index) throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= this._items.size())) {
            throw new IndexOutOfBoundsException(new StringBuilder()
                    .append("getCT_RPrEltItem: Index value '").append(index).append("' not in range [0..").append(this._items.size() - 1).append("]")
                    .toString()
            );
        }
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem)this._items.get(index);
    }

    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem[] getCT_RPrEltItem()
    {
        CT_RPrEltItem[] array = new CT_RPrEltItem[0];
        // Returns a new array, so changing it leaves the list unchanged, though the elements
        // themselves are shared.
        return (CT_RPrEltItem[])this._items.toArray(array);
    }

    public int getCT_RPrEltItemCount()
    {
        return this._items.size();
    }

    public boolean isValid()
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public Iterator iterateCT_RPrEltItem()
    {
        // The iterator walks the live list; structural changes made through this object meanwhile
        // cause ConcurrentModificationException.
        return this._items.iterator();
    }

    public void removeAllCT_RPrEltItem()
    {
        this._items.clear();
    }

    /**
     * Matches with equals, removes the first equal item, and returns false when none matches.
     */
    public boolean removeCT_RPrEltItem(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem vCT_RPrEltItem)
    {
        boolean removed = this._items.remove(vCT_RPrEltItem);
        return removed;
    }

    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem removeCT_RPrEltItemAt(int index)
    {
        Object obj = this._items.remove(index);
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem)obj;
    }

    /**
     * The index must point at an existing item; to append, use addCT_RPrEltItem.
     */
    public void setCT_RPrEltItem(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem vCT_RPrEltItem) throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= this._items.size())) {
            throw new IndexOutOfBoundsException(new StringBuilder()
                    .append("setCT_RPrEltItem: Index value '").append(index).append("' not in range [0..").append(this._items.size() - 1).append("]")
                    .toString());
        }

        this._items.set(index, vCT_RPrEltItem);
    }

    /**
     * Old entries are dropped before copying, so afterwards the list holds exactly the array's
     * elements in order, with null elements stored as given.
     */
    public void setCT_RPrEltItem(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_RPrEltItem[] vCT_RPrEltItemArray)
    {
        this._items.clear();

        for (int i = 0; i < vCT_RPrEltItemArray.length; i++)
            this._items.add(vCT_RPrEltItemArray[i]);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
