/*
 * Holds a list of Kpi children together with a separate count attribute that has its own presence
 * flag. The two are not linked: adding or removing Kpi entries leaves count unchanged, and
 * setCount does not resize the list, so getCount and getKpiCount can differ until a caller brings
 * them into line. List access wraps an ArrayList, with explicit range checks on indexed get and
 * set.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public abstract class CT_PCDKPIs implements java.io.Serializable
{
    /**
     * Declared count: hasCount is false and getCount returns 0 until setCount runs.
     */
    private long _count;
    private boolean _has_count;
    private List _kpiList;

    /**
     * Only the list is created here; count is left unset.
     */
    public CT_PCDKPIs()
    {
        super();
        this._kpiList = new ArrayList();
    }

    public void addKpi(org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi vKpi) throws IndexOutOfBoundsException
    {
        this._kpiList.add(vKpi);
    }

    /**
     * The index may equal the current size, which appends; anything beyond that makes ArrayList
     * throw IndexOutOfBoundsException.
     */
    public void addKpi(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi vKpi) throws IndexOutOfBoundsException
    {
        this._kpiList.add(index, vKpi);
    }

    public void deleteCount()
    {
        this._has_count = false;
    }

    public Enumeration enumerateKpi()
    {
        return Collections.enumeration(this._kpiList);
    }

    public long getCount()
    {
        return this._count;
    }

    /**
     * Example: with two Kpi entries, getKpi(2) throws with "getKpi: Index value '2' not in range
     * [0..1]".
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi getKpi(int index) throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= this._kpiList.size())) {
            throw new IndexOutOfBoundsException(new StringBuilder()
                    .append("getKpi: Index value '").append(index).append("' not in range [0..").append(this._kpiList.size() - 1).append("]")
                    .toString()
            );
        }
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi)this._kpiList.get(index);
    }

    public org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi[] getKpi()
    {
        Kpi[] array = new Kpi[0];
        return (Kpi[])this._kpiList.toArray(array);
    }

    /**
     * Reports the real number of entries, not the stored count attribute.
     */
    public int getKpiCount()
    {
        return this._kpiList.size();
    }

    public boolean hasCount()
    {
        return this._has_count;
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

    /**
     * Iterates the live list; adding or removing entries through this object during iteration
     * causes ConcurrentModificationException.
     */
    public Iterator iterateKpi()
    {
        return this._kpiList.iterator();
    }

    public void removeAllKpi()
    {
        this._kpiList.clear();
    }

    public boolean removeKpi(org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi vKpi)
    {
        boolean removed = this._kpiList.remove(vKpi);
        return removed;
    }

    /**
     * Relies on ArrayList for the bounds check and returns the Kpi that was removed.
     */
    public org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi removeKpiAt(int index)
    {
        Object obj = this._kpiList.remove(index);
        return (org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi)obj;
    }

    public void setCount(long count)
    {
        this._count = count;
        this._has_count = true;
    }

    public void setKpi(int index, org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi vKpi) throws IndexOutOfBoundsException
    {
        if ((index < 0) || (index >= this._kpiList.size())) {
            throw new IndexOutOfBoundsException(new StringBuilder()
                    .append("setKpi: Index value '").append(index).append("' not in range [0..").append(this._kpiList.size() - 1).append("]")
                    .toString());
        }

        this._kpiList.set(index, vKpi);
    }

    /**
     * Clears the list, then appends each array element in order; count is not updated to the new
     * length.
     */
    public void setKpi(org.openxmlformats.schemas.spreadsheetml._2006.main.Kpi[] vKpiArray)
    {
        this._kpiList.clear();

        for (int i = 0; i < vKpiArray.length; i++)
            this._kpiList.add(vKpiArray[i]);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
