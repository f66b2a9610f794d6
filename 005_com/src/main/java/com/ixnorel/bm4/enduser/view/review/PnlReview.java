/*
 * Builds the review panel: a tree of one CU node, its string nodes and their DAM nodes on the
 * left, and on the right the plot options, a date range selector, trace and cursor views and a
 * result chart. Opening or closing data goes through onDbChanged, which tears down and rebuilds
 * the tree and panels on a worker thread. It then loads events for the whole tree. Selecting a
 * tree node swaps that node's panels into the right side through onTreeSelectionChanged. "Load
 * data" reads traces for the selected node's subtree over the chosen days on a worker thread,
 * driving the progress bar and checking a cancel flag between devices. Shown traces and the
 * result's events can be exported as CSV, and a database's configuration can be written as XML.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.bm4.enduser.model.CfgCu;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.Rtc;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jfree.chart.event.ChartProgressEvent;

/**
 * Besides its own buttons, the panel reacts to software configuration changes, to plot progress
 * events from the result chart, and to requests for a trace view's popup menu.
 */
public class PnlReview extends JPanel implements CfgSw.ICfgSw, PnlResult.IPnlResult, TraceControlView.IGetPopuMenu {

  private static final long serialVersionUID = 5303803815681281597L;
  /**
   * Database whose data is shown; null means no data is open, and onDbChanged then hides the right
   * side.
   */
  Database mCurrentDb;
  private JButton mBtnOpenDatabase;
  private JPanel mPnlRightTop;
  JTree mTree;
  DefaultMutableTreeNode mTreeNodeTop;
  DefaultTreeModel mTreeModel;
  JProgressBar mProgress;
  /**
   * Shared by the CU, string and DAM panels created in onDbChanged, which read their data through
   * it.
   */
  final DatabaseConnector mDbConnector;
  PnlCu mPnlCu;
  /**
   * String panels in string index order, so index i matches tree child i of the CU node.
   */
  List<PnlString> mStrings;
  /**
   * One list of DAM panels per string, filled in configuration order while the tree is built.
   */
  List<List<PnlDam>> mDams;
  JPanel mPnlRight;
  JDateChooser mCalendarFrom;
  JDateChooser mCalendarTo;
  PnlResult mPnlResult;
  JPanel mPnlPlotOptions;
  private TitledBorder mTitlePnlData;
  JPanel mPnlSelectData;
  TitledBorder mTitlePnlView;
  JPanel mPnlView;
  /**
   * Node last handled by onTreeSelectionChanged; it picks the subtree that "Load data" reads and
   * decides which popup menus are offered.
   */
  private DefaultMutableTreeNode mSelectedNode;
  private JButton mBtnCloseData;
  private JButton mBtnLoadDataAndLog;
  private JTabbedPane mTabView;
  private JPanel mPnlViewTraces;
  private JPanel mPnlViewCursor;
  private JScrollPane mScrollViewTraces;
  private JScrollPane mScrollViewCursor;
  /**
   * Per-class user preferences node; the CSV export dialogs use it to remember the last folder
   * under "KEY_LAST_PATH".
   */
  private final Preferences mPrefs;
  private JCheckBox mCheckBoxDrawCursor;
  private JButton mBtnCancel;
  /**
   * Set by the Cancel button on the event thread and read by the loading thread between devices,
   * so it is volatile; a device already being read finishes before the flag is seen.
   */
  private volatile boolean mIsLoadCancel = false;
  JSplitPane mSplitPane;
  private JButton mBtnExportChart;
  private JButton mBtnExportLogs;
  /**
   * Chooses which kind of data the load reads; onDbChanged resets it to
   * DATA_SELECTOR_LOGGED_AND_RTL each time data is opened.
   */
  private JComboBox<DatabaseConnector.DataSelector> mComboDataSelector;

  public PnlReview() {

    // Preferences are keyed by this class's fully qualified name, so every instance shares the
    // same stored path.
    mPrefs = Preferences.userRoot().node(this.getClass().getName());
    mDbConnector = new DatabaseConnector();

    initComponents();
    // Registering after initComponents ensures a configuration callback never finds the components
    // missing.
    CfgSw.addListener(this);
  }

