/*
 * Empty JFrame subclass that adds only a serialization id.
 */
package com.ixnorel.bm4.test.cu.inhouse.view;

import javax.swing.JFrame;

public class ViewCuInhouseTest extends JFrame
{

	private static final long serialVersionUID = 7047568791041647535L;

}
