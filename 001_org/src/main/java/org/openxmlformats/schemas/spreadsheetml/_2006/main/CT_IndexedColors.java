/*
 * Keeps an ordered list of RgbColor objects that can be read and changed by position, as a whole
 * array, or through an iterator or enumeration. Every accessor works on the one list field, so a
 * change made through one is seen by all the others; validate hands the object to Castor's
 * Validator.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public abstract class CT_IndexedColors implements Serializable
{
  /**
   * Raw list that only the typed add and set methods fill, which keeps the casts to RgbColor in
   * the getters valid; null entries are accepted.
   */
  private java.util.List _rgbColorList = new ArrayList();
  
  public CT_IndexedColors() {
    super();
  }
  
  public void addRgbColor(RgbColor vRgbColor)
    throws IndexOutOfBoundsException
  {
    this._rgbColorList.add(vRgbColor);
  }
  
  public void addRgbColor(int index, RgbColor vRgbColor)
    throws IndexOutOfBoundsException
  {
    // Inserts before the entry now at index and shifts later entries up; ArrayList accepts 0 to
    // size, so an index equal to size appends.
    this._rgbColorList.add(index, vRgbColor);
  }
  
  public Enumeration enumerateRgbColor()
  {
    return Collections.enumeration(this._rgbColorList);
  }
  
  public RgbColor getRgbColor(int index)
    throws IndexOutOfBoundsException
  {
    // With 3 entries, index 3 fails here with range [0..2]; on an empty list the message reads
    // [0..-1].
    if ((index < 0) || (index >= this._rgbColorList.size())) {
      throw new IndexOutOfBoundsException("getRgbColor: Index value '" + index + "' not in range [0.." + (this._rgbColorList.size() - 1) + "]");
    }
    return (RgbColor)this._rgbColorList.get(index);
  }
  
  public RgbColor[] getRgbColor()
  {
    RgbColor[] array = new RgbColor[0];
    return (RgbColor[])this._rgbColorList.toArray(array);
  }
  
  public int getRgbColorCount()
  {
    return this._rgbColorList.size();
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
  
  public Iterator iterateRgbColor()
  {
    return this._rgbColorList.iterator();
  }
  
  public void removeAllRgbColor()
  {
    this._rgbColorList.clear();
  }
  
  public boolean removeRgbColor(RgbColor vRgbColor)
  {
    boolean removed = this._rgbColorList.remove(vRgbColor);
    return removed;
  }
  
  public RgbColor removeRgbColorAt(int index)
  {
    Object obj = this._rgbColorList.remove(index);
    return (RgbColor)obj;
  }
  
  public void setRgbColor(int index, RgbColor vRgbColor)
    throws IndexOutOfBoundsException
  {
    if ((index < 0) || (index >= this._rgbColorList.size())) {
      throw new IndexOutOfBoundsException("setRgbColor: Index value '" + index + "' not in range [0.." + (this._rgbColorList.size() - 1) + "]");
    }
    this._rgbColorList.set(index, vRgbColor);
  }
  
  public void setRgbColor(RgbColor[] vRgbColorArray)
  {
    // Clearing first makes the array replace the list rather than extend it; a null array leaves
    // the list empty when its length is read.
    this._rgbColorList.clear();
    for (int i = 0; i < vRgbColorArray.length; i++) {
      this._rgbColorList.add(vRgbColorArray[i]);
    }
  }
  
  public void validate()
    throws ValidationException
  {
    Validator validator = new Validator();
    validator.validate(this);
  }
}
