/*
 * Holds the content types part as two lists, Defaults and Overrides, each in insertion order.
 * getCT_TypesItem builds a new wrapper for every entry on each call, and addCT_TypesItem splits a
 * wrapper back into the two lists. Items therefore come back as all Defaults followed by all
 * Overrides, whatever order they were added in. The array getters return new arrays, but the
 * Default and Override objects inside them are shared. unmarshal builds a Types from XML through
 * Castor's unmarshaller.
 */
package org.openxmlformats.schemas._package._2006.content_types;

/**
 * The [Content_Types].xml part (Types): Default items by extension and Override items by part.
 */
public class Types implements java.io.Serializable
{
    private java.util.List<Default> _defaultList = new java.util.ArrayList<Default>();
    private java.util.List<Override> _overrideList = new java.util.ArrayList<Override>();

    /**
     * Items in the order they are written: every Default, then every Override.
     */
    public CT_TypesItem[] getCT_TypesItem()
    {
        java.util.List<CT_TypesItem> items = new java.util.ArrayList<CT_TypesItem>();
        for (Default d : _defaultList) {
            CT_TypesItem item = new CT_TypesItem();
            item.setDefault(d);
            items.add(item);
        }
        for (Override o : _overrideList) {
            CT_TypesItem item = new CT_TypesItem();
            item.setOverride(o);
            items.add(item);
        }
        // toArray with a zero-length array allocates a new array of the list's size, so callers
        // may change the result freely.
        return items.toArray(new CT_TypesItem[0]);
    }

    /**
     * A null item throws NullPointerException. An item with both fields set is added to both
     * lists, and an item with neither is dropped.
     */
    public void addCT_TypesItem(final CT_TypesItem item)
    {
        if (item.getDefault() != null)
            addDefault(item.getDefault());
        if (item.getOverride() != null)
            addOverride(item.getOverride());
    }

    public void addDefault(final Default d)
    {
        this._defaultList.add(d);
    }

    public Default[] getDefault()
    {
        return this._defaultList.toArray(new Default[0]);
    }

    public void addOverride(final Override o)
    {
        this._overrideList.add(o);
    }

    public Override[] getOverride()
    {
        return this._overrideList.toArray(new Override[0]);
    }

    public static Types unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Types) org.exolab.castor.xml.Unmarshaller.unmarshal(Types.class, reader);
    }
}
