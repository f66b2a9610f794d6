package net.fenlanix.v2007.ppt.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageUtils;
import net.fenlanix.v2007.ppt.model.PresentationProps;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;
import net.fenlanix.v2007.util.ZipInputStreamZipEntrySource;

import org.apache.ecs.xhtml.img;
import org.apache.xmlbeans.XmlException;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.ThemeDocument;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlide;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideLayout;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.PresentationDocument;
import org.openxmlformats.schemas.presentationml.x2006.main.SldDocument;
import org.openxmlformats.schemas.presentationml.x2006.main.SldLayoutDocument;
import org.openxmlformats.schemas.presentationml.x2006.main.SldMasterDocument;

/**
 * PackageReader to read concrete zip package.
 *
 * This class reads files from the zip package. Some of the looked up data
 * (slide locations, layouts, masters, themes) is cached in {@link HashMap}s.
 *
 */
public class PackageReader {

    /** the document type under which we could retireve the ppt document */
    private static final String OFFICEDOCUMENTTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
    /**
     * Each relationship type is compared exactly with the Type attribute of a relationship
     * element.
     */
    private static final String SLIDETYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";
    private static final String SLIDEMASTERTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";
    private static final String SLIDELAYOUTTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";
    private static final String THEMETYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
    private static final String IMAGETYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
    private static final String HYPERLINKTYPE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
    private static final String OLEOBJECT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject";

    /** the package relationship part */
    private static final String RELSPART = "_rels/.rels";

    /**
     * Folder that slide, layout, master, theme and image paths are resolved against.
     */
    private static final String PPT_FOLDER = "ppt";

    /** the relationship document for source document */
    private static final String RELSDOCUMENTPART = "_rels/presentation.xml.rels";

    /** the attribute names associated with the available relationships */
    private static final String TYPEATTR = "Type";
    private static final String TARGETATTR = "Target";
    private static final String IDATTR = "Id";

    /** the input zip file which holds the necessary input data for conversion */
    private ZipInputStream zipFile = null;

    /** the input details associated with the zip document */
    private IOUnit ioUnit = null;

    /** the relationship details */
    private Document relsDoc;

    /** the document width and height of the response document */
    private int height;
    private int width;

    /**
     * defines a hashmap which can contain the style sheets associated with the
     * ppt slides. The hashmap can hold the details based on slide ids
     */
    private HashMap<String, CTOfficeStyleSheet> styleSheets = new HashMap<String, CTOfficeStyleSheet>();

    /**
     * the mapping between the slides and their master details
     */
    private HashMap<String, CTSlideMaster> slideMasters = new HashMap<String, CTSlideMaster>();
    /**
     * Keyed by slide relationship id as given by the caller.
     */
    private HashMap<String, CTSlideLayout> slideLayouts = new HashMap<String, CTSlideLayout>();
    /**
     * Keyed by slide relationship id. Values are locations relative to the ppt folder.
     */
    private HashMap<String, String> slideLocs = new HashMap<String, String>();
    /**
     * Keyed by slide location. Values are layout locations that begin with "/".
     */
    private HashMap<String, String> layoutSlideMap = new HashMap<String, String>();

    /**
     * the zip entry document source
     */
    private ZipInputStreamZipEntrySource ziszes;

    /** the file ID */
    private String fileId;

    /** the mode of preview */
    private boolean isPreviewMode;

    public PackageReader(final IOUnit unit) throws XHTMLConversionException {
        this.ioUnit = unit;
        try {
            this.initFile(this.ioUnit);
            // The id is the creation time in milliseconds. It is only handed out while preview
            // mode is on.
            this.fileId = System.currentTimeMillis() + "";
        } catch (final XHTMLConversionException ex) {
            throw ex;
        }
    }

