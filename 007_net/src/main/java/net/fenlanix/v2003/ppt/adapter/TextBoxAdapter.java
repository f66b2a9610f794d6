/*
 * Wraps a POI TextBox as a VisitorObjectImpl and records a caller-set flag for whether the box
 * lies inside a shape group.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.TextBox;

public class TextBoxAdapter extends VisitorObjectImpl {

	private TextBox textBox;
	/**
	 * Only the group flag is kept here, with no group Rectangle, and it stays false until
	 * setInShapeGroup is called.
	 */
	private boolean isInShapeGroup = false;

	public TextBoxAdapter(TextBox textBox) {
		this.textBox = textBox;
	}

	public TextBox getTextBox() {
		return textBox;
	}

	public void setTextBox(TextBox textBox) {
		this.textBox = textBox;
	}

	public boolean isInShapeGroup() {
		return isInShapeGroup;
	}

	public void setInShapeGroup(boolean isInShapeGroup) {
		this.isInShapeGroup = isInShapeGroup;
	}
}
