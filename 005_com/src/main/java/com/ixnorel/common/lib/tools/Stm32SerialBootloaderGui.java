/*
 * Swing panel that opens a device picked by the user and hands it to Stm32SerialBootloader for
 * programming a .bin file, readout protection or readout unprotection. The constructor builds the
 * widgets, registers the panel as the bootloader's listener, then blocks on a modal dialog that
 * lists device descriptions from the bootloader and opens the chosen one through the JD2XX
 * instance. Each button passes that same mFtdi to one bootloader call. The bootloader's callbacks
 * then drive the progress bar and the result messages. main shows the panel in a frame.
 */
package com.ixnorel.common.lib.tools;

import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.ixnorel.common.lib.Stm32SerialBootloader;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import jd2xx.JD2XX;

public class Stm32SerialBootloaderGui extends JPanel implements Stm32SerialBootloader.IStm32SerialBootloader {
	/**
	 * Per-user preferences node named after this class; selectFile passes it to FileChooser with
	 * the key "FILE_PATH".
	 */
	private final Preferences mPrefs;

	private static final int CHAR_START_BOOTLOADER = 127;
	private static final int CHAR_ACK = 121;
	private static final int CHAR_NACK = 31;
	private static final int CMD_GET = 0;
	private static final int CMD_GET_VERSION_AND_PROTECTION_STATUS = 1;
	private static final int CMD_GET_ID = 2;
	private static final int CMD_READ_MEMORY = 17;
	private static final int CMD_GO = 33;
	private static final int CMD_WRITE_MEMORY = 49;
	private static final int CMD_ERASE = 67;
	private static final int CMD_EXTENDED_ERASE = 68;
	private static final int CMD_WRITE_PROTECT = 99;
	private static final int CMD_WRITE_UNPROTECT = 115;
	private static final int CMD_READOUT_PROTECT = 130;
	private static final int CMD_READOUT_UNPROTECT = 146;

	private JProgressBar mProgressBar;
	/**
	 * Set only by the OK button of the device dialog; it stays null if that dialog is closed any
	 * other way, or if OK is pressed with an empty list.
	 */
	private String mDescription;

	private final Stm32SerialBootloader mBootloader;

	/**
	 * JD2XX instance.
	 */
	JD2XX mFtdi;

	/**
	 * Read at the moment Program is clicked, so toggling it between runs takes effect on the next
	 * run.
	 */
	private JCheckBox mChkMassErase;

	public Stm32SerialBootloaderGui() {
		// Runs before addListener so that mProgressBar already exists when any bootloader callback
		// arrives.
		initComponents();
		mFtdi = new JD2XX();
		mBootloader = new Stm32SerialBootloader();
		mBootloader.addListener(this);
		mPrefs = Preferences.userRoot().node(getClass().getName());
		try {
			// Ask the user for the device to use.
			JDialog dlg = getDlgSelectFtdi();
			// APPLICATION_MODAL makes setVisible(true) block until the OK handler hides the
			// dialog, so mDescription is only checked after the user has chosen.
			dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setLocationRelativeTo(this);
			dlg.setVisible(true);
			// A null description skips the open, and the panel is still shown with mFtdi not
			// opened.
			if (mDescription == null) {
				JOptionPane.showMessageDialog(this, "No device selected", "Error", JOptionPane.ERROR_MESSAGE);
			} else {
				mFtdi.openByDescription(mDescription);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(this, "Cannot open device: " + e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Initialize the GUI components.
	 */
	void initComponents() {
		// A 1x1 grid makes the single inner panel fill the whole component.
		setLayout(new GridLayout(1, 1, 0, 0));

		JPanel panel = new JPanel();
		add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Column 1 is an empty spacer with weight 1.0 that takes all extra width, pushing the
		// three buttons in columns 2 to 4 to the right; the trailing MIN_VALUE entries belong to
		// the extra slot GridBagLayout adds.
		gbl_panel.columnWidths = new int[] { 0, 30, 0, 0, 0, 0 };
		gbl_panel.rowHeights = new int[] { 0, 0, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		mProgressBar = new JProgressBar();
		GridBagConstraints gbc_ProgressBar = new GridBagConstraints();
		gbc_ProgressBar.insets = new Insets(0, 0, 5, 0);
		gbc_ProgressBar.fill = GridBagConstraints.HORIZONTAL;
		// The bar spans all five grid columns of row 0.
		gbc_ProgressBar.gridwidth = 5;
		gbc_ProgressBar.gridx = 0;
		gbc_ProgressBar.gridy = 0;
		panel.add(mProgressBar, gbc_ProgressBar);

		mChkMassErase = new JCheckBox("Mass erase");
		GridBagConstraints gbc_ChkMassErase = new GridBagConstraints();
		gbc_ChkMassErase.fill = GridBagConstraints.HORIZONTAL;
		gbc_ChkMassErase.insets = new Insets(0, 0, 0, 5);
		gbc_ChkMassErase.gridx = 0;
		gbc_ChkMassErase.gridy = 1;
		panel.add(mChkMassErase, gbc_ChkMassErase);

		JButton btnProgram = new JButton("Program");
		btnProgram.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onButtonProgramClick();
			}
		});
		GridBagConstraints gbc_btnProgram = new GridBagConstraints();
		gbc_btnProgram.fill = GridBagConstraints.BOTH;
		gbc_btnProgram.insets = new Insets(0, 0, 0, 5);
		gbc_btnProgram.gridx = 2;
		gbc_btnProgram.gridy = 1;
		panel.add(btnProgram, gbc_btnProgram);

		JButton btnReadoutProtect = new JButton("Readout Protect");
		btnReadoutProtect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onButtonReadoutProtectClick();
			}
		});
		GridBagConstraints gbc_btnReadoutProtect = new GridBagConstraints();
		gbc_btnReadoutProtect.fill = GridBagConstraints.BOTH;
		gbc_btnReadoutProtect.insets = new Insets(0, 0, 0, 5);
		gbc_btnReadoutProtect.gridx = 3;
		gbc_btnReadoutProtect.gridy = 1;
		panel.add(btnReadoutProtect, gbc_btnReadoutProtect);

