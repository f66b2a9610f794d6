/*
 * Holds an ordered list of Item objects together with an optional long count whose presence is
 * tracked by a separate flag. The list accessors all share one list field. The count is set, read
 * and cleared apart from the list size. validate and isValid run Castor's Validator over the
 * object.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

public abstract class CT_Items implements Serializable
{
  private long _count;
  /**
   * True only after setCount; deleteCount resets it without touching _count, so getCount can still
   * return the last value set.
   */
  private boolean _has_count;
  private java.util.List _itemList = new ArrayList();
  
  public void addItem(Item vItem)
    throws IndexOutOfBoundsException
  {
    this._itemList.add(vItem);
  }
  
  public void addItem(int index, Item vItem)
    throws IndexOutOfBoundsException
  {
    this._itemList.add(index, vItem);
  }
  
  public void deleteCount()
  {
    this._has_count = false;
  }
  
  public Enumeration enumerateItem()
  {
    return Collections.enumeration(this._itemList);
  }
  
  public long getCount()
  {
    return this._count;
  }
  
  public Item getItem(int index)
    throws IndexOutOfBoundsException
  {
    if ((index < 0) || (index >= this._itemList.size())) {
      throw new IndexOutOfBoundsException("getItem: Index value '" + index + "' not in range [0.." + (this._itemList.size() - 1) + "]");
    }
    return (Item)this._itemList.get(index);
  }
  
  public Item[] getItem()
  {
    Item[] array = new Item[0];
    return (Item[])this._itemList.toArray(array);
  }
  
  public int getItemCount()
  {
    return this._itemList.size();
  }
  
  public boolean hasCount()
  {
    return this._has_count;
  }
  
  /**
   * Turns a ValidationException into false; any other exception thrown by validate still
   * propagates to the caller.
   */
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
  
  public Iterator iterateItem()
  {
    return this._itemList.iterator();
  }
  
  public void removeAllItem()
  {
    this._itemList.clear();
  }
  
  public boolean removeItem(Item vItem)
  {
    boolean removed = this._itemList.remove(vItem);
    return removed;
  }
  
  public Item removeItemAt(int index)
  {
    Object obj = this._itemList.remove(index);
    return (Item)obj;
  }
  
  /**
   * Nothing ties count to getItemCount, so setting 5 while the list holds 2 items keeps both
   * values as given.
   */
  public void setCount(long count)
  {
    this._count = count;
    this._has_count = true;
  }
  
  public void setItem(int index, Item vItem)
    throws IndexOutOfBoundsException
  {
    if ((index < 0) || (index >= this._itemList.size())) {
      throw new IndexOutOfBoundsException("setItem: Index value '" + index + "' not in range [0.." + (this._itemList.size() - 1) + "]");
    }
    this._itemList.set(index, vItem);
  }
  
  public void setItem(Item[] vItemArray)
  {
    // The old entries are dropped first, so passing an empty array leaves the object with no
    // items.
    this._itemList.clear();
    for (int i = 0; i < vItemArray.length; i++) {
      this._itemList.add(vItemArray[i]);
    }
  }
  
  public void validate()
    throws ValidationException
  {
    Validator validator = new Validator();
    validator.validate(this);
  }
}
