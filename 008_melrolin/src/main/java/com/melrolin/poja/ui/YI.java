/*
 * Forwards each property change's new value to the object returned by owner.I(), stored under key
 * 108.
 */
package com.melrolin.poja.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class YI implements PropertyChangeListener
{
	final SZ owner;
	
	YI(SZ owner)
	{
		this.owner = owner;
	}

	public final void propertyChange(PropertyChangeEvent evt) 
	{
		owner.I().I(108, evt.getNewValue());
	}

}
