package net.fenlanix.v2003.xml;

import java.util.HashMap;

import net.fenlanix.v2003.visitor.Visitor;

/**
 * Base of the adapters that wrap the POI document objects so a visitor can walk them.
 */
public abstract class VisitorObjectImpl {

	public void accept(Visitor visitor, HashMap params) {
		visitor.visit(this, params);
	}
}
