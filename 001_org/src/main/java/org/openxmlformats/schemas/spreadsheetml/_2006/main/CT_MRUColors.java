/*
 * Stores an ordered list of CT_MRUColorsColor entries that can be reached by position, or as a
 * whole through arrays, iterators and enumerations. Every accessor works on the same list field.
 * validate hands the object to Castor's Validator, and isValid reports the outcome as a boolean.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public abstract class CT_MRUColors implements Serializable
{
  /**
   * Raw list that only the typed add and set methods fill, which is what keeps the casts in the
   * getters valid.
   */
  private java.util.List _CT_MRUColorsColorList = new ArrayList();
  
  public CT_MRUColors() {
    super();
  }
  
  public void addCT_MRUColorsColor(CT_MRUColorsColor vCT_MRUColorsColor)
    throws IndexOutOfBoundsException
  {
    this._CT_MRUColorsColorList.add(vCT_MRUColorsColor);
  }
  
  public void addCT_MRUColorsColor(int index, CT_MRUColorsColor vCT_MRUColorsColor)
    throws IndexOutOfBoundsException
  {
    this._CT_MRUColorsColorList.add(index, vCT_MRUColorsColor);
  }
  
  /**
   * The enumeration is backed by the live list, so adding or removing entries while walking it
   * makes the next step throw ConcurrentModificationException.
   */
  public Enumeration enumerateCT_MRUColorsColor()
  {
    return Collections.enumeration(this._CT_MRUColorsColorList);
  }
  
  public CT_MRUColorsColor getCT_MRUColorsColor(int index)
    throws IndexOutOfBoundsException
  {
    if ((index < 0) || (index >= this._CT_MRUColorsColorList.size())) {
      throw new IndexOutOfBoundsException("getCT_MRUColorsColor: Index value '" + index + "' not in range [0.." + (this._CT_MRUColorsColorList.size() - 1) + "]");
    }
    return (CT_MRUColorsColor)this._CT_MRUColorsColorList.get(index);
  }
  
  /**
   * Returns a newly filled array: the zero-length seed lets toArray allocate one of the list's
   * size, so changing the result leaves the list untouched.
   */
  public CT_MRUColorsColor[] getCT_MRUColorsColor()
  {
    CT_MRUColorsColor[] array = new CT_MRUColorsColor[0];
    return (CT_MRUColorsColor[])this._CT_MRUColorsColorList.toArray(array);
  }
  
  public int getCT_MRUColorsColorCount()
  {
    return this._CT_MRUColorsColorList.size();
  }
  
  public boolean isValid()
  {
    try
    {
      validate();
    }
    catch (ValidationException vex)
    {
      return false;
    }
    return true;
  }
  
  public Iterator iterateCT_MRUColorsColor()
  {
    return this._CT_MRUColorsColorList.iterator();
  }
  
  public void removeAllCT_MRUColorsColor()
  {
    this._CT_MRUColorsColorList.clear();
  }
  
  /**
   * Removes only the first entry equal to the argument by equals, and returns false when none
   * matches.
   */
  public boolean removeCT_MRUColorsColor(CT_MRUColorsColor vCT_MRUColorsColor)
  {
    boolean removed = this._CT_MRUColorsColorList.remove(vCT_MRUColorsColor);
    return removed;
  }
  
  public CT_MRUColorsColor removeCT_MRUColorsColorAt(int index)
  {
    // There is no range check here: ArrayList throws IndexOutOfBoundsException for a bad index,
    // and later entries shift down by one.
    Object obj = this._CT_MRUColorsColorList.remove(index);
    return (CT_MRUColorsColor)obj;
  }
  
  public void setCT_MRUColorsColor(int index, CT_MRUColorsColor vCT_MRUColorsColor)
    throws IndexOutOfBoundsException
  {
    if ((index < 0) || (index >= this._CT_MRUColorsColorList.size())) {
      throw new IndexOutOfBoundsException("setCT_MRUColorsColor: Index value '" + index + "' not in range [0.." + (this._CT_MRUColorsColorList.size() - 1) + "]");
    }
    this._CT_MRUColorsColorList.set(index, vCT_MRUColorsColor);
  }
  
  public void setCT_MRUColorsColor(CT_MRUColorsColor[] vCT_MRUColorsColorArray)
  {
    this._CT_MRUColorsColorList.clear();
    for (int i = 0; i < vCT_MRUColorsColorArray.length; i++) {
      this._CT_MRUColorsColorList.add(vCT_MRUColorsColorArray[i]);
    }
  }
  
  public void validate()
    throws ValidationException
  {
    Validator validator = new Validator();
    validator.validate(this);
  }
}
