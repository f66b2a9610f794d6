/*
 * Holds an item with a type value t, two numeric attributes r and i that have presence flags, and
 * an ordered list of CT_IIndex children. The constructor sends the defaults through the setters,
 * so r and i count as present from the start, while t has no flag at all. The list methods wrap an
 * ArrayList: indexed get and set check bounds themselves and report the valid range, while add,
 * removeAt and the iterators rely on ArrayList's own behaviour.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_ItemType;

public abstract class CT_I implements java.io.Serializable
{
    /**
     * The type starts as the value obtained for "data"; setT accepts null, after which getT
     * returns null.
     */
    private ST_ItemType _t = ST_ItemType.valueOf("data");
    private long _r = 0;
    private boolean _has_r;
    private long _i = 0;
    private boolean _has_i;
    /**
     * Raw list: elements stay CT_IIndex only because the typed methods add them, and reads cast
     * them back.
     */
    private List _CT_IIndexList;

    /**
     * After construction hasR() and hasI() are true with value 0, because the defaults go through
     * setR and setI.
     */
    public CT_I()
    {
        super();
        setT(ST_ItemType.valueOf("data"));
        setR(0);
        setI(0);
        this._CT_IIndexList = new ArrayList();
    }

    public void addCT_IIndex(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex vCT_IIndex) throws IndexOutOfBoundsException
    {
        this._CT_IIndexList.add(vCT_IIndex);
    }

    /**
     * ArrayList allows an index equal to the current size, which appends; a larger or negative
     * index throws IndexOutOfBoundsException.
     */
    public void addCT_IIndex(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex vCT_IIndex) throws IndexOutOfBoundsException
    {
        this._CT_IIndexList.add(index, vCT_IIndex);
    }

    public void deleteI()
    {
        this._has_i = false;
    }

    public void deleteR()
    {
        this._has_r = false;
    }

    /**
     * Walks the live list, so adding or removing entries through this object mid-walk makes the
     * underlying ArrayList iterator throw ConcurrentModificationException.
     */
    public Enumeration enumerateCT_IIndex()
    {
        return Collections.enumeration(this._CT_IIndexList);
    }

    /**
     * Example: with three entries, index 5 fails with "getCT_IIndex: Index value '5' not in range
     * [0..2]"; on an empty list the range reads [0..-1].
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex getCT_IIndex(int index) throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= this._CT_IIndexList.size())) {
            throw new IndexOutOfBoundsException(new StringBuilder()
                    .append("getCT_IIndex: Index value '").append(index).append("' not in range [0..").append(this._CT_IIndexList.size() - 1).append("]")
                    .toString()
            );
        }
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex)this._CT_IIndexList.get(index);
    }

    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex[] getCT_IIndex()
    {
        // A zero-length array makes toArray allocate a new array of exactly the list size, so an
        // empty list yields an empty array, not null.
        CT_IIndex[] array = new CT_IIndex[0];
        return (CT_IIndex[])this._CT_IIndexList.toArray(array);
    }

    public int getCT_IIndexCount()
    {
        return this._CT_IIndexList.size();
    }

    public long getI()
    {
        return this._i;
    }

    public long getR()
    {
        return this._r;
    }

    public ST_ItemType getT()
    {
        return this._t;
    }

    public boolean hasI()
    {
        return this._has_i;
    }

    public boolean hasR()
    {
        return this._has_r;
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

    public Iterator iterateCT_IIndex()
    {
        return this._CT_IIndexList.iterator();
    }

    public void removeAllCT_IIndex()
    {
        this._CT_IIndexList.clear();
    }

    /**
     * Removes only the first element equal to the argument and returns false when none matches.
     */
    public boolean removeCT_IIndex(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex vCT_IIndex)
    {
        boolean removed = this._CT_IIndexList.remove(vCT_IIndex);
        return removed;
    }

    /**
     * No explicit bounds check; a bad index raises ArrayList's own IndexOutOfBoundsException.
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex removeCT_IIndexAt(int index)
    {
        Object obj = this._CT_IIndexList.remove(index);
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex)obj;
    }

    /**
     * Replaces an existing slot only, so an index equal to size is rejected rather than appended.
     */
    public void setCT_IIndex(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex vCT_IIndex) throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= this._CT_IIndexList.size())) {
            throw new IndexOutOfBoundsException(new StringBuilder()
                    .append("setCT_IIndex: Index value '").append(index).append("' not in range [0..").append(this._CT_IIndexList.size() - 1).append("]")
                    .toString());
        }

        this._CT_IIndexList.set(index, vCT_IIndex);
    }

    /**
     * Replaces all contents with the array's elements in order; the array itself is not kept.
     */
    public void setCT_IIndex(org.openxmlformats.schemas.spreadsheetml._2006.main.CT_IIndex[] vCT_IIndexArray)
    {
        this._CT_IIndexList.clear();

        for (int i = 0; i < vCT_IIndexArray.length; i++)
            this._CT_IIndexList.add(vCT_IIndexArray[i]);
    }

    public void setI(long i)
    {
        this._i = i;
        this._has_i = true;
    }

    public void setR(long r)
    {
        this._r = r;
        this._has_r = true;
    }

    /**
     * Unlike r and i, t has no presence flag, so there is no hasT or deleteT.
     */
    public void setT(ST_ItemType t)
    {
        this._t = t;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
