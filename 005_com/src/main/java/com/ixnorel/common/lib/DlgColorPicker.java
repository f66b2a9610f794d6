package com.ixnorel.common.lib;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

public class DlgColorPicker extends JDialog {
	/**
	 * One chooser and dialog are shared by all calls, so the last chosen color carries over.
	 */
	private static final JColorChooser sColorChooser = new JColorChooser();
	private static final JDialog sDlgColorChooser;
	private static boolean sIsColorDlgOkClick;
	
	static {
		ActionListener colorChangeListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sIsColorDlgOkClick = true;
			}
		};
		// Modal dialog. The listener is the OK action only, so cancel or close leaves the flag
		// false.
		sDlgColorChooser = JColorChooser.createDialog(null, "Pick up a color", true, sColorChooser,
				colorChangeListener, null);
	}
	
	
	public static JColorChooser getColorChooser() {
		return sColorChooser;
	}

	/**
	 * This method shows the JColorChooser dialog and set the selected color to
	 * "initialColor"
	 * @param initialColor Allow to have a initial color for the dialog (not used if set to null)
	 * @return returns the selected color or null if cancellation has been clicked.
	 */
	public static Color showDialog(final Color initialColor) {
		// With null, the previous color is kept.
		if (initialColor != null)
			sColorChooser.setColor(initialColor);
		else
			sColorChooser.setColor(sColorChooser.getColor());
		// Reset before each show. setVisible blocks until the modal dialog closes.
		sIsColorDlgOkClick = false;
		sDlgColorChooser.setVisible(true);
		if (!sIsColorDlgOkClick)
			return null;
		else
			return sColorChooser.getColor();
	}
	
	/**
	 * This method shows the JColorChooser dialog and set the selected color to
	 * the last color selected
	 * @return returns the selected color or null if cancellation has been clicked.
	 */
	public static Color showDialog() {
		return showDialog(null);
	}
}
