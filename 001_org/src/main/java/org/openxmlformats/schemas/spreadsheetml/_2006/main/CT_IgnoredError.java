package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Abstract holder for one ignored-error entry: nine optional boolean flags, each paired with a
 * has-flag, plus a list of sqref strings. Serializable, so changing field names or types affects
 * previously serialized instances.
 */
public abstract class CT_IgnoredError implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_IgnoredError() {
        super();
        // The list is created here and only emptied, never replaced, so no list accessor has to
        // check it for null.
        this._sqrefList = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addSqref(java.lang.String vSqref)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Null or duplicate strings are accepted, since no check is made
        // before adding.
        this._sqrefList.add(vSqref);
    }

    /**
     * Inserts at index and shifts later entries right. Index may equal the current size to append.
     * Anything outside 0..size makes the list itself throw IndexOutOfBoundsException.
     */
    public void addSqref(int index, java.lang.String vSqref)
        throws java.lang.IndexOutOfBoundsException
    {
        this._sqrefList.add(index, vSqref);
    }

    /**
     * Method deleteCalculatedColumn.
     */
    public void deleteCalculatedColumn()
    {
        // Only clears the has-flag. The stored value stays as it was, so getCalculatedColumn may
        // still return true after this call, and hasCalculatedColumn is the only sign the field is
        // unset.
        this._has_calculatedColumn= false;
    }

    /**
     * Method deleteEmptyCellReference.
     */
    public void deleteEmptyCellReference()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_emptyCellReference= false;
    }

    /**
     * Method deleteEvalError.
     */
    public void deleteEvalError()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_evalError= false;
    }

    /**
     * Method deleteFormula.
     */
    public void deleteFormula()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_formula= false;
    }

    /**
     * Method deleteFormulaRange.
     */
    public void deleteFormulaRange()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_formulaRange= false;
    }

    /**
     * Method deleteListDataValidation.
     */
    public void deleteListDataValidation()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_listDataValidation= false;
    }

    /**
     * Method deleteNumberStoredAsText.
     */
    public void deleteNumberStoredAsText()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_numberStoredAsText= false;
    }

    /**
     * Method deleteTwoDigitTextYear.
     */
    public void deleteTwoDigitTextYear()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_twoDigitTextYear= false;
    }

    /**
     * Method deleteUnlockedFormula.
     */
    public void deleteUnlockedFormula()
    {
        // Clears only the has-flag; the last value set is still returned by the getter.
        this._has_unlockedFormula= false;
    }

    /**
     * Method enumerateSqref.
     * 
     * @return an Enumeration over all
     * java.lang.String elements
     */
    public java.util.Enumeration enumerateSqref()
    {
        // The enumeration reads the live list rather than a snapshot, so changing the list while
        // enumerating leads to undefined results.
        return java.util.Collections.enumeration(this._sqrefList);
    }

    /**
     * Returns the value of field 'calculatedColumn'.
     * 
     * @return the value of field 'CalculatedColumn'.
     */
    public boolean getCalculatedColumn()
    {
        // Returns false both when the field was never set and when it was set to false. Check
        // hasCalculatedColumn to tell the two apart.
        return this._calculatedColumn;
    }

    /**
     * Returns the value of field 'emptyCellReference'.
     * 
     * @return the value of field 'EmptyCellReference'.
     */
    public boolean getEmptyCellReference()
    {
        return this._emptyCellReference;
    }

    /**
     * Returns the value of field 'evalError'.
     * 
     * @return the value of field 'EvalError'.
     */
    public boolean getEvalError()
    {
        return this._evalError;
    }

    /**
     * Returns the value of field 'formula'.
     * 
     * @return the value of field 'Formula'.
     */
    public boolean getFormula()
    {
        return this._formula;
    }

    /**
     * Returns the value of field 'formulaRange'.
     * 
     * @return the value of field 'FormulaRange'.
     */
    public boolean getFormulaRange()
    {
        return this._formulaRange;
    }

    /**
     * Returns the value of field 'listDataValidation'.
     * 
     * @return the value of field 'ListDataValidation'.
     */
    public boolean getListDataValidation()
    {
        return this._listDataValidation;
    }

    /**
     * Returns the value of field 'numberStoredAsText'.
     * 
     * @return the value of field 'NumberStoredAsText'.
     */
    public boolean getNumberStoredAsText()
    {
        return this._numberStoredAsText;
    }

    /**
     * 
     * 
     * @param index
     * @return the value of the java.lang.String at the given index
     */
    public java.lang.String getSqref(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ( (index < 0) || (index >= this._sqrefList.size()) ) {
            // The message shows the valid range. For an empty list it reads [0..-1], which means
            // no index is valid.
            throw new IndexOutOfBoundsException("getSqref: Index value '" + index + "' not in range [0.." + (this._sqrefList.size() - 1) + "]");
        }

        return (java.lang.String) _sqrefList.get(index);
    }

    /**
     * Method getSqref. Returns the contents of the collection in
     * an Array.
     * 
     * @return this collection as an Array
     */
    public java.lang.String[] getSqref()
    {
        // A zero-length array lets toArray allocate a String array of the exact size. With 3
        // sqrefs the result has length 3; with none it is an empty array, never null.
        java.lang.String[] array = new java.lang.String[0];
        return (java.lang.String[]) this._sqrefList.toArray(array);
    }

    /**
     * Method getSqrefCount.
     * 
     * @return the size of this collection
     */
    public int getSqrefCount()
    {
        return this._sqrefList.size();
    }

    /**
     * Returns the value of field 'twoDigitTextYear'.
     * 
     * @return the value of field 'TwoDigitTextYear'.
     */
    public boolean getTwoDigitTextYear()
    {
        return this._twoDigitTextYear;
    }

    /**
     * Returns the value of field 'unlockedFormula'.
     * 
     * @return the value of field 'UnlockedFormula'.
     */
    public boolean getUnlockedFormula()
    {
        return this._unlockedFormula;
    }

    /**
     * Method hasCalculatedColumn.
     * 
     * @return true if CalculatedColumn has been set
     */
    public boolean hasCalculatedColumn()
    {
        return this._has_calculatedColumn;
    }

    /**
     * Method hasEmptyCellReference.
     * 
     * @return true if EmptyCellReference has been set
     */
    public boolean hasEmptyCellReference()
    {
        return this._has_emptyCellReference;
    }

    /**
     * Method hasEvalError.
     * 
     * @return true if EvalError has been set
     */
    public boolean hasEvalError()
    {
        return this._has_evalError;
    }

    /**
     * Method hasFormula.
     * 
     * @return true if Formula has been set
     */
    public boolean hasFormula()
    {
        return this._has_formula;
    }

    /**
     * Method hasFormulaRange.
     * 
     * @return true if FormulaRange has been set
     */
    public boolean hasFormulaRange()
    {
        return this._has_formulaRange;
    }

    /**
     * Method hasListDataValidation.
     * 
     * @return true if ListDataValidation has been set
     */
    public boolean hasListDataValidation()
    {
        return this._has_listDataValidation;
    }

    /**
     * Method hasNumberStoredAsText.
     * 
     * @return true if NumberStoredAsText has been set
     */
    public boolean hasNumberStoredAsText()
    {
        return this._has_numberStoredAsText;
    }

    /**
     * Method hasTwoDigitTextYear.
     * 
     * @return true if TwoDigitTextYear has been set
     */
    public boolean hasTwoDigitTextYear()
    {
        return this._has_twoDigitTextYear;
    }

    /**
     * Method hasUnlockedFormula.
     * 
     * @return true if UnlockedFormula has been set
     */
    public boolean hasUnlockedFormula()
    {
        return this._has_unlockedFormula;
    }

    /**
     * Returns the value of field 'calculatedColumn'.
     * 
     * @return the value of field 'CalculatedColumn'.
     */
    public boolean isCalculatedColumn()
    {
        return this._calculatedColumn;
    }

    /**
     * Returns the value of field 'emptyCellReference'.
     * 
     * @return the value of field 'EmptyCellReference'.
     */
    public boolean isEmptyCellReference()
    {
        return this._emptyCellReference;
    }

    /**
     * Returns the value of field 'evalError'.
     * 
     * @return the value of field 'EvalError'.
     */
    public boolean isEvalError()
    {
        return this._evalError;
    }

    /**
     * Returns the value of field 'formula'.
     * 
     * @return the value of field 'Formula'.
     */
    public boolean isFormula()
    {
        return this._formula;
    }

    /**
     * Returns the value of field 'formulaRange'.
     * 
     * @return the value of field 'FormulaRange'.
     */
    public boolean isFormulaRange()
    {
        return this._formulaRange;
    }

    /**
     * Returns the value of field 'listDataValidation'.
     * 
     * @return the value of field 'ListDataValidation'.
     */
    public boolean isListDataValidation()
    {
        return this._listDataValidation;
    }

    /**
     * Returns the value of field 'numberStoredAsText'.
     * 
     * @return the value of field 'NumberStoredAsText'.
     */
    public boolean isNumberStoredAsText()
    {
        return this._numberStoredAsText;
    }

    /**
     * Returns the value of field 'twoDigitTextYear'.
     * 
     * @return the value of field 'TwoDigitTextYear'.
     */
    public boolean isTwoDigitTextYear()
    {
        return this._twoDigitTextYear;
    }

    /**
     * Returns the value of field 'unlockedFormula'.
     * 
     * @return the value of field 'UnlockedFormula'.
     */
    public boolean isUnlockedFormula()
    {
        return this._unlockedFormula;
    }

    /**
     * Turns the checked ValidationException from validate into false, so callers get no reason for
     * the failure.
     */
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
     * Method iterateSqref.
     * 
     * @return an Iterator over all
     * java.lang.String elements
     */
    public java.util.Iterator iterateSqref()
    {
        // Iterates the live list. Removing through this iterator changes the stored sqrefs, and
        // changing the list any other way during iteration makes the iterator fail fast.
        return this._sqrefList.iterator();
    }

    public void removeAllSqref()
    {
        this._sqrefList.clear();
    }

    /**
     * Method removeSqref.
     * 
     * @param vSqref
     * @return true if the object was removed from the collection.
     */
    public boolean removeSqref(java.lang.String vSqref)
    {
        // Removes only the first entry equal to the argument, compared with equals. Returns false
        // if nothing matched.
        boolean removed = _sqrefList.remove(vSqref);
        return removed;
    }

    /**
     * Method removeSqrefAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public java.lang.String removeSqrefAt(int index)
    {
        // Unlike getSqref, this has no explicit bounds check, so a bad index produces the list's
        // own IndexOutOfBoundsException message.
        java.lang.Object obj = this._sqrefList.remove(index);
        return (java.lang.String) obj;
    }

    /**
     * Sets the value of field 'calculatedColumn'.
     * 
     * @param calculatedColumn the value of field 'calculatedColumn'
     */
    public void setCalculatedColumn(boolean calculatedColumn)
    {
        // Each setter stores the value and then marks it present, so an explicit false stays
        // distinguishable from "never set".
        this._calculatedColumn = calculatedColumn;
        this._has_calculatedColumn = true;
    }

    /**
     * Sets the value of field 'emptyCellReference'.
     * 
     * @param emptyCellReference the value of field
     * 'emptyCellReference'.
     */
    public void setEmptyCellReference(boolean emptyCellReference)
    {
        this._emptyCellReference = emptyCellReference;
        this._has_emptyCellReference = true;
    }

    /**
     * Sets the value of field 'evalError'.
     * 
     * @param evalError the value of field 'evalError'.
     */
    public void setEvalError(boolean evalError)
    {
        this._evalError = evalError;
        this._has_evalError = true;
    }

    /**
     * Sets the value of field 'formula'.
     * 
     * @param formula the value of field 'formula'.
     */
    public void setFormula(boolean formula)
    {
        this._formula = formula;
        this._has_formula = true;
    }

    /**
     * Sets the value of field 'formulaRange'.
     * 
     * @param formulaRange the value of field 'formulaRange'.
     */
    public void setFormulaRange(boolean formulaRange)
    {
        this._formulaRange = formulaRange;
        this._has_formulaRange = true;
    }

    /**
     * Sets the value of field 'listDataValidation'.
     * 
     * @param listDataValidation the value of field
     * 'listDataValidation'.
     */
    public void setListDataValidation(boolean listDataValidation)
    {
        this._listDataValidation = listDataValidation;
        this._has_listDataValidation = true;
    }

    /**
     * Sets the value of field 'numberStoredAsText'.
     * 
     * @param numberStoredAsText the value of field
     * 'numberStoredAsText'.
     */
    public void setNumberStoredAsText(boolean numberStoredAsText)
    {
        this._numberStoredAsText = numberStoredAsText;
        this._has_numberStoredAsText = true;
    }

    public void setSqref(int index, java.lang.String vSqref)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if ( (index < 0) || (index >= this._sqrefList.size()) ) {
            // Only existing slots can be replaced. An index equal to the size is rejected here,
            // unlike addSqref(int, String).
            throw new IndexOutOfBoundsException("setSqref: Index value '" + index + "' not in range [0.." + (this._sqrefList.size() - 1) + "]");
        }

        this._sqrefList.set(index, vSqref);
    }

    /**
     * Replaces the whole contents with the array elements, in order. Passing null throws
     * NullPointerException after the list has already been cleared, which leaves it empty.
     */
    public void setSqref(java.lang.String[] vSqrefArray)
    {
        //-- copy array
        _sqrefList.clear();

        // Elements are copied one by one, so later changes to the caller's array do not reach the
        // list.
        for (int i = 0; i < vSqrefArray.length; i++) {
                this._sqrefList.add(vSqrefArray[i]);
        }
    }

    /**
     * Sets the value of field 'twoDigitTextYear'.
     * 
     * @param twoDigitTextYear the value of field 'twoDigitTextYear'.
     */
    public void setTwoDigitTextYear(boolean twoDigitTextYear)
    {
        this._twoDigitTextYear = twoDigitTextYear;
        this._has_twoDigitTextYear = true;
    }

    /**
     * Sets the value of field 'unlockedFormula'.
     * 
     * @param unlockedFormula the value of field 'unlockedFormula'.
     */
    public void setUnlockedFormula(boolean unlockedFormula)
    {
        this._unlockedFormula = unlockedFormula;
        this._has_unlockedFormula = true;
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Castor Validator is made on every call, and it checks this object against its
        // schema rules.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }


      //-----------/
     //- Members -/
    //-----------/

    /**
     * Flag indicating whether formula evaluation inconsistencies
     * are being ignored
     */
    private boolean _evalError = false;

    /**
     * keeps track of state for field: _evalError
     */
    private boolean _has_evalError;

    /**
     * Flag indicating whether text that looks like a two-digit
     * year is being ignored
     */
    private boolean _twoDigitTextYear = false;

    /**
     * keeps track of state for field: _twoDigitTextYear
     */
    private boolean _has_twoDigitTextYear;

    /**
     * Flag indicating whether number stored as text cases are being
     * ignored
     */
    private boolean _numberStoredAsText = false;

    /**
     * keeps track of state for field: _numberStoredAsText
     */
    private boolean _has_numberStoredAsText;

    /**
     * Flag indicating whether inconsistent formula relative to
     * other formulas in the region is being ignored
     */
    private boolean _formula = false;

    /**
     * keeps track of state for field: _formula
     */
    private boolean _has_formula;

    /**
     * Flag indicating whether formulas omitting certain cells are
     * being ignored
     */
    private boolean _formulaRange = false;

    /**
     * keeps track of state for field: _formulaRange
     */
    private boolean _has_formulaRange;

    /**
     * Flag indicating whether unlocked formula logic is being
     * ignored
     */
    private boolean _unlockedFormula = false;

    /**
     * keeps track of state for field: _unlockedFormula
     */
    private boolean _has_unlockedFormula;

    /**
     * Flag indicating whether formulas referring to empty cells
     * are being ignored
     */
    private boolean _emptyCellReference = false;

    /**
     * keeps track of state for field: _emptyCellReference
     */
    private boolean _has_emptyCellReference;

    /**
     * Flag indicating whether list data validations are being
     * ignored
     */
    private boolean _listDataValidation = false;

    /**
     * keeps track of state for field: _listDataValidation
     */
    private boolean _has_listDataValidation;

    /**
     * Flag indicating whether cells in calculated column having
     * inconsistent formulas is being ignored
     */
    private boolean _calculatedColumn = false;

    /**
     * keeps track of state for field: _calculatedColumn
     */
    private boolean _has_calculatedColumn;

    /**
     * Field _sqrefList
     */
    private java.util.List _sqrefList;

}
