/*
 * Bean for one relationship of a relationships part. Id names it within the part, Type is the
 * relationship type URI, and Target points at the related part or resource. TargetMode tells
 * whether Target lies outside the package. All four fields start null.
 */
package org.openxmlformats.schemas._package._2006.relationships;

/**
 * One relationship: Id, Type, Target and TargetMode.
 */
public class Relationship implements java.io.Serializable
{
    private String _id;
    private String _type;
    private String _target;
    private String _targetMode;

    public String getId()
    {
        return this._id;
    }

    public void setId(final String id)
    {
        this._id = id;
    }

    public String getType()
    {
        return this._type;
    }

    public void setType(final String type)
    {
        this._type = type;
    }

    public String getTarget()
    {
        return this._target;
    }

    public void setTarget(final String target)
    {
        this._target = target;
    }

    public String getTargetMode()
    {
        return this._targetMode;
    }

    public void setTargetMode(final String targetMode)
    {
        this._targetMode = targetMode;
    }
}
