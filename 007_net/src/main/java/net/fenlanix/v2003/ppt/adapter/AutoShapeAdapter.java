/*
 * Wraps a POI AutoShape in a VisitorObjectImpl subclass and adds two values set by the caller:
 * whether the shape sits inside a shape group, and that group's bounding Rectangle. This class
 * never reads either value itself.
 */
package net.fenlanix.v2003.ppt.adapter;

import java.awt.Rectangle;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.AutoShape;

public class AutoShapeAdapter extends VisitorObjectImpl {

	private AutoShape autoShape;
	/**
	 * Starts false, and groupRectangle starts null, until a caller marks the shape as grouped.
	 */
	private boolean isInShapeGroup = false;
	private Rectangle groupRectangle = null;

	public Rectangle getGroupRectangle() {
		return groupRectangle;
	}

	public void setGroupRectangle(Rectangle groupRectangle) {
		this.groupRectangle = groupRectangle;
	}

	public AutoShapeAdapter(AutoShape autoShape) {
		this.autoShape = autoShape;
	}

	public AutoShape getAutoShape() {
		return autoShape;
	}

	public void setAutoShape(AutoShape autoShape) {
		this.autoShape = autoShape;
	}

	public boolean isInShapeGroup() {
		return isInShapeGroup;
	}

	public void setInShapeGroup(boolean isAlreadyInShapeGroup) {
		this.isInShapeGroup = isAlreadyInShapeGroup;
	}

}
