/*
 * Modal dialog for editing each DAM's battery installation date in the CU configuration. initLists
 * builds one row per string: a string panel, then the DAM panels of that string holding their
 * current dates. Setting a date on a string panel copies it to every DAM panel in its row. OK
 * writes the dates into the config and sends it to the CU, and the dialog closes when the CU
 * reports the write finished. The dialog registers as a config listener in the constructor and
 * unregisters in disposeDialog.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class DlgAdjustInstallationDate extends JDialog implements Cu.IConfig {

	private static final long serialVersionUID = -6000736568777482572L;
	private final Cu mCu;
	private CfgSystem mCfg;
	private List<PnlAdjustInstallationDateString> mListStrings = new ArrayList<>();
	/**
	 * Indexed by string index; each list holds the DAM panels of that string in handle order.
	 */
	private List<List<PnlAdjustInstallationDate>> mListListDams = new ArrayList<>();
	/**
	 * Largest DAM count of any string; initComponents sizes the grid columns from it.
	 */
	private int mMaxStringSize = 0;

	public DlgAdjustInstallationDate(final Component parent, final Cu cu) {
		super();
		setName("");

		mCu = cu;
		mCu.addListenerConfig(this);
		mCfg = mCu.getConfig();
		// initLists must run first, since initComponents reads mListStrings, mListListDams and
		// mMaxStringSize.
		initLists();
		initComponents();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent e) {
				// Remove listener on close to avoid memory leak
				disposeDialog();
			}
		});

		setMinimumSize(new Dimension(600, 200));
		// Preferred size is 90% of the parent's size, so a 1000 x 800 parent gives 900 x 720;
		// parent must not be null.
		setPreferredSize(new Dimension(parent.getWidth() * 90 / 100, (parent.getHeight() * 90) / 100));
		pack();
		setLocationRelativeTo(parent);
		pack();
	}

	private void initLists() {
		for (int i = 0; i < mCfg.getCu().getStringCount(); i++) {
			// A copy of i, because the anonymous listener can only capture an effectively final
			// variable.
			int stringIdx = i;
			mListListDams.add(new ArrayList<PnlAdjustInstallationDate>());
			mListStrings.add(new PnlAdjustInstallationDateString("String " + (i + 1), new PnlAdjustInstallationDateString.IPnlAdjustInstallationDateString() {
				@Override
				public void onSetDate(Date date) {
					for (PnlAdjustInstallationDate pnlDam : mListListDams.get(stringIdx)) {
						pnlDam.setDate(date);
					}

				}
			}));
		}
		for (int i = 0; i < mCfg.getCu().getDamCount(); i++) {
			CfgDam cfgDam = mCfg.getDams()[i];
			// Each DAM's string index must be below the string count, or get throws
			// IndexOutOfBoundsException. Example: two strings with DAM string indices 0, 0, 1 give
			// lists of sizes 2 and 1 and mMaxStringSize 2.
			List<PnlAdjustInstallationDate> list = mListListDams.get(cfgDam.getStringIndex());
			list.add(new PnlAdjustInstallationDate("DAM " + mCu.getConfig().getDamPositionFromHandle(i), i, cfgDam.getBatteryInstallationDate().getDate()));
			if (mMaxStringSize < list.size()) {
				mMaxStringSize = list.size();
			}
		}
	}

	private void initComponents() {
		setTitle("Set Ri alarm thresholds");
		List<Image> imgListConnected = new ArrayList<Image>();

		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm16X16-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm24X24-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm32X32-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm48X48-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm64X64-g.png")));
		this.setIconImages(imgListConnected);

		JPanel pnlBottom = new JPanel();
		getContentPane().add(pnlBottom, BorderLayout.SOUTH);
		GridBagLayout gbl_pnlBottom = new GridBagLayout();
		gbl_pnlBottom.columnWidths = new int[] { 0, 80, 0, 0 };
		gbl_pnlBottom.rowHeights = new int[] { 24, 0 };
		// The first column takes the extra width, which pushes OK and Cancel to the right.
		gbl_pnlBottom.columnWeights = new double[] { 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_pnlBottom.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		pnlBottom.setLayout(gbl_pnlBottom);

		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// update mCfg with the values of the panels
				for (List<PnlAdjustInstallationDate> pnls : mListListDams) {
					for (PnlAdjustInstallationDate pnl : pnls) {
						mCfg.getDams()[pnl.getHandle()].setBatteryInstallationDate(pnl.getDate());
					}
				}
				// write the updated configuration to the CU
				mCu.configSet(mCfg, false, false);
			}
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.insets = new Insets(0, 0, 0, 5);
		gbc_btnOk.anchor = GridBagConstraints.NORTHWEST;
		gbc_btnOk.gridx = 1;
		gbc_btnOk.gridy = 0;
		pnlBottom.add(btnOk, gbc_btnOk);

		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Closes without writing; in this dialog mCfg is changed only by OK.
				disposeDialog();
			}
		});
		GridBagConstraints gbc_btnCancel = new GridBagConstraints();
		gbc_btnCancel.gridx = 2;
		gbc_btnCancel.gridy = 0;
		pnlBottom.add(btnCancel, gbc_btnCancel);

		JScrollPane scrollCenter = new JScrollPane();
		scrollCenter.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(scrollCenter, BorderLayout.CENTER);

		JPanel pnlCenter = new JPanel();
		scrollCenter.setViewportView(pnlCenter);
		GridBagLayout gbl_pnlCenter = new GridBagLayout();
		// Column 0 holds the string panel, columns 1 to mMaxStringSize hold the DAM panels, and
		// the last column takes spare width. With mMaxStringSize 2 the weights are {0, 0, 0, 1}.
		gbl_pnlCenter.columnWidths = new int[mMaxStringSize + 2];
		gbl_pnlCenter.columnWeights = new double[mMaxStringSize + 2];
		for (int i = 0; i < mMaxStringSize + 1; i++) {
			gbl_pnlCenter.columnWidths[i] = 0;
			gbl_pnlCenter.columnWeights[i] = 0.0;
		}
		gbl_pnlCenter.columnWidths[mMaxStringSize + 1] = 0;
		gbl_pnlCenter.columnWeights[mMaxStringSize + 1] = 1;

		// One row per string, plus a last row of weight 1 that keeps the rows at the top.
		gbl_pnlCenter.rowHeights = new int[mListStrings.size() + 1];
		gbl_pnlCenter.rowWeights = new double[mListStrings.size() + 1];
		for (int i = 0; i < mListStrings.size(); i++) {
			gbl_pnlCenter.rowHeights[i] = 0;
			gbl_pnlCenter.rowWeights[i] = 0.0;
		}
		gbl_pnlCenter.rowHeights[mListStrings.size()] = 0;
		gbl_pnlCenter.rowWeights[mListStrings.size()] = 1;
		pnlCenter.setLayout(gbl_pnlCenter);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		for (int stringIdx = 0; stringIdx < mListStrings.size(); stringIdx++) {
			gbc.gridy = stringIdx;

			gbc.gridx = 0;
			pnlCenter.add(mListStrings.get(stringIdx), gbc);

			List<PnlAdjustInstallationDate> listDam = mListListDams.get(stringIdx);
			// gbc is reused, so gridx steps right from 0 along the row; a string with fewer DAMs
			// than mMaxStringSize leaves its trailing cells empty.
			for (int stringDam = 0; stringDam <= mMaxStringSize; stringDam++) {
				gbc.gridx++;
				if (stringDam < listDam.size()) {
					pnlCenter.add(listDam.get(stringDam), gbc);
				}
			}
		}
	}

	private void disposeDialog() {
		mCu.removeListenerConfig(this); // Remove Listener on close to avoid memory leak
		setVisible(false);
		dispose();
	}

	/**
	 * Only onConfigSetFinished acts; the other Cu.IConfig callbacks have nothing to do here.
	 */
	@Override
	public void onConfigGetStarted() {
	}

	@Override
	public void onConfigGetStatusUpdate(final int value) {
	}

	@Override
	public void onConfigGetFinished(final ComPacket.RESULT error, final CfgSystem cfg) {
	}

	@Override
	public void onConfigSetStarted() {
	}

	@Override
	public void onConfigSetSendingUpdate(final CfgSystem cfg, final int current, final int totalLen) {
	}

	@Override
	public void onConfigSetFinished(final ComPacket.RESULT error, final CfgSystem cfg) {
		// On failure the error is shown before closing; on success the dialog simply closes.
		if (error != ComPacket.RESULT.SUCCESS) {
			JOptionPane.showMessageDialog(this, "Write configration error: " + error, "Error", JOptionPane.ERROR_MESSAGE);
			disposeDialog();
			return;
		}
		disposeDialog();
	}
}
