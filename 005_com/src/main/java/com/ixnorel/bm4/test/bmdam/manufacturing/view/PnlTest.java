/*
 * Swing panel that runs the manufacturing test of DAM and IDAM boards through a Bm4TestCtrl and
 * StLinkCli, and keeps a table of tested units whose labels it prints. A test button disables the
 * controls, then a worker thread programs the board, finds it by its replies, checks each measured
 * value against fixed limits, takes a serial from the matching DlgSerial, writes it to the board
 * and saves a tab-separated report. Every check throws on failure, so a failed unit gets no
 * serial, row or report. A volatile cancel flag, a one-slot exit-code queue and user Preferences
 * carry state between the event thread, worker threads and later sessions.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.bm4.test.bmdam.manufacturing.ctrl.Bm4TestCtrl;
import com.ixnorel.bm4.test.bmdam.manufacturing.ctrl.StLinkCli;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.AnalogValues;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.CfgSw;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.ForceIo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.Info;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestDamInfo;
import com.ixnorel.bm4.test.bmdam.manufacturing.model.PktTestIdamInfo;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.JTableWithComponentCells;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Implements StLinkCli.Listener so that programDevice can pass itself to each StLinkCli call and
 * get the process output and exit code back through the callbacks at the end of the class.
 */
public class PnlTest extends JPanel implements StLinkCli.Listener {
    private static final long serialVersionUID = 8090548194118027192L;

    /**
     * Number of info replies averaged for each RSSI check; for example 16 readings summing to -800
     * average to -50, inside the -60 to 0 band.
     */
    private static final int RF_TEST_CYCLES = 16;
    /**
     * Set by the Cancel button on the event thread and read by the worker loops in delay,
     * getDamInfo, getIdamInfo, forceIo and startRiMeasurement; volatile so the worker sees the
     * change without other synchronisation. Only enterTestMode clears it.
     */
    private volatile boolean mIsTestCanceled;

    final Bm4TestCtrl mCtrl;
    private JTable mTable;
    private DefaultTableModel mTableModel;
    private JScrollPane mScrollTable;
    private JScrollPane mScrollTextArea;
    private JTextArea mTextArea;
    private JProgressBar mProgress;
    private JButton mBtnTestDamL;
    private JButton mBtnTestDamH;
    private JButton mBtnTestIdam1;
    private JButton mBtnTestIdam2;
    private JButton mBtnTestIdam3;
    private JButton mBtnCancel;
    /**
     * Capacity one: onProcessFinished offers the StLinkCli exit code here and programDevice waits
     * on it with a 10 second poll, clearing it before each step so an earlier code cannot be taken
     * for the current one.
     */
    private final BlockingQueue<Integer> mStlinkResultQueue;

    /**
     * Preference keys: the printer and offset keys are written by onSetPrinter, the serial keys by
     * addToTable, and the serial keys are read back by initSerial at the next start.
     */
    private static final String KEY_REPORTS_ROOT_PATH = "reports_root_path";
    private static final String KEY_PRINTER = "printer";

    private static final String KEY_PRINT_X_OFFSET = "print_x_offset";
    private static final String KEY_PRINT_Y_OFFSET = "print_y_offset";
    private static final String KEY_PRINT_DPI = "print_dpi";

    /**
     * Each holds the last serial given to that type, in the dotted form whose first field starts
     * with the two-digit year and whose fourth field is the progressive number.
     */
    private static final String KEY_LAST_DAM_H_SERIAL = "last_dam_h_serial";
    private static final String KEY_LAST_DAM_L_SERIAL = "last_dam_l_serial";
    private static final String KEY_LAST_IDAM_1_SERIAL = "last_idam_1_serial";
    private static final String KEY_LAST_IDAM_2_SERIAL = "last_idam_2_serial";

    private String mReportsRootPath;
    /**
     * Node named after this class in the user preference tree, shared by every setting of this
     * panel and handed to the FileChooser calls together with their own keys.
     */
    private final Preferences mPrefs;

    private JButton mBtnClearText;
    private JButton mBtnAddLabel;

    /**
     * Turns each LabelData into a printable Doc for printLabels.
     */
    private LabelGenerator mLabelGenerator = new LabelGenerator();
    private JButton mBtnSetReportsPath;
    private JCheckBox mCheckHashId;
    private JButton mBtnTextIdam;
    /**
     * Printer state loaded in the constructor and changed by onSetPrinter; the offsets are in
     * millimetres because printLabels passes them with MediaPrintableArea.MM, and mPrintDpi is the
     * resolution given to the label renderer.
     */
    private String mPrinterName = "";
    private PrintService mPrintService = null;
    private float mPrintOffsetX = 0;
    private float mPrintOffsetY = 0;
    private int mPrintDpi = 600;

    /**
     * One serial dialog per type; getBatchSerial reads a serial and advances the progressive
     * number from these, with IDAM and IDAM_1 sharing mDlgSerialIdam1. There is no IDAM-3 dialog.
     */
    DlgSerial mDlgSerialDamH;
    DlgSerial mDlgSerialDamL;
    DlgSerial mDlgSerialIdam1;
    DlgSerial mDlgSerialIdam2;

    /**
     * True until the first getBatchSerial call for that type in this session, which shows the
     * dialog so the operator can check the starting serial; later units take the next number
     * without a prompt. The Serial buttons open the same dialogs at any time.
     */
    private boolean mIsFirstSerialDamH = true;
    private boolean mIsFirstSerialDamL = true;
    private boolean mIsFirstSerialIdam1 = true;
    private boolean mIsFirstSerialIdam2 = true;
    private JButton mBtnDiscoverAndPrint;
    private JButton btnProgramDam;
    private JButton mBtnSeriaDamH;
    private JButton mBtnSerialIdam1;
    private JButton mBtnSerialIdam2;
    private JButton mBtnSerialDamL;
    private JCheckBox mCheckBoxAutomaticPrint;

    /**
     * Reads every stored setting first, then builds the serial dialogs and finally the components.
     */
    public PnlTest(Bm4TestCtrl ctrl) {
        mCtrl = ctrl;
        // Using the full class name as the node path keeps these keys apart from other nodes under
        // the user root.
        mPrefs = Preferences.userRoot().node(this.getClass().getName());

        // Falls back to a folder under the user's home built with backslash separators, then
        // writes the value back so the key exists for the FileChooser that later edits it.
        mReportsRootPath = mPrefs.get(KEY_REPORTS_ROOT_PATH,
                System.getProperty("user.home") + "\\NEXTYS\\DAM_IDAM_TEST");
        mPrefs.put(KEY_REPORTS_ROOT_PATH, mReportsRootPath);

        mStlinkResultQueue = new ArrayBlockingQueue<Integer>(1);

        /* setup printer */
        try {
            // If no printer is saved and there is no default printer, the empty name matches no
            // service, so mPrintService stays null. printLabels then asks for a printer the first time it is used.
            PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
            mPrinterName = mPrefs.get(KEY_PRINTER, (defaultService != null) ? defaultService.getName() : "");
            mPrintService = getPrinterServiceFromName(mPrinterName);
        } catch (Exception e) {
        }

        // Offsets default to 0 mm and the resolution to 600 dpi when nothing is stored.
        mPrintOffsetX = mPrefs.getFloat(KEY_PRINT_X_OFFSET, 0);
        mPrintOffsetY = mPrefs.getFloat(KEY_PRINT_Y_OFFSET, 0);
        mPrintDpi = mPrefs.getInt(KEY_PRINT_DPI, 600);

        initSerial();
        initComponents();
    }

    /**
     * Builds the four serial dialogs, each seeded with the two-digit week-based year, the week
     * number, a type code and the next progressive number derived from the last serial stored for
     * that type. The four blocks differ only in key, label and type code.
     */
    private void initSerial() {
        Calendar calendar = new GregorianCalendar();

        String lastSerial = mPrefs.get(KEY_LAST_DAM_H_SERIAL, "0000.000.00.00000.00000");
        // Splits on literal dots (the character class keeps '.' from matching any character); the
        // first field holds the year and the fourth the progressive number.
        String[] split = lastSerial.split("[.]");

        // Defaults kept whenever parsing fails or the year differs; the stored default
        // "0000.000.00.00000.00000" therefore also yields 1.
        int year = 0;
        int progressiveNum = 1;

        try {
            year = Integer.parseInt(split[0].substring(0, 2));
            // The counter continues only within the same week-based year. For example, a stored
            // "2415.610.01.00042.00000" read in year 24 gives "00043", while any other year
            // restarts at "00001". A missing or malformed value also falls back to 1.
            if (year == (calendar.getWeekYear() % 100)) {
                progressiveNum = Integer.parseInt(split[3]) + 1;
            }
        } catch (Exception e) {
        }

        // Zero-pads to five digits, so 43 becomes "00043".
        String strProgressiveNum = String.format("%05d", progressiveNum);

        // Year and week are both zero-padded to two digits, so week 5 gives "05"; the type code
        // "610" and the remaining fixed fields are passed as given.
        mDlgSerialDamH = new DlgSerial((JFrame) SwingUtilities.getRoot(this), "DAM-H",
                String.format("%02d", (calendar.getWeekYear() % 100)),
                String.format("%02d", (calendar.get(Calendar.WEEK_OF_YEAR))), "610", "01", strProgressiveNum, "N",
                "NX", "B1");

        // Same derivation for DAM-L from its own key, so each type keeps a separate counter.
        lastSerial = mPrefs.get(KEY_LAST_DAM_L_SERIAL, "0000.000.00.00000.00000");
        split = lastSerial.split("[.]");

        // Reset before each block so a value from the previous type cannot carry over when parsing
        // fails early.
        year = 0;
        progressiveNum = 1;

        try {
            year = Integer.parseInt(split[0].substring(0, 2));
            if (year == (calendar.getWeekYear() % 100)) {
                progressiveNum = Integer.parseInt(split[3]) + 1;
            }
        } catch (Exception e) {
        }

        strProgressiveNum = String.format("%05d", progressiveNum);

        mDlgSerialDamL = new DlgSerial((JFrame) SwingUtilities.getRoot(this), "DAM-L",
                String.format("%02d", (calendar.getWeekYear() % 100)),
                String.format("%02d", (calendar.get(Calendar.WEEK_OF_YEAR))), "620", "01", strProgressiveNum, "N",
                "NX", "B1");

        // IDAM-1 counter; addToTable stores rows of the older IDAM type under this key too, so
        // both share it.
        lastSerial = mPrefs.get(KEY_LAST_IDAM_1_SERIAL, "0000.000.00.00000.00000");
        split = lastSerial.split("[.]");

        year = 0;
        progressiveNum = 1;

        try {
            year = Integer.parseInt(split[0].substring(0, 2));
            if (year == (calendar.getWeekYear() % 100)) {
                progressiveNum = Integer.parseInt(split[3]) + 1;
            }
        } catch (Exception e) {
        }

        strProgressiveNum = String.format("%05d", progressiveNum);

        mDlgSerialIdam1 = new DlgSerial((JFrame) SwingUtilities.getRoot(this), "IDAM-1",
                String.format("%02d", (calendar.getWeekYear() % 100)),
                String.format("%02d", (calendar.get(Calendar.WEEK_OF_YEAR))), "630", "01", strProgressiveNum, "N",
                "NX", "B1");

        // IDAM-2 counter, the last of the four; IDAM_3 has neither a dialog nor a stored key.
        lastSerial = mPrefs.get(KEY_LAST_IDAM_2_SERIAL, "0000.000.00.00000.00000");
        split = lastSerial.split("[.]");

        year = 0;
        progressiveNum = 1;

        try {
            year = Integer.parseInt(split[0].substring(0, 2));
            if (year == (calendar.getWeekYear() % 100)) {
                progressiveNum = Integer.parseInt(split[3]) + 1;
            }
        } catch (Exception e) {
        }

        strProgressiveNum = String.format("%05d", progressiveNum);

        mDlgSerialIdam2 = new DlgSerial((JFrame) SwingUtilities.getRoot(this), "IDAM-2",
                String.format("%02d", (calendar.getWeekYear() % 100)),
                String.format("%02d", (calendar.get(Calendar.WEEK_OF_YEAR))), "631", "01", strProgressiveNum, "N",
                "NX", "B1");
    }

