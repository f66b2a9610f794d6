/*
 * Wraps a com.lowagie PdfReader around an input stream to read form fields, signatures, document
 * info entries, page text and embedded images, and to write filled-in form values back out.
 * setInput must run first, because it builds the reader that every other method uses. Form fields
 * are loaded once into an insertion-ordered map. writeValue only edits that map, and writeToOutput
 * stamps the stored values onto a copy of the reader, flattening the form if setFlatten asked for
 * it. readValue checks the special names (@imagecount, @image[n] and the PDF info keys) before
 * treating a name as a signature or a form field.
 */
package com.nortetix.scribe;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.TextField;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.types.InputStreamInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.security.SignatureException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;

/**
 * Implements a ScribeModel for a PDF file
 * 
 * @see ScribeModel
 */
public class PdfModel implements ScribeModel {

	private static final Logger log = Logger.getLogger(PdfModel.class.getName());

	/**
	 * Only the "password" entry is read here, in setInput.
	 */
	private Properties properties;

	private PdfReader reader;

	/**
	 * Null until getFormValues first runs; after that it holds field name to value, including
	 * values changed by writeValue.
	 */
	private HashMap<String, String> formValues;

	private InputStreamInfo stream;

	private String name;

	/**
	 * Null until getImageCount has scanned the document once; the count is then reused.
	 */
	private Integer imageCount;

	/**
	 * Passed to the stamper in writeToOutput; with the default false, written forms stay editable.
	 */
	private boolean flatten = false;

	public PdfModel(Properties properties) {
		this.properties = properties;
	}

	@SuppressWarnings("restriction")
	public void setInput(InputStreamInfo stream) throws IOException {
		PluginBridge.initAwt();
		this.stream = stream;
		name = stream.getName();
		if (name == null) {
			name = "file.pdf";
		}
		String password = properties.getProperty("password");
		// A missing or empty "password" property passes null, so the reader opens without a
		// password; otherwise the password is passed as UTF-8 bytes.
		reader = new PdfReader(new RandomAccessFileOrArray(stream.getStream()), password != null && password.length() != 0 ? password.getBytes("UTF-8") : null);
	}

	public List<String> getFieldList() throws FeedbackException {
		// A new list is returned, so callers changing it do not touch the stored map; the order
		// follows the map's insertion order.
		LinkedList<String> list = new LinkedList<String>(getFormValues().keySet());
		return list;
	}

	private List<String> getSignatureNames() {
		if (reader.getAcroFields() != null && reader.getAcroFields().getSignatureNames() != null) {
			return reader.getAcroFields().getSignatureNames();
		}
		return Collections.emptyList();
	}

	private HashMap<String, String> getFormValues() {
		if (formValues == null) {
			formValues = new LinkedHashMap<String, String>();
			AcroFields fields = reader.getAcroFields();
			if (fields != null) {
				HashMap fieldMap = fields.getFields();
				for (Iterator iterator = fieldMap.keySet().iterator(); iterator.hasNext();) {
					String eachKey = (String) iterator.next();
					// Fields with a null or empty name are skipped, so they can never be read or
					// written through this model.
					if (eachKey == null || eachKey.length() == 0) {
						continue;
					}
					formValues.put(eachKey, fields.getField(eachKey));
				}
			}
		}
		return formValues;
	}

	public void close() throws IOException {
		// The null checks let close run safely even when setInput was never called.
		if (stream != null && stream.getStream() != null) {
			stream.getStream().close();
		}
		if (reader != null) {
			reader.close();
		}
	}

	public Object readValue(String name) throws FeedbackException {

		if ("@imagecount".equalsIgnoreCase(name)) {
			try {
				return getImageCount();
			} catch (Exception e) {
				throw new FeedbackException("Could not determine imageCount", e);
			}
		} else if (name.matches("\\@image\\s*\\[[0-9]+\\]")) {
			// The index is the text between the brackets, so "@image [3]" gives 3; matches() is
			// case-sensitive, so "@IMAGE[3]" falls through to field lookup.
			int index = Integer.parseInt(name.substring(name.indexOf('[') + 1, name.indexOf(']')));
			try {
				return getImage(index);
			} catch (Exception e) {
				throw new FeedbackException("Unable to read image at index " + index, e);
			}
		} else if ("PDFTitle".equalsIgnoreCase(name)) {
			return getTitle();
		} else if ("PDFAuthor".equalsIgnoreCase(name)) {
			return getAuthor();
		} else if ("PDFSubject".equalsIgnoreCase(name)) {
			return getSubject();
		} else if ("PDFKeywords".equalsIgnoreCase(name)) {
			return getKeywords();
		} else if ("PDFCreator".equalsIgnoreCase(name)) {
			return getCreator();
		} else if ("PDFProducer".equalsIgnoreCase(name)) {
			return getProducer();
		} else if ("PDFCreationDate".equalsIgnoreCase(name)) {
			return getCreationDate();
		} else if ("PDFModDate".equalsIgnoreCase(name)) {
			return getModDate();
		} else {

			// Signature names are checked before form fields, so for a signature field this
			// returns the signature summary rather than the field value.
			List<String> signatureNames = getSignatureNames();
			if (signatureNames.contains(name)) {
				try {
					return readSignature(name);
				} catch (SignatureException e) {
					throw new FeedbackException("Signature exception for signature field " + name, e);
				}

			}

			// An unknown name throws FeedbackException instead of returning null.
			_checkFieldExists(name);
			return getFormValues().get(name);

		}
	}

