package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;

/**
 * Class for CT_Error.
**/

public abstract class CT_Error implements java.io.Serializable
{

    /**
     * Object-valued fields such as this one have no has-flag; null means unset.
     */
    private java.lang.String _v;

    /**
     * Primitive fields like this default to false and pair with a _has_ flag that records whether
     * a value was ever set.
     */
    private boolean _u;

    /**
     * keeps track of state for field: _u
     */
    private boolean _has_u;

    private boolean _f;

    /**
     * keeps track of state for field: _f
     */
    private boolean _has_f;

    private java.lang.String _c;

    private long _cp;

    /**
     * keeps track of state for field: _cp
     */
    private boolean _has_cp;

    private long _in;

    /**
     * keeps track of state for field: _in
     */
    private boolean _has_in;

    private byte[] _bc;

    private byte[] _fc;

    /**
     * The explicit false equals the Java default; hasI still reports false until setI is called.
     */
    private boolean _i = false;

    /**
     * keeps track of state for field: _i
     */
    private boolean _has_i;

    private boolean _un = false;

    /**
     * keeps track of state for field: _un
     */
    private boolean _has_un;

    private boolean _st = false;

    /**
     * keeps track of state for field: _st
     */
    private boolean _has_st;

    private boolean _b = false;

    /**
     * keeps track of state for field: _b
     */
    private boolean _has_b;

    private CT_ErrorTuples _CT_ErrorTuples;

    /**
     * Raw List: only the typed accessors keep it to CT_ErrorIndex, and a foreign object would fail
     * at the cast on read. Nulls and duplicates are accepted.
     */
    private java.util.List _CT_ErrorIndexList = new ArrayList<CT_ErrorIndex>();


      //----------------/
     //- Constructors -/
    //----------------/

