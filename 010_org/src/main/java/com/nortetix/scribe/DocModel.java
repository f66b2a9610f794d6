/*
 * Opens a Word .docx package by unzipping it into a temporary folder and unmarshalling its main
 * document, header, footer and relationship parts with JAXB. It answers field lists, tagged
 * content-control values, table counts, table cells and plain text by walking those parts with
 * DocParser subclasses. Writes put values into content-control runs or into the custom XML items
 * they bind to, swap placeholder text for text, HTML or an inline picture, or append paragraphs,
 * and each edited part is queued in dirtyElements. writeToOutput marshals the queued parts and the
 * custom XML back into the folder and zips the whole folder to the output stream. setInput must
 * run first, because it fills tempFolder, fileParts, contentTypes, parseableElements and the
 * custom data map that every other method reads, and close deletes the folder.
 */
package com.nortetix.scribe;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.shared.NumberUtils;
import com.nortetix.shared.StringUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.imageio.ImageIO;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.openxmlformats.schemas._package._2006.content_types.CTDefault;
import org.openxmlformats.schemas._package._2006.content_types.CTOverride;
import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationship;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationships;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlip;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTGeomGuideList;
import org.openxmlformats.schemas.drawingml._2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml._2006.main.CTGraphicalObjectData;
import org.openxmlformats.schemas.drawingml._2006.main.CTGraphicalObjectFrameLocking;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualGraphicFrameProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualPictureProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTPoint2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTPresetGeometry2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTRelativeRect;
import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTStretchInfoProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTransform2D;
import org.openxmlformats.schemas.drawingml._2006.main.STBlackWhiteMode;
import org.openxmlformats.schemas.drawingml._2006.main.STShapeType;
import org.openxmlformats.schemas.drawingml._2006.picture.CTPicture;
import org.openxmlformats.schemas.drawingml._2006.picture.CTPictureNonVisual;
import org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing.CTEffectExtent;
import org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing.CTInline;
import org.openxmlformats.schemas.officedocument._2006.customxml.CTDatastoreItem;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDataBinding;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPlaceholder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtCell;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml._2006.main.ObjectFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import static com.nortetix.scribe.JaxbUtil.WORD_ALIAS;
import static com.nortetix.scribe.JaxbUtil.WORD_CTBr;
import static com.nortetix.scribe.JaxbUtil.WORD_CTDATA_BINDING;
import static com.nortetix.scribe.JaxbUtil.WORD_CTP;
import static com.nortetix.scribe.JaxbUtil.WORD_CTR;
import static com.nortetix.scribe.JaxbUtil.WORD_CTSDT_RUN;
import static com.nortetix.scribe.JaxbUtil.WORD_CTTabStop;
import static com.nortetix.scribe.JaxbUtil.WORD_CTText;
import static com.nortetix.scribe.JaxbUtil.WORD_TAG;

/**
 * Holds one unpacked document at a time: the state set by setInput is shared by every read, write
 * and replace call, and edits stay in memory and in the temp folder until writeToOutput.
 */
