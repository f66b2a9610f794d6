/*
 * Notification carrying the source of a deletion; EventObject rejects a null source.
 */
package com.nortetix.model;

import java.util.EventObject;

public class ObjectDeletionEvent extends EventObject
{
    public ObjectDeletionEvent(Object source)
    {
        super(source);
    }

}