    /**
     * Splits the panel into two equal rows: a Test panel with the log, test and programming
     * buttons, and a Labels panel with the unit table and label actions. The listeners read fields
     * only when clicked.
     */
    private void initComponents() {
        setLayout(new GridLayout(2, 1, 0, 0));

        JPanel pnlTest = new JPanel();
        pnlTest.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Test",
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(pnlTest);
        GridBagLayout gbl_pnlTest = new GridBagLayout();
        // Sixteen columns; column 13 holds no component and, with weight 1, takes spare width so
        // Cancel and the progress bar sit at the right, while column 15 lets the progress bar
        // stretch.
        gbl_pnlTest.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        gbl_pnlTest.rowHeights = new int[] { 0, 0, 0 };
        gbl_pnlTest.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1, 0.0,
                1.0 };
        // Only row 0, the log, grows vertically.
        gbl_pnlTest.rowWeights = new double[] { 1, 0.0, 0.0 };
        pnlTest.setLayout(gbl_pnlTest);

        // Columns 0 to 3 hold text and the type, 4 and 5 hold per-row buttons; save, open, print
        // and the Remove handler all rely on this column order.
        mTableModel = new DefaultTableModel(new Object[][] {}, new String[] { "#", "Type", "ID", "Serial",
                "Remove", "Print" });

        mScrollTextArea = new JScrollPane();
        GridBagConstraints gbc_ScrollTextArea = new GridBagConstraints();
        gbc_ScrollTextArea.insets = new Insets(0, 0, 5, 0);
        // Spans all sixteen columns of row 0.
        gbc_ScrollTextArea.gridwidth = 16;
        gbc_ScrollTextArea.fill = GridBagConstraints.BOTH;
        gbc_ScrollTextArea.gridx = 0;
        gbc_ScrollTextArea.gridy = 0;
        pnlTest.add(mScrollTextArea, gbc_ScrollTextArea);

        mTextArea = new JTextArea();
        mTextArea.setBorder(null);

        mTextArea.setFont(new Font("Lucida Console", Font.PLAIN, 12));
        mScrollTextArea.setViewportView(mTextArea);

        mBtnTestDamL = new JButton("Test DAM-L");
        GridBagConstraints gbc_BtnTestDamL = new GridBagConstraints();
        gbc_BtnTestDamL.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnTestDamL.anchor = GridBagConstraints.NORTH;
        gbc_BtnTestDamL.insets = new Insets(0, 0, 5, 5);
        gbc_BtnTestDamL.gridx = 0;
        gbc_BtnTestDamL.gridy = 1;
        pnlTest.add(mBtnTestDamL, gbc_BtnTestDamL);

        mBtnTestDamH = new JButton("Test DAM-H");
        GridBagConstraints gbc_BtnTestDamH = new GridBagConstraints();
        gbc_BtnTestDamH.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnTestDamH.anchor = GridBagConstraints.NORTH;
        gbc_BtnTestDamH.insets = new Insets(0, 0, 5, 5);
        gbc_BtnTestDamH.gridx = 1;
        gbc_BtnTestDamH.gridy = 1;
        pnlTest.add(mBtnTestDamH, gbc_BtnTestDamH);

        mBtnTextIdam = new JButton("Test IDAM");
        // Test IDAM, which runs the older IDAM path, and Test IDAM-3 are shown only in developer
        // mode, as are the On, Off and Hash ID controls.
        if (!CfgSw.isDevelopperMode()) {
            mBtnTextIdam.setVisible(false);
        }
        GridBagConstraints gbc_BtnTextIdam = new GridBagConstraints();
        gbc_BtnTextIdam.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnTextIdam.insets = new Insets(0, 0, 5, 5);
        gbc_BtnTextIdam.gridx = 2;
        gbc_BtnTextIdam.gridy = 1;
        pnlTest.add(mBtnTextIdam, gbc_BtnTextIdam);

        mBtnTestIdam1 = new JButton("Test IDAM-1");
        GridBagConstraints gbc_mBtnTestIdam1 = new GridBagConstraints();
        gbc_mBtnTestIdam1.fill = GridBagConstraints.HORIZONTAL;
        gbc_mBtnTestIdam1.anchor = GridBagConstraints.NORTH;
        gbc_mBtnTestIdam1.insets = new Insets(0, 0, 5, 5);
        gbc_mBtnTestIdam1.gridx = 3;
        gbc_mBtnTestIdam1.gridy = 1;
        pnlTest.add(mBtnTestIdam1, gbc_mBtnTestIdam1);

        mBtnTestIdam2 = new JButton("Test IDAM-2");
        GridBagConstraints gbc_mBtnTestIdam2 = new GridBagConstraints();
        gbc_mBtnTestIdam2.fill = GridBagConstraints.HORIZONTAL;
        gbc_mBtnTestIdam2.insets = new Insets(0, 0, 5, 5);
        gbc_mBtnTestIdam2.gridx = 4;
        gbc_mBtnTestIdam2.gridy = 1;
        pnlTest.add(mBtnTestIdam2, gbc_mBtnTestIdam2);

        mBtnTestIdam3 = new JButton("Test IDAM-3");
        if (!CfgSw.isDevelopperMode()) {
            mBtnTestIdam3.setVisible(false);
        }
        GridBagConstraints gbc_mBtnTestIdam3 = new GridBagConstraints();
        gbc_mBtnTestIdam3.fill = GridBagConstraints.HORIZONTAL;
        gbc_mBtnTestIdam3.insets = new Insets(0, 0, 5, 5);
        gbc_mBtnTestIdam3.gridx = 5;
        gbc_mBtnTestIdam3.gridy = 1;
        pnlTest.add(mBtnTestIdam3, gbc_mBtnTestIdam3);

        mBtnClearText = new JButton("Clear text");
        GridBagConstraints gbc_BtnClearText = new GridBagConstraints();
        gbc_BtnClearText.anchor = GridBagConstraints.NORTHWEST;
        gbc_BtnClearText.insets = new Insets(0, 0, 5, 5);
        gbc_BtnClearText.gridx = 6;
        gbc_BtnClearText.gridy = 1;
        pnlTest.add(mBtnClearText, gbc_BtnClearText);

