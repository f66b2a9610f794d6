/*
 * Callback interface whose single method, objectDeleted, receives an ObjectDeletionEvent.
 */
package com.nortetix.model;

import java.util.EventListener;

public interface ObjectDeletionListener extends EventListener
{

    public void objectDeleted(ObjectDeletionEvent objectDeletionEvent);

}
