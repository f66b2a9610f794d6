/*
 * Opens a Word package from an IOUnit's input stream and reads its parts by exact zip entry name.
 * The main document comes from word/document.xml, or else from the officeDocument relationship in
 * _rels/.rels. Theme, numbering, hyperlinks, images and headers are resolved through
 * word/_rels/document.xml.rels, loaded once and cached. Theme and numbering are also cached after
 * the first successful parse, while styles and headers are parsed again on each call. releaseData
 * closes the zip stream and should be called once all reads are done.
 */
package net.fenlanix.v2007.word.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageUtils;
import net.fenlanix.v2007.util.ZipInputStreamZipEntrySource;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.xhtml.img;
import org.apache.poi.util.IOUtils;
import org.apache.xmlbeans.XmlException;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.ThemeDocument;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumbering;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.DocumentDocument;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.HdrDocument;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.NumberingDocument;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.StylesDocument;

/**
 * 
 * Holds The Content Of WordML document For Improving The Performance of The
 * Library As Word Document Package can have repeated files.
 * 
 */
public class PackageReader {

    /**
     * Set by getWordDoc; setPreviewMode measures this object.
     */
    private DocumentDocument wordDoc;

    private ZipInputStream zipFile = null;

    private IOUnit unit = null;

    /**
     * Cached relationships of the main document; stays null while unreadable, so each later call
     * retries the load.
     */
    private Document relsDoc;

    /**
     * Page size in whatever units callers pass to the setters; this class only stores and returns
     * it.
     */
    private int height, width;

    private CTNumbering numbering;

    private CTOfficeStyleSheet themeDoc;

    private CTStyles styles;

    private ZipInputStreamZipEntrySource ziszes;

    /**
     * Millisecond timestamp at construction, passed to ImageUtils.copyImage with every copied
     * image.
     */
    private String fileId;
    
    /**
     * True only when the main document found at word/document.xml serialises past the size
     * threshold in setPreviewMode.
     */
    private boolean isPreviewMode;

    private static final String OFFICEDOCUMENTTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";

    private static final String NUMBERINGTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering";

    private static final String IMAGETYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";

    private static final String HYPERLINKTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";

    private static final String THEMETYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";

    private static final String HEADERTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/header";

    private static final String RELSPART = "_rels/.rels";

    private static final String WORD_FOLDER = "word";

    private static final String RELSDOCUMENTPART = "_rels/document.xml.rels";

    private static final String TYPEATTR = "Type";

    private static final String TARGETATTR = "Target";

    private static final String IDATTR = "Id";

    private static final String STYLESDOCUMENTPART = "styles.xml";

    /**
     * The package is opened at construction; a failure surfaces as an unchecked
     * IllegalStateException, not a checked one.
     */
    public PackageReader(IOUnit unit) {
        this.unit = unit;
        initFile(unit);
        fileId = System.currentTimeMillis() + "";
    }

    /**
     * If building the entry source fails, the read error is reported as an unchecked exception.
     */
    private void initFile(IOUnit unit) {
        zipFile = new ZipInputStream(unit.getInFileStream());
        try {
            ziszes = new ZipInputStreamZipEntrySource(zipFile);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the document package", e);
        }
    }

