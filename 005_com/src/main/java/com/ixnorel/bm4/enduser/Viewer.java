/*
 * Starts the viewer window: main sets the US English default locale, sets the applet flag and the
 * look and feel, and creates the splash renderer before building the viewer.
 */
package com.ixnorel.bm4.enduser;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.view.SplashScreenRender;
import com.ixnorel.bm4.enduser.view.ViewViewer;
import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.util.Locale;

import javax.swing.JOptionPane;

public class Viewer {

	public Viewer(){
		final ViewViewer vv = new ViewViewer();
		// Turning always-on-top on around setVisible brings the new window to the front once
		// without keeping it above other windows.
		vv.setAlwaysOnTop(true);
		vv.setVisible(true);
		vv.setAlwaysOnTop(false);
	}

	public static void main(String[] args) {
		Locale locale = new Locale("en", "US");
		Locale.setDefault(locale);

		JOptionPane.setDefaultLocale(locale);
		CfgSw.setIsApplet(true);
		SplashScreenRender s = new SplashScreenRender();
		IxnorelLookAndFeel.setAsCurrent();
		Viewer v = new Viewer();
	}


}
