/*
 * Base for collected page items: subclasses report their kind, and the ID is set from outside.
 */
package com.zenvatro.pdfutils.pdf2docx;

public abstract class CollectBase
{
    protected int id;

    abstract public String getCollectType();

    public void setID(int id)
    {
        this.id = id;
    }

    public int getID()
    {
        return id;
    }
}
