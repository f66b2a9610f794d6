package net.fenlanix.v2007.ppt.visitor;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.ul;

/**
 * An open ul of a text body, at the paragraph level it holds.
 */
public class UlType extends ul implements AbstractReader.IList {

	private int level;

	private Element parent;

	public UlType(Integer level) {
		this.level = level == null ? 0 : level;
	}

	public int getLevel() {
		return level;
	}

	public Element getParent() {
		return parent;
	}

	public void setParent(Element parent) {
		this.parent = parent;
	}
}
