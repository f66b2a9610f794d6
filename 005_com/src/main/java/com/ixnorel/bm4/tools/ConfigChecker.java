/*
 * Builds a Swing panel that loads two CfgSystem configurations from XML files with XStream and
 * checks them for duplicate UIDs. Each "Config" button stores its result in mCfg1 or mCfg2, then
 * sets the Test button's enabled state from both fields. So Test is enabled only while both
 * configs are loaded. onBtnCompareClick reads both fields and scans the string and DAM arrays
 * within each config and across the two. It prints every matching pair to standard output.
 */
package com.ixnorel.bm4.tools;

import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ConfigChecker extends JPanel {
	private static final long serialVersionUID = -7248884393476219799L;
	/**
	 * Loaded configurations, null until a load succeeds; a cancelled or failed load stores null
	 * again because the handler assigns the return value directly.
	 */
	CfgSystem mCfg1;
	CfgSystem mCfg2;
	/**
	 * Enabled only while both configs are non-null, which onBtnCompareClick depends on since it
	 * dereferences both without checks.
	 */
	private JButton mBtnTest;

	public ConfigChecker() {
		initComponents();
	}

	void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		// One column and three rows, holding the two load buttons and the Test button from top to
		// bottom.
		gridBagLayout.columnWidths = new int[] { 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0 };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		setLayout(gridBagLayout);

		{
			JButton btnCfg1 = new JButton("Config 1");
			btnCfg1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A cancel here clears an already loaded Config 1 and disables Test until it
					// is loaded again.
					mCfg1 = onBtnReadFromFileClick();
					mBtnTest.setEnabled(mCfg1 != null && mCfg2 != null);
				}
			});

			GridBagConstraints gbc_btnCfg1 = new GridBagConstraints();
			gbc_btnCfg1.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnCfg1.insets = new Insets(0, 0, 5, 5);
			gbc_btnCfg1.gridx = 0;
			gbc_btnCfg1.gridy = 0;
			add(btnCfg1, gbc_btnCfg1);
		}
		{
			JButton btnCfg2 = new JButton("Config 2");
			btnCfg2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same as Config 1, but for the second slot; the enable check is repeated so
					// either load order works.
					mCfg2 = onBtnReadFromFileClick();
					mBtnTest.setEnabled(mCfg1 != null && mCfg2 != null);
				}
			});

			GridBagConstraints gbc_btnCfg2 = new GridBagConstraints();
			gbc_btnCfg2.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnCfg2.insets = new Insets(0, 0, 5, 5);
			gbc_btnCfg2.gridx = 0;
			gbc_btnCfg2.gridy = 1;
			add(btnCfg2, gbc_btnCfg2);
		}
		{
			mBtnTest = new JButton("Test");
			mBtnTest.setEnabled(false);
			mBtnTest.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onBtnCompareClick();
				}
			});

			GridBagConstraints gbc_btnTest = new GridBagConstraints();
			gbc_btnTest.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnTest.insets = new Insets(0, 0, 0, 5);
			gbc_btnTest.gridx = 0;
			gbc_btnTest.gridy = 2;
			add(mBtnTest, gbc_btnTest);
		}
	}

	private CfgSystem onBtnReadFromFileClick() {
		// Returns null on cancel, which the callers store and treat as "not loaded".
		File f = FileChooser.openFile(this, null, "KEY_LAST_PATH", "XML file", "xml");
		if (f == null) {
			return null;
		}
		XStream xstream = new XStream(new DomDriver());
		// The "**" wildcard permits classes in this package and its subpackages; XStream rejects
		// any other type in the XML with an XStreamException, caught below.
		xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });
		try (FileReader fs = new FileReader(f)) {
			// The reader is closed on every path; read and deserialization errors both yield null.
			return (CfgSystem) xstream.fromXML(fs);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (XStreamException | ClassCastException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Runs six passes over fixed sizes, 64 strings and 1024 DAMs, so both arrays must hold at
	 * least that many non-null entries. A UID of 0 is skipped as an empty slot. Within one config,
	 * each duplicate is found from both sides and printed twice.
	 */
	protected void onBtnCompareClick() {
		System.out.println("Testing ...");

		//IDAM Uid conflict test
		for(int i=0; i<64; i++) {
			// Example: if strings 3 and 7 in cfg1 share a UID, this pass prints both [3,7] and
			// [7,3].
			long uid1 = mCfg1.getStrings()[i].getUid();
			if(uid1==0) continue;
			for(int j=0; j<64; j++) {
				long uid2 = mCfg1.getStrings()[j].getUid();
				if(uid1==uid2 && i!=j) {
					System.out.println("Same IDAM UID found (cfg1 <-> cfg1) [" + i + "," + j + "]");
				}
			}		
		}
		
		//DAM Uid conflict test
		for(int i=0; i<1024; i++) {
			long uid1 = mCfg1.getDams()[i].getUid();
			if(uid1==0) continue;
			for(int j=0; j<1024; j++) {
				long uid2 = mCfg1.getDams()[j].getUid();
				if(uid1==uid2 && i!=j) {
					// DAM hits are reported as positions mapped from the array index by
					// getDamPositionFromHandle; string hits print raw indices.
					System.out.println("Same DAM UID found (cfg1 <-> cfg1) [" + mCfg1.getDamPositionFromHandle(i) + "," + mCfg1.getDamPositionFromHandle(j) + "]");
				}
			}		
		}
		
		//IDAM Uid conflict test
		for(int i=0; i<64; i++) {
			long uid1 = mCfg2.getStrings()[i].getUid();
			if(uid1==0) continue;
			for(int j=0; j<64; j++) {
				long uid2 = mCfg2.getStrings()[j].getUid();
				if(uid1==uid2 && i!=j) {
					System.out.println("Same IDAM UID found (cfg2 <-> cfg2) [" + i + "," + j + "]");
				}
			}		
		}
		
		//DAM Uid conflict test
		for(int i=0; i<1024; i++) {
			long uid1 = mCfg2.getDams()[i].getUid();
			if(uid1==0) continue;
			for(int j=0; j<1024; j++) {
				long uid2 = mCfg2.getDams()[j].getUid();
				if(uid1==uid2 && i!=j) {
					System.out.println("Same DAM UID found (cfg2 <-> cfg2) [" + mCfg2.getDamPositionFromHandle(i) + "," + mCfg2.getDamPositionFromHandle(j) + "]");
				}
			}		
		}
		
		//IDAM Uid conflict test
		for(int i=0; i<64; i++) {
			long uid1 = mCfg1.getStrings()[i].getUid();
			if(uid1==0) continue;
			for(int j=0; j<64; j++) {
				long uid2 = mCfg2.getStrings()[j].getUid();
				// No i!=j test here because the indices refer to different configs; a zero UID in
				// cfg2 cannot match, since uid1 is non-zero.
				if(uid1==uid2) {
					System.out.println("Same IDAM UID found (cfg1 <-> cfg2) [" + i + "," + j + "]");
				}
			}		
		}
		
		//DAM Uid conflict test
		for(int i=0; i<1024; i++) {
			long uid1 = mCfg1.getDams()[i].getUid();
			if(uid1==0) continue;
			for(int j=0; j<1024; j++) {
				long uid2 = mCfg2.getDams()[j].getUid();
				if(uid1==uid2) {
					// Each side's index is mapped through its own config, because the same index
					// may map to different positions in the two configs.
					System.out.println("Same DAM UID found (cfg1 <-> cfg2) [" + mCfg1.getDamPositionFromHandle(i) + "," + mCfg2.getDamPositionFromHandle(j) + "]");
				}
			}		
		}
		
		System.out.println("... finished");			
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Set the look and feel
		IxnorelLookAndFeel.setAsCurrent();

		// Standalone launcher that shows the checker in its own window.
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new ConfigChecker());
		frame.pack();
		// Doubles the packed size; for example, a packed 120x90 frame opens at 240x180.
		frame.setSize(frame.getWidth() * 2, frame.getHeight() * 2);
		frame.setVisible(true);
	}

}
