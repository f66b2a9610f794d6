/*
 * Forwards each property change's new value to the object returned by owner.I(), stored under key
 * 109.
 */
package com.melrolin.poja.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class YZ implements PropertyChangeListener
{
	final ZC owner;
	
	YZ(ZC owner)
	{
		this.owner = owner;
	}

	public final void propertyChange(PropertyChangeEvent evt) 
	{
		owner.I().I(109, evt.getNewValue());
	}

}
