package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Top 10 Filter
**/
public abstract class CT_Top10 implements java.io.Serializable {
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    /**
      * Top Bottom Selection - when True it is top, otherwise bottom.
     * 
    **/
    private boolean _top = true;

    /**
      * keeps track of state for field: _top
    **/
    private boolean _has_top;

    /**
      * Percent Selection - when True it is percent, otherwise number.
     * 
    **/
    private boolean _percent = false;

    /**
      * keeps track of state for field: _percent
    **/
    private boolean _has_percent;

    /**
      * Actual Value Filter to use when percent is false
     * 
    **/
    private double _val;

    /**
      * keeps track of state for field: _val
    **/
    private boolean _has_val;

    /**
      * Filter Value to use when percent is true
     * 
    **/
    private double _filterVal;

    /**
      * keeps track of state for field: _filterVal
    **/
    private boolean _has_filterVal;


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Top10() {
        // All fields start at their declared defaults with every presence flag false. In
        // particular, top reads true while hasTop() is false.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteFilterVal(
    ) {
        // The filter value is kept. Only hasFilterVal() changes.
        this._has_filterVal= false;
    }

    public void deletePercent(
    ) {
        this._has_percent= false;
    }

    /**
     * getTop() then returns the last set value, which is not necessarily the declared default of
     * true.
     */
    public void deleteTop(
    ) {
        this._has_top= false;
    }

    /**
     * The value stays. hasVal() becomes false.
     */
    public void deleteVal(
    ) {
        this._has_val= false;
    }

    /**
     * Returns the value of field 'filterVal'. The field
     * 'filterVal' has the following description: Filter Value to
     * use when percent is true
     * 
     * @return double
     * @return the value of field 'filterVal'.
    **/
    public double getFilterVal(
    ) {
        // Returns 0.0 when never set. hasFilterVal() distinguishes that from a real 0.0.
        return this._filterVal;
    }

    /**
     * Returns the value of field 'percent'. The field 'percent' has
     * the following description: Percent Selection - when True it
     * is percent, otherwise number.
     * 
     * @return boolean
     * @return the value of field 'percent'.
    **/
    public boolean getPercent(
    ) {
        return this._percent;
    }

    /**
     * Returns the value of field 'top'. The field 'top' has the
     * following description: Top Bottom Selection - when True it is
     * top, otherwise bottom.
     * 
     * @return boolean
     * @return the value of field 'top'.
    **/
    public boolean getTop(
    ) {
        // True on a fresh object even though hasTop() is false.
        return this._top;
    }

    /**
     * Returns the value of field 'val'. The field 'val' has the
     * following description: Actual Value Filter to use when
     * percent is false
     * 
     * @return double
     * @return the value of field 'val'.
    **/
    public double getVal(
    ) {
        // Both val and filterVal can be set at once. Neither setter checks percent.
        return this._val;
    }

    /**
     * Method hasFilterVal.
     * 
     * @return true if the field FilterVal has been set
    **/
    public boolean hasFilterVal(
    ) {
        return this._has_filterVal;
    }

    /**
     * Method hasPercent.
     * 
     * @return true if the field Percent has been set
    **/
    public boolean hasPercent(
    ) {
        return this._has_percent;
    }

    /**
     * Method hasTop.
     * 
     * @return true if the field Top has been set
    **/
    public boolean hasTop(
    ) {
        return this._has_top;
    }

    /**
     * Method hasVal.
     * 
     * @return true if the field Val has been set
    **/
    public boolean hasVal(
    ) {
        return this._has_val;
    }

    /**
     * Returns the value of field 'percent'. The field 'percent' has
     * the following description: Percent Selection - when True it
     * is percent, otherwise number.
     * 
     * @return boolean
     * @return the value of field 'percent'.
    **/
    public boolean isPercent(
    ) {
        return this._percent;
    }

    /**
     * Returns the value of field 'top'. The field 'top' has the
     * following description: Top Bottom Selection - when True it is
     * top, otherwise bottom.
     * 
     * @return boolean
     * @return the value of field 'top'.
    **/
    public boolean isTop(
    ) {
        return this._top;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
    **/
    public boolean isValid(
    ) {
        // Schema violations become false. Only ValidationException is caught.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'filterVal'. The field 'filterVal'
     * has the following description: Filter Value to use when
     * percent is true
     * 
     * @param filterVal the value of field 'filterVal'.
    **/
    public void setFilterVal(
            final double filterVal) {
        // Any double is stored, NaN included. Ranges are checked only by validate().
        this._filterVal = filterVal;
        this._has_filterVal = true;
    }

    /**
     * Sets the value of field 'percent'. The field 'percent' has
     * the following description: Percent Selection - when True it
     * is percent, otherwise number.
     * 
     * @param percent the value of field 'percent'.
    **/
    public void setPercent(
            final boolean percent) {
        // Setting this does not change, clear or check val or filterVal.
        this._percent = percent;
        this._has_percent = true;
    }

    /**
     * Sets the value of field 'top'. The field 'top' has the
     * following description: Top Bottom Selection - when True it is
     * top, otherwise bottom.
     * 
     * @param top the value of field 'top'.
    **/
    public void setTop(
            final boolean top) {
        // Passing true still marks the attribute present, even though true is the default.
        this._top = top;
        this._has_top = true;
    }

    /**
     * Sets the value of field 'val'. The field 'val' has the
     * following description: Actual Value Filter to use when
     * percent is false
     * 
     * @param val the value of field 'val'.
    **/
    public void setVal(
            final double val) {
        this._val = val;
        this._has_val = true;
    }

    /**
     * Castor's Validator checks this object against the schema and throws ValidationException on
     * the first problem.
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
