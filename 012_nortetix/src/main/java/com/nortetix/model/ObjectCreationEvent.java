/*
 * Notification carrying the source of a creation; EventObject rejects a null source.
 */
package com.nortetix.model;

import java.util.EventObject;

public class ObjectCreationEvent extends EventObject
{
    public ObjectCreationEvent(Object source)
    {
        super(source);
    }

}
