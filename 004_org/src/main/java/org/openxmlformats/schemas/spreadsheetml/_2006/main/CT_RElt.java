/*
 * Pairs an RPr object with a text string t, both null until set and cleared by setting null;
 * validation goes through Castor's Validator, and isValid reports a failure as false.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

public abstract class CT_RElt implements java.io.Serializable
{
    private RPr _rPr;
    private String _t;

    public RPr getRPr()
    {
        return this._rPr;
    }

    public String getT()
    {
        return this._t;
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

    public void setRPr(RPr rPr)
    {
        this._rPr = rPr;
    }

    public void setT(String t)
    {
        this._t = t;
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
