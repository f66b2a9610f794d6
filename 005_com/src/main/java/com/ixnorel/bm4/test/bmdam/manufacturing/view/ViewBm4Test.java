package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.test.bmdam.manufacturing.ctrl.Bm4TestCtrl;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Main view for BM4 test
 */
public class ViewBm4Test extends JPanel
{
	private static final long serialVersionUID = 3792699683058633586L;
	private final Bm4TestCtrl mCtrl;


	/**
	 * Create the view.
	 */
	public ViewBm4Test(Bm4TestCtrl ctrl)
	{
		mCtrl = ctrl;
		initComponents();
	}

	/**
	 * Initialize the contents of the panel.
	 */
	private void initComponents()
	{
		
		// The panel holds a single test panel that fills it, sharing this view's controller.
		setLayout(new BorderLayout(0, 0));
		
		add(new PnlTest(mCtrl));
		
	}
	
	

}
