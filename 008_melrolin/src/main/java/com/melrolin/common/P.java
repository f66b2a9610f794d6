/*
 * Swing panel that shows a numeric value taken from a model, with the value in a field at the
 * centre and an O component on the east side. The model holds indexed entries, and the current
 * index selects the entry whose value updateDisplay puts into the field. A mouse click maps the x
 * position through R.I to a new index. Every display refresh also fires an ActionEvent, whose ID
 * is the current value cast to int, to the listeners vector. Focus changes are passed to the
 * callback only when it is a J.
 */
package com.melrolin.common;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class P extends JPanel 
	implements ChangeListener, MouseListener, FocusListener {
	
	/**
	 * Guards iterator against re-entry, so a listener that causes another refresh during dispatch
	 * does not fire a nested event.
	 */
	private boolean firing = false;

	protected CI model;

	protected ZI field; // the total display
			
	protected DI callback; // who is interested in our values?
	
	protected Format format; // formatter
	
	protected boolean editable = true; // whether the field can be editted
	
	protected boolean focused = false; // if component is in focus
	
	J handler;
	
	private Vector listeners = new Vector(); 
	
	/**
	 * Leaves model, field and callback null. setup must run before any display, mouse or focus
	 * method is used.
	 */
	public P() {
		super();
	}
	
	public P(final int min, final int max, final int initial, 
							final int n, final boolean editable) {
		super();
		handler = new J();
		// The J created here becomes the callback, which is why the focus methods below can notify
		// it.
		setup(new D(min, max, initial, n, editable), 
			  handler, 
			  NumberFormat.getInstance(), 
			  editable);
		updateDisplay();
	}
	
	protected final void setup(final CI m, final DI cb, 
										final Format fmt, 
										final boolean _editable) {
		
		this.model = m;
		this.callback = cb;
		this.format = fmt;
		this.editable = _editable;
		
		this.field = new ZI(this);
		
		setLayout(new BorderLayout());
		add("Center", this.field);
		
		// Only one border is drawn. The panel is either borderless or copies the field's border,
		// and the field's own border is cleared in both cases.
		if (T.Z()) {
			setBorder(null);
		} else {
			setBorder(this.field.getBorder());
		}
		this.field.setBorder(null);
		
		// setup mouse and key listeners
		final O arrow = new O(this.model);
		addKeyListener(arrow);
		addMouseListener(this);
		addFocusListener(this);
		this.model.I(this);
		add("East", arrow);
	}
	
	/**
	 * Replacing the format changes how values are laid out in the text, so the stored positions
	 * are recomputed right away.
	 */
	public final void setLocale(Locale loc) {
		this.format = NumberFormat.getInstance(loc);
		getFontMetrics();
	}
	
	public final void getFontMetrics() {
		// With no value in the field yet, the model's positions are left unchanged.
		if (this.field.I() == null) return;
		final int[] positions = this.model.B();
		R.I(this.format, this.field.I(), positions);
		this.model.I(positions);
	}
	
	public final DI I() {
		return this.callback;
	}
	
	protected final void updateDisplay() {
			final int index = this.model.I();
			final BI col = this.model.Z(index);
			// The display shows the entry at the model's current index, and the same value is then
			// sent out through iterator.
			this.field.I(new Double(col.I()));
			iterator(hasNext());
	}
	
	public final void stateChanged(ChangeEvent e) {
		requestFocus();
		updateDisplay();
		repaint();
	}
	
	public final void mouseClicked(MouseEvent e) {
		if (!isEnabled()) return;
		final Graphics g = getGraphics();
		final FontMetrics fm = g.getFontMetrics();
		g.dispose();
		// The font metrics are taken from a Graphics that is disposed first, and they stay usable
		// after the dispose. The click x together with the current positions gives the index that
		// becomes the model's current one.
		final int pos = R.I(fm, e.getX(), this.format, this.field.I(), 
																this.model.B());
		this.model.I(pos);
		requestFocus();
		updateDisplay();
	}
	public final void mousePressed(MouseEvent e) {
	}
	
	public final void mouseReleased(MouseEvent e) {
	}
	
	public final void mouseEntered(MouseEvent e) {
	}
	
	public final void mouseExited(MouseEvent e) {
	}
	
	public final void focusGained(FocusEvent e) {
		this.focused = true;
		if (this.callback instanceof J)
			((J) this.callback).I(true);
		repaint();	
	}
	
	public final void focusLost(FocusEvent e) {
		this.focused = false;
		if (this.callback instanceof J)
			((J) this.callback).I(false);
		repaint();
	}
	
	public final boolean isFocusTraversable() {
		return true;
	}
	
	/**
	 * Writes the value into the current entry, stores the entry back at the same index, then
	 * refreshes, which also fires an event.
	 */
	public  final void I(double newVal) {
		int index = this.model.I();
		final BI column = this.model.Z(index);
		column.I(newVal);
		this.model.I(index, column);
		updateDisplay();
	}
	
	public final double hasNext() {
		int index = this.model.I();
		return this.model.Z(index).I();
	}

	/**
	 * The event ID is the value truncated toward zero, so 3.7 gives ID 3 and -2.9 gives ID -2.
	 */
	public final void iterator(final double value) {
		if (firing)
			return;
		firing = true;
		final ActionEvent event = new ActionEvent(this, (int) value, null);
		fireActionPerformed(event);
		firing = false;
	}

	private final void fireActionPerformed(final ActionEvent event) {
		// Dispatch runs over a copy, so listeners that change the vector during actionPerformed do
		// not disturb the loop.
		final Vector targets = (Vector) listeners.clone();
		final Iterator iter = targets.iterator();
		while (iter.hasNext()) {
			((ActionListener) iter.next()).actionPerformed(event);
		}
	}	
}