	private Object readSignature(String name) throws SignatureException, FeedbackException {

		AcroFields af = reader.getAcroFields();
		boolean coversWholeDocument = af.signatureCoversWholeDocument(name);
		int revision = af.getRevision(name);

		// The result has the form "Revision: 2\nCoversWholeDocument: true".
		return "Revision: " + revision + "\n" + "CoversWholeDocument: " + coversWholeDocument;
	}

	public void writeValue(String name, Object value) throws FeedbackException {
		_checkFieldExists(name);
		// String.valueOf turns a null value into the text "null". Only the in-memory map changes;
		// nothing reaches a PDF until writeToOutput.
		getFormValues().put(name, String.valueOf(value));
	}

	private void _checkFieldExists(String name) throws FeedbackException {
		if (!getFormValues().containsKey(name)) {
			throw new FeedbackException("Unknown field name: " + name);
		}
	}
	
	/**
	 * Decodes the field's first merged widget dictionary into a throwaway TextField to read its
	 * font size; a size of 0 means the font is sized automatically.
	 */
	float getFieldFont(AcroFields acroFields, String fldName) throws IOException, DocumentException {
		AcroFields.Item item = acroFields.getFieldItem(fldName);
		PdfDictionary merged = item.getMerged(0);
		TextField fld = new TextField(null,null,null);
		acroFields.decodeGenericDictionary(merged, fld);
		return fld.getFontSize();
	}

	public void writeToOutput(OutputStream out) throws IOException, FeedbackException {

		// Stamping works on a copy, so later calls still use the original reader.
		PdfReader copy = new PdfReader(reader);
		PdfStamper stamper = null;
		try {
			stamper = new PdfStamper(copy, out);

			stamper.setFormFlattening(flatten);

			AcroFields acroFields = stamper.getAcroFields();
			// If no field was ever read or written, formValues is still null, and the document is
			// copied without setting any field.
			if (formValues != null) {
				for (Iterator iterator = formValues.entrySet().iterator(); iterator.hasNext();) {

					Map.Entry eachEntry = (Map.Entry) iterator.next();

					if (eachEntry.getKey() == null) {
						continue;
					}

					try {
						// The auto-size property is set before setField, so the new appearance is
						// built with it. Any exception here or in setField closes the copy and is
						// rethrown as FeedbackException.
						if (getFieldFont(acroFields, (String) eachEntry.getKey()) == 0) {
							// Keep automatic sizing for fields with a font size of 0
							acroFields.setFieldProperty((String) eachEntry.getKey(), "textsize", new Float(0), null);
						}
						// A null value is written as an empty string.
						boolean didSet = acroFields.setField((String) eachEntry.getKey(), (String) (eachEntry.getValue() == null ? "" : eachEntry.getValue()));
						// A field the form rejects only logs a warning, and the loop goes on.
						if (!didSet) {
							log.log(Level.WARNING, "Could not set the field '" + eachEntry.getKey() + "' to '" + eachEntry.getValue() + "' because the field does not exist in the form");
						}
					} catch (Exception e) {
						String msg = "Could not set the field '" + eachEntry.getKey() + "' to '" + truncate(eachEntry.getValue(), 32) + "'";
						log.log(Level.WARNING, msg, e);
						copy.close();
						throw new FeedbackException(msg, e);
					}

				}
			}

		} catch (DocumentException e) {
			// A DocumentException from creating the stamper or reading its fields is rethrown as
			// an unchecked exception.
			throw new RuntimeException(e);
		}

		try {
			// Closing the stamper is the step that writes the finished PDF to out.
			stamper.close();
		} catch (DocumentException e) {
			log.log(Level.SEVERE, "Could not close stamper", e);
			throw new FeedbackException("Could not close stamper", e);
		}
	}

	private String truncate(Object o, int max) {
		String value = o == null ? null : String.valueOf(o);
		// With max 32, a 40-character value becomes its first 32 characters plus "..."; a value of
		// exactly 32 characters also gets the "...".
		if (value != null && value.length() >= max) {
			return value.substring(0, max) + "...";
		}
		return value;
	}

	public void replaceText(String textToFind, String replacementText) {
		throw new AbstractMethodError("This feature has not been implemented yet.");
	}

	public String getFilename() {
		return name;
	}

	public Reader getText() throws IOException {
		StringBuilder sb = new StringBuilder(8192);
		// Page numbers in the reader start at 1, hence i + 1. A newline is added only once text
		// exists, so empty leading pages add no blank lines.
		for (int i = 0; i < reader.getNumberOfPages(); i++) {
			if (sb.length() != 0) {
				sb.append("\n");
			}
			String text = new PdfTextExtractor(reader).getTextFromPage(i + 1);
			if (text != null) {
				sb.append(text);
			}
		}
		return new StringReader(sb.toString());
	}

