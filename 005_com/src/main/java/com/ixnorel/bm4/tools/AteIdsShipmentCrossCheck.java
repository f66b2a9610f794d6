/*
 * Builds a Swing panel that cross-checks UIDs in two folder trees and prints the result to
 * standard output. The first button scans a folder for ATE files and keys each one by a UID taken
 * from its file name in mAteFilesMap. The second button, enabled only once that map has entries,
 * scans another folder for xls, xlsx and csv shipment files and collects every cell that is
 * exactly eight uppercase hex digits. Find then prints, for each shipment file, how many of its
 * UIDs are ATE map keys.
 */
package com.ixnorel.bm4.tools;

import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Tool to find which shipment files contain UIDs of ATE files
 * 
 */
public class AteIdsShipmentCrossCheck extends JPanel {

	/** Serial Version UID */
	private static final long serialVersionUID = -7248884393476219799L;

	/**
	 * Covers exactly the first 20 characters of an ATE file name (4+1+2+1+2+1+2+1+2+1+2+1), which
	 * AteFile cuts off before parsing.
	 */
	private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH'h'mm'm'ss's'");
	/**
	 * Used with matches(), so a whole string must be eight characters from 0-9 and A-F; lowercase
	 * hex or any extra character fails.
	 */
	private final static Pattern MATCHER_UID = Pattern.compile("([0123456789ABCDEF]){8}");
	/**
	 * Refilled on each shipment folder choice; holds only files whose parse completed.
	 */
	private List<ShipmentFile> mShipmentFiles = new ArrayList<ShipmentFile>();
	private JButton mBtnSelectAteFolder;
	/**
	 * One entry per UID; a later file with the same UID replaces the earlier one only if the user
	 * confirms.
	 */
	private Map<String, AteFile> mAteFilesMap = new HashMap<String, AteFile>();
	private JButton mBtnSelectShipmentFolder;
	private JButton mBtnFind;

