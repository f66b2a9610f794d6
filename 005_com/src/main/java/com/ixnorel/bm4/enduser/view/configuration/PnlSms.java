package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSms;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel collecting three PnlSmsConfig instances.
 *
 * @see PnlSmsConfig
 * 
 */
public class PnlSms extends JPanel {
	private static final long serialVersionUID = 4801649687575529777L;
	private CfgSms[] mCfgs;
	private final PnlSmsConfig[] mPnlSmsConfig;
	private final Cu mCu;

	/**
	 * Creates the panel.
	 */
	public PnlSms(Cu cu) {
		mCu = cu;
		// Each panel handles exactly three SMS destinations; every loop below relies on that count
		// of 3.
		mCfgs = new CfgSms[3];
		mPnlSmsConfig = new PnlSmsConfig[3];
		initComponents();
		updateFieldsFromCfg();
	}

	/**
	 * Creates the user interface.
	 */
	private void initComponents() {
		setLayout(new BorderLayout(0, 0));

		JPanel pnlCenter = new JPanel();
		pnlCenter.setBorder(null);
		add(pnlCenter, BorderLayout.CENTER);
		pnlCenter.setLayout(new GridLayout(1, 1, 0, 0));

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		pnlCenter.add(tabbedPane);

		for (int i = 0; i < 3; i++) {
			mCfgs[i] = new CfgSms();
			mPnlSmsConfig[i] = new PnlSmsConfig(mCu);
			tabbedPane.addTab("SMS " + (i + 1), null, mPnlSmsConfig[i], null);
		}
	}

	/**
	 * Update UI according to configuration values.
	 * 
	 * @see PnlSms#mCfgs
	 */
	private void updateFieldsFromCfg() {
		// Applied at once on the event thread; from other threads it is deferred to the event
		// queue, so the fields may still show the old values when setCfg() returns.
		Runnable update = new Runnable() {
			public void run() {
				for (int i = 0; i < 3; i++) {
					mPnlSmsConfig[i].setCfg(mCfgs[i]);
				}
			}
		};
		if (EventQueue.isDispatchThread()) {
			update.run();
		} else {
			EventQueue.invokeLater(update);
		}
	}

	/**
	 * Update configuration values according to UI settings.
	 * 
	 * @see PnlSms#mCfgs
	 */
	private void updateCfgFromFields() {
		for (int i = 0; i < 3; i++) {
			// Replaces each array slot with the sub-panel's own CfgSms object, so the array
			// returned by getCfg() shares its objects with the sub-panels.
			mCfgs[i] = mPnlSmsConfig[i].getCfg();
		}
	}

	/**
	 * Sets the SMS configurations.
	 * 
	 * @param cfg
	 *            the configurations to set.
	 * @see PnlSms#mCfgs
	 */
	public void setCfg(CfgSms[] cfg) {
		// Keeps the caller's array itself; getCfg() later writes the sub-panels' objects back into
		// it. The array needs at least three elements.
		mCfgs = cfg;
		updateFieldsFromCfg();
	}

	/**
	 * Gets the SMS configurations
	 * 
	 * @return the configurations.
	 * @see PnlSms#mCfgs
	 */
	public CfgSms[] getCfg() {
		// Pulls the current UI state in first, so the result matches what is shown on screen.
		updateCfgFromFields();
		return mCfgs;
	}

	/**
	 * Notify panel the state of the connection to the CU has changed.
	 * 
	 * @param state
	 *            true if connected to the CU, otherwise false.
	 */
	public void onCuConnectionStateChanged(boolean state) {
		for (int i = 0; i < 3; i++) {
			mPnlSmsConfig[i].onCuConnectionStateChanged(state);
		}
	}

}
