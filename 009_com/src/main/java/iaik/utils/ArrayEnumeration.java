/*
 * Enumerates the first count elements of an array in order, with a cursor that only moves forward.
 */
package iaik.utils;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ArrayEnumeration implements Enumeration {

  private Object[] elements;
  private int count, cursor;
  
  /* (non-Javadoc)
   * @see java.util.Enumeration#nextElement()
   */
  public synchronized Object nextElement() {
    if (cursor < count) {
      return elements[cursor++]; 
    } else {
      throw new NoSuchElementException("ArrayEnumeration");
    }
  }

  /* (non-Javadoc)
   * @see java.util.Enumeration#hasMoreElements()
   */
  public boolean hasMoreElements() {
    return cursor < count;
  }
  
  /**
   * The count may be smaller than the array length to enumerate only a prefix. The array is
   * referenced rather than copied.
   */
  public ArrayEnumeration(Object[] elements, int count) {
    this.elements = elements;
    this.count = count;
    cursor = 0;  
  }

  public ArrayEnumeration(Object[] elements) {
    this.elements = elements;
    this.count = elements.length;
    cursor = 0;  
  }
  
}
