/*
 * Lets the user choose which byte range of a data file to save, either into a new named database
 * or appended to an existing compatible one. A range slider spans offsets 0 to the file size. Each
 * move refreshes the From/To labels with a byte size and an estimated date, which is the file
 * creation date plus the offset divided by the configured bytes per second. Ticking Append
 * disables the name field and moves the lower thumb past the bytes the chosen database already
 * holds. Callers show the dialog, then read getState, getDbName, getAppendDatabase and the
 * 32-byte-aligned range bounds.
 */
package com.ixnorel.bm4.enduser.view.database;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DataFile;
import com.ixnorel.bm4.enduser.model.Database;

import info.monitorenter.gui.jcomponent.RangeSlider;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DlgImportData extends JDialog {

	/**
	 * How the dialog ended: NONE until it is dismissed, CLOSED from the window close control,
	 * OK_BUTTON from the OK button.
	 */
	public enum State {
		NONE,
		CLOSED,
		OK_BUTTON
	}
	
	
	private static final long serialVersionUID = 3268645697054139636L;
	private final Component mParent;
	private State mState = State.NONE;
	private JTextField mTextName;
	private RangeSlider mRangeSlider;
	/**
	 * Slider bounds in bytes: mMin is always 0 and mMax is the data file size cast to int.
	 */
	private final int mMin;
	private final int mMax;
	private JLabel mLblFrom;
	private JLabel mLblTo;
	private JLabel mLblFromDate;
	private JLabel mLblToDate;
	/**
	 * Used by getAproxDate to turn a byte offset into elapsed milliseconds after
	 * mFileCreationDate.
	 */
	private final double mBytesPerSecond;
	private final Date mFileCreationDate;
	private JCheckBox mCheckBoxAppend;
	private JComboBox mComboDb;

	/**
	 * Create the dialog.
	 */
	public DlgImportData(Component parent, String name, DataFile dataFile, CfgSystem cfg) {
		// The dialog is owned by the window that contains parent; mParent itself is only used to
		// position the dialog.
		super(SwingUtilities.getWindowAncestor(parent));
		mParent = parent;
		mMin = 0;
		mMax = (int) dataFile.getSize();
		mBytesPerSecond = cfg.getBytesPerSecond();
		mFileCreationDate = dataFile.getFileCreationDate();
		// Must run after the four final fields are set, because the slider and the initial labels
		// are built from them.
		initComponents();
		mTextName.setText(name);
		
		List<Database> dbs = new ArrayList<>();
		// Only databases compatible with this configuration are offered as append targets.
		for (Database db : DatabaseConnector.getDatabases()) {
			if (db.isCompatibleWith(cfg)) {
				dbs.add(db);
			}
		}
		// initComponents leaves Append disabled; it becomes usable only when at least one
		// compatible database exists.
		mCheckBoxAppend.setEnabled(dbs.size() > 0);
		// With a non-empty array, the first compatible database becomes the current selection.
		mComboDb.setModel(new DefaultComboBoxModel<Database>(dbs.toArray(new Database[0])));
		
		pack();
		setLocationRelativeTo(mParent);
	}


	/**
	 * Lays out a nine-column grid: the name on row 0, the slider on row 2, sizes on row 3, dates
	 * on row 4, Append and the database choice on row 6, and OK at column 8 of row 8. Rows 1, 5
	 * and 7 and columns 4 and 5 hold no component and serve as spacing.
	 */
	private void initComponents() {
		setTitle("Save to Database");
		// Closing is left to the window listener added at the end, so that a close sets
		// State.CLOSED before the dialog is disposed.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {0, 0, 0, 0, 16, 0, 0, 0, 0};
		gridBagLayout.rowHeights = new int[] {0, 8, 16, 0, 16, 16, 0, 16, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		
		JLabel lblName = new JLabel("DB name:");
		GridBagConstraints gbc_lblName = new GridBagConstraints();
		gbc_lblName.gridwidth = 2;
		gbc_lblName.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblName.gridx = 0;
		gbc_lblName.gridy = 0;
		getContentPane().add(lblName, gbc_lblName);
		
		mTextName = new JTextField();
		GridBagConstraints gbc_TextName = new GridBagConstraints();
		gbc_TextName.gridwidth = 7;
		gbc_TextName.fill = GridBagConstraints.BOTH;
		gbc_TextName.gridx = 2;
		gbc_TextName.gridy = 0;
		getContentPane().add(mTextName, gbc_TextName);
		mTextName.setColumns(10);
		
		mRangeSlider = new RangeSlider(mMin, mMax);
		// Starts with the whole file selected.
		mRangeSlider.setValue(mMin);
		mRangeSlider.setUpperValue(mMax);
		// Labels are refreshed through getRangeMin and getRangeMax, so they show the 32-aligned
		// bounds and not the raw thumb positions; for example, a lower thumb at 100 shows as 96B.
		mRangeSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				mLblFrom.setText(getSizeString(getRangeMin()));
				mLblTo.setText(getSizeString(getRangeMax()));
				mLblFromDate.setText("~" + getAproxDate(getRangeMin()));
				mLblToDate.setText("~" + getAproxDate(getRangeMax()));
			}
		});
		GridBagConstraints gbc_mslider = new GridBagConstraints();
		gbc_mslider.fill =GridBagConstraints.HORIZONTAL;
		gbc_mslider.gridwidth = 9;
		gbc_mslider.gridx = 0;
		gbc_mslider.gridy = 2;
		getContentPane().add(mRangeSlider, gbc_mslider);

		JLabel lblFrom = new JLabel("From:");
		GridBagConstraints gbc_lblFrom = new GridBagConstraints();
		gbc_lblFrom.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblFrom.gridx = 0;
		gbc_lblFrom.gridy = 3;
		getContentPane().add(lblFrom, gbc_lblFrom);
		
		// The initial labels use the raw bounds; they switch to the aligned values on the first
		// slider change.
		mLblFrom = new JLabel(getSizeString(mMin));
		GridBagConstraints gbc_LblFrom = new GridBagConstraints();
		gbc_LblFrom.gridwidth =3;
		gbc_LblFrom.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblFrom.gridx = 1;
		gbc_LblFrom.gridy = 3;
		getContentPane().add(mLblFrom, gbc_LblFrom);

		JLabel lblTo = new JLabel("To:");
		GridBagConstraints gbc_lblTo = new GridBagConstraints();
		gbc_lblTo.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTo.gridx = 6;
		gbc_lblTo.gridy = 3;
		getContentPane().add(lblTo, gbc_lblTo);
		
		mLblTo = new JLabel(getSizeString(mMax));
		GridBagConstraints gbc_LblTo = new GridBagConstraints();
		gbc_LblTo.gridwidth =2;
		gbc_LblTo.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblTo.gridx = 7;
		gbc_LblTo.gridy = 3;
		getContentPane().add(mLblTo, gbc_LblTo);
				
		JLabel lblFromDate = new JLabel("Date:");
		GridBagConstraints gbc_lblFromDate = new GridBagConstraints();
		gbc_lblFromDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblFromDate.gridx = 0;
		gbc_lblFromDate.gridy = 4;
		getContentPane().add(lblFromDate, gbc_lblFromDate);
		
		mLblFromDate = new JLabel("~" + getAproxDate(mMin));
		GridBagConstraints gbc_LblFromDate = new GridBagConstraints();
		gbc_LblFromDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblFromDate.gridwidth =3;
		gbc_LblFromDate.gridx = 1;
		gbc_LblFromDate.gridy = 4;
		getContentPane().add(mLblFromDate, gbc_LblFromDate);

		JLabel lblToDate = new JLabel("Date:");
		GridBagConstraints gbc_lblToDate = new GridBagConstraints();
		gbc_lblToDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblToDate.gridx =6;
		gbc_lblToDate.gridy = 4;
		getContentPane().add(lblToDate, gbc_lblToDate);
		
		mLblToDate = new JLabel("~" + getAproxDate(mMax));
		GridBagConstraints gbc_LblToDate = new GridBagConstraints();
		gbc_LblToDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblToDate.gridwidth =2;
		gbc_LblToDate.gridx = 7;
		gbc_LblToDate.gridy = 4;
		getContentPane().add(mLblToDate, gbc_LblToDate);
				
		JButton bntOk = new JButton("OK");
		bntOk.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// State is set before the dialog is hidden, so a caller that reads getState after
				// the dialog closes sees OK_BUTTON.
				mState = State.OK_BUTTON;
				dispose();
				setVisible(false);
			}
		});
		
		mCheckBoxAppend = new JCheckBox("Append");
		mCheckBoxAppend.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (mCheckBoxAppend.isSelected()) {
					mComboDb.setEnabled(true);
					mTextName.setEnabled(false);
					Database db = (Database) mComboDb.getSelectedItem();
					// 32 bytes per stored record: start right after the data already in the database
					int size = (int) ((db.getSamplesCount() + db.getEventsCount()) * 32);
					// For example, 10 samples plus 2 events give 384, so the selection starts at
					// byte 384 while the upper thumb goes back to the file end.
					mRangeSlider.setValue(size);
					mRangeSlider.setUpperValue(mMax);
				} else {
					// Unticking restores name entry and the full range.
					mComboDb.setEnabled(false);
					mTextName.setEnabled(true);
					mRangeSlider.setValue(mMin);
					mRangeSlider.setUpperValue(mMax);
				}
			}
		});
		mCheckBoxAppend.setEnabled(false);
		GridBagConstraints gbc_CheckBoxAppend = new GridBagConstraints();
		gbc_CheckBoxAppend.fill = GridBagConstraints.HORIZONTAL;
		gbc_CheckBoxAppend.gridx = 0;
		gbc_CheckBoxAppend.gridy = 6;
		getContentPane().add(mCheckBoxAppend, gbc_CheckBoxAppend);
				
		mComboDb = new JComboBox();
		// Keeps the lower thumb in step with the chosen database. Item events arrive for both
		// deselection and selection; both read the current selection, so they set the same value.
		mComboDb.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				Database db = (Database) mComboDb.getSelectedItem();
				int size = (int) ((db.getSamplesCount() + db.getEventsCount()) * 32);
				mRangeSlider.setValue(size);
				mRangeSlider.setUpperValue(mMax);
			}
		});
		mComboDb.setEnabled(false);
		GridBagConstraints gbc_ComboDb = new GridBagConstraints();
		gbc_ComboDb.gridwidth = 8;
		gbc_ComboDb.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboDb.gridx = 1;
		gbc_ComboDb.gridy = 6;
		getContentPane().add(mComboDb, gbc_ComboDb);
		GridBagConstraints gbc_bntOk = new GridBagConstraints();
		gbc_bntOk.fill = GridBagConstraints.HORIZONTAL;
		gbc_bntOk.gridx = 8;
		gbc_bntOk.gridy = 8;
		getContentPane().add(bntOk, gbc_bntOk);
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Records a close through the window control, as opposed to OK.
				mState = State.CLOSED;
				dispose();
				setVisible(false);
			}			
		});
		
	}

	/**
	 * Uses decimal units on the absolute value: 999 gives "999B", 1500 gives "1.5KB" and 2500000
	 * gives "2.5MB".
	 */
	private String getSizeString(int value) {
		if (Math.abs(value) < 1000) {
			return String.format("%dB", value);
		} else if (Math.abs(value) < 1000000) {
			return String.format("%.1fKB", (value) / 1000.0);
		} else {
			return String.format("%.1fMB", (value) / 1000000.0);
		}
	}

	/**
	 * At 1000 bytes per second, offset 86400000 adds 86400000 ms, so the label reads one day after
	 * the file creation date. The format uses the default time zone.
	 */
	private String getAproxDate(int value) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long ms = (long) (value * 1000.0 / mBytesPerSecond);
		Date date = new Date(mFileCreationDate.getTime() + ms);
		return dateFormat.format(date);
	}

	/**
	 * Stays NONE while the dialog is still open.
	 */
	public State getState() {
		return mState;
	}

	/**
	 * Returns the typed text even when Append is ticked and the field is disabled.
	 */
	public String getDbName() {
		return mTextName.getText();
	}

	/**
	 * Returns null unless Append is ticked; otherwise returns the database chosen in the combo
	 * box.
	 */
	public Database getAppendDatabase() {
		if (! mCheckBoxAppend.isSelected()) {
			return null;
		}
		return (Database) mComboDb.getSelectedItem();
	}

	/**
	 * Rounds the lower thumb down to a multiple of 32: 100/32 is integer division giving 3, so the
	 * result is 96.
	 */
	public int getRangeMin() {
		int value = (int) (32.0 * Math.floor(mRangeSlider.getValue()/32));
		System.out.println("min " + mRangeSlider.getValue() + " rounded to " + value);
		return value;
	}

	
	/**
	 * The result can exceed the file size: for a 1000-byte file, the upper bound is 1024.
	 */
	public int getRangeMax() {
		// Rounds up to a multiple of 32. For example, 100 gives 128.
		int value = (int) (32.0 * Math.ceil(mRangeSlider.getUpperValue()/32.0));
		System.out.println("max " + mRangeSlider.getUpperValue() + " rounded to " + value);
		return value;
	}
}
