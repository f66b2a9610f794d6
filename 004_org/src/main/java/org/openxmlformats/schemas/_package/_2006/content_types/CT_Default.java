/*
 * Bean for a Default item of the content types part, which gives the content type of every part
 * with a given file extension. Both fields start null, and each setter stores its argument
 * unchanged. Being abstract, it is used through its Default subclass.
 */
package org.openxmlformats.schemas._package._2006.content_types;

/**
 * Content type of every part with a given extension.
 */
public abstract class CT_Default implements java.io.Serializable
{
    private String _extension;
    private String _contentType;

    public String getExtension()
    {
        return this._extension;
    }

    public void setExtension(final String extension)
    {
        this._extension = extension;
    }

    public String getContentType()
    {
        return this._contentType;
    }

    public void setContentType(final String contentType)
    {
        this._contentType = contentType;
    }
}