    /**
     * initializes the input file
     */
    private void initFile(final IOUnit unit) throws XHTMLConversionException {
        // Later part reads go through ziszes. zipFile is kept so that releaseData can close it.
        this.zipFile = new ZipInputStream(unit.getInFileStream());
        try {
            this.ziszes = new ZipInputStreamZipEntrySource(this.zipFile);
        } catch (final IOException ex) {
            throw new XHTMLConversionException("Reading Document Contents Failed", ex);
        }
    }

    /** closes the input zip stream */
    public void releaseData() {
        try {
            // Closing the ZipInputStream also closes the stream obtained from the IOUnit. Failures
            // on close are ignored.
            this.zipFile.close();
        } catch (final IOException e) {
        }
    }

    /**
     * Holds the last document parsed by getPresentationDoc. It stays null until that succeeds.
     */
    private PresentationDocument pptDoc;

    /**
     * retrieves the presentationdocument from given package. Firstly check it
     * directly from zip entry model. If it does not exists then refer
     * .rels/.rels file to get the location of presenatation document.
     * 
     * @return PresentationDocument
     */
    public PresentationDocument getPresentationDoc() {
        // The usual location is tried first. A parse failure here falls through to the lookup
        // through _rels/.rels rather than returning.
        final ZipEntry entry = this.getEntry("ppt/presentation.xml");

        if (entry != null) {
            try {
                pptDoc = PresentationDocument.Factory.parse(this.ziszes.getInputStream(entry));
                return pptDoc;
            } catch (final XmlException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        final ZipEntry zipentry = this.getEntry(RELSPART);

        try {
            final InputStream is = this.ziszes.getInputStream(zipentry);
            final Document doc = XMLBeansUtil.loadDocument(is);
            final List elems = doc.getRootElement().elements();
            for (int count = 0; count < elems.size(); count++) {
                if (elems.get(count) instanceof Element) {
                    final Element elem = (Element) elems.get(count);
                    final Attribute type = elem.attribute(TYPEATTR);
                    if (type != null && OFFICEDOCUMENTTYPE.equals(type.getStringValue())) {//Attribute is office document type, the locate the ppt part
                        // The Target is used as an entry name exactly as written. getEntry
                        // compares with equals, so it must match a zip entry name character for
                        // character.
                        final ZipEntry pptEntry = this.getEntry(elem.attribute(TARGETATTR).getStringValue());
                        try {
                            // Only XmlException is caught here; that case moves on to the next
                            // officeDocument relationship. An IOException ends the whole scan
                            // through the outer catch and yields null.
                            pptDoc = PresentationDocument.Factory.parse(this.ziszes.getInputStream(pptEntry));
                            return pptDoc;
                        } catch (final XmlException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // null is returned when neither the direct entry nor any officeDocument relationship
        // produced a parsed document.
        return null;
    }

    public Document getRelsDocument() throws XHTMLConversionException {
        // Parsed once and then reused. The lookups below reparse ppt/_rels/presentation.xml.rels
        // on each call instead of using this copy.
        if (this.relsDoc != null) {
            return this.relsDoc;
        }
        // This builds "ppt/_rels/presentation.xml.rels".
        final ZipEntry entry = this.getEntry(PPT_FOLDER + '/' + RELSDOCUMENTPART);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        this.relsDoc = doc;
        return this.relsDoc;
    }

    /**
     * sets the page size of the slide document into it's data properties.
     * 
     * @param height
     *            slide's height
     */
    public void setPageHeight(final int height) {
        // Only stored for callers; the lookups in this class never read it.
        this.height = height;
    }

    /**
     * sets the page width of the slide document into it's data properties.
     * 
     * @param width
     *            slide's width
     */
    public void setPageWidth(final int width) {
        this.width = width;
    }

    /**
     * the page height of the slide
     */
    public int getPageHeight() {
        return this.height;
    }

    /**
     * the page width of the slide
     */
    public int getPageWidth() {
        return this.width;
    }

    /**
     * the input details associated with the zip document
     */
    public IOUnit getIOUnit() {
        return this.ioUnit;
    }

    /**
     * retrieves the location of the slide with the given relationship id from
     * the presentation relationship part.
     * 
     * @param rId
     * @return String the slide location
     */
    public String getSlideLocation(final String rId) {
        // Lookups that find nothing return null and are not cached, so they rescan the rels part
        // on every call.
        if (this.slideLocs.get(rId) != null) {
            return this.slideLocs.get(rId);
        }
        String slideLoc = null;
        final ZipEntry entry = this.getEntry("ppt/_rels/presentation.xml.rels");
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                if (type != null && SLIDETYPE.equals(type.getStringValue())) {
                    // A slide relationship whose type matches must carry an Id attribute, as it is
                    // dereferenced here.
                    if (elem.attribute(IDATTR).getStringValue().equals(rId)) {
                        slideLoc = elem.attribute(TARGETATTR).getStringValue();
                        // The location is cached only when the relationship has a Target value.
                        if (slideLoc != null) {
                            this.slideLocs.put(rId, slideLoc);
                            return slideLoc;
                        }
                    }
                }
            }
        }
        return slideLoc;
    }

    /**
     * retrieves the CTSlide for given slide id. Firstly get the slide location
     * then get the CTSlide by parsing via that slide location.
     * 
     * @param rId
     *            slide Id
     * @return CTSlide slide object
     */
    public CTSlide getSlideForId(final String rId) {
        try {
            String slideLoc = this.getSlideLocation(rId);
            // Slide targets in presentation.xml.rels are relative to the ppt folder, e.g.
            // "slides/slide1.xml", hence the "ppt/" prefix.
            final ZipEntry slideEntry = this.getEntry("ppt/" + slideLoc);
            final SldDocument slideDoc = SldDocument.Factory.parse(this.ziszes.getInputStream(slideEntry));
            return slideDoc.getSld();
        } catch (final XmlException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Retrieves the slide master of any given slide id.
     * 
     * @param rId
     *            String the id of the slide master slide
     * @return CTSlideMaster slide object
     */
    public CTSlideMaster getMasterSlideForId(final String rId) {
        try {
            // rId here is a master relationship id from presentation.xml.rels. It is not a slide
            // id; getMasterForSlide reaches the master through the slide's layout instead.
            final String slideLoc = this.getSlideMasterLoc(rId);
            final ZipEntry slideEntry = this.getEntry("ppt/" + slideLoc);
            final SldMasterDocument slideMasterDoc = SldMasterDocument.Factory.parse(this.ziszes.getInputStream(slideEntry));
            return slideMasterDoc.getSldMaster();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final XmlException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * returns the slide master location.
     * 
     * @param rId
     *            the id of slide for which you want to retrieve the location
     * @return String the location of the xml
     * @throws IOException
     */
    private String getSlideMasterLoc(final String rId) throws IOException {
        // There is no early return, so when several master relationships share the Id, the last
        // one wins. Results are not cached.
        String slideLoc = null;
        final ZipEntry entry = this.getEntry("ppt/_rels/presentation.xml.rels");
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                if (type != null && SLIDEMASTERTYPE.equals(type.getStringValue())) {
                    if (elem.attribute(IDATTR).getStringValue().equals(rId)) {
                        slideLoc = elem.attribute(TARGETATTR).getStringValue();
                    }
                }
            }
        }
        return slideLoc;
    }

    /**
     * returns the slide layout location.
     * 
     * @param slideLoc
     *            the location of the slide
     * @return String the location of the xml
     */
    private String getLayoutSlideLocation(final String slideLoc) {
        if (this.layoutSlideMap.get(slideLoc) != null) {
            return this.layoutSlideMap.get(slideLoc);
        }
        // The location is split on "/". "slides/slide1.xml" and "/slideLayouts/slideLayout1.xml"
        // both yield a folder and a file name, because StringTokenizer skips a leading delimiter.
        // Only the first two tokens are used, so a deeper path loses its remaining segments.
        final StringTokenizer st = new StringTokenizer(slideLoc, "/");
        final String folderName = st.nextToken();
        final String slideName = st.nextToken();
        // For example, "slides/slide1.xml" becomes "ppt/slides/_rels/slide1.xml.rels".
        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                // The first layout relationship of the slide is taken, and its result is cached
                // per slide location.
                if (type != null && SLIDELAYOUTTYPE.equals(type.getStringValue())) {
                    String target = elem.attribute(TARGETATTR).getStringValue();
                    // The relationship target is cut at its first "/", so
                    // "../slideLayouts/slideLayout1.xml" becomes "/slideLayouts/slideLayout1.xml".
                    // Callers then prepend "ppt" with no slash. A target without "/" makes indexOf
                    // return -1, and substring then throws.
                    target = target.substring(target.indexOf("/"));
                    this.layoutSlideMap.put(slideLoc, target);
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * retrieves the layout for the given slide id from the slide layout part
     */
    public CTSlideLayout getLayoutForSlide(final String slideId) {
        if (this.slideLayouts.get(slideId) != null) {
            return this.slideLayouts.get(slideId);
        }
        String slideLoc = null;
        try {
            slideLoc = this.getSlideLocation(slideId);
            final String target = this.getLayoutSlideLocation(slideLoc);
            // target already starts with "/" (see getLayoutSlideLocation), so "ppt" is joined
            // without a separator.
            final ZipEntry slideLayoutEntry = this.getEntry("ppt" + target);
            final SldLayoutDocument sldLayoutDocument = SldLayoutDocument.Factory.parse(this.ziszes.getInputStream(slideLayoutEntry));
            this.slideLayouts.put(slideId, sldLayoutDocument.getSldLayout());
            return sldLayoutDocument.getSldLayout();
        } catch (final IOException e) {
            e.printStackTrace();

        } catch (final XmlException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * returns the slide master location.
     * 
     * @param slideLayoutLoc
     *            the location of the layout
     * @return String the location of the xml
     */
    private String getMasterSlideLocation(final String slideLayoutLoc) {
        final StringTokenizer st = new StringTokenizer(slideLayoutLoc, "/");
        final String folderName = st.nextToken();
        final String layoutName = st.nextToken();
        final String path = "ppt/" + folderName + "/_rels/" + layoutName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                // The first slideMaster relationship of the layout is taken. Nothing is cached
                // here, so each call rereads the layout rels.
                if (type != null && SLIDEMASTERTYPE.equals(type.getStringValue())) {
                    String target = elem.attribute(TARGETATTR).getStringValue();
                    target = target.substring(target.indexOf("/"));
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * retrieves the slide master for the given slide id via its layout
     */
    public CTSlideMaster getMasterForSlide(String slideId) {
        slideId = slideId.trim();
        // Only this cache is keyed by the trimmed id. The location lookups below also receive the
        // trimmed id, while the other caches use ids as given.
        if (this.slideMasters.containsKey(slideId)) {
            return this.slideMasters.get(slideId);
        }
        String slideLoc = null;
        try {
            slideLoc = this.getSlideLocation(slideId);
            final String layoutLoc = this.getLayoutSlideLocation(slideLoc);
            final String masterLoc = this.getMasterSlideLocation(layoutLoc);
            final ZipEntry slideMasterEntry = this.getEntry("ppt" + masterLoc);
            final SldMasterDocument masterDocument = SldMasterDocument.Factory.parse(this.ziszes.getInputStream(slideMasterEntry));
            this.slideMasters.put(slideId, masterDocument.getSldMaster());
            return masterDocument.getSldMaster();
        } catch (final IOException e) {
            e.printStackTrace();

        } catch (final XmlException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * retrieves the theme for the given slide id from the theme part of its
     * slide master
     */
    public CTOfficeStyleSheet getThemeForSlide(final String slideId) {
        if (this.styleSheets.get(slideId) != null) {
            return this.styleSheets.get(slideId);
        }
        String slideLoc = null;
        try {
            slideLoc = this.getSlideLocation(slideId);
            final String layoutLoc = this.getLayoutSlideLocation(slideLoc);
            final String masterLoc = this.getMasterSlideLocation(layoutLoc);
            // now get the theme location
            final StringTokenizer st = new StringTokenizer(masterLoc, "/");
            final String folderName = st.nextToken();
            final String masterName = st.nextToken();
            final String path = "ppt/" + folderName + "/_rels/" + masterName + ".rels";
            final ZipEntry entry = this.getEntry(path);
            final InputStream is = this.ziszes.getInputStream(entry);
            final Document doc = XMLBeansUtil.loadDocument(is);
            final List elems = doc.getRootElement().elements();
            for (int count = 0; count < elems.size(); count++) {
                if (elems.get(count) instanceof Element) {
                    final Element elem = (Element) elems.get(count);
                    final Attribute type = elem.attribute(TYPEATTR);
                    if (type != null && THEMETYPE.equals(type.getStringValue())) {
                        String target = elem.attribute(TARGETATTR).getStringValue();
                        target = target.substring(target.indexOf("/"));
                        final ZipEntry slideThemeEntry = this.getEntry("ppt" + target);
                        final ThemeDocument themeDocument = ThemeDocument.Factory.parse(this.ziszes.getInputStream(slideThemeEntry));
                        // Only a successfully parsed theme is cached. Failures return null and are
                        // retried on the next call.
                        this.styleSheets.put(slideId, themeDocument.getTheme());
                        return themeDocument.getTheme();
                    }
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();

        } catch (final XmlException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 
     * Retrieves an image from the slide layout.
     * 
     * @param picId
     *            the id of the img.
     * @param width
     *            the width of the image
     * @param height
     *            the height of the element.
     * @param img
     *            the image to be rendered.
     * @return String the location of the image copies in the concrete folder.
     * @throws XHTMLConversionException
     */
    public String getImageFromLayout(final String slideId, final String picId, final HashMap params, final int width, final int height, final img img)
            throws XHTMLConversionException {
        // The layout location is handed to getImage as its slideLoc. From there, the RENDERING_*
        // flags in params decide which rels part is read.
        final String slideLayoutLoc = this.getLayoutSlideLocation(this.getSlideLocation(slideId));
        return this.getImage(slideLayoutLoc, picId, params, width, height, img);
    }

    /**
     * 
     * Retrieves an image from the slide, its layout or its master.
     * 
     * @param picId
     *            the id of the img.
     * @param width
     *            the width of the image
     * @param height
     *            the height of the element.
     * @param img
     *            the image to be rendered.
     * @return String the location of the image copies in the concrete folder.
     */
    public String getImage(final String slideLoc, final String picId, final HashMap params, final long width, final long height, final img img) {
        StringTokenizer st = null;
        // If both flags are set, RENDERING_MASTER wins. If both are absent or false, the
        // relationships of the given location itself are read.
        final Boolean masterFlag = (Boolean) params.get("RENDERING_MASTER");
        final Boolean layoutFlag = (Boolean) params.get("RENDERING_LAYOUT");
        if (masterFlag != null && masterFlag) {
            final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
            final String masterSlideLoc = this.getMasterSlideLocation(slideLayoutLoc);
            st = new StringTokenizer(masterSlideLoc, "/");
        } else if (layoutFlag != null && layoutFlag) {
            final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
            st = new StringTokenizer(slideLayoutLoc, "/");
        } else {
            st = new StringTokenizer(slideLoc, "/");
        }

        final String folderName = st.nextToken();
        final String slideName = st.nextToken();

        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                final Attribute id = elem.attribute(IDATTR);
                // The type is tested first. Once it matches, every image relationship must carry
                // an Id, since id is dereferenced. Ids are compared ignoring case.
                if (type != null && IMAGETYPE.equals(type.getStringValue()) && id.getValue().equalsIgnoreCase(picId)) {
                    String target = elem.attribute(TARGETATTR).getStringValue();
                    target = target.substring(target.indexOf("/"), target.length());
                    final ZipEntry wordEntry = this.getEntry("ppt" + target);
                    if (path.lastIndexOf("/") != -1) {
                        path.substring(path.lastIndexOf("/") + 1);
                    }

                    final InputStream imgis = this.ziszes.getInputStream(wordEntry);
                    // The long sizes are boxed as Double for ImageUtils.copyImage.
                    final Double doubleWidth = new Double(width);
                    final Double doubleHeight = new Double(height);
                    // Only the part after the last "/" is kept as the output name, e.g.
                    // "/media/image1.png" becomes "image1.png". A name without "/" is kept whole.
                    target = target.substring(target.lastIndexOf("/") + 1, target.length());

                    // A backslash, "." or ".." can still survive the cut above. Such names are
                    // refused here, so copyImage never receives a name with a folder part.
                    if (!this.isPlainFileName(target)) {
                        return null;
                    }

                    return ImageUtils.copyImage(imgis, target, doubleWidth, doubleHeight, this.ioUnit, this.getFileId(), img);
                }
            }
        }
        return null;
    }

    /**
     * returns the file id, only in preview mode
     * 
     * @return String the file id
     */
    private String getFileId() {
        // Outside preview mode, copyImage receives a null file id.
        if (this.isPreviewMode) {
            return this.fileId;
        } else {
            return null;
        }
    }

    /**
     * 
     * Retrieves an OLE object's image from the slide, its layout or its master.
     * 
     * @param picId
     *            the id of the img.
     * @param width
     *            the width of the image
     * @param height
     *            the height of the element.
     * @param img
     *            the image to be rendered.
     * @return String the location of the image copies in the concrete folder.
     */
    public String getOleImage(final String slideLoc, final String picId, final HashMap params, final long width, final long height, final img img) {
        StringTokenizer st = null;
        final Boolean masterFlag = (Boolean) params.get("RENDERING_MASTER");
        final Boolean layoutFlag = (Boolean) params.get("RENDERING_LAYOUT");
        if (masterFlag != null && masterFlag) {
            final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
            final String masterSlideLoc = this.getMasterSlideLocation(slideLayoutLoc);
            st = new StringTokenizer(masterSlideLoc, "/");
        } else if (layoutFlag != null && layoutFlag) {
            final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
            st = new StringTokenizer(slideLayoutLoc, "/");
        } else {
            st = new StringTokenizer(slideLoc, "/");
        }

        final String folderName = st.nextToken();
        final String slideName = st.nextToken();

        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                final Attribute id = elem.attribute(IDATTR);
                if (type != null && IMAGETYPE.equals(type.getStringValue()) && id.getValue().equalsIgnoreCase(picId)) {
                    String target = elem.attribute(TARGETATTR).getStringValue();
                    target = target.substring(target.indexOf("/"), target.length());
                    final ZipEntry wordEntry = this.getEntry("ppt" + target);
                    if (path.lastIndexOf("/") != -1) {
                        path.substring(path.lastIndexOf("/") + 1);
                    }
                    final InputStream imgis = this.ziszes.getInputStream(wordEntry);
                    final Double doubleWidth = new Double(width);
                    final Double doubleHeight = new Double(height);
                    target = target.substring(target.lastIndexOf("/") + 1, target.length());
                    if (!this.isPlainFileName(target)) {
                        return null;
                    }
                    return ImageUtils.copyImage(imgis, target, doubleWidth, doubleHeight, this.ioUnit, this.getFileId(), img);
                }
            }
        }
        return null;
    }

    /**
     * 
     * Retrieves an image from the slide layout.
     * 
     * @param slideId
     *            the slide for which you need to get the image.
     * @param picId
     *            the id of the img.
     * @return String the image name.
     */
    public String getImageFromLayout(final String slideId, final String picId, final PresentationProps.DATACONTAINERS container, final int width, final int height) {

        final String slideLayoutLoc = this.getLayoutSlideLocation(this.getSlideLocation(slideId));
        return this.getImage(slideLayoutLoc, picId, container, width, height);
    }

    /**
     * 
     * Retrieves an image from the given container of the slide.
     * 
     * @param slideLoc
     *            the slide location.
     * @param picId
     *            the id of the img.
     * @return String the image name.
     */
    public String getImage(final String slideLoc, final String picId, final PresentationProps.DATACONTAINERS container, final int width, final int height) {
        StringTokenizer st = null;
        // A null container throws NullPointerException from the switch. Any value other than
        // LAYOUT or MASTERSHEET reads the slide's own rels.
        switch (container) {
        case LAYOUT:
            final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
            st = new StringTokenizer(slideLayoutLoc, "/");
            break;
        case MASTERSHEET:
            final String slideLayoutLoc1 = this.getLayoutSlideLocation(slideLoc);
            final String masterSlideLoc = this.getMasterSlideLocation(slideLayoutLoc1);
            st = new StringTokenizer(masterSlideLoc, "/");
            break;
        default:
            st = new StringTokenizer(slideLoc, "/");
            break;
        }

        final String folderName = st.nextToken();
        final String slideName = st.nextToken();

        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                final Attribute id = elem.attribute(IDATTR);
                if (type != null && IMAGETYPE.equals(type.getStringValue()) && id.getValue().equalsIgnoreCase(picId)) {
                    final String target = elem.attribute(TARGETATTR).getStringValue();
                    // Unlike the other image lookups, this keeps the slash before the name:
                    // "../media/image1.png" returns "/image1.png". A target without any "/" makes
                    // lastIndexOf return -1, and substring throws.
                    return target.substring(target.lastIndexOf("/"));
                }
            }
        }
        return null;
    }

    /**
     * Retrieves an image from slide master.
     * 
     * @param slideLoc
     *            the slide for which you need to get the image.
     * @param picId
     *            the id of the img.
     * @return String the image location.
     */
    public String getSlideMasterBackgroundImage(final String slideLoc, final String picId) {
        StringTokenizer st = null;
        // The master is reached as slide location, then layout, then master, each read from its
        // own rels part.
        final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
        final String masterSlideLoc = this.getMasterSlideLocation(slideLayoutLoc);
        st = new StringTokenizer(masterSlideLoc, "/");
        final String folderName = st.nextToken();
        final String slideName = st.nextToken();

        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                final Attribute id = elem.attribute(IDATTR);
                if (type != null && IMAGETYPE.equals(type.getStringValue()) && id.getValue().equalsIgnoreCase(picId)) {
                    String target = elem.attribute(TARGETATTR).getStringValue();
                    target = target.substring(target.indexOf("/"));
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Retrieves a background image from the layout of the given slide.
     * 
     * @param slideId
     *            the slide for which you need to get the image.
     * @param picId
     *            the id of the img.
     * @return String the image location.
     */
    public String getSlideBackGroundImage(final String slideId, final String picId) {
        // This method takes a slide id, while getSlideMasterBackgroundImage takes a slide
        // location.
        final String slideLoc = this.getSlideLocation(slideId);
        final String slideLayoutLoc = this.getLayoutSlideLocation(slideLoc);
        StringTokenizer st = new StringTokenizer(slideLayoutLoc, "/");
        final String folderName = st.nextToken();
        final String slideName = st.nextToken();

        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                final Attribute id = elem.attribute(IDATTR);
                if (type != null && IMAGETYPE.equals(type.getStringValue()) && id.getValue().equalsIgnoreCase(picId)) {
                    String target = elem.attribute(TARGETATTR).getStringValue();
                    target = target.substring(target.indexOf("/"));
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * 
     * Copy the image to the concrete folder.
     * 
     * @param name
     *            the name of the image.
     */
    public void copyImageToFolder(final String name) {

        final Enumeration<? extends ZipEntry> zipEnum = this.ziszes.getEntries();
        while (zipEnum.hasMoreElements()) {
            final ZipEntry entry = zipEnum.nextElement();
            if (entry.getName().indexOf("/media/") != -1) {
                final String entryName = entry.getName();
                // Adding 7, the length of "/media/", keeps only what follows the media folder.
                // "ppt/media/image1.png" gives "image1.png". "ppt/media/sub/a.png" gives
                // "sub/a.png", which isPlainFileName rejects.
                final String imageName = entryName.substring(entry.getName().indexOf("/media/") + 7);
                if (imageName.equals(name) && this.isPlainFileName(imageName)) {
                    try {
                        final InputStream is = this.ziszes.getInputStream(entry);
                        FileUtilities.addFile(imageName, is, this.ioUnit);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    // Only the first matching entry is copied. The loop stops even when the copy
                    // threw.
                    break;
                }
            }

        }
    }

    /**
     * 
     * Retrieves the target of the hyperlink with the given id of the slide.
     * 
     * @param slideId
     *            the slide holding the hyperlink.
     * @param linkId
     *            the relationship id of the hyperlink.
     * @return String the hyperlink target.
     */
    public String getHyperlinkForId(final String slideId, final String linkId) {

        final String slideLoc = this.getSlideLocation(slideId);

        final StringTokenizer st = new StringTokenizer(slideLoc, "/");
        final String folderName = st.nextToken();
        final String slideName = st.nextToken();

        final String path = "ppt/" + folderName + "/_rels/" + slideName + ".rels";
        final ZipEntry entry = this.getEntry(path);
        final InputStream is = this.ziszes.getInputStream(entry);
        final Document doc = XMLBeansUtil.loadDocument(is);
        final List elems = doc.getRootElement().elements();
        for (int count = 0; count < elems.size(); count++) {
            if (elems.get(count) instanceof Element) {
                final Element elem = (Element) elems.get(count);
                final Attribute type = elem.attribute(TYPEATTR);
                if (type != null && HYPERLINKTYPE.equals(type.getStringValue())
                        && linkId != null && linkId.equals(elem.attributeValue(IDATTR))) {
                    return elem.attribute(TARGETATTR).getStringValue();
                }
            }
        }
        return null;
    }

    /**
     * checks that the given name is a single file name without any folder part.
     */
    private boolean isPlainFileName(final String name) {
        // Accepts only a non-empty single name without "/" or "\\" that is not "." or "..".
        return name != null && name.length() > 0 && name.indexOf('/') == -1 && name.indexOf('\\') == -1 && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Each call scans the entries linearly and returns the first entry whose name matches exactly
     * and case-sensitively. It returns null when none matches.
     */
    private ZipEntry getEntry(final String name) {
        final Enumeration<? extends ZipEntry> enteries = this.ziszes.getEntries();

        ZipEntry toReturn = null;
        ZipEntry entry = null;
        while (enteries.hasMoreElements()) {
            entry = enteries.nextElement();
            if (entry.getName().equals(name)) {
                toReturn = entry;
                break;
            }

        }

        return toReturn;
    }

    /**
     * Set the preview mode.
     * 
     * @param isPreviewMode
     *            the preview mode
     */
    public void setPreviewMode(final boolean isPreviewMode) {
        // Takes effect only for images copied after this call, since getFileId is read at copy
        // time.
        this.isPreviewMode = isPreviewMode;
    }

}