public class DocModel implements ScribeModel, AppendableModel {
    private static final Logger log = Logger.getLogger(DocModel.class.getName());
    /**
     * Shared by all instances; built once in the static block below for the five schema packages
     * this class reads and writes.
     */
    private static final JAXBContext JAXB_CONTEXT;
    /**
     * With Pattern.COMMENTS the literal space in the pattern is ignored, so "TableCount(Table1!4)"
     * and "tablecount( Table1!4)" both match with group 1 "Table1!4", while "TableCount()" gives
     * an empty group, which means count the tables.
     */
    private static final Pattern TABLE_COUNT_PATTERN = Pattern.compile("TableCount\\s*\\( \\s*(.*)\\s*\\)", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
    /**
     * Needs the full "Table<n>!" prefix plus a column and a row, as in "Table2!B3"; a bare "B3"
     * does not match and is looked up as a tag instead. The space in the pattern is ignored under
     * COMMENTS.
     */
    private static final Pattern TABLE_CELL_PATTERN = Pattern.compile("\\s*(Table[1-9][0-9]*!) ([A-Z]+)([1-9][0-9]*)\\s*", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

    static {
        try {
            // The colon-separated list names the packages holding the generated classes for
            // WordprocessingML, content types, custom XML datastore items, pictures and package
            // relationships. A JAXBException here escapes the static initializer, so the class
            // fails to load with ExceptionInInitializerError.
            JAXB_CONTEXT = JAXBContext.newInstance("org.openxmlformats.schemas.wordprocessingml._2006.main:org.openxmlformats.schemas._package._2006.content_types:org.openxmlformats.schemas.officedocument._2006.customxml:org.openxmlformats.schemas.drawingml._2006.picture:org.openxmlformats.schemas._package._2006.relationships");

        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared by every CustomData of this model for compiling binding XPath expressions.
     */
    private final XPath XPATH = XPathFactory.newInstance().newXPath();
    /**
     * Created per model in the constructor and reused for every part, every custom item and the
     * content-types file.
     */
    private final Unmarshaller unmarshaller;
    /**
     * Maps each override part path with its leading slash removed, for example
     * "word/document.xml", to its content type; filled by setInput and used to choose which parts
     * get parsed.
     */
    private Map<String, String> fileParts;
    /**
     * Set by handlers during a walk and reset by the caller around each part, so it tells whether
     * the part just walked was changed.
     */
    private boolean dirtyFlag;
    /**
     * The parsed [Content_Types].xml; _registerContentType adds Default entries to it and queues
     * it for writing.
     */
    private JAXBElement<CTTypes> contentTypes;

    // The versions:
    // 2: Adds support for TableCount and TableCell
    final ObjectFactory of = new ObjectFactory();
    /**
     * When null or below "2", readValue skips the TableCount and TableCell syntax and treats every
     * name as a tag.
     */
    @Nullable private final VersionInfo version;

    /**
     * A separate folder for each setInput call, holding the unzipped package; everything under it
     * is zipped back by writeToOutput and deleted by close.
     */
    private File tempFolder;

    private enum Replacement {
        tab, cr
    }

    ;

    /**
     * Parts to marshal back on output, keyed by their file in tempFolder; putting the same file
     * again only replaces the entry.
     */
    private Map<File, JAXBElement<?>> dirtyElements = new HashMap<>(3);
    /**
     * Keyed by the datastore item ID read from each itemProps file, which is the storeItemID a
     * data binding names.
     */
    private Map<String, CustomData> customDataByStoreItemID = new HashMap<>();
    /**
     * Name of the input stream, or "document.docx" when the stream has none.
     */
    private String filename;
    /**
     * Sentinel kept in readValue's result slot until a control supplies a value; if it is still
     * there after the walk, the tag is reported as unresolved.
     */
    private static final String NO_SUCH_TAG = "No Such Tag";
    /**
     * Parsed parts keyed by file. As a HashMap its iteration order is not package order, and every
     * walk below follows that order.
     */
    private Map<File, JAXBElement<?>> parseableElements;

    /**
     * The properties are only logged. Each model gets its own unmarshaller whose event handler
     * logs each validation event and returns true, so unmarshalling goes on past content the
     * schema classes do not expect instead of aborting.
     */
    public DocModel(Properties properties, VersionInfo version) {
        this.version = version;
        log.finest("Properties: " + properties);

        try {
            this.unmarshaller = JAXB_CONTEXT.createUnmarshaller();
            this.unmarshaller.setEventHandler(
                    new ValidationEventHandler() {
                        @Override
                        public boolean handleEvent(ValidationEvent event) {
                            log.info(event.getMessage());
                            return true;
                        }
                    }
            );
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the tag value of every content control in all parsed parts, keeping first-seen order
     * and dropping duplicates through the LinkedHashSet: tags "Name", "Date", "Name" give [Name,
     * Date]. Requires setInput first, since parseableElements is null until then.
     */
    @Override
    public List<String> getFieldList() throws FeedbackException {
        final LinkedHashSet<String> result = new LinkedHashSet<>();

        DocParser parser = new DocParser() {
            @Override
            public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
                // Only elements named WORD_TAG are collected; super.parse still runs afterwards,
                // so the base walk carries on into this element.
                if (eachElement.getName().equals(WORD_TAG)) {
                    String s = ((CTString) eachElement.getValue()).getVal();
                    result.add(s);
                }
                super.parse(eachElement, siblings);
            }
        };

        // Each part is walked with the list of all parsed parts as its siblings argument.
        for (JAXBElement<?> eachElement : parseableElements.values()) {
            parser.parse(eachElement, new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        return new ArrayList<>(result);
    }

    /**
     * Unmarshals every override part whose content type is one of the four below into a map keyed
     * by its file in tempFolder. A part that fails to unmarshal is logged and left out, so later
     * walks skip it.
     */
    private Map<File, JAXBElement<?>> getParsableElements() {
        Map<File, JAXBElement<?>> result = new HashMap<>(3);

        // Main document, header, footer and relationship parts only; any other part is not parsed,
        // so tags and text in it are not seen by this class.
        final String[] parseableTypesArray = new String[]{
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml",
                "application/vnd.openxmlformats-package.relationships+xml"
        };
        Set<String> parseableTypesSet = new HashSet<>(Arrays.asList(parseableTypesArray));

        for (Map.Entry<String, String> entry : fileParts.entrySet()) {
            if (parseableTypesSet.contains(entry.getValue())) {
                final File xmlFile = new File(this.tempFolder, entry.getKey());

                try {
                    JAXBElement<?> element = (JAXBElement) unmarshaller.unmarshal(xmlFile);
                    result.put(xmlFile, element);
                } catch (JAXBException e) {
                    log.log(Level.SEVERE, "Couldn't parse one section of the word file: " + e.toString(), e);
                }
            }
        }


        try {
            // Loaded directly because fileParts holds only Override entries, and
            // _findOrCreateRelFor looks this part up under exactly this file key. If it was
            // already loaded as an override, this put replaces that entry with a fresh copy.
            File rels = new File(tempFolder, "word/_rels/document.xml.rels");

            if (rels.exists()) {
                JAXBElement<?> wordRels = (JAXBElement) unmarshaller.unmarshal(rels);
                result.put(rels, wordRels);
            }

            return result;
        } catch (JAXBException e) {
            // Unlike a failing override part, a document.xml.rels that cannot be unmarshalled
            // aborts with a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Unzips the package, reads [Content_Types].xml, parses the parts it lists and then loads each
     * custom XML item. Every other method depends on the state set here, so it must be called
     * first; calling it again moves the model to a fresh temp folder.
     */
    @Override
    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        extractZipFile(stream);
        try {
            // The path is relative to the unzipped root, where the package keeps this file.
            contentTypes = (JAXBElement<CTTypes>) unmarshaller.unmarshal(new File(tempFolder, "[Content_Types].xml"));
            List<Object> typesList = contentTypes.getValue().getDefaultOrOverride();

            fileParts = new HashMap<>(contentTypes.getValue().getDefaultOrOverride().size());
            for (Object eachType : typesList) {
                if (eachType instanceof CTOverride) {
                    String contentType = ((CTOverride) eachType).getContentType();
                    String filePath = ((CTOverride) eachType).getPartName();
                    // Part names are absolute within the package, for example
                    // "/word/document.xml"; dropping the slash lets new File(tempFolder, path)
                    // resolve inside the temp folder.
                    if (filePath.startsWith("/")) filePath = filePath.substring(1);
                    fileParts.put(filePath, contentType);
                } else if (eachType instanceof CTDefault) {
                    CTDefault ctDefault = (CTDefault) eachType;
                    // Default entries are ignored here
                }
            }

            // Must follow the loop above, since parts are selected by the content types it stored.
            parseableElements = getParsableElements();
            final File customXmlDir = new File(tempFolder, "customXml");
            if (customXmlDir.exists()) {
                // Only non-hidden files named itemProps*.xml are taken; each one describes a
                // single custom XML item and its datastore ID.
                File[] itemPropsFiles = customXmlDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith(".xml")
                                && pathname.getName().startsWith("itemProps")
                                && !pathname.isDirectory()
                                && !pathname.isHidden();
                    }
                });

                // External general and parameter entities are turned off and entity references are
                // not expanded, so parsing an item does not load outside entities.
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builderFactory.setExpandEntityReferences(false);
                DocumentBuilder builder = builderFactory.newDocumentBuilder();

                for (File eachFile : itemPropsFiles) {
                    try {
                        // The first run of digits in the file name is the item number:
                        // "itemProps3.xml" gives 3, and the data is then read from "item3.xml" in
                        // the same folder. A name with no digits makes group(0) throw
                        // IllegalStateException, which is not caught here.
                        Matcher matcher = Pattern.compile("[0-9]+").matcher(eachFile.getName());
                        matcher.find();
                        int id = Integer.parseInt(matcher.group(0));
                        JAXBElement<CTDatastoreItem> eachElement = (JAXBElement<CTDatastoreItem>) unmarshaller.unmarshal(eachFile);
                        File dataFile = new File(customXmlDir, "item" + id + ".xml");

                        // An IOException reading the item file propagates out of setInput and a
                        // SAXException is wrapped in a RuntimeException, while a JAXBException on
                        // the props file only skips this item.
                        Document document = builder.parse(dataFile);

                        // A later item with the same datastore ID replaces the earlier one in the
                        // map.
                        customDataByStoreItemID.put(eachElement.getValue().getItemID(), new CustomData(id, eachElement, document));
                    } catch (JAXBException e) {
                        log.log(Level.SEVERE, "Could not unmarshal " + eachFile, e);
                    } catch (SAXException e) {
                        throw new RuntimeException(e);
                    }
                }

            }
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes custom xml text to the given location within the extracted document.
     *
     * @param xmlText   the xml text
     * @param location  the location of the xml to insert
     * @throws IOException if the file cannot be written
     */
    void insertCustomXml(String xmlText, String location) throws IOException {
        // The location is resolved under tempFolder and an existing file is overwritten. The file
        // is not queued in dirtyElements; it reaches the output because writeToOutput zips the
        // whole folder, and an itemN.xml written here is overwritten from its DOM copy whenever
        // any part is dirty at output time.
        File customXMLFile = new File(tempFolder, location);
        Writer writer = new OutputStreamWriter(new FileOutputStream(customXMLFile), "utf-8");
        try {
            writer.write(xmlText);
        } finally {
            writer.close();
        }
    }

    /**
     * Creates a fresh folder under java.io.tmpdir named from "Scribe_", the user name and the
     * current milliseconds, then unzips the stream into it.
     */
    private void extractZipFile(InputStreamInfo stream) throws IOException {
        this.tempFolder = new File(System.getProperty("java.io.tmpdir"), "Scribe_" + System.getProperty("user.name") + System.currentTimeMillis());
        this.filename = stream.getName();

        if (filename == null) {
            filename = "document.docx";
        }

        // A leftover folder with the same name is deleted so stale parts cannot mix with this
        // package.
        if (tempFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            IOUtils.deleteRecursive(tempFolder);
        }

        tempFolder.mkdir();

        // The result of mkdir is ignored; existence is checked instead, and failure stops setInput
        // before anything is unzipped.
        if (!tempFolder.exists()) {
            throw new RuntimeException("Could not create folder: " + tempFolder);
        }

        // Closing the zip stream also closes the input stream it wraps; this happens in finally,
        // so it runs even when unzipping fails.
        ZipInputStream zipStream = new ZipInputStream(stream.getStream());
        try {
            IOUtils.unzipStream(zipStream, tempFolder);
        } finally {
            zipStream.close();
        }
    }

    /**
     * Resolves a name to a value: with version 2 or later, TableCount(...) returns a count and
     * Table<n>!<col><row> returns cell text; any other name is matched against content-control
     * tags across all parts.
     */
    @Override
    public Object readValue(String name, CaseInsensitiveMap<String> map) throws FeedbackException {
        if (version != null && version.isAtLeast("2")) {
            Matcher matcher = TABLE_COUNT_PATTERN.matcher(name);
            if (matcher.matches()) {
                // "TableCount(Table1!4)" becomes a query for table index 0 and row index 3,
                // answered with that row's cell count.
                return tableCount(new TableQuery(matcher.group(1)));
            }
            matcher = TABLE_CELL_PATTERN.matcher(name);
            if (matcher.matches()) {
                // The whole match, say "Table2!B3", is parsed, giving table index 1, column "B"
                // and row index 2.
                return tableCell(new TableQuery(matcher.group()));
            }
        }

        // A one-slot array lets the anonymous parser store the value; it starts at the NO_SUCH_TAG
        // sentinel.
        final String[] result = new String[]{NO_SUCH_TAG};

        DocParser parser = new DocParser() {
            @Override
            public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
                // The element name alone does not fix the value type here, so the value's class
                // picks run, cell or block handling.
                if (eachElement.getName().equals(WORD_CTSDT_RUN)) {
                    if (eachElement.getValue() instanceof CTSdtRun) {
                        CTSdtRun sdtRun = (CTSdtRun) eachElement.getValue();
                        JAXBElement<CTString> tagElementTest = JaxbUtil.elementWithName(sdtRun.getSdtPr().getRPrOrAliasOrLock(), WORD_TAG, CTString.class);
                        // Tags are compared with equals, so case and spacing must match the name
                        // exactly.
                        if (tagElementTest != null && tagElementTest.getValue().getVal().equals(name)) {
                            // If resolving fails, the sentinel stays and the walk goes on, so
                            // another control with the same tag can still supply the value.
                            try {
                                result[0] = stringValueForRun(sdtRun);
                                setStopped(true);
                            } catch (Exception e) {
                                // Do nothing.  Move along.
                            }
                        }
                    } else if (eachElement.getValue() instanceof CTSdtCell) {
                        CTSdtCell sdtRun = (CTSdtCell) eachElement.getValue();
                        JAXBElement<CTString> tagElementTest = JaxbUtil.elementWithName(sdtRun.getSdtPr().getRPrOrAliasOrLock(), WORD_TAG, CTString.class);
                        if (tagElementTest != null && tagElementTest.getValue().getVal().equals(name)) {
                            try {
                                result[0] = stringValueForCell(sdtRun);
                                setStopped(true);
                            } catch (Exception e) {
                                // Do nothing.  Move along.
                            }
                        }
                    } else if (eachElement.getValue() instanceof CTSdtBlock) {
                        // For a block control every run inside is resolved and the pieces are
                        // joined, with "\n" placed before each paragraph that follows collected
                        // text: runs "Hello" and "World" in two paragraphs give "Hello\nWorld".
                        final CTSdtBlock block = (CTSdtBlock) eachElement.getValue();
                        JAXBElement<CTString> tagElementTest = JaxbUtil.elementWithName(block.getSdtPr().getRPrOrAliasOrLock(), WORD_TAG, CTString.class);
                        if (tagElementTest != null && tagElementTest.getValue().getVal().equals(name)) {
                            try {
                                final JAXBElement<CTR>[] ctrElement = new JAXBElement[1];
                                final ArrayList<String> concatValue = new ArrayList<>();
                                // This inner parser is walked over the whole block element, so it
                                // reaches the block's own paragraphs and runs.
                                new DocParser() {
                                    @Override
                                    protected void handleCTR(JAXBElement<CTR> ctr) throws FeedbackException {
                                        ctrElement[0] = ctr;

                                        try {
                                            // Each run is resolved against the block's properties,
                                            // not against the run's own.
                                            concatValue.add(stringValueForStuff(block.getSdtPr(), ctrElement[0]));
                                        } catch (CannotResolveException e) {
                                            throw new FeedbackException("An error occured while appending the final return string.", e);
                                        }
                                    }

                                    @Override
                                    protected void handleCTP(JAXBElement<CTP> ctp)
                                        throws FeedbackException {
                                            // No newline goes before the first paragraph, because
                                            // nothing has been collected yet.
                                            if (!concatValue.isEmpty()) concatValue.add("\n");
                                            super.handleCTP(ctp);
                                    }
                                }.parse(eachElement, siblings);

                                StringBuffer sb = new StringBuffer();
                                for (String s : concatValue) {
                                    sb.append(s);
                                }


                                result[0] = sb.toString();

                                setStopped(true);
                            } catch (Exception e) {
                                // Unlike run and cell failures, this one is logged; the sentinel
                                // stays and the walk continues.
                                log.log(Level.WARNING, "Cannot resolve readValue '" + name + "' for " + block, e);
                            }
                        }
                    }
                }
                // Runs for every element, matching or not, so the base walk continues into its
                // content.
                super.parse(eachElement, siblings);
            }
        };
        // The same parser instance walks every part.
        for (JAXBElement<?> element : parseableElements.values()) {
            parser.parse(element, new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        // A tag that no control answers raises FeedbackException rather than returning null.
        if (NO_SUCH_TAG.equals(result[0])) throw new FeedbackException("Cannot resolve value for tag: " + name);
        return result[0];
    }

    /**
     * Answers three query forms: an empty query counts tables, a table alone counts its rows, and
     * a table with a row counts that row's cells. Indices are zero-based, and the parser's
     * counters persist across parts, so tables are numbered across all parts in parseableElements
     * order.
     */
    private int tableCount(@NotNull DocModel.TableQuery q) throws FeedbackException {
        final int[] result = new int[]{-1};
        DocParser docParser = new DocParser() {
            // Both start at -1 so the first table or row seen becomes 0.
            int currentTableIndex = -1, currentRowIndex = -1;

            @Override
            protected void handleCTTbl(JAXBElement<CTTbl> element) throws FeedbackException {
                // The row counter restarts for each table, and the table counter is raised before
                // the table's rows are walked, so rows see the right table index.
                currentRowIndex = -1;
                currentTableIndex++;
                log.log(Level.INFO, "Entering table " + currentTableIndex);
                super.handleCTTbl(element);

                // Checked after super has walked the rows, so currentRowIndex holds the last row's
                // index: a table with 5 rows leaves 4, returned as 5. For an empty query the value
                // is overwritten after each table, leaving the total.
                if (q.isEmpty()) {
                    result[0] = currentTableIndex + 1;
                } else if (currentTableIndex == q.getTableIndexOrZero() && q.rowIndex == null) {
                    log.log(Level.INFO, "Found match for TableCount("+q+"): " + (currentRowIndex + 1) + " rows");
                    result[0] = currentRowIndex + 1;
                    setStopped(true);
                }
            }

            @Override
            protected void handleCTRow(JAXBElement<CTRow> element) throws FeedbackException {
                // Counts the row's direct cell-content entries; this is the column count returned
                // for a row query.
                int columnCount = element.getValue().getEGContentCellContent().size();
                currentRowIndex++;
                log.log(Level.INFO, "Entering row " + currentRowIndex + " with " + columnCount + " cell(s)");
                // For TableCount(Table1!4) this matches when the first table's fourth row, index
                // 3, is entered.
                if (q.rowIndex != null && (q.getTableIndexOrZero() == currentTableIndex)) {
                    if (q.rowIndex.equals(currentRowIndex)) {
                        log.log(Level.INFO, "Found match for TableCount("+q+"): " + columnCount + " columns");
                        result[0] = columnCount;
                        setStopped(true);
                    }
                }

                super.handleCTRow(element);
            }

            @Override
            protected void handleCTTc(JAXBElement<CTTc> element) throws FeedbackException {
                super.handleCTTc(element);
            }
        };
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            docParser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        // -1 means no matching table or row was reached; the message repeats the query in the
        // user's numbering, for example "Table1!4".
        if (result[0] == -1) throw new FeedbackException("No such table/row: " + q.toStringForEndUser());
        return result[0];
    }

    /**
     * Collects the plain text of one cell. The shared builder stays null until the matching cell
     * is reached, and PlainTextDocParser appends nothing while getStringBuilder returns null, so
     * text outside that cell is not gathered before the match.
     */
    private Object tableCell(final TableQuery q) throws FeedbackException {
        final StringBuilder[] result = new StringBuilder[1];
        DocParser docParser = new PlainTextDocParser() {
            int currentTableIndex = -1, currentRowIndex = -1, currentColumnIndex = -1;

            @Override
            protected void handleCTTbl(JAXBElement<CTTbl> element) throws FeedbackException {
                // The row counter restarts with each table; columns restart in handleCTRow.
                currentRowIndex = -1;
                currentTableIndex++;
                super.handleCTTbl(element);
            }

            @Override
            protected void handleCTRow(JAXBElement<CTRow> element) throws FeedbackException {
                currentRowIndex++;
                currentColumnIndex = -1;
                super.handleCTRow(element);
            }

            @Override
            protected void handleCTTc(JAXBElement<CTTc> element) throws FeedbackException {
                currentColumnIndex++;
                // Only the matching cell is passed to super, so the content of other cells is not
                // walked. Table2!B3 matches table index 1, row index 2 and the column index
                // derived from "B"; without a column letter, column index 0 is used.
                if ( q.rowIndex != null && q.getTableIndexOrZero() == currentTableIndex && q.rowIndex.equals(currentRowIndex) && q.getColumnIndexOrZero() == currentColumnIndex) {
                    log.log(Level.INFO, "Found match for tableCell("+q+")");
                    boolean shouldStop = false;
                    // The builder is created on the first match only, and stopping is requested
                    // only then.
                    if (result[0] == null) {
                        shouldStop = true;
                        result[0] = new StringBuilder();
                    }
                    super.handleCTTc(element);
                    if (shouldStop) setStopped(true);
                }
            }

            @Override
            @Nullable
            StringBuilder getStringBuilder() {
                return result[0];
            }
        };
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            docParser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        // null means the cell was never reached.
        if (result[0] == null) throw new FeedbackException("No such table/row/column: " + q.toStringForEndUser());
        // A matched but empty cell yields an empty string.
        return result[0].toString();
    }

    /**
     * Joins the values of the runs directly inside the run control's content with no separator,
     * each resolved by stringValueForStuff with the control's properties.
     */
    private String stringValueForRun(CTSdtRun ctsdtRun) throws CannotResolveException, FeedbackException {
        CTSdtPr ctSdtPr = ctsdtRun.getSdtPr();
        Collection<JAXBElement<CTR>> ctrElements = JaxbUtil.elementsWithName(ctsdtRun.getSdtContent().getEGPContent(), WORD_CTR, CTR.class);

        StringBuilder result = new StringBuilder();
        String delim = "";
        for (JAXBElement<CTR> eachElement : ctrElements) {
            result
                .append(delim)
                .append(stringValueForStuff(ctSdtPr, eachElement));
            delim = "";
        }
        return result.toString();
    }

    /**
     * Works like stringValueForRun, but for a cell control's runs; a null piece is skipped.
     */
    private String stringValueForCell(CTSdtCell ctsdtRun) throws CannotResolveException, FeedbackException {
        CTSdtPr ctSdtPr = ctsdtRun.getSdtPr();
        Collection<JAXBElement<CTR>> ctrElement = JaxbUtil.elementsWithName(ctsdtRun.getSdtContent().getEGContentCellContent(), WORD_CTR, CTR.class);
        StringBuilder sb = new StringBuilder();
        for (JAXBElement<CTR> eachElement : ctrElement) {
            String s = stringValueForStuff(ctSdtPr, eachElement);
            if (s != null) sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Picks a value in this order: the data binding's XPath result, then the run's own text, then
     * the alias, then the tag. Run text is each CTText value in order with "\n" for each break, so
     * "Hello", a break and "World" give "Hello\nWorld"; other run content such as tabs adds
     * nothing.
     */
    private String stringValueForStuff(
            CTSdtPr ctSdtPr,
            JAXBElement<CTR> ctrElement
    ) throws CannotResolveException, FeedbackException {
        JAXBElement<CTString> tagElement =
            JaxbUtil.elementWithName(ctSdtPr.getRPrOrAliasOrLock(), WORD_TAG, CTString.class);
        JAXBElement<CTDataBinding> dataBindingElement =
            JaxbUtil.elementWithName(ctSdtPr.getRPrOrAliasOrLock(), WORD_CTDATA_BINDING, CTDataBinding.class);
        JAXBElement<CTString> aliasElement =
            JaxbUtil.elementWithName(ctSdtPr.getRPrOrAliasOrLock(), WORD_ALIAS, CTString.class);

        // A binding whose store item is missing returns "" without falling back; only an
        // exception, which is logged, falls through to the run text.
        if (dataBindingElement != null) {
            try {
                return stringForDataBinding(dataBindingElement);
            } catch (Exception e) {
                log.log(Level.SEVERE, "Unable to resolve dataBindingElement " + dataBindingElement, e);
            }
        }

        // When a run is present, the alias and tag are never used, even if the run is empty and
        // yields "".
        if (ctrElement != null) {
            StringBuilder result = new StringBuilder();

            for (JAXBElement<?> eachPart : ctrElement.getValue().getEGRunInnerContent()) {
                if (eachPart.getName().equals(WORD_CTText)) {
                    result.append(((CTText) eachPart.getValue()).getValue());
                } else if (eachPart.getName().equals(WORD_CTBr)) {
                    result.append("\n");
                }
            }

            return result.toString();
        } else if (aliasElement != null) {
            return aliasElement.getValue().getVal();
        } else if (tagElement != null) {
            return tagElement.getValue().getVal();
        } else {
            // Callers treat this as unresolved: readValue's run and cell branches swallow it, and
            // the block branch wraps it in FeedbackException.
            throw new CannotResolveException("Unable to determine value");
        }
    }

    /**
     * Writes the value, as String.valueOf(value), into every content control tagged name in every
     * part, so a null value writes the text "null". Each changed part is queued in dirtyElements,
     * and FeedbackException is raised if no control took the value.
     */
    @Override
    public void writeValue(String name, Object value, CaseInsensitiveMap<String> parameters) throws FeedbackException {
        final boolean[] didWrite = new boolean[1];

        DocParser docParser = new DocParser() {
            @Override
            protected void handleCTPlaceholder(JAXBElement<CTPlaceholder> eachElement) {
                eachElement.getValue().getDocPart();
                super.handleCTPlaceholder(eachElement);
            }

            // Writes into the first run of the cell's content and, once written, empties every
            // other run there, so a value spread over several runs in the template ends up in one.
            // This override does not call super.
            @Override
            protected void handleCTSdtCell(JAXBElement<CTSdtCell> element) throws FeedbackException {
                CTSdtCell cell = element.getValue();
                if (cell.getSdtContent() != null) {
                    List<JAXBElement<?>> content = cell.getSdtContent().getEGContentCellContent();
                    CTSdtPr pr = cell.getSdtPr();
                    if (content != null && pr != null) {
                        JAXBElement<CTR> ctrElement = JaxbUtil.elementWithName(content, WORD_CTR, false, CTR.class);
                        if (writeValueForStuff(
                                pr,
                                ctrElement,
                                name,
                                String.valueOf(value)
                        )) {
                            didWrite[0] = true;
                            dirtyFlag = true;

                            // Runs are compared by identity so the run just written keeps its
                            // content.
                            Collection<JAXBElement<CTR>> allElements = JaxbUtil.elementsWithName(content, WORD_CTR, false, CTR.class);

                            for (JAXBElement<CTR> eachElement : allElements) {
                                if (eachElement != ctrElement) {
                                    eachElement.getValue().getEGRunInnerContent().clear();
                                }
                            }

                        }
                    }
                }
            }

            // Only the first run of the control's content is rewritten; other runs keep their old
            // content.
            @Override
            protected void handleCTSdtRun(CTSdtRun run) throws FeedbackException {
                CTSdtPr sdtPr = run.getSdtPr();
                JAXBElement<CTR> ctrElement = JaxbUtil.elementWithName(run.getSdtContent().getEGPContent(), WORD_CTR, false, CTR.class);
                if (writeValueForStuff(
                        sdtPr,
                        ctrElement,
                        name,
                        String.valueOf(value)
                )) {
                    didWrite[0] = true;
                    dirtyFlag = true;
                }
            }

            // Every run inside the block is offered to writeValueForStuff against the block's
            // properties. Only the first successful write carries the value, and each later run is
            // written with "", so runs "Dear" and " Sir" become the value and an empty run.
            @Override
            protected void handleCTSdtBlock(final JAXBElement<CTSdtBlock> ctsdtBlock, List<JAXBElement<?>> siblings) throws FeedbackException {
                final CTSdtBlock block = ctsdtBlock.getValue();
                DocParser parser = new DocParser(){
                    @Override
                    protected void handleCTR(JAXBElement<CTR> ctr) throws FeedbackException {
                        // didWrite is shared for the whole writeValue call, so once any control in
                        // any part has taken the value, later block runs receive "".
                        String valueToWrite = didWrite[0] ? "" : String.valueOf(value);
                        if (writeValueForStuff(block.getSdtPr(), ctr, name, valueToWrite)) {
                            didWrite[0] = true;
                            dirtyFlag = true;
                        }
                    }
                };
                parser.parse(ctsdtBlock, siblings);
            }
        };

        // dirtyFlag is cleared before each part and checked after it, so only parts the walk
        // actually changed are queued; clearing it again keeps it from carrying into the next
        // pass.
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            this.dirtyFlag = false;
            docParser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (this.dirtyFlag) {
                this.dirtyFlag = false;
                this.dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }

        // Raised only after all parts are walked, so parts already changed stay changed in memory
        // and stay queued.
        if (!didWrite[0]) throw new FeedbackException("Unknown tag: " + name);
    }

    /**
     * Returns true if the value was written
     * @param sdtPr  the pr element
     * @param ctrElement the run element to write
     * @param name  the name of the element
     * @param value the value to write
     * @return true if written
     * @throws FeedbackException if couldn't write the value
     */
    private boolean writeValueForStuff(CTSdtPr sdtPr, JAXBElement<CTR> ctrElement, String name, String value) throws FeedbackException {
        // Control characters below 32 other than tab (9), line feed (10) and carriage return (13)
        // are dropped before anything is written, since XML 1.0 cannot hold them: "a", char 1,
        // "b", tab, "c" becomes "ab\tc". The filtering runs before the tag check, even for
        // controls that do not match.
        StringBuilder legalValue = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c <= 31 && c != 9 && c != 10 && c != 13) {
                log.info("Illegal character: " + (int) c);
            } else {
                legalValue.append(c);
            }
        }
        value = legalValue.toString();
        // Returns false without changing anything when the control has no tag or its tag differs
        // from name.
        JAXBElement<CTString> tagElementTest = JaxbUtil.elementWithName(sdtPr.getRPrOrAliasOrLock(), WORD_TAG, CTString.class);
        if (tagElementTest != null && tagElementTest.getValue().getVal().equals(name)) {
            JAXBElement<CTDataBinding> dataBindingElement = JaxbUtil.elementWithName(sdtPr.getRPrOrAliasOrLock(), WORD_CTDATA_BINDING, CTDataBinding.class);
            // A binding takes precedence: the value goes into the custom XML item at the binding's
            // XPath and the run is left as it is.
            if (dataBindingElement != null) {
                try {
                    setValueForDataBinding(dataBindingElement, value);
                    return true;
                } catch (Exception e) {
                    throw new FeedbackException("Unable to set tag: " + name, e);
                }
            } else if (ctrElement != null) {
                List<JAXBElement<?>> egRunInnerContent = ctrElement.getValue().getEGRunInnerContent();
                // The run's old content, including any run properties kept in this list, is
                // cleared and rebuilt from the value.
                egRunInnerContent.clear();
                // Each match is a stretch of ordinary text plus at most one delimiter.
                // "Line1\r\nLine2" gives text Line1 and a break for \r, an empty stretch with a
                // second break for \n, then text Line2; \t becomes a tab stop element, and the
                // final empty match at the end of input adds nothing.
                final Matcher matcher = Pattern.compile("([^\n\r\t]*)([\n\r\t])?").matcher(value);

                while (matcher.find()) {
                    if (matcher.group(1).length() != 0) {
                        CTText ctText = new CTText();
                        ctText.setValue(matcher.group(1));
                        JAXBElement<CTText> newText = new JAXBElement<CTText>(WORD_CTText, CTText.class, ctText);
                        egRunInnerContent.add(newText);
                    }

                    String group2 = matcher.group(2);

                    if (group2 == null) group2 = "";

                    if (group2.equals("\n") || group2.equals("\r")) {
                        JAXBElement<CTBr> newBr = new JAXBElement<>(WORD_CTBr, CTBr.class, new CTBr());
                        egRunInnerContent.add(newBr);
                    } else if (group2.equals("\t")) {
                        JAXBElement<CTTabStop> tab = new JAXBElement<CTTabStop>(WORD_CTTabStop, CTTabStop.class, new CTTabStop());
                        egRunInnerContent.add(tab);
                    }
                }
                return true;
            } else {
                // A tagged control with neither binding nor run cannot hold the value.
                throw new FeedbackException("Missing dataBinding and ctr element for " + sdtPr);
            }
        }

        return false;
    }

    /**
     * When any part is queued, each one is marshalled back over its file and every custom XML
     * item, both its itemProps file and its item data, is rewritten from the objects loaded in
     * setInput. The folder is then zipped to out whether or not anything changed.
     */
    @Override
    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        if (!dirtyElements.isEmpty()) {
            try {
                JAXBContext context = JAXB_CONTEXT;
                Marshaller marshaller = context.createMarshaller();

                // Write out any dirty elements
                for (Map.Entry<File, JAXBElement<?>> entry : dirtyElements.entrySet()) {
                    marshaller.marshal(entry.getValue(), entry.getKey());
                }

                File customXmlDir = new File(tempFolder, "customXml");

                // An identity Transformer serializes each item's DOM; all items are rewritten, not
                // only those a binding changed.
                Transformer xformer = TransformerFactory.newInstance().newTransformer();

                for (CustomData eachCustomData : customDataByStoreItemID.values()) {
                    marshaller.marshal(eachCustomData.binding, new File(customXmlDir, "itemProps" + eachCustomData.id + ".xml"));
                    xformer.transform(new DOMSource(eachCustomData.customData), new StreamResult(new File(customXmlDir, "item" + eachCustomData.id + ".xml")));
                }
            } catch (JAXBException e) {
                // JAXB failures become FeedbackException; any other failure, such as a transform
                // error, becomes RuntimeException.
                throw new FeedbackException("Failed writing XML", e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Create a Zip File
        ZipOutputStream zos = new ZipOutputStream(out);
        try {
            // Zips every file in tempFolder, including media and custom XML written directly to
            // disk. Closing the ZipOutputStream also closes out, so the caller cannot write more
            // to it.
            ScribeUtils.zipRecursive(zos, this.tempFolder.listFiles(), null);
        } finally {
            zos.close();
        }
    }

    /**
     * Puts the picture in word/media, or reuses a relationship for the same file name, and
     * registers its extension in the content types. Then the run holding each text node that
     * contains textToFind is replaced with an inline drawing of the picture. FeedbackException is
     * raised if the image cannot be read or no text matched.
     */
    public void replaceImage(final String textToFind, final InputStreamInfo picWrapper) throws FeedbackException {
        final CTRelationship rel;

        try {
            rel = _findOrCreateRelFor(picWrapper);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        final long width;
        final long height;
        final String formatName;
        try {
            // The relationship target is relative to word/, for example "media/logo.png".
            File imageFile = new File(tempFolder, "word/" + rel.getTarget());
            BufferedImage bufferedImage = ImageIO.read(imageFile);

            // ImageIO.read returns null when no installed reader handles the format, and that
            // becomes FeedbackException; the relationship and media file created above stay in
            // place.
            if (bufferedImage == null) {
                throw new FeedbackException("Image data is empty");
            }

            width = bufferedImage.getWidth();
            height = bufferedImage.getHeight();
            // Always null here, so _registerContentType takes the extension from the file name.
            formatName = null;
        } catch (IOException e) {
            throw new FeedbackException("Unable to read image file " + picWrapper.getName(), e);
        }

        _registerContentType(picWrapper, formatName);

        final boolean[] didReplace = new boolean[]{false};

        final DocParser parser = new DocParser() {
            private JAXBElement<CTP> lastParagraph;
            List<JAXBElement<?>> paragraphOwner;
            public JAXBElement<CTR> lastRun;

            @Override
            protected void handleCTP(JAXBElement<CTP> ctp)
                    throws FeedbackException {
                lastParagraph = ctp;
                paragraphOwner = getCurrentList();
                super.handleCTP(ctp);
            }

            @Override
            protected void handleCTR(JAXBElement<CTR> ctr) throws FeedbackException {
                // lastRun is the run seen most recently before a matching text node, and that
                // whole run is what gets replaced.
                lastRun = ctr;
                super.handleCTR(ctr);
            }

            @Override
            protected void handleCTText(JAXBElement<CTText> text, List<JAXBElement<?>> siblings)
                    throws FeedbackException {
                String originalText = text.getValue().getValue();

                // Each text node is tested on its own, so a placeholder split across runs is not
                // found; every match in every part gets a picture.
                if (originalText.contains(textToFind)) {
                    // The new run properties mark the picture run with noProof.
                    CTRPr rPr = new CTRPr();
                    rPr.setNoProof(new CTOnOff());
                    JAXBElement<CTRPr> rPrElement = of.createCTSdtPrRPr(rPr);

                    // create a blip... the embeded stuff tells us what image we want to use
                    CTBlip blip = new CTBlip();
                    blip.setEmbed(rel.getId());

                    CTStretchInfoProperties stretch = new CTStretchInfoProperties();
                    stretch.setFillRect(new CTRelativeRect());

                    CTBlipFillProperties blipFill = new CTBlipFillProperties();
                    blipFill.setBlip(blip);
                    blipFill.setStretch(stretch);
                    blipFill.setSrcRect(new CTRelativeRect());

                    CTPicture pic = new CTPicture();

                    CTPictureNonVisual nvPicPr = new CTPictureNonVisual();
                    CTNonVisualDrawingProps cNvPr = new CTNonVisualDrawingProps();

                    cNvPr.setName(picWrapper.getName());

                    cNvPr.setId(1);

                    nvPicPr.setCNvPr(cNvPr);
                    nvPicPr.setCNvPicPr(new CTNonVisualPictureProperties());
                    pic.setNvPicPr(nvPicPr);
                    pic.setBlipFill(blipFill);

                    CTShapeProperties spPr = new CTShapeProperties();
                    CTTransform2D xfrm = new CTTransform2D();
                    xfrm.setOff(new CTPoint2D());

                    CTPositiveSize2D extent = new CTPositiveSize2D();
                    // The extent is the pixel size times 10000: a 200 by 100 pixel image gets cx
                    // 2000000 and cy 1000000. The same extent object is reused as the inline
                    // extent below.
                    extent.setCy(height * 10000);
                    extent.setCx(width * 10000);
                    xfrm.setExt(extent);
                    spPr.setXfrm(xfrm);
                    spPr.setBwMode(STBlackWhiteMode.AUTO);

                    CTPresetGeometry2D prstGeom = new CTPresetGeometry2D();
                    prstGeom.setPrst(STShapeType.RECT);
                    prstGeom.setAvLst(new CTGeomGuideList());
                    spPr.setPrstGeom(prstGeom);
                    pic.setSpPr(spPr);

                    // The picture is wrapped as a pic element in the DrawingML picture namespace,
                    // and graphicData's uri names the same namespace.
                    JAXBElement<org.openxmlformats.schemas.wordprocessingml._2006.main.CTPicture> picElement =
                            new JAXBElement<org.openxmlformats.schemas.wordprocessingml._2006.main.CTPicture>(new QName("http://schemas.openxmlformats.org/drawingml/2006/picture", "pic"), org.openxmlformats.schemas.wordprocessingml._2006.main.CTPicture.class, pic);
                    CTGraphicalObjectData graphicData = new CTGraphicalObjectData();
                    graphicData.getAny().add(picElement);

                    graphicData.setUri("http://schemas.openxmlformats.org/drawingml/2006/picture");

                    CTGraphicalObject graphic = new CTGraphicalObject();
                    graphic.setGraphicData(graphicData);

                    CTNonVisualDrawingProps docPr = new CTNonVisualDrawingProps();
                    // This is the alt text for the image.
                    docPr.setDescr("::" + picWrapper.getName());

                    docPr.setName("Picture 1");
                    docPr.setId(1);
                    CTNonVisualGraphicFrameProperties cNvGraphicFramePr = new CTNonVisualGraphicFrameProperties();

                    CTGraphicalObjectFrameLocking graphicFrameLocks = new CTGraphicalObjectFrameLocking();
                    // The frame locks the picture's aspect ratio.
                    graphicFrameLocks.setNoChangeAspect(true);
                    cNvGraphicFramePr.setGraphicFrameLocks(graphicFrameLocks);

                    CTEffectExtent effectExtent = new CTEffectExtent();
                    effectExtent.setB(0);
                    effectExtent.setT(0);
                    effectExtent.setR(0);
                    effectExtent.setL(25400);

                    CTInline inline = new CTInline();
                    inline.setDistR(0L);
                    inline.setDistL(0L);
                    inline.setDistB(0L);
                    inline.setDistT(0L);
                    inline.setGraphic(graphic);
                    inline.setCNvGraphicFramePr(cNvGraphicFramePr);
                    inline.setDocPr(docPr);
                    inline.setExtent(extent);
                    inline.setEffectExtent(effectExtent);

                    CTDrawing drawing = new CTDrawing();
                    drawing.getAnchorOrInline().add(inline);

                    JAXBElement<CTDrawing> drawingElement = of.createCTRDrawing(drawing);

                    // The run's whole content is cleared, so any other text sharing the run with
                    // the placeholder is dropped too, and the run then holds only the properties
                    // and the drawing.
                    lastRun.getValue().getEGRunInnerContent().clear();

                    lastRun.getValue().getEGRunInnerContent().add(rPrElement);
                    lastRun.getValue().getEGRunInnerContent().add(drawingElement);

                    // Marks the part being walked as changed for the loop below.
                    DocModel.this.dirtyFlag = true;

                    didReplace[0] = true;
                }
            }
        };

        // Uses the same per-part dirty tracking as writeValue.
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            this.dirtyFlag = false;
            parser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (this.dirtyFlag) {
                this.dirtyFlag = false;
                this.dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }

        if (!didReplace[0]) {
            throwNoReplaceException(textToFind);
        }
    }

    /**
     * Adds a Default content type for the picture's extension unless some Default already carries
     * the same MIME type. The extension is the text after the last dot ("photo.jpeg" gives "jpeg",
     * and a name without a dot gives the whole name), and the MIME type comes from
     * MimetypesFileTypeMap by file name, which answers "application/octet-stream" for names it
     * does not know.
     */
    private void _registerContentType(InputStreamInfo picWrapper, String formatName) {
        int lastDot = picWrapper.getName().lastIndexOf('.');
        String extension = formatName == null
                ? picWrapper.getName().substring(lastDot + 1)
                : formatName;
        String mimeType = new MimetypesFileTypeMap().getContentType(picWrapper.getName());

        for (Object eachObj : contentTypes.getValue().getDefaultOrOverride()) {
            if (eachObj instanceof org.openxmlformats.schemas._package._2006.content_types.CTDefault) {
                org.openxmlformats.schemas._package._2006.content_types.CTDefault ctDefault =
                        (CTDefault) eachObj;
                // Matching is by MIME type, not by extension, so a new extension is not added when
                // another extension with the same type is already present.
                if (ctDefault.getContentType().equalsIgnoreCase(mimeType)) {
                    // Already exists!
                    return;
                }
            }
        }

        CTDefault newDefault = new CTDefault();
        newDefault.setExtension(extension);
        newDefault.setContentType(mimeType);
        contentTypes.getValue().getDefaultOrOverride().add(newDefault);
        // Queued so writeToOutput rewrites [Content_Types].xml.
        this.dirtyElements.put(new File(tempFolder, "[Content_Types].xml"), contentTypes);
    }

    /**
     * Returns the relationship for the picture: an existing one whose target ends in "/" plus the
     * file name, or a new image relationship created after writing the stream to word/media.
     * Requires word/_rels/document.xml.rels to have been loaded by setInput.
     */
    @SuppressWarnings("unchecked")
    private CTRelationship _findOrCreateRelFor(InputStreamInfo picWrapper) throws IOException {
        File key = new File(tempFolder, "word/_rels/document.xml.rels");
        JAXBElement<CTRelationships> relationships = (JAXBElement<CTRelationships>) parseableElements.get(key);

        if (relationships == null) {
            throw new IllegalStateException("Missing document element: " + key);
        }

        Set<String> existingIds = new HashSet<>();

        for (CTRelationship existingRel : relationships.getValue().getRelationship()) {
            // Only the file name is compared: picWrapper "logo.png" reuses a relationship
            // targeting "media/logo.png" without reading the new stream.
            if (existingRel.getTarget().endsWith("/" + picWrapper.getName())) {
                // Already exists!
                return existingRel;
            } else {
                // Ids are gathered only until a match returns, which is enough because a match
                // needs no new id.
                existingIds.add(existingRel.getId());
            }
        }

        String testId;
        String resourceId;
        int i = 1;
        // Takes the lowest free number: with rId1, rId2 and rId4 in use, rId3 is chosen.
        while (true) {
            testId = "rId" + i;
            if (!existingIds.contains(testId)) {
                resourceId = testId;
                break;
            }
            i++;
        }

        CTRelationship newRelationship = new CTRelationship();
        newRelationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        File mediaFolder = new File(tempFolder, "word/media");
        File requestedFile = new File(tempFolder, "word/media/" + picWrapper.getName());
        // Rejects a file name that would resolve outside word/media, such as one containing "../".
        if (!isInsideFolder(mediaFolder, requestedFile)) {
            throw new IOException("Invalid image file name: " + picWrapper.getName());
        }
        // The target uses the name of the file ensureUniqueFilename returns, which may differ from
        // the requested name.
        File mediaFile = IOUtils.ensureUniqueFilename(requestedFile);
        newRelationship.setTarget("media/" + mediaFile.getName());
        IOUtils.mkdirs(mediaFile.getParentFile());
        FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
        try {
            // Copies the stream in 4096-byte chunks; the output file is closed quietly even if
            // copying fails, and the relationship is added only after the copy succeeds.
            IOUtils.writeInputToOutput(picWrapper.getStream(), fileOutputStream, 4096);
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
        }
        newRelationship.setId(resourceId);
        relationships.getValue().getRelationship().add(newRelationship);

        // The relationships part is queued so writeToOutput saves the new entry.
        this.dirtyElements.put(key, relationships);

        return newRelationship;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The appended separator
     * stops a sibling that shares the prefix from counting: for folder /t/word/media,
     * /t/word/media2/a.png fails while /t/word/media/a.png passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    @Nullable
    private CTRelationship _relationshipFor(JAXBElement<CTRelationships> elements, String testId) {
        for (CTRelationship eachRel : elements.getValue().getRelationship()) {
            if (testId.equals(eachRel.getId())) {
                return eachRel;
            }
        }

        return null;
    }

    /**
     * Declared void but never returns normally; both replace methods end with it when nothing
     * matched.
     */
    private void throwNoReplaceException(String textToFind) throws FeedbackException {
        throw new FeedbackException("No occurrences of '" + textToFind + "' were found in the document.  " +
                    "Try using a shorter placeholder string, as longer strings with spaces and other " +
                    "characters may not be recognizable due to extra metadata.");
    }

    /**
     * Replaces textToFind in every text node of every part. A jsoup Document is inserted through
     * ReplaceWithHtml, and any other value is turned into a string with toString, whose tabs and
     * newlines become tab and break elements. Null arguments are rejected with FeedbackException.
     */
    @Override
    public void replaceText(final String textToFind, final Object replacementText) throws FeedbackException {
        if (textToFind == null) {
            throw new FeedbackException("You must supply a searchText parameter");
        }
        if (replacementText == null) {
            throw new FeedbackException("You must supply a replaceText parameter");
        }

        // Image replacements go to replaceImage before any text walk, so no text node is changed
        // here for them.
        if (replacementText instanceof InputStreamInfo) {
            replaceImage(textToFind, (InputStreamInfo) replacementText);
            return;
        }

        final boolean[] didReplace = new boolean[]{false};

        final DocParser parser = new DocParser() {
            List<JAXBElement<?>> paragraphOwner;

            @Override
            protected void handleCTP(JAXBElement<CTP> ctp)
                    throws FeedbackException {
                paragraphOwner = getCurrentList();
                super.handleCTP(ctp);
            }

            @Override
            protected void handleCTSimpleField(CTSimpleField value) throws FeedbackException {
                super.handleCTSimpleField(value);
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void handleCTText(JAXBElement<CTText> text, List<JAXBElement<?>> siblings)
                    throws FeedbackException {
                String originalText = text.getValue().getValue();
                if (originalText.contains(textToFind)) {
                    // Inserted elements go into the text's own sibling list, starting right after
                    // it, and the index moves on after each insert so they keep their order.
                    int[] listIndex = new int[]{siblings.indexOf(text) + 1};

                    // After the HTML is inserted, the text node keeps only what came before the
                    // first occurrence; everything from the placeholder on is removed from this
                    // node.
                    if (replacementText instanceof org.jsoup.nodes.Document) {
                        new ReplaceWithHtml(stack, text, siblings).replace(textToFind, (org.jsoup.nodes.Document) replacementText);
                        text.getValue().setValue(originalText.substring(0, originalText.indexOf(textToFind)));
                    } else {
                        // String.replace swaps every occurrence inside this node.
                        String leftString = originalText.replace(textToFind, replacementText.toString());

                        // $ always matches at the end of the string, so a string with no tab or
                        // newline stops at that match and keeps its whole value. Only \t and \n
                        // are split out; \r stays in the text.
                        Matcher matcher = Pattern.compile("\t|\n|$").matcher(leftString);

                        if (matcher.find()) {
                            int oldStart = matcher.start();
                            // The original node keeps the text before the first delimiter; each
                            // later segment becomes a new text element after its delimiter
                            // element.
                            text.getValue().setValue(leftString.substring(0, oldStart));
                            // "a\tb\nc" becomes text "a", a tab, text "b", a break and text "c":
                            // each pass inserts the delimiter, finds the next match and inserts
                            // the text between the two.
                            do {
                                if ("\t".equals(matcher.group())) {
                                    siblings.add(
                                            listIndex[0]++,
                                            new JAXBElement<CTTabStop>(
                                                    WORD_CTTabStop, CTTabStop.class, new CTTabStop()));
                                } else if ("\n".equals(matcher.group())) {
                                    siblings.add(
                                            listIndex[0]++,
                                            new JAXBElement<CTBr>(
                                                    WORD_CTBr, CTBr.class, new CTBr()));
                                } else {
                                    break; // end of text
                                }
                                if (!matcher.find()) break;
                                CTText remainderElement = new CTText();

                                // skip the single-character tab or newline delimiter
                                remainderElement.setValue(leftString.substring(oldStart + 1, matcher.start()));
                                siblings.add(
                                        listIndex[0]++,
                                        new JAXBElement<CTText>(WORD_CTText, CTText.class, remainderElement));
                                oldStart = matcher.start();
                                // hitEnd is true once the last match touched the end of the input,
                                // as the $ match does, so the loop stops after the final segment.
                                if (matcher.hitEnd()) break;
                            } while (true);
                        } else {
                            text.getValue().setValue(leftString);
                        }
                    }

                    DocModel.this.dirtyFlag = true;

                    didReplace[0] = true;
                }
            }
        };

        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            this.dirtyFlag = false;
            parser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (this.dirtyFlag) {
                this.dirtyFlag = false;
                this.dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }

        if (!didReplace[0]) {
            throwNoReplaceException(textToFind);
        }
    }

    /**
     * Appends an image at the end of the main document by adding a paragraph with marker text and
     * then replacing that text with replaceImage. Every text node containing the marker, including
     * any already in the document, gets the picture.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void appendBinary(InputStreamInfo image) throws FeedbackException {
        // Zero length, no name, or a name not ending in lower-case jpg, jpeg, png or gif is
        // ignored without error, so "photo.PNG" is skipped.
        if (image.getLength() == 0 || image.getName() == null
                || !image.getName().matches(".*\\.(jpg|jpeg|png|gif)")) return;

        appendText("replace_me_with_the_image");
        replaceImage("replace_me_with_the_image", image);
    }

    /**
     * Appends one paragraph, with a single run holding s, to the end of the main document body and
     * queues word/document.xml. Tabs and newlines in s stay as characters in one text element.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void appendText(String s) throws FeedbackException {
        File key = new File(tempFolder, "word/document.xml");
        final JAXBElement<CTDocument> documentXml = (JAXBElement<CTDocument>) parseableElements.get(key);
        // If word/document.xml was not parsed, documentXml is null and this line throws
        // NullPointerException.
        List<JAXBElement<?>> blocks = documentXml.getValue().getBody().getEGBlockLevelElts();

        CTP ctp = new CTP();
        CTR ctr = new CTR();
        CTText ctText = new CTText();
        ctText.setValue(s);

        // The four-argument JAXBElement constructor also records the enclosing type as the
        // element's scope.
        ctr.getEGRunInnerContent().add(new JAXBElement<CTText>(WORD_CTText, CTText.class, CTR.class, ctText));
        ctp.getEGPContent().add(new JAXBElement<CTR>(WORD_CTR, CTR.class, CTP.class, ctr));
        blocks.add(new JAXBElement<CTP>(WORD_CTP, CTP.class, CTBody.class, ctp));

        this.dirtyElements.put(key, documentXml);
    }

    @Override
    public String getFilename() {
        return this.filename;
    }

    /**
     * Returns the plain text of all parts in parseableElements order, with a newline between parts
     * and before each paragraph that follows earlier text.
     */
    @Override
    public Reader getText() throws IOException, FeedbackException {
        final StringBuilder result = new StringBuilder(8192);

        DocParser p = new PlainTextDocParser() {
            @Override
            StringBuilder getStringBuilder() {
                return result;
            }
        };

        for (JAXBElement<?> element : parseableElements.values()) {
            // A newline goes before a part only when text has already been collected, so the
            // result never starts with one.
            if (result.length() > 0) result.append("\n");
            p.parse(element, new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }

        return new StringReader(result.toString());
    }

    /**
     * Evaluates the binding's XPath against the custom XML item its storeItemID names, or returns
     * "" when no item was loaded for that ID.
     */
    @Nullable
    private String stringForDataBinding(JAXBElement<CTDataBinding> dataBindingElement) throws XPathExpressionException {
        String xpathExpression = dataBindingElement.getValue().getXpath();
        CustomData customData = customDataForDataBindingElement(dataBindingElement);

        return customData == null
                ? ""
                : customData.stringForXpath(xpathExpression);
    }

    /**
     * Unlike reading, a missing item is an error here.
     */
    private void setValueForDataBinding(JAXBElement<CTDataBinding> dataBindingElement, String value) throws FeedbackException {
        String xpathExpression = dataBindingElement.getValue().getXpath();
        CustomData customData = customDataForDataBindingElement(dataBindingElement);

        if (customData == null) throw new FeedbackException("Unable to locate custom data with itemId " + dataBindingElement);

        customData.setStringForXpath(xpathExpression, value);
    }

    /**
     * Lookup is by exact storeItemID; a miss is logged as a warning and returned as null.
     */
    @Nullable
    private CustomData customDataForDataBindingElement(JAXBElement<CTDataBinding> dataBindingElement) {
        String storeItemID = dataBindingElement.getValue().getStoreItemID();

        CustomData customData = customDataByStoreItemID.get(storeItemID);

        if (customData == null) {
            log.log(Level.WARNING, "Unable to locate custom data with itemId " + storeItemID);
        }

        return customData;
    }

    /**
     * Builds a fresh text reader on each call and wraps it in IndexReader.
     */
    @Override
    public Reader getIndex() throws IOException, FeedbackException {
        return new IndexReader(getText());
    }

    /**
     * Deletes the temp folder and everything in it; writeToOutput and the image methods depend on
     * that folder and cannot work after this.
     */
    @Override
    public void close() throws IOException {
        //noinspection ResultOfMethodCallIgnored
        IOUtils.deleteRecursive(tempFolder);
    }

    /**
     * An instance of a chunk of custom data locator within the document.
     */
    private class CustomData {
        /**
         * The number shared by the itemProps and item file names, for example 3 for itemProps3.xml
         * and item3.xml; writeToOutput uses it to rebuild both paths.
         */
        private int id;
        /**
         * The parsed itemProps content, marshalled back on output.
         */
        private JAXBElement<CTDatastoreItem> binding;
        /**
         * DOM of the item data; bindings read and write it in memory, and writeToOutput serializes
         * it.
         */
        private Document customData;

        private CustomData(int id, JAXBElement<CTDatastoreItem> binding, Document customData) {
            this.id = id;
            this.binding = binding;
            this.customData = customData;
        }

        /**
         * Uses XPath string evaluation: the string value of the first matching node, or "" when
         * nothing matches.
         */
        public String stringForXpath(String xpathExpression) throws XPathExpressionException {
            return XPATH.compile(xpathExpression).evaluate(customData);
        }

        public void setStringForXpath(String xpathExpression, String value) {
            try {
                // When the matched node has children, its first child takes the value, so for
                // <name>Old</name> the text node "Old" is replaced. An empty element keeps the
                // element itself, and in DOM setting an element's node value has no effect.
                Node node = (Node) XPATH.compile(xpathExpression).evaluate(customData, XPathConstants.NODE);
                if (node != null && node.getChildNodes().getLength() != 0) {
                    node = node.getChildNodes().item(0);
                }
                // A missing node surfaces as NullPointerException, which writeValueForStuff wraps
                // in FeedbackException.
                if (node == null) throw new NullPointerException("Could not locate node for expression " + xpathExpression);
                node.setNodeValue(value);
            } catch (XPathExpressionException e) {
                // XPath errors become RuntimeException, which writeValueForStuff also wraps.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Thrown by stringValueForStuff when a control offers no binding, run, alias or tag.
     */
    private class CannotResolveException extends Exception {
        public CannotResolveException(String s) {
            super(s);
        }
    }

    /**
     * Parsed form of a table reference: indices are zero-based, null means the part was not given,
     * and the column stays as letters.
     */
    final static class TableQuery {
        @Nullable Integer tableIndex, rowIndex;
        @Nullable String column;

        /*
        TableCount(1!4)
         */
        public TableQuery(@NotNull String group) {
            // Accepts "Table<n>", "Table<n>!<col><row>" or a bare "<col><row>": "Table1!4" gives
            // table 0 and row 3, "Table2" gives table 1 only, and "B3" gives column B and row 2
            // with no table. A blank argument leaves every field null, so isEmpty is true.
            log.log(Level.INFO, "Constructing tableQuery from " + group);
            if (StringUtils.isEmpty(group.trim())) return;
            String tableName;
            String cellIdentifier;
            int bang = group.indexOf("!");
            if (bang == -1) {
                // Without "!", a leading "table" in any case decides whether the whole text is a
                // table name or a cell.
                if (group.toLowerCase().startsWith("table")) {
                    tableName = group;
                    cellIdentifier = null;
                } else {
                    tableName = null;
                    cellIdentifier = group;
                }
            } else {
                tableName = group.substring(0, bang);
                cellIdentifier = group.substring(bang + 1);
            }

            if (tableName != null) {
                // Table number must be from 1..\infty, but array index is from 0..\infty
                tableIndex = Integer.parseInt(NumberUtils.removeNonIntegerChars(tableName)) - 1;
            }

            if (cellIdentifier != null) {
                // Letters are optional and must be upper case; find() takes the first
                // letters-then-digits stretch, so "B3" gives column "B" and row number 3, and "4"
                // gives no column and row number 4. Text without any digit from 1 to 9 fails with
                // IllegalArgumentException.
                Matcher matcher = Pattern.compile("([A-Z]*)([1-9][0-9]*)").matcher(cellIdentifier);

                if (!matcher.find()) throw new IllegalArgumentException("Invalid cell identifier " + group);

                this.column = StringUtils.isEmpty(matcher.group(1)) ? null : matcher.group(1);

                // Rows are zero-indexed just like tables (and columns)
                this.rowIndex = Integer.parseInt(matcher.group(2)) - 1;
            }
        }

        @Override
        public String toString() {
            return "TableQuery{" +
                    "tableIndex=" + tableIndex +
                    ", rowIndex=" + rowIndex +
                    ", column='" + column + '\'' +
                    '}';
        }

        /**
         * True only for a blank query, which tableCount reads as count the tables.
         */
        public boolean isEmpty() {
            return tableIndex == null && rowIndex == null && column == null;
        }

        /**
         * A missing table means the first one.
         */
        public int getTableIndexOrZero() {
            return tableIndex == null ? 0 : tableIndex;
        }

        /**
         * Turns the indices back into one-based text: table index 1, column "B" and row index 2
         * give "Table2!B3"; with no column or row the result is just "Table2".
         */
        public String toStringForEndUser() {
            String cellIdentifier = StringUtils.emptyStringForNull(column)
                    + (rowIndex == null ? "" : (rowIndex + 1));
            return "Table"+(getTableIndexOrZero() + 1)+ (StringUtils.isEmpty(cellIdentifier) ? "" : "!")  + cellIdentifier;
        }

        /**
         * No column means column index 0; otherwise the index is one less than
         * WorkbookModel.columnNumberForCellString(column).
         */
        public int getColumnIndexOrZero() {
            return StringUtils.isEmpty(column) ? 0 : WorkbookModel.columnNumberForCellString(column) - 1;
        }
    }

    /**
     * Turns the walked content into plain text in the builder a subclass supplies: text as is,
     * tabs as "\t", breaks and paragraph starts as "\n", bound values through their XPath, and
     * symbols as one char. A null builder makes every append a no-op, which tableCell relies on to
     * skip text before its match.
     */
    private abstract class PlainTextDocParser extends DocParser {

        @Override
        protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
            StringBuilder sb = getStringBuilder();
            // The newline goes before a paragraph only when text already exists, so paragraphs "A"
            // and "B" give "A\nB" with no leading newline.
            if (sb != null && sb.length() != 0) {
                append("\n");
            }
            super.handleCTP(ctp);
        }

        private void append(String str) {
            StringBuilder sb = getStringBuilder();
            if (sb != null) sb.append(str);
        }

        @Override
        protected void handleTab() {
            append("\t");
        }

        @Override
        protected void handleCTBr(CTBr br) {
            append("\n");
        }

        @Override
        protected void handleCTText(JAXBElement<CTText> cttext, List<JAXBElement<?>> siblings) throws FeedbackException {
            String text = cttext.getValue().getValue();
            append(text);
            super.handleCTText(cttext, siblings);
        }

        @Override
        protected void handleCTDataBinding(JAXBElement<CTDataBinding> eachElement) {
            try {
                // Bound values are read from the custom XML, not from the run text; an XPath error
                // is logged and adds nothing.
                append(stringForDataBinding(eachElement));
            } catch (XPathExpressionException e) {
                log.log(Level.SEVERE, "Couldn't evaluate XPathExpression for binding: " + e.toString(), e);
            }
            super.handleCTDataBinding(eachElement);
        }

        @Override
        protected void handleCTSym(CTSym sym) {
            StringBuilder sb = getStringBuilder();
            if (sb != null) {
                // The symbol's character bytes are read as one big-endian char, so bytes 0xF0 0x41
                // give U+F041; fewer than two bytes make getChar throw BufferUnderflowException.
                byte[] byteArray = sym.getChar();
                char c = ByteBuffer.wrap(byteArray).getChar();
                sb.append(c);
            }
        }

        /**
         * Supplied by each subclass; returning null suppresses output.
         */
        @Nullable
        abstract StringBuilder getStringBuilder();
    }
}
