/*
 * Holds one optional int, V, kept beside a flag that records whether it was set: setV stores the
 * value and raises the flag, deleteV lowers it, and isValid turns validate's exception into false.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

public abstract class CT_X implements java.io.Serializable 
{
    private int _v = 0;
    private boolean _has_v;

    public void deleteV()
    {
        // Only the flag is cleared, so getV still returns the last value set, or 0 if none was.
        this._has_v= false;
    }

    public int getV()
    {
        return this._v;
    } 

    public boolean hasV()
    {
        return this._has_v;
    } 

  public boolean isValid() 
    {
        try 
        {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) 
        {
            return false;
        }
        return true;
    } 

    public void setV(final int v) 
    {
        this._v = v;
        this._has_v = true;
    } 

    public void validate()
        throws org.exolab.castor.xml.ValidationException 
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
