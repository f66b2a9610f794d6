package code;

import Activation.AllData;

import components.GradientButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

/**
 * Main window: pick a PDF and an output folder, choose a job and its output format, and run it.
 * Each job writes into a folder named after the PDF inside the output folder (currentFolderPath).
 */
public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	/** Activation needs the vendor's server, which this build has no client for: demo stays on. */
	public static boolean demo = true;
	/** Metadata that split parts get; blank values fall back to the brand in PdfSplitter. */
	public static String Author, Keywords, Subject, Title;
	public static Date CreationDate = new Date(), setModDate = new Date();
	/** True: split parts keep the source's own dates instead of CreationDate / setModDate. */
	public static boolean statusCheckBox = true;
	public static boolean passPool = false;
	public static String currentFolderPath;
	public static String destinationPath = System.getProperty("user.home");
	public static final Logger logger = Logger.getLogger("code");

	static final String[] JOBS = { "Bookmarks", "Images", "Text", "Hyperlinks", "Comments", "MetaData",
			"Email Address", "Split" };
	static final String[][] FORMATS = { { "HTML", "TXT", "XML", "PDF", "DOCX", "DOC" }, { "JPG", "PNG", "BMP" },
			{ "TXT", "DOCX", "PDF", "HTML" }, { "HTML", "TXT", "PDF", "DOCX", "DOC" },
			{ "TXT", "DOCX", "PDF", "DOC", "HTML" }, { "TXT", "DOCX", "PDF", "DOC", "HTML" }, { "CSV", "EXCEL" },
			{ "Page range", "Odd pages", "Even pages", "Size (KB)" } };
	/** Index i of this list is page condition i, index 0 is condition 5 (all pages). */
	static final String[] PAGES = { "All pages", "Even pages", "Odd pages", "Page range (e.g. 2-5)",
			"Listed pages (e.g. 1,3)" };

	private File pdfFile;
	private final JLabel fileLabel = new JLabel("No PDF selected");
	private final JLabel outLabel = new JLabel(destinationPath);
	private final JComboBox<String> jobBox = new JComboBox<>(JOBS);
	private final JComboBox<String> formatBox = new JComboBox<>(FORMATS[0]);
	private final JComboBox<String> pagesBox = new JComboBox<>(PAGES);
	private final JTextField pagesField = new JTextField();
	private final JTextField firstField = new JTextField("1"), lastField = new JTextField("0"),
			chunkField = new JTextField("1"), sizeField = new JTextField("100");
	private final JTextField authorField = new JTextField(), titleField = new JTextField(),
			subjectField = new JTextField(), keywordsField = new JTextField();
	private final JCheckBox keepDates = new JCheckBox("Keep the PDF's own dates", true);

	public MainFrame() {
		super(AllData.messageboxtitle + AllData.version + (demo ? " (Demo)" : ""));
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("/128x128.png")));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
		form.setBorder(new EmptyBorder(10, 10, 10, 10));
		form.add(button("Select PDF", e -> choosePdf()));
		form.add(fileLabel);
		form.add(button("Output folder", e -> chooseFolder()));
		form.add(outLabel);
		form.add(new JLabel("Extract / job:"));
		form.add(jobBox);
		form.add(new JLabel("Save as / split mode:"));
		form.add(formatBox);
		form.add(pagesBox);
		form.add(pagesField);
		form.add(new JLabel("Split: first page, last page (0 = end)"));
		form.add(row(firstField, lastField));
		form.add(new JLabel("Split: pages per part, max size (KB)"));
		form.add(row(chunkField, sizeField));
		form.add(new JLabel("Split metadata: author, title"));
		form.add(row(authorField, titleField));
		form.add(new JLabel("Split metadata: subject, keywords"));
		form.add(row(subjectField, keywordsField));
		form.add(new JLabel());
		form.add(keepDates);
		jobBox.addActionListener(e -> {
			formatBox.removeAllItems();
			for (String f : FORMATS[jobBox.getSelectedIndex()])
				formatBox.addItem(f);
		});
		formatBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean sel,
					boolean focus) {
				super.getListCellRendererComponent(list, value, index, sel, focus);
				int k = value == null ? -1 : Arrays.asList(AllData.output_data).indexOf(value.toString().toLowerCase());
				URL icon = k < 0 ? null : MainFrame.class.getResource(AllData.output_img[k]);
				setIcon(icon == null ? null : new ImageIcon(icon));
				return this;
			}
		});
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(button("Password Pool", e -> new PassTable(this).setVisible(true)));
		buttons.add(button("Start", e -> start()));
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}

	private static GradientButton button(String text, java.awt.event.ActionListener action) {
		GradientButton b = new GradientButton(text);
		b.setForeground(Color.WHITE);
		b.setShadowColor(Color.BLACK);
		b.setGradientColor1(AllData.frcolor);
		b.setGradientColor2(AllData.hvrcolor);
		b.setBorderPainted(false);
		b.setFocusPainted(false);
		b.addActionListener(action);
		return b;
	}

	private static JPanel row(Component a, Component b) {
		JPanel p = new JPanel(new GridLayout(1, 2, 4, 0));
		p.add(a);
		p.add(b);
		return p;
	}

	private void choosePdf() {
		JFileChooser jc = new JFileChooser(destinationPath);
		jc.setFileFilter(new FileNameExtensionFilter("PDF Files (*.pdf)", "pdf"));
		if (jc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			pdfFile = jc.getSelectedFile();
			fileLabel.setText(pdfFile.getName());
		}
	}

	private void chooseFolder() {
		JFileChooser jc = new JFileChooser(destinationPath);
		jc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (jc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			destinationPath = jc.getSelectedFile().getAbsolutePath();
			outLabel.setText(destinationPath);
		}
	}

	private void start() {
		if (pdfFile == null) {
			JOptionPane.showMessageDialog(this, "Please select a PDF file.", AllData.messageboxtitle,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (demo)
			JOptionPane.showMessageDialog(this, AllData.demoCondition, AllData.messageboxtitle,
					JOptionPane.INFORMATION_MESSAGE);
		Author = authorField.getText();
		Title = titleField.getText();
		Subject = subjectField.getText();
		Keywords = keywordsField.getText();
		statusCheckBox = keepDates.isSelected();
		String job = (String) jobBox.getSelectedItem(), format = (String) formatBox.getSelectedItem();
		// one entry per field, -1 where a field holds no single number
		int[] split = Arrays.stream(new JTextField[] { firstField, lastField, chunkField, sizeField })
				.mapToInt(f -> numbers(f.getText()).length == 1 ? numbers(f.getText())[0] : -1).toArray();
		boolean bySize = format.equals("Size (KB)");
		if (job.equals("Split") && !format.equals("Odd pages") && !format.equals("Even pages")
				&& Arrays.stream(split, bySize ? 3 : 0, bySize ? 4 : 3).anyMatch(n -> n < 0)) {
			JOptionPane.showMessageDialog(this, "Please fill in all split fields.", AllData.messageboxtitle,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		int cond = pagesBox.getSelectedIndex() == 0 ? 5 : pagesBox.getSelectedIndex();
		LoadingDialog loading = new LoadingDialog();
		LoadingDialog.scanningInProgress = true;
		loading.open(this);
		new SwingWorker<String, Void>() {
			@Override
			protected String doInBackground() throws Exception {
				return runJob(loading, job, format, pdfFile, cond, numbers(pagesField.getText()), split);
			}

			@Override
			protected void done() {
				loading.close();
				LoadingDialog.scanningInProgress = false;
				String msg;
				try {
					msg = get();
				} catch (Exception e) {
					msg = "Error: " + e.getCause();
				}
				JOptionPane.showMessageDialog(MainFrame.this, msg, AllData.messageboxtitle,
						JOptionPane.INFORMATION_MESSAGE);
			}
		}.execute();
	}

	static int[] numbers(String text) {
		return Arrays.stream(text.trim().split("[^0-9]+")).filter(s -> !s.isEmpty()).mapToInt(Integer::parseInt)
				.toArray();
	}

	/**
	 * Runs one job on pdf into destinationPath/<pdf name>. split holds first page, last page, pages
	 * per part and maximum part size in KB. Returns what the job returns, or a message.
	 */
	static String runJob(LoadingDialog loading, String job, String format, File pdf, int cond, int[] pn,
			int[] split) throws IOException {
		String name = pdf.getName().substring(0, pdf.getName().lastIndexOf('.'));
		File folder = new File(destinationPath, name);
		folder.mkdirs();
		currentFolderPath = folder.getAbsolutePath();
		String password = findPassword(pdf);
		if (job.equals("Split")) {
			PdfSplitter splitter = new PdfSplitter();
			String src = pdf.getAbsolutePath();
			int parts = switch (format) {
			case "Odd pages" -> splitter.splitEvenOdd(src, currentFolderPath, password, 0);
			case "Even pages" -> splitter.splitEvenOdd(src, currentFolderPath, password, 1);
			case "Size (KB)" -> splitter.splitBySize(src, currentFolderPath, password, split[3]);
			default -> splitter.Split(src, currentFolderPath, password, split[0], split[1], split[2]);
			};
			return parts + " file(s) saved in " + currentFolderPath;
		}
		File source = pdf;
		if (password != null) {
			// The extractors open the file without a password: they get a decrypted copy.
			File tmp = Files.createTempDirectory("pdfextract").toFile();
			source = new File(tmp, pdf.getName());
			try (PDDocument doc = PDDocument.load(pdf, password, MemoryUsageSetting.setupTempFileOnly())) {
				doc.setAllSecurityToBeRemoved(true);
				doc.save(source);
			}
			tmp.deleteOnExit();
			source.deleteOnExit();
		}
		return switch (job) {
		case "Bookmarks" -> FetchMetaData.ExtractBookmarksFromPDF1(loading, source, format, null, null, cond, name, pn);
		case "Images" -> FetchMetaData.ExtractImageData1(loading, source, format, null, null, cond, name, pn);
		case "Text" -> FetchMetaData.ExtractTextData(loading, source, format, null, null, cond, name, pn);
		case "Hyperlinks" -> FetchMetaData.ExtractHyperlinksFromPDF(loading, source, format, null, null, cond, name, pn);
		case "Comments" -> FetchMetaData.ExtractCommentsFromPDF(loading, source, format, null, null, cond, name, pn);
		case "MetaData" -> FetchMetaData.ExtractMetaFromPDF(loading, source, format, null, null, name);
		case "Email Address" -> FetchMetaData.ExtractMailID(loading, source, format, null, name, null);
		default -> throw new IllegalArgumentException("Unknown job: " + job);
		};
	}

	/**
	 * Returns null when the PDF opens without a password, else the first checked password of the
	 * applied pool that opens it.
	 */
	static String findPassword(File pdf) throws IOException {
		try (PDDocument doc = PDDocument.load(pdf, MemoryUsageSetting.setupTempFileOnly())) {
			return null;
		} catch (InvalidPasswordException e) {
			if (passPool && PassTable.enteredPasswords != null)
				for (Map.Entry<String, Boolean> p : PassTable.enteredPasswords.entrySet()) {
					if (!p.getValue())
						continue;
					try (PDDocument doc = PDDocument.load(pdf, p.getKey(), MemoryUsageSetting.setupTempFileOnly())) {
						return p.getKey();
					} catch (InvalidPasswordException wrong) {
						// try the next one
					}
				}
			throw new IOException("The PDF is password protected: add its password with Password Pool.");
		}
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
	}
}
