/*
 * Callback interface whose single method, objectCreated, receives an ObjectCreationEvent.
 */
package com.nortetix.model;

import java.util.EventListener;

public interface ObjectCreationListener extends EventListener
{

    public void objectCreated(ObjectCreationEvent objectCreationEvent);

}