  /**
   * Builds the whole component tree once; the data-dependent parts stay hidden until a database is
   * opened. The outer grid has the split pane in row 0, which takes all the spare height, and the
   * action bar in row 1. The right panel's grid has plot options at (0,0), the node panel at (1,0)
   * spanning two columns, the data selector at (0,1) spanning two, the view tabs at (2,1), and the
   * result chart across all three columns in row 2.
   */
  private void initComponents() {

    GridBagLayout gridBagLayout = new GridBagLayout();
    gridBagLayout.columnWidths = new int[] {0, 0};
    gridBagLayout.rowHeights = new int[] {0, 0, 0};
    gridBagLayout.columnWeights = new double[] {1.0, 0.0};
    gridBagLayout.rowWeights = new double[] {1.0, 0.0, 0.0};
    setLayout(gridBagLayout);

    mSplitPane = new JSplitPane();

    GridBagConstraints gbc_splitPane = new GridBagConstraints();
    gbc_splitPane.fill = GridBagConstraints.BOTH;
    gbc_splitPane.gridx = 0;
    gbc_splitPane.gridy = 0;
    add(mSplitPane, gbc_splitPane);

    JScrollPane scrollPane = new JScrollPane();
    // The tree's scroll pane starts at 250 pixels wide and is bounded between 150 and 350 for the
    // split pane.
    scrollPane.setPreferredSize(new Dimension(250, 0));
    scrollPane.setMinimumSize(new Dimension(150, 0));
    scrollPane.setMaximumSize(new Dimension(350, 0));
    mSplitPane.setLeftComponent(scrollPane);

    mTree = new JTree();
    mTree.setBackground(new Color(214, 217, 223));
    mTree.addMouseListener(new MouseAdapter() {
      @Override public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
          showMenu(e);
        }
      }

      @Override public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
          showMenu(e);
        }
      }

      // A popup trigger selects the row under the mouse first, so the menu acts on the clicked
      // row; clicks on empty space show nothing.
      private void showMenu(MouseEvent e) {

        TreePath path = mTree.getPathForLocation(e.getX(), e.getY());

        if (path == null) {
          return;
        }

        mTree.setSelectionPath(path);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

        if (node == null) {
          return;
        }

        JPopupMenu popup = new JPopupMenu();

        JMenuItem itemCollapseAll = new JMenuItem("Collapse all");
        itemCollapseAll.addActionListener(new ActionListener() {
          @Override public void actionPerformed(ActionEvent e) {
            onCollapseAll();
          }
        });
        popup.add(itemCollapseAll);

        JMenuItem itemExpandAll = new JMenuItem("Expand all");
        itemExpandAll.addActionListener(new ActionListener() {
          @Override public void actionPerformed(ActionEvent e) {
            onExpandAll();
          }
        });
        popup.add(itemExpandAll);

        popup.show(e.getComponent(), e.getX(), e.getY());
      }

    });
    // Removing the leaf, open and closed icons leaves the tree as plain text labels.
    DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) mTree.getCellRenderer();
    renderer.setLeafIcon(null);
    renderer.setClosedIcon(null);
    renderer.setOpenIcon(null);
    mTree.setBorder(null);
    mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    mTree.setShowsRootHandles(true);
    mTree.addTreeSelectionListener(new TreeSelectionListener() {
      @Override public void valueChanged(TreeSelectionEvent e) {
        onTreeSelectionChanged();
      }
    });
    // The tree starts empty; onDbChanged installs a model when data is opened.
    mTree.setModel(null);
    scrollPane.setViewportView(mTree);

    mPnlRight = new JPanel();
    mPnlRight.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
    GridBagLayout gbl_PnlRight = new GridBagLayout();
    gbl_PnlRight.columnWidths = new int[] {0, 0, 0};
    gbl_PnlRight.rowHeights = new int[] {20, 0, 0};
    gbl_PnlRight.columnWeights = new double[] {0.0, 0.0, 1.0};
    gbl_PnlRight.rowWeights = new double[] {0.0, 0.0, 1.0};
    mPnlRight.setLayout(gbl_PnlRight);
    mSplitPane.setRightComponent(mPnlRight);

    mPnlPlotOptions = new JPanel();
    mPnlPlotOptions.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Plot options",
        TitledBorder.LEADING, TitledBorder.TOP, null, null));
    GridBagConstraints gbc_pnlPlotOptions = new GridBagConstraints();
    gbc_pnlPlotOptions.insets = new Insets(0, 0, 5, 5);
    gbc_pnlPlotOptions.fill = GridBagConstraints.BOTH;
    gbc_pnlPlotOptions.gridx = 0;
    gbc_pnlPlotOptions.gridy = 0;
    mPnlRight.add(mPnlPlotOptions, gbc_pnlPlotOptions);
    GridBagLayout gbl_pnlPlotOptions = new GridBagLayout();
    gbl_pnlPlotOptions.columnWidths = new int[] {0, 0};
    gbl_pnlPlotOptions.rowHeights = new int[] {0, 0, 0, 0};
    gbl_pnlPlotOptions.columnWeights = new double[] {0.0, Double.MIN_VALUE};
    gbl_pnlPlotOptions.rowWeights = new double[] {0.0, 0.0, 0.0, Double.MIN_VALUE};
    mPnlPlotOptions.setLayout(gbl_pnlPlotOptions);

    // Line drawing starts on and point drawing starts off; each checkbox pushes its state straight
    // to the result chart.
    JCheckBox checkBoxDrawLine = new JCheckBox("Draw line");
    checkBoxDrawLine.setSelected(true);
    checkBoxDrawLine.addChangeListener(new ChangeListener() {
      @Override public void stateChanged(ChangeEvent e) {
        mPnlResult.setLinesVisible(checkBoxDrawLine.isSelected());
      }
    });
    GridBagConstraints gbc_checkBoxDrawLine = new GridBagConstraints();
    gbc_checkBoxDrawLine.fill = GridBagConstraints.HORIZONTAL;
    gbc_checkBoxDrawLine.insets = new Insets(0, 0, 5, 0);
    gbc_checkBoxDrawLine.gridx = 0;
    gbc_checkBoxDrawLine.gridy = 0;
    mPnlPlotOptions.add(checkBoxDrawLine, gbc_checkBoxDrawLine);

    JCheckBox checkBoxDrawPoints = new JCheckBox("Draw points");
    checkBoxDrawPoints.addChangeListener(new ChangeListener() {
      @Override public void stateChanged(ChangeEvent e) {
        mPnlResult.setShapesVisible(checkBoxDrawPoints.isSelected());
      }
    });
    GridBagConstraints gbc_checkBoxDrawPoints = new GridBagConstraints();
    gbc_checkBoxDrawPoints.fill = GridBagConstraints.HORIZONTAL;
    gbc_checkBoxDrawPoints.insets = new Insets(0, 0, 5, 0);
    gbc_checkBoxDrawPoints.gridx = 0;
    gbc_checkBoxDrawPoints.gridy = 1;
    mPnlPlotOptions.add(checkBoxDrawPoints, gbc_checkBoxDrawPoints);

    // The cursor checkbox also gates onPlotChanged, which ignores chart redraws while it is
    // cleared.
    mCheckBoxDrawCursor = new JCheckBox("Draw cursor");
    mCheckBoxDrawCursor.setSelected(true);
    mCheckBoxDrawCursor.addChangeListener(new ChangeListener() {
      @Override public void stateChanged(ChangeEvent e) {
        mPnlResult.setDomainCrosshairVisible(mCheckBoxDrawCursor.isSelected());
      }
    });
    GridBagConstraints gbc_checkBoxDrawCursor = new GridBagConstraints();
    gbc_checkBoxDrawCursor.fill = GridBagConstraints.HORIZONTAL;
    gbc_checkBoxDrawCursor.gridx = 0;
    gbc_checkBoxDrawCursor.gridy = 2;
    mPnlPlotOptions.add(mCheckBoxDrawCursor, gbc_checkBoxDrawCursor);

    mPnlRightTop = new JPanel();
    GridBagConstraints gbc_pnlRightTop = new GridBagConstraints();
    gbc_pnlRightTop.gridwidth = 2;
    gbc_pnlRightTop.insets = new Insets(0, 0, 5, 0);
    gbc_pnlRightTop.fill = GridBagConstraints.BOTH;
    gbc_pnlRightTop.gridx = 1;
    gbc_pnlRightTop.gridy = 0;
    mPnlRight.add(mPnlRightTop, gbc_pnlRightTop);
    mPnlRightTop.setLayout(new BorderLayout(0, 0));

    mPnlSelectData = new JPanel();
    GridBagLayout gbl_pnlData = new GridBagLayout();
    gbl_pnlData.columnWidths = new int[] {0, 128};
    gbl_pnlData.rowHeights = new int[] {0, 0, 0, 0};
    gbl_pnlData.columnWeights = new double[] {0.0, 1.0};
    gbl_pnlData.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0};
    mPnlSelectData.setLayout(gbl_pnlData);

    // The From chooser starts at the date of Rtc(0L) and the To chooser at the current time; both
    // are overwritten with the database's oldest and youngest dates once data is opened.
    mCalendarFrom = new JDateChooser(null, null, new JSpinnerDateEditor());
    Date date = new Rtc(0L).getDate();
    mCalendarFrom.setDate(date);
    mCalendarFrom.getJCalendar().setTodayButtonVisible(true);

    JLabel lblFrom = new JLabel("From:");
    lblFrom.setFont(new Font("SansSerif", Font.ITALIC, 12));
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(0, 0, 5, 5);
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridx = 0;
    gbc.gridy = 0;
    mPnlSelectData.add(lblFrom, gbc);

    GridBagConstraints gbcCalendarFrom = new GridBagConstraints();
    gbcCalendarFrom.insets = new Insets(0, 0, 5, 0);
    gbcCalendarFrom.fill = GridBagConstraints.BOTH;
    gbcCalendarFrom.gridx = 1;
    gbcCalendarFrom.gridy = 0;
    mPnlSelectData.add(mCalendarFrom, gbcCalendarFrom);

    mCalendarTo = new JDateChooser(new Date(), null, new JSpinnerDateEditor());
    mCalendarTo.getJCalendar().setTodayButtonVisible(true);

    JLabel lblTo = new JLabel("To:");
    lblTo.setFont(new Font("SansSerif", Font.ITALIC, 12));
    gbcCalendarFrom = new GridBagConstraints();
    gbcCalendarFrom.fill = GridBagConstraints.BOTH;
    gbcCalendarFrom.insets = new Insets(0, 0, 5, 5);
    gbcCalendarFrom.gridx = 0;
    gbcCalendarFrom.gridy = 1;
    mPnlSelectData.add(lblTo, gbcCalendarFrom);

    GridBagConstraints gbcCalendarTo = new GridBagConstraints();
    gbcCalendarTo.insets = new Insets(0, 0, 5, 0);
    gbcCalendarTo.fill = GridBagConstraints.BOTH;
    gbcCalendarTo.gridx = 1;
    gbcCalendarTo.gridy = 1;
    mPnlSelectData.add(mCalendarTo, gbcCalendarTo);

    JButton btnResetFromTo = new JButton("Reset calendars");
    btnResetFromTo.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        // Restores the full span of the open database; this panel is only visible while a database
        // is set.
        mCalendarFrom.setDate(mCurrentDb.getOlder().getDate());
        mCalendarTo.setDate(mCurrentDb.getYounger().getDate());
      }
    });
    GridBagConstraints gbc_btnResetFromTo = new GridBagConstraints();
    gbc_btnResetFromTo.insets = new Insets(0, 0, 5, 0);
    gbc_btnResetFromTo.gridwidth = 2;
    gbc_btnResetFromTo.fill = GridBagConstraints.BOTH;
    gbc_btnResetFromTo.gridx = 0;
    gbc_btnResetFromTo.gridy = 2;
    mPnlSelectData.add(btnResetFromTo, gbc_btnResetFromTo);

    JPanel pnlExportButtons = new JPanel();
    GridBagConstraints gbc_pnlExportButtons = new GridBagConstraints();
    gbc_pnlExportButtons.fill = GridBagConstraints.HORIZONTAL;
    gbc_pnlExportButtons.gridwidth = 2;
    gbc_pnlExportButtons.gridx = 0;
    gbc_pnlExportButtons.gridy = 3;
    mPnlSelectData.add(pnlExportButtons, gbc_pnlExportButtons);
    pnlExportButtons.setLayout(new GridLayout(2, 2, 0, 0));

    mBtnExportChart = new JButton("Export traces");
    pnlExportButtons.add(mBtnExportChart);
    mBtnExportChart.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {

        // The user picks a CSV file; cancelling the dialog returns null and nothing is written.
        File file = FileChooser.saveFile(PnlReview.this, mPrefs, "KEY_LAST_PATH", "Coma Separated Values file", "csv");

        if (file == null)
          return;

        // Only traces currently shown are exported, in the order TraceControl.getInstances returns
        // them; with none shown the method returns before opening a writer.
        List<TraceControl> traces = new ArrayList<TraceControl>();
        for (TraceControl trace : TraceControl.getInstances()) {
          if (trace.isShown()) {
            traces.add(trace);
          }
        }

        int count = traces.size();
        if (count <= 0) {
          return;
        }

        // Each trace takes four columns: date and time, timestamp, value, and an empty separator
        // column. For example, with traces of 3 and 5 points, maxCount is 5, and in rows 4 and 5
        // the first trace writes ",,,," so the second trace's columns stay aligned.
        try (FileWriter writer = new FileWriter(file)) {

          int maxCount = 0;

          for (TraceControl trace : traces) {
            // The header pair and the trace name are repeated for every trace, matching the four
            // columns each trace writes per row.
            writer.write("Date and time, Timestamp");
            writer.write("," + trace.toString() + ",,");
            if (maxCount < trace.getItemCount()) {
              maxCount = trace.getItemCount();
            }
          }

          writer.write("\r\n");

          for (int i = 0; i < maxCount; i++) {
            for (TraceControl trace : traces) {
              if (i >= trace.getItemCount()) {
                writer.write(",,,,");
                continue;
              }

              // The X value is milliseconds since the epoch; it is printed both as an Rtc date and
              // as the counter from Rtc.convertUnixEpocToCounter.
              long rtc = (long) trace.getX(i);
              writer.write(new Rtc(new Date(rtc)) + ",");
              writer.write(Rtc.convertUnixEpocToCounter(rtc) + ",");
              // Values get four decimals, so 3.14159 is written as 3.1416; String.format uses the
              // default locale for the decimal separator.
              writer.write(String.format("%.4f", trace.getY(i)) + ",,");
            }
            writer.write("\r\n");
          }

          writer.close();

        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    });

    mBtnExportLogs = new JButton("Export logs");
    mBtnExportLogs.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {

        File file = FileChooser.saveFile(PnlReview.this, mPrefs, "KEY_LAST_PATH", "Coma Separated Values file", "csv");

        if (file == null)
          return;

        // Exports the events the result panel currently holds, which onTreeSelectionChanged set
        // from the selected node.
        exportEventsToCsvFile(file, mPnlResult.getEvents());
      }

    });
    pnlExportButtons.add(mBtnExportLogs);

    mBtnLoadDataAndLog = new JButton("Load data and log");
    pnlExportButtons.add(mBtnLoadDataAndLog);
    mBtnLoadDataAndLog.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        onBtnLoadClick();
      }
    });

    // The combo lists every DataSelector constant in declaration order.
    mComboDataSelector = new JComboBox<DatabaseConnector.DataSelector>();
    pnlExportButtons.add(mComboDataSelector);
    mComboDataSelector
        .setModel(new DefaultComboBoxModel<DatabaseConnector.DataSelector>(DatabaseConnector.DataSelector.values()));

    mTitlePnlData = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Data", TitledBorder.LEADING,
        TitledBorder.TOP, null, null);
    mPnlSelectData.setBorder(mTitlePnlData);

    GridBagConstraints gbc_pnlData = new GridBagConstraints();
    gbc_pnlData.gridwidth = 2;
    gbc_pnlData.insets = new Insets(0, 0, 5, 5);
    gbc_pnlData.fill = GridBagConstraints.BOTH;
    gbc_pnlData.gridx = 0;
    gbc_pnlData.gridy = 1;
    mPnlRight.add(mPnlSelectData, gbc_pnlData);

    mPnlView = new JPanel();
    mTitlePnlView = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "View", TitledBorder.LEADING,
        TitledBorder.TOP, null, null);
    mPnlView.setBorder(mTitlePnlView);
    GridBagConstraints gbc_pnlView = new GridBagConstraints();
    gbc_pnlView.insets = new Insets(0, 0, 5, 0);
    gbc_pnlView.fill = GridBagConstraints.BOTH;
    gbc_pnlView.gridx = 2;
    gbc_pnlView.gridy = 1;
    mPnlRight.add(mPnlView, gbc_pnlView);
    mPnlView.setLayout(new BorderLayout(0, 0));

    mTabView = new JTabbedPane(JTabbedPane.TOP);
    mPnlView.add(mTabView, BorderLayout.CENTER);

    mPnlViewTraces = new JPanel();
    mTabView.addTab("Traces", null, mPnlViewTraces, null);
    mPnlViewTraces.setLayout(new BorderLayout(0, 0));

    mScrollViewTraces = new JScrollPane();
    mScrollViewTraces.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    mPnlViewTraces.add(mScrollViewTraces);

    mPnlViewCursor = new JPanel();
    mTabView.addTab("Cursor", null, mPnlViewCursor, null);
    mPnlViewCursor.setLayout(new BorderLayout(0, 0));

    mScrollViewCursor = new JScrollPane();
    mScrollViewCursor.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    mPnlViewCursor.add(mScrollViewCursor, BorderLayout.CENTER);

    mPnlResult = new PnlResult();
    mPnlResult.addListener(this);
    mPnlResult.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Result",
        TitledBorder.LEADING, TitledBorder.TOP, null, null));
    GridBagConstraints gbc_panelResult = new GridBagConstraints();
    gbc_panelResult.gridwidth = 3;
    gbc_panelResult.fill = GridBagConstraints.BOTH;
    gbc_panelResult.gridx = 0;
    gbc_panelResult.gridy = 2;
    mPnlRight.add(mPnlResult, gbc_panelResult);

    JPanel mPnlActions = new JPanel();
    GridBagConstraints gbc_mPnlActions = new GridBagConstraints();
    gbc_mPnlActions.fill = GridBagConstraints.BOTH;
    gbc_mPnlActions.gridx = 0;
    gbc_mPnlActions.gridy = 1;
    add(mPnlActions, gbc_mPnlActions);
    GridBagLayout gbl_mPnlActions = new GridBagLayout();
    gbl_mPnlActions.columnWidths = new int[] {0, 0, 0, 0, 0};
    gbl_mPnlActions.rowHeights = new int[] {0};
    gbl_mPnlActions.columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0};
    gbl_mPnlActions.rowWeights = new double[] {0.0};
    mPnlActions.setLayout(gbl_mPnlActions);

    mBtnOpenDatabase = new JButton("Open data");
    mBtnOpenDatabase.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        onBtnLoadDatabase();
      }
    });
    GridBagConstraints gbc_BtnOpenDatabase = new GridBagConstraints();
    gbc_BtnOpenDatabase.insets = new Insets(0, 0, 0, 5);
    gbc_BtnOpenDatabase.gridx = 0;
    gbc_BtnOpenDatabase.gridy = 0;
    mPnlActions.add(mBtnOpenDatabase, gbc_BtnOpenDatabase);

    JButton btnSaveDataConfigToFile = new JButton("Save data config to file");
    btnSaveDataConfigToFile.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        onBtnSaveDataToFile();
      }
    });
    // The XML configuration export is offered only in developer mode, and visibility is fixed here
    // at construction.
    btnSaveDataConfigToFile.setVisible(CfgSw.isDevelopperMode());

    mBtnCloseData = new JButton("Close data");
    mBtnCloseData.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        // Closing data is the same rebuild as opening, with a null database; onDbChanged then
        // clears everything and hides the right side.
        mCurrentDb = null;
        onDbChanged();
      }
    });
    GridBagConstraints gbc_BtnCloseData = new GridBagConstraints();
    gbc_BtnCloseData.insets = new Insets(0, 0, 0, 5);
    gbc_BtnCloseData.gridx = 1;
    gbc_BtnCloseData.gridy = 0;
    mPnlActions.add(mBtnCloseData, gbc_BtnCloseData);

    mBtnCancel = new JButton("Cancel");
    mBtnCancel.setVisible(false);
    mBtnCancel.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        // Cancel only sets the flag and updates the bar; the worker thread returns at its next
        // check, and onLoadDataEnd hides this button.
        mProgress.setString("User canceled");
        mProgress.setValue(0);
        mBtnCancel.setEnabled(false);
        mIsLoadCancel = true;
      }
    });
    GridBagConstraints gbc_BtnCancel = new GridBagConstraints();
    gbc_BtnCancel.gridx = 2;
    gbc_BtnCancel.gridy = 0;
    mPnlActions.add(mBtnCancel, gbc_BtnCancel);
    GridBagConstraints gbc_btnSaveDataConfigToFile = new GridBagConstraints();
    gbc_btnSaveDataConfigToFile.insets = new Insets(0, 0, 0, 5);
    gbc_btnSaveDataConfigToFile.gridx = 3;
    gbc_btnSaveDataConfigToFile.gridy = 0;
    mPnlActions.add(btnSaveDataConfigToFile, gbc_btnSaveDataConfigToFile);

    mProgress = new JProgressBar();
    mProgress.setVisible(false);
    GridBagConstraints gbc_Progress = new GridBagConstraints();
    gbc_Progress.fill = GridBagConstraints.HORIZONTAL;
    gbc_Progress.gridx = 4;
    gbc_Progress.gridy = 0;
    mPnlActions.add(mProgress, gbc_Progress);

    // Everything driven by data stays hidden until onDbChanged finds a database to show.
    mPnlResult.setVisible(false);
    mPnlPlotOptions.setVisible(false);
    mPnlSelectData.setVisible(false);
    mPnlView.setVisible(false);

  }

  /**
   * Widens the chosen days to whole days: from 00:00:00 on the From day to 23:59:59 on the To day.
   * Picking the 3rd and the 5th therefore reads three full days, and picking the same day for both
   * reads that one day.
   */
  private void onBtnLoadClick() {

    Rtc rtcFrom = new Rtc(mCalendarFrom.getDate());
    rtcFrom.setHour(0);
    rtcFrom.setMin(0);
    rtcFrom.setSec(0);

    Rtc rtcTo = new Rtc(mCalendarTo.getDate());
    rtcTo.setHour(23);
    rtcTo.setMin(59);
    rtcTo.setSec(59);

    loadData(mSelectedNode, rtcFrom, rtcTo, getDataSelector());
  }

  /**
   * Buttons are disabled on the calling thread, then the reading runs on a new thread. That thread
   * clears every device panel's data, not just the target subtree, and dispatches on the node's
   * panel type. It ends by refreshing the selected node's panel and re-enabling the buttons. The
   * node must hold a PnlCu, PnlString or PnlDam; any other user object loads nothing but still
   * runs the finishing steps.
   */
  public void loadData(final DefaultMutableTreeNode node, final Rtc rtcFrom, final Rtc rtcTo,
      final DatabaseConnector.DataSelector selector) {

    onLoadDataStart();

    // Clears all trace selections before new data arrives; onTreeSelectionChanged shows the
    // selected panel's traces again afterwards.
    TraceControlView.unselectAll();

    new Thread(new Runnable() {
      @Override public void run() {

        long startMillis = System.currentTimeMillis();

        mPnlCu.resetData();

        for (PnlString pnl : mStrings) {
          pnl.resetData();
        }

        for (List<PnlDam> pnls : mDams) {
          for (PnlDam pnl : pnls) {
            pnl.resetData();
          }
        }

        if (node.getUserObject() instanceof PnlCu) {
          loadDataForCu((PnlCu) node.getUserObject(), rtcFrom, rtcTo, selector);

        } else if (node.getUserObject() instanceof PnlString) {
          loadDataForString((PnlString) node.getUserObject(), rtcFrom, rtcTo, selector);

        } else if (node.getUserObject() instanceof PnlDam) {
          loadDataForDam((PnlDam) node.getUserObject(), rtcFrom, rtcTo, selector);
        }

        mProgress.setVisible(false);
        // The final refresh uses mSelectedNode rather than the node parameter; onBtnLoadClick
        // passes mSelectedNode, so both are the same for that caller.
        onDataLoaded((JPanel) mSelectedNode.getUserObject());

        System.out.println("Data loaded in " + (System.currentTimeMillis() - startMillis) + "ms");

        System.gc();

        onLoadDataEnd();
      }
    }).start();
  }

  /**
   * The cancel flag is cleared before the thread starts, so an earlier Cancel does not abort the
   * new load. Open, Close and Load stay disabled until onLoadDataEnd, so a rebuild cannot run
   * during a load. Registering this as popup provider routes trace view menus to onGetPoputMenu.
   */
  private void onLoadDataStart() {
    mIsLoadCancel = false;
    mBtnCancel.setVisible(true);
    mBtnCancel.setEnabled(true);
    mBtnOpenDatabase.setEnabled(false);
    mBtnCloseData.setEnabled(false);
    mBtnLoadDataAndLog.setEnabled(false);
    TraceControlView.setPopupMenu(this);
  }

  private void onLoadDataEnd() {
    mBtnOpenDatabase.setEnabled(true);
    mBtnCloseData.setEnabled(true);
    mBtnLoadDataAndLog.setEnabled(true);
    mBtnCancel.setVisible(false);
  }

  /**
   * Loads events, but no trace data, for the CU and then, for each string, the string followed by
   * its DAMs, over the given range. The progress maximum is set to strings plus DAMs, but nothing
   * here advances it. CU events come from mPnlCu, while the strings are taken from the pnlCu
   * argument; onDbChanged passes mPnlCu, so the two agree there.
   */
  final void loadEvents(PnlCu pnlCu, Rtc rtcFrom, Rtc rtcTo) {

    mIsLoadCancel = false;
    mProgress.setValue(0);
    mProgress.setMaximum(mCurrentDb.getStringCount() + mCurrentDb.getDamCount());
    mProgress.setIndeterminate(false);
    mProgress.setStringPainted(true);
    mProgress.setString("Loading data");
    mProgress.setVisible(true);

    // CU
    mPnlCu.loadEvents(rtcFrom, rtcTo);
    if (mIsLoadCancel) {
      return;
    }

    // STRINGS
    for (PnlString pnlString : pnlCu.getChildrenStrings()) {
      if (mIsLoadCancel) {
        return;
      }
      pnlString.loadEvents(rtcFrom, rtcTo);

      // DAMS
      for (PnlDam pnlDam : pnlString.getChildrenDams()) {
        if (mIsLoadCancel) {
          return;
        }
        pnlDam.loadEvents(rtcFrom, rtcTo);
        try {
          // A 1 ms pause after each DAM and each string yields between devices; an interrupt is
          // ignored and loading continues.
          Thread.sleep(1);
        } catch (InterruptedException e) {
        }
      }

      try {
        Thread.sleep(1);
      } catch (InterruptedException e) {
      }
    }
  }

  /**
   * Walks the whole tree: CU events, then for each string its data and events, then each DAM's
   * data and events, and finally the string's voltages computed from its DAMs. Each DAM and each
   * string is passed to onDataLoaded as it completes, so a selected panel refreshes while the rest
   * keeps loading. With 2 strings and 10 DAMs the bar's maximum is 12, and each onLoadingData
   * callback advances it by one and shows the source name.
   */
  private void loadDataForCu(PnlCu pnlCu, Rtc rtcFrom, Rtc rtcTo, DatabaseConnector.DataSelector selector) {

    mProgress.setValue(0);
    mProgress.setMaximum(mCurrentDb.getStringCount() + mCurrentDb.getDamCount());
    mProgress.setIndeterminate(false);
    mProgress.setStringPainted(true);
    mProgress.setString("Loading data");
    mProgress.setVisible(true);

    ILoadData listener = new ILoadData() {
      @Override public void onLoadingData(String str) {
        mProgress.setString("Loading data from " + str);
        mProgress.setValue(mProgress.getValue() + 1);
      }
    };

    // CU
    mPnlCu.loadEvents(rtcFrom, rtcTo);
    if (mIsLoadCancel) {
      return;
    }

    // STRINGS
    for (PnlString pnlString : pnlCu.getChildrenStrings()) {
      if (mIsLoadCancel) {
        return;
      }
      pnlString.loadData(rtcFrom, rtcTo, listener, selector);

      pnlString.loadEvents(rtcFrom, rtcTo);

      // DAMS
      for (PnlDam pnlDam : pnlString.getChildrenDams()) {
        if (mIsLoadCancel) {
          return;
        }
        pnlDam.loadData(rtcFrom, rtcTo, listener, selector);
        pnlDam.loadEvents(rtcFrom, rtcTo);
        onDataLoaded(pnlDam);
        try {
          Thread.sleep(1);
        } catch (InterruptedException e1) {
        }
      }

      // Runs after all of the string's DAMs are read, because it derives the string's voltages
      // from their data over the same range and selector.
      pnlString.calcVoltagesFromChildrens(rtcFrom, rtcTo, selector);
      onDataLoaded(pnlString);
      try {
        Thread.sleep(1);
      } catch (InterruptedException e1) {
      }
    }

  }

  /**
   * Loads one string and its DAMs in the same order as loadDataForCu, with a progress maximum of
   * one plus the DAM count. For example, a string with 4 DAMs gives a maximum of 5. Cancelling
   * before the DAMs skips both the DAMs and the voltage calculation.
   */
  private void loadDataForString(PnlString pnlString, Rtc rtcFrom, Rtc rtcTo,
      DatabaseConnector.DataSelector selector) {

    List<PnlDam> childrens = pnlString.getChildrenDams();

    mProgress.setValue(0);
    mProgress.setMaximum(1 + childrens.size());
    mProgress.setIndeterminate(false);
    mProgress.setStringPainted(true);
    mProgress.setString("Loading data");
    mProgress.setVisible(true);

    ILoadData listener = new ILoadData() {
      @Override public void onLoadingData(String str) {
        mProgress.setString("Loading data from " + str);
        mProgress.setValue(mProgress.getValue() + 1);
      }
    };

    pnlString.loadData(rtcFrom, rtcTo, listener, selector);
    pnlString.loadEvents(rtcFrom, rtcTo);

    if (mIsLoadCancel) {
      return;
    }

    for (PnlDam pnlDam : childrens) {
      if (mIsLoadCancel) {
        return;
      }
      pnlDam.loadData(rtcFrom, rtcTo, listener, selector);
      pnlDam.loadEvents(rtcFrom, rtcTo);
      onDataLoaded(pnlDam);
      try {
        Thread.sleep(1);
      } catch (InterruptedException e1) {
      }
    }

    pnlString.calcVoltagesFromChildrens(rtcFrom, rtcTo, selector);
    onDataLoaded(pnlString);
  }

  /**
   * Loading one DAM also reads its parent string's data, and the bar's maximum of 2 covers the two
   * reads. Events are loaded only for the DAM, and both panels are refreshed so the string side
   * matches the DAM. A cancel seen after the two reads skips the events and the refresh.
   */
  private void loadDataForDam(PnlDam pnlDam, Rtc rtcFrom, Rtc rtcTo, DatabaseConnector.DataSelector selector) {

    PnlString pnlString = pnlDam.getParentString();

    mProgress.setValue(0);
    mProgress.setMaximum(2);
    mProgress.setIndeterminate(false);
    mProgress.setStringPainted(true);
    mProgress.setString("Loading data");
    mProgress.setVisible(true);

    ILoadData listener = new ILoadData() {
      @Override public void onLoadingData(String str) {
        mProgress.setString("Loading data from " + str);
        mProgress.setValue(mProgress.getValue() + 1);
      }
    };

    pnlString.loadData(rtcFrom, rtcTo, listener, selector);
    pnlDam.loadData(rtcFrom, rtcTo, listener, selector);

    if (mIsLoadCancel) {
      return;
    }

    pnlDam.loadEvents(rtcFrom, rtcTo);

    onDataLoaded(pnlString);
    onDataLoaded(pnlDam);
  }

  /**
   * Hands the result panel to the device panel so it can attach its loaded traces. If that panel
   * is the one selected, the right side is rebuilt to show them. The try guards getSelectedPanel,
   * which fails when nothing is selected, for example while the tree is being rebuilt.
   */
  private void onDataLoaded(JPanel pnl) {

    if (pnl instanceof PnlCu) {
      ((PnlCu) pnl).onDataLoaded(mPnlResult);
    } else if (pnl instanceof PnlString) {
      ((PnlString) pnl).onDataLoaded(mPnlResult);
    } else if (pnl instanceof PnlDam) {
      ((PnlDam) pnl).onDataLoaded(mPnlResult);
    }

    try {
      if (pnl == getSelectedPanel()) {
        onTreeSelectionChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds everything for mCurrentDb, which may be null to close the data. The window is
   * disabled until the rebuild ends. A worker thread resets the result, the trace registries and
   * all device panels, then drops the old tree model. It then builds the CU, string and DAM panels
   * with their nodes, and finally, on the event thread, collapses the tree, loads events over the
   * widest range and shows the selection. Callers set mCurrentDb first.
   */
  final void onDbChanged() {

    final Window window = SwingUtilities.getWindowAncestor(this);
    window.setEnabled(false);

    mComboDataSelector.setSelectedItem(DatabaseConnector.DataSelector.DATA_SELECTOR_LOGGED_AND_RTL);

    new Thread(new Runnable() {
      @Override public void run() {

        // The right side is shown before the reset and hidden again only when no database is set.
        mPnlRight.setVisible(true);

        mPnlResult.reset();
        TraceControlView.reset();
        TraceControl.reset();

        if (mPnlCu != null) {
          mPnlCu.reset();
          mPnlCu = null;
        }
        if (mStrings != null) {
          for (PnlString pnl : mStrings) {
            pnl.reset();
          }
          mStrings.clear();
        }
        if (mDams != null) {
          for (List<PnlDam> list : mDams) {
            for (PnlDam pnl : list) {
              pnl.reset();
            }
          }
          mDams.clear();
        }

        mTree.setModel(null);

        if (mTreeNodeTop != null) {
          mTreeNodeTop.removeAllChildren();
          mTreeNodeTop = null;
        }

        if (mTreeModel != null) {
          mTreeModel.setRoot(null);
          mTreeModel = null;
        }

        mTree.removeAll();

        // With no database, the window is re-enabled here, since the normal path does that only
        // after building the tree.
        if (mCurrentDb == null) {
          mPnlRight.setVisible(false);
          window.setEnabled(true);
          validate();
          repaint();
          System.gc();
          return;
        }

        mPnlResult.setVisible(true);
        mPnlPlotOptions.setVisible(true);
        mPnlSelectData.setVisible(true);
        mPnlView.setVisible(true);
        mTitlePnlView.setTitle("View: " + mCurrentDb.getName());

        CfgSystem cfgSystem = mCurrentDb.getCfg();
        CfgCu cfgCu = mCurrentDb.getCfg().getCu();
        int currentNodeCount = 0;

        mProgress.setValue(0);
        mProgress.setIndeterminate(false);
        mProgress.setStringPainted(false);
        mProgress.setString("Loading tree");
        // The bar counts tree nodes, one per string and DAM, and the value before each increment
        // is shown, so it starts at 0.
        mProgress.setMaximum(cfgCu.getStringCount() + cfgCu.getDamCount());
        mProgress.setVisible(true);

        // Calendars are set to the database's full span so a first load covers all of it.
        mCalendarFrom.setDate(mCurrentDb.getOlder().getDate());
        mCalendarTo.setDate(mCurrentDb.getYounger().getDate());

        // TOP NODE
        mPnlCu = new PnlCu(mDbConnector, mCurrentDb);
        mTreeNodeTop = new DefaultMutableTreeNode(mPnlCu);
        mTreeModel = new DefaultTreeModel(mTreeNodeTop);
        mTree.setModel(mTreeModel);

        // STRINGS
        mStrings = new ArrayList<PnlString>();
        // At most CfgSystem.MAX_STRING strings are created even if the configuration reports more;
        // string i becomes child i of the CU node.
        for (int iString = 0; iString < cfgCu.getStringCount() && iString < CfgSystem.MAX_STRING; iString++) {
          PnlString pnl = new PnlString(mDbConnector, mCurrentDb, iString);
          DefaultMutableTreeNode node = new DefaultMutableTreeNode(pnl);
          mTreeNodeTop.add(node);
          mStrings.add(pnl);
          mProgress.setValue(currentNodeCount++);
        }
        mPnlCu.setChildrenStrings(mStrings);

        // DAMS
        mDams = new ArrayList<List<PnlDam>>();
        // One DAM list is made for every string the configuration reports; the loop at 963 later
        // reads each of them by the same index.
        for (int i = 0; i < cfgCu.getStringCount(); i++) {
          mDams.add(new ArrayList<PnlDam>());
        }

        // Each DAM goes under the string named by its configuration's string index, so tree
        // children of a string follow configuration order. The last constructor argument is the
        // DAM's 1-based place within its string: the third DAM added to a string gets 3. At most
        // CfgSystem.MAX_DAM DAMs are created.
        for (int idxDam = 0; idxDam < cfgCu.getDamCount() && idxDam < CfgSystem.MAX_DAM; idxDam++) {

          CfgDam cfgDam = cfgSystem.getDams()[idxDam];
          DefaultMutableTreeNode nodeString = (DefaultMutableTreeNode) mTreeNodeTop
              .getChildAt(cfgDam.getStringIndex());
          PnlDam pnl = new PnlDam(mDbConnector, mCurrentDb, idxDam, nodeString.getChildCount() + 1);
          pnl.setParent(mStrings.get(cfgDam.getStringIndex()));

          DefaultMutableTreeNode node = new DefaultMutableTreeNode(pnl);
          nodeString.add(node);

          mDams.get(cfgDam.getStringIndex()).add(pnl);
          mProgress.setValue(currentNodeCount++);
        }

        for (int iString = 0; iString < cfgCu.getStringCount(); iString++) {
          mStrings.get(iString).setChildrenDams(mDams.get(iString));
        }

        mProgress.setVisible(false);

        // Row 0 is the CU node; selecting it fires onTreeSelectionChanged.
        mTree.setSelectionRow(0);

        window.setEnabled(true);

        // Finish on the event dispatch thread once the tree is built
        SwingUtilities.invokeLater(new Runnable() {
          @Override public void run() {
            onCollapseAll();
            // A negative location makes the split pane reset the divider from the left component's
            // preferred width.
            mSplitPane.setDividerLocation(-1);
            // Loads events for the whole tree between Rtc(0L) and Rtc(0xffffffffL); it runs on the
            // event thread, so the UI waits until it finishes.
            loadEvents(mPnlCu, new Rtc(0L), new Rtc(0xffffffffL));
            mProgress.setVisible(false);
            onTreeSelectionChanged();
          }
        });
      }
    }).start();
  }

  /**
   * The dialog callback sets the chosen database and starts the rebuild. Bringing the window to
   * the front is queued on the event thread so it runs after the dialog's own handling.
   */
  private void onBtnLoadDatabase() {

    DlgSelectData dlg = new DlgSelectData(SwingUtilities.getWindowAncestor(this), new DlgSelectData.IDlgSelectData() {
      @Override public void onDataSelected(Database db) {

        mCurrentDb = db;
        onDbChanged();

        EventQueue.invokeLater(new Runnable() {
          @Override public void run() {
            SwingUtilities.getWindowAncestor(PnlReview.this).toFront();
          }
        });
      }
    });

    dlg.setVisible(true);
  }

  /**
   * Reuses the data selection dialog, but here the chosen database's configuration is serialized
   * with XStream to an XML file instead of being opened. The wildcard permits the types under the
   * model package.
   */
  private void onBtnSaveDataToFile() {

    DlgSelectData dlg = new DlgSelectData(SwingUtilities.getWindowAncestor(this), new DlgSelectData.IDlgSelectData() {
      @Override public void onDataSelected(Database db) {

        File file = FileChooser.saveFile(PnlReview.this, null, null, "XML file", "xml");

        if (file == null)
          return;

        XStream xstream = new XStream(new DomDriver());
        xstream.allowTypesByWildcard(new String[] {"com.ixnorel.bm4.enduser.model.**"});

        try (FileWriter writer = new FileWriter(file)) {
          writer.write(xstream.toXML(db.getCfg()));
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });

    dlg.setVisible(true);

  }

  /**
   * Expanding a row adds its children as new rows, and the loop reads getRowCount each time, so
   * rows revealed during the loop are expanded too.
   */
  final void onExpandAll() {
    for (int i = 0; i < mTree.getRowCount(); i++) {
      mTree.expandRow(i);
    }
  }

  /**
   * The root row stays open so the strings remain visible. Collapsing row i removes its children's
   * rows, and the count is re-read, so the next string moves up into row i+1.
   */
  final void onCollapseAll() {
    mTree.expandRow(0);
    for (int i = 1; i < mTree.getRowCount(); i++) {
      mTree.collapseRow(i);
    }
  }

  /**
   * Installs the selected node's panel at the top right, its trace selection and cursor views in
   * the two tabs, and its events in the result chart. It then clears every trace selection and
   * lets the panel show its own traces. Chart repaints on data change are paused while traces are
   * swapped, so the chart redraws at the end rather than on each change. It returns early when
   * nothing is selected, which happens while the tree model is replaced.
   */
  final void onTreeSelectionChanged() {

    TreePath path = mTree.getSelectionPath();

    if (path == null) {
      return;
    }

    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

    if (node == null) {
      return;
    }

    mPnlResult.setChartRepaintOnDataChange(false);

    mSelectedNode = node;

    if (mSelectedNode.getUserObject() instanceof PnlCu) {

      PnlCu pnl = (PnlCu) node.getUserObject();

      mBtnLoadDataAndLog.setText("Load all data and log");
      mPnlRightTop.removeAll();
      mPnlRightTop.add(((PnlCu) node.getUserObject()));

      JPanel viewTraces = pnl.getPnlSelectTraces();
      mScrollViewTraces.setViewportView(viewTraces);
      mScrollViewCursor.setViewportView(pnl.getPnlCursorTraces());

      mPnlResult.setEvents(mCurrentDb.getCfg(), pnl.getEvents());

      TraceControlView.unselectAll();
      pnl.showHideTraces();

    } else if (mSelectedNode.getUserObject() instanceof PnlString) {

      PnlString pnl = (PnlString) node.getUserObject();

      mBtnLoadDataAndLog.setText("Load string data and log");
      mPnlRightTop.removeAll();
      mPnlRightTop.add(((PnlString) node.getUserObject()));
      mScrollViewTraces.setViewportView(pnl.getPnlSelectTraces());
      mScrollViewCursor.setViewportView(pnl.getPnlCursorTraces());
      mPnlResult.setEvents(mCurrentDb.getCfg(), pnl.getEvents());

      TraceControlView.unselectAll();
      pnl.showHideTraces();

    } else if (mSelectedNode.getUserObject() instanceof PnlDam) {

      PnlDam pnl = (PnlDam) node.getUserObject();

      mBtnLoadDataAndLog.setText("Load DAM data and log");
      mPnlRightTop.removeAll();
      mPnlRightTop.add(((PnlDam) node.getUserObject()));
      mScrollViewTraces.setViewportView(pnl.getPnlSelectTraces());
      mScrollViewCursor.setViewportView(pnl.getPnlCursorTraces());
      mPnlResult.setEvents(mCurrentDb.getCfg(), pnl.getEvents());

      TraceControlView.unselectAll();
      pnl.showHideTraces();
    }

    mPnlResult.setChartRepaintOnDataChange(true);

    validate();
    repaint();
    System.gc();
  }

  /**
   * Assumes a selection exists; with none, getSelectionPath returns null and this throws.
   */
  private JPanel getSelectedPanel() {
    return (JPanel) ((DefaultMutableTreeNode) mTree.getSelectionPath().getLastPathComponent()).getUserObject();
  }

  private DatabaseConnector.DataSelector getDataSelector() {
    return (DatabaseConnector.DataSelector) mComboDataSelector.getSelectedItem();
  }

  /**
   * Writes one CSV line per event: device type, position, serial, event id number, event name,
   * value, RTC counter and date. Position is looked up from the event handle only for IDAM and DAM
   * events, and is left empty for other types. The serial is the uid as eight uppercase hex
   * digits, so 255 is written 000000FF.
   */
  public void exportEventsToCsvFile(File file, List<Event> events) {

    try (FileWriter writer = new FileWriter(file)) {

      writer
          .write("Device type, Device Position, Device Serial, Event Id, Event name, Event value, Timestamp, Date and time\r\n");

      for (Event event : events) {
        writer.write(event.getDeviceType() + ",");
        switch (event.getDeviceType()) {
        case IDAM:
          writer.write(mCurrentDb.getCfg().getIDamPositionFromHandle(event.getHandle()) + ",");
          break;

        case DAM:
          writer.write(mCurrentDb.getCfg().getDamPositionFromHandle(event.getHandle()) + ",");
          break;

        default:
          writer.write(",");
          break;
        }
        writer.write(String.format("%08X", event.getUid()) + ",");
        writer.write(event.getEventTag().getEventId().value() + ",");
        writer.write(event.getEventTag().getEventId() + ",");
        writer.write(event.getEventTag().getValueString() + ",");
        writer.write(event.getEventTag().getRtc().getRtcCounter() + ",");
        writer.write(event.getEventTag().getRtc() + ",");
        writer.write("\r\n");
      }
      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reacts only when a chart redraw has finished and the cursor checkbox is on. A crosshair value
   * of exactly 0 is treated as no cursor. Otherwise the value, in epoch milliseconds, is shown as
   * a date in the Cursor tab title and passed to the selected panel so its cursor view can update.
   */
  @Override public void onPlotChanged(ChartProgressEvent e) {

    if (e.getType() != ChartProgressEvent.DRAWING_FINISHED) {
      return;
    }

    if (!mCheckBoxDrawCursor.isSelected()) {
      return;
    }

    double domainValue = mPnlResult.getPlot().getDomainCrosshairValue();

    if (domainValue == 0) {
      return;
    }

    // Tab 1 is the "Cursor" tab
    mTabView.setTitleAt(1, "<html>Cursor: <i>" + new Rtc(new Date((long) domainValue)) + "</i></html>");

    JPanel pnl = getSelectedPanel();

    if (pnl instanceof PnlCu) {
      ((PnlCu) pnl).onCursorUpdated(domainValue);
    } else if (pnl instanceof PnlString) {
      ((PnlString) pnl).onCursorUpdated(domainValue);
    } else if (pnl instanceof PnlDam) {
      ((PnlDam) pnl).onCursorUpdated(domainValue);
    }
  }

  /**
   * A change of the Fahrenheit setting closes the open data, so values shown in the old unit are
   * dropped; the user reopens the data to see the new unit.
   */
  @Override public void onIsShowFahreneitChanged() {
    mCurrentDb = null;
    onDbChanged();
  }

  @Override
  public void onIsDeviceUpdateAutomaticChanged() {
  }

  /**
   * A popup is offered for any trace view under the CU node, and only for DAM trace views under a
   * string node; DAM nodes get none, shown by the null return. The two items select or deselect
   * the named trace on every device under the node that is selected when the item is clicked.
   */
  @Override
  public JPopupMenu onGetPoputMenu(final TraceControlView view) {

    boolean isShowPopup = false;

    if (mSelectedNode.getUserObject() instanceof PnlCu) {
      isShowPopup = true;
    } else if (mSelectedNode.getUserObject() instanceof PnlString) {
      isShowPopup = view.getDeviceType() == DeviceType.DAM;
    }

    if (!isShowPopup) {
      return null;
    }

    JPopupMenu popupMenu = new JPopupMenu();

    JMenuItem menuItem = new JMenuItem("<html>Select all <i>" + view.getCheckBox().getText() + "</i></html>");
    menuItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        if (mSelectedNode.getUserObject() instanceof PnlCu) {
          ((PnlCu) mSelectedNode.getUserObject()).selectUnselectAll(view.getTraceName(), true);
        } else if (mSelectedNode.getUserObject() instanceof PnlString) {
          ((PnlString) mSelectedNode.getUserObject()).selectUnselectAll(view.getTraceName(), true);
        }
      }
    });
    popupMenu.add(menuItem);

    menuItem = new JMenuItem("<html>Deselect all <i>" + view.getCheckBox().getText() + "</i></html>");
    menuItem.addActionListener(new ActionListener() {
      @Override public void actionPerformed(ActionEvent e) {
        if (mSelectedNode.getUserObject() instanceof PnlCu) {
          ((PnlCu) mSelectedNode.getUserObject()).selectUnselectAll(view.getTraceName(), false);
        } else if (mSelectedNode.getUserObject() instanceof PnlString) {
          ((PnlString) mSelectedNode.getUserObject()).selectUnselectAll(view.getTraceName(), false);
        }
      }
    });
    popupMenu.add(menuItem);

    return popupMenu;
  }

}
