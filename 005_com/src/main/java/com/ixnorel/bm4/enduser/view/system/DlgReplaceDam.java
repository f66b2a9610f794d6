/*
 * Modal dialog that sets the UID of the device replacing one DAM slot, where mHandle indexes the
 * configuration's DAM array. The UID can be typed as eight hex digits or filled in by the Cu
 * controller's DAM discovery, which this dialog listens to. The discover button starts or stops
 * discovery according to mIsDiscovery, and after construction only the controller callbacks change
 * that flag. On OK the UID is stored and any running discovery is stopped and awaited. The
 * configuration is then checked for duplicate UIDs, sent to the controller, and a replacement
 * event is logged.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.text.MaskFormatter;

public class DlgReplaceDam extends JDialog implements Cu.IDiscoverDams {
    private static final long serialVersionUID = 6952530133993655527L;

    private final Cu mCu;
    /**
     * Index into cfg.getDams(); it selects the slot the UID is written to, the event's device
     * index and the position shown in the title.
     */
    private final int mHandle;
    private JFormattedTextField mTxtUid;
    private JButton mBtnDiscover;
    /**
     * True between the start-completed and stop or interrupted callbacks; volatile so the polling
     * loop in onBtnOkClick sees writes the callbacks make from any thread.
     */
    private volatile boolean mIsDiscovery;
    private JProgressBar mProgress;

    public DlgReplaceDam(Component parent, Cu cu, int handle) {
	this.mCu = cu;
	this.mHandle = handle;
	this.mIsDiscovery = false;
	// The components must exist before the listener is registered, because discovery callbacks
	// update mProgress, mBtnDiscover and mTxtUid.
	this.initComponents();
	this.mCu.addListenerDiscoverDams(this);
	this.setLocationRelativeTo(parent);
	this.addWindowListener(new WindowListener() {

	    @Override
	    public void windowOpened(WindowEvent e) {
	    }

	    @Override
	    public void windowIconified(WindowEvent e) {
	    }

	    @Override
	    public void windowDeiconified(WindowEvent e) {
	    }

	    @Override
	    public void windowDeactivated(WindowEvent e) {
	    }

	    @Override
	    public void windowClosing(WindowEvent e) {

	    }

	    @Override
	    public void windowClosed(WindowEvent e) {
		// With DISPOSE_ON_CLOSE this runs after the window is disposed; a discovery still running
		// at that point is told to stop.
		if (DlgReplaceDam.this.mIsDiscovery) {
		    DlgReplaceDam.this.mCu.discoverDamStop();
		}
	    }

	    @Override
	    public void windowActivated(WindowEvent e) {
	    }
	});
    }

    private void initComponents() {
	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
	GridBagLayout gridBagLayout = new GridBagLayout();
	gridBagLayout.columnWidths = new int[] { 0, 100 };
	gridBagLayout.rowHeights = new int[3];
	gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0 };
	gridBagLayout.rowWeights = new double[] { 1.0, 0.0 };
	this.getContentPane().setLayout(gridBagLayout);
	try {
	    final MaskFormatter hexformat = new MaskFormatter("HHHHHHHH");
	    // eight upper-case hex digits
	    hexformat.setValidCharacters("0123456789ABCDEF");

	    // Invalid keystrokes are rejected, and '0' fills positions not typed, so the text is
	    // always eight hex characters; typing "AB" yields "AB000000".
	    hexformat.setAllowsInvalid(false);
	    hexformat.setPlaceholderCharacter('0');
	    this.mTxtUid = new JFormattedTextField(hexformat);
	} catch (ParseException e) {
	    e.printStackTrace();
	    this.mTxtUid = new JFormattedTextField();
	}

	final JLabel lblIdamId = new JLabel("DAM ID:");
	final GridBagConstraints gbc_lblIdamId = new GridBagConstraints();
	gbc_lblIdamId.fill = GridBagConstraints.HORIZONTAL;
	gbc_lblIdamId.insets = new Insets(0, 0, 5, 5);
	gbc_lblIdamId.gridx = 0;
	gbc_lblIdamId.gridy = 0;
	this.getContentPane().add(lblIdamId, gbc_lblIdamId);

	final GridBagConstraints gbc_formattedTextField = new GridBagConstraints();
	gbc_formattedTextField.insets = new Insets(0, 0, 5, 5);
	gbc_formattedTextField.fill = GridBagConstraints.HORIZONTAL;
	gbc_formattedTextField.gridx = 1;
	gbc_formattedTextField.gridy = 0;
	this.getContentPane().add(this.mTxtUid, gbc_formattedTextField);
	final JButton btnOk = new JButton("OK");
	final GridBagConstraints gbc_btnOk = new GridBagConstraints();
	gbc_btnOk.fill = GridBagConstraints.HORIZONTAL;
	gbc_btnOk.insets = new Insets(0, 0, 5, 0);
	gbc_btnOk.gridx = 2;
	gbc_btnOk.gridy = 0;
	this.getContentPane().add(btnOk, gbc_btnOk);

	this.mProgress = new JProgressBar();
	this.mProgress.setVisible(false);
	this.mProgress.setIndeterminate(true);
	final GridBagConstraints gbc_mProgress = new GridBagConstraints();
	gbc_mProgress.insets = new Insets(0, 0, 0, 5);
	gbc_mProgress.fill = GridBagConstraints.HORIZONTAL;
	gbc_mProgress.gridwidth = 2;
	gbc_mProgress.gridx = 0;
	gbc_mProgress.gridy = 1;
	this.getContentPane().add(this.mProgress, gbc_mProgress);

	this.mBtnDiscover = new JButton("Start discover");
	this.mBtnDiscover.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// The flag changes only when the controller reports back, so this branch and the button
		// label follow the controller's confirmed state rather than the last click.
		if (DlgReplaceDam.this.mIsDiscovery) {
		    DlgReplaceDam.this.mCu.discoverDamStop();
		} else {
		    DlgReplaceDam.this.mCu.discoverDamStart();
		}
	    }
	});
	final GridBagConstraints gbc_btnDiscover = new GridBagConstraints();
	gbc_btnDiscover.fill = GridBagConstraints.BOTH;
	gbc_btnDiscover.gridx = 2;
	gbc_btnDiscover.gridy = 1;
	this.getContentPane().add(this.mBtnDiscover, gbc_btnDiscover);

	btnOk.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		DlgReplaceDam.this.onBtnOkClick();
	    }
	});

	this.setTitle("Replace DAM " + this.mCu.getConfig().getDamPositionFromHandle(this.mHandle));
	this.pack();
    }

    private void onBtnOkClick() {
	final CfgSystem cfg = this.mCu.getConfig();

	// Parsed as base 16, e.g. "0000FF10" gives 65296; eight hex digits top out at FFFFFFFF =
	// 4294967295, which fits in a long.
	cfg.getDams()[this.mHandle].setUid(Long.parseLong(this.mTxtUid.getText(), 16));
	if (this.mIsDiscovery) {
	    this.mCu.discoverDamStop();
	}
	// Polls every 10 ms until a stop or interrupt callback clears the flag; the loop does not
	// return until such a callback arrives.
	while (this.mIsDiscovery) {
	    QuietWrapper.sleep(10);
	}
	final String message = cfg.checkForUidDuplicated();
	// An empty message means no duplicate; otherwise the error is shown and the dialog stays open
	// without sending the configuration.
	if (message.length() > 0) {
	    JOptionPane.showMessageDialog(this, message, "", JOptionPane.ERROR_MESSAGE);
	    return;
	}

	// Runs only after the duplicate check passes; the logged event carries the stored UID, the DAM
	// type, the handle, a value of 0.0 and the current time.
	this.mCu.configSet(cfg, false, false);
	this.mCu.logEvent(
		cfg.getDams()[this.mHandle].getUid(),
		DeviceType.DAM,
		this.mHandle,
		EventTag.EVENT_ID.EVENT_DEVICE_REPLACED, 0.0, new Rtc(new Date()));
	this.dispose();

    }

    @Override
    public void onDiscoverDamsStartCompleted(ComPacket.RESULT error) {
	this.mIsDiscovery = true;
	this.mProgress.setVisible(true);
	this.mBtnDiscover.setText("Stop discover");

    }

    @Override
    public void onDiscoverDamsInterrupted(ComPacket.RESULT error) {
	this.mIsDiscovery = false;
	this.mProgress.setVisible(false);
	this.mBtnDiscover.setText("Start discover");

    }

    @Override
    public void onDiscoverDamsStopCompleted(ComPacket.RESULT error) {
	this.mIsDiscovery = false;
	this.mProgress.setVisible(false);
	this.mBtnDiscover.setText("Start discover");

    }

    @Override
    public void onDiscoverDamsDeviceFound(DeviceType type, BmdamType bmDamType, long uid, String serial) {
	if (type == DeviceType.DAM) {
	    // Only DAM finds fill the field, and each one overwrites the last; "%08X" pads to the mask
	    // width, e.g. uid 0x3F becomes "0000003F".
	    this.mTxtUid.setText(String.format("%08X", uid));
	}
    }

}
