/*
 * Wraps one Types entry as a choice between a Default and an Override. Each setter also stores its
 * argument in choiceValue, so choiceValue holds whichever was set last.
 */
package org.openxmlformats.schemas._package._2006.content_types;

/**
 * One item of Types: either a Default or an Override.
 */
public class CT_TypesItem implements java.io.Serializable
{
    private Object _choiceValue;
    private Default _default;
    private Override _override;

    public Object getChoiceValue()
    {
        return this._choiceValue;
    }

    public Default getDefault()
    {
        return this._default;
    }

    public void setDefault(final Default d)
    {
        this._default = d;
        this._choiceValue = d;
    }

    public Override getOverride()
    {
        return this._override;
    }

    /**
     * Setting an Override does not clear an earlier Default, so both getters can return non-null
     * afterwards.
     */
    public void setOverride(final Override o)
    {
        this._override = o;
        this._choiceValue = o;
    }
}
