/*
 * Holds the relationships of one part in insertion order. The no-argument getRelationship returns
 * a new array on every call, while the indexed form and the count read the list directly.
 * unmarshal builds the object from XML through Castor.
 */
package org.openxmlformats.schemas._package._2006.relationships;

/**
 * A relationships part (Relationships), e.g. xl/_rels/workbook.xml.rels.
 */
public class Relationships implements java.io.Serializable
{
    private java.util.List<Relationship> _relationshipList = new java.util.ArrayList<Relationship>();

    public void addRelationship(final Relationship relationship)
    {
        this._relationshipList.add(relationship);
    }

    public Relationship[] getRelationship()
    {
        return this._relationshipList.toArray(new Relationship[0]);
    }

    /**
     * Throws IndexOutOfBoundsException unless index lies between 0 and getRelationshipCount()
     * minus one; with 3 relationships, only 0, 1 and 2 are valid.
     */
    public Relationship getRelationship(final int index)
    {
        return this._relationshipList.get(index);
    }

    public int getRelationshipCount()
    {
        return this._relationshipList.size();
    }

    public static Relationships unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Relationships) org.exolab.castor.xml.Unmarshaller.unmarshal(Relationships.class, reader);
    }
}
