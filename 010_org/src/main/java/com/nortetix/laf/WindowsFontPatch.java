package com.nortetix.laf;

import java.awt.Font;
import java.awt.Toolkit;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/** Gives Swing components the font Windows uses for dialogs, where the desktop reports one. */
public class WindowsFontPatch {
	public void patch() {
		Object desktopFont = Toolkit.getDefaultToolkit().getDesktopProperty("win.messagebox.font");
		if (!(desktopFont instanceof Font)) {
			return;
		}
		FontUIResource font = new FontUIResource((Font) desktopFont);
		for (Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements(); ) {
			Object key = keys.nextElement();
			if (UIManager.get(key) instanceof FontUIResource) {
				UIManager.put(key, font);
			}
		}
	}
}
