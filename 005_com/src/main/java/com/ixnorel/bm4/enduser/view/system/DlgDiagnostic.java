/*
 * Builds a read-only table of RF test results, filled one device at a time from a background
 * thread. Each public entry point collects a list of Device entries and hands it to diagnose.
 * diagnose shows the dialog, asks the CU about each device in turn through testIdam or testDam,
 * and passes every row and status text to the Swing event thread with invokeLater. Both test
 * methods return rows with the same seven-column layout, and diagnose counts a device as answered
 * when the third column of its row reads "OK".
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestDamInfo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestIdamInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * RF diagnostic: asks each chosen IDAM and DAM for its test info through the CU and lists, per
 * device, whether it answered, the signal in both directions, the link quality and its firmware.
 */
public class DlgDiagnostic extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Cu mCu;
	private final CfgSystem mCfg;
	/**
	 * Built in the constructor with seven columns, in the same order as the arrays returned by
	 * testIdam and testDam.
	 */
	private final DefaultTableModel mTableModel;
	private final JLabel mLblStatus;

	/** One device to diagnose: an IDAM (string handle) or a DAM (DAM handle). */
	private static class Device {
		/**
		 * Selects testIdam or testDam in diagnose; handle is passed to the matching mCfg lookups
		 * for UID and position.
		 */
		final boolean isIdam;
		final int handle;

		Device(boolean isIdam, int handle) {
			this.isIdam = isIdam;
			this.handle = handle;
		}
	}

	public DlgDiagnostic(Window parent, Cu cu, CfgSystem cfg) {
		super(parent, "Diagnose RF");
		mCu = cu;
		mCfg = cfg;
		// The column count must stay equal to the length of the row arrays, since addRow places
		// values by index.
		mTableModel = new DefaultTableModel(new Object[][] {},
				new String[] { "Device", "UID", "Result", "RSSI CU->device", "RSSI device->CU", "LQI", "Firmware" }) {
			private static final long serialVersionUID = 1L;

			// Returning false for every cell keeps the results view-only in the JTable.
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(new JTable(mTableModel)), BorderLayout.CENTER);
		mLblStatus = new JLabel(" ");
		getContentPane().add(mLblStatus, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(800, 400));
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Every IDAM, then every DAM of the system.
	 *
	 * @param dontSwitchChannel ask on the CU's current channel
	 * @param retry ask a device that did not answer once more
	 */
	public void onDiagnoseAll(boolean dontSwitchChannel, boolean retry) {
		// Queues every IDAM by index 0 to stringCount-1, then every DAM by index. With 2 strings
		// and 3 DAMs, the rows come out as IDAM handle 0, IDAM handle 1, then DAM handles 0, 1 and
		// 2.
		final List<Device> devices = new ArrayList<Device>();
		for (int i = 0; i < mCfg.getCu().getStringCount(); i++) {
			devices.add(new Device(true, i));
		}
		for (int i = 0; i < mCfg.getCu().getDamCount(); i++) {
			devices.add(new Device(false, i));
		}
		diagnose(devices, dontSwitchChannel, retry);
	}

	public void onDiagnoseDam(int handle, boolean dontSwitchChannel, boolean retry) {
		final List<Device> devices = new ArrayList<Device>();
		devices.add(new Device(false, handle));
		diagnose(devices, dontSwitchChannel, retry);
	}

	public void onDiagnoseIdam(int handle, boolean dontSwitchChannel, boolean retry) {
		final List<Device> devices = new ArrayList<Device>();
		devices.add(new Device(true, handle));
		diagnose(devices, dontSwitchChannel, retry);
	}

	/**
	 * The IDAM of a string and the DAMs on that string.
	 */
	public void onDiagnoseIdamDevices(int stringHandle, boolean dontSwitchChannel, boolean retry) {
		final List<Device> devices = new ArrayList<Device>();
		devices.add(new Device(true, stringHandle));
		// The string's IDAM goes first, then its DAMs in the order getStringChildrenHandles
		// returns them.
		for (int handle : mCfg.getStringChildrenHandles(stringHandle)) {
			devices.add(new Device(false, handle));
		}
		diagnose(devices, dontSwitchChannel, retry);
	}

	/**
	 * Rows are never removed, so each call appends its results below those of earlier calls.
	 */
	private void diagnose(final List<Device> devices, final boolean dontSwitchChannel, final boolean retry) {
		// The dialog is shown before the worker starts, so rows appear as each device finishes;
		// the CU queries run on the worker thread rather than on the event thread.
		setVisible(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int answered = 0;
				// isDisplayable is checked before each device, so disposing the dialog stops the
				// loop once the current query returns.
				for (int i = 0; i < devices.size() && isDisplayable(); i++) {
					final Device device = devices.get(i);
					setStatus("Diagnosing device " + (i + 1) + " of " + devices.size());
					final Object[] row = device.isIdam ? testIdam(device.handle, dontSwitchChannel, retry)
							: testDam(device.handle, dontSwitchChannel, retry);
					// Only "OK" rows count; "Not assigned" and "No reply" rows do not.
					if ("OK".equals(row[2])) {
						answered++;
					}
					// The row is built on the worker thread, and the table model is changed only
					// on the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							mTableModel.addRow(row);
						}
					});
				}
				// If the loop ended early, answered covers only the devices queried so far, but it
				// is still reported against the full list size.
				setStatus(answered + " of " + devices.size() + " devices answered");
			}
		}, "Diagnose RF").start();
	}

	/**
	 * A UID of 0 marks the IDAM as not assigned, and no request is sent. Otherwise the CU is asked
	 * once, and asked a second time only if retry is set and the first reply was null.
	 */
	private Object[] testIdam(int handle, boolean dontSwitchChannel, boolean retry) {
		final long uid = mCfg.getIdamUidFromHandle(handle);
		final String name = "IDAM " + mCfg.getIDamPositionFromHandle(handle);
		PktTestIdamInfo info = uid == 0 ? null : mCu.getTestIdamInfo(uid, dontSwitchChannel);
		if (info == null && retry && uid != 0) {
			info = mCu.getTestIdamInfo(uid, dontSwitchChannel);
		}
		if (info == null) {
			// %08X prints the UID as uppercase hex padded to eight digits, so UID 0 becomes
			// "00000000". The four measurement columns stay empty.
			return new Object[] { name, String.format("%08X", uid), uid == 0 ? "Not assigned" : "No reply", "", "", "", "" };
		}
		// The CU->device RSSI comes from the device's own report; the device->CU RSSI comes from
		// the RF header of the reply packet.
		return new Object[] { name, String.format("%08X", uid), "OK", info.getIdamInfo().getRssiCuToDam() + " dBm",
				info.getRfHeader().getRssi() + " dBm", info.getIdamInfo().getLqi(), info.getIdamInfo().getVersion() };
	}

	/**
	 * Same steps as testIdam, using the DAM lookups and the DAM info packet.
	 */
	private Object[] testDam(int handle, boolean dontSwitchChannel, boolean retry) {
		final long uid = mCfg.getDamUidFromHandle(handle);
		final String name = "DAM " + mCfg.getDamPositionFromHandle(handle);
		PktTestDamInfo info = uid == 0 ? null : mCu.getTestDamInfo(uid, dontSwitchChannel);
		if (info == null && retry && uid != 0) {
			info = mCu.getTestDamInfo(uid, dontSwitchChannel);
		}
		if (info == null) {
			return new Object[] { name, String.format("%08X", uid), uid == 0 ? "Not assigned" : "No reply", "", "", "", "" };
		}
		return new Object[] { name, String.format("%08X", uid), "OK", info.getDamInfo().getRssiCuToDam() + " dBm",
				info.getRfHeader().getRssi() + " dBm", info.getDamInfo().getLqi(), info.getDamInfo().getVersion() };
	}

	/**
	 * Callable from any thread; the label change always runs later on the event thread.
	 */
	private void setStatus(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mLblStatus.setText(text);
			}
		});
	}
}
