/*
 * Records the replacement of one DAM's battery. The constructor finds the DAM's string and the UID
 * of that string's IDAM. If the UID is nonzero, a background thread requests the IDAM's status
 * every 250 ms. Polling ends when onIdamStatusUpdate receives a status for that string or when the
 * window closes. OK needs that status whenever the UID is nonzero, then writes the installation
 * date and charge-cycle delta into the configuration. Last, it disposes the dialog, sends the
 * configuration and logs a battery-replaced event.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.bm4.enduser.model.ShortDate;
import com.ixnorel.bm4.enduser.model.StatusBmDam;
import com.ixnorel.bm4.enduser.model.StatusBmDamAlarmDisabled;
import com.ixnorel.bm4.enduser.model.StatusBmDamRtlEnabled;
import com.ixnorel.bm4.enduser.model.StatusDam;
import com.ixnorel.bm4.enduser.model.StatusIdam;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class DlgReplaceBattery extends JDialog implements Cu.IBmDamStatus
{

	private static final long serialVersionUID = -6000736568777482572L;

	private JDateChooser mInstallationDate;
	private final Cu mCu;
	private final int mHandle;
	/**
	 * This flag is written on the Swing thread and read by the polling thread, so it is volatile
	 * to make the write visible to the loop.
	 */
	private volatile boolean mThreadContinue = true;
	private final long mIdamUid;
	private final int mStringIndex;

	/**
	 * Stays null until the first status for this dialog's string arrives; OK reads it to decide
	 * whether it can proceed.
	 */
	private StatusIdam mStatusIdam = null;

	/**
	 * Create the dialog.
	 */
	public DlgReplaceBattery(Component parent, Cu cu, int handle)
	{

		mCu = cu;
		mHandle = handle;
		// The handle indexes the configured DAMs, and the resulting string index in turn selects
		// the string whose UID is polled.
		mStringIndex = cu.getConfig().getDams()[handle].getStringIndex();
		mIdamUid = cu.getConfig().getStrings()[mStringIndex].getUid();
		mCu.addListenerBmDamStatus(this);

		initComponents();

		setLocationRelativeTo(parent);

		// With a UID of 0 nothing is polled, and OK goes ahead with a charge-cycles delta of 0.
		if (mIdamUid != 0)
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// The flag is checked once per pass, so polling stops within about one 250 ms
					// sleep after it is cleared.
					while (mThreadContinue)
					{
						mCu.rtlRequestDeviceStatus(mIdamUid, mStringIndex);
						QuietWrapper.sleep(250);
					}
				}
			}, "Get IDAM RTL data").start();
		}

		addWindowListener(new WindowListener()
		{
			@Override
			public void windowOpened(WindowEvent e)
			{
				// NOP
			}

			@Override
			public void windowIconified(WindowEvent e)
			{
				// NOP
			}

			@Override
			public void windowDeiconified(WindowEvent e)
			{
				// NOP
			}

			@Override
			public void windowDeactivated(WindowEvent e)
			{
				// NOP
			}

			@Override
			public void windowClosing(WindowEvent e)
			{
				// NOP
			}

			@Override
			public void windowClosed(WindowEvent e)
			{
				mCu.removeListenerBmDamStatus(DlgReplaceBattery.this);
				// Closing the window stops both the listener callbacks and the polling thread.
				mThreadContinue = false;
			}

			@Override
			public void windowActivated(WindowEvent e)
			{
				// NOP
			}
		});

	}

	/**
	 * Initialization
	 */
	private void initComponents()
	{

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModalityType(ModalityType.APPLICATION_MODAL);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]
		{ 0, 160 };
		gridBagLayout.rowHeights = new int[3];
		gridBagLayout.columnWeights = new double[]
		{ 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[]
		{ 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		JLabel lblInstallationDate = new JLabel("Installation date:");
		GridBagConstraints gbc_lblInstallationDate = new GridBagConstraints();
		gbc_lblInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_lblInstallationDate.gridx = 0;
		gbc_lblInstallationDate.gridy = 0;
		getContentPane().add(lblInstallationDate, gbc_lblInstallationDate);

		// The chooser starts at the current date; the date it shows when OK is pressed becomes the
		// installation date.
		mInstallationDate = new JDateChooser(new Date(), null, new JSpinnerDateEditor());
		mInstallationDate.getJCalendar().setTodayButtonVisible(true);
		GridBagConstraints gbc_InstallationDate = new GridBagConstraints();
		gbc_InstallationDate.gridwidth = 2;
		gbc_InstallationDate.insets = new Insets(0, 0, 5, 0);
		gbc_InstallationDate.fill = GridBagConstraints.BOTH;
		gbc_InstallationDate.gridx = 1;
		gbc_InstallationDate.gridy = 0;
		getContentPane().add(mInstallationDate, gbc_InstallationDate);

		JButton btnOk = new JButton("OK");
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.gridx = 2;
		gbc_btnOk.gridy = 1;
		getContentPane().add(btnOk, gbc_btnOk);

		btnOk.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnOkClick();
			}
		});

		setTitle("Replace battery " + mCu.getConfig().getDamPositionFromHandle(mHandle));

		pack();
	}

	/**
	 * Action when btnOk is pressed
	 */
	private void onBtnOkClick()
	{

		// An IDAM exists but none of its statuses has arrived yet, so the dialog stays open for a
		// retry. The number shown is 1-based, e.g. string index 0 reads "IDAM #1".
		if (mStatusIdam == null && mIdamUid != 0)
		{
			JOptionPane.showMessageDialog(this, "IDAM #" + (mStringIndex + 1) + " unreachable. " + "Please check IDAM #" + (mStringIndex + 1) + " connection and then retry.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Installation date
		CfgSystem cfg = mCu.getConfig();
		cfg.getDams()[mHandle].setBatteryInstallationDate(new ShortDate(mInstallationDate.getDate()));

		// Charge Cycles delta
		if (mStatusIdam == null)
		{
			cfg.getDams()[mHandle].setChargeCyclesDelta(0);
		} else
		{
			// The delta is the IDAM's discharge-cycle count at replacement time, cast to int.
			cfg.getDams()[mHandle].setChargeCyclesDelta((int) mStatusIdam.getStatistic().getDischargeCycles());
		}

		// Disposing first fires windowClosed, which unregisters the listener and stops polling
		// before the configuration is sent.
		dispose();
		mCu.configSet(cfg, false, false);

		// The event carries the DAM's UID and handle, the installation date converted to an RTC
		// counter, and the current time.
		mCu.logEvent(cfg.getDams()[mHandle].getUid(), DeviceType.DAM, mHandle, EventTag.EVENT_ID.EVENT_BATTERY_REPLACED,
				new Rtc(cfg.getDams()[mHandle].getBatteryInstallationDate().getDate()).getRtcCounter(), new Rtc(new Date()));
	}

	@Override
	public void onBmDamStatusGetStart()
	{
		// NOP
	}

	@Override
	public void onBmDamStatusGetFinished(ComPacket.RESULT error, StatusBmDam status)
	{
		// NOP
	}

	@Override
	public void onBmDamSetRtlEnabledFinished(StatusBmDamRtlEnabled status)
	{
		// NOP
	}

	@Override
	public void onBmDamSetAlarmDisabledFinished(StatusBmDamAlarmDisabled status)
	{
		// NOP
	}

	@Override
	public void onIdamStatusUpdate(BmPktHeader header, StatusIdam status)
	{

		// Only a status whose header handle equals this DAM's string index is accepted. The first
		// match unregisters the listener and stops polling, so that status is the one OK uses.
		if (header.getHandle() == mStringIndex)
		{
			mCu.removeListenerBmDamStatus(this);
			mStatusIdam = status;
			mThreadContinue = false;
		}

	}

	@Override
	public void onDamStatusUpdate(BmPktHeader header, StatusDam status)
	{
		// NOP
	}
}
