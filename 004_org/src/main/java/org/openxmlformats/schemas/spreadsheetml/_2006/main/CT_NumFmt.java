/*
 * Pairs a numeric format id, which has a presence flag, with a format code string whose absence is
 * null. A fresh object reports hasNumFmtId() false and getNumFmtId() 0, and deleteNumFmtId clears
 * only the flag, so the last id can still be read.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

public abstract class CT_NumFmt implements java.io.Serializable
{
    private long _numFmtId;
    private boolean _has_numFmtId;
    private String _formatCode;

    public void deleteNumFmtId()
    {
        this._has_numFmtId = false;
    }

    public String getFormatCode()
    {
        return this._formatCode;
    }

    public long getNumFmtId()
    {
        return this._numFmtId;
    }

    public boolean hasNumFmtId()
    {
        return this._has_numFmtId;
    }

    public boolean isValid()
    {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Stored without checks; passing null clears the code.
     */
    public void setFormatCode(String formatCode)
    {
        this._formatCode = formatCode;
    }

    public void setNumFmtId(long numFmtId)
    {
        this._numFmtId = numFmtId;
        this._has_numFmtId = true;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
