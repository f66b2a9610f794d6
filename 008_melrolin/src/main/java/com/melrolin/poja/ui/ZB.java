/*
 * On each action event, calls I(0) on the object that NB.I returns for the owner.
 */
package com.melrolin.poja.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZB implements ActionListener
{
	final NB owner;
	
	ZB(NB owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) 
	{
		NB.I(owner).I(0);
	}

}
