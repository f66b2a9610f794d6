/*
 * Swing panel that shows the report as a JTable over a ReportTableModel, with a control bar whose
 * buttons call ReportControls. The constructor only builds the two sub-panels; init() must then be
 * called to place the table in the centre and the controls at the top. updateReport swaps in a
 * model built from filtered Data. ReportControls stores its file choosers here, so their selected
 * files stay reachable.
 */
package ru.obderex;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Класс панели, для отображения отчета из базы Moodle
 */
public class ReportPane extends JPanel{	
	
	private JPanel reportTablePane = new JPanel();
	private ReportTableModel reportTableModel;
	private JTable reportTable;

	private JPanel reportControlsPane = new JPanel();
	private JButton getExcellReportButton = new JButton();
	/**
	 * Both choosers stay null until the matching button is first clicked.
	 */
	private JFileChooser reportPathChooser = null;
    private JButton implantDataButton = new JButton();
    private JFileChooser dataPathChooser = null;

	/**
	 * Reads app.getData() at construction, so the app's data must already be loaded for the first
	 * table to show rows.
	 */
	public ReportPane(App app) {
		setupReportTablePane(app.getData());
		setupReportControlsPane(app);
	}
	
	public void init() {
		setLayout(new BorderLayout());
		add(reportTablePane, BorderLayout.CENTER);
		add(reportControlsPane, BorderLayout.NORTH);
		
		TitledBorder border = new TitledBorder(new LineBorder(Color.black), "report", 
                TitledBorder.CENTER, TitledBorder.TOP);
		this.setBorder(border);
		this.setVisible(true);
	}
	
	public void setupReportControlsPane(App app) {
	    this.getExcellReportButton.setText("create excell");
        // The lambdas capture app, so each click acts on the report pane and model current at that
        // time.
        this.getExcellReportButton.addActionListener(e -> ReportControls.getExcellReport(app));

	    this.implantDataButton.setText("implant data");
	    this.implantDataButton.addActionListener(e -> ReportControls.implantData(app));

	    this.reportControlsPane.add(getExcellReportButton);
        this.reportControlsPane.add(implantDataButton);

		TitledBorder border = new TitledBorder(new LineBorder(Color.black), "report-controls-pane", 
                TitledBorder.CENTER, TitledBorder.TOP);
		this.reportControlsPane.setBorder(border);
        this.reportControlsPane.setVisible(true);
	}

    
    public void setupReportTablePane(Data report) {

            this.reportTableModel = new ReportTableModel(report);
            this.reportTable = new JTable(this.reportTableModel);
            // Header values are set on each column because the model does not override
            // getColumnName, so AbstractTableModel's default letter names would show otherwise.
            // This relies on the column count equalling the header length, which getColumnCount
            // ensures.
            for (int i = 0; i < this.reportTableModel.getHeader().length; i++) {
                this.reportTable.getColumnModel().getColumn(i).setHeaderValue(this.reportTableModel.getHeader()[i]);
            }
            // Auto-resize is off so columns keep their width, and the horizontal scrollbar appears
            // when many quizzes add two columns each.
            this.reportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            JScrollPane scrollPane = new JScrollPane(this.reportTable,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            this.reportTablePane.setLayout(new BorderLayout());
            this.reportTablePane.add(scrollPane);
            TitledBorder border = new TitledBorder(new LineBorder(Color.black), "report tables",
                    TitledBorder.CENTER, TitledBorder.TOP);
            this.reportTablePane.setBorder(border);
            this.reportTablePane.setVisible(true);
        }
    
    
    public void setupReportTextPane() {
    	
    }

	public void setupReportSettingsPane() {
		
	}

    /**
     * The JTable shows the new reportTableModel, the same one the Excel export reads. The columns
     * are rebuilt by the structure change, so the header values are set again afterwards.
     */
    public void updateReport(Data report) {
	    System.out.println("подготовка новой модели данных для отображения в таблице отчета ... ");
        this.setReportTableModel(new ReportTableModel(report));

        this.getReportTable().setModel(this.getReportTableModel());

        this.getReportTable().revalidate();
        this.getReportTableModel().fireTableDataChanged();
        this.getReportTableModel().fireTableStructureChanged();
        // The columns were just recreated, and their count equals the header length because
        // getColumnCount returns it, so getColumn(i) is valid for every i.
        for (int i = 0; i < this.getReportTableModel().getHeader().length; i++) {
            this.getReportTable().getColumnModel().getColumn(i).setHeaderValue(this.getReportTableModel().getHeader()[i]);
        }
    }


    public ReportTableModel getReportTableModel() {
        return reportTableModel;
    }

    public void setReportTableModel(ReportTableModel reportTableModel) {
        this.reportTableModel = reportTableModel;
    }

    public void setReportTable(JTable reportTable) {
        this.reportTable = reportTable;
    }

    public JTable getReportTable() {
        return reportTable;
    }

    public void toConsole(JTable table){


        // Names come from the model's getColumnName, not the header array, so these are the
        // default column names rather than the labels set on the JTable.
        for (int i = 0; i < table.getModel().getColumnCount(); i++){
            System.out.print(table.getModel().getColumnName(i) + "    ");
        }
        System.out.println();

        for (int i = 0; i < table.getModel().getRowCount(); i++){
            for (int j = 0; j < table.getModel().getColumnCount(); j++) {
                System.out.print(table.getModel().getValueAt(i,j) + "    ");
            }
            System.out.println();
        }
    }

    public JFileChooser getReportPathChooser() {
        return reportPathChooser;
    }

    public void setReportPathChooser(JFileChooser reportPathChooser) {
        this.reportPathChooser = reportPathChooser;
    }

    public JFileChooser getDataPathChooser() {
        return dataPathChooser;
    }

    public void setDataPathChooser(JFileChooser dataPathChooser) {
        this.dataPathChooser = dataPathChooser;
    }
}