    /**
     * Serialises the parsed document into memory and compares size/10 with 300000 using integer
     * division: 3,000,009 bytes gives 300000 and false, 3,000,010 gives 300001 and true. Any IO
     * failure yields false.
     */
    private boolean setPreviewMode() {
        ByteArrayOutputStream bis = new ByteArrayOutputStream();
        try {
            IOUtils.copy(wordDoc.newInputStream(), bis);
            int size = bis.size();
            if (size / 10 <= 300000) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Close errors are ignored, so this can be called in a finally block without masking an
     * earlier exception.
     */
    public void releaseData() {
        try {
            zipFile.close();
        } catch (IOException e) {
        }
    }

    public DocumentDocument getWordDoc() {
        // first try to get the document.xml file by its default path...
        ZipEntry docEntry = getEntry("word/document.xml");
        if (docEntry != null) {
            try {
                wordDoc = DocumentDocument.Factory.parse(ziszes.getInputStream(docEntry));
                // Preview mode is set only on this path; the fallback through _rels/.rels leaves
                // it unchanged.
                isPreviewMode = setPreviewMode();
                return wordDoc;
            } catch (XmlException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ... if this fails read get the path of the main document from the
        // relsDoc:
        ZipEntry entry = getEntry(RELSPART);
        // Fallback: scans package-level relationships for the first officeDocument entry whose
        // target parses.
        try {
            InputStream is = ziszes.getInputStream(entry);
            Document doc = XMLBeansUtil.loadDocument(is);
            @SuppressWarnings("unchecked")
            List<Element> elems = doc.getRootElement().elements();
            for (int count = 0; count < elems.size(); count++) {
                if (elems.get(count) instanceof Element) {
                    Element elem = elems.get(count);
                    Attribute type = elem.attribute(TYPEATTR);
                    if (type != null && OFFICEDOCUMENTTYPE.equals(type.getStringValue())) {
                        // The target is used as the entry name exactly as stored, without the
                        // word/ prefix that other lookups add.
                        ZipEntry wordEntry = getEntry(elem.attribute(TARGETATTR).getStringValue());
                        try {
                            wordDoc = DocumentDocument.Factory.parse(ziszes.getInputStream(wordEntry));
                            return wordDoc;
                        } catch (XmlException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Null when no officeDocument relationship yields a parseable document.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public CTStyles getStylesFile() {
        // Reparses word/styles.xml on every call; any parse or IO error returns null.
        ZipEntry entry = getEntry(WORD_FOLDER + "/" + STYLESDOCUMENTPART);
        try {
            StylesDocument styleDoc = StylesDocument.Factory.parse(ziszes.getInputStream(entry));
            if (styleDoc == null)
                return null;
            styles = styleDoc.getStyles();
            return styles;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the name under the word folder; any exception, including a missing entry, returns
     * null.
     */
    private Document getRelsDocument(String relsDocName) {
        ZipEntry entry = getEntry(WORD_FOLDER + "/" + relsDocName);
        try {
            InputStream is = ziszes.getInputStream(entry);
            return XMLBeansUtil.loadDocument(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Document getDocumentRelsDocument() {
        if (relsDoc != null)
            return relsDoc;
        // Loaded only once successfully; later lookups reuse this parsed tree.
        relsDoc = getRelsDocument(RELSDOCUMENTPART);
        return relsDoc;
    }

    public CTOfficeStyleSheet getTheme() {
        if (themeDoc != null)
            return themeDoc;
        Document doc = getDocumentRelsDocument();
        if (doc == null)
            return null;
        @SuppressWarnings("unchecked")
        List<Element> elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                Element elem = elems.get(count);
                Attribute type = elem.attribute(TYPEATTR);
                if (type != null && THEMETYPE.equals(type.getStringValue())) {
                    ZipEntry wordEntry = getEntry(WORD_FOLDER + "/" + elem.attribute(TARGETATTR).getStringValue());
                    try {
                        ThemeDocument themeDocument = ThemeDocument.Factory.parse(ziszes.getInputStream(wordEntry));
                        // A part that fails to parse, or parses to null, moves the scan on to the
                        // next theme relationship.
                        if (themeDocument == null)
                            continue;
                        themeDoc = themeDocument.getTheme();
                        return themeDoc;
                    } catch (XmlException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public CTNumbering getNumbering() {
        if (numbering != null)
            return numbering;
        // Same scan as getTheme, but for the numbering relationship; the first target that parses
        // is cached and returned.
        Document doc = getDocumentRelsDocument();
        if (doc == null)
            return null;
        @SuppressWarnings("unchecked")
        List<Element> elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                Element elem = elems.get(count);
                Attribute type = elem.attribute(TYPEATTR);
                if (type != null && NUMBERINGTYPE.equals(type.getStringValue())) {
                    ZipEntry wordEntry = getEntry(WORD_FOLDER + "/" + elem.attribute(TARGETATTR).getStringValue());
                    try {
                        NumberingDocument numberingDocument = NumberingDocument.Factory.parse(ziszes
                                .getInputStream(wordEntry));
                        if (numberingDocument == null)
                            continue;
                        numbering = numberingDocument.getNumbering();
                        return numbering;
                    } catch (XmlException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;

    }

    /**
     * 
     * Gets The URL Required For Hyperlink
     * 
     * @param rId
     *                Hyperlink id
     * @return the URL
     */
    public String getHyperlinkForId(String rId) {
        try {
            // A missing relationships file ends in the catch below, so any failure returns null
            // rather than throwing.
            Document doc = getDocumentRelsDocument();
            @SuppressWarnings("unchecked")
            List<Element> elems = doc.getRootElement().elements();
            for (int count = 0; count < elems.size(); count++) {
                if (elems.get(count) instanceof Element) {
                    Element elem = elems.get(count);
                    Attribute type = elem.attribute(TYPEATTR);
                    if (type != null && HYPERLINKTYPE.equals(type.getStringValue())) {
                        // The Target is returned verbatim, so it may be an external URL or a path
                        // inside the package.
                        if (elem.attribute(IDATTR).getStringValue().equals(rId)) {
                            System.runFinalization();
                            return elem.attribute(TARGETATTR).getStringValue();
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 
     * Copies the image referenced by the given relationship id to the output
     * 
     * @param pId
     *                Image relationship id
     * @param params
     *                Document parameters
     * @param width
     *                width of the image
     * @param height
     *                height of the image
     * @param img
     *                The Image element
     * @return the path of the image
     */
    public String getImage(String pId, HashMap params, int width, int height, img img) {
        Document doc = null;
        // Header images use the header's own relationships file: a HEADER_NAME of header1.xml
        // reads word/_rels/header1.xml.rels.
        Boolean isHeader = (Boolean) params.get(IWordConstants.RENDERING_HEADER);
        if (isHeader != null && isHeader.booleanValue()) {
            String headerName = (String) params.get(IWordConstants.HEADER_NAME);
            String headerRelsName = "_rels/" + headerName + ".rels";
            doc = getRelsDocument(headerRelsName);
        } else
            doc = getDocumentRelsDocument();

        if (doc == null)
            return null;
        @SuppressWarnings("unchecked")
        List<Element> elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                Element elem = elems.get(count);
                Attribute type = elem.attribute(TYPEATTR);
                Attribute id = elem.attribute(IDATTR);
                if (type != null && IMAGETYPE.equals(type.getStringValue()) && id != null) {
                    if (id.getStringValue().equals(pId)) {
                        String path = elem.attribute(TARGETATTR).getStringValue();
                        ZipEntry wordEntry = getEntry(WORD_FOLDER + "/" + path);
                        // Keeps only the file name: media/image1.png becomes image1.png.
                        int idx = path.lastIndexOf("/");
                        if (idx != -1)
                            path = path.substring(idx + 1);
                        // The entry source must hand back a ByteArrayInputStream here; available()
                        // then gives the remaining byte count.
                        ByteArrayInputStream is = (ByteArrayInputStream) ziszes.getInputStream(wordEntry);
                        Double _width = new Double(width);
                        Double _height = new Double(height);
                        // large metafiles are copied as they are
                        if ((!path.endsWith(".emf") && !path.endsWith(".wmf")) || is.available() <= 1000000) {
                            // Non-metafiles always go through copyImage, as do .emf or .wmf files
                            // of at most 1,000,000 bytes; a 2,000,000-byte .emf is added unchanged
                            // instead.
                            path = ImageUtils.copyImage(is, path, _width, _height, unit, getFileId(), img);
                            return path;
                        } else {
                            try {
                                // A failed add is printed, and the bare file name is still
                                // returned.
                                FileUtilities.addFile(path, is, unit);
                            } catch (XHTMLConversionException e) {
                                e.printStackTrace();
                            }
                            return path;
                        }
                    }
                }
            }
        }

        // Null when no image relationship carries the requested id.
        return null;
    }

    private String getFileId() {
        return fileId;
    }

    /**
     * 
     * @param path
     *                :the path of the header or footer inside the package
     * @return HdrDocument:An xml schema type for headers and footers
     */
    public HdrDocument getHeaderFooter(String path) {
        // The path is taken relative to the word folder, as returned by getHeaderFooterDocName;
        // parse or IO errors give null.
        ZipEntry wordEntry = getEntry(WORD_FOLDER + "/" + path);
        try {
            HdrDocument hDrDocument = HdrDocument.Factory.parse(ziszes.getInputStream(wordEntry));
            if (hDrDocument == null)
                return null;
            return hDrDocument;
        } catch (XmlException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 
     * @param pId:id
     *                of the header or footer in the document.xml.rels file
     * @return :the path of the header or footer file inside the package
     */
    public String getHeaderFooterDocName(String pId) {
        // Matches only header relationships by Id and returns their Target as stored, relative to
        // word/.
        Document doc = getDocumentRelsDocument();
        if (doc == null)
            return null;
        @SuppressWarnings("unchecked")
        List<Element> elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                Element elem = elems.get(count);
                Attribute type = elem.attribute(TYPEATTR);
                Attribute id = elem.attribute(IDATTR);
                if (type != null && HEADERTYPE.equals(type.getStringValue()) && id != null) {
                    if (id.getStringValue().equals(pId)) {
                        return elem.attribute(TARGETATTR).getStringValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Page dimensions are only stored here; other code sets and reads them.
     */
    public void setPageHeight(int height) {
        this.height = height;
    }

    public void setPageWidth(int width) {
        this.width = width;
    }

    public int getPageHeight() {
        return this.height;
    }

    public int getPageWidth() {
        return this.width;
    }

    public IOUnit getIOUnit() {
        return unit;
    }

    @SuppressWarnings("unchecked")
    private ZipEntry getEntry(String name) {
        // Scans every entry on each call and matches the full name exactly and case-sensitively;
        // the first match wins.
        Enumeration<ZipEntry> enteries = (Enumeration<ZipEntry>) ziszes.getEntries();
        ZipEntry toReturn = null;
        ZipEntry entry = null;
        while (enteries.hasMoreElements()) {
            entry = enteries.nextElement();
            if (entry.getName().equals(name)) {
                toReturn = entry;
                break;
            }
        }
        // Null when no entry has that name; callers pass the result straight to getInputStream.
        return toReturn;
    }
    
    /**
     * Meaningful only after getWordDoc has read word/document.xml; before that it is false.
     */
    public boolean getPreviewMode() {
    	return isPreviewMode;
    }

}
