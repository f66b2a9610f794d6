/*
 * Bean for an Override item of the content types part, which gives the content type of one named
 * part rather than of an extension. Both fields start null, the setters store their arguments as
 * given, and the class is used through its Override subclass.
 */
package org.openxmlformats.schemas._package._2006.content_types;

/**
 * Content type of one named part, e.g. partName "/xl/workbook.xml".
 */
public abstract class CT_Override implements java.io.Serializable
{
    private String _contentType;
    private String _partName;

    public String getContentType()
    {
        return this._contentType;
    }

    public void setContentType(final String contentType)
    {
        this._contentType = contentType;
    }

    public String getPartName()
    {
        return this._partName;
    }

    public void setPartName(final String partName)
    {
        this._partName = partName;
    }
}
