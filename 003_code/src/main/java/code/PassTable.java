/*
 * Runs a modal, undecorated dialog where the user builds a pool of candidate passwords in a
 * two-column table, each row a checkbox and a password. Rows come either from a text field through
 * ADD or from a CSV whose first line is the word password, and the two radio buttons switch which
 * of those inputs is enabled. Apply and Cancel both turn the rows into the static enteredPasswords
 * map (password to checked state) and record tableCount before disposing. Apply also fills
 * listpassord and leaves MainFrame.passPool true only when at least one row is checked, while
 * Remove, Remove All and an Apply with nothing checked set it back to false.
 */
package code;

import Activation.AboutDialog;
import Activation.AllData;

import components.GradientButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class PassTable extends JDialog {

	private JPanel contentPane;
	public JTable table;
	private DefaultTableModel tableModel;
	private JTextArea textArea;
	private JPanel passwordPanel;
	/**
	 * Set only when the owner is a MainFrame; otherwise it stays null, and Cancel's call on it
	 * ends in that handler's empty catch.
	 */
	private MainFrame mainFrame;
	private GradientButton addButton;
	private GradientButton btnApply;
	private GradientButton btnRemove;
	private GradientButton btnRemoveAll;
	private GradientButton cancelButton;
	private JRadioButton upload;
	private JRadioButton inputPassword;
	/**
	 * Rebuilt as a new map on each Apply and Cancel, keyed by trimmed password text. Being static,
	 * it can still be read after the dialog is disposed, and the next dialog's Apply or Cancel
	 * replaces it.
	 */
	public static Map<String, Boolean> enteredPasswords;
	/**
	 * Set to true by the ADD button on any click; nothing in this class sets it back to false.
	 */
	public static Boolean update=false;
	/**
	 * Row count at the last Apply or Cancel, duplicates included, so it can exceed
	 * enteredPasswords.size(): rows a, b, a give 3 here but only 2 map keys.
	 */
	public static int tableCount=0;
	/**
	 * Last file approved in the CSV chooser; only the CSV load handler reads it.
	 */
	private File selectedFile;
	private GradientButton selectCSV;
	/**
	 * Assigned only in demo mode, inside the setTitle call; otherwise it stays null.
	 */
	String messageboxtitle;
	/**
	 * Apply appends every row's trimmed text to this list, checked or not; the list is static and
	 * this class never clears it.
	 */
	public static  ArrayList<String> listpassord=new ArrayList<String>();

	/**
	 * Create the dialog.
	 */
	public PassTable(JFrame owner) {
		// Passing true makes the dialog modal, so a caller's setVisible(true) blocks until
		// dispose, and the static results can be read right after that call returns.
		super(owner, "Password Table", true);
		if (owner instanceof MainFrame)
			mainFrame = (MainFrame) owner;
		setSize(400, 300);
		getContentPane().setLayout(new BorderLayout());
		// setUndecorated only works before the dialog becomes displayable, which holds here
		// because nothing has packed or shown it yet. With no frame decorations there is no
		// title-bar close control, leaving Apply and Cancel as the buttons that dispose it.
		setUndecorated(true);
		if (MainFrame.demo)
			this.setTitle((this.messageboxtitle = AllData.messageboxtitle + " (Demo)"));
	    // The icon is looked up as a classpath resource, /128x128.png at the resource root,
	    // through AboutDialog's class loader.
	    setIconImage(Toolkit.getDefaultToolkit().getImage(AboutDialog.class.getResource("/128x128.png")));
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// These bounds replace the 400x300 size set above with 500x500, and
		// setLocationRelativeTo(null) then centres that size on the screen.
		setBounds(100, 100, 500, 500);
		setLocationRelativeTo(null);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// A CardLayout holding a single card, main_panel, so that panel fills the content area;
		// every panel inside it uses a null layout with fixed bounds.
		contentPane.setLayout(new CardLayout(0, 0));

		JPanel mainPanel = new JPanel();
		mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		mainPanel.setBackground(Color.WHITE);
		contentPane.add(mainPanel, "main_panel");
		mainPanel.setLayout(null);

		upload = new JRadioButton("Upload CSV");
		upload.setRequestFocusEnabled(false);
		upload.setRolloverEnabled(false);
		upload.setVerifyInputWhenFocusTarget(false);
		upload.setContentAreaFilled(false);
		upload.setFocusPainted(false);
		upload.setFocusable(false);
		upload.setOpaque(false);
		upload.setBorder(null);
		upload.setFont(new Font("Microsoft JhengHei", Font.BOLD, 12));
		upload.setBackground(Color.WHITE);
		upload.setBounds(22, 127, 100, 23);
		mainPanel.add(upload);

		inputPassword = new JRadioButton("Input Password");
		inputPassword.setVerifyInputWhenFocusTarget(false);
		inputPassword.setRolloverEnabled(false);
		inputPassword.setRequestFocusEnabled(false);
		inputPassword.setOpaque(false);
		inputPassword.setFocusable(false);
		inputPassword.setFocusPainted(false);
		inputPassword.setContentAreaFilled(false);
		inputPassword.setBorder(null);
		// Input Password starts selected, which matches selectCSV starting disabled while the text
		// field and ADD start enabled.
		inputPassword.setSelected(true);
		inputPassword.setFont(new Font("Microsoft JhengHei", Font.BOLD, 12));
		inputPassword.setBackground(Color.WHITE);
		inputPassword.setBounds(21, 52, 126, 23);
		mainPanel.add(inputPassword);

		// The group only makes the two choices exclusive; the radio buttons' own action listeners
		// do the enabling and disabling.
		ButtonGroup group = new ButtonGroup();
		group.add(upload);
		group.add(inputPassword);

		passwordPanel = new JPanel();
		passwordPanel.setBackground(Color.WHITE);
		passwordPanel.setLayout(null);
		passwordPanel.setBounds(11, 215, 454, 197);
		mainPanel.add(passwordPanel);

		Object[][] rows = {};
		String[] columnNames = { "", "<html><b>       Passwords      </b></html>" };
		// Column 0 reports Boolean.class so JTable draws it as a checkbox, and only that column is
		// editable. A password can be checked or unchecked but not edited in place; changing one
		// means removing it and adding it again.
		tableModel = new DefaultTableModel(rows, columnNames) {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int column) {

				if (column == 0) {
					return Boolean.class;
				} else {
					return String.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int column) {

				if (column == 0) {
					return true;
				}
				return false;
			}
		};
		table = new JTable(tableModel);
		table.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 11));
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setHeaderRenderer(new HeaderRenderer2(table.getTableHeader(), 0));
		// With auto resize off, the preferred widths below are kept as set instead of being
		// stretched or shrunk to fit the viewport.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getColumnModel().getColumn(0).setPreferredWidth(30);
		table.getColumnModel().getColumn(1).setPreferredWidth(280);
		table.setPreferredScrollableViewportSize(new Dimension(150, 80));
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 11));
		scrollPane.setBounds(7, 5, 305, 181);
		passwordPanel.add(scrollPane);

		btnRemove = new GradientButton("Remove");
		btnRemove.setBounds(322, 5, 109, 35);
		btnRemove.setToolTipText("Click here to Remove Password from the table.");
		btnRemove.setBorderPainted(false);
		btnRemove.setFocusPainted(false);
		btnRemove.setShadowColor(Color.BLACK);
		btnRemove.setForeground(Color.WHITE);
		btnRemove.setGradientColor1(AllData.frcolor);
		btnRemove.setGradientColor2(AllData.hvrcolor);
		btnRemove.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 14));
		// On hover only the text colour changes, black inside the button and white outside it; the
		// gradient colours are reset to the same AllData values. Every other button's mouse
		// listener in this dialog does the same.
		btnRemove.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				btnRemove.setForeground(Color.BLACK);
				btnRemove.setGradientColor1(AllData.frcolor);
				btnRemove.setGradientColor2(AllData.hvrcolor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				btnRemove.setForeground(Color.WHITE);
				btnRemove.setGradientColor1(AllData.frcolor);
				btnRemove.setGradientColor2(AllData.hvrcolor);
			}
		});
		passwordPanel.add(btnRemove);
		// Works in two passes: the first only confirms that some row is checked, and the second
		// deletes the checked rows.
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				boolean isAnySelected = false;

			    if (tableModel.getRowCount() == 0) {
			        JOptionPane.showMessageDialog(null, "Please add at least one password to remove!", "Warning", JOptionPane.WARNING_MESSAGE);
			        return;
			    }

			    // Check if any row is selected
			    for (int i = 0; i < tableModel.getRowCount(); i++) {
			        // The cast relies on column 0 holding Boolean values; every row this class
			        // adds stores true there, and the checkbox editor writes Booleans back.
			        Boolean checked = (Boolean) tableModel.getValueAt(i, 0);
			        if (checked) {
			            isAnySelected = true;
			            break;
			        }
			    }

			    if (!isAnySelected) {
			        JOptionPane.showMessageDialog(null, "Please select at least one password to remove!", "Warning", JOptionPane.WARNING_MESSAGE);
			        return;
			    }

			    // Remove selected rows
			    for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
			        Boolean checked = (Boolean) tableModel.getValueAt(i, 0);
			        if (checked) {
			            tableModel.removeRow(i);
			        }
			    }
			    
			    // Any removal drops the pool flag to false, so Apply has to be pressed again to
			    // set it.
			    MainFrame.passPool = false;
			}
		});

		btnRemoveAll = new GradientButton("Remove All");
		btnRemoveAll.setBounds(322, 43, 113, 35);
		btnRemoveAll.setToolTipText("Click here to Remove all Passwords from the table.");
		btnRemoveAll.setBorderPainted(false);
		btnRemoveAll.setFocusPainted(false);
		btnRemoveAll.setShadowColor(Color.BLACK);
		btnRemoveAll.setForeground(Color.WHITE);
		btnRemoveAll.setGradientColor1(AllData.frcolor);
		btnRemoveAll.setGradientColor2(AllData.hvrcolor);
		btnRemoveAll.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 13));
		btnRemoveAll.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				btnRemoveAll.setForeground(Color.BLACK);
				btnRemoveAll.setGradientColor1(AllData.frcolor);
				btnRemoveAll.setGradientColor2(AllData.hvrcolor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				btnRemoveAll.setForeground(Color.WHITE);
				btnRemoveAll.setGradientColor1(AllData.frcolor);
				btnRemoveAll.setGradientColor2(AllData.hvrcolor);
			}
		});
		passwordPanel.add(btnRemoveAll);

		btnRemoveAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    if (tableModel.getRowCount() == 0) {
			        JOptionPane.showMessageDialog(null, "No passwords to remove!", "Warning", JOptionPane.WARNING_MESSAGE);
			        return;
			    }

			    // Confirm removal
			    int confirm = JOptionPane.showConfirmDialog(null, 
			            "Are you sure you want to remove all passwords?", 
			            "Confirm", JOptionPane.YES_NO_OPTION);

			    if (confirm == JOptionPane.YES_OPTION) {
			        tableModel.setRowCount(0); // Clears all rows from the table
			        // This runs only when the user confirmed. Answering No leaves
			        // MainFrame.passPool and the rows in place.
			        MainFrame.passPool = false;
			    }
			}
		});

		btnApply = new GradientButton("Apply");
		btnApply.setBounds(114, 416, 99, 34);
		btnApply.setToolTipText("Click here to apply");
		btnApply.setBorderPainted(false);
		btnApply.setFocusPainted(false);
		btnApply.setShadowColor(Color.BLACK);
		btnApply.setForeground(Color.WHITE);
		btnApply.setGradientColor1(AllData.frcolor);
		btnApply.setGradientColor2(AllData.hvrcolor);
		btnApply.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 14));
		btnApply.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				btnApply.setForeground(Color.BLACK);
				btnApply.setGradientColor1(AllData.frcolor);
				btnApply.setGradientColor2(AllData.hvrcolor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				btnApply.setForeground(Color.WHITE);
				btnApply.setGradientColor1(AllData.frcolor);
				btnApply.setGradientColor2(AllData.hvrcolor);
			}
		});
		mainPanel.add(btnApply);
		btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    if (!upload.isSelected() && !inputPassword.isSelected()) {
			        JOptionPane.showMessageDialog(null, "Please select a file or enter a password!", "Warning", JOptionPane.WARNING_MESSAGE);
			        return;
			    }

			    // An empty table returns here, leaving the map, tableCount and passPool as they
			    // were.
			    if (tableModel.getRowCount() == 0) {
			        JOptionPane.showMessageDialog(null, "Please enter at least one password!", "Warning", JOptionPane.WARNING_MESSAGE);
			        return;
			    }

			    // A fresh map each time, so passwords removed since the last Apply are not carried
			    // over.
			    enteredPasswords = new HashMap<String, Boolean>();
			    tableCount=tableModel.getRowCount();

			    boolean checkPasswordExistOrNot=false;
			    // Duplicate text collapses to one key and the later row's checkbox wins. Rows
			    // (true, x) then (false, x) leave x mapped to false, yet checkPasswordExistOrNot
			    // is already true from the first row.
			    for (int i = 0; i < tableModel.getRowCount(); i++) {
			        listpassord.add(tableModel.getValueAt(i,1).toString().trim());
			        // Boolean.TRUE prints as "true", so this string test reads the checkbox state.
			        if(tableModel.getValueAt(i,0).toString().equals("true")){
			            checkPasswordExistOrNot=true;
			            enteredPasswords.put(tableModel.getValueAt(i,1).toString().trim(),true);
			        }else{
			            enteredPasswords.put(tableModel.getValueAt(i,1).toString().trim(),false);
			        }
			    }
			    // passPool is set true before the check and set back to false below when no row is
			    // checked, so it stays true only when at least one row is checked.
			    MainFrame.passPool = true;
			    if(checkPasswordExistOrNot){
			    	// Disposing ends the modal wait, so the caller's setVisible call returns.
			    	PassTable.this.dispose();
			    }else{
			    	// With nothing checked the dialog stays open, but enteredPasswords, tableCount
			    	// and listpassord have already been updated by the loop above.
			    	JOptionPane.showMessageDialog(null, "Please select Password from Table.", "Warning", JOptionPane.WARNING_MESSAGE);
			    	MainFrame.passPool = false;
			    	return;
			    }
			}
		});

		// This also re-enables Remove and Remove All. The Upload listener never disables them, so
		// both stay usable in either mode.
		inputPassword.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectCSV.setEnabled(false);
				textArea.setEnabled(true);
				addButton.setEnabled(true);
				btnRemove.setEnabled(true);
				btnRemoveAll.setEnabled(true);
			}
		});

		JLabel MyHeading = new JLabel("    Password Pooling");
		MyHeading.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 23));
		MyHeading.setForeground(new Color(64, 0, 64));
		MyHeading.setBounds(107, 11, 223, 30);
		mainPanel.add(MyHeading);

		cancelButton = new GradientButton("Cancel");
		cancelButton.setBounds(227, 416, 99, 34);
		cancelButton.setToolTipText("Click here to cancel.");
		cancelButton.setBorderPainted(false);
		cancelButton.setFocusPainted(false);
		cancelButton.setShadowColor(Color.BLACK);
		cancelButton.setForeground(Color.WHITE);
		cancelButton.setGradientColor1(AllData.frcolor);
		cancelButton.setGradientColor2(AllData.hvrcolor);
		cancelButton.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 14));
		cancelButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				cancelButton.setForeground(Color.BLACK);
				cancelButton.setGradientColor1(AllData.frcolor);
				cancelButton.setGradientColor2(AllData.hvrcolor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				cancelButton.setForeground(Color.WHITE);
				cancelButton.setGradientColor1(AllData.frcolor);
				cancelButton.setGradientColor2(AllData.hvrcolor);
			}
		});
		mainPanel.add(cancelButton);

		// The titled border's title is only spaces. The Input Password radio button, at y 52, sits
		// over this panel's top edge at y 57.
		JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);
		panel.setBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, new Color(160, 160, 160)),
				"                                      ", TitledBorder.LEADING, TitledBorder.TOP, null,
				Color.BLACK));
		panel.setBounds(11, 57, 454, 59);
		mainPanel.add(panel);
		panel.setLayout(null);

		// A JTextArea sized like a one-line field. Enter inserts a newline rather than triggering
		// ADD; ADD's trim strips leading and trailing newlines but keeps any in the middle.
		textArea = new JTextArea();
		textArea.setBounds(136, 19, 141, 23);
		panel.add(textArea);
		textArea.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 13));
		textArea.setBorder(new LineBorder(Color.BLACK));
		textArea.setForeground(Color.BLACK);
		textArea.setBackground(Color.WHITE);
		textArea.setPreferredSize(new Dimension(80, 20));
		addButton = new GradientButton("ADD");
		addButton.setBounds(322, 14, 93, 35);
		panel.add(addButton);
		addButton.setToolTipText("Click here to add password in the table.");
		addButton.setBorderPainted(false);
		addButton.setFocusPainted(false);
		addButton.setShadowColor(Color.BLACK);
		addButton.setForeground(Color.WHITE);
		addButton.setGradientColor1(AllData.frcolor);
		addButton.setGradientColor2(AllData.hvrcolor);
		addButton.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 14));
		addButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				addButton.setForeground(Color.BLACK);
				addButton.setGradientColor1(AllData.frcolor);
				addButton.setGradientColor2(AllData.hvrcolor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				addButton.setForeground(Color.WHITE);
				addButton.setGradientColor1(AllData.frcolor);
				addButton.setGradientColor2(AllData.hvrcolor);
			}
		});
		addButton.setPreferredSize(new Dimension(70, 20));

		JLabel enterPasswordLabel = new JLabel("Enter password");
		enterPasswordLabel.setBounds(26, 22, 94, 14);
		panel.add(enterPasswordLabel);
		enterPasswordLabel.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 11));
		enterPasswordLabel.setForeground(Color.BLACK);

		JPanel csvPanel = new JPanel();
		// As with the panel above, the title is only spaces, and the Upload CSV button at y 127
		// sits over this panel's top edge at y 132.
		csvPanel.setBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, new Color(160, 160, 160)),
				"                              ", TitledBorder.LEADING, TitledBorder.TOP, null,
				Color.BLACK));
		csvPanel.setBackground(Color.WHITE);
		csvPanel.setBounds(11, 132, 453, 74);
		mainPanel.add(csvPanel);
		csvPanel.setLayout(null);

		// Starts disabled until Upload CSV is chosen. Its label becomes Select CSV further down,
		// after the listeners are attached.
		selectCSV = new GradientButton("ADD");
		selectCSV.setBounds(324, 11, 90, 35);
		selectCSV.setEnabled(false);
		selectCSV.setGradientColor1(AllData.frcolor);
		selectCSV.setGradientColor2(AllData.hvrcolor);
		csvPanel.add(selectCSV);
		selectCSV.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				selectCSV.setForeground(Color.BLACK);
				selectCSV.setGradientColor1(AllData.frcolor);
				selectCSV.setGradientColor2(AllData.hvrcolor);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				selectCSV.setForeground(Color.WHITE);
				selectCSV.setGradientColor1(AllData.frcolor);
				selectCSV.setGradientColor2(AllData.hvrcolor);
			}
		});
		selectCSV.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        MainFrame.logger.info("Upload is clicked");
		        String csv_path;
		        // Allows one file only, and no directories. With the accept-all filter turned off,
		        // .csv is the only filter offered, and the chooser opens in
		        // MainFrame.destinationPath.
		        JFileChooser jc = new JFileChooser();
		        jc.setMultiSelectionEnabled(false);
		        jc.setAcceptAllFileFilterUsed(false);
		        jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		        jc.setCurrentDirectory(new File(MainFrame.destinationPath));
		        FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV Files (*.csv)", "csv");
		        jc.setFileFilter(filter);
		        int userSelection = jc.showOpenDialog(null);

		        // Cancelling the chooser returns another value, so nothing is read and the table
		        // is unchanged.
		        if (userSelection == JFileChooser.APPROVE_OPTION) {
		            selectedFile = jc.getSelectedFile();
		            csv_path = selectedFile.getAbsolutePath().trim();

		            // Check if CSV contains "password" in the first row
		            try (BufferedReader br = new BufferedReader(new FileReader(selectedFile))) {
		                // The first line, trimmed, must equal password ignoring case. The sample's
		                // Password line passes, while password,notes or an empty file fails and
		                // returns before any row is added.
		                String header = br.readLine();
		                if (header == null || !header.trim().equalsIgnoreCase("password")) {
		                    JOptionPane.showMessageDialog(null, 
		                        "Invalid CSV file, Please use sample csv for generting the password pool.",
		                        "Invalid CSV File", JOptionPane.ERROR_MESSAGE);
		                    return;
		                }
		            } catch (FileNotFoundException fnfe) {
		                fnfe.printStackTrace();
		            } catch (IOException ioe) {
		                ioe.printStackTrace();
		            }

		            // If valid, load passwords
		            if (csv_path != null) {
		                // The file is opened a second time for the load. Rows are appended after
		                // the existing ones, with no check against passwords already in the table.
		                try (BufferedReader br = new BufferedReader(new FileReader(selectedFile))) {
		                    String line;
		                    boolean isFirstLine = true;

		                    while ((line = br.readLine()) != null) {
		                        line = line.trim();

		                        // Ignore first row if it's the "password" header
		                        if (isFirstLine && (line.equalsIgnoreCase("password"))) {
		                            isFirstLine = false; // Skip first line
		                            continue;
		                        }
		                        isFirstLine = false;

		                        // Add password to the table
		                        if (!line.isEmpty()) {
		                            tableModel.addRow(new Object[]{true, line});
		                        }
		                    }
		                    // This message shows even when the file held only the header and no
		                    // row was added.
		                    JOptionPane.showMessageDialog(null, "Passwords loaded successfully from CSV!", "Success", JOptionPane.INFORMATION_MESSAGE);
		                } catch (IOException ex) {
		                    JOptionPane.showMessageDialog(null, "Error reading the selected CSV file.", "Error", JOptionPane.ERROR_MESSAGE);
		                    // The trace is rendered to a string so the whole stack trace goes into
		                    // a single warning entry in MainFrame.logger.
		                    StringWriter sw = new StringWriter();
		                    PrintWriter pw = new PrintWriter(sw);
		                    ex.printStackTrace(pw);
		                    MainFrame.logger.warning(sw.toString());
		                }
		            }
		        }
		    }
		});
		selectCSV.setText("Select CSV");
		selectCSV.setToolTipText("Click here to upload PDF's password CSV.");
		selectCSV.setShadowColor(Color.BLACK);
		selectCSV.setPreferredSize(new Dimension(70, 20));
		selectCSV.setForeground(Color.WHITE);
		selectCSV.setFont(new Font("Microsoft JhengHei", Font.BOLD, 12));
		selectCSV.setFocusPainted(false);
		selectCSV.setBorderPainted(false);

		// Upload mode leaves Remove and Remove All enabled, so loaded rows can still be pruned.
		upload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectCSV.setEnabled(true);
				textArea.setEnabled(false);
				addButton.setEnabled(false);
			}
		});
		JLabel sampleCsv = new JLabel(
				"<html>(Use the <u><span style=\"color: blue;\">sample CSV</span></u> file to generate a file containing the passwords.)</html>");
		sampleCsv.setBounds(10, 20, 333, 28);
		csvPanel.add(sampleCsv);
		sampleCsv.setFont(new Font("Microsoft JhengHei", Font.PLAIN, 11));
		sampleCsv.setForeground(Color.BLACK);
		sampleCsv.setCursor(new Cursor(Cursor.HAND_CURSOR));
		sampleCsv.addMouseListener(new MouseAdapter() {
		    @Override
		    public void mouseClicked(MouseEvent e) {
		        try {
		            // The target is always sample.csv in the Documents folder under the user's
		            // home directory. If that folder does not exist, the FileWriter below throws
		            // and the catch shows the error dialog.
		            Path documentsPath = Paths.get(System.getProperty("user.home"), "Documents", "sample.csv");
		            File sampleFile = documentsPath.toFile();

		            // Check if file already exists
		            if (sampleFile.exists()) {
		                // When the lock test reports the file as in use, it is opened for the user
		                // instead of being overwritten.
		                if (isFileLocked(sampleFile)) {
		                    JOptionPane.showMessageDialog(null,
		                            "The file is already open in another program (like Excel). Redirecting to the open file.",
		                            "File Opened", JOptionPane.INFORMATION_MESSAGE);

		                    // Open the existing file
		                    Desktop.getDesktop().open(sampleFile);
		                    return;
		                }

		                int response = JOptionPane.showConfirmDialog(null,
		                        "File already exists. Do you want to overwrite it?",
		                        "Overwrite File", JOptionPane.YES_NO_OPTION);

		                // Only an explicit Yes goes on to the write. Closing the confirm dialog
		                // returns CLOSED_OPTION, which skips it.
		                if (response != JOptionPane.YES_OPTION) {
		                    return; // Do not overwrite if user selects NO
		                }
		            }

		            // FileWriter truncates an existing file before writing. Its Password header
		            // line passes the upload check because that check ignores case.
		            try (FileWriter writer = new FileWriter(sampleFile)) {
		                writer.write("Password\n");
		                writer.append("password1\n");
		                writer.append("Password2\n");
		                writer.append("Password3\n");
		                writer.append("password4\n");
		                writer.append("Password5\n");
		            }

		            int choice = JOptionPane.showConfirmDialog(null,
		                    "File downloaded at: " + documentsPath.toString() + "\nOpen now?",
		                    "Download Complete", JOptionPane.YES_NO_OPTION);

		            // Desktop.open hands the file to whatever application the system associates
		            // with .csv files.
		            if (choice == JOptionPane.YES_OPTION) {
		                Desktop.getDesktop().open(sampleFile);
		            }
		        } catch (IOException ex) {
		            // Any IOException in this handler ends here, whether from writing the file or
		            // from Desktop.open.
		            JOptionPane.showMessageDialog(null, "Error saving sample CSV file! The file might be open in another program.", "Error", JOptionPane.ERROR_MESSAGE);
		        	StringWriter sw = new StringWriter();
		    		PrintWriter pw = new PrintWriter(sw);
		    		ex.printStackTrace(pw);
		    		MainFrame.logger.warning(sw.toString());
		        }
		    }

		    // Requests a shared lock over the whole file range, from 0 to Long.MAX_VALUE. An
		    // IOException or a refused lock (tryLock returning null) makes this return true. A
		    // granted lock returns false, and the lock closes along with the channel.
		    public boolean isFileLocked(File file) {
		        // A FileInputStream channel is opened for reading, which a shared lock requires.
		        try (FileInputStream fis = new FileInputStream(file);
		             FileChannel channel = fis.getChannel()) {
		            return channel.tryLock(0L, Long.MAX_VALUE, true) == null;
		        } catch (IOException e) {
		        	StringWriter sw = new StringWriter();
		    		PrintWriter pw = new PrintWriter(sw);
		    		e.printStackTrace(pw);
		    		MainFrame.logger.warning(sw.toString());
		            return true;
		        }
		    }
		});
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String password = textArea.getText().trim();
				// update becomes true on every click, including the empty-text case that adds no
				// row.
				update=true;
				if (!password.isEmpty()) {
					// New rows start checked, and the same text can be added more than once;
					// duplicates collapse later into a single map key.
					tableModel.addRow(new Object[] { true, password });
					// Clearing the field after a successful add makes each click need fresh input.
					textArea.setText("");
				} else {
					JOptionPane.showMessageDialog(null, "Please enter a password!", "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Builds enteredPasswords and tableCount the same way Apply does, but leaves
				// listpassord and MainFrame.passPool unchanged and closes even when no row is
				// checked.
				enteredPasswords = new HashMap<String, Boolean>();
				tableCount=tableModel.getRowCount();
				for (int i = 0; i < tableModel.getRowCount(); i++) {
					if(tableModel.getValueAt(i,0).toString().equals("true")){
						enteredPasswords.put(tableModel.getValueAt(i,1).toString().trim(),true);
					}else{
						enteredPasswords.put(tableModel.getValueAt(i,1).toString().trim(),false);
					}
				}
				// dispose runs first and mainFrame is shown afterwards. With a null mainFrame, the
				// NullPointerException lands in the empty catch, which also absorbs any Error.
				PassTable.this.dispose();
				try {
					mainFrame.setVisible(true);
				} catch (Exception | Error df) {

				}
			}
		});
	}
}
