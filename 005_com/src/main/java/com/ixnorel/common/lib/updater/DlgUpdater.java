/*
 * Dialog that offers a newer release, shows the current and latest versions and an HTML changelog
 * of the releases that pass mCurrentVersion.isNewer. Yes hides the question and starts
 * Updater.downloadInstaller with the dialog as its listener. The download callbacks fill the
 * progress bar, then the finished file is run through "cmd.exe /C". The optional IFrameUpdater
 * learns the outcome: onUpdateStarted after the installer process is launched, onFrameClosed after
 * No, window close, download failure or launch failure.
 */
package com.ixnorel.common.lib.updater;

import com.ixnorel.common.lib.Version;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class DlgUpdater extends JDialog implements Updater.IUpdater {
	private static final long serialVersionUID = -660942349488163527L;
	private final Version mCurrentVersion;
	private final Release mLatestRelease;
	/**
	 * Full release list; only entries passing isNewer reach the changelog.
	 */
	private final List<Release> mReleases;
	/**
	 * May be null; each call on it is guarded.
	 */
	private final IFrameUpdater mListener;
	private JProgressBar mProgress;
	private JButton mBtnYes;
	private JButton mBtnNo;
	private JLabel mLblInfo;
	private JTextPane mTextPane;
	private JLabel mLblCurrentVersion;
	private JLabel mLblLatestVersion;
	private JLabel mLblTitleLatestVersion;
	private JLabel mLblTitleCurrentVersion;

	/**
	 * Constructor.
	 */
	public DlgUpdater(Version currentVersion, Release latestRelease, List<Release> releases, IFrameUpdater listener, String title) {
		setMinimumSize(new Dimension(300, 200));
		mCurrentVersion = currentVersion;
		mLatestRelease = latestRelease;
		mReleases = releases;
		mListener = listener;
		this.setTitle(title);
		initComponents();
	}

	/**
	 * Initialize the GUI components.
	 */
	private void initComponents() {
		// Closing is left to windowClosing below, which hides the dialog and notifies the listener
		// but does not dispose it, unlike the No button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowListener() {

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
				DlgUpdater.this.setVisible(false);
				if (mListener != null) {
					mListener.onFrameClosed();
				}
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowActivated(WindowEvent e) {
			}
		});

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0, 0, 0 };
		// Row 4 is 128 high with weight 1.0 for the changelog; column 2 has weight 1.0 so the Yes
		// and No buttons in columns 3 and 4 sit at the right.
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 128, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		mLblInfo = new JLabel("A newer release is available for download, to you want to download and install it?");
		GridBagConstraints gbc_LblInfo = new GridBagConstraints();
		gbc_LblInfo.fill = GridBagConstraints.BOTH;
		gbc_LblInfo.gridwidth = 5;
		gbc_LblInfo.insets = new Insets(5, 5, 5, 0);
		gbc_LblInfo.gridx = 0;
		gbc_LblInfo.gridy = 0;
		getContentPane().add(mLblInfo, gbc_LblInfo);

		// Created here but placed later, in row 5 column 3, after the changelog is built.
		mBtnYes = new JButton("Yes");
		mBtnYes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBtnYesClick();
			}
		});

		mLblTitleCurrentVersion = new JLabel("Current version:");
		GridBagConstraints gbc_LblTitleCurrentVersion = new GridBagConstraints();
		gbc_LblTitleCurrentVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblTitleCurrentVersion.insets = new Insets(5, 5, 5, 5);
		gbc_LblTitleCurrentVersion.gridx = 0;
		gbc_LblTitleCurrentVersion.gridy = 1;
		getContentPane().add(mLblTitleCurrentVersion, gbc_LblTitleCurrentVersion);

		mLblCurrentVersion = new JLabel(mCurrentVersion.toString());
		GridBagConstraints gbc_LblCurrentVersion = new GridBagConstraints();
		gbc_LblCurrentVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblCurrentVersion.insets = new Insets(0, 0, 5, 5);
		gbc_LblCurrentVersion.gridx = 1;
		gbc_LblCurrentVersion.gridy = 1;
		getContentPane().add(mLblCurrentVersion, gbc_LblCurrentVersion);

		mLblTitleLatestVersion = new JLabel("Latest version:");
		GridBagConstraints gbc_LblTitleLatestVersion = new GridBagConstraints();
		gbc_LblTitleLatestVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblTitleLatestVersion.insets = new Insets(5, 5, 5, 5);
		gbc_LblTitleLatestVersion.gridx = 0;
		gbc_LblTitleLatestVersion.gridy = 2;
		getContentPane().add(mLblTitleLatestVersion, gbc_LblTitleLatestVersion);

		mLblLatestVersion = new JLabel(mLatestRelease.getVersion().toString());
		GridBagConstraints gbc_LblLatestVersion = new GridBagConstraints();
		gbc_LblLatestVersion.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblLatestVersion.insets = new Insets(0, 0, 5, 5);
		gbc_LblLatestVersion.gridx = 1;
		gbc_LblLatestVersion.gridy = 2;
		getContentPane().add(mLblLatestVersion, gbc_LblLatestVersion);

		mProgress = new JProgressBar();
		// Hidden until Yes is pressed.
		mProgress.setVisible(false);
		GridBagConstraints gbc_progressBar = new GridBagConstraints();
		gbc_progressBar.fill = GridBagConstraints.BOTH;
		gbc_progressBar.gridwidth = 5;
		gbc_progressBar.gridx = 0;
		gbc_progressBar.gridy = 3;
		getContentPane().add(mProgress, gbc_progressBar);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(6, 128));
		scrollPane.setMinimumSize(new Dimension(25, 128));
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridwidth = 5;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 4;
		getContentPane().add(scrollPane, gbc_scrollPane);

		String html = "<html>";
		for (Release release : mReleases) {
			// Releases keep their list order; change strings are inserted unescaped, so any markup
			// in them is rendered.
			if (mCurrentVersion.isNewer(release.getVersion())) {
				html += "<b>" + release.getVersion() + " - " + release.getDate() + "</b>";
				html += "<ul>";
				for (String change : release.getChanges()) {
					html += "<li>" + change + "</li>";
				}
				html += "</ul>";
				html += "<br/><br/>";
			}
		}
		html += "</html>";
		mTextPane = new JTextPane();
		mTextPane.setContentType("text/html");
		mTextPane.setText(html);
		mTextPane.setEditable(false);
		scrollPane.setViewportView(mTextPane);
		GridBagConstraints gbc_BtnYes = new GridBagConstraints();
		gbc_BtnYes.insets = new Insets(0, 0, 0, 5);
		gbc_BtnYes.gridx = 3;
		gbc_BtnYes.gridy = 5;
		getContentPane().add(mBtnYes, gbc_BtnYes);

		mBtnNo = new JButton("No");
		mBtnNo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBtnNoClick();
			}
		});
		GridBagConstraints gbc_BtnNo = new GridBagConstraints();
		gbc_BtnNo.gridx = 4;
		gbc_BtnNo.gridy = 5;
		getContentPane().add(mBtnNo, gbc_BtnNo);

		// Packed first, then fixed in size and centred on the screen because the location is
		// relative to null.
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	/**
	 * Handle the user pressing the yes button.
	 */
	private void onBtnYesClick() {
		// Removing both buttons prevents a second download from starting; the window close box
		// still reaches windowClosing.
		mBtnYes.setVisible(false);
		mBtnNo.setVisible(false);
		mLblCurrentVersion.setVisible(false);
		mLblLatestVersion.setVisible(false);
		mLblTitleCurrentVersion.setVisible(false);
		mLblTitleLatestVersion.setVisible(false);
		mLblInfo.setText("Downloading");
		mProgress.setVisible(true);
		// The progress maximum is not set here; it arrives later through onDownloadStarted.
		Updater.downloadInstaller(this, mLatestRelease);
	}

	/**
	 * Handle the user pressing the No button.
	 */
	private void onBtnNoClick() {
		setVisible(false);
		// Disposing releases the window before the listener is told it closed.
		dispose();
		if (mListener != null) {
			mListener.onFrameClosed();
		}
	}

	@Override
	public void onDownloadStarted(int totalLen) {
		// The maximum is the byte count reported by the download.
		mProgress.setMaximum(totalLen);
	}

	@Override
	public void onDownloadProgressUpdate(int downloaded, int totalLen) {
		// With 5000 of 20000 downloaded the label reads "Downloading (5000/20000)" and the bar
		// shows a quarter.
		mLblInfo.setText("Downloading (" + downloaded + "/" + totalLen + ")");
		mProgress.setValue(downloaded);
	}

	@Override
	public void onDownloadFinished(String fileName) {
		// A null file name is handled like onDownloadError: message, close, then onFrameClosed.
		if (fileName == null) {
			JOptionPane.showMessageDialog(this, "Cannot download the installer. Please retry later.", "Updater", JOptionPane.ERROR_MESSAGE);
			setVisible(false);
			dispose();
			if (mListener != null) {
				mListener.onFrameClosed();
			}
			return;
		}
		try {
			// The command interpreter opens the file. start returns without waiting, so the dialog
			// closes while the installer runs.
			ProcessBuilder builder = new ProcessBuilder("cmd.exe", "/C", fileName);
			builder.start();
			if (mListener != null) {
				mListener.onUpdateStarted();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			JOptionPane.showMessageDialog(this, "Cannot start the installer.", "Updater", JOptionPane.ERROR_MESSAGE);
			if (mListener != null) {
				mListener.onFrameClosed();
			}
		}

		// Reached after a successful launch and after a launch failure alike.
		setVisible(false);
		dispose();
	}

	@Override
	public void onDownloadError(String reason) {
		JOptionPane.showMessageDialog(this, "Cannot download the installer. Please retry later.", "Updater", JOptionPane.ERROR_MESSAGE);
		setVisible(false);
		dispose();
		if (mListener != null) {
			mListener.onFrameClosed();
		}
	}

	/**
	 * Callback interface.
	 */
	public static interface IFrameUpdater {
		public void onUpdateStarted();

		public void onFrameClosed();
	}
}