	public AteIdsShipmentCrossCheck() {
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

		mBtnSelectAteFolder = new JButton("Select ATE folder");
		this.mBtnSelectAteFolder.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onBtnSelectAteFolder();
			}
		});
		GridBagConstraints gbc_BtnSelectAteFolder = new GridBagConstraints();
		gbc_BtnSelectAteFolder.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnSelectAteFolder.insets = new Insets(0, 0, 5, 5);
		gbc_BtnSelectAteFolder.gridx = 0;
		gbc_BtnSelectAteFolder.gridy = 1;
		add(mBtnSelectAteFolder, gbc_BtnSelectAteFolder);

		mBtnSelectShipmentFolder = new JButton("Select shipment folder");
		// Stays disabled until an ATE folder scan yields at least one UID.
		mBtnSelectShipmentFolder.setEnabled(false);
		this.mBtnSelectShipmentFolder.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onBtnSelectShipmentFolder();
			}
		});
		GridBagConstraints gbc_BtnSelectShipmentFolder = new GridBagConstraints();
		gbc_BtnSelectShipmentFolder.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnSelectShipmentFolder.insets = new Insets(0, 0, 5, 5);
		gbc_BtnSelectShipmentFolder.gridx = 0;
		gbc_BtnSelectShipmentFolder.gridy = 2;
		add(mBtnSelectShipmentFolder, gbc_BtnSelectShipmentFolder);
		
		mBtnFind = new JButton("Find");
		mBtnFind.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onBtnFind();
			}
		});
		// Stays disabled until a shipment folder has been scanned.
		mBtnFind.setEnabled(false);
		GridBagConstraints gbc_BtnFind = new GridBagConstraints();
		gbc_BtnFind.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnFind.insets = new Insets(0, 0, 0, 5);
		gbc_BtnFind.gridx = 0;
		gbc_BtnFind.gridy = 3;
		add(mBtnFind, gbc_BtnFind);
	}

	/**
	 * Select ATE folder and parse all files
	 */
	private void onBtnSelectAteFolder() {
		File folder = FileChooser.selectFolder(this, null, "KEY_LAST_PATH_ATE_FILES");
		// A null or non-folder choice returns before anything loaded is cleared.
		if (folder == null) {
			return;
		}

		if (!folder.isDirectory()) {
			return;
		}

		// Clearing first stops UIDs of a previous folder from staying in the map; the shipment
		// list is left as it was.
		mAteFilesMap.clear();
		parseAteFilesInFolder(folder);
		mBtnSelectShipmentFolder.setEnabled(mAteFilesMap.size() > 0);
		System.out.println("Found " + mAteFilesMap.size() + " ATE files");
	}

	/**
	 * Select Shipment folder and parse all files
	 */
	private void onBtnSelectShipmentFolder() {
		File folder = FileChooser.selectFolder(this, null, "KEY_LAST_PATH_SHIPMENT_FILES");
		if (folder == null) {
			return;
		}

		if (!folder.isDirectory()) {
			return;
		}

		mShipmentFiles.clear();
		parseShipmentFilesInFolder(folder);
		// The condition tests the ATE map, not the shipment list, so Find becomes clickable even
		// when no shipment file was kept.
		mBtnFind.setEnabled(mAteFilesMap.size() > 0);
		// Sums list sizes, so a UID appearing twice in one file counts twice.
		int count = 0;
		for (ShipmentFile shipmentFile : mShipmentFiles) {
			count += shipmentFile.getUids().size();
		}
		System.out.println("Found " + mShipmentFiles.size() + " shipment files, total UID found: " + count);
	}

	private String getFileExtension(File file) {
		if (file == null) {
			return "";
		}

		String name = file.getName();
		int i = name.lastIndexOf('.');
		// The i > 0 test gives "" for names without a dot and for names starting with their only
		// dot, such as ".xls"; the result keeps its case, so "XLS" is not matched by ShipmentFile.
		String ext = i > 0 ? name.substring(i + 1) : "";

		return ext;
	}

	/**
	 * Parse shipment files and search for the UID
	 */
	private void onBtnFind() {
		// Each UID occurrence in a shipment file is counted, duplicates included; files with no
		// match are left out. For 3 matches in a.xlsx the line is "Found 3" padded to six
		// characters, " in  ", the name padded to 64 characters, then the file's modified time.
		String strResult = "";
		String lineFeed = "\r\n";
		for (ShipmentFile shipmentFile : mShipmentFiles) {
			int foundCount = 0;
			for (String uid : shipmentFile.getUids()) {
				if (mAteFilesMap.containsKey(uid)) {
					foundCount++;
				}
			}
			if (foundCount > 0) {
				strResult += "Found " + String.format("%-6d", foundCount) + " in  "
						+ String.format("%-64s", shipmentFile.getFile().getName()) + new Date(shipmentFile.getFile().lastModified()) + lineFeed;
			}
		}
		System.out.println(strResult);
	}

	/**
	 * Walks the tree depth-first, recursing into each subfolder before moving on to the next
	 * entry.
	 */
	private void parseAteFilesInFolder(File folder) {
		System.out.println("Parsing folder: " + folder.getAbsolutePath());

		// Files in folder
		File[] files = folder.listFiles();
		// listFiles() returns null when the folder cannot be read, and such a folder is then
		// skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file == null) {
				continue;
			}
			if (file.isDirectory()) {
				// Parse sub folder
				parseAteFilesInFolder(file);
			} else {
				// Parse ATE file and add it to the UID map
				AteFile ateFile = new AteFile(file);
				// Names that don't fit the ATE pattern are dropped here after AteFile prints its
				// stack trace.
				if (ateFile.isValid()) {
					if (mAteFilesMap.containsKey(ateFile.getUid())) {
						System.out.println("Dublicated UID: " + ateFile.getUid());
						AteFile existingFile = mAteFilesMap.get(ateFile.getUid());
						int result = JOptionPane
								.showConfirmDialog(
										this, "UID " + ateFile.getUid() + " altready found in "
												+ existingFile.getFile().getAbsolutePath() + ".\r\n" + "Replace with "
												+ ateFile.getFile().getAbsolutePath() + "?");
						// YES_OPTION and OK_OPTION share the same value, so Yes replaces the
						// entry, while No, Cancel or closing the dialog keeps the existing file.
						if (result != JOptionPane.OK_OPTION) {
							continue;
						}
					}
					mAteFilesMap.put(ateFile.getUid(), ateFile);
				}
			}
		}
	}

	private void parseShipmentFilesInFolder(File folder) {
		System.out.println("Parsing folder: " + folder.getAbsolutePath());

		// Files in folder
		File[] files = folder.listFiles();
		// listFiles() returns null when the folder cannot be read, and such a folder is then
		// skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file == null) {
				continue;
			}
			if (file.isDirectory()) {
				// Parse sub folder
				parseShipmentFilesInFolder(file);
			} else {
				// Parse shipment file and keep it if valid
				ShipmentFile shipmentFile = new ShipmentFile(file);
				// Files with other extensions, or whose parse threw, are not kept.
				if (shipmentFile.isValid()) {
					mShipmentFiles.add(shipmentFile);
				}
			}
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
		frame.getContentPane().add(new AteIdsShipmentCrossCheck());
		frame.pack();
		// Doubles the packed size so the buttons are not cramped against the frame edges.
		frame.setSize(frame.getWidth() * 2, frame.getHeight() * 2);
		frame.setVisible(true);
	}

	/**
	 * Splits a file name into 20 date characters, one skipped separator, the device type up to the
	 * last dash, the UID up to the last dot and the extension. "<20-char date>-TYPE-0012ABCD.csv"
	 * gives TYPE, 0012ABCD and csv. The UID is not checked against MATCHER_UID, so it is compared
	 * as exact text.
	 */
	private class AteFile {
		// Parsed during creation
		File mFile = null;
		boolean mIsValid = false;
		Date mDate = null;
		String mDeviceType = "";
		String mUid = "";
		String mExt = "";

		private AteFile(File file) {
			mFile = file;

			// Parse information on the name of the file
			try {
				String strFileName = file.getName();
				// A name shorter than 20 characters throws here, and an unparseable date throws on
				// the next line, leaving the file invalid.
				String strDate = strFileName.substring(0, 20);
				mDate = DATE_FORMAT.parse(strDate);

				// Search for last dash
				int idxLastDash = strFileName.lastIndexOf('-');

				// Device type is from char 21 to last dash
				mDeviceType = strFileName.substring(21, idxLastDash);

				// Search for last dot
				int idxExt = strFileName.lastIndexOf('.');

				// UID is from last dash to last dot
				mUid = strFileName.substring(idxLastDash + 1, idxExt);

				// Extension is from dot to end
				mExt = strFileName.substring(idxExt + 1);

				// Reached only when every substring succeeded; a last dash before index 21, or a
				// last dot missing or before that dash, throws first.
				mIsValid = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public File getFile() {
			return mFile;
		}

		public Date getDate() {
			return mDate;
		}

		public String getDeviceType() {
			return mDeviceType;
		}

		public String getUid() {
			return mUid;
		}

		public String getExt() {
			return mExt;
		}

		public boolean isValid() {
			return mIsValid;
		}

		/**
		 * Return date, device type, UID and extension
		 * 
		 * @return date, device type, UID and extension
		 */
		@Override
		public String toString() {
			String str = "";
			str += mDate.toString();
			str += ", " + mDeviceType;
			str += ", " + mUid;
			str += ", " + mExt;
			return str;
		}
	}

	/**
	 * Chooses a reader by extension, and any other extension leaves the file invalid with no UIDs.
	 * mIsValid is set only after a parse finishes, so UIDs collected before an exception are
	 * dropped along with the file.
	 */
	private class ShipmentFile {
		// Parsed during creation
		File mFile = null;
		boolean mIsValid = false;
		private List<String> mUids = new ArrayList<String>();

		private ShipmentFile(File file) {
			mFile = file;

			// Parse file in function of extension
			switch (getFileExtension(file)) {
			case "xls":
				try (FileInputStream fis = new FileInputStream(file)) {
					org.apache.poi.ss.usermodel.Workbook wb = new HSSFWorkbook(fis);
					try {
						// Only the first sheet of a workbook is searched.
						Sheet sheet = wb.getSheetAt(0);
						int count = fillUidFromSheet(sheet);
						System.out.println("Found " + count + ", on " + file.getName());
					} finally {
						wb.close();
					}
					mIsValid = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "xlsx":
				try (FileInputStream fis = new FileInputStream(file)) {
					org.apache.poi.ss.usermodel.Workbook wb = new XSSFWorkbook(fis);
					try {
						Sheet sheet = wb.getSheetAt(0);
						int count = fillUidFromSheet(sheet);
						System.out.println("Found " + count + ", on " + file.getName());
					} finally {
						wb.close();
					}
					mIsValid = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case "csv":
				try {

					BufferedReader reader = new BufferedReader(new FileReader(file));
					// First line is skipped
					String line = reader.readLine();
					int count = 0;

					while ((line = reader.readLine()) != null) {
						// Plain comma split with no quote handling, so a cell carrying quotes or
						// spaces around the UID does not match.
						String[] cells = line.split(","); // Split on the basis of comma
						for (String cell : cells) {
							Matcher matcher = MATCHER_UID.matcher(cell);
							if (matcher.matches()) {
								mUids.add(cell);
								count++;
							}
						}
					}
					System.out.println("Found " + count + ", on " + file.getName());
					reader.close();
					mIsValid = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		private int fillUidFromSheet(Sheet sheet) {
			int count = 0;
			for (int rowIdx = sheet.getFirstRowNum(); rowIdx <= sheet.getLastRowNum(); rowIdx++) {
				Row row = sheet.getRow(rowIdx);
				if (row == null) {
					continue;
				}

				// getLastCellNum is one past the last cell, so the final index gives a null cell
				// and is skipped.
				for (int cellIdx = row.getFirstCellNum(); cellIdx <= row.getLastCellNum(); cellIdx++) {
					Cell cell = row.getCell(cellIdx);
					if (cell == null) {
						continue;
					}

					// After this call getCellTypeEnum reports STRING, so a cell's UID text is read
					// in the STRING branch.
					cell.setCellType(CellType.STRING);
					try {
						String uid;
						switch (cell.getCellTypeEnum()) {
						case NUMERIC:
							double uidValue = cell.getNumericCellValue();
							// 1048576 is 0x100000. Larger values are written as uppercase hex,
							// e.g. 305419896 becomes 12345678; values of 2^32 or more give more
							// than eight digits and fail the match.
							if (uidValue > 1048576) { // Ignore Value <= 0x00100000
								String strUid = String.format("%08X", (long) uidValue);

								Matcher matcher = MATCHER_UID.matcher(strUid);
								if (matcher.matches()) {
									mUids.add(strUid);
									count++;
								}
							}
							break;
						case STRING:
							uid = cell.getStringCellValue();
							Matcher matcher = MATCHER_UID.matcher(uid);
							if (matcher.matches()) {
								mUids.add(uid);
								count++;
							}
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return count;
		}

		public File getFile() {
			return mFile;
		}

		public List<String> getUids() {
			return mUids;
		}

		public boolean isValid() {
			return mIsValid;
		}

		/**
		 * Return UID count + File
		 * 
		 * @return UID count + File
		 */
		@Override
		public String toString() {
			String str = "";
			str += "IDS: " + mUids.size();
			str += " - " + mFile.getAbsolutePath();
			return str;
		}
	}
}
