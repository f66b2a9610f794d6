package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgEmail;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class manages email configuration panel<br>
 * It refers to two <segment>CfgEmail</segment> configuration models, one per tab. 
 */
public class PnlEmail extends JPanel {

	private static final long serialVersionUID = 4801649687575529777L;
	private CfgEmail[] mCfgs;
	private final PnlEmailConfig[] mPnlEmailConfig = new PnlEmailConfig[2];
	private volatile boolean mFieldsUpdatePending;
	private final Cu mCu;

	public PnlEmail(Cu cu) {
		// Exactly two accounts, one per tab; every loop below relies on this fixed count of 2.
		mCfgs = new CfgEmail[2];
		mCu = cu;
		initComponents();
		updateFieldsFromCfg();
	}

	private void initComponents() {
		setLayout(new BorderLayout(0, 0));

		JPanel pnlCenter = new JPanel();
		pnlCenter.setBorder(null);
		add(pnlCenter, BorderLayout.CENTER);
		pnlCenter.setLayout(new GridLayout(1, 1, 0, 0));

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		pnlCenter.add(tabbedPane);


		for(int i=0; i<2; i++){
			mCfgs[i] = new CfgEmail();
			mPnlEmailConfig[i] = new PnlEmailConfig(mCu);
			tabbedPane.addTab("E-Mail " + (i+1), null, mPnlEmailConfig[i], null);
		}     

	}

	private void updateFieldsFromCfg(){
		// Deferred so that a setCfg call made off the event thread still updates the Swing panels
		// on it.
		mFieldsUpdatePending = true;
		EventQueue.invokeLater(new Runnable(){
			@Override
			public void run() {
				for(int i=0; i<2; i++){
					mPnlEmailConfig[i].setCfg(mCfgs[i]);
				}
				mFieldsUpdatePending = false;
			}
		});

	}

	private void updateCfgFromFields(){
		if(mFieldsUpdatePending){
			return;
		}
		for(int i=0; i<2; i++){
			// The array entries are replaced by what each tab returns, so the caller's array
			// passed to setCfg is modified.
			mCfgs[i] = mPnlEmailConfig[i].getCfg();
		}
	}

	/**
	 * Feeds panel with <segment>CfgEmail</segment> configuration model array (for every possible account)
	 * @param cfgs <segment>CfgEmail</segment> configuration model array (for every possible account)
	 */
	public void setCfg(CfgEmail[] cfgs){
		// The array must hold at least 2 entries; the queued update reads indexes 0 and 1 later,
		// so later changes to it before that run are also seen.
		mCfgs = cfgs;
		updateFieldsFromCfg();
	}

	/**
	 * Gets the edited <segment>CfgEmail[]</segment> configuration model array. All the editing has been stored in the provided
	 * configuration model
	 * @return <segment>CfgEmail[]</segment> configuration model array
	 */
	public CfgEmail[] getCfg(){
		updateCfgFromFields();
		return mCfgs;
	}
	/**
	 * Propagates Cu connection state to all PnlEmailConfig
	 * @param state : true is connected / false if not
	 */
	public void onCuConnectionStateChanged(boolean state){
		for(int i=0; i<2; i++){
			mPnlEmailConfig[i].onCuConnectionStateChanged(state);
		}
	}
}
