/*
 * Lets subclasses notify observers in one call; setChanged comes first, because notifyObservers
 * otherwise does nothing.
 */
package net.fenlanix.util;

import java.util.Observable;

import net.fenlanix.common.UpdateMessages;

public abstract class ConversionObservable extends Observable{

	public void doNotify(UpdateMessages message){
		setChanged();		
		notifyObservers(message);		
	}
	

}