		JButton btnReadoutUnprotect = new JButton("Readout Unprotect");
		btnReadoutUnprotect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onButtonReadoutUnprotectClick();
			}
		});
		GridBagConstraints gbc_btnReadoutUnprotect = new GridBagConstraints();
		gbc_btnReadoutUnprotect.fill = GridBagConstraints.BOTH;
		gbc_btnReadoutUnprotect.gridx = 4;
		gbc_btnReadoutUnprotect.gridy = 1;
		panel.add(btnReadoutUnprotect, gbc_btnReadoutUnprotect);

	}

	/**
	 * Builds the dialog without showing it; the caller sets modality and visibility. The OK
	 * handler copies the combo's selected item into mDescription and hides the dialog, which
	 * releases the blocked setVisible in the constructor. The IOException comes from
	 * getListDevicesDescription.
	 */
	private JDialog getDlgSelectFtdi() throws IOException {

		final JDialog dlg = new JDialog();
		JPanel pnl = new JPanel();

		String[] devices = mBootloader.getListDevicesDescription();
		final JComboBox combo = new JComboBox(devices);
		pnl.add(combo);
		JButton button = new JButton("OK");
		pnl.add(button);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				mDescription = (String) combo.getSelectedItem();
				dlg.setVisible(false);
			}
		});
		dlg.getContentPane().add(pnl);

		return dlg;
	}

	/**
	 * Handle the click on the program button.
	 */
	private void onButtonProgramClick() {
		// Ask the user for the file to flash.
		File file = selectFile();
		// A cancelled file choice returns before the device is touched.
		if (file == null) {
			return;
		}
		try {
			// Flash
			mBootloader.programmDevice(mFtdi, file, mChkMassErase.isSelected());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same pattern as Program without a file or option: errors go to the stack trace, results
	 * arrive through onReadOutProtectFinished.
	 */
	private void onButtonReadoutProtectClick() {
		try {
			mBootloader.readoutProtect(mFtdi);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void onButtonReadoutUnprotectClick() {
		try {
			mBootloader.readoutUnprotect(mFtdi);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ask the user which file to flash.
	 * 
	 * @return the selected file or null if none selected.
	 */
	private File selectFile() {
		// Uses the panel as dialog parent, the "FILE_PATH" key in mPrefs, and limits the choice to
		// the "bin" extension.
		return FileChooser.openFile(Stm32SerialBootloaderGui.this, mPrefs, "FILE_PATH", "BIN file", "bin");
	}

	public static void main(String[] args) {
		// Applied before any component is created so the new panel picks up this look and feel.
		IxnorelLookAndFeel.setAsCurrent();

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		// The constructor shows the modal device dialog here, before the frame itself is visible.
		frame.getContentPane().add(new Stm32SerialBootloaderGui());
		frame.pack();
		frame.setVisible(true);

	}

	@Override
	public void onBootloaderStarted(long total) {
		// The cast keeps only the low 32 bits, so totals must fit in an int; the bar is reset to 0
		// for the new run.
		mProgressBar.setMaximum((int) total);
		mProgressBar.setValue(0);
	}

	@Override
	public void onBootloaderUpdate(long total, long sent) {
		// Only sent is used because the maximum was fixed in onBootloaderStarted; with total 2048
		// and sent 512 the bar shows a quarter.
		mProgressBar.setValue((int) sent);
	}

	@Override
	public void onBootloaderFinished(boolean result, double secondsElapsed) {
		// The bar is cleared before the message so the next run starts empty.
		mProgressBar.setValue(0);
		if (result) {
			// secondsElapsed is appended as Java's default double text.
			JOptionPane.showMessageDialog(this, "Updated in " + secondsElapsed + "seconds", "Success", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, "Update failed", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void onReadOutUnprotectFinished(boolean result, double secondsElapsed) {
		if (result) {
			JOptionPane.showMessageDialog(this, "Readout unprotection done in " + secondsElapsed + "seconds", "Success", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, "Readout unprotection failed", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void onReadOutProtectFinished(boolean result, double secondsElapsed) {
		if (result) {
			JOptionPane.showMessageDialog(this, "Readout protection done in " + secondsElapsed + "seconds", "Success", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, "Readout protection failed", "Error", JOptionPane.ERROR_MESSAGE);
		}

	}
}
