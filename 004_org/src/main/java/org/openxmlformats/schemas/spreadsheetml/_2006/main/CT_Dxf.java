/*
 * Groups seven optional child objects, one for each of the CT_Dxf* types, as object references.
 * Absence is shown by null rather than by presence flags, so each child is null until its setter
 * runs, and passing null to a setter removes it again. Validation goes through Castor's Validator,
 * and isValid reports a failure as false.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

public abstract class CT_Dxf implements java.io.Serializable
{
    private CT_DxfFont _CT_DxfFont;
    private CT_DxfNumFmt _CT_DxfNumFmt;
    private CT_DxfFill _CT_DxfFill;
    private CT_DxfAlignment _CT_DxfAlignment;
    private CT_DxfBorder _CT_DxfBorder;
    private CT_DxfProtection _CT_DxfProtection;
    private CT_DxfExtLst _CT_DxfExtLst;

    /**
     * Getters return the stored reference itself, so changes made through it show up in this
     * object.
     */
    public CT_DxfAlignment getCT_DxfAlignment()
    {
        return this._CT_DxfAlignment;
    }

    public CT_DxfBorder getCT_DxfBorder()
    {
        return this._CT_DxfBorder;
    }

    public CT_DxfExtLst getCT_DxfExtLst()
    {
        return this._CT_DxfExtLst;
    }

    public CT_DxfFill getCT_DxfFill()
    {
        return this._CT_DxfFill;
    }

    public CT_DxfFont getCT_DxfFont()
    {
        return this._CT_DxfFont;
    }

    public CT_DxfNumFmt getCT_DxfNumFmt()
    {
        return this._CT_DxfNumFmt;
    }

    public CT_DxfProtection getCT_DxfProtection()
    {
        return this._CT_DxfProtection;
    }

    /**
     * Returns false only when validate throws ValidationException; other exceptions propagate.
     */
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
     * No delete methods exist here; setCT_DxfAlignment(null) is how this child is cleared, and the
     * same holds for the other setters.
     */
    public void setCT_DxfAlignment(CT_DxfAlignment CT_DxfAlignment)
    {
        this._CT_DxfAlignment = CT_DxfAlignment;
    }

    public void setCT_DxfBorder(CT_DxfBorder CT_DxfBorder)
    {
        this._CT_DxfBorder = CT_DxfBorder;
    }

    public void setCT_DxfExtLst(CT_DxfExtLst CT_DxfExtLst)
    {
        this._CT_DxfExtLst = CT_DxfExtLst;
    }

    public void setCT_DxfFill(CT_DxfFill CT_DxfFill)
    {
        this._CT_DxfFill = CT_DxfFill;
    }

    public void setCT_DxfFont(CT_DxfFont CT_DxfFont)
    {
        this._CT_DxfFont = CT_DxfFont;
    }

    public void setCT_DxfNumFmt(CT_DxfNumFmt CT_DxfNumFmt)
    {
        this._CT_DxfNumFmt = CT_DxfNumFmt;
    }

    public void setCT_DxfProtection(CT_DxfProtection CT_DxfProtection)
    {
        this._CT_DxfProtection = CT_DxfProtection;
    }

    /**
     * A new Validator is built for each call, so no validation state carries over between calls.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