	public Reader getIndex() throws IOException {
		return new IndexReader(getText());
	}

	public String getCreator() throws FeedbackException {
		// Each info getter throws FeedbackException when its key is missing from the document info
		// dictionary, instead of returning null.
		HashMap info = reader.getInfo();
		String creator = (String) info.get("Creator");
		if (creator == null) {
			throw new FeedbackException("This document does not contain a 'Creator' entry.");
		}
		return creator;
	}

	public String getCreationDate() throws FeedbackException {
		HashMap info = reader.getInfo();
		String creationDate = (String) info.get("CreationDate");
		if (creationDate == null) {
			throw new FeedbackException("This document does not contain a 'CreationDate' entry.");
		}

		// PdfDate.decode parses the PDF date string, which is then formatted as a short date and
		// time in the default locale.
		final Calendar pdfCreationDate = PdfDate.decode(creationDate);
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(pdfCreationDate.getTime());
	}

	public String getTitle() throws FeedbackException {
		HashMap info = reader.getInfo();
		String creator = (String) info.get("Title");
		if (creator == null) {
			throw new FeedbackException("This document does not contain a 'Title' entry.");
		}
		return creator;
	}

	public String getModDate() throws FeedbackException {
		HashMap info = reader.getInfo();
		String moddate = (String) info.get("ModDate");
		if (moddate == null) {
			throw new FeedbackException("This document does not contain a 'ModDate' entry.");
		}
		final Calendar pdfModDate = PdfDate.decode(moddate);
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(pdfModDate.getTime());
	}

	public String getAuthor() throws FeedbackException {
		HashMap info = reader.getInfo();
		String author = (String) info.get("Author");
		if (author == null) {
			throw new FeedbackException("This document does not contain a 'Author' entry.");
		}
		return author;
	}

	public String getSubject() throws FeedbackException {
		HashMap info = reader.getInfo();
		String subject = (String) info.get("Subject");
		if (subject == null) {
			throw new FeedbackException("This document does not contain a 'Subject' entry.");
		}
		return subject;
	}

	public String getKeywords() throws FeedbackException {
		HashMap info = reader.getInfo();
		String keywords = (String) info.get("Keywords");
		if (keywords == null) {
			throw new FeedbackException("This document does not contain a 'Keywords' entry.");
		}
		return keywords;
	}

	public String getProducer() throws FeedbackException {
		HashMap info = reader.getInfo();
		String producer = (String) info.get("Producer");
		if (producer == null) {
			throw new FeedbackException("This document does not contain a 'Producer' entry.");
		}
		return producer;
	}

	public Object getImage(int n) throws IOException, DataFormatException {
		int tmpCount = 0;
		// Objects are scanned in cross-reference order, and only streams whose /Subtype is /Image
		// are counted, so n is a 0-based position in that order.
		for (int i = 0; i < reader.getXrefSize(); i++) {
			PdfObject pdfobj = reader.getPdfObject(i);
			if ((pdfobj == null) || !pdfobj.isStream()){
				continue;
			}
			
			PdfStream pdfdict = (PdfStream) pdfobj;
			PdfObject pdfsubtype = pdfdict.get(PdfName.SUBTYPE);
			if ((pdfsubtype == null) || !pdfsubtype.toString().equals(PdfName.IMAGE.toString())){
				continue;
			}
			
			// Post-increment compares the count before it is raised, so n = 0 selects the first
			// image found.
			if (!(tmpCount++ == n)) continue;

			// The raw, undecoded stream bytes go to ImageIO, which returns null when none of its
			// readers recognizes the data.
			byte[] barr = PdfReader.getStreamBytesRaw((PRStream) pdfdict);
			return ImageIO.read(new ByteArrayInputStream(barr));

		}
		// Reached when n is negative or not below the total; tmpCount then equals the number of
		// images found.
		throw new IndexOutOfBoundsException("imageIndex: " + n + ", actual imageCount: " + tmpCount);
	}

	public int getImageCount() throws IOException, DataFormatException {
		if (imageCount == null) {
			int tmpCount = 0;
			for (int i = 0; i < reader.getXrefSize(); i++) {
				PdfObject pdfobj = reader.getPdfObject(i);
				if ((pdfobj == null) || !pdfobj.isStream()) {
					continue;
				}

				PdfStream pdfdict = (PdfStream) pdfobj;
				PdfObject pdfsubtype = pdfdict.get(PdfName.SUBTYPE);
				if ((pdfsubtype == null) || !pdfsubtype.toString().equals(PdfName.IMAGE.toString())) {
					continue;
				}

				tmpCount++;
			}
			// Uses the same filter as getImage, so the indexes accepted by getImage run from 0 to
			// this count minus 1.
			imageCount = new Integer(tmpCount);
		}
		return imageCount.intValue();
	}

	/**
	 * Takes effect only for later writeToOutput calls.
	 */
	public void setFlatten(boolean flatten){
		this.flatten = flatten;
	}
}
