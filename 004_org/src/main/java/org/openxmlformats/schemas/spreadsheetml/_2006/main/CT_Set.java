package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.Collections;

import org.openxmlformats.schemas.spreadsheetml._2006.main.types.ST_SortType;

/**
 * Set definition for PivotTable fields.
**/
public abstract class CT_Set implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
      * String which defines the Set.
     * 
    **/
    private java.lang.String _setDefinition;

    /**
      * Indicates if the Set is sorted, and if so the type.
     * 
    **/
    private ST_SortType _sortType = ST_SortType.valueOf("none");

    /**
      * True if the execution of the definition failed.
     * 
    **/
    private boolean _queryFailed = false;

    /**
      * keeps track of state for field: _queryFailed
    **/
    private boolean _has_queryFailed;

    /**
      * Number of items in the set.
     * 
    **/
    private long _count;

    /**
      * keeps track of state for field: _count
    **/
    private boolean _has_count;

    /**
      * The largest rank for a tuple in the set.
     * 
    **/
    private int _maxRank;

    /**
      * keeps track of state for field: _maxRank
    **/
    private boolean _has_maxRank;

    /**
     * Tuple groups in insertion order. Duplicates and nulls are not rejected.
     */
    private java.util.List _tplsList;

    /**
      * set sort order.
    **/
    private SortByTuple _sortByTuple;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Set() {
        // The sort type is already initialised to "none" in its field declaration. Setting it
        // again here keeps construction going through the setter. It has no presence flag, so it
        // always reads as a value.
        super();
        setSortType(ST_SortType.valueOf("none"));
        // Created last, but nothing before it touches the list, so the order is not significant.
        _tplsList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addTpls(
            final Tpls vTpls)
    throws java.lang.IndexOutOfBoundsException {
        // Appends a tuple group without any check.
        _tplsList.add(vTpls);
    }

    public void addTpls(
            final int index,
            final Tpls vTpls)
    throws java.lang.IndexOutOfBoundsException {
        // The index may be 0..size inclusive. Index size appends.
        _tplsList.add(index, vTpls);
    }

    /**
     * Only the flag is cleared. getCount() still returns the old number.
     */
    public void deleteCount(
    ) {
        this._has_count= false;
    }

    /**
     * getMaxRank() keeps its last value after this. Check hasMaxRank() first.
     */
    public void deleteMaxRank(
    ) {
        this._has_maxRank= false;
    }

    /**
     * The value stays as last set. Only hasQueryFailed() changes.
     */
    public void deleteQueryFailed(
    ) {
        this._has_queryFailed= false;
    }

    /**
     * Method enumerateTpls.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
    **/
    public java.util.Enumeration enumerateTpls(
    ) {
        // Live enumeration that fails fast on concurrent change to the tuple list.
        return Collections.enumeration(_tplsList);
    }

    /**
     * Returns the value of field 'count'. The field 'count' has the
     * following description: Number of items in the set.
     * 
     * @return long
     * @return the value of field 'count'.
    **/
    public long getCount(
    ) {
        // Returns 0 when never set. hasCount() distinguishes that from a set count of 0.
        return this._count;
    }

    /**
     * Returns the value of field 'maxRank'. The field 'maxRank'
     * has the following description: The largest rank for a tuple
     *  in the set.
     * 
     * @return int
     * @return the value of field 'maxRank'.
    **/
    public int getMaxRank(
    ) {
        // An int, unlike count. Meaningful only while hasMaxRank() is true.
        return this._maxRank;
    }

    /**
     * Returns the value of field 'queryFailed'. The field
     * 'queryFailed' has the following description: True if the
     * execution of the definition failed.
     * 
     * @return boolean
     * @return the value of field 'queryFailed'.
    **/
    public boolean getQueryFailed(
    ) {
        return this._queryFailed;
    }

    /**
     * Returns the value of field 'setDefinition'. The field
     * 'setDefinition' has the following description: String which
     * defines the Set.
     * 
     * @return String
     * @return the value of field 'setDefinition'.
    **/
    public java.lang.String getSetDefinition(
    ) {
        // Null until set. No flag tracks this attribute.
        return this._setDefinition;
    }

    /**
     * Returns the value of field 'sortByTuple'. The field
     * 'sortByTuple' has the following description: set sort order.
     * 
     * @return SortByTuple
     * @return the value of field 'sortByTuple'.
    **/
    public SortByTuple getSortByTuple(
    ) {
        // Null unless setSortByTuple was called.
        return this._sortByTuple;
    }

    /**
     * Returns the value of field 'sortType'. The field 'sortType'
     * has the following description: Indicates if the Set is
     * sorted, and if so the type.
     * 
     * @return ST_SortType
     * @return the value of field 'sortType'.
    **/
    public ST_SortType getSortType(
    ) {
        // "none" after construction unless changed. It becomes null if setSortType(null) is
        // called.
        return this._sortType;
    }

    /**
     * An empty tuple list gives the message range "[0..-1]".
     */
    public Tpls getTpls(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _tplsList.size()) {
            throw new IndexOutOfBoundsException("getTpls: Index value '" + index + "' not in range [0.." + (_tplsList.size() - 1) + "]");
        }

        return (Tpls) _tplsList.get(index);
    }

    /**
     * Returns a fresh copy sized to the list. It is empty, not null, when there are no tuples.
     */
    public Tpls[] getTpls(
    ) {
        Tpls[] array = new Tpls[0];
        return (Tpls[]) _tplsList.toArray(array);
    }

    public int getTplsCount(
    ) {
        return _tplsList.size();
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
     * Method hasMaxRank.
     * 
     * @return true if the field MaxRank has been set
    **/
    public boolean hasMaxRank(
    ) {
        return this._has_maxRank;
    }

    /**
     * Method hasQueryFailed.
     * 
     * @return true if the field QueryFailed has been set
    **/
    public boolean hasQueryFailed(
    ) {
        return this._has_queryFailed;
    }

    /**
     * Returns the value of field 'queryFailed'. The field
     * 'queryFailed' has the following description: True if the
     * execution of the definition failed.
     * 
     * @return boolean
     * @return the value of field 'queryFailed'.
    **/
    public boolean isQueryFailed(
    ) {
        return this._queryFailed;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
    **/
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false. Other exceptions pass through.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTpls.
     * 
     * @return an Iterator over all possible elements in this
     * collection
    **/
    public java.util.Iterator iterateTpls(
    ) {
        return _tplsList.iterator();
    }

    public void removeAllTpls(
    ) {
        _tplsList.clear();
    }

    /**
     * Removes the first equal element and reports whether any matched.
     */
    public boolean removeTpls(
            final Tpls vTpls) {
        boolean removed = _tplsList.remove(vTpls);
        return removed;
    }

    /**
     * Bounds are enforced by ArrayList itself here, not by a local check.
     */
    public Tpls removeTplsAt(
            final int index) {
        java.lang.Object obj = _tplsList.remove(index);
        return (Tpls) obj;
    }

    /**
     * Sets the value of field 'count'. The field 'count' has the
     * following description: Number of items in the set.
     * 
     * @param count the value of field 'count'.
    **/
    public void setCount(
            final long count) {
        // Any long is accepted, including values that disagree with the actual tuple count.
        this._count = count;
        this._has_count = true;
    }

    /**
     * Sets the value of field 'maxRank'. The field 'maxRank' has
     * the following description: The largest rank for a tuple in
     * the set.
     * 
     * @param maxRank the value of field 'maxRank'.
    **/
    public void setMaxRank(
            final int maxRank) {
        // No range check is made. Schema limits apply only in validate().
        this._maxRank = maxRank;
        this._has_maxRank = true;
    }

    /**
     * Sets the value of field 'queryFailed'. The field
     * 'queryFailed' has the following description: True if the
     * execution of the definition failed.
     * 
     * @param queryFailed the value of field 'queryFailed'.
    **/
    public void setQueryFailed(
            final boolean queryFailed) {
        // Marks the flag present even when false is passed, so the attribute counts as set.
        this._queryFailed = queryFailed;
        this._has_queryFailed = true;
    }

    /**
     * Sets the value of field 'setDefinition'. The field 'setDefinition'
     * has the following description: String which defines the Set.
     * 
     * @param setDefinition the value of field 'setDefinition'.
    **/
    public void setSetDefinition(
            final java.lang.String setDefinition) {
        this._setDefinition = setDefinition;
    }

    /**
     * Sets the value of field 'sortByTuple'. The field 'sortByTuple'
     * has the following description: set sort order.
     * 
     * @param sortByTuple the value of field 'sortByTuple'.
    **/
    public void setSortByTuple(
            final SortByTuple sortByTuple) {
        this._sortByTuple = sortByTuple;
    }

    /**
     * Sets the value of field 'sortType'. The field 'sortType' has
     * the following description: Indicates if the Set is sorted,
     * and if so the type.
     * 
     * @param sortType the value of field 'sortType'.
    **/
    public void setSortType(
            final ST_SortType sortType) {
        // No presence flag is kept. Passing null replaces the default "none" with null.
        this._sortType = sortType;
    }

    /**
     * Replacement only, within 0..size-1.
     */
    public void setTpls(
            final int index,
            final Tpls vTpls)
    throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if (index < 0 || index >= _tplsList.size()) {
            throw new IndexOutOfBoundsException("setTpls: Index value '" + index + "' not in range [0.." + (_tplsList.size() - 1) + "]");
        }

        _tplsList.set(index, vTpls);
    }

    /**
     * Clears before reading the array. A null argument leaves no tuples and then throws
     * NullPointerException.
     */
    public void setTpls(
            final Tpls[] vTplsArray) {
        //-- copy array
        _tplsList.clear();

        for (int i = 0; i < vTplsArray.length; i++) {
                _tplsList.add(vTplsArray[i]);
        }
    }

    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
