package com.ixnorel.bm4.enduser.view;

import com.ixnorel.bm4.enduser.model.Info;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.SplashScreen;

/**
 * Writes the software version on the splash screen the JVM shows at start (-splash option or
 * SplashScreen-Image in the jar manifest); without a splash screen it does nothing.
 */
public class SplashScreenRender {

	public SplashScreenRender() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		final SplashScreen splash = SplashScreen.getSplashScreen();
		if (splash == null) {
			return;
		}
		final Graphics2D g = splash.createGraphics();
		if (g == null) {
			return;
		}
		g.setColor(Color.DARK_GRAY);
		g.drawString("Version " + Info.getSwVersion(), 10, splash.getSize().height - 10);
		g.dispose();
		splash.update();
	}
}
