/*
 * Wraps a POI Picture as a VisitorObjectImpl, together with a group flag and a group Rectangle
 * that callers set. The picture itself has no setter, so the one given to the constructor stays
 * fixed.
 */
package net.fenlanix.v2003.ppt.adapter;

import java.awt.Rectangle;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.Picture;

public class PictureAdapter extends VisitorObjectImpl {

	private Picture picture;
	/**
	 * Stays false, and groupRectangle stays null, unless a caller sets them.
	 */
	private boolean isInShapeGroup = false;
	private Rectangle groupRectangle = null;

	public PictureAdapter(Picture picture) {
		this.picture = picture;
	}

	public Picture getPicture() {
		return picture;
	}

	public boolean isInShapeGroup() {
		return isInShapeGroup;
	}

	public void setInShapeGroup(boolean isInShapeGroup) {
		this.isInShapeGroup = isInShapeGroup;
	}

	public Rectangle getGroupRectangle() {
		return groupRectangle;
	}

	public void setGroupRectangle(Rectangle groupRectangle) {
		this.groupRectangle = groupRectangle;
	}

}