        mBtnSetReportsPath = new JButton("Set reports path");
        mBtnSetReportsPath.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // selectFolder gets the preferences and key; a cancelled dialog returns null and
                // leaves the current path.
                File file = FileChooser.selectFolder(PnlTest.this, mPrefs, KEY_REPORTS_ROOT_PATH);
                if (file == null) {
                    return;
                }
                // Reports of later tests go under this folder, in a subfolder per device type.
                mReportsRootPath = file.getAbsolutePath();
            }
        });
        GridBagConstraints gbc_mBtnSetReportsPath = new GridBagConstraints();
        gbc_mBtnSetReportsPath.insets = new Insets(0, 0, 5, 5);
        gbc_mBtnSetReportsPath.gridx = 7;
        gbc_mBtnSetReportsPath.gridy = 1;
        pnlTest.add(mBtnSetReportsPath, gbc_mBtnSetReportsPath);

        JButton btnOn = new JButton("On");
        // On sends the pattern with only the first of the nine outputs set; Off clears all nine.
        // Failures are only printed.
        btnOn.setVisible(CfgSw.isDevelopperMode());
        btnOn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    mCtrl.setOutputs(true, false, false, false, false, false, false, false, false);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });

        JButton btnProgramIdam = new JButton("Program IDAM");
        btnProgramIdam.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Runs on its own thread so the StLinkCli calls do not block the event thread; it
                // does not call enterTestMode, so the test buttons stay enabled while it runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appendToTextArea("\r\nConnect ST-Link on IDAM\r\n");
                            // Reads the connected programmer's info first; any exception, here or
                            // in programDevice, ends the run with an error dialog.
                            ProgrammingStlinkInfo stlinkInfo = StLinkCli.getDeviceInfo();
                            appendToTextArea(stlinkInfo + "\r\n");
                            appendToTextArea("Programming device:\r\n");
                            // No mass erase and no reset here, while the test path passes true for
                            // both.
                            programDevice(BmdamType.IDAM, false, false);
                            appendToTextArea("\r\nPlease reconnect ST-Link\r\n");
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(PnlTest.this, "Programm device failed with error: "
                                    + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }).start();
            }
        });
        GridBagConstraints gbc_btnProgramIdam = new GridBagConstraints();
        gbc_btnProgramIdam.insets = new Insets(0, 0, 5, 5);
        gbc_btnProgramIdam.gridx = 8;
        gbc_btnProgramIdam.gridy = 1;
        pnlTest.add(btnProgramIdam, gbc_btnProgramIdam);

        btnProgramDam = new JButton("Program DAM");
        btnProgramDam.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same worker pattern as Program IDAM, with a check of the programmer info before
                // any write.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appendToTextArea("\r\nConnect ST-Link on [DAM-L, DAM-H]\r\n");
                            ProgrammingStlinkInfo stlinkInfo = StLinkCli.getDeviceInfo();
                            appendToTextArea("\r\n");
                            appendToTextArea(stlinkInfo + "\r\n");
                            appendToTextArea("Programming device:\r\n");

                            // Stops before programming when the info does not report a DAM target,
                            // then picks DAM-H or DAM-L from isDamH so the firmware matches the
                            // connected board.
                            if (stlinkInfo.isDamStlink() == false) {
                                throw new Exception("Non DAM ST-Link founded");
                            }

                            if (stlinkInfo.isDamH()) {
                                appendToTextArea("Programming DAM-H\r\n");
                                programDevice(BmdamType.DAM_H, false, false);
                            } else {
                                appendToTextArea("Programming DAM-L\r\n");
                                programDevice(BmdamType.DAM_L, false, false);
                            }

                            appendToTextArea("\r\nPlease reconnect ST-Link\r\n");
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(PnlTest.this, "Programm device failed with error: "
                                    + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }).start();
            }
        });
        GridBagConstraints gbc_btnProgramDam = new GridBagConstraints();
        gbc_btnProgramDam.insets = new Insets(0, 0, 5, 5);
        gbc_btnProgramDam.gridx = 9;
        gbc_btnProgramDam.gridy = 1;
        pnlTest.add(btnProgramDam, gbc_btnProgramDam);
        GridBagConstraints gbc_btnOn = new GridBagConstraints();
        gbc_btnOn.insets = new Insets(0, 0, 5, 5);
        gbc_btnOn.gridx = 10;
        gbc_btnOn.gridy = 1;
        pnlTest.add(btnOn, gbc_btnOn);

        JButton btnOff = new JButton("Off");
        btnOff.setVisible(CfgSw.isDevelopperMode());
        btnOff.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    mCtrl.setOutputs(false, false, false, false, false, false, false, false, false);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });

        GridBagConstraints gbc_btnOff = new GridBagConstraints();
        gbc_btnOff.insets = new Insets(0, 0, 5, 5);
        gbc_btnOff.gridx = 11;
        gbc_btnOff.gridy = 1;
        pnlTest.add(btnOff, gbc_btnOff);

        mCheckHashId = new JCheckBox("Hash ID");
        // Selected by default; programDevice reads it to choose the value written with
        // writeUserData0.
        mCheckHashId.setSelected(true);
        mCheckHashId.setVisible(CfgSw.isDevelopperMode());
        GridBagConstraints gbc_CheckHashId = new GridBagConstraints();
        gbc_CheckHashId.insets = new Insets(0, 0, 5, 5);
        gbc_CheckHashId.gridx = 12;
        gbc_CheckHashId.gridy = 1;
        pnlTest.add(mCheckHashId, gbc_CheckHashId);

        mBtnCancel = new JButton("Cancel");
        GridBagConstraints gbc_BtnCancel = new GridBagConstraints();
        gbc_BtnCancel.insets = new Insets(0, 0, 5, 5);
        gbc_BtnCancel.gridx = 14;
        gbc_BtnCancel.gridy = 1;
        pnlTest.add(mBtnCancel, gbc_BtnCancel);
        // Cancel and the progress bar stay hidden until enterTestMode shows them.
        mBtnCancel.setVisible(false);
        mBtnCancel.setEnabled(false);

        mProgress = new JProgressBar();
        GridBagConstraints gbc_Progress = new GridBagConstraints();
        gbc_Progress.insets = new Insets(0, 0, 5, 0);
        gbc_Progress.fill = GridBagConstraints.HORIZONTAL;
        gbc_Progress.gridx = 15;
        gbc_Progress.gridy = 1;
        pnlTest.add(mProgress, gbc_Progress);

        // Opens the DAM-L serial dialog so the operator can edit the next serial by hand; the
        // other Serial buttons do the same for their types.
        mBtnSerialDamL = new JButton("Serial DAM-L");
        mBtnSerialDamL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mDlgSerialDamL.showDialog();
            }
        });
        GridBagConstraints gbc_BtnSerialDamL = new GridBagConstraints();
        gbc_BtnSerialDamL.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnSerialDamL.insets = new Insets(0, 0, 0, 5);
        gbc_BtnSerialDamL.gridx = 0;
        gbc_BtnSerialDamL.gridy = 2;
        pnlTest.add(mBtnSerialDamL, gbc_BtnSerialDamL);

        mBtnSeriaDamH = new JButton("Serial DAM-H");
        mBtnSeriaDamH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mDlgSerialDamH.showDialog();
            }
        });
        GridBagConstraints gbc_BtnSeriaDamH = new GridBagConstraints();
        gbc_BtnSeriaDamH.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnSeriaDamH.insets = new Insets(0, 0, 0, 5);
        gbc_BtnSeriaDamH.gridx = 1;
        gbc_BtnSeriaDamH.gridy = 2;
        pnlTest.add(mBtnSeriaDamH, gbc_BtnSeriaDamH);

        mBtnSerialIdam1 = new JButton("Serial IDAM-1");
        mBtnSerialIdam1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mDlgSerialIdam1.showDialog();
            }
        });
        GridBagConstraints gbc_BtnSerialIdam1 = new GridBagConstraints();
        gbc_BtnSerialIdam1.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnSerialIdam1.insets = new Insets(0, 0, 0, 5);
        gbc_BtnSerialIdam1.gridx = 3;
        gbc_BtnSerialIdam1.gridy = 2;
        pnlTest.add(mBtnSerialIdam1, gbc_BtnSerialIdam1);

        mBtnSerialIdam2 = new JButton("Serial IDAM-2");
        mBtnSerialIdam2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mDlgSerialIdam2.showDialog();
            }
        });
        GridBagConstraints gbc_BtnSerialIdam2 = new GridBagConstraints();
        gbc_BtnSerialIdam2.fill = GridBagConstraints.HORIZONTAL;
        gbc_BtnSerialIdam2.insets = new Insets(0, 0, 0, 5);
        gbc_BtnSerialIdam2.gridx = 4;
        gbc_BtnSerialIdam2.gridy = 2;
        pnlTest.add(mBtnSerialIdam2, gbc_BtnSerialIdam2);
        mProgress.setVisible(false);

        mBtnCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only sets the flag; the worker sees it at its next delay or retry-loop check and
                // throws "User canceled".
                mIsTestCanceled = true;
            }
        });

        mBtnClearText.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mTextArea.setText("");
            }
        });

        // Each test button passes its type to onTestClick, and testDevice picks the routine from
        // that type.
        mBtnTextIdam.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTestClick(BmdamType.IDAM);
            }
        });

        mBtnTestIdam1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTestClick(BmdamType.IDAM_1);
            }
        });

        mBtnTestIdam2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTestClick(BmdamType.IDAM_2);
            }
        });

        mBtnTestIdam3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTestClick(BmdamType.IDAM_3);
            }
        });

        mBtnTestDamH.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTestClick(BmdamType.DAM_H);
            }
        });

        mBtnTestDamL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTestClick(BmdamType.DAM_L);
            }
        });

        JPanel pnlLabels = new JPanel();
        pnlLabels.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Labels",
                TitledBorder.LEADING, TitledBorder.TOP, null, null));
        add(pnlLabels);
        GridBagLayout gbl_pnlLabels = new GridBagLayout();
        gbl_pnlLabels.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        gbl_pnlLabels.rowHeights = new int[] { 0, 0 };
        gbl_pnlLabels.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0 };
        gbl_pnlLabels.rowWeights = new double[] { 1.0, 0.0 };
        pnlLabels.setLayout(gbl_pnlLabels);

        mScrollTable = new JScrollPane();
        GridBagConstraints gbc_ScrollTable = new GridBagConstraints();
        gbc_ScrollTable.fill = GridBagConstraints.BOTH;
        // Spans all nine columns; the last column has weight 1 and holds nothing in row 1, so the
        // buttons stay on the left.
        gbc_ScrollTable.gridwidth = 9;
        gbc_ScrollTable.insets = new Insets(0, 0, 5, 0);
        gbc_ScrollTable.gridx = 0;
        gbc_ScrollTable.gridy = 0;
        pnlLabels.add(mScrollTable, gbc_ScrollTable);
        mScrollTable.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        mScrollTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The model holds JButton objects in columns 4 and 5 for this table to present.
        mTable = new JTableWithComponentCells();
        // 32-pixel rows leave room for the buttons.
        mTable.setRowHeight(32);
        mTable.setShowGrid(true);
        mTable.setModel(mTableModel);

        mScrollTable.setViewportView(mTable);
        mTable.getColumnModel().getColumn(0).setMinWidth(50);
        mTable.getColumnModel().getColumn(0).setWidth(50);

        mTable.getColumnModel().getColumn(1).setMinWidth(100);
        mTable.getColumnModel().getColumn(1).setWidth(120);
        mTable.getColumnModel().getColumn(2).setMinWidth(100);
        mTable.getColumnModel().getColumn(2).setWidth(120);
        mTable.getColumnModel().getColumn(3).setMinWidth(100);
        mTable.getColumnModel().getColumn(3).setWidth(120);
        mTable.getColumnModel().getColumn(4).setMinWidth(100);
        mTable.getColumnModel().getColumn(4).setWidth(120);
        mTable.getColumnModel().getColumn(5).setMinWidth(100);
        mTable.getColumnModel().getColumn(5).setWidth(120);

        JButton btnClearLabels = new JButton("Clear labels");
        btnClearLabels.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int result = JOptionPane.showConfirmDialog(PnlTest.this, "Remove all the labels from the table?");
                if (result != JOptionPane.YES_OPTION) {
                    return;
                }

                // Clears the backing vector directly, so the model must be told through
                // fireTableDataChanged.
                mTableModel.getDataVector().clear();
                mTableModel.fireTableDataChanged();
            }
        });
        GridBagConstraints gbc_btnClearLabels = new GridBagConstraints();
        gbc_btnClearLabels.fill = GridBagConstraints.VERTICAL;
        gbc_btnClearLabels.insets = new Insets(0, 0, 0, 5);
        gbc_btnClearLabels.anchor = GridBagConstraints.WEST;
        gbc_btnClearLabels.gridx = 0;
        gbc_btnClearLabels.gridy = 1;
        pnlLabels.add(btnClearLabels, gbc_btnClearLabels);

        JButton btnSaveLabels = new JButton("Save labels");
        GridBagConstraints gbc_btnSaveLabels = new GridBagConstraints();
        gbc_btnSaveLabels.fill = GridBagConstraints.VERTICAL;
        gbc_btnSaveLabels.insets = new Insets(0, 0, 0, 5);
        gbc_btnSaveLabels.gridx = 1;
        gbc_btnSaveLabels.gridy = 1;
        pnlLabels.add(btnSaveLabels, gbc_btnSaveLabels);

        JButton btnOpenLabels = new JButton("Open labels");
        GridBagConstraints gbc_btnOpenLabels = new GridBagConstraints();
        gbc_btnOpenLabels.fill = GridBagConstraints.VERTICAL;
        gbc_btnOpenLabels.insets = new Insets(0, 0, 0, 5);
        gbc_btnOpenLabels.gridx = 2;
        gbc_btnOpenLabels.gridy = 1;
        pnlLabels.add(btnOpenLabels, gbc_btnOpenLabels);

        mBtnAddLabel = new JButton("Add label");
        GridBagConstraints gbc_btnAddLabel = new GridBagConstraints();
        gbc_btnAddLabel.insets = new Insets(0, 0, 0, 5);
        gbc_btnAddLabel.gridx = 3;
        gbc_btnAddLabel.gridy = 1;
        pnlLabels.add(mBtnAddLabel, gbc_btnAddLabel);

        // Adds an IDAM-1 row with uid 0, shown as "00000000", using the dialog's current serial
        // and then advancing it; a second click reaches the duplicate UID prompt in addToTable. No
        // serial is written to any device.
        mBtnAddLabel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                String strSerial = mDlgSerialIdam1.getSerial();
                addToTable(BmdamType.IDAM_1, "", 0, strSerial, false);
                mDlgSerialIdam1.incrementProgressiveNumber();
            }
        });

        JButton btnPrintLabels = new JButton("Print labels");
        GridBagConstraints gbc_btnPrintLabels = new GridBagConstraints();
        gbc_btnPrintLabels.insets = new Insets(0, 0, 0, 5);
        gbc_btnPrintLabels.fill = GridBagConstraints.VERTICAL;
        gbc_btnPrintLabels.gridx = 4;
        gbc_btnPrintLabels.gridy = 1;
        pnlLabels.add(btnPrintLabels, gbc_btnPrintLabels);

        JButton btnSetPrinter = new JButton("Set printer");
        btnSetPrinter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSetPrinter();
            }
        });
        GridBagConstraints gbc_btnSetPrinter = new GridBagConstraints();
        gbc_btnSetPrinter.insets = new Insets(0, 0, 0, 5);
        gbc_btnSetPrinter.gridx = 5;
        gbc_btnSetPrinter.gridy = 1;
        pnlLabels.add(btnSetPrinter, gbc_btnSetPrinter);

        mBtnDiscoverAndPrint = new JButton("Discover and print");
        mBtnDiscoverAndPrint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resets the dongle and discovers on a worker thread inside test mode, so Cancel
                // shows and the test buttons stay disabled until it ends, on success or failure.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            enterTestMode();
                            appendToTextArea("Reset RF dongle\r\n");
                            mCtrl.resetRfDongle();
                            appendToTextArea("Discovering labels\r\n");
                            mCtrl.discover();
                            exitTestMode();
                            appendToTextArea("Yoy can now replace antenna\r\n");
                        } catch (Exception ex) {
                            exitTestMode();
                            JOptionPane.showMessageDialog(PnlTest.this, "Discover failed with error: "
                                    + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }).start();
            }
        });
        GridBagConstraints gbc_BtnDiscoverAndPrint = new GridBagConstraints();
        gbc_BtnDiscoverAndPrint.insets = new Insets(0, 0, 0, 5);
        gbc_BtnDiscoverAndPrint.gridx = 6;
        gbc_BtnDiscoverAndPrint.gridy = 1;
        pnlLabels.add(mBtnDiscoverAndPrint, gbc_BtnDiscoverAndPrint);

        mCheckBoxAutomaticPrint = new JCheckBox("Automatic print");
        GridBagConstraints gbc_CheckBoxAutomaticPrint = new GridBagConstraints();
        gbc_CheckBoxAutomaticPrint.insets = new Insets(0, 0, 0, 5);
        gbc_CheckBoxAutomaticPrint.gridx = 7;
        gbc_CheckBoxAutomaticPrint.gridy = 1;
        pnlLabels.add(mCheckBoxAutomaticPrint, gbc_CheckBoxAutomaticPrint);

        btnPrintLabels.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onPrintLabelsClick();
            }
        });

        btnOpenLabels.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the tab-separated format written by Save labels; the first readLine
                // discards the header row.
                File file = FileChooser.openFile(PnlTest.this, mPrefs, "KEY_LAST_PATH", "XLS file", "xls");
                if (file == null) {
                    return;
                }
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    String line = reader.readLine();
                    while ((line = reader.readLine()) != null) {
                        String[] split = line.split("\t");
                        // Columns are row label, type name, hex UID and serial; the UID is parsed
                        // in base 16, so "00001234" gives 0x1234. A short line or bad value throws
                        // a RuntimeException that stops the import and keeps the rows added before
                        // it.
                        addToTable(BmdamType.fromString(split[1]), split[0], Long.parseLong(split[2], 16), split[3],
                                false);
                    }
                    reader.close();
                } catch (IOException | RuntimeException e1) {
                    e1.printStackTrace();
                }
            }
        });

        btnSaveLabels.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                File file = FileChooser.saveFile(PnlTest.this, mPrefs, "KEY_LAST_PATH", "XLS file", "xls");
                if (file == null) {
                    return;
                }
                try (FileWriter writer = new FileWriter(file)) {

                    // Writes only the four text columns, tab separated with CRLF line ends, the
                    // format Open labels reads back; the button columns are skipped.
                    writer.write("#\tTYPE\tUID\tSERIAL\r\n");
                    for (int i = 0; i < mTableModel.getRowCount(); i++) {
                        writer.write(mTableModel.getValueAt(i, 0) + "\t");
                        writer.write(mTableModel.getValueAt(i, 1) + "\t");
                        writer.write(mTableModel.getValueAt(i, 2) + "\t");
                        writer.write(mTableModel.getValueAt(i, 3) + "\r\n");
                    }
                    writer.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches to test mode on the event thread before the worker starts, so the buttons are
     * disabled at once and the cancel flag is cleared before the worker can read it.
     */
    private void onTestClick(BmdamType deviceType) {
        enterTestMode();
        new Thread(new Runnable() {
            @Override
            public void run() {
                appendToTextArea("--------------------------------------------------------\r\n");
                appendToTextArea("        Testing " + deviceType + "\r\n\r\n");
                // A thrown exception is the only failure signal: any failed check, absent reply or
                // cancel ends the test here with a log line and an error dialog.
                try {
                    testDevice(deviceType);
                } catch (Exception e) {
                    exitTestMode();
                    appendToTextArea("Error: " + e.getMessage() + "\r\n");
                    JOptionPane.showMessageDialog(PnlTest.this, "Test failed with the following error:\r\n"
                            + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
                // Runs after a normal end and after any exception, so the fixture outputs are
                // cleared when a test ends.
                try {
                    mCtrl.setOutputs(false, false, false, false, false, false, false, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                appendToTextArea("--------------------------------------------------------\r\n");
                // Also reached after a failure that already called it; a second call only
                // re-enables the same controls.
                exitTestMode();
            }
        }).start();
    }

    /**
     * Clears all outputs first, then dispatches: both DAM types go to testDam and all four IDAM
     * types to testIdam; any other type does nothing.
     */
    private void testDevice(BmdamType deviceType) throws Exception {
        mCtrl.setOutputs(false, false, false, false, false, false, false, false, false);
        switch (deviceType) {
        case DAM_L:
            testDam(deviceType);
            break;
        case DAM_H:
            testDam(deviceType);
            break;
        case IDAM_1:
            testIdam(deviceType);
            break;
        case IDAM_2:
            testIdam(deviceType);
            break;
        case IDAM_3:
            testIdam(deviceType);
            break;
        case IDAM:
            testIdam(deviceType);
            break;
        default:
            break;
        }
    }

    /**
     * Programs an IDAM board, power-cycles it, finds it by radio, then runs the current, clamp
     * voltage, RF, LED, temperature and clamp current checks in that order before assigning a
     * serial, adding a row and saving the report. The older IDAM type is tested as IDAM_1 without
     * the temperature check, and only its table row keeps the IDAM type.
     */
    private void testIdam(BmdamType deviceType) throws Exception {
        boolean isOldIdam = (deviceType == BmdamType.IDAM);
        if (isOldIdam) {
            // From here on deviceType is IDAM_1, so programming, the type check, the serial dialog
            // and the report folder all use IDAM_1.
            deviceType = BmdamType.IDAM_1;
        }

        // Programs with only the first output set, then clears all outputs for 500 ms before
        // applying the query pattern.
        mCtrl.setOutputs(true, false, false, false, false, false, false, false, false);
        delay(10);
        appendToTextArea("\r\nProgramming device:\r\n");
        programDevice(deviceType, true, true);
        mCtrl.setOutputs(false, false, false, false, false, false, false, false, false);
        delay(500);
        mCtrl.setOutputs(true, false, false, false, false, false, false, true, false);
        // The uid is not known yet, so the first query uses all-ones and allows 10 seconds; the
        // reply's source address becomes deviceUid for every later request.
        PktTestIdamInfo pktIdamInfo = getIdamInfo(0xFFFFFFFFL, 10000);
        System.out.println(pktIdamInfo);

        // Two checks reject a wrong board before any measurement: the packet's device type must be
        // IDAM and the reported IDAM type must equal the one under test.
        if (DeviceType.IDAM != pktIdamInfo.getBmPktHeader().getDeviceType()) {
            throw new Exception("Found " + pktIdamInfo.getBmPktHeader().getDeviceType() + " while looking for IDAM");
        }

        if (deviceType != pktIdamInfo.getIdamInfo().getIdamType()) {
            throw new Exception("Found " + pktIdamInfo.getIdamInfo().getIdamType() + " while looking for " + deviceType);
        }

        long deviceUid = pktIdamInfo.getRfHeader().getSrc();
        appendToTextArea("Found " + deviceType + " with ID:" + getUidString(deviceUid) + " ("
                + Info.getIdamFwInfo() + ")\r\n");

        // The header carries placeholders for the tracking number and serial, filled in only once
        // every check has passed.
        String strReport = reportHeader(deviceType, deviceUid, Info.getIdamFwInfo());
        // Waits 2 s after switching outputs before reading the fixture's analog values.
        mCtrl.setOutputs(true, true, false, false, false, false, false, true, false);
        delay(2000);
        // The current check scales getMeasI by 1000, so 0.03 gives 30mA, inside 20 to 40, and the
        // report line reads "IDAM current\tPASS\t30mA\t20mA\t40mA".
        AnalogValues values = mCtrl.getAnalogValues();
        System.out.println(values);

        // 1) Current test
        strReport += test("IDAM current", "%.0fmA", values.getMeasI() * 1000, 20, 40);

        // 2) Clamp voltage test
        switch (deviceType) {
        // IDAM_1 and IDAM_2 share the 8.5 to 9.5 V band and IDAM_3 uses 10 to 11 V; any other type
        // throws.
        case IDAM_1:
            strReport += test("CLAMP voltage", "%.2fV", values.getClampMeasU(), 8.5, 9.5);
            break;
        case IDAM_2:
            strReport += test("CLAMP voltage", "%.2fV", values.getClampMeasU(), 8.5, 9.5);
            break;
        case IDAM_3:
            strReport += test("CLAMP voltage", "%.2fV", values.getClampMeasU(), 10, 11);
            break;

        default:
            throw new Exception("Unknown idam type selected");
        }

        // 3) RF test
        double rssiToIdamAccumulator = 0;
        // Averages RF_TEST_CYCLES replies for each direction; each reply must arrive within 4 s or
        // the test ends with "No reply".
        double rssiFromIdamAccumulator = 0;
        for (int i = 0; i < RF_TEST_CYCLES; i++) {
            pktIdamInfo = getIdamInfo(deviceUid, 4000);
            rssiToIdamAccumulator += pktIdamInfo.getIdamInfo().getRssiCuToDam();
            rssiFromIdamAccumulator += pktIdamInfo.getRfHeader().getRssi();
        }
        strReport += test("RF rssi to IDAM", "%.0fdbm", rssiToIdamAccumulator / RF_TEST_CYCLES, -60, 0);
        strReport += test("RF rssi from IDAM", "%.0fdbm", rssiFromIdamAccumulator / RF_TEST_CYCLES, -60, 0);

        // 4) Led test
        forceIo(deviceUid, ForceIo.LedState.FORCE_BLINK, ForceIo.TempSwitchState.FORCE_INTERNAL, 4000);
        appendToTextArea(String.format("Forced led blinking\r\n"));
        // The LED result is the operator's answer; anything but Yes, including closing the dialog,
        // fails the test.
        strReport += test("IDAM led",
                (JOptionPane.showConfirmDialog(PnlTest.this, "Is led blinking?", "Led", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION));

        // 5) Internal temperature test
        if (!isOldIdam) {
            // Only the newer types check the internal temperature, read after a 500 ms wait and
            // required to be 15 to 30 °C.
            delay(500);
            pktIdamInfo = getIdamInfo(deviceUid, 4000);
            strReport += test("Internal temperature", "%.1f°C", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getTemperatureActual(), 15, 30);
        }

        // 6) Clamp current tests
        switch (deviceType) {
        // Three fixture patterns, each followed by a fresh reply: the current must be near zero,
        // then +41 to +42.2 A, then the same band with opposite sign.
        case IDAM_1:
            mCtrl.setOutputs(true, true, false, true, false, true, false, false, false);
            delay(500);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN-=IN+=1.25V]", "%.2fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), -0.41, 0.41);

            mCtrl.setOutputs(true, true, true, false, true, false, false, false, false);
            delay(500);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN-=1V, IN+=1.5]", "%.1fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), 41, 42.2);

            mCtrl.setOutputs(true, true, true, true, true, true, false, false, false);
            delay(500);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN+=1.5V, IN-=1]", "%.1fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), -42.2, -41);
            break;
        // Same patterns and limits as IDAM_1, but with a 3 s wait after each switch instead of 500
        // ms.
        case IDAM_2:
            mCtrl.setOutputs(true, true, false, true, false, true, false, false, false);
            delay(3000);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN-=IN+=1.25V]", "%.2fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), -0.41, 0.41);

            mCtrl.setOutputs(true, true, true, false, true, false, false, false, false);
            delay(3000);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN-=1V, IN+=1.5]", "%.1fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), 41, 42.2);

            mCtrl.setOutputs(true, true, true, true, true, true, false, false, false);
            delay(3000);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN+=1.5V, IN-=1]", "%.1fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), -42.2, -41);
            break;
        case IDAM_3:
            // IDAM_3 runs two patterns with negative bands, -3 to -1 A and -28 to -24 A.
            mCtrl.setOutputs(true, true, false, false, true, false, false, false, false);
            delay(500);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN+=2.4V]", "%.2fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), -3, -1);
            mCtrl.setOutputs(true, true, false, false, true, true, false, false, false);
            delay(500);
            pktIdamInfo = getIdamInfo(deviceUid, 10000);
            System.out.println(pktIdamInfo);
            strReport += test("Clamp current[IN+=0.8V]", "%.2fA", pktIdamInfo.getIdamInfo().getSampleDataIdam()
                    .getCurrentActual(), -28, -24);
            break;
        default:
            throw new Exception("Unknown idam type selected");
        }

        // Reached only when every check passed, so only passing units take a serial; it is written
        // to the board before it goes into the report.
        String strSerial = getBatchSerial(deviceUid, deviceType, true);
        // replace swaps every occurrence of the placeholder, which reportHeader puts only on the
        // S/N line.
        strReport = strReport.replace("xxxx.xxx.xx.xxxxx.xxxxx", strSerial);

        // Cancel returns null, so the placeholder stays in the report and addToTable falls back to
        // a running row number; an empty entry fills the field with nothing and gets the same
        // fallback.
        String productionTrackingNumber = JOptionPane.showInputDialog(PnlTest.this, "Enter production tracking number");
        if (productionTrackingNumber != null) {
            strReport = strReport.replace("productionTrackingNumber", productionTrackingNumber);
        }

        // The older type is stored and shown as IDAM, which addToTable saves under the IDAM-1
        // serial key.
        if (isOldIdam) {
            addToTable(BmdamType.IDAM, productionTrackingNumber, deviceUid, strSerial,
                    mCheckBoxAutomaticPrint.isSelected());
        } else {
            addToTable(deviceType, productionTrackingNumber, deviceUid, strSerial, mCheckBoxAutomaticPrint.isSelected());
        }
        appendToTextArea("S/N: " + strSerial + "\r\n");

        // The report path is the reports folder, a subfolder named after the type and a
        // timestamped file name; mkdirs creates the subfolder on first use.
        File fileReport = new File(mReportsRootPath + "/" + deviceType + "/" + getFileName(deviceType, deviceUid));
        fileReport.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(fileReport)) {
            writer.write(strReport);
            writer.close();
        }

        appendToTextArea("Report saved to " + fileReport.getAbsolutePath() + "\r\n");
    }

    /**
     * Programs a DAM board, power-cycles it and runs current, RF, LED, temperature, voltage and
     * internal resistance checks in order, then assigns a serial, adds a row and saves the report
     * as testIdam does. DAM-H differs in its limits and in keeping the second output, named is12V,
     * set in every later powered step.
     */
    private void testDam(BmdamType deviceType) throws Exception {
        // Reads the analog values once before programming; they are only printed.
        mCtrl.setOutputs(true, false, false, false, false, false, false, true, false);
        AnalogValues testValues = mCtrl.getAnalogValues();
        System.out.println(testValues);

        delay(10);

        appendToTextArea("\r\nProgramming device:\r\n");
        programDevice(deviceType, true, true);
        mCtrl.setOutputs(false, false, false, false, false, false, false, false, false);
        // Outputs stay off for 1 s before the board is powered again with only the first output
        // set.
        delay(1000);
        mCtrl.setOutputs(true, false, false, false, false, false, false, false, false);

        // Finds the board with an all-ones uid and up to 10 s, then uses the reply's source
        // address for every later request.
        PktTestDamInfo pktDamInfo = getDamInfo(0xFFFFFFFFL, 10000);

        System.out.println(pktDamInfo);

        if (DeviceType.DAM != pktDamInfo.getBmPktHeader().getDeviceType()) {
            throw new Exception("Found " + pktDamInfo.getBmPktHeader().getDeviceType() + " while looking for DAM");
        }

        if (deviceType != pktDamInfo.getDamInfo().getDamType()) {
            throw new Exception("Found " + pktDamInfo.getDamInfo().getDamType() + " while looking for " + deviceType);
        }
        long deviceUid = pktDamInfo.getRfHeader().getSrc();
        appendToTextArea("Found " + deviceType + " with ID:" + getUidString(deviceUid) + " (" + Info.getDamFwInfo()
                + ")\r\n");

        String strReport = reportHeader(deviceType, deviceUid, Info.getDamFwInfo());
        // DAM-H keeps the second output set in each later pattern; DAM-L keeps it clear.
        boolean is12V = (deviceType == BmdamType.DAM_H);
        mCtrl.setOutputs(true, is12V, false, false, false, false, false, false, false);
        delay(2000);
        AnalogValues values = mCtrl.getAnalogValues();
        System.out.println(values);

        // 1) Current test
        switch (deviceType) {
        // DAM-L accepts 26 to 56 mA and DAM-H 28 to 40 mA.
        case DAM_L:
            strReport += test("DAM current", "%.0fmA", values.getMeasI() * 1000, 26, 56);
            break;
        case DAM_H:
            strReport += test("DAM current", "%.0fmA", values.getMeasI() * 1000, 28, 40);
            break;
        default:
            throw new Exception("Unknown dam type selected");
        }

        // 2) RF test
        double rssiToDamAccumulator = 0;
        double rssiFromDamAccumulator = 0;
        for (int i = 0; i < RF_TEST_CYCLES; i++) {

            pktDamInfo = getDamInfo(deviceUid, 4000);
            rssiToDamAccumulator += pktDamInfo.getDamInfo().getRssiCuToDam();
            rssiFromDamAccumulator += pktDamInfo.getRfHeader().getRssi();
        }
        strReport += test("RF rssi to DAM", "%.0fdbm", rssiToDamAccumulator / RF_TEST_CYCLES, -60, 0);
        strReport += test("RF rssi from DAM", "%.0fdbm", rssiFromDamAccumulator / RF_TEST_CYCLES, -60, 0);

        // 3) Led test
        forceIo(deviceUid, ForceIo.LedState.FORCE_BLINK, ForceIo.TempSwitchState.FORCE_INTERNAL, 4000);
        // The LED is forced to blink with the internal temperature source, then the operator's Yes
        // decides the result.
        strReport += test("DAM led",
                (JOptionPane.showConfirmDialog(PnlTest.this, "Is led blinking?", "Led", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION));

        // 4) Internal temperature test
        forceIo(deviceUid, ForceIo.LedState.FORCE_BLINK, ForceIo.TempSwitchState.FORCE_INTERNAL, 4000);
        // The internal-source command is sent again before this reading, which after 500 ms must
        // be 10 to 30 °C.
        delay(500);
        pktDamInfo = getDamInfo(deviceUid, 4000);
        strReport += test("Internal temperature", "%.1f°C", pktDamInfo.getDamInfo().getSampleDataDam()
                .getTemperatureActual(), 10, 30);

        // 5) External temperature test with open circuit
        forceIo(deviceUid, ForceIo.LedState.FORCE_BLINK, ForceIo.TempSwitchState.FORCE_EXTERNAL, 4000);
        // The temperature input is switched to external and the seventh output set; the
        // open-circuit reading must fall between -34 and -31.5 °C.
        mCtrl.setOutputs(true, is12V, false, false, false, false, true, false, false);
        delay(500);
        pktDamInfo = getDamInfo(deviceUid, 4000);
        strReport += test("External temperature with open circuit", "%.1f°C",
                pktDamInfo.getDamInfo().getSampleDataDam().getTemperatureActual(), -34, -31.5);

        // 6) External temperature test with 10k resistor
        mCtrl.setOutputs(true, is12V, false, false, false, false, true, false, true);
        // Adding the ninth output gives the 10k case, expected at 10 to 20 °C.
        delay(500);
        pktDamInfo = getDamInfo(deviceUid, 4000);
        strReport += test("External temperature with 10k resistor", "%.1f°C",
                pktDamInfo.getDamInfo().getSampleDataDam().getTemperatureActual(), 10, 20);

        // 7) Voltage test
        mCtrl.setOutputs(true, is12V, false, false, false, false, false, false, false);
        // Back to the base pattern; the voltage band is 4.5 to 5.5 V for DAM-L and 10.5 to 11.9 V
        // for DAM-H.
        delay(500);
        pktDamInfo = getDamInfo(deviceUid, 4000);
        switch (deviceType) {
        case DAM_L:
            strReport += test("Voltage measurement", "%.1fV", pktDamInfo.getDamInfo().getSampleDataDam()
                    .getVoltageActual(), 4.5, 5.5);
            break;
        case DAM_H:
            strReport += test("Voltage measurement", "%.1fV", pktDamInfo.getDamInfo().getSampleDataDam()
                    .getVoltageActual(), 10.5, 11.9);
            break;
        default:
            throw new Exception("Unknown dam type selected");
        }

        // 8) Ri measurement on resistor
        for (int i = 1; i <= 4; i++) {
            // Up to four attempts; any exception, a failed 3 to 30 mOhm check included, starts the
            // next one and only the fourth is rethrown. A failed attempt logs FAIL in the text
            // area but adds nothing to the report. Cancel is caught too, yet the next delay throws
            // again at once, so the loop still ends within four quick attempts.
            try {
                mCtrl.setOutputs(true, is12V, false, false, false, false, true, false, false);
                delay(100);
                startRiMeasurement(deviceUid, 4000);
                delay(2000);
                pktDamInfo = getDamInfo(deviceUid, 4000);
                strReport += test("Ri measurement on resistor", "%.1fmOhm",
                        pktDamInfo.getDamInfo().getSampleDataDam().getRiActual(), 3, 30);
                // Leaves the loop on the first passing reading.
                break;
            } catch (Exception e) {
                if (i == 4) {
                    throw e;
                }
            }
        }
        // 9) Ri measurement with short circuit
        for (int i = 1; i <= 4; i++) {
            // Same retry rule for the short-circuit case, which must read 0 to 3 mOhm; the first
            // call sets both the seventh and eighth outputs and the second drops the seventh.
            try {
                mCtrl.setOutputs(true, is12V, false, false, false, false, true, true, false);
                mCtrl.setOutputs(true, is12V, false, false, false, false, false, true, false);
                delay(100);
                startRiMeasurement(deviceUid, 4000);
                delay(2000);
                pktDamInfo = getDamInfo(deviceUid, 4000);
                strReport += test("Ri measurement on short", "%.1fmOhm", pktDamInfo.getDamInfo().getSampleDataDam()
                        .getRiActual(), 0, 3);
                break;
            } catch (Exception e) {
                if (i == 4) {
                    throw e;
                }
            }
        }

        // As in testIdam, reached only after every check has passed.
        String strSerial = getBatchSerial(deviceUid, deviceType, true);
        strReport = strReport.replace("xxxx.xxx.xx.xxxxx.xxxxx", strSerial);

        String productionTrackingNumber = JOptionPane.showInputDialog(PnlTest.this, "Enter production tracking number");
        if (productionTrackingNumber != null) {
            strReport = strReport.replace("productionTrackingNumber", productionTrackingNumber);
        }

        addToTable(deviceType, productionTrackingNumber, deviceUid, strSerial, mCheckBoxAutomaticPrint.isSelected());
        appendToTextArea("S/N: " + strSerial + "\r\n");

        File fileReport = new File(mReportsRootPath + "/" + deviceType + "/" + getFileName(deviceType, deviceUid));
        fileReport.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(fileReport)) {
            writer.write(strReport);
            writer.close();
        }
        // The DAM report is also echoed to standard output.
        System.out.print(strReport);
        appendToTextArea("Report saved to " + fileReport.getAbsolutePath() + "\r\n");
    }

    /**
     * Retries mCtrl.getDamInfo until it returns, the timeout passes or the test is canceled,
     * sleeping 500 ms after each failure; with 4000 ms that is about eight attempts when each call
     * fails at once. A cancel is reported as "User canceled" rather than "No reply".
     */
    private PktTestDamInfo getDamInfo(long uid, int timeout) throws Exception {
        long timer = System.currentTimeMillis() + timeout;
        while (!mIsTestCanceled && (System.currentTimeMillis() < timer)) {
            try {
                return mCtrl.getDamInfo(uid);
            } catch (Exception e) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                }
                continue;
            }
        }
        if (mIsTestCanceled) {
            throw new Exception("User canceled");
        }
        throw new Exception("No reply");
    }

    /**
     * Same loop as getDamInfo but with 250 ms sleeps, so about 40 attempts fit a 10 second timeout
     * when each call fails at once.
     */
    private PktTestIdamInfo getIdamInfo(long uid, int timeout) throws Exception {
        long timer = System.currentTimeMillis() + timeout;
        while (!mIsTestCanceled && (System.currentTimeMillis() < timer)) {
            try {
                return mCtrl.getIdamInfo(uid);
            } catch (Exception e) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e1) {
                }
                continue;
            }
        }
        if (mIsTestCanceled) {
            throw new Exception("User canceled");
        }
        throw new Exception("No reply");
    }

    /**
     * Retries the force command in the same way; a normal return means the controller call
     * completed without an exception.
     */
    private void forceIo(long uid, ForceIo.LedState ledState, ForceIo.TempSwitchState tempSwitchState, int timeout)
            throws Exception {
        long timer = System.currentTimeMillis() + timeout;
        while (!mIsTestCanceled && (System.currentTimeMillis() < timer)) {
            try {
                mCtrl.forceIo(uid, ledState, tempSwitchState);
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e1) {
                }
                continue;
            }
        }
        if (mIsTestCanceled) {
            throw new Exception("User canceled");
        }
        throw new Exception("No reply");
    }

    /**
     * Same retry loop for starting the internal resistance measurement; the caller waits 2 s
     * before reading the result.
     */
    private void startRiMeasurement(long uid, int timeout) throws Exception {
        long timer = System.currentTimeMillis() + timeout;
        while (!mIsTestCanceled && (System.currentTimeMillis() < timer)) {
            try {
                mCtrl.startRiMeasurement(uid);
                return;
            } catch (Exception e) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e1) {
                }
                continue;
            }
        }
        if (mIsTestCanceled) {
            throw new Exception("User canceled");
        }
        throw new Exception("No reply");
    }

    /**
     * Runs three StLinkCli steps in order, each started with this panel as listener and awaited
     * through mStlinkResultQueue: write the user data value, program the bootloader hex, then
     * program the type's firmware. A step fails on a 10 second timeout or a non-zero exit code,
     * and the later steps are then skipped.
     */
    final void programDevice(BmdamType deviceType, boolean massErase, boolean reset) throws Exception {
        int value = 0xFF;
        // The Hash ID box chooses which of two values is written.
        if (mCheckHashId.isSelected()) {
            value = 0x5D;
        }

        mStlinkResultQueue.clear();
        StLinkCli.writeUserData0(value, this);
        // null means no exit code arrived within 10 s; 0 means success, and any other code is
        // reported with its value.
        Integer result = mStlinkResultQueue.poll(10000, TimeUnit.MILLISECONDS);
        if (result == null) {
            throw new Exception("Write option bytes error");
        }
        if (result != 0) {
            throw new Exception("Write option bytes finished with error code " + result);
        }

        mStlinkResultQueue.clear();
        // massErase is passed only to this bootloader write; the firmware write below passes
        // false.
        StLinkCli.programm("com/ixnorel/bm4/resources/firmware/bl-bmdam-release.hex", massErase, reset, this);
        result = mStlinkResultQueue.poll(10000, TimeUnit.MILLISECONDS);
        if (result == null) {
            throw new Exception("Programming device error");
        }
        if (result != 0) {
            throw new Exception("Programming device finished with error code " + result);
        }

        mStlinkResultQueue.clear();
        // The firmware path depends on the type's broad device family, so every IDAM variant gets
        // the same image; other families throw after the two earlier steps have run.
        if (deviceType.getDeviceType() == DeviceType.IDAM) {
            StLinkCli.programm(Info.getPathIdamFw(), false, reset, this);
        } else if (deviceType.getDeviceType() == DeviceType.DAM) {
            StLinkCli.programm(Info.getPathDamFw(), false, reset, this);
        } else {
            throw new Exception("Device " + deviceType + " non supported");
        }

        result = mStlinkResultQueue.poll(10000, TimeUnit.MILLISECONDS);
        if (result == null) {
            throw new Exception("Programming device error");
        }
        if (result != 0) {
            throw new Exception("Programming device finished with error code " + result);
        }
    }

    /**
     * Builds the tab-separated report header; the tracking number and serial are literal
     * placeholders that testDam and testIdam replace once all checks pass. It ends with the column
     * titles for the result lines produced by test.
     */
    private String reportHeader(BmdamType deviceType, long uid, FwInfo fwInfo) {
        String str = "SW version:\t" + Info.getSwVersion() + "\r\n";
        str += "FW version:\t" + fwInfo.getVersion() + "\t" + fwInfo.getDate() + "\t" + fwInfo.getTime() + "\r\n";
        str += "Device type:\t" + deviceType + "\r\n";
        str += "Production tracking:\tproductionTrackingNumber\r\n";
        str += "UID:\t" + getUidString(uid) + "\r\n";
        str += "S/N:\txxxx.xxx.xx.xxxxx.xxxxx\r\n";
        str += "Date:\t" + getDate() + "\r\n";
        str += "\r\nTestName\tResult\tValue\tMin threshold\tMax threshold\r\n";
        return str;
    }

    /**
     * Logs PASS or FAIL, returns a report line with no value columns, and throws on FAIL so the
     * caller never appends a failed line.
     */
    private String test(String strName, boolean result) throws Exception {
        appendToTextArea(strName + ": " + (result ? "PASS" : "FAIL") + "\t\r\n");
        String str = strName + "\t" + (result ? "PASS" : "FAIL") + "\t\r\n";
        if (!result) {
            throw new Exception(strName + " failed");
        }
        return str;
    }

    /**
     * A value passes when min <= value <= max, both ends included: 42.2 against 41 to 42.2 passes,
     * while 42.3 logs FAIL with all three numbers and throws "<name> failed". The value and limits
     * all use unitFormat, so the displayed limits are rounded as well, while the comparison uses
     * the exact doubles.
     */
    private String test(String strName, String unitFormat, double value, double min, double max) throws Exception {
        boolean result = true;
        if ((value < min) || (value > max)) {
            result = false;
        }
        appendToTextArea(strName + ": " + (result ? "PASS" : "FAIL") + ", Value:"
                + String.format(unitFormat, value) + ", MinTh:" + String.format(unitFormat, min)
                + ", MaxTh:" + String.format(unitFormat, max) + "\t\r\n");
        String str = strName + "\t" + (result ? "PASS" : "FAIL") + "\t" + String.format(unitFormat, value) + "\t"
                + String.format(unitFormat, min) + "\t" + String.format(unitFormat, max) + "\t\r\n";
        if (!result) {
            throw new Exception(strName + " failed");
        }
        return str;
    }

    /**
     * Masks to the low 32 bits and prints eight uppercase hex digits: 0x1234 gives "00001234" and
     * -1 gives "FFFFFFFF".
     */
    private String getUidString(long uid) {
        return String.format("%08X", uid & 0xFFFFFFFFL);
    }

    /**
     * Picks the type's dialog, showing it the first time that type is used in this session, reads
     * the serial and advances the progressive number before any write. IDAM shares IDAM_1's dialog
     * and flag; any other type, IDAM_3 included, returns an empty serial and writes nothing.
     */
    private String getBatchSerial(long uid, BmdamType deviceType, boolean writeToDevice) {
        DlgSerial dlgSerial = null;
        switch (deviceType) {
        case DAM_L:
            dlgSerial = mDlgSerialDamL;
            if (mIsFirstSerialDamL) {
                mIsFirstSerialDamL = false;
                dlgSerial.showDialog();
            }
            break;
        case DAM_H:
            dlgSerial = mDlgSerialDamH;
            if (mIsFirstSerialDamH) {
                mIsFirstSerialDamH = false;
                dlgSerial.showDialog();
            }
            break;
        case IDAM_1:
        case IDAM:
            dlgSerial = mDlgSerialIdam1;
            if (mIsFirstSerialIdam1) {
                mIsFirstSerialIdam1 = false;
                dlgSerial.showDialog();
            }
            break;
        case IDAM_2:
            dlgSerial = mDlgSerialIdam2;
            if (mIsFirstSerialIdam2) {
                mIsFirstSerialIdam2 = false;
                dlgSerial.showDialog();
            }
            break;
        default:
            return "";
        }

        String serial = dlgSerial.getSerial();
        System.out.println(serial);
        dlgSerial.incrementProgressiveNumber();

        if (writeToDevice) {
            // Up to 4 write attempts are made, and only IOException is retried. If all attempts
            // fail, an exception ends the test, while the progressive number is still
            // consumed.
            for (int i = 0; i < 4; i++) {
                try {
                    mCtrl.writeSerial(uid, serial);
                    return serial;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new IllegalStateException("Write serial failed");
        } else {
            return serial;
        }
    }

    /**
     * Date for the report header as year/month/day; MONTH is zero-based, hence the +1.
     */
    private String getDate() {
        Calendar calendar = new GregorianCalendar();
        String str = calendar.get(Calendar.YEAR) + "";
        str += "/";
        str += String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        str += "/";
        str += String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        return str;
    }

    /**
     * Timestamped name of the form YYYY-MM-DD-HHhMMmSSs-type-UID.xls, built from the type's string
     * form and getUidString.
     */
    private String getFileName(BmdamType deviceType, long uid) {
        Calendar calendar = new GregorianCalendar();
        String str = String.format("%04d", calendar.get(Calendar.YEAR)) + "-"
                + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "-"
                + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "-"
                + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "h"
                + String.format("%02d", calendar.get(Calendar.MINUTE)) + "m"
                + String.format("%02d", calendar.get(Calendar.SECOND)) + "s" + "-" + deviceType + "-"
                + getUidString(uid) + ".xls";
        return str;
    }

    /**
     * Shows Cancel and an indeterminate progress bar, disables the test, clear, path, add label
     * and discover buttons, and clears the cancel flag for the new run. The program, serial, print
     * and table buttons stay enabled.
     */
    private void enterTestMode() {
        mBtnCancel.setEnabled(true);
        mBtnCancel.setVisible(true);
        mProgress.setIndeterminate(true);
        mProgress.setVisible(true);
        mBtnTestDamL.setEnabled(false);
        mBtnTestDamH.setEnabled(false);
        mBtnTestIdam1.setEnabled(false);
        mBtnTestIdam2.setEnabled(false);
        mBtnTextIdam.setEnabled(false);
        mBtnTestIdam3.setEnabled(false);
        mBtnClearText.setEnabled(false);
        mBtnSetReportsPath.setEnabled(false);
        mBtnAddLabel.setEnabled(false);
        mBtnDiscoverAndPrint.setEnabled(false);
        mIsTestCanceled = false;
    }

    /**
     * Reverses enterTestMode but leaves mIsTestCanceled as it is until the next enterTestMode.
     */
    private void exitTestMode() {
        mBtnCancel.setVisible(false);
        mBtnCancel.setEnabled(false);
        mProgress.setVisible(false);
        mProgress.setIndeterminate(false);
        mBtnTestDamL.setEnabled(true);
        mBtnTestDamH.setEnabled(true);
        mBtnTestIdam1.setEnabled(true);
        mBtnTestIdam2.setEnabled(true);
        mBtnTextIdam.setEnabled(true);
        mBtnTestIdam3.setEnabled(true);
        mBtnClearText.setEnabled(true);
        mBtnSetReportsPath.setEnabled(true);
        mBtnAddLabel.setEnabled(true);
        mBtnDiscoverAndPrint.setEnabled(true);
    }

    /**
     * Waits in 1 ms sleeps so a cancel is seen within about a millisecond; interrupts are ignored.
     * It throws "User canceled" whenever the flag is set at the end, so delay(0) still checks for
     * cancel.
     */
    private void delay(int ms) throws Exception {
        long timer = System.currentTimeMillis() + ms;
        while (!mIsTestCanceled && (System.currentTimeMillis() < timer)) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        }
        if (mIsTestCanceled) {
            throw new Exception("User canceled");
        }
    }

    /**
     * Deferred with invokeLater so the scroll maximum takes in the row just added.
     */
    private void setTableScrollToBottom() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mScrollTable.getVerticalScrollBar().setValue(mScrollTable.getVerticalScrollBar().getMaximum());
            }

        });
    }

    /**
     * Adds one unit row after asking about a duplicate UID, saves the serial as the type's last
     * serial for initSerial, and prints the label at once when printLabel is set. The first column
     * shows the tracking number when one was given, else the row count plus one, so three existing
     * rows give "4".
     */
    final void addToTable(BmdamType deviceType, String productionTrackingNumber, long uid, String serial,
            boolean printLabel) {
        // Masking keeps the UID text in the same eight-digit form as the strings already in column
        // 2.
        uid &= 0xFFFFFFFFL;
        String strUid = getUidString(uid);

        for (int i = 0; i < mTableModel.getRowCount(); i++) {
            String str = (String) mTableModel.getValueAt(i, 2);
            // Only the first match prompts; No or closing the dialog drops the new row, and
            // nothing is stored or printed.
            if (str.compareTo(strUid) == 0) {
                if (JOptionPane.showConfirmDialog(PnlTest.this, "This UID is already present on the table @ row #"
                        + (i + 1) + ". Would you like to insert the row anyway?", "Warning", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return;
                }
                break;
            }
        }

        String rowNumber = (mTableModel.getRowCount() + 1) + "";

        if ((productionTrackingNumber != null) && (productionTrackingNumber.length() > 0)) {
            rowNumber = productionTrackingNumber;
        }

        final Vector<Object> row = new Vector<>();
        row.addElement(rowNumber);
        row.addElement(deviceType);
        row.addElement(strUid);
        row.addElement(serial);
        JButton btnRemove = new JButton("Remove");
        row.addElement(btnRemove);
        JButton btnPrint = new JButton("Print");
        row.addElement(btnPrint);
        mTableModel.addRow(row);
        setTableScrollToBottom();

        // Removes this very row vector; each row holds its own JButton objects, so no other row
        // compares equal. Any cell edit still open is stopped after the data change.
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                System.out.println(row);
                if (mTableModel.getDataVector().remove(row)) {
                    mTableModel.fireTableDataChanged();
                    if (mTable.isEditing()) {
                        mTable.getCellEditor().stopCellEditing();
                    }
                }
            }
        });

        // Prints one label from this row's type, UID and serial.
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                List<LabelGenerator.LabelData> labels = new ArrayList<LabelGenerator.LabelData>();
                labels.add(new LabelGenerator.LabelData((BmdamType) row.get(1), (String) row.get(2),
                        (String) row.get(3)));
                printLabels(labels);
            }
        });

        // Also runs for rows from Add label and Open labels, so those can change the next serial
        // initSerial derives.
        switch (deviceType) {
        case DAM_L:
            mPrefs.put(KEY_LAST_DAM_L_SERIAL, serial);
            break;
        case DAM_H:
            mPrefs.put(KEY_LAST_DAM_H_SERIAL, serial);
            break;
        case IDAM_1:
        case IDAM:
            mPrefs.put(KEY_LAST_IDAM_1_SERIAL, serial);
            break;
        case IDAM_2:
            mPrefs.put(KEY_LAST_IDAM_2_SERIAL, serial);
            break;
        default:
            break;
        }

        // Tests pass the Automatic print checkbox state here.
        if (printLabel) {
            List<LabelGenerator.LabelData> labels = new ArrayList<LabelGenerator.LabelData>();
            labels.add(new LabelGenerator.LabelData((BmdamType) row.get(1), (String) row.get(2), (String) row.get(3)));
            printLabels(labels);
        }
    }

    /**
     * Appends, then scrolls to the bottom later on the event thread so the new maximum includes
     * the added text. Worker threads and StLinkCli callbacks call it as well as the event thread.
     */
    final void appendToTextArea(String str) {
        mTextArea.append(str);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                mScrollTextArea.getVerticalScrollBar().setValue(
                        mScrollTextArea.getVerticalScrollBar().getMaximum());
            }
        });
    }

    /**
     * Searches only services that accept PNG input streams for one copy and matches the name
     * ignoring case; returns null when none matches, which includes an empty name.
     */
    private PrintService getPrinterServiceFromName(String printerName) {
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        pras.add(new Copies(1));

        DocFlavor flavor = DocFlavor.INPUT_STREAM.PNG;
        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(flavor, pras);
        for (PrintService service : printServices) {
            if (service.getName().compareToIgnoreCase(printerName) == 0) {
                return service;
            }
        }
        return null;
    }

    /**
     * Four dialogs in turn: printer, X offset, Y offset, DPI. Each value is stored as soon as its
     * dialog is confirmed, so cancelling later keeps the earlier choices. Offsets range 0 to 300
     * mm in 0.1 steps and the DPI 0 to 1200; a stored value outside a range makes the
     * SpinnerNumberModel constructor throw.
     */
    private void onSetPrinter() {
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        pras.add(new Copies(1));

        DocFlavor flavor = DocFlavor.INPUT_STREAM.PNG;
        PrintService[] printService = PrintServiceLookup.lookupPrintServices(flavor, pras);
        PrintService service = (PrintService) JOptionPane.showInputDialog(PnlTest.this, "Set printer",
                "Select printer:", JOptionPane.INFORMATION_MESSAGE, null, printService, mPrintService);
        if (service == null) {
            return;
        }
        mPrinterName = service.getName();
        mPrefs.put(KEY_PRINTER, mPrinterName);
        // Looked up again by name, so the kept service is the one getPrinterServiceFromName
        // returns.
        mPrintService = getPrinterServiceFromName(mPrinterName);

        JSpinner spinner = new JSpinner(new SpinnerNumberModel(mPrintOffsetX, 0.0, 300.0, 0.1));
        if (JOptionPane.showOptionDialog(this, spinner, "Set print X offset", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.OK_OPTION) {
            return;
        }

        mPrintOffsetX = ((Number) spinner.getValue()).floatValue();
        mPrefs.putFloat(KEY_PRINT_X_OFFSET, mPrintOffsetX);

        spinner = new JSpinner(new SpinnerNumberModel(mPrintOffsetY, 0.0, 300.0, 0.1));
        if (JOptionPane.showOptionDialog(this, spinner, "Set print Y offset", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.OK_OPTION) {
            return;
        }

        mPrintOffsetY = ((Number) spinner.getValue()).floatValue();
        mPrefs.putFloat(KEY_PRINT_Y_OFFSET, mPrintOffsetY);

        spinner = new JSpinner(new SpinnerNumberModel(mPrintDpi, 0, 1200, 1));
        if (JOptionPane.showOptionDialog(this, spinner, "Set print DPI", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.OK_OPTION) {
            return;
        }

        mPrintDpi = ((Number) spinner.getValue()).intValue();
        mPrefs.putInt(KEY_PRINT_DPI, mPrintDpi);
        System.out.println(service.getName());

    }

    /**
     * Asks for a printer only when none is set; if the operator cancels, nothing prints. Each
     * label becomes its own job, rendered at mPrintDpi and placed in a 44 by 27 mm area at the
     * saved offsets. A PrintException is only printed and the next label is still sent.
     */
    final void printLabels(List<LabelGenerator.LabelData> labels) {
        if (mPrintService == null) {
            onSetPrinter();
        }

        if (mPrintService == null) {
            return;
        }
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        pras.add(new Copies(1));

        System.out.println("Printing to " + mPrintService);
        for (LabelGenerator.LabelData label : labels) {
            DocPrintJob job = mPrintService.createPrintJob();
            Doc doc = mLabelGenerator.getDocLabel(label, mPrintDpi);
            System.out.println(doc.toString());
            // Adding an attribute whose category is already present replaces it, so repeating
            // these per label keeps one area and one quality in the set.
            pras.add(new MediaPrintableArea(mPrintOffsetX, mPrintOffsetY, 44.0F, 27.0F, MediaPrintableArea.MM));
            pras.add(PrintQuality.HIGH);

            try {
                job.print(doc, pras);
            } catch (PrintException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects type, UID and serial from every table row in order and prints them together.
     */
    private void onPrintLabelsClick() {
        List<LabelGenerator.LabelData> labels = new ArrayList<LabelGenerator.LabelData>();
        for (int i = 0; i < mTableModel.getDataVector().size(); i++) {
            Vector<?> v = (Vector<?>) mTableModel.getDataVector().get(i);
            labels.add(new LabelGenerator.LabelData((BmdamType) v.get(1), (String) v.get(2), (String) v.get(3)));
        }
        printLabels(labels);
    }

    /**
     * Standard output of the StLinkCli process is discarded.
     */
    @Override
    public void onStdout(String str) {
    }

    /**
     * Error output goes to the log with a line break added.
     */
    @Override
    public void onStderr(String str) {
        appendToTextArea(str + "\r\n");
    }

    /**
     * Start messages are logged the same way.
     */
    @Override
    public void onProcessStarted(String str) {
        appendToTextArea(str + "\r\n");
    }

    /**
     * Logs the exit code and hands it to the waiting programDevice; offer does not block, so with
     * the slot already full the new code is dropped.
     */
    @Override
    public void onProcessFinished(int result) {
        appendToTextArea("Process finished with return code " + result + "\r\n\r\n");
        mStlinkResultQueue.offer(new Integer(result));
    }
}
