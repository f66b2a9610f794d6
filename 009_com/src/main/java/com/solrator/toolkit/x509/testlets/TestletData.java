/*
 * Pairs an extension object identifier with an optional extension instance of that same
 * identifier; two entries are equal whenever their identifiers are.
 */
package com.solrator.toolkit.x509.testlets;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

public class TestletData
{

  public TestletData(ObjectID objectID)
  {
    extension = null;
    this.objectID = null;
    this.objectID = objectID;
  }

  public final boolean equals(Object obj)
  {
    if(obj instanceof TestletData)
      return objectID.equals(((TestletData)obj).objectID);
    else
      return false;
  }

  public final V3Extension getExtension()
  {
    return extension;
  }

  /**
   * Null clears the slot. A non-null extension must have this entry's identifier, otherwise
   * IllegalArgumentException. Returns the previous extension.
   */
  public final V3Extension setExtension(V3Extension extension)
    throws IllegalArgumentException
  {
    if(extension != null && !objectID.equals(extension.getObjectID()))
      throw new IllegalArgumentException("object id mismatch");
    V3Extension oldExt = this.extension;
    this.extension = extension;
    return oldExt;
  }

  public final ObjectID getObjectID()
  {
    return objectID;
  }

  V3Extension extension;
  ObjectID objectID;
}
