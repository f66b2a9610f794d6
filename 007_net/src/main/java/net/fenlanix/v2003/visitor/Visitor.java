/*
 * Base class for visitors that walk VisitorObjectImpl nodes with a shared parameter map, and that
 * report progress by pushing UpdateMessages to observers.
 */
package net.fenlanix.v2003.visitor;

import java.util.HashMap;
import java.util.Observable;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

public abstract class Visitor extends Observable {
	public abstract void visit(VisitorObjectImpl object, HashMap param);
	public void doNotify(UpdateMessages message) {
		setChanged();
	    notifyObservers(message);
	}
}
