/*
 * Wraps one PDF for Scribe, reading form fields, signatures, document info entries and embedded
 * images, and writing field values plus page, image and text stamps. setInput must run first
 * because it builds the reader that every other method uses. Field values are loaded once into an
 * ordered map, and writeValue overwrites entries in that map. Function-style writes such as
 * newPage, addImage and addText are only queued as callbacks. writeToOutput stamps a copy of the
 * reader: it runs the callbacks in the order they were added, then sets every cached field value,
 * and closing the stamper emits the finished PDF.
 */
package com.nortetix.scribe;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Jpeg;
import com.lowagie.text.Phrase;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.TextField;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.shared.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.security.SignatureException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;

import sun.misc.BASE64Encoder;

/**
 * This is the model used internally by Scribe to represent a single PDF file.
 *
 */
public class PdfModel implements ScribeModel {
    private static final Logger log = Logger.getLogger(PdfModel.class.getName());
    /**
     * Holds the "password" entry that setInput uses to open encrypted files; setPassword writes to
     * it.
     */
    private Properties properties;
    private PdfReader reader;
    /**
     * Null until the first getFormValues call. After that it maps each field name to its current
     * value, and pending writes are stored here too.
     */
    private HashMap<String, String> formValues;
    private InputStreamInfo stream;
    private String name;
    /**
     * Null until getImageCount runs once; it is not recomputed after that.
     */
    private Integer imageCount;
    /**
     * Passed to setFormFlattening when the output is written.
     */
    private boolean flatten = false;

    /**
     * Operations queued by function writes, run against the stamper in insertion order. Entries
     * are never removed, so a second writeToOutput call runs them again.
     */
    private List<PdfStamperCallback> stamperCallbacks = new ArrayList<PdfStamperCallback>();

    public PdfModel(Properties properties) {
        this.properties = properties;
    }

