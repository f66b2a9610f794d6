/*
 * Stores eleven string attributes, from uniqueName through time, with no presence flags: each is
 * null until set, and setting null clears it again. Getters and setters only pass references, so
 * content is not checked until validate hands the object to Castor's Validator.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

public abstract class CT_PCDKPI implements java.io.Serializable
{
    /**
     * Values are kept exactly as given, so an empty string stays distinct from null.
     */
    private String _uniqueName;
    private String _caption;
    private String _displayFolder;
    private String _measureGroup;
    private String _parent;
    private String _value;
    private String _goal;
    private String _status;
    private String _trend;
    private String _weight;
    private String _time;

    public String getCaption()
    {
        return this._caption;
    }

    public String getDisplayFolder()
    {
        return this._displayFolder;
    }

    public String getGoal()
    {
        return this._goal;
    }

    public String getMeasureGroup()
    {
        return this._measureGroup;
    }

    public String getParent()
    {
        return this._parent;
    }

    public String getStatus()
    {
        return this._status;
    }

    public String getTime()
    {
        return this._time;
    }

    public String getTrend()
    {
        return this._trend;
    }

    public String getUniqueName()
    {
        return this._uniqueName;
    }

    public String getValue()
    {
        return this._value;
    }

    public String getWeight()
    {
        return this._weight;
    }

    /**
     * Turns a ValidationException into false; other runtime exceptions still reach the caller.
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
     * Each setter overwrites the previous reference outright, with no merge or comparison.
     */
    public void setCaption(String caption)
    {
        this._caption = caption;
    }

    public void setDisplayFolder(String displayFolder)
    {
        this._displayFolder = displayFolder;
    }

    public void setGoal(String goal)
    {
        this._goal = goal;
    }

    public void setMeasureGroup(String measureGroup)
    {
        this._measureGroup = measureGroup;
    }

    public void setParent(String parent)
    {
        this._parent = parent;
    }

    public void setStatus(String status)
    {
        this._status = status;
    }

    public void setTime(String time)
    {
        this._time = time;
    }

    public void setTrend(String trend)
    {
        this._trend = trend;
    }

    public void setUniqueName(String uniqueName)
    {
        this._uniqueName = uniqueName;
    }

    public void setValue(String value)
    {
        this._value = value;
    }

    public void setWeight(String weight)
    {
        this._weight = weight;
    }

    /**
     * A new Validator is created for each call, so no state is kept between validations.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
