package com.ixnorel.bm4.tools;

import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Tool to indicate where an ID is
 * 
 */
public class BmDamFinder extends JPanel {

	/** Serial Version UID */
	private static final long serialVersionUID = -7248884393476219799L;


	/**
	 * Holds one CfgSystem for each XML file that loaded in the last batch. Each new selection
	 * replaces the whole list.
	 */
	List<CfgSystem> mCfgs = new ArrayList<CfgSystem>();
	private JButton mBtnTest;


	public BmDamFinder() {
		initComponents();
	}

	/**
	 * Create UI
	 */
	void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0 };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0 };
		setLayout(gridBagLayout);

		JButton btnOpenCfgs = new JButton("Open configurations");
		btnOpenCfgs.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onBtnOpenConfigFilesClick();
				// Find is enabled only when at least one configuration loaded.
				mBtnTest.setEnabled(mCfgs.size()>0);
			}
		});
		GridBagConstraints gbc_btnOpenCfgs = new GridBagConstraints();
		gbc_btnOpenCfgs.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnOpenCfgs.insets = new Insets(0, 0, 5, 5);
		gbc_btnOpenCfgs.gridx = 0;
		gbc_btnOpenCfgs.gridy = 0;
		add(btnOpenCfgs, gbc_btnOpenCfgs);

		mBtnTest = new JButton("Find device");
		mBtnTest.setEnabled(false);
		mBtnTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onBtnFindDevice();
			}
		});
		GridBagConstraints gbc_btnTest = new GridBagConstraints();
		gbc_btnTest.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnTest.insets = new Insets(0, 0, 5, 5);
		gbc_btnTest.gridx = 0;
		gbc_btnTest.gridy = 1;
		add(mBtnTest, gbc_btnTest);
	}

	/**
	 * Select config files and parse them
	 */
	private void onBtnOpenConfigFilesClick() {
		File[] files = FileChooser.openMultipleFiles(this, null, "KEY_LAST_PATH", "XML file", "xml");
		if (files == null) {
			return;
		}

		mCfgs.clear();
		// Files that fail to load, from I/O or parse errors, are skipped, and the files after
		// them are still loaded.
		for (File file : files) {
			// Create Xstream and authorize all classes in com.ixnorel.bm4.enduser.model
			XStream xstream = new XStream(new DomDriver());
			// XStream only deserializes types that are allowed. This wildcard admits the config
			// model package and its subpackages.
			xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });

			try (FileReader reader = new FileReader(file)) {
				CfgSystem config = (CfgSystem) xstream.fromXML(reader);
				mCfgs.add(config);
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Ask for an ID and search it in the loaded configurations
	 */
	protected void onBtnFindDevice() {
		String id = JOptionPane.showInputDialog(this, "ID:");
		if (id==null) {
			return;
		}
		try {
			// The ID is read as hex, so "1A2B" is 6699. Invalid text raises NumberFormatException,
			// which the catch below shows in a dialog.
			long uid = Long.parseLong(id, 16);
			boolean isFound = false;
			for(CfgSystem cfg : mCfgs) {
				System.out.println("Checking on " + cfg.getCu().getSiteName());
				// An empty string means the UID is not found. IDAM and DAM are both checked, so
				// one config can report a hit twice.
				String position = cfg.getIDamPositionFromUid(uid);
				if (position.length()>0) {
					// The site name is passed as an argument, so a '%' in it is shown as is.
					String msg = String.format("ID %08X found on IDAM %s on %s", uid, position, cfg.getCu().getSiteName());
					JOptionPane.showMessageDialog(this, msg);
					System.out.println(msg);
					isFound = true;
				}
				position = cfg.getDamPositionFromUid(uid);
				if (position.length()>0) {
					String msg = String.format("ID %08X found on DAM %s on %s", uid, position, cfg.getCu().getSiteName());
					JOptionPane.showMessageDialog(this, msg);
					System.out.println(msg);
					isFound = true;
				}
			}
			if(!isFound) {
				JOptionPane.showMessageDialog(this, String.format("ID %08X not found in configuration", uid));
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Exception:\r\n" + ex.getMessage());
		}
	}
	/**
	 * Launch the tool in a frame
	 * 
	 * @param args
	 */
	@SuppressWarnings("javadoc")
	public static void main(String[] args) {
		// Choose the best Look & Feel for current OS
		IxnorelLookAndFeel.setAsCurrent();

		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new BmDamFinder());
		frame.pack();
		frame.setSize(frame.getWidth() * 2, frame.getHeight() * 2);
		frame.setVisible(true);
	}

}
