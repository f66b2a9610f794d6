/*
 * Wraps a POI ShapeGroup as a VisitorObjectImpl and records whether this group is itself nested in
 * another group, plus a bounding Rectangle. The getAutoShape and setAutoShape accessors read and
 * replace the wrapped ShapeGroup.
 */
package net.fenlanix.v2003.ppt.adapter;

import java.awt.Rectangle;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.ShapeGroup;

public class ShapeGroupAdapter extends VisitorObjectImpl {

	private ShapeGroup shapeGroup;
	/**
	 * Defaults to false, with groupRectangle null; the class never derives them from the wrapped
	 * group, so callers must set both.
	 */
	private boolean isInShapeGroup = false;
	private Rectangle groupRectangle = null;

	public ShapeGroupAdapter(ShapeGroup shapeGroup) {
		this.shapeGroup = shapeGroup;
	}

	public ShapeGroup getAutoShape() {
		return shapeGroup;
	}

	public void setAutoShape(ShapeGroup shapeGroup) {
		this.shapeGroup = shapeGroup;
	}

	public boolean isInShapeGroup() {
		return isInShapeGroup;
	}

	public void setInShapeGroup(boolean isAlreadyInShapeGroup) {
		this.isInShapeGroup = isAlreadyInShapeGroup;
	}

	public Rectangle getGroupRectangle() {
		return groupRectangle;
	}

	public void setGroupRectangle(Rectangle groupRectangle) {
		this.groupRectangle = groupRectangle;
	}
}