    public CT_Error() {
        super();
    } //-- org.openxmlformats.schemas.spreadsheetml._2006.main.CT_Error()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vCT_ErrorIndex
    **/
    public void addCT_ErrorIndex(CT_ErrorIndex vCT_ErrorIndex)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends unconditionally; the declared IndexOutOfBoundsException cannot occur here.
        _CT_ErrorIndexList.add(vCT_ErrorIndex);
    } //-- void addCT_ErrorIndex(CT_ErrorIndex) 

    /**
     * 
     * 
     * @param index
     * @param vCT_ErrorIndex
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void addCT_ErrorIndex(int index, CT_ErrorIndex vCT_ErrorIndex)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index equal to size appends; a negative index or one above size is rejected by the list.
        _CT_ErrorIndexList.add(index, vCT_ErrorIndex);
    } //-- void addCT_ErrorIndex(int, CT_ErrorIndex) 

    /**
     * Method deleteB.
     */
    public void deleteB()
    {
        // Clears only the flag; getB and isB keep returning the previous value.
        this._has_b= false;
    } //-- void deleteB() 

    /**
     * Method deleteCp.
     */
    public void deleteCp()
    {
        // The old cp value remains readable through getCp after this.
        this._has_cp= false;
    } //-- void deleteCp() 

    /**
     * Method deleteF.
     */
    public void deleteF()
    {
        this._has_f= false;
    } //-- void deleteF() 

    /**
     * Method deleteI.
     */
    public void deleteI()
    {
        // The old value remains readable through getI and isI; check hasI first.
        this._has_i= false;
    } //-- void deleteI() 

    /**
     * Method deleteIn.
     */
    public void deleteIn()
    {
        // The old in value remains readable through getIn after this.
        this._has_in= false;
    } //-- void deleteIn() 

    /**
     * Method deleteSt.
     */
    public void deleteSt()
    {
        this._has_st= false;
    } //-- void deleteSt() 

    /**
     * Method deleteU.
     */
    public void deleteU()
    {
        this._has_u= false;
    } //-- void deleteU() 

    /**
     * Method deleteUn.
     */
    public void deleteUn()
    {
        this._has_un= false;
    } //-- void deleteUn() 

    /**
     * Method enumerateCT_ErrorIndex.
     * 
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration enumerateCT_ErrorIndex()
    {
        // Backed by the live list, so concurrent modification can break the enumeration.
        return java.util.Collections.enumeration(_CT_ErrorIndexList);
    } //-- java.util.Enumeration enumerateCT_ErrorIndex() 

    /**
     * Returns the value of field 'b'.
     * 
     * @return the value of field 'b'.
     */
    public boolean getB()
    {
        return this._b;
    } //-- boolean getB() 

    /**
     * Returns the value of field 'bc'.
     * 
     * @return the value of field 'bc'.
     */
    public byte[] getBc()
    {
        // The stored array itself is returned, so writes to it change this object's state.
        return this._bc;
    } //-- byte[] getBc() 

    /**
     * Returns the value of field 'c'.
     * 
     * @return the value of field 'c'.
     */
    public java.lang.String getC()
    {
        return this._c;
    } //-- java.lang.String getC() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the CT_ErrorIndex at the given index
    **/
    public CT_ErrorIndex getCT_ErrorIndex(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _CT_ErrorIndexList.size()) {
            // For an empty list the reported range reads [0..-1].
            throw new IndexOutOfBoundsException("getCT_ErrorIndex: Index value '" + index + "' not in range [0.." + (_CT_ErrorIndexList.size() - 1) + "]");
        }
        
        return (CT_ErrorIndex) _CT_ErrorIndexList.get(index);
    } //-- CT_ErrorIndex getCT_ErrorIndex(int) 

    /**
     * Method getCT_ErrorIndex.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public CT_ErrorIndex[] getCT_ErrorIndex()
    {
        // The zero-length array forces toArray to allocate a new array, so the result is detached
        // from the list.
        CT_ErrorIndex[] array = new CT_ErrorIndex[0];
        return (CT_ErrorIndex[]) this._CT_ErrorIndexList.toArray(array);
    } //-- CT_ErrorIndex[] getCT_ErrorIndex() 

    /**
     * Method getCT_ErrorIndexCount.
     * 
     * @return the size of this collection
     */
    public int getCT_ErrorIndexCount()
    {
        return this._CT_ErrorIndexList.size();
    } //-- int getCT_ErrorIndexCount() 

    /**
     * Returns the value of field 'CT_ErrorTuples'.
     * 
     * @return the value of field 'CT_ErrorTuples'.
     */
    public CT_ErrorTuples getCT_ErrorTuples()
    {
        // May be null when nothing has been set.
        return this._CT_ErrorTuples;
    } //-- CT_ErrorTuples getCT_ErrorTuples() 

    /**
     * Returns the value of field 'cp'.
     * 
     * @return the value of field 'cp'.
     */
    public long getCp()
    {
        return this._cp;
    } //-- long getCp() 

    /**
     * Returns the value of field 'f'.
     * 
     * @return the value of field 'f'.
     */
    public boolean getF()
    {
        return this._f;
    } //-- boolean getF() 

    /**
     * Returns the value of field 'fc'.
     * 
     * @return the value of field 'fc'.
     */
    public byte[] getFc()
    {
        // Returns the stored array itself, not a copy.
        return this._fc;
    } //-- byte[] getFc() 

    /**
     * Returns the value of field 'i'.
     * 
     * @return the value of field 'i'.
     */
    public boolean getI()
    {
        return this._i;
    } //-- boolean getI() 

    /**
     * Returns the value of field 'in'.
     * 
     * @return the value of field 'in'.
     */
    public long getIn()
    {
        return this._in;
    } //-- long getIn() 

    /**
     * Returns the value of field 'st'.
     * 
     * @return the value of field 'st'.
     */
    public boolean getSt()
    {
        return this._st;
    } //-- boolean getSt() 

    /**
     * Returns the value of field 'u'.
     * 
     * @return the value of field 'u'.
     */
    public boolean getU()
    {
        return this._u;
    } //-- boolean getU() 

    /**
     * Returns the value of field 'un'.
     * 
     * @return the value of field 'un'.
     */
    public boolean getUn()
    {
        return this._un;
    } //-- boolean getUn() 

    /**
     * Returns the value of field 'v'.
     * 
     * @return the value of field 'v'.
     */
    public java.lang.String getV()
    {
        return this._v;
    } //-- java.lang.String getV() 

    /**
     * Method hasB.
     * 
     * @return true if the field 'b' has been set
     */
    public boolean hasB()
    {
        return this._has_b;
    } //-- boolean hasB() 

    /**
     * Method hasCp.
     * 
     * @return true if the field 'cp' has been set
     */
    public boolean hasCp()
    {
        return this._has_cp;
    } //-- boolean hasCp() 

    /**
     * Method hasF.
     * 
     * @return true if the field 'f' has been set
     */
    public boolean hasF()
    {
        return this._has_f;
    } //-- boolean hasF() 

    /**
     * Method hasI.
     * 
     * @return true if the field 'i' has been set
     */
    public boolean hasI()
    {
        return this._has_i;
    } //-- boolean hasI() 

    /**
     * Method hasIn.
     * 
     * @return true if the field 'in' has been set
     */
    public boolean hasIn()
    {
        return this._has_in;
    } //-- boolean hasIn() 

    /**
     * Method hasSt.
     * 
     * @return true if the field 'st' has been set
     */
    public boolean hasSt()
    {
        return this._has_st;
    } //-- boolean hasSt() 

    /**
     * Method hasU.
     * 
     * @return true if the field 'u' has been set
     */
    public boolean hasU()
    {
        return this._has_u;
    } //-- boolean hasU() 

    /**
     * Method hasUn.
     * 
     * @return true if the field 'un' has been set
     */
    public boolean hasUn()
    {
        return this._has_un;
    } //-- boolean hasUn() 

    /**
     * Returns the value of field 'b'.
     * 
     * @return the value of field 'b'.
     */
    public boolean isB()
    {
        // Same field as getB; both accessors return the same value.
        return this._b;
    } //-- boolean isB() 

    /**
     * Returns the value of field 'f'.
     * 
     * @return the value of field 'f'.
     */
    public boolean isF()
    {
        return this._f;
    } //-- boolean isF() 

    /**
     * Returns the value of field 'i'.
     * 
     * @return the value of field 'i'.
     */
    public boolean isI()
    {
        return this._i;
    } //-- boolean isI() 

    /**
     * Returns the value of field 'st'.
     * 
     * @return the value of field 'st'.
     */
    public boolean isSt()
    {
        return this._st;
    } //-- boolean isSt() 

    /**
     * Returns the value of field 'u'.
     * 
     * @return the value of field 'u'.
     */
    public boolean isU()
    {
        return this._u;
    } //-- boolean isU() 

    /**
     * Returns the value of field 'un'.
     * 
     * @return the value of field 'un'.
     */
    public boolean isUn()
    {
        return this._un;
    } //-- boolean isUn() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Only ValidationException maps to false; other exceptions still escape.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method iterateCT_ErrorIndex.
     * 
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator iterateCT_ErrorIndex()
    {
        return _CT_ErrorIndexList.iterator();
    } //-- java.util.Iterator iterateCT_ErrorIndex() 

    public void removeAllCT_ErrorIndex()
    {
        _CT_ErrorIndexList.clear();
    } //-- void removeAllCT_ErrorIndex() 

    /**
     * Method removeCT_ErrorIndex.
     * 
     * @param vCT_ErrorIndex
     * @return true if the object was removed from the collection.
     */
    public boolean removeCT_ErrorIndex(CT_ErrorIndex vCT_ErrorIndex)
    {
        // Removes the first equal element only.
        boolean removed = _CT_ErrorIndexList.remove(vCT_ErrorIndex);
        return removed;
    } //-- boolean removeCT_ErrorIndex(CT_ErrorIndex) 

    /**
     * Method removeCT_ErrorIndexAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public CT_ErrorIndex removeCT_ErrorIndexAt(int index)
    {
        // An out-of-range index throws from the list with its own message.
        java.lang.Object obj = _CT_ErrorIndexList.remove(index);
        return (CT_ErrorIndex) obj;
    } //-- CT_ErrorIndex removeCT_ErrorIndexAt(int) 

    /**
     * Sets the value of field 'b'.
     * 
     * @param b the value of field 'b'.
     */
    public void setB(boolean b)
    {
        this._b = b;
        // The has-flag is set even when the value is false, so an explicit false differs from
        // unset.
        this._has_b = true;
    } //-- void setB(boolean) 

    /**
     * Sets the value of field 'bc'.
     * 
     * @param bc the value of field 'bc'.
     */
    public void setBc(byte[] bc)
    {
        // Keeps the caller's array, so later changes by the caller show through here; there is no
        // has-flag, and null means unset.
        this._bc = bc;
    } //-- void setBc(byte[]) 

    /**
     * Sets the value of field 'c'.
     * 
     * @param c the value of field 'c'.
     */
    public void setC(java.lang.String c)
    {
        this._c = c;
    } //-- void setC(java.lang.String) 

    /**
     * 
     * 
     * @param index
     * @param vCT_ErrorIndex
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
    **/
    public void setCT_ErrorIndex(int index, CT_ErrorIndex vCT_ErrorIndex)
        throws java.lang.IndexOutOfBoundsException
    {
        //-- check bounds for index
        if (index < 0 || index >= _CT_ErrorIndexList.size()) {
            throw new IndexOutOfBoundsException("setCT_ErrorIndex: Index value '" + index + "' not in range [0.." + (_CT_ErrorIndexList.size() - 1) + "]");
        }
        
        _CT_ErrorIndexList.set(index, vCT_ErrorIndex);
    } //-- void setCT_ErrorIndex(int, CT_ErrorIndex) 

    /**
     * 
     * 
     * @param vCT_ErrorIndexArray
     */
    public void setCT_ErrorIndex(CT_ErrorIndex[] vCT_ErrorIndexArray)
    {
        //-- copy array
        _CT_ErrorIndexList.clear();
        
        // A null array throws after the clear, leaving the list empty.
        for (int i = 0; i < vCT_ErrorIndexArray.length; i++) {
                _CT_ErrorIndexList.add(vCT_ErrorIndexArray[i]);
        }
    } //-- void setCT_ErrorIndex(CT_ErrorIndex[]) 

    /**
     * Sets the value of field 'CT_ErrorTuples'.
     * 
     * @param CT_ErrorTuples the value of field 'CT_ErrorTuples'.
     */
    public void setCT_ErrorTuples(CT_ErrorTuples CT_ErrorTuples)
    {
        this._CT_ErrorTuples = CT_ErrorTuples;
    } //-- void setCT_ErrorTuples(CT_ErrorTuples) 

    /**
     * Sets the value of field 'cp'.
     * 
     * @param cp the value of field 'cp'.
     */
    public void setCp(long cp)
    {
        this._cp = cp;
        // The flag is set even for 0, so an explicit 0 is distinguishable from unset.
        this._has_cp = true;
    } //-- void setCp(long) 

    /**
     * Sets the value of field 'f'.
     * 
     * @param f the value of field 'f'.
     */
    public void setF(boolean f)
    {
        this._f = f;
        this._has_f = true;
    } //-- void setF(boolean) 

    /**
     * Sets the value of field 'fc'.
     * 
     * @param fc the value of field 'fc'.
     */
    public void setFc(byte[] fc)
    {
        // Stores the caller's array, so later changes by the caller are seen here.
        this._fc = fc;
    } //-- void setFc(byte[]) 

    /**
     * Sets the value of field 'i'.
     * 
     * @param i the value of field 'i'.
     */
    public void setI(boolean i)
    {
        this._i = i;
        this._has_i = true;
    } //-- void setI(boolean) 

    /**
     * Sets the value of field 'in'.
     * 
     * @param in the value of field 'in'.
     */
    public void setIn(long in)
    {
        this._in = in;
        this._has_in = true;
    } //-- void setIn(long) 

    /**
     * Sets the value of field 'st'.
     * 
     * @param st the value of field 'st'.
     */
    public void setSt(boolean st)
    {
        this._st = st;
        this._has_st = true;
    } //-- void setSt(boolean) 

    /**
     * Sets the value of field 'u'.
     * 
     * @param u the value of field 'u'.
     */
    public void setU(boolean u)
    {
        this._u = u;
        this._has_u = true;
    } //-- void setU(boolean) 

    /**
     * Sets the value of field 'un'.
     * 
     * @param un the value of field 'un'.
     */
    public void setUn(boolean un)
    {
        this._un = un;
        this._has_un = true;
    } //-- void setUn(boolean) 

    /**
     * Sets the value of field 'v'.
     * 
     * @param v the value of field 'v'.
     */
    public void setV(java.lang.String v)
    {
        // No has-flag exists for v; null marks it as unset.
        this._v = v;
    } //-- void setV(java.lang.String) 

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