    @Override
    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        PluginBridge.initAwt();
        this.stream = stream;
        this.name = stream.getName();
        // A stream with no name is reported as "file.pdf".
        if(this.name == null) {
            this.name = "file.pdf";
        }
        // A missing or empty password opens the PDF with no password (null bytes); any other value
        // is sent as UTF-8 bytes.
        String password = this.properties.getProperty("password");
        try {
            this.reader = new PdfReader(
                    new RandomAccessFileOrArray(stream.getStream()),
                    password == null || password.length() == 0 ? null
                            : password.getBytes("UTF-8"));
        } catch (BadPasswordException e) {
            // An encrypted PDF opened with a wrong or absent password becomes a user-facing
            // FeedbackException.
            throw new FeedbackException("PDF Password was incorrect or missing.");
        }
        // The stream is closed once the reader has been built from it.
        stream.getStream().close();
    }

    @Override
    public List<String> getFieldList() throws FeedbackException {
        // Returns a fresh list in the cached map's order, so callers can change it without
        // touching the cache; fields with blank names are not included.
        LinkedList<String> list = new LinkedList<String>(getFormValues().keySet());
        return list;
    }

    /**
     * Returns an empty list when there is no form or no signature, so readValue can call contains
     * without a null check.
     */
    private List<String> getSignatureNames() {
        if (reader.getAcroFields() == null || reader.getAcroFields().getSignatureNames() == null) {
            return Collections.EMPTY_LIST;
        } else {
            return reader.getAcroFields().getSignatureNames();
        }
    }

    private HashMap<String, String> getFormValues() {

        if (formValues == null) {
            formValues = new LinkedHashMap<String, String>();
            AcroFields fields = reader.getAcroFields();
            if (fields != null) {
                HashMap fieldsMap = fields.getFields();
                for (Iterator iterator = fieldsMap.keySet().iterator(); iterator.hasNext();) {

                    // Keys that are null or empty are skipped, so they can never be read or
                    // written by name.
                    String eachKey = (String)iterator.next();
                    if (eachKey == null || eachKey.length() == 0) {
                        continue;
                    }
                    formValues.put(eachKey, fields.getField(eachKey));
                }
            }

        }

        return formValues;
    }

    @Override
    public void close() throws IOException {
        // The input stream was already closed in setInput, so closing it here is a second close.
        if(stream != null && stream.getStream() != null) {
            stream.getStream().close();
        }
        if(this.reader != null) {
            reader.close();
        }
    }

    @Override
    public Object readValue(String name, CaseInsensitiveMap<String> map) throws FeedbackException {
        // Special names are checked before fields and signatures, mostly case-insensitively, so a
        // form field named e.g. "PDFTitle" can't be read through this method.
        if ("@imagecount".equalsIgnoreCase(name)) {
            try {
                return getImageCount();
            } catch (Exception e) {
                throw new FeedbackException("Could not determine imageCount", e);
            }
        } else if (name.matches("\\@image\\s*\\[[0-9]+\\]")) {
            int index = Integer.parseInt(name.substring(name.indexOf('[') + 1, name.indexOf(']')));
            try {
                return getImage(index);
            } catch (Exception e) {
                throw new FeedbackException("Unable to read image at index "  + index, e);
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
        } else if("PDFProducer".equalsIgnoreCase(name)) {
            return getProducer();
        } else if("PDFCreationDate".equalsIgnoreCase(name)) {
            return getCreationDate();
        } else if("PDFModDate".equalsIgnoreCase(name)) {
            return getModDate();
        }

        // Signature names are checked before ordinary fields, so a signature field returns its
        // revision summary instead of a field value.
        List<String> list = getSignatureNames();
        if (list.contains(name)) {
            try {
                return readSignature(name);
            } catch (SignatureException e) {
                throw new FeedbackException("Signature exception for signature field " + name, e);
            }
        }

        // Throws if no document is loaded or the name is not a known field.
        _checkFieldExists(name);
        return getFormValues().get(name);
    }

    /**
     * Builds two lines of text, for example "Revision: 2\nCoversWholeDocument: true".
     */
    private Object readSignature(String name) throws SignatureException, FeedbackException {
        AcroFields af = reader.getAcroFields();
        boolean coversWholeDocument = af.signatureCoversWholeDocument(name);
        int revision = af.getRevision(name);
        return "Revision: " + revision + "\n" +
                "CoversWholeDocument: " + coversWholeDocument;
    }

    @Override
    public void writeValue(String name, Object value, CaseInsensitiveMap<String> parameters) throws FeedbackException {
        // When the name parses as a function expression, the value feeds a queued stamp operation
        // instead of a form field.
        FunctionExpression fn = FunctionExpression.extractIfPossible(name);

        if(fn != null) {
            try {
                handleFunction(fn, value, parameters);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (BadElementException e) {
                throw new RuntimeException(e);
            }

        } else {
            _checkFieldExists(name);

            // store value in the hash map to be written later
            if(value instanceof InputStreamInfo) {
                try {
                    byte[] bytes = IOUtils.inputStreamAsBytes(((InputStreamInfo)value).getStream());
                    String base64Encoded = new BASE64Encoder().encode(bytes);
                    getFormValues().put(name, base64Encoded);
                } catch (IOException e) {
                    throw new FeedbackException("Could not generate base64-encoded string for " + value, e);
                }

            } else {
                // Other values are stored as text through String.valueOf, so a null value is
                // stored as "null".
                getFormValues().put(name, String.valueOf(value));
            }
        }

        // Throw an exception if there is an unknown parameter remaining
        if(!parameters.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): "  + parameters.keySet());
        }
    }

    private void handleFunction(final FunctionExpression fn, final Object value, CaseInsensitiveMap<String> parameters) throws IOException,
            BadElementException, FeedbackException {
        // Every numeric parameter is parsed as an int, so non-numeric text throws
        // NumberFormatException. The defaults are x, y, width and height 0, page 1 and align
        // "left".
        final int x= Integer.parseInt(parameters.removeOrDefault("x", "0"));
        final int yParam = Integer.parseInt(parameters.removeOrDefault("y", "0"));
        final int width = Integer.parseInt(parameters.removeOrDefault("width", "0"));
        final int height = Integer.parseInt(parameters.removeOrDefault("height", "0"));
        final int page = Integer.parseInt(parameters.removeOrDefault("page", "1"));
        final String align = parameters.removeOrDefault("align", "left").toLowerCase();
        float pageHeight = 0;
        try {
            // The height always comes from page 1, whatever page is targeted. If the lookup fails,
            // 792 is used.
            pageHeight = reader.getPageSize(1).getHeight();
        } catch (Exception e) {
            pageHeight = 792;
            log.log(Level.WARNING, "Unable to get page size for page 1, using default of " + pageHeight, e);
        }
        // Converts a top-down y into PDF bottom-up coordinates. For example, a page height of 792
        // and y=100 give 692.
        final float y = pageHeight - yParam;

        if (fn.getName().equalsIgnoreCase("newPage")) {
            stamperCallbacks.add(new PdfStamperCallback() {
                @Override
                public void call(PdfStamper stamper) throws DocumentException {
                    // FIXME check Integer.parse()
                    int newPageNumber = (value == null || "".equals(value)) ? stamper.getReader().getNumberOfPages() + 1 : Integer.parseInt(value.toString());
                    // The new page always takes page 1's size.
                    stamper.insertPage(newPageNumber, stamper.getReader().getPageSize(1));
                }
            });
        } else if (fn.getName().equalsIgnoreCase("addImage")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            RenderedImage valueAsImage;
            if(value instanceof RenderedImage) {
                valueAsImage = (RenderedImage) value;
            } else if(value instanceof InputStreamInfo) {
                // ImageIO.read returns null for formats it has no reader for, which the check
                // below turns into a FeedbackException.
                valueAsImage = ImageIO.read(((InputStreamInfo)value).getStream());
            } else if(value instanceof InputStream) {
                valueAsImage = ImageIO.read((InputStream)value);
            } else if(value instanceof File) {
                valueAsImage = ImageIO.read((File)value);
            } else {
                throw new IllegalArgumentException("Cannot addImage with parameter " + value);
            }
            if(valueAsImage == null) {
                throw new FeedbackException("Cannot addImage, the image format could not be read: " + value);
            }

            // JPEG doesn't support transparency, so we need to flatten the image against a solid background
            if(valueAsImage.getColorModel().getTransparency() != Transparency.OPAQUE) {
                log.log(Level.INFO, "Converting non-opaque image " + valueAsImage + " to opaque before writing jpeg");
                // Paints the image over a white RGB canvas, so transparent pixels come out white.
                BufferedImage bufferedImage = new BufferedImage(valueAsImage.getWidth(), valueAsImage.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = bufferedImage.createGraphics();
                g.setColor(/*background color*/Color.WHITE);
                g.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
                g.drawRenderedImage(valueAsImage, new AffineTransform());
                valueAsImage = bufferedImage;
            }

            // The image is encoded to JPEG once, now, so the queued callback only holds the
            // finished Jpeg element.
            ImageIO.write(valueAsImage, "jpg", baos);
            baos.close();
            final Image image = new Jpeg(baos.toByteArray());
            stamperCallbacks.add(new PdfStamperCallback() {
                @Override
                public void call(PdfStamper stamper) throws DocumentException {
                    // The matrix scales the image to width by height and puts its lower-left
                    // corner at (x, y - height), so the top edge sits at y. For example, y=692 and
                    // height=50 put the bottom at 642.
                    stamper.getOverContent(page).addImage(image, width, 0, 0, height, x, y - height);
                }
            });
            log.log(Level.INFO, "Adding image");
        } else if(fn.getName().equalsIgnoreCase("addText")) {
            // XXX allow setting of font and font size
            log.log(Level.INFO, "Adding text");
            // The align value is checked only when the callback runs, so a bad align fails during
            // writeToOutput, not during writeValue.
            stamperCallbacks.add(new PdfStamperCallback() {
                @Override
                public void call(PdfStamper stamper) throws DocumentException, FeedbackException {
                    PdfContentByte overContent = stamper.getOverContent(page);
                    int alignInt;
                    if("left".equals(align)) {
                        alignInt = Element.ALIGN_LEFT;
                    } else if("right".equalsIgnoreCase(align)) {
                        alignInt = Element.ALIGN_RIGHT;
                                } else if("center".equalsIgnoreCase(align)) {
                        alignInt = Element.ALIGN_CENTER;
                    } else {
                        throw new FeedbackException("Unknown align parameter: " + align);
                    }
                    // Places the text's baseline at (x, y) with no rotation. value.toString() runs
                    // at write time, so a null value fails there.
                    ColumnText.showTextAligned(overContent, alignInt, new Phrase(value.toString()), x, y, 0);
                }
            });
        } else {
            throw new FeedbackException("Unknown function " + fn.getName());
        }
    }

    private void _checkFieldExists(String name) throws FeedbackException {
        if (reader == null) {
            throw new FeedbackException("You must load a document first using ScribeDocLoad(myPdf)");
        }
        if (!getFormValues().containsKey(name)) {
            throw new FeedbackException("Unknown field name: " + name);
        }
    }

    /**
     * Reads the font size of the given field by decoding its merged dictionary the way AcroFields does.
     */
    float getFieldFont(AcroFields acroFields, String fldName) throws IOException, DocumentException {
        // Reads the first widget's merged dictionary and decodes it into a throwaway TextField
        // only to get its font size; 0 means auto-size.
        AcroFields.Item item = acroFields.getFieldItem(fldName);
        PdfDictionary merged = item.getMerged(0);
        TextField fld = new TextField(null, null, null);
        acroFields.decodeGenericDictionary(merged, fld);
        return fld.getFontSize();
    }

    @Override
    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        PdfStamper stamper = null;
        // Stamping works on a copy, so the loaded reader stays unchanged and can still serve reads
        // and later writes.
        PdfReader copy = new PdfReader(reader);
        try {
            stamper = new PdfStamper(copy, out);
            stamper.setFormFlattening(flatten);

            // The password keys are removed from the map. If only password="s" is given, the user
            // password becomes a random UUID and the owner password becomes "s". With no keys at
            // all, both stay null and no encryption is applied.
            String password = map.remove("password");
            String userPassword = map.remove("userPassword");
            if(userPassword == null) {
                userPassword = StringUtils.isEmpty(password) ? null : UUID.randomUUID().toString();
            }
            String ownerPassword = map.remove("ownerPassword");
            if(ownerPassword == null) {
                ownerPassword = password;
            }
            if(!StringUtils.isEmpty(userPassword) || !StringUtils.isEmpty(ownerPassword)) {
                // Passwords are converted with the platform default charset, and printing is the
                // only permission granted.
                stamper.setEncryption(userPassword == null ? null : userPassword.getBytes(), ownerPassword == null ? null
                        : ownerPassword.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.STANDARD_ENCRYPTION_128);
            }

            // Callbacks run before fields are filled and in queue order, so a page number used by
            // a later addImage or addText refers to the document after earlier newPage inserts.
            for (PdfStamperCallback stamperCallback : stamperCallbacks) {
                stamperCallback.call(stamper);
            }

            AcroFields acroFields = stamper.getAcroFields();
            // A null cache means no field was ever read or written, so the form is left as it is.
            if (formValues != null) {
                for (Object o : formValues.entrySet()) {
                    Map.Entry eachEntry = (Map.Entry)o;
                    if (eachEntry.getKey() == null) {
                        // no point stalling here if for whatever reason the key is null
                        continue;
                    }
                    try {
                        // fields with a font size of 0 are set to auto-size
                        if(getFieldFont(acroFields, (String)eachEntry.getKey()) == 0) {
                            acroFields.setFieldProperty((String)eachEntry.getKey(), "textsize", new Float(0), null);
                        }
                        // Every cached field is written back, including unchanged values read from
                        // the file; null values become empty strings.
                        boolean didSet = acroFields.setField((String)eachEntry.getKey(), (String)(String)(eachEntry.getValue() == null ? "" : eachEntry.getValue()));
                        if(!didSet) {
                            log.log(Level.WARNING, "Could not set the field '" + eachEntry.getKey() + "' to '" + eachEntry.getValue() + "' because the field does not exist in the form");
                        }
                    } catch (Exception e) {
                        String msg = "Could not set the field '" + eachEntry.getKey() + "' to '" + truncate(eachEntry.getValue(), 32) + "'";
                        log.log(Level.WARNING, msg, e);
                        // The first failing field closes the copy and stops the write; the message
                        // shows at most 32 characters of the value.
                        copy.close();
                        throw new FeedbackException(msg, e);
                    }
                }
            }

            
        } catch (DocumentException e) {
            // DocumentException is rethrown unchecked.
            throw new RuntimeException(e);
        }

        try {
            // Closing the stamper is what writes the finished PDF to out. A failure here is
            // logged and thrown.
            stamper.close();
        } catch (DocumentException e) {
            log.log(Level.SEVERE, "Could not close stamper", e);
            throw new FeedbackException("Could not close stamper", e);
        }
    }

    private String truncate(Object o, int max) {
        String value = o == null ? null : String.valueOf(o);
        // A 40-character value, for example, becomes its first 32 characters followed by "...".
        if(value != null && value.length() >= max) {
            return value.substring(0, max) + "...";
        } else {
            return value;
        }
    }

    @Override
    public void replaceText(String textToFind, Object replacementText) {
        throw new AbstractMethodError("This feature has not been implemented yet.");
    }

    @Override
    public String getFilename() {
        return name;
    }

    @Override
    public Reader getText() throws IOException {
        StringBuilder sb = new StringBuilder(8192);
        // Pages are numbered from 1, hence i + 1. A newline goes before each later page only once
        // some text exists, so leading empty pages add no blank lines.
        for(int i = 0; i < reader.getNumberOfPages(); i++) {
            if(sb.length() != 0) {
                sb.append("\n");
            }
            String text = new PdfTextExtractor(reader).getTextFromPage(i + 1);
            if(text != null) {
                sb.append(text);
            }
        }
        return new StringReader(sb.toString());
    }

    @Override
    public Reader getIndex() throws IOException {
        return new IndexReader(getText());
    }

    /**
     * Each info getter reads one entry from the document info dictionary and throws
     * FeedbackException when it is absent, instead of returning null.
     */
    public String getCreator() throws FeedbackException {
        HashMap info = reader.getInfo();
        String creator = (String) info.get("Creator");
        if (creator == null) {
            throw new FeedbackException("This document does not contain a 'Creator' entry.");
        } else {
            return creator;
        }
    }

    public String getCreationDate() throws FeedbackException {
        HashMap info = reader.getInfo();
        String creationDate = (String) info.get("CreationDate");
        if (creationDate == null) {
            throw new FeedbackException("This document does not contain a 'CreationDate' entry.");
        } else {
            // Decodes the PDF date string, then formats it in the default locale's short date-time
            // style.
            Calendar pdfCreationDate = PdfDate.decode(creationDate);

            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(pdfCreationDate.getTime());
        }
    }
    public String getTitle() throws FeedbackException {
        HashMap info = reader.getInfo();
        String creator = (String) info.get("Title");
        if (creator == null) {
            throw new FeedbackException("This document does not contain a 'Title' entry.");
        } else {
            return creator;
        }
    }

    public String getModDate() throws FeedbackException {
        HashMap info = reader.getInfo();
        String moddate = (String) info.get("ModDate");
        if (moddate == null) {
            throw new FeedbackException("This document does not contain a 'ModDate' entry.");
        } else {
            // Decoded and formatted the same way as the creation date.
            Calendar pdfModDate = PdfDate.decode(moddate);

            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(pdfModDate.getTime());
        }
    }
    public String getAuthor() throws FeedbackException {
        HashMap info = reader.getInfo();
        String author = (String) info.get("Author");
        if (author == null) {
            throw new FeedbackException("This document does not contain a 'Author' entry.");
        } else {
            return author;
        }
    }
    public String getSubject() throws FeedbackException {
        HashMap info = reader.getInfo();
        String subject = (String) info.get("Subject");
        if (subject == null) {
            throw new FeedbackException("This document does not contain a 'Subject' entry.");
        } else {
            return subject;
        }
    }
    public String getKeywords() throws FeedbackException {
        HashMap info = reader.getInfo();
        String keywords = (String) info.get("Keywords");
        if (keywords == null) {
            throw new FeedbackException("This document does not contain a 'Keywords' entry.");
        } else {
            return keywords;
        }
    }
    public String getProducer() throws FeedbackException {
        HashMap info = reader.getInfo();
        String producer = (String) info.get("Producer");
        if (producer == null) {
            throw new FeedbackException("This document does not contain a 'Producer' entry.");
        } else {
            return producer;
        }
    }

    /**
     * Scans objects in xref order and counts streams whose Subtype is Image; the nth one, counting
     * from 0, is decoded from its raw bytes through ImageIO, which gives null for formats it can't
     * read. An index past the end throws and reports how many images were found. Nothing is
     * cached, so each call rescans.
     */
    public Object getImage(int n) throws IOException, DataFormatException {
        PdfObject pdfobj;
        PdfStream pdfdict;
        int tmpCount = 0;

        for (int i = 0; i < reader.getXrefSize(); i++) {
            pdfobj = reader.getPdfObject(i);

            if (pdfobj != null && pdfobj.isStream()) {
                pdfdict = (PdfStream)pdfobj;
                PdfObject pdfsubtype = pdfdict.get(PdfName.SUBTYPE);

                if (pdfsubtype != null && pdfsubtype.toString().equals(PdfName.IMAGE.toString())) {
                    if(tmpCount++ == n) {
                        byte[] barr = PdfReader.getStreamBytesRaw((PRStream)pdfdict);
                        return ImageIO.read(new ByteArrayInputStream(barr));
                    }
                }
            }
        }
        throw new IndexOutOfBoundsException("imageIndex: " + n + ", actual imageCount: " + tmpCount);
    }

    /**
     * Counts with the same scan as getImage, once, and then returns the cached count.
     */
    public int getImageCount() throws IOException, DataFormatException {
        PdfObject pdfobj;
        PdfStream pdfdict;
        int tmpCount = 0;

        if(imageCount == null) {
            for (int i = 0; i < reader.getXrefSize(); i++) {
                pdfobj = reader.getPdfObject(i);

                if (pdfobj != null && pdfobj.isStream()) {
                    pdfdict = (PdfStream)pdfobj;
                    PdfObject pdfsubtype = pdfdict.get(PdfName.SUBTYPE);

                    if (pdfsubtype != null && pdfsubtype.toString().equals(PdfName.IMAGE.toString())) {
                        ++tmpCount;
                    }
                }
            }
            imageCount = new Integer(tmpCount);
        }
        return imageCount;
    }

    public void setFlatten(boolean flatten) {
        this.flatten = flatten;
    }

    /**
     * The password is read only in setInput, so it must be set before input is loaded.
     */
    public void setPassword(String password) {
        this.properties.put("password", password);
    }

    /**
     * A deferred operation on the stamper, run during writeToOutput.
     */
    private static interface PdfStamperCallback {
        void call(PdfStamper stamper) throws DocumentException, FeedbackException;
    }

}
