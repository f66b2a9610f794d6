/*
 * Loads a Word package by unzipping it into a temp folder and unmarshalling its content types,
 * settings, styles, numbering, custom XML data and text-bearing parts with JAXB. It then reads and
 * edits those in-memory trees and writes them back as a new zip. Reads, writes and replacements
 * walk every parsed part with an anonymous DocParser subclass that overrides only the element
 * hooks it needs, keeping progress in counters or one-element arrays the hooks can change. The
 * shared dirtyFlag is cleared before each part is walked; when a hook sets it, that part goes into
 * dirtyElements, the set writeToOutput re-marshals before zipping. setInput must run first because
 * the other methods depend on the state it builds, and close deletes the folder.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;
import com.nortetix.scribe4.html.HtmlAppender2;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.shared.CollectionUtils;
import com.nortetix.shared.NumberUtils;
import com.nortetix.shared.StringUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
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
import org.jsoup.Jsoup;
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
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDataBinding;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTNum;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTNumbering;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPlaceholder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtCell;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSettings;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTStyles;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblPrEx;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STBrType;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STHint;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STMultiLevelType;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STNumberFormat;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STStyleType;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STView;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * One instance wraps one document: construct it, call setInput once, then any mix of reads,
 * writes, replacements and appends, then writeToOutput and close. The parsed parts stay in memory
 * between calls, so each call sees the changes made by earlier ones.
 */
public class DocModel implements ScribeModel, AppendableModel {

    private static final Logger log = Logger.getLogger(DocModel.class.getName());
    /**
     * Built once for the class from the six schema packages the parts use. A JAXBException here is
     * rethrown unchecked, which makes class initialisation fail and leaves the class unusable.
     */
    public static final JAXBContext JAXB_CONTEXT;

    static {
        try {
            JAXB_CONTEXT = JAXBContext.newInstance("org.openxmlformats.schemas.wordprocessingml._2006.main:org.openxmlformats.schemas.officedocument._2006.math:org.openxmlformats.schemas._package._2006.content_types:org.openxmlformats.schemas.officedocument._2006.customxml:org.openxmlformats.schemas.drawingml._2006.picture:org.openxmlformats.schemas._package._2006.relationships");
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * COMMENTS mode ignores the literal space in the pattern, so this reads as TableCount,
     * optional spaces and an opening parenthesis, with group 1 taking everything up to the closing
     * parenthesis that ends the name. "TableCount(Table2!A3)" gives group 1 "Table2!A3", and
     * "TableCount()" gives an empty group.
     */
    private static final Pattern TABLE_COUNT_PATTERN = Pattern.compile("TableCount\\s*\\( \\s*(.*)\\s*\\)", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
    /**
     * Matches a cell reference such as "table1!B3" in any case; the space between the groups is
     * ignored under COMMENTS. Table and row numbers may not start with 0, so "Table0!A1" and
     * "Table1!A01" do not match.
     */
    private static final Pattern TABLE_CELL_PATTERN = Pattern.compile("\\s*(Table[1-9][0-9]*!) ([A-Z]+)([1-9][0-9]*)\\s*", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

    public static final String HARD_LINE_BREAKS = "hardLineBreaks";

    /**
     * Returns the num id a list should use. If one of the space-separated class names equals an
     * abstract definition's styleLink, it returns the first num that points at that definition.
     * Otherwise it creates a new eight-level abstract definition and a num for it, and marks
     * numbering.xml dirty. The new definition gets no styleLink, so every unmatched call adds
     * another pair. numbering is non-null after setInput, which creates an empty one when the part
     * is missing.
     */
    public int addList(boolean ordered, @Nullable String classNameAttr) {
        int maxAbstractNum = -1;
        int maxNum = 0;
        int abstractNumIdMatchingClassName = -1;
        HashSet<String> classNameSet = new HashSet<>();
        if (classNameAttr != null) {
            // A class attribute like "bullets  wide" becomes {"bullets", "wide"}. With null, the
            // set stays empty and no styleLink can match.
            classNameSet = new HashSet<>(Arrays.asList(classNameAttr.split(" +")));
        }
        // Tracks the highest abstract id so a new definition can take the next one. When several
        // definitions link to listed classes, the last one in the list wins.
        for (CTAbstractNum eachAbstractNum : numbering.getValue().getAbstractNum()) {
            maxAbstractNum = Math.max(maxAbstractNum, eachAbstractNum.getAbstractNumId().intValue());
            if (eachAbstractNum.getStyleLink() != null && !StringUtils.isEmpty(eachAbstractNum.getStyleLink().getVal())) {
                if (classNameSet.contains(eachAbstractNum.getStyleLink().getVal())) {
                    abstractNumIdMatchingClassName = eachAbstractNum.getAbstractNumId().intValue();
                }
            }
        }
        // maxNum starts at 0, so the first num created in an empty numbering part gets id 1. The
        // loop returns as soon as a num refers to the matched abstract definition.
        for (CTNum eachNum : numbering.getValue().getNum()) {
            maxNum = Math.max(maxNum, eachNum.getNumId().intValue());
            if (abstractNumIdMatchingClassName == eachNum.getAbstractNumId().getVal().intValue()) {
                return eachNum.getNumId().intValue();
            }
        }
        CTAbstractNum newAbstractNum = of.createCTAbstractNum();
        newAbstractNum.setAbstractNumId(BigInteger.valueOf(maxAbstractNum + 1));
        newAbstractNum.setMultiLevelType(of.createCTMultiLevelType());
        newAbstractNum.getMultiLevelType().setVal(STMultiLevelType.HYBRID_MULTILEVEL);
        // Builds levels 0 through 7, each starting at 1. Formats and bullet glyphs cycle every
        // three levels, so level 3 repeats level 0's look.
        for (int i = 0; i < 8; i++) {
            CTLvl newLevel = of.createCTLvl();
            newLevel.setIlvl(BigInteger.valueOf(i));
            newLevel.setLvlJc(of.createCTJc(null));
            newLevel.setStart(of.createCTDecimalNumber(BigInteger.ONE));
            newLevel.setNumFmt(of.createCTNumFmt());
            newLevel.setLvlText(of.createCTLevelText());
            newLevel.setPPr(of.createCTPPr());
            newLevel.getPPr().setInd(of.createCTInd());
            // The left indent grows by 720 per level with a fixed 360 hanging: level 0 gets 720,
            // level 2 gets 2160 and level 7 gets 5760.
            newLevel.getPPr().getInd().setLeft(BigInteger.valueOf(720 * (i + 1)));
            newLevel.getPPr().getInd().setHanging(BigInteger.valueOf(360));
            newLevel.getPPr().getInd();

            String fontName;
            if (ordered) {
                // Ordered lists cycle decimal, lower letter and lower roman, and only the roman
                // levels are right-justified.
                switch (i % 3) {
                    case 0:
                        newLevel.getNumFmt().setVal(STNumberFormat.DECIMAL);
                        newLevel.getLvlJc().setVal(STJc.LEFT);
                        break;
                    case 1:
                        newLevel.getNumFmt().setVal(STNumberFormat.LOWER_LETTER);
                        newLevel.getLvlJc().setVal(STJc.LEFT);
                        break;
                    case 2:
                        newLevel.getNumFmt().setVal(STNumberFormat.LOWER_ROMAN);
                        newLevel.getLvlJc().setVal(STJc.RIGHT);
                        break;
                }
                // The level text names the level's own counter, one-based, so level index 1 gets
                // "%2." and level index 7 gets "%8.".
                newLevel.getLvlText().setVal("%" + (i + 1) + ".");
            } else {
                newLevel.getNumFmt().setVal(STNumberFormat.BULLET);
                newLevel.getLvlJc().setVal(STJc.LEFT);
                // Every bullet level uses the bullet format, and each glyph is paired with the
                // font set on the level's run properties below. The three cases cover every value
                // of i % 3.
                switch (i % 3) {
                    case 0:
                        newLevel.getLvlText().setVal("\uF0B7");
                        fontName = "Symbol";
                        break;
                    case 1:
                        newLevel.getLvlText().setVal("o");
                        fontName = "Courier New";
                        break;
                    case 2:
                        newLevel.getLvlText().setVal("\uF0A7");
                        fontName = "Wingdings";
                        break;
                    default:
                        throw new IllegalStateException();
                }
                // Only bullet levels get run fonts; ordered levels keep the paragraph's own font.
                newLevel.setRPr(of.createCTRPr());
                newLevel.getRPr().setRFonts(of.createCTFonts());
                newLevel.getRPr().getRFonts().setAscii(fontName);
                newLevel.getRPr().getRFonts().setHAnsi(fontName);
                newLevel.getRPr().getRFonts().setHint(STHint.DEFAULT);
            }
            newAbstractNum.getLvl().add(newLevel);
        }
        // The new abstract id is one past the largest seen, e.g. existing ids 0 and 3 give 4. The
        // num id is likewise one past the largest num id. numbering.xml is put into dirtyElements
        // so writeToOutput writes it.
        numbering.getValue().getAbstractNum().add(newAbstractNum);
        CTNum newNum = of.createCTNum();
        newNum.setAbstractNumId(of.createCTDecimalNumber(newAbstractNum.getAbstractNumId()));
        newNum.setNumId(BigInteger.valueOf(maxNum + 1));
        numbering.getValue().getNum().add(newNum);
        dirtyElements.put(new File(tempFolder, "/word/numbering.xml"), numbering);
        return newNum.getNumId().intValue();
    }

    /**
     * Maps a class name to the id of the style getStyleWithName finds, or null when none matches.
     */
    public String styleIdForClassName(String className, STStyleType styleType) {
        CTStyle styleWithName = getStyleWithName(className, styleType);
        return styleWithName == null ? null : styleWithName.getStyleId();
    }

    /**
     * Finds a style of the given type, or of any type when styleType is null, in two passes. The
     * first pass matches alias or display name ignoring case; the second matches the exact style
     * id. A name match anywhere therefore beats an id match earlier in the list. The whole alias
     * string is compared as one value. It returns null when styles failed to load or cssClass is
     * null.
     */
    @Nullable
    public CTStyle getStyleWithName(String cssClass, STStyleType styleType) {
        if (styles == null || styles.getValue() == null || cssClass == null) {
            return null;
        }
        for (CTStyle eachStyle : styles.getValue().getStyle()) {
            if (styleType != null && styleType != eachStyle.getType()) continue;
            if (eachStyle.getAliases() != null && eachStyle.getAliases().getVal() != null && eachStyle.getAliases().getVal().equalsIgnoreCase(cssClass))
                return eachStyle;
            if (eachStyle.getName() != null && eachStyle.getName().getVal() != null && eachStyle.getName().getVal().equalsIgnoreCase(cssClass))
                return eachStyle;
        }
        for (CTStyle eachStyle : styles.getValue().getStyle()) {
            if (styleType != null && styleType != eachStyle.getType()) continue;
            if (eachStyle.getStyleId() == null) continue;
            if (eachStyle.getStyleId().equals(cssClass)) return eachStyle;
        }
        return null;
    }

    /**
     * Pairs one custom XML data part with its properties part. id is the number from the
     * itemPropsN.xml file name, binding is that properties element, and customData is the DOM of
     * itemN.xml, which setStringForXpath edits in place and writeToOutput serialises back.
     */
    private class CustomData {

        private int id;
        private JAXBElement<CTDatastoreItem> binding;
        private Document customData;

        private CustomData(int id, JAXBElement<CTDatastoreItem> binding, Document customData) {
            this.id = id;
            this.binding = binding;
            this.customData = customData;
        }

        /**
         * Evaluates the expression as a string against the item's DOM. Under XPath string rules, a
         * path that selects nothing gives an empty string.
         */
        public String stringForXpath(String xpathExpression) throws XPathExpressionException {
            return XPATH.compile(xpathExpression).evaluate(this.customData);
        }

        /**
         * Sets the text of the node the expression selects. For an element with children, the
         * first child (usually its text node) is the one changed. An expression that selects
         * nothing raises IllegalArgumentException, and a malformed one is rethrown unchecked.
         */
        public void setStringForXpath(String xpathExpression, String value) {
            try {
                Node node = (Node) XPATH.compile(xpathExpression).evaluate(this.customData, XPathConstants.NODE);
                if (node != null && node.getChildNodes().getLength() != 0) {
                    node = node.getChildNodes().item(0);
                }
                if (node == null) {
                    throw new IllegalArgumentException("Could not locate node for expression " + xpathExpression);
                }
                node.setNodeValue(value);
            } catch (XPathExpressionException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Shared by every CustomData of this model; expressions are compiled again on each call, not
     * cached.
     */
    private final XPath XPATH = XPathFactory.newInstance().newXPath();

    /**
     * The properties are only logged. The version decides which behaviours apply: a null version
     * turns off every version-gated branch except appendText's hard line breaks, which are on when
     * the version is null.
     */
    public DocModel(Properties properties, VersionInfo version) {
        this.version = version;
        log.finest("Properties: " + properties);
        try {
            unmarshaller = JAXB_CONTEXT.createUnmarshaller();
            // Returning true tells JAXB to continue after a validation event, so a part with
            // unexpected content is still loaded and the event is only logged.
            unmarshaller.setEventHandler(new ValidationEventHandler() {
                @Override
                public boolean handleEvent(ValidationEvent event) {
                    log.info(event.getMessage());
                    return true;
                }
            });
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    private final Unmarshaller unmarshaller;
    /**
     * Maps each part path, without its leading slash, to its content type, taken from the Override
     * entries of [Content_Types].xml. Default entries are not included.
     */
    private Map<String, String> fileParts;
    /**
     * Set by parser hooks when they change the part being walked. Each walking loop clears it
     * before a part and moves that part into dirtyElements when it is set afterwards.
     */
    private boolean dirtyFlag;
    private JAXBElement<CTTypes> contentTypes;
    /**
     * One ObjectFactory for creating WordprocessingML elements, shared by all instances.
     */
    public static final ObjectFactory of = new ObjectFactory();
    private JAXBElement<CTSettings> settings;
    private JAXBElement<CTNumbering> numbering;
    public JAXBElement<CTStyles> styles;
    private File tempFolder;
    /**
     * Files to re-marshal on output, each mapped to the element written over it. writeToOutput
     * writes no parts at all while this is empty.
     */
    public Map<File, JAXBElement<?>> dirtyElements = new HashMap<>(3);
    /**
     * Keyed by the datastore item id declared in each itemProps part, which is the id a
     * dataBinding's storeItemID refers to.
     */
    private Map<String, CustomData> customDataByStoreItemID = new HashMap<>();
    private String filename;
    /**
     * Sentinel that readValue keeps until a control with the requested tag yields a value.
     */
    private static final String NO_SUCH_TAG = "No Such Tag";
    /**
     * Root element of each text-bearing part plus the document relationships, keyed by the part's
     * file in the temp folder. It is filled in setInput and shared by every walk.
     */
    private Map<File, JAXBElement<?>> parseableElements;
    @Nullable
    private final VersionInfo version;

    /**
     * Collects the value of every tag element the walk reaches across all parts. The LinkedHashSet
     * drops repeated tags while keeping first-seen order.
     */
    @Override
    public List<String> getFieldList() throws FeedbackException {
        final LinkedHashSet<String> result = new LinkedHashSet<>();
        DocParser parser = new DocParser() {
            @Override
            public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
                if (eachElement.getName().equals(JaxbUtil.WORD_TAG)) {
                    result.add(((CTString) eachElement.getValue()).getVal());
                }
                super.parse(eachElement, siblings);
            }
        };
        // Each walk gets its own copy of the part list as siblings, so changes to the list a hook
        // receives do not reach the map.
        for (JAXBElement<?> eachElement : parseableElements.values()) {
            parser.parse(eachElement, new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        return new ArrayList<>(result);
    }

    /**
     * Returns the cached map once it has entries. Otherwise it unmarshals every Override part
     * whose content type is main, header, footer, relationships or macro-enabled main, then adds
     * word/_rels/document.xml.rels when that file exists. A listed part that cannot be read or
     * parsed is logged and left out, while a relationships file JAXB rejects stops loading with an
     * unchecked exception. Insertion order follows fileParts, which is a HashMap.
     */
    private Map<File, JAXBElement<?>> getParsableElements() {
        if (parseableElements != null && !parseableElements.isEmpty()) return parseableElements;
        Map<File, JAXBElement<?>> result = new LinkedHashMap<>(3);
        String[] parseableTypesArray = new String[]{
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml",
                "application/vnd.openxmlformats-package.relationships+xml",
                "application/vnd.ms-word.document.macroEnabled.main+xml",
        };
        Set<String> parseableTypesSet = new HashSet<>(Arrays.asList(parseableTypesArray));
        for (Map.Entry<String, String> entry : fileParts.entrySet()) {
            if (parseableTypesSet.contains(entry.getValue())) {
                File xmlFile = new File(tempFolder, entry.getKey());
                // fileInsideFolder rejects part names that resolve outside the temp folder, e.g.
                // "../x.xml". The IOException it throws lands in the catch below, so such a part
                // is skipped.
                try (FileInputStream xmlFileFIS = new FileInputStream(fileInsideFolder(tempFolder, entry.getKey()))) {
                    JAXBElement<?> element = (JAXBElement<?>) unmarshaller.unmarshal(xmlFileFIS);
                    result.put(xmlFile, element);
                } catch (JAXBException | IOException e) {
                    log.log(Level.SEVERE, "Couldn't parse one section of the word file: " + e.toString(), e);
                }
            }
        }

        File relsFile = new File(tempFolder, "word/_rels/document.xml.rels");
        if (relsFile.exists()) {
            try (FileInputStream rels = new FileInputStream(relsFile)) {
                JAXBElement<?> wordRels = (JAXBElement<?>) unmarshaller.unmarshal(rels);
                result.put(relsFile, wordRels);
            } catch (JAXBException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Unzips the stream, then loads [Content_Types].xml, which must exist: if it is missing, this
     * method ends with an IOException. settings, styles and numbering are optional. Custom XML
     * pairs are loaded only when a customXml folder exists.
     */
    @Override
    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        extractZipFile(stream);
        try {
            try (FileInputStream contenttypesFIS = new FileInputStream(new File(tempFolder, "[Content_Types].xml"))) {
                contentTypes = (JAXBElement<CTTypes>) unmarshaller.unmarshal(contenttypesFIS);
                // A missing or unreadable settings.xml is only logged. settings then stays null,
                // and _registerContentType skips its view change.
                try (FileInputStream settingsFIS = new FileInputStream(new File(tempFolder, "word/settings.xml"))) {
                    settings = (JAXBElement<CTSettings>) unmarshaller.unmarshal(settingsFIS);
                } catch (JAXBException | IOException e) {
                    log.log(Level.INFO, "No settings.xml file at " + tempFolder + "/word/settings.xml: " + e.toString());
                }
                // Override part names carry a leading slash, e.g. "/word/document.xml". The slash
                // is removed so the name resolves inside tempFolder.
                List<Object> typesList = contentTypes.getValue().getDefaultOrOverride();
                fileParts = new HashMap<>(contentTypes.getValue().getDefaultOrOverride().size());
                for (Object eachType : typesList) {
                    if (eachType instanceof CTOverride) {
                        String contentType = ((CTOverride) eachType).getContentType();
                        String filePath = ((CTOverride) eachType).getPartName();
                        if (filePath.startsWith("/")) filePath = filePath.substring(1);
                        fileParts.put(filePath, contentType);
                    } else if (eachType instanceof CTDefault) {
                    } else {
                        //assert we're okay to ignore unknown content types
                    }
                }

                // The parts must be parsed before the numbering fallback below, because
                // registerRelationshipIfNecessary looks up the relationships part in
                // parseableElements and throws when it is absent.
                parseableElements = getParsableElements();

                // Any failure leaves styles null. getStyleWithName then returns null, and
                // appendBinary skips style merging.
                try (FileInputStream styleFIS = new FileInputStream(new File(tempFolder, "word/styles.xml"))) {
                    styles = (JAXBElement<CTStyles>) unmarshaller.unmarshal(styleFIS);
                } catch (Exception e) {
                    log.log(Level.WARNING, "Unable to parse styles, using blank", e);
                }
                // When numbering.xml is missing or unreadable, an empty numbering part is created.
                // It gets an Override entry and a relationship from the main document, and both it
                // and the content types are marked dirty so the new part is written on output.
                try (FileInputStream numberingFIS = new FileInputStream(new File(tempFolder, "word/numbering.xml"))) {
                    numbering = (JAXBElement<CTNumbering>) unmarshaller.unmarshal(numberingFIS);
                } catch (Exception e) {
                    log.log(Level.INFO, "No numbering.xml file exists");
                    numbering = new JAXBElement<>(JaxbUtil.WORD_CTNumbering, CTNumbering.class, of.createCTNumbering());
                    CTOverride newDefault = new CTOverride();
                    newDefault.setPartName("/word/numbering.xml");
                    newDefault.setContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml");
                    contentTypes.getValue().getDefaultOrOverride().add(newDefault);
                    dirtyElements.put(new File(tempFolder, "[Content_Types].xml"), contentTypes);
                    dirtyElements.put(new File(tempFolder, "/word/numbering.xml"), numbering);
                    CTRelationship numberRel = new CTRelationship();
                    numberRel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering");
                    numberRel.setTarget("numbering.xml");
                    registerRelationshipIfNecessary(numberRel);
                }

                // Only visible itemProps*.xml files are read. Each needs a matching itemN.xml,
                // which is parsed into a DOM, and the pair is stored under the item id declared in
                // the properties part.
                File customXmlDir = new File(tempFolder, "customXml");
                if (customXmlDir.exists()) {
                    File[] itemPropsFiles = customXmlDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {return pathname.getName().endsWith(".xml") && pathname.getName().startsWith("itemProps") && !pathname.isDirectory() && !pathname.isHidden();}
                    });
                    // Custom XML parts come from the supplied document, so external entities are not resolved
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    builderFactory.setExpandEntityReferences(false);
                    DocumentBuilder builder = builderFactory.newDocumentBuilder();
                    for (File eachFile : itemPropsFiles) {
                        String name = eachFile.getName();
                        try (FileInputStream eachFileFIS = new FileInputStream(eachFile)) {
                            // The first run of digits in the file name is the item number, so
                            // "itemProps3.xml" pairs with "item3.xml" and "itemProps12.xml" with
                            // "item12.xml".
                            Matcher matcher = Pattern.compile("[0-9]+").matcher(name);
                            matcher.find();
                            int id = Integer.parseInt(matcher.group(0));
                            JAXBElement<CTDatastoreItem> eachElement = (JAXBElement<CTDatastoreItem>) unmarshaller.unmarshal(eachFileFIS);
                            File dataFile = new File(customXmlDir, "item" + id + ".xml");
                            Document document = builder.parse(dataFile);
                            customDataByStoreItemID.put(eachElement.getValue().getItemID(), new CustomData(id, eachElement, document));
                        } catch (JAXBException e) {
                            // A properties part JAXB cannot read is skipped with a log entry. A
                            // data part that is not well-formed XML stops loading through the
                            // SAXException rethrow below.
                            log.log(Level.SEVERE, "Could not unmarshal " + name, e);
                        } catch (SAXException e) {
                            throw new RuntimeException(e);
                        }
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
     * Writes the text as UTF-8 to the given path inside the temp folder, creating or overwriting
     * the file. The next writeToOutput picks it up because it zips the whole folder.
     */
    void insertCustomXml(String xmlText, String location) throws IOException {
        File customXMLFile = new File(tempFolder, location);
        Writer writer = new OutputStreamWriter(new FileOutputStream(customXMLFile), "utf-8");
        try {
            writer.write(xmlText);
        } finally {
            writer.close();
        }
    }

    /**
     * Each model gets a new folder under java.io.tmpdir, named from the user name and the current
     * time in milliseconds. A folder with the same name is removed first, and failing to create it
     * is fatal. The zip stream is closed after unzipping. A missing stream name falls back to
     * document.docx for getFilename.
     */
    private void extractZipFile(InputStreamInfo stream) throws IOException {
        tempFolder = new File(System.getProperty("java.io.tmpdir"), "Scribe_" + System.getProperty("user.name") + System.currentTimeMillis());
        filename = stream.getName();
        if (filename == null) {
            filename = "document.docx";
        }
        if (tempFolder.exists()) {
            IOUtils.deleteRecursive(tempFolder);
        }
        tempFolder.mkdir();
        if (!tempFolder.exists()) {
            throw new RuntimeException("Could not create folder: " + tempFolder);
        }
        ZipInputStream zipStream = new ZipInputStream(stream.getStream());
        try {
            IOUtils.unzipStream(zipStream, tempFolder);
        } finally {
            zipStream.close();
        }
    }

    /**
     * From version 2 on, names that wholly match TableCount(...) or a table cell reference are
     * answered from tables. Any other name resolves the content control whose tag equals it
     * exactly, searching every part. A name that stays unresolved raises FeedbackException.
     */
    @Override
    public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
        if (version != null && version.isAtLeast("2")) {
            Matcher matcher = TABLE_COUNT_PATTERN.matcher(name);
            if (matcher.matches()) {
                return tableCount(new TableQuery(matcher.group(1)));
            } else {
                matcher = TABLE_CELL_PATTERN.matcher(name);
                if (matcher.matches()) {
                    return tableCell(new TableQuery(matcher.group()));
                }
            }
        }
        // A one-element array lets the anonymous parser's hooks replace the result.
        final String[] result = {NO_SUCH_TAG};
        DocParser parser = new DocParser() {

            @Override
            public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
                // Run, cell and block controls all arrive under this element name, so the value's
                // type decides how the text is read. A failing run or cell read is ignored and the
                // search goes on.
                if (eachElement.getName().equals(JaxbUtil.WORD_CTSDT_RUN)) {
                    if (eachElement.getValue() instanceof CTSdtRun) {
                        CTSdtRun sdtRun = (CTSdtRun) eachElement.getValue();
                        JAXBElement<CTString> tagElementTest = sdtRun.getSdtPr() == null ? null : JaxbUtil.elementWithName(
                                sdtRun.getSdtPr().getRPrOrAliasOrLock(),
                                JaxbUtil.WORD_TAG,
                                CTString.class
                        );
                        if (tagElementTest != null
                                && tagElementTest.getValue().getVal().equals(name)) {
                            try {
                                result[0] = stringValueForRun(sdtRun);
                                setStopped(true);
                            } catch (Exception e) {
                                //Swallow to proceed
                            }
                        }
                    } else if (eachElement.getValue() instanceof CTSdtCell) {
                        CTSdtCell sdtRun = (CTSdtCell) eachElement.getValue();
                        JAXBElement<CTString> tagElementTest = sdtRun.getSdtPr() == null ? null : JaxbUtil.elementWithName(
                                sdtRun.getSdtPr().getRPrOrAliasOrLock(),
                                JaxbUtil.WORD_TAG,
                                CTString.class
                        );
                        if (tagElementTest != null
                                && tagElementTest.getValue().getVal().equals(name)) {
                            try {
                                result[0] = stringValueForCell(sdtRun);
                                setStopped(true);
                            } catch (Exception e) {
                                //Swallow to proceed
                            }
                        }
                    } else if (eachElement.getValue() instanceof CTSdtBlock) {
                        CTSdtBlock block = (CTSdtBlock) eachElement.getValue();
                        JAXBElement<CTString> tagElementTest = block.getSdtPr() == null ? null : JaxbUtil.elementWithName(
                                block.getSdtPr().getRPrOrAliasOrLock(),
                                JaxbUtil.WORD_TAG,
                                CTString.class
                        );
                        if (tagElementTest != null
                                && tagElementTest.getValue().getVal().equals(name)) {
                            try {
                                // A block control can span paragraphs. A nested walk starting from
                                // the current stack gathers each run's value, joining paragraphs
                                // with "\n\n" and breaks with "\n". Separators are added only
                                // after something was collected, so leading paragraphs and breaks
                                // add nothing; e.g. paragraphs "A" and "B" give "A\n\nB".
                                final JAXBElement<CTR>[] ctrElement = new JAXBElement[1];
                                final ArrayList<String> concatValue = new ArrayList<String>();
                                new DocParser(stack) {
                                    @Override
                                    protected void handleCTR(JAXBElement<CTR> ctr) throws FeedbackException {
                                        ctrElement[0] = ctr;
                                        try {
                                            concatValue.add(stringValueForStuff(
                                                    block.getSdtPr(),
                                                    ctrElement[0]
                                            ));
                                        } catch (CannotResolveException e) {
                                            throw new FeedbackException("An error occured while appending the final return string.", e);
                                        }
                                    }

                                    @Override
                                    protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
                                        if (!concatValue.isEmpty()) {
                                            concatValue.add("\n\n");
                                        }
                                        super.handleCTP(ctp);
                                    }

                                    @Override
                                    protected void handleCTBr(CTBr br) {
                                        if (!concatValue.isEmpty()) {
                                            concatValue.add("\n");
                                        }
                                        super.handleCTBr(br);
                                    }
                                }.parse(eachElement, siblings);
                                StringBuffer sb = new StringBuffer();
                                for (String s : concatValue) {
                                    sb.append(s);
                                }
                                result[0] = sb.toString();
                                setStopped(true);
                            } catch (Exception e) {
                                log.log(Level.WARNING, "Cannot resolve readValue '" + name + "' for " + block, e);
                            }
                        }
                    }
                }
                super.parse(eachElement, siblings);
            }
        };
        for (JAXBElement<?> element : parseableElements.values()) {
            parser.parse(element, new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        if (NO_SUCH_TAG.equals(result[0])) {
            throw new FeedbackException("Cannot resolve value for tag: " + name);
        }
        return result[0];
    }

    /**
     * Counts tables, rows or cells for a TableCount query. Table indices run across every part in
     * map order because one parser walks them all. An empty query returns the total number of
     * tables; "Table2" returns the second table's row count; "Table2!A3" returns the number of
     * cell entries in that table's third row, ignoring the column letter. The result -1 means
     * nothing matched and becomes a FeedbackException.
     */
    private int tableCount(@NotNull final TableQuery q) throws FeedbackException {
        final int[] result = {-1};
        DocParser docParser = new DocParser() {
            int currentTableIndex = -1;
            int currentRowIndex = -1;

            @Override
            protected void handleCTTbl(JAXBElement<CTTbl> element, List<JAXBElement<?>> siblings) throws FeedbackException {
                currentRowIndex = -1;
                currentTableIndex++;
                log.log(Level.INFO, "Entering table " + currentTableIndex);
                super.handleCTTbl(element, siblings);
                if (q.isEmpty()) {
                    result[0] = currentTableIndex + 1;
                } else if (currentTableIndex == q.getTableIndexOrZero() && q.rowIndex == null) {
                    log.log(Level.INFO, "Found match for TableCount(" + q + "): " + (currentRowIndex + 1) + " rows");
                    result[0] = currentRowIndex + 1;
                    setStopped(true);
                }
            }

            @Override
            protected void handleCTRow(JAXBElement<CTRow> element) throws FeedbackException {
                // Counts every entry in the row's cell content list, which is the value a
                // row-level query returns.
                int columnCount = element.getValue().getEGContentCellContent().size();
                currentRowIndex++;
                log.log(Level.INFO, "Entering row " + currentRowIndex + " with " + columnCount + " cell(s)");
                if (q.rowIndex != null && q.getTableIndexOrZero() == currentTableIndex && q.rowIndex.equals(currentRowIndex)) {
                    log.log(Level.INFO, "Found match for TableCount(" + q + "): " + columnCount + " columns");
                    result[0] = columnCount;
                    setStopped(true);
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
        if (result[0] == -1) {
            throw new FeedbackException("No such table/row: " + q.toStringForEndUser());
        }
        return result[0];
    }

    /**
     * Returns the plain text of one cell, e.g. "Table1!B2" reads column B of row 2 of the first
     * table. The builder stays null until the target cell is reached, so PlainTextDocParser.append
     * discards text from other cells. Only the matching cell is passed on to the default cell
     * handling.
     */
    private Object tableCell(final TableQuery q) throws FeedbackException {
        final StringBuilder[] result = new StringBuilder[1];
        DocParser docParser = new PlainTextDocParser() {
            int currentTableIndex = -1;
            int currentRowIndex = -1;
            int currentColumnIndex = -1;

            @Override
            protected void handleCTTbl(JAXBElement<CTTbl> element, List<JAXBElement<?>> siblings) throws FeedbackException {
                currentRowIndex = -1;
                currentTableIndex++;
                super.handleCTTbl(element, siblings);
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
                if (q.rowIndex != null && q.getTableIndexOrZero() == currentTableIndex && q.rowIndex.equals(currentRowIndex) && q.getColumnIndexOrZero() == currentColumnIndex) {
                    log.log(Level.INFO, "Found match for tableCell(" + q + ")");
                    // Only the first match creates the builder. The stop is requested after the
                    // default handling has gathered the cell's text.
                    boolean shouldStop = false;
                    if (result[0] == null) {
                        shouldStop = true;
                        result[0] = new StringBuilder();
                    }
                    super.handleCTTc(element);
                    if (shouldStop) {
                        setStopped(true);
                    }
                }
            }

            // Returns null before the match, which makes append a no-op. That also keeps didAppend
            // false, so the cell's first paragraph gets no leading newline.
            @Override
            @Nullable
            Appendable getStringBuilder() {
                return result[0];
            }
        };
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            docParser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }
        if (result[0] == null) {
            throw new FeedbackException("No such table/row/column: " + q.toStringForEndUser());
        }
        return result[0].toString();
    }

    /**
     * Joins the value of each run in the control's content. With a data binding, the loop stops
     * after the first run, since a binding that resolves gives the same value for every run.
     */
    private String stringValueForRun(CTSdtRun ctsdtRun) throws CannotResolveException, FeedbackException {
        CTSdtPr ctSdtPr = ctsdtRun.getSdtPr();
        Collection<JAXBElement<CTR>> ctrElements;
        ctrElements = JaxbUtil.elementsWithName(
                ctsdtRun.getSdtContent().getEGPContent(),
                JaxbUtil.WORD_CTR,
                CTR.class
        );
        StringBuilder result = new StringBuilder();
        String delim = "";
        for (JAXBElement<CTR> eachElement : ctrElements) {
            result.append(delim).append(stringValueForStuff(ctSdtPr, eachElement));
            JAXBElement<CTDataBinding> dataBindingElement = JaxbUtil.elementWithName(
                    ctSdtPr.getRPrOrAliasOrLock(),
                    JaxbUtil.WORD_CTDATA_BINDING,
                    CTDataBinding.class
            );
            if (dataBindingElement != null) {
                break;
            }
            delim = "";
        }
        return result.toString();
    }

    /**
     * Concatenates each run's value in the cell control, skipping nulls. Unlike the run form, it
     * does not stop early when there is a data binding.
     */
    private String stringValueForCell(CTSdtCell ctsdtRun) throws CannotResolveException, FeedbackException {
        CTSdtPr ctSdtPr = ctsdtRun.getSdtPr();
        Collection<JAXBElement<CTR>> ctrElement = JaxbUtil.elementsWithName(
                ctsdtRun.getSdtContent().getEGContentCellContent(),
                JaxbUtil.WORD_CTR,
                CTR.class
        );

        StringBuilder sb = new StringBuilder();
        for (JAXBElement<CTR> eachElement : ctrElement) {
            String s = stringValueForStuff(ctSdtPr, eachElement);
            if (s != null) sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Picks a control's value in a fixed order. First comes the bound custom XML value, when a
     * data binding exists and resolves. Otherwise it is the run's text: each text element is
     * appended, each break becomes "\n", and other run content such as tabs is dropped. Only when
     * no run is given does it fall back to the alias, then the tag. A binding that throws is
     * logged and falls through to the run text.
     */
    private String stringValueForStuff(CTSdtPr ctSdtPr, JAXBElement<CTR> ctrElement) throws CannotResolveException, FeedbackException {
        JAXBElement<CTString> tagElement = JaxbUtil.elementWithName(
                ctSdtPr.getRPrOrAliasOrLock(),
                JaxbUtil.WORD_TAG,
                CTString.class
        );
        JAXBElement<CTDataBinding> dataBindingElement = JaxbUtil.elementWithName(
                ctSdtPr.getRPrOrAliasOrLock(),
                JaxbUtil.WORD_CTDATA_BINDING,
                CTDataBinding.class
        );
        JAXBElement<CTString> aliasElement = JaxbUtil.elementWithName(
                ctSdtPr.getRPrOrAliasOrLock(),
                JaxbUtil.WORD_ALIAS,
                CTString.class
        );
        if (dataBindingElement != null) {
            try {
                return stringForDataBinding(dataBindingElement);
            } catch (Exception e) {
                log.log(Level.SEVERE, "Unable to resolve dataBindingElement " + dataBindingElement, e);
            }
        }
        if (ctrElement != null) {
            StringBuilder result = new StringBuilder();
            for (JAXBElement<?> eachPart : ctrElement.getValue().getEGRunInnerContent()) {
                if (eachPart.getName().equals(JaxbUtil.WORD_CTText)) {
                    result.append(((CTText) eachPart.getValue()).getValue());
                } else if (eachPart.getName().equals(JaxbUtil.WORD_CTBr)) {
                    result.append("\n");
                }
            }
            return result.toString();
        }
        //See if we should return the alias or tag
        if (aliasElement != null) {
            return aliasElement.getValue().getVal();
        } else if (tagElement != null) {
            return tagElement.getValue().getVal();
        }
        throw new CannotResolveException("Unable to determine value");
    }

    /**
     * Checked exception for a control whose value cannot be determined. readValue's hooks catch it
     * or wrap it in FeedbackException.
     */
    private class CannotResolveException extends Exception {

        public CannotResolveException(String s) {
            super(s);
        }
    }

    /**
     * Writes String.valueOf(value) into the content controls tagged with name. From version 2.0, a
     * name containing a table cell reference anywhere is written to that cell instead. Run and
     * cell controls are written each time their tag matches. For block controls only the first
     * match is rewritten, because didWrite is shared across the walk and the block hooks return
     * once it is set. A name that no control matches raises FeedbackException.
     */
    @Override
    public void writeValue(String name, Object value, @NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
        final boolean[] didWrite = new boolean[1];
        Matcher tableCellMatcher = TABLE_CELL_PATTERN.matcher(name);
        if (version != null && (version.isAtLeast("2.0") && tableCellMatcher.find())) {
            TableQuery tableQuery = new TableQuery(tableCellMatcher.group());
            writeTableCell(tableQuery, value, parameters);
            return;
        }

        DocParser docParser = new DocParser() {

            @Override
            protected void handleCTPlaceholder(JAXBElement<CTPlaceholder> eachElement) {
                CTPlaceholder value = eachElement.getValue();
                value.getDocPart();
                super.handleCTPlaceholder(eachElement);
            }

            // The first run in the cell's content receives the value. On success, every other run
            // in that list is emptied so the old text does not appear next to the new one. The
            // default cell handling is not called.
            @Override
            protected void handleCTSdtCell(JAXBElement<CTSdtCell> element) throws FeedbackException {
                CTSdtCell cell = element.getValue();
                if (cell.getSdtContent() != null) {
                    List<JAXBElement<?>> content = cell.getSdtContent().getEGContentCellContent();
                    CTSdtPr pr = cell.getSdtPr();
                    if (content != null && pr != null) {
                        JAXBElement<CTR> ctrElement = JaxbUtil.elementWithName(
                                content,
                                JaxbUtil.WORD_CTR,
                                false,
                                CTR.class
                        );
                        if (writeValueForStuff(pr, ctrElement, name, String.valueOf(value), stack)) {
                            didWrite[0] = true;
                            dirtyFlag = true;
                            //Find and remove any other ctrElement's so it doesn't duplicate the change.
                            Collection<JAXBElement<CTR>> allElements = JaxbUtil.elementsWithName(content, JaxbUtil.WORD_CTR, false, CTR.class);
                            for (JAXBElement<CTR> eachElement : allElements) {
                                if (eachElement != ctrElement) {
                                    eachElement.getValue().getEGRunInnerContent().clear();
                                }
                            }
                        }
                    }
                }
            }

            // Writes into the first run of the control's content when the control has properties.
            // As with the cell hook, the default handling is not called afterwards.
            @Override
            protected void handleCTSdtRun(CTSdtRun run) throws FeedbackException {
                CTSdtPr sdtPr = run.getSdtPr();
                JAXBElement<CTR> ctrElement = JaxbUtil.elementWithName(
                        run.getSdtContent().getEGPContent(),
                        JaxbUtil.WORD_CTR,
                        false,
                        CTR.class
                );
                if (sdtPr != null && writeValueForStuff(sdtPr, ctrElement, name, String.valueOf(value), stack)) {
                    didWrite[0] = true;
                    dirtyFlag = true;
                }
            }

            // A block whose tag matches is rewritten by a nested walk that starts from the current
            // stack. Blocks with other tags are neither written nor passed to the default
            // handling.
            @Override
            protected void handleCTSdtBlock(JAXBElement<CTSdtBlock> ctsdtBlock, List<JAXBElement<?>> siblings) throws FeedbackException {
                final CTSdtBlock block = ctsdtBlock.getValue();
                JAXBElement<CTString> tagElementTest = block.getSdtPr() == null ? null : JaxbUtil.elementWithName(
                        block.getSdtPr().getRPrOrAliasOrLock(),
                        JaxbUtil.WORD_TAG,
                        CTString.class
                );
                if (tagElementTest != null
                        && tagElementTest.getValue().getVal().equals(name)) {
                    new DocParser(stack) {
                        // The first paragraph reached rebuilds the whole block content from the
                        // value. Because that method returns true, every later paragraph and run
                        // returns at once, so handleCTR can only write when a run comes before any
                        // paragraph.
                        @Override
                        protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
                            if (didWrite[0]) return;
                            String valueToWrite = String.valueOf(value);
                            if (writeValueReplacingParagraphContents(block, ctp, name, valueToWrite, stack)) {
                                didWrite[0] = true;
                                dirtyFlag = true;
                            }
                            super.handleCTP(ctp);
                        }

                        @Override
                        protected void handleCTR(JAXBElement<CTR> ctr) throws FeedbackException {
                            if (didWrite[0]) return;
                            String valueToWrite = String.valueOf(value);
                            if (writeValueForStuff(block.getSdtPr(), ctr, name, valueToWrite, stack)) {
                                didWrite[0] = true;
                                dirtyFlag = true;
                            }
                        }
                    }.parse(ctsdtBlock, siblings);
                }
            }
        };
        // dirtyFlag is reset for each part, so only parts a hook actually changed go into
        // dirtyElements.
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            dirtyFlag = false;
            docParser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (dirtyFlag) {
                dirtyFlag = false;
                dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }
        if (!didWrite[0]) {
            throw new FeedbackException("Unknown tag: " + name);
        }
    }

    /**
     * Writes value into one table cell, growing the table as needed: rows are appended until the
     * target row exists, and cells are appended to that row until the target column exists. New
     * rows reuse the last walked row's property exception object, and new cells reuse a cell
     * property object from the same table; both are shared by reference. The value replaces all
     * paragraphs of the target cell.
     */
    private void writeTableCell(final TableQuery q, final Object value, final CaseInsensitiveMap<String> parameters) throws FeedbackException {
        final boolean[] didWrite = new boolean[1];
        DocParser docParser = new DocParser() {
            // Indices are zero-based, with -1 meaning none seen yet. currentTableIndex runs across
            // all parts because the same parser walks each one.
            public int currentRowIndex = -1;
            public int currentTableIndex = -1;
            public int currentColumnIndex = -1;
            public CTTblPrEx lastRowConfig;
            // Maps each column index to the cell properties last seen at that column in the target
            // table, later rows overwriting earlier ones. Appended cells take their properties
            // from here.
            public Map<Integer, CTTcPr> cellConfigs = new LinkedHashMap<>();

            // After the default handling of the target table, a walk that has not stopped means
            // the cell was not found, so rows are appended one by one and passed to handleCTRow as
            // if they had been parsed. For Table1!B4 on a two-row table, row index 2 gets one
            // placeholder cell, and row index 3 gets cells added until the target column is
            // written, which stops the loop.
            @Override
            protected void handleCTTbl(JAXBElement<CTTbl> element, List<JAXBElement<?>> siblings) throws FeedbackException {
                currentRowIndex = -1;
                currentTableIndex++;
                int thisTableIndex = currentTableIndex;
                super.handleCTTbl(element, siblings);
                if (q.getTableIndexOrZero() == thisTableIndex && !isStopped()) {
                    while (!isStopped()) {
                        log.log(Level.INFO, "Adding table row " + currentRowIndex + " to match " + q);
                        JAXBElement<CTRow> newRow = of.createCTTblTr(new CTRow());
                        if (lastRowConfig == null) {
                            newRow.getValue().setTblPrEx(new CTTblPrEx());
                        } else {
                            newRow.getValue().setTblPrEx(lastRowConfig);
                        }
                        element.getValue().getEGContentRowContent().add(newRow);
                        // Pushing the new row onto the parser stack mirrors a normal walk, so
                        // createCTP inside the row hook sees the row as the enclosing element. It
                        // is popped right after.
                        stack.add(newRow);
                        handleCTRow(newRow);
                        stack.removeLast();
                        //If the table rows are empty, populate at least one column.
                        if (newRow.getValue().getEGContentCellContent().isEmpty()) {
                            // A row that does not hold the target cell gets one cell with one
                            // empty paragraph, using the first recorded cell properties when there
                            // are any.
                            CTTc dummyCell = new CTTc();
                            dummyCell.setTcPr(cellConfigs.isEmpty() ? new CTTcPr() : cellConfigs.values().iterator().next());
                            dummyCell.getEGBlockLevelElts().add(new JAXBElement<>(JaxbUtil.WORD_CTP, org.openxmlformats.schemas.wordprocessingml._2006.main.CTP.class, createCTP(null, new LinkedList<JAXBElement<?>>(stack), null)));
                            newRow.getValue().getEGContentCellContent().add(of.createCTRowTc(dummyCell));
                        }
                    }
                }
            }

            @Override
            protected void handleCTRow(JAXBElement<CTRow> element) throws FeedbackException {
                int thisRowIndex = ++currentRowIndex;
                currentColumnIndex = -1;
                // Each row's property exception object is remembered, so rows appended by
                // handleCTTbl reuse the last walked row's.
                lastRowConfig = element.getValue().getTblPrEx();
                super.handleCTRow(element);
                // rowIndex is always set on this path, because writeValue only calls here for
                // names matching the cell pattern; the comparison unboxes it. When the row has
                // fewer cells than the target column, cells are appended until handleCTTc writes
                // the target and stops.
                if (q.getTableIndexOrZero() == currentTableIndex && q.rowIndex == thisRowIndex && !isStopped()) {
                    while (!isStopped()) {
                        log.log(Level.INFO, "Adding table cell " + currentColumnIndex + " to match " + q);
                        JAXBElement<CTTc> newCell = of.createCTRowTc(new CTTc());
                        // A new cell takes properties from the nearest recorded column at or below
                        // the next column index. For example, with columns 0 and 1 recorded, a
                        // cell added at index 3 looks up 3, then 2, then takes column 1's. With
                        // nothing recorded, it gets empty properties.
                        int cellConfigLookupIndex = currentColumnIndex + 1;
                        CTTcPr cellConfig = cellConfigs.get(cellConfigLookupIndex);
                        while (cellConfig == null && cellConfigLookupIndex >= 0) {
                            cellConfig = cellConfigs.get(--cellConfigLookupIndex);
                        }
                        newCell.getValue().setTcPr(cellConfig == null ? new CTTcPr() : cellConfig);
                        CTP p = createCTP(null, new LinkedList<JAXBElement<?>>(stack), null);
                        newCell.getValue().getEGBlockLevelElts().add(new JAXBElement<>(JaxbUtil.WORD_CTP, CTP.class, p));
                        element.getValue().getEGContentCellContent().add(newCell);
                        stack.add(newCell);
                        handleCTTc(newCell);
                        stack.removeLast();
                    }
                }
            }

            @Override
            protected void handleCTTc(JAXBElement<CTTc> element) throws FeedbackException {
                currentColumnIndex++;
                // Only cells of the target table feed cellConfigs, so appended cells are styled
                // like that table's columns.
                if (currentTableIndex == q.getTableIndexOrZero()) {
                    cellConfigs.put(currentColumnIndex, element.getValue().getTcPr());
                }
                if (q.rowIndex != null && q.getTableIndexOrZero() == currentTableIndex && q.rowIndex.equals(currentRowIndex) && q.getColumnIndexOrZero() == currentColumnIndex) {
                    log.log(Level.INFO, "Found match for tableCell(" + q + ")");
                    CTTc cellToUpdate = element.getValue();
                    didWrite[0] = true;
                    // The new paragraphs are built from a copy of the stack, with the cell's
                    // current blocks as siblings, and then replace every block in the cell.
                    // Strings are cleaned by legalXmlText first, and from version 2.0 HTML strings
                    // are parsed by createCTPMultiline.
                    List<CTP> ctps = createCTPMultiline(value instanceof String ? legalXmlText((String) value) : value, new LinkedList<JAXBElement<?>>(stack), cellToUpdate.getEGBlockLevelElts());
                    cellToUpdate.getEGBlockLevelElts().clear();
                    for (CTP p : ctps) {
                        cellToUpdate.getEGBlockLevelElts().add(new JAXBElement<>(JaxbUtil.WORD_CTP, CTP.class, p));
                    }
                    dirtyFlag = true;
                    setStopped(true);
                }
            }
        };
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            dirtyFlag = false;
            docParser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (dirtyFlag) {
                dirtyFlag = false;
                dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }
        if (!didWrite[0]) {
            throw new FeedbackException("Unable to write value for " + q.toString());
        }
    }

    /**
     * Replaces every block-level element of the control with paragraphs built from value. All of
     * them share the paragraph properties of the first element, which must be a paragraph. A
     * double separator starts a new paragraph, a single one adds a break, and a tab adds a tab
     * element to the paragraph's single run. It returns true in every case.
     */
    private boolean writeValueReplacingParagraphContents(CTSdtBlock block, JAXBElement<CTP> ctpElement, String name, String value, LinkedList<JAXBElement<?>> stack) throws FeedbackException {
        // Group 2 takes one separator: "\n\n", "\r\r" or "\r\n\r\n" starts a new paragraph, a
        // single "\n", "\r" or "\r\n" becomes a line break, and "\t" a tab.
        Matcher matcher = Pattern.compile(
                "([^\n\r\t]*)(\r\n\r\n|\r\n|\n\n|\r\r|[\n\r\t]|)"
        ).matcher(legalXmlText(value));
        JAXBElement<CTP> currentP = null;
        // The properties are read before clear() removes the paragraph they come from. A block
        // whose first element is not a paragraph fails here with ClassCastException.
        CTPPr style = ((CTP) block.getSdtContent().getEGContentBlockContent().get(0).getValue()).getPPr();
        block.getSdtContent().getEGContentBlockContent().clear();
        // Trace for "a\n\nb\tc": "a" with "\n\n" fills the first paragraph and closes it; "b" with
        // "\t" starts a second paragraph holding text and a tab; "c" and the final empty match add
        // nothing more. A value ending in a double separator gets a trailing empty paragraph from
        // that final match, and an empty value yields one paragraph with an empty run.
        while (matcher.find()) {
            if (currentP == null) {
                currentP = of.createCTSdtContentBlockP(of.createCTP());
                currentP.getValue().setPPr(style);
                JAXBElement<CTR> newRun = of.createCTPR(of.createCTR());
                currentP.getValue().getEGPContent().add(newRun);
                block.getSdtContent().getEGContentBlockContent().add(currentP);
            }
            // Text, breaks and tabs go into the last content element of the current paragraph,
            // which is the single run created with it.
            CTR runToAppendTo = (CTR) CollectionUtils.last(currentP.getValue().getEGPContent()).getValue();
            if (matcher.group(1).length() != 0) {
                CTText ctText = new CTText();
                ctText.setValue(matcher.group(1));
                JAXBElement<CTText> newText = new JAXBElement<CTText>(JaxbUtil.WORD_CTText, CTText.class, ctText);
                runToAppendTo.getEGRunInnerContent().add(newText);
            }
            String separator = matcher.group(2);
            //If there is no group 2, it's first parsing group 1, so consider it an 'end'
            if (separator == null) {
                separator = "";
            }
            if (separator.equals("\n\n") || separator.equals("\r\r") || separator.equals("\r\n\r\n")) {
                currentP = null;
            } else if (separator.equals("\n") || separator.equals("\r") || separator.equals("\r\n")) {
                JAXBElement<CTBr> newBr = new JAXBElement<CTBr>(JaxbUtil.WORD_CTBr, CTBr.class, new CTBr());
                runToAppendTo.getEGRunInnerContent().add(newBr);
            } else if (separator.equals("\t")) {
                JAXBElement<CTTabStop> tab = new JAXBElement<CTTabStop>(JaxbUtil.WORD_CTTabStop, CTTabStop.class, new CTTabStop());
                runToAppendTo.getEGRunInnerContent().add(tab);
            }
        }
        return true;
    }

    /**
     * Control characters other than tab, newline and carriage return are illegal in XML; they are
     * logged and dropped.
     */
    private static String legalXmlText(String value) {
        StringBuilder legalValue = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c <= 31 && c != '\t' && c != '\n' && c != '\r') {
                log.info("Illegal character: " + (int) c);
            } else {
                legalValue.append(c);
            }
        }
        return legalValue.toString();
    }

    /**
     * Returns false when the control's tag differs from name. Otherwise the value is cleaned by
     * legalXmlText and stored either in the bound custom XML node, when a data binding exists, or
     * in the given run, whose content is cleared and rebuilt. A control with neither, or a failed
     * binding update, raises FeedbackException.
     */
    private boolean writeValueForStuff(CTSdtPr sdtPr, JAXBElement<CTR> ctrElement, String name, String value, LinkedList<JAXBElement<?>> stack) throws FeedbackException {
        value = legalXmlText(value);
        JAXBElement<CTString> tagElementTest = JaxbUtil.elementWithName(
                sdtPr.getRPrOrAliasOrLock(),
                JaxbUtil.WORD_TAG,
                CTString.class
        );
        if (tagElementTest != null
                && tagElementTest.getValue().getVal().equals(name)) {
            JAXBElement<CTDataBinding> dataBindingElement = JaxbUtil.elementWithName(
                    sdtPr.getRPrOrAliasOrLock(),
                    JaxbUtil.WORD_CTDATA_BINDING,
                    CTDataBinding.class
            );
            if (dataBindingElement != null) {
                try {
                    setValueForDataBinding(dataBindingElement, value);
                    return true;
                } catch (Exception e) {
                    throw new FeedbackException("Unable to set tag: " + name, e);
                }
            } else if (ctrElement != null) {
                List<JAXBElement<?>> egRunInnerContent = ctrElement.getValue().getEGRunInnerContent();
                // The run is emptied before refilling, so old text and breaks do not remain beside
                // the value.
                egRunInnerContent.clear();
                // From version 2.0, a value isHtml accepts is parsed with jsoup and handed to
                // createCTPMultiline with a copy of the stack, so its push and pop leave the
                // caller's stack intact.
                if (isHtml(value) && version != null && version.isAtLeast("2.0")) {
                    org.jsoup.nodes.Document parsed = org.jsoup.Jsoup.parse(value);

                    LinkedList<JAXBElement<?>> simpleStack = new LinkedList<>(stack);
                    createCTPMultiline(parsed, simpleStack, ctrElement.getValue().getEGRunInnerContent());
                } else {
                    // Plain text is split at single tab, newline or carriage-return characters:
                    // "a\nb\tc" gives text a, a break, text b, a tab element, then text c. The
                    // trailing empty match adds nothing, since empty text is skipped and the
                    // optional separator is then null.
                    Matcher matcher = Pattern.compile(
                            "([^\n\r\t]*)([\n\r\t])?"
                    ).matcher(value);
                    while (matcher.find()) {
                        if (matcher.group(1).length() != 0) {
                            CTText ctText = new CTText();
                            ctText.setValue(matcher.group(1));
                            JAXBElement<CTText> newText = new JAXBElement<CTText>(JaxbUtil.WORD_CTText, CTText.class, ctText);
                            egRunInnerContent.add(newText);
                        }
                        String group2 = matcher.group(2);
                        //If there is no group 2, it's first parsing group 1, so consider it an 'end'
                        if (group2 == null) {
                            group2 = "";
                        }
                        if (group2.equals("\n") || group2.equals("\r")) {
                            JAXBElement<CTBr> newBr = new JAXBElement<CTBr>(JaxbUtil.WORD_CTBr, CTBr.class, new CTBr());
                            egRunInnerContent.add(newBr);
                        } else if (group2.equals("\t")) {
                            JAXBElement<CTTabStop> tab = new JAXBElement<CTTabStop>(JaxbUtil.WORD_CTTabStop, CTTabStop.class, new CTTabStop());
                            egRunInnerContent.add(tab);
                        }
                    }
                }
                return true;
            } else {
                throw new FeedbackException("Missing dataBinding and ctr element for " + sdtPr);
            }
        }
        return false;
    }

    /**
     * When anything changed, each dirty part is marshalled over its file and every custom XML pair
     * is rewritten from memory; then the whole temp folder is zipped into out. A binding write
     * changes only the in-memory DOM, but it also marks the part it came from dirty, so
     * dirtyElements is not empty and the data is saved. Closing the ZipOutputStream also closes
     * out.
     */
    @Override
    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        if (!dirtyElements.isEmpty()) {
            try {
                File customXmlDir = new File(tempFolder, "customXml");
                Marshaller marshaller = JAXB_CONTEXT.createMarshaller();
                for (Map.Entry<File, JAXBElement<?>> entry : dirtyElements.entrySet()) {
                    Object part = entry.getValue().getValue();
                    // [Content_Types].xml and relationship parts use the marshaller
                    // JaxbUtil.packagePartMarshaller builds for them; every other part uses the
                    // shared context's marshaller.
                    try (FileOutputStream entryFOS = new FileOutputStream(entry.getKey())) {
                        (part instanceof CTTypes || part instanceof CTRelationships ? JaxbUtil.packagePartMarshaller(entry.getValue()) : marshaller).marshal(entry.getValue(), entryFOS);
                    }
                }
                // Each item DOM is serialised with an identity transform, so edits made through
                // setStringForXpath reach itemN.xml; its properties element is written next to it.
                Transformer xformer = TransformerFactory.newInstance().newTransformer();
                for (CustomData eachCustomData : customDataByStoreItemID.values()) {
                    try (FileOutputStream itemPropFOS = new FileOutputStream(new File(customXmlDir, "itemProps" + eachCustomData.id + ".xml"));
                         FileOutputStream itemFOS = new FileOutputStream(new File(customXmlDir, "item" + eachCustomData.id + ".xml"))) {
                        marshaller.marshal(eachCustomData.binding, itemPropFOS);
                        xformer.transform(new DOMSource(eachCustomData.customData), new StreamResult(itemFOS));
                    }
                }
            } catch (JAXBException e) {
                // JAXB failures become a FeedbackException. Any other failure, including I/O
                // errors while writing parts, is rethrown unchecked by the next catch.
                throw new FeedbackException("Failed writing XML", e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            ScribeUtils.zipRecursive(zos, tempFolder.listFiles(), null);
        }
    }

    /**
     * Copies the image into word/media and registers its relationship and content type. Then, for
     * each text element containing textToFind, it puts the picture in place of the run holding
     * that text. The whole run is replaced, not just the matched text, and the picture's size
     * comes from its pixel dimensions. If nothing is found, FeedbackException is raised.
     */
    public void replaceImage(final String textToFind, InputStreamInfo picWrapper) throws FeedbackException {
        final CTRelationship rel;
        try {
            rel = _findOrCreateRelFor(picWrapper);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        final long width;
        final long height;
        String formatName;
        // The image is read back from the copy just written. ImageIO returns null for formats it
        // cannot decode, which is reported as empty image data.
        try (FileInputStream imageFile = new FileInputStream(new File(tempFolder, "word/" + rel.getTarget()))) {
            BufferedImage bufferedImage = ImageIO.read(imageFile);
            if (bufferedImage == null) {
                throw new FeedbackException("Image data is empty");
            }
            width = bufferedImage.getWidth();
            height = bufferedImage.getHeight();
            // formatName stays null, so _registerContentType takes the extension from the file
            // name.
            formatName = null;
        } catch (IOException e) {
            throw new FeedbackException("Unable to read image file " + picWrapper.getName(), e);
        }
        _registerContentType(picWrapper, formatName);
        final boolean[] didReplace = {false};
        DocParser parser = new DocParser() {

            private JAXBElement<CTP> lastParagraph;
            List<JAXBElement<?>> paragraphOwner;
            public JAXBElement<CTR> lastRun;

            @Override
            protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
                lastParagraph = ctp;
                paragraphOwner = getCurrentList();
                super.handleCTP(ctp);
            }

            // Remembering the last run visited lets the text hook reach the run that owns the
            // matched text.
            @Override
            protected void handleCTR(JAXBElement<CTR> ctr) throws FeedbackException {
                lastRun = ctr;
                super.handleCTR(ctr);
            }

            @Override
            protected void handleCTText(JAXBElement<CTText> text, List<JAXBElement<?>> siblings) throws FeedbackException {
                String originalText = text.getValue().getValue();
                if (originalText.contains(textToFind)) {
                    CTRPr rPr = new CTRPr();
                    rPr.setNoProof(new CTOnOff());
                    JAXBElement<CTRPr> rPrElement = of.createCTSdtPrRPr(rPr);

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
                    cNvPr.setId(1L);
                    nvPicPr.setCNvPr(cNvPr);
                    nvPicPr.setCNvPicPr(new CTNonVisualPictureProperties());
                    pic.setNvPicPr(nvPicPr);
                    pic.setBlipFill(blipFill);

                    CTShapeProperties spPr = new CTShapeProperties();
                    CTTransform2D xfrm = new CTTransform2D();
                    xfrm.setOff(new CTPoint2D());
                    CTPositiveSize2D extent = new CTPositiveSize2D();
                    // The extent is pixels times 10000, e.g. a 200 by 100 image gets cx 2,000,000
                    // and cy 1,000,000. The same extent object is used for the shape transform and
                    // the inline size.
                    extent.setCy(height * 10000L);
                    extent.setCx(width * 10000L);
                    xfrm.setExt(extent);
                    spPr.setXfrm(xfrm);
                    spPr.setBwMode(STBlackWhiteMode.AUTO);
                    CTPresetGeometry2D prstGeom = new CTPresetGeometry2D();
                    prstGeom.setPrst(STShapeType.RECT);
                    prstGeom.setAvLst(new CTGeomGuideList());
                    spPr.setPrstGeom(prstGeom);
                    pic.setSpPr(spPr);
                    JAXBElement<org.openxmlformats.schemas.wordprocessingml._2006.main.CTPicture> picElement = new JAXBElement(new QName("http://schemas.openxmlformats.org/drawingml/2006/picture", "pic"), org.openxmlformats.schemas.wordprocessingml._2006.main.CTPicture.class, pic);
                    CTGraphicalObjectData graphicData = new CTGraphicalObjectData();
                    graphicData.getAny().add(picElement);
                    graphicData.setUri("http://schemas.openxmlformats.org/drawingml/2006/picture");
                    CTGraphicalObject graphic = new CTGraphicalObject();
                    graphic.setGraphicData(graphicData);
                    CTNonVisualDrawingProps docPr = new CTNonVisualDrawingProps();
                    docPr.setDescr("::" + picWrapper.getName());
                    docPr.setName("Picture 1");
                    docPr.setId(1L);
                    CTNonVisualGraphicFrameProperties cNvGraphicFramePr = new CTNonVisualGraphicFrameProperties();
                    CTGraphicalObjectFrameLocking graphicFrameLocks = new CTGraphicalObjectFrameLocking();
                    graphicFrameLocks.setNoChangeAspect(true);
                    cNvGraphicFramePr.setGraphicFrameLocks(graphicFrameLocks);
                    CTEffectExtent effectExtent = new CTEffectExtent();
                    effectExtent.setB(0L);
                    effectExtent.setT(0L);
                    effectExtent.setR(0L);
                    effectExtent.setL(25400L);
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
                    // The run is emptied before the no-proof properties and the drawing are added,
                    // so any other text in the run is removed along with the placeholder.
                    lastRun.getValue().getEGRunInnerContent().clear();
                    lastRun.getValue().getEGRunInnerContent().add(rPrElement);
                    lastRun.getValue().getEGRunInnerContent().add(drawingElement);
                    dirtyFlag = true;
                    didReplace[0] = true;
                }
            }
        };
        // Every parsed part is searched, so matching text in headers and footers is replaced too.
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            dirtyFlag = false;
            parser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (dirtyFlag) {
                dirtyFlag = false;
                dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }
        if (!didReplace[0]) {
            throwNoReplaceException(textToFind);
        }
    }

    /**
     * Adds a Default entry mapping the image extension to a MIME type, unless an entry for that
     * extension already exists. "logo.JPG" registers "jpeg", matching the .jpeg name
     * _findOrCreateRelFor gives the media file. A name without a dot uses the whole name as its
     * extension.
     */
    private void _registerContentType(InputStreamInfo picWrapper, String formatName) {
        int lastDot = picWrapper.getName().lastIndexOf('.');
        String extension = formatName == null ? picWrapper.getName().substring(lastDot + 1) : formatName;
        if ("jpg".equalsIgnoreCase(extension)) {
            extension = "jpeg";
        }
        // The MIME type is looked up from the original file name, not from the adjusted extension.
        String mimeType = new MimetypesFileTypeMap().getContentType(picWrapper.getName());
        for (Object eachObj : contentTypes.getValue().getDefaultOrOverride()) {
            if (eachObj instanceof CTDefault) {
                CTDefault ctDefault = (CTDefault) eachObj;
                // An extension already declared stops here, so each image extension is added once.
                if (ctDefault.getExtension().equalsIgnoreCase(extension)) {
                    return;
                }
            }
        }
        CTDefault newDefault = new CTDefault();
        newDefault.setExtension(extension);
        newDefault.setContentType(mimeType);
        contentTypes.getValue().getDefaultOrOverride().add(newDefault);
        dirtyElements.put(new File(tempFolder, "[Content_Types].xml"), contentTypes);
        // The settings view is changed only when a new extension is registered, since an already
        // known extension returns above.
        CTSettings settingsToModify = settings == null ? null : settings.getValue();
        if (settingsToModify != null && settingsToModify.getView() != null && settingsToModify.getView().getVal() != STView.NONE) {
            log.log(Level.INFO, "Setting <view> value to NONE in word/settings.xml, to fix image display in word. Old value was " + settingsToModify.getView().getVal());
            settingsToModify.getView().setVal(STView.NONE);
            File wordDir = new File(tempFolder, "word");
            File settingsFile = new File(wordDir, "settings.xml");
            dirtyElements.put(settingsFile, settings);
        }
    }

    /**
     * Stores the picture under word/media and returns its image relationship. The name is
     * normalised first: a ".jpg" ending in any case becomes ".jpeg", then every character other
     * than a letter, digit, underscore or dot is removed. So "My Photo (1).JPG" becomes
     * "MyPhoto1.jpeg" before ensureUniqueFilename is applied.
     */
    private CTRelationship _findOrCreateRelFor(InputStreamInfo picWrapper) throws IOException {
        String picName = picWrapper.getName();
        if (picName.toLowerCase().endsWith(".jpg")) {
            picName = picName.substring(0, picName.lastIndexOf('.')) + ".jpeg";
        }
        picName = picName.replaceAll("[^a-zA-Z0-9_.]+", "");
        CTRelationship newRelationship = new CTRelationship();
        newRelationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        File mediaDir = new File(tempFolder, "word/media/");
        IOUtils.mkdirs(mediaDir);
        File mediaFile = IOUtils.ensureUniqueFilename(new File(mediaDir, picName), false);
        newRelationship.setTarget("media/" + mediaFile.getName());
        try (FileOutputStream fileOutputStream = new FileOutputStream(mediaFile)) {
            log.log(Level.INFO, "Writing " + mediaFile);
            IOUtils.writeInputToOutput(picWrapper.getStream(), fileOutputStream, 4096);
        }
        return registerRelationshipIfNecessary(newRelationship);
    }

    /**
     * Returns an existing relationship with the same type and target from
     * word/_rels/document.xml.rels. Otherwise it adds this one under the lowest free "rId" number
     * and marks the relationships part dirty; e.g. with rId1, rId2 and rId4 taken, it gets rId3.
     * The part must have been loaded by getParsableElements, or IllegalStateException is thrown.
     */
    @NotNull
    private CTRelationship registerRelationshipIfNecessary(CTRelationship newRelationship) {
        File key = new File(tempFolder, "word/_rels/document.xml.rels");
        JAXBElement<CTRelationships> relationships = (JAXBElement<CTRelationships>) parseableElements.get(key);
        if (relationships == null) {
            throw new IllegalStateException("Missing document element: " + key);
        }
        Set<String> existingIds = new HashSet<>();
        for (CTRelationship existingRel : relationships.getValue().getRelationship()) {
            if (existingRel.getType().equals(newRelationship.getType()) && existingRel.getTarget().equals(newRelationship.getTarget())) {
                return existingRel;
            }
            existingIds.add(existingRel.getId());
        }
        int i = 1;
        while (true) {
            String testId = "rId" + i;
            if (!existingIds.contains(testId)) {
                newRelationship.setId(testId);
                log.log(Level.INFO, "Adding " + newRelationship + " " + newRelationship.getValue());
                relationships.getValue().getRelationship().add(newRelationship);
                dirtyElements.put(key, relationships);
                return newRelationship;
            }
            i++;
        }
    }

    /**
     * Linear search by relationship id; returns null when no relationship has that id.
     */
    @Nullable
    private CTRelationship _relationshipFor(CTRelationships ctRelationships, String testId) {
        for (CTRelationship eachRel : ctRelationships.getRelationship()) {
            if (testId.equals(eachRel.getId())) {
                return eachRel;
            }
        }
        return null;
    }

    private void throwNoReplaceException(String textToFind) throws FeedbackException {
        throw new FeedbackException("No occurrences of '" + textToFind + "' were found in the document.  Try using a shorter placeholder string, as longer strings with spaces and other characters may not be recognizable due to extra metadata.");
    }

    /**
     * Dispatches on replacement type and version: streams are treated as images, version 2.0 and
     * later use the offset-based replaceText2, and older or null versions use the per-element
     * replaceText1. HTML strings are parsed as a body fragment after each empty span style is
     * filled in, so <span style=""> becomes <span style="font-weight: normal; font-style:
     * normal;">.
     */
    @Override
    public void replaceText(String textToFind, Object replacementText) throws FeedbackException {
        if (textToFind == null) throw new FeedbackException("You must supply a searchText parameter");
        if (replacementText == null) throw new FeedbackException("You must supply a replaceText parameter");
        if (replacementText instanceof InputStreamInfo) {
            replaceImage(textToFind, (InputStreamInfo) replacementText);
        } else if (version != null && version.isAtLeast("2.0")) {
            if (replacementText instanceof String && isHtml((String) replacementText) && isHtml((String) replacementText)) {
                String html = ((String) replacementText).replaceAll("(?i)(span style=\")(\")", "$1font-weight: normal; font-style: normal;$2");
                replaceText2(textToFind, org.jsoup.Jsoup.parseBodyFragment(html));
            } else {
                replaceText2(textToFind, replacementText);
            }
        } else {
            replaceText1(textToFind, replacementText);
        }
    }

    /**
     * Replaces textToFind inside each text element that contains it, so a placeholder split across
     * several text elements is not found. Tabs and newlines in the result become tab and break
     * elements inserted after the text element, with the text between them as new text elements.
     */
    private void replaceText1(final String textToFind, final Object replacementText) throws FeedbackException {
        final boolean[] didReplace = {false};
        DocParser parser = new DocParser() {

            List<JAXBElement<?>> paragraphOwner;

            @Override
            protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
                paragraphOwner = getCurrentList();
                super.handleCTP(ctp);
            }

            @Override
            protected void handleCTSimpleField(CTSimpleField value) throws FeedbackException {
                super.handleCTSimpleField(value);
            }

            @Override
            protected void handleCTText(JAXBElement<CTText> text, List<JAXBElement<?>> siblings) throws FeedbackException {
                String originalText = text.getValue().getValue();
                if (originalText.contains(textToFind)) {
                    // New elements go right after the matched one in its sibling list, and
                    // listIndex advances with each insert.
                    int[] listIndex = {siblings.indexOf(text) + 1};
                    if (replacementText instanceof org.jsoup.nodes.Document) {
                        new HtmlAppender(stack, text.getValue(), siblings, DocModel.this).appendDocument(((org.jsoup.nodes.Document) replacementText), null);
                        text.getValue().setValue(originalText.substring(0, originalText.indexOf(textToFind)));
                        text.getValue().setValue("[elided]");
                    } else {
                        // Every occurrence inside this element is replaced before splitting.
                        String leftString = originalText.replace(textToFind, replacementText.toString());
                        // Trace for "x\ty": the element keeps "x" and a tab element is inserted.
                        // The match at the end of the string then adds "y" as a new text element,
                        // and the loop ends because that match hit the end.
                        Matcher matcher = Pattern.compile("\t|\n|$").matcher(leftString);
                        if (matcher.find()) {
                            int oldStart = matcher.start();
                            text.getValue().setValue(leftString.substring(0, oldStart));
                            do {
                                if ("\t".equals(matcher.group())) {
                                    siblings.add(listIndex[0]++, new JAXBElement<>(JaxbUtil.WORD_CTTabStop, CTTabStop.class, new CTTabStop()));
                                } else if ("\n".equals(matcher.group())) {
                                    siblings.add(listIndex[0]++, new JAXBElement<>(JaxbUtil.WORD_CTBr, CTBr.class, new CTBr()));
                                } else {
                                    break;
                                }
                                if (matcher.find()) {
                                    CTText remainderElement = new CTText();
                                    // Skip the separator character, which was already added as its own element
                                    remainderElement.setValue(leftString.substring(oldStart + 1, matcher.start()));
                                    siblings.add(listIndex[0]++, new JAXBElement<>(JaxbUtil.WORD_CTText, CTText.class, remainderElement));
                                    oldStart = matcher.start();
                                } else {
                                    break;
                                }
                            } while (!matcher.hitEnd());
                        } else {
                            text.getValue().setValue(leftString);
                        }
                    }
                    dirtyFlag = true;
                    didReplace[0] = true;
                }
            }
        };

        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            dirtyFlag = false;
            parser.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (dirtyFlag) {
                dirtyFlag = false;
                dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }
        if (!didReplace[0]) {
            throwNoReplaceException(textToFind);
        }
    }

    /**
     * Finds textToFind case-insensitively in the document's plain text as getText renders it, and
     * replaces each match by character range through replaceRange. Because the search runs on the
     * joined text, a match spanning several text elements is still found. A String identical to
     * the search text changes nothing and returns before any search.
     */
    private void replaceText2(String textToFind, Object replacementText) throws FeedbackException {
        // Replacing a string with itself changes nothing, so it returns early.
        if (replacementText instanceof String && textToFind.equals(replacementText)) return;
        try {
            CharSequence charSequence = IOUtils.readerAsString(getText(), new StringBuilder());
            // Pattern.quote makes the search literal, so characters such as "(" or "." need no
            // escaping.
            Pattern p = Pattern.compile(Pattern.quote(textToFind), Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(charSequence);
            boolean didReplace = false;
            // After each replacement the document text changes, so the matcher is reset on freshly
            // extracted text and searches again from just after the inserted replacement.
            int searchFrom = 0;
            // Matcher.find(int) throws when its start is past the end of the input, hence the
            // length guard.
            while (searchFrom <= charSequence.length() && matcher.find(searchFrom)) {
                int start = matcher.start();
                int end = matcher.end();
                // A match that already equals the replacement exactly is skipped but still counts
                // as replaced, so text that would not change is left alone.
                if (replacementText instanceof String && charSequence.subSequence(start, end).toString().equals(replacementText)) {
                    searchFrom = end;
                    didReplace = true;
                    continue;
                }
                if (!replaceRange(start, end, replacementText)) {
                    throwNoReplaceException(textToFind);
                }
                String refreshedString = IOUtils.readerAsString(getText(), new StringBuilder());
                // The search continues just after the inserted text. For "Hello NAME!" with "Bob",
                // the match ends at 10 and the text shrinks by 1, so the search resumes at 9,
                // right after "Bob".
                searchFrom = end + refreshedString.length() - charSequence.length();
                charSequence = refreshedString;
                matcher.reset(refreshedString);
                didReplace = true;
            }
            if (!didReplace) {
                throwNoReplaceException(textToFind);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks every part with one ReplacingDocParser, so its position counter runs across parts just
     * as getText's text does. It returns whether the replacement started.
     */
    private boolean replaceRange(int start, int end, final Object replacementText) throws FeedbackException {
        ReplacingDocParser p = new ReplacingDocParser(start, end, replacementText);
        for (Map.Entry<File, JAXBElement<?>> entry : parseableElements.entrySet()) {
            dirtyFlag = false;
            // getText puts "\n" between parts once some text exists. Appending the same here keeps
            // positions aligned with the offsets replaceText2 found.
            if (p.position != 0) {
                p.append("\n", null, null);
            }
            p.parse(entry.getValue(), new ArrayList<JAXBElement<?>>(parseableElements.values()));
            if (dirtyFlag) {
                dirtyFlag = false;
                dirtyElements.put(entry.getKey(), entry.getValue());
            }
        }
        if (p.didStartReplace) {
            log.log(Level.INFO, "Replaced " + (end - start) + " characters at " + start + " with '" + replacementText + "'");
        }
        return p.didStartReplace;
    }

    /**
     * Appends an image or another Word document to the end of the body, after a page break when
     * the newPage option is true. Images are added by appending a placeholder paragraph and
     * replacing it with replaceImage. .docx, .docm, .dotx and .dotm files are loaded into a second
     * model, whose numbering, styles, body and pictures are merged into this one. Names are
     * matched in lower case; other types, a zero length or a missing name raise FeedbackException.
     */
    @Override
    public void appendBinary(final InputStreamInfo imageOrDoc, CaseInsensitiveMap<String> map) throws FeedbackException {
        String imageOrDocName = imageOrDoc.getName() == null ? null : imageOrDoc.getName().toLowerCase();
        boolean isEmpty = imageOrDoc.getLength() == 0 || imageOrDocName == null;
        if (isEmpty) {
            throw new FeedbackException("Cannot append empty file");
        } else {
            Boolean newPage = PluginUtils.booleanForString(map.removeOrDefault("newPage", "false"));
            if (newPage) {
                createPageBreak();
            }
        }
        // Images are recognised only by a .jpg, .jpeg, .png or .gif ending. The fixed placeholder
        // is appended as its own paragraph and then swapped for the picture.
        if (imageOrDocName.matches(".*\\.(jpg|jpeg|png|gif)")) {
            String searchPhrase = "replace_me_with_the_image";
            appendText(searchPhrase, map);
            replaceImage(searchPhrase, imageOrDoc);
            return;
        }
        if (imageOrDocName.matches(".*\\.docx$") || imageOrDocName.matches(".*\\.docm$") || imageOrDocName.matches(".*\\.dotx$") || imageOrDocName.matches(".*\\.dotm$")) {
            log.log(Level.INFO, "Appending " + imageOrDocName + " to " + this);
            // The other model uses the same version and is closed at the end of this block, which
            // deletes its temp folder. Its pictures must therefore be copied before then, which
            // the image walk below does.
            try (DocModel otherDoc = new DocModel(new Properties(), version)) {
                otherDoc.setInput(imageOrDoc);
                Map<BigInteger, BigInteger> ctNumMap = new HashMap<>();
                // Merged numbering ids continue after the largest in this document. If this
                // document has abstract ids up to 2 and num ids up to 3, the other's abstract ids
                // 0 and 1 become 3 and 4, and its num ids 1 and 2 become 4 and 5. Each num is
                // pointed at its renumbered abstract definition. With no existing ids, counting
                // starts after 0.
                if (numbering != null && otherDoc.numbering != null) {
                    BigInteger currentNumId = BigInteger.ZERO;
                    BigInteger currentAbstractId = BigInteger.ZERO;
                    for (CTAbstractNum eachAbstractNum : numbering.getValue().getAbstractNum()) {
                        currentAbstractId = currentAbstractId.max(eachAbstractNum.getAbstractNumId());
                    }
                    for (CTNum ctNum : numbering.getValue().getNum()) {
                        currentNumId = currentNumId.max(ctNum.getNumId());
                    }
                    Map<BigInteger, BigInteger> abstractNumMap = new HashMap<>();
                    for (CTAbstractNum eachAbstractNum : otherDoc.numbering.getValue().getAbstractNum()) {
                        currentAbstractId = currentAbstractId.add(BigInteger.ONE);
                        abstractNumMap.put(eachAbstractNum.getAbstractNumId(), currentAbstractId);
                        eachAbstractNum.setAbstractNumId(currentAbstractId);
                        numbering.getValue().getAbstractNum().add(eachAbstractNum);
                    }
                    for (CTNum eachNum : otherDoc.numbering.getValue().getNum()) {
                        currentNumId = currentNumId.add(BigInteger.ONE);
                        ctNumMap.put(eachNum.getNumId(), currentNumId);
                        eachNum.setNumId(currentNumId);
                        BigInteger abstractNumId = abstractNumMap.get(eachNum.getAbstractNumId().getVal());
                        eachNum.setAbstractNumId(of.createCTDecimalNumber(abstractNumId));
                        numbering.getValue().getNum().add(eachNum);
                    }
                    // nsid is cleared on every abstract definition, both the existing ones and
                    // those just added.
                    for (CTAbstractNum abstractNum : numbering.getValue().getAbstractNum()) {
                        abstractNum.setNsid(null);
                    }
                    dirtyElements.put(new File(tempFolder, "word/numbering.xml"), numbering);
                }
                // styleMap records each renamed style id so paragraph style references and basedOn
                // links can follow the rename.
                final Map<String, String> styleMap = new HashMap<>();
                if (otherDoc.styles != null && styles != null) {
                    log.log(Level.INFO, "Merging styles from otherDoc");
                    boolean didModifyStyles = true;
                    for (CTStyle eachStyle : otherDoc.styles.getValue().getStyle()) {
                        // A clashing id gets the first free numeric suffix starting at 2:
                        // "Heading1" becomes "Heading1_2", or "Heading1_3" if that is also taken.
                        // Styles already added from the other document count as taken.
                        if (styleNamed(eachStyle.getStyleId()) == null) {
                            styles.getValue().getStyle().add(eachStyle);
                        } else {
                            int suffix = 2;
                            String newStyleId;
                            do {
                                newStyleId = eachStyle.getStyleId() + "_" + suffix;
                                suffix++;
                            } while (styleNamed(newStyleId) != null);
                            styleMap.put(eachStyle.getStyleId(), newStyleId);
                            eachStyle.setStyleId(newStyleId);
                            styles.getValue().getStyle().add(eachStyle);
                        }
                        // basedOn is only rewritten when its target was renamed earlier in this
                        // loop, since styleMap is filled in list order.
                        if (eachStyle.getBasedOn() != null) {
                            String newBase = styleMap.get(eachStyle.getBasedOn().getVal());
                            if (newBase != null) {
                                eachStyle.getBasedOn().setVal(newBase);
                            }
                        }
                        // A style's own numbering reference moves to the num id it was renumbered
                        // to above.
                        if (eachStyle.getPPr() != null &&
                                eachStyle.getPPr().getNumPr() != null &&
                                eachStyle.getPPr().getNumPr().getNumId() != null) {
                            BigInteger val = ctNumMap.get(eachStyle.getPPr().getNumPr().getNumId().getVal());
                            if (val != null) {
                                eachStyle.getPPr().getNumPr().setNumId(of.createCTDecimalNumber(val));
                            }
                        }
                    }
                    // Revision ids are removed from every style in the merged list.
                    for (CTStyle ctStyle : styles.getValue().getStyle()) {
                        ctStyle.setRsid(null);
                    }
                    if (didModifyStyles) {
                        dirtyElements.put(new File(tempFolder, "word/styles.xml"), styles);
                    }
                }
                Map.Entry<File, JAXBElement<?>> thisDoc = getDocumentXml();
                Map.Entry<File, JAXBElement<?>> thatDoc = otherDoc.getDocumentXml();

                // Only top-level paragraphs lose their revision ids. The elements move into this
                // body by reference after the image walk.
                List<JAXBElement<?>> elementsToAdd = ((CTDocument) thatDoc.getValue().getValue()).getBody().getEGBlockLevelElts();
                for (JAXBElement<?> jaxbElement : elementsToAdd) {
                    Object value = jaxbElement.getValue();
                    if (value instanceof CTP) {
                        ((CTP) value).setRsidR(null);
                        ((CTP) value).setRsidDel(null);
                        ((CTP) value).setRsidP(null);
                        ((CTP) value).setRsidRDefault(null);
                        ((CTP) value).setRsidRPr(null);
                    }
                }
                // The picture walk is best effort: any failure is logged, and the body is still
                // appended together with whatever relationship changes were already made.
                try {
                    final Map.Entry<File, JAXBElement<?>> thisRelsEntry = getParsableElementByFilename("document.xml.rels");
                    final CTRelationships thisRels = (CTRelationships) thisRelsEntry.getValue().getValue();
                    final CTRelationships thatRels = (CTRelationships) otherDoc.getParsableElementByFilename("document.xml.rels").getValue().getValue();
                    new DocParser() {
                        @Override
                        protected void handleCTPPr(CTPPr pr) {
                            if (pr.getPStyle() != null) {
                                String renamedStyle = styleMap.get(pr.getPStyle().getVal());
                                if (renamedStyle != null) {
                                    pr.getPStyle().setVal(renamedStyle);
                                }
                            }
                            super.handleCTPPr(pr);
                        }

                        @Override
                        protected void handleCTDrawing(JAXBElement<CTDrawing> element) {
                            super.handleCTDrawing(element);
                        }

                        @Override
                        protected void handleCTInline(CTInline o) {
                            super.handleCTInline(o);
                            // For each inline picture, a new relationship under the first "rid"
                            // number this document does not use copies the old one's type and
                            // value. Its target gets "_" plus a random number before each dot,
                            // e.g. "media/image1.png" becomes "media/image1_0.42.png". The media
                            // file is copied to that target and the picture's embed id is pointed
                            // at it.
                            List<Object> any = o.getGraphic().getGraphicData().getAny();
                            for (Object maybeCTPicture : any) {
                                if (maybeCTPicture instanceof JAXBElement
                                        && ((JAXBElement<?>) maybeCTPicture).getValue() instanceof CTPicture) {
                                    CTPicture ctPicture = (CTPicture) ((JAXBElement<?>) maybeCTPicture).getValue();
                                    String oldEmbed = ctPicture.getBlipFill().getBlip().getEmbed();
                                    CTRelationship oldRel = _relationshipFor(thatRels, oldEmbed);
                                    String newEmbed = null;
                                    int suffix = 1;
                                    while (true) {
                                        if (_relationshipFor(thisRels, "rid" + suffix) == null) {
                                            newEmbed = "rid" + suffix;
                                            break;
                                        }
                                        suffix++;
                                    }
                                    CTRelationship newRel = new CTRelationship();
                                    newRel.setId(newEmbed);
                                    newRel.setType(oldRel.getType());
                                    newRel.setValue(oldRel.getValue());
                                    newRel.setTarget(oldRel.getTarget().replace(".", "_" + Math.random() + "."));
                                    File sourceFile;
                                    File destinationFile;
                                    try {
                                        // Both paths are checked to stay inside their temp
                                        // folders. A target outside either ends the walk through
                                        // the unchecked rethrow.
                                        sourceFile = fileInsideFolder(otherDoc.tempFolder, "word/" + oldRel.getTarget());
                                        destinationFile = fileInsideFolder(tempFolder, "word/" + newRel.getTarget());
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }
                                    thisRels.getRelationship().add(newRel);
                                    ctPicture.getBlipFill().getBlip().setEmbed(newEmbed);
                                    try {
                                        IOUtils.copyFile(sourceFile, destinationFile);
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }
                                    dirtyElements.put(thisRelsEntry.getKey(), (JAXBElement<?>) thisRelsEntry.getValue());
                                }
                            }
                        }
                    }.parse(thatDoc.getValue(), null);
                } catch (Exception e) {
                    log.log(Level.WARNING, "Could not move images to new file: " + e.getMessage(), e);
                }
                CTBody thisBody = ((CTDocument) thisDoc.getValue().getValue()).getBody();
                // The other document's block elements follow this body's existing content, and the
                // main part is marked dirty.
                thisBody.getEGBlockLevelElts().addAll(elementsToAdd);
                log.log(Level.INFO, "After appending " + imageOrDocName + " to " + this + " there are " + thisBody.getEGBlockLevelElts().size() + " EGBlockLevelElts");

                dirtyElements.put(thisDoc.getKey(), thisDoc.getValue());

            } catch (IOException e) {
                throw new FeedbackException("Could not read other word document", e);
            }

        } else {
            throw new FeedbackException("Cannot append file " + imageOrDocName + " to word document");
        }
    }

    /**
     * Resolves relativePath under folder and rejects it unless its canonical path starts with the
     * folder's canonical path plus a separator. So "word/../../x", or a symbolic link leading out,
     * fails with IOException. The file returned is the uncanonicalised one.
     */
    private static File fileInsideFolder(File folder, String relativePath) throws IOException {
        File file = new File(folder, relativePath);
        String folderPath = folder.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(folderPath)) {
            throw new IOException("Relationship target is outside the document package: " + relativePath);
        }
        return file;
    }

    /**
     * Entry for word/document.xml, found by file-name suffix.
     */
    @NotNull
    public Map.Entry<File, JAXBElement<?>> getDocumentXml() {
        return getParsableElementByFilename("document.xml");
    }

    /**
     * Exact, case-sensitive id lookup in this document's styles; styles must not be null.
     */
    @Nullable
    private CTStyle styleNamed(String styleId) {
        for (CTStyle ctStyle : styles.getValue().getStyle()) {
            if (styleId.equals(ctStyle.getStyleId())) {
                return ctStyle;
            }
        }
        return null;
    }

    /**
     * Returns the first loaded part, in map order, whose file name ends with the given text, and
     * throws IllegalArgumentException when none does. It goes through getParsableElements, so the
     * cached map is used.
     */
    @NotNull
    public Map.Entry<File, JAXBElement<?>> getParsableElementByFilename(String filename) {
        for (Map.Entry<File, JAXBElement<?>> entry : getParsableElements().entrySet()) {
            if (entry.getKey().getName().endsWith(filename)) {
                return entry;
            }
        }
        throw new IllegalArgumentException("No entry exists named " + filename);
    }

    /**
     * Appends s to the end of the main body and returns the last paragraph added, or null when the
     * HTML path is taken. From version 3.0, HTML is rendered by HtmlAppender2. Otherwise, hard
     * line breaks (on when the version is null or at least 3.0) split the text with
     * createCTPMultiline; when they are off, the whole string goes into one paragraph.
     */
    @Override
    public CTP appendText(String s, CaseInsensitiveMap<String> map) throws FeedbackException {
        File key = new File(tempFolder, "word/document.xml");
        JAXBElement<CTDocument> documentXml = (JAXBElement<CTDocument>) parseableElements.get(key);
        boolean hardLineBreaks = (version == null || version.isAtLeast("3.0"));

        //Check for <newPage/>
        Boolean newPage = PluginUtils.booleanForString(map.removeOrDefault("newPage", "false"));
        if (newPage) {
            createPageBreak();
        }

        if (isHtml(s) && (version != null && version.isAtLeast("3.0"))) {
            org.jsoup.nodes.Document parsed = org.jsoup.Jsoup.parse(s);
            HtmlAppender2 htmlAppender2 = new HtmlAppender2(this);
            htmlAppender2.setPreserveTabs(PluginUtils.booleanForString(map.remove("preserveTabs")));
            htmlAppender2.append(parsed);
            dirtyElements.put(key, documentXml);
            return null;
        }
        List<CTP> ctpMultiline;
        if (hardLineBreaks) {
            ctpMultiline = createCTPMultiline(s, null, null);
        } else {
            ctpMultiline = Collections.singletonList(createCTP(s, null, null));
        }
        List<JAXBElement<?>> blocks = documentXml.getValue().getBody().getEGBlockLevelElts();
        for (CTP ctp : ctpMultiline) {
            blocks.add(new JAXBElement<>(JaxbUtil.WORD_CTP, CTP.class, CTBody.class, ctp));
        }
        dirtyElements.put(key, documentXml);
        return CollectionUtils.last(ctpMultiline);
    }

    /**
     * Splits a String into paragraphs. A single "\n" becomes a break inside the current
     * paragraph's last run, while a blank line followed by more text starts a new paragraph.
     * "a\nb\n\nc" gives a paragraph holding "a", a break and "b", then a paragraph "c". Trailing
     * newlines are dropped by String.split. Non-string values, including jsoup documents, become
     * one paragraph via createCTP.
     */
    private List<CTP> createCTPMultiline(Object text, @Nullable LinkedList<JAXBElement<?>> stack, @Nullable List<JAXBElement<?>> siblings) {
        if (text instanceof String && isHtml(((String) text)) && version != null && version.isAtLeast("2.0")) {
            text = org.jsoup.Jsoup.parse((String) text);
        }
        if (text instanceof String) {
            List<CTP> ctps = new ArrayList<>();
            // "\n" alone splits into no parts; that is turned into one empty part so a single
            // paragraph still results.
            String[] parts = ((String) text).split("\n");
            if (parts.length == 0) {
                parts = new String[]{""};
            }
            CTP ctp = createCTP(parts[0], stack, siblings);
            ctps.add(ctp);
            for (int i = 1; i < parts.length; i++) {
                String part = parts[i];
                // Only one blank part is skipped per step, so "a\n\n\nb" gives paragraph "a" and
                // then an empty paragraph that receives a break and "b".
                if (StringUtils.isEmpty(part) && parts.length>i+1) {
                    //Skip the \n boundaries if there is something after
                    i++;
                    part = parts[i];
                    ctp = createCTP(part, stack, siblings);
                    ctps.add(ctp);
                } else {
                    CTText ctText = new CTText();
                    JAXBElement<CTText> ctTextElement = new JAXBElement<>(JaxbUtil.WORD_CTText, CTText.class, CTR.class, ctText);
                    ctText.setValue(part);
                    JAXBElement<CTR> lastRun = (JAXBElement<CTR>) CollectionUtils.last(ctp.getEGPContent(), null);
                    lastRun.getValue().getEGRunInnerContent().add(of.createCTRBr(of.createCTBr()));
                    lastRun.getValue().getEGRunInnerContent().add(ctTextElement);
                }
            }
            return ctps;
        } else {
            return Collections.singletonList(createCTP(text, stack, siblings));
        }
    }

    /**
     * Builds one paragraph holding one run with one text element and fills it from text. A String
     * is set directly, a jsoup document goes through an HTML appender, null becomes a null value,
     * and anything else uses toString.
     */
    private CTP createCTP(Object text, @Nullable LinkedList<JAXBElement<?>> stack, @Nullable List<JAXBElement<?>> siblings) {
        CTP ctp = new CTP();
        CTR ctr;
        if (stack!=null && stack.size()==1 && stack.get(0).getValue() instanceof CTR) {
            //No need to wrap a ctr element inside another one if that's all we are contained within.
            ctr = (CTR) stack.get(0).getValue();
        } else {
            ctr = new CTR();
        }
        JAXBElement<CTR> ctrElement = new JAXBElement<CTR>(JaxbUtil.WORD_CTR, CTR.class, CTP.class, ctr);
        CTText ctText = new CTText();
        JAXBElement<CTText> ctTextElement = new JAXBElement<>(JaxbUtil.WORD_CTText, CTText.class, CTR.class, ctText);
        ctr.getEGRunInnerContent().add(ctTextElement);
        ctp.getEGPContent().add(ctrElement);
        if (text instanceof String) {
            ctText.setValue((String) text);
        } else if (text instanceof org.jsoup.nodes.Document) {
            // Without a stack, the document is appended starting from the new text element alone.
            // With one, the new paragraph and run are pushed so the appender sees them as the
            // enclosing elements, and they are popped afterwards.
            if (stack == null) {
                HtmlAppender.createAppendingInstance(this, ctText).appendDocument(((org.jsoup.nodes.Document) text), null);
            } else {
                JAXBElement<CTP> ctpElement = of.createCTBodyP(ctp);
                stack.add(ctpElement);
                stack.add(ctrElement);
                new HtmlAppender(stack, ctTextElement.getValue(), ctr.getEGRunInnerContent(), this).appendDocument((org.jsoup.nodes.Document) text, null);
                stack.removeLast();
                stack.removeLast();
            }
        } else if (text == null) {
            ctText.setValue(null);
        } else {
            ctText.setValue(text.toString());
        }
        return ctp;
    }

    /**
     * Appends an empty paragraph through appendText and adds a page-type break to its first run.
     * This relies on appendText's plain-text path, which returns the paragraph it added.
     */
    private CTP createPageBreak() throws FeedbackException {
        CTP ctp = appendText(
                "",
                new CaseInsensitiveMap<String>());
        JAXBElement<CTBr> ctrBr = of.createCTRBr(of.createCTBr());
        ctrBr.getValue().setType(STBrType.PAGE);
        ((CTR) ctp.getEGPContent().get(0).getValue()).getEGRunInnerContent().add(ctrBr);
        return ctp;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    /**
     * Renders every part as plain text in map order, joined by "\n". replaceText2 and replaceRange
     * depend on this exact rendering, including "\r\n" for breaks and "\t" for tabs, to map
     * offsets back to text elements.
     */
    @Override
    public Reader getText() throws FeedbackException {
        final StringBuilder result = new StringBuilder(8192);
        PlainTextDocParser p = new PlainTextDocParser() {
            @Override
            Appendable getStringBuilder() {
                return result;
            }
        };
        for (JAXBElement<?> element : parseableElements.values()) {
            if (result.length() > 0) {
                result.append("\n");
            }
            p.parse(element, new ArrayList<JAXBElement<?>>(parseableElements.values()));
        }

        return new StringReader(result.toString());
    }

    /**
     * Evaluates the binding's XPath against the custom data its storeItemID names. Missing data
     * gives an empty string rather than an error.
     */
    @Nullable
    private String stringForDataBinding(JAXBElement<CTDataBinding> dataBindingElement) throws XPathExpressionException {
        String xpathExpression = dataBindingElement.getValue().getXpath();
        CustomData customData = customDataForDataBindingElement(dataBindingElement);
        return customData == null ? "" : customData.stringForXpath(xpathExpression);
    }

    /**
     * Unlike reading, writing to missing custom data is an error.
     */
    private void setValueForDataBinding(JAXBElement<CTDataBinding> dataBindingElement, String value) throws FeedbackException {
        String xpathExpression = dataBindingElement.getValue().getXpath();
        CustomData customData = customDataForDataBindingElement(dataBindingElement);
        if (customData == null) {
            throw new FeedbackException("Unable to locate custom data with itemId " + dataBindingElement);
        }
        customData.setStringForXpath(xpathExpression, value);
    }

    /**
     * Looks up the data by storeItemID and logs a warning when no itemProps part declared that id.
     */
    @Nullable
    private CustomData customDataForDataBindingElement(JAXBElement<CTDataBinding> dataBindingElement) {
        String storeItemID = dataBindingElement.getValue().getStoreItemID();
        CustomData customData = customDataByStoreItemID.get(
                storeItemID
        );
        if (customData == null) {
            log.log(Level.WARNING, "Unable to locate custom data with itemId " + storeItemID);
        }
        return customData;
    }

    @Override
    public Reader getIndex() throws IOException, FeedbackException {
        return new IndexReader(getText());
    }

    /**
     * Deletes the whole temp folder, including changes not yet written, so the model cannot be
     * used after this.
     */
    @Override
    public void close() throws IOException {
        IOUtils.deleteRecursive(tempFolder);
    }

    /**
     * Parsed form of a table reference, with all indices zero-based. "Table2!B3" gives tableIndex
     * 1, column "B" and rowIndex 2; "Table3" gives only tableIndex 2; "C5" gives column "C" and
     * rowIndex 4; blank text leaves every field null. A missing table index means the first table.
     */
    static final class TableQuery {
        @Nullable
        Integer tableIndex;
        @Nullable
        Integer rowIndex;
        @Nullable
        String column;

        public TableQuery(@NotNull String group) {
            log.log(Level.INFO, "Constructing tableQuery from " + group);
            if (StringUtils.isEmpty(group.trim())) {
                return;
            }
            String tableName;
            String cellIdentifier;
            int bang = group.indexOf("!");
            // Without "!", the text is a table name when it starts with "table" in any case, and a
            // cell reference otherwise.
            if (bang == -1) {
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
                // The table number is one-based in the text and stored zero-based, so "Table12"
                // gives 11.
                tableIndex = Integer.parseInt(NumberUtils.removeNonIntegerChars(tableName)) - 1;
            }
            if (cellIdentifier != null) {
                // The identifier is upper-cased first, and find allows extra text around the
                // match. A missing letter part leaves column null; e.g. "b7" gives column "B" and
                // rowIndex 6, while "A0" is rejected.
                Matcher matcher = Pattern.compile("([A-Z]*)([1-9][0-9]*)").matcher(cellIdentifier.toUpperCase());
                if (!matcher.find()) {
                    throw new IllegalArgumentException("Invalid cell identifier " + group);
                }
                column = StringUtils.isEmpty(matcher.group(1)) ? null : matcher.group(1);
                rowIndex = Integer.parseInt(matcher.group(2)) - 1;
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
         * True only for a blank query, which tableCount treats as a request for the number of
         * tables.
         */
        public boolean isEmpty() {
            return tableIndex == null && rowIndex == null && column == null;
        }

        public int getTableIndexOrZero() {
            return tableIndex == null ? 0 : tableIndex;
        }

        /**
         * Renders the query back in one-based form: tableIndex 1, column B and rowIndex 2 give
         * "Table2!B3", and without a cell part the result is "Table2".
         */
        public String toStringForEndUser() {
            String cellIdentifier = StringUtils.emptyStringForNull(column) +
                    (rowIndex == null ? "" : (rowIndex + 1));
            return "Table" +
                    (getTableIndexOrZero() + 1) +
                    (StringUtils.isEmpty(cellIdentifier) ? "" : "!") +
                    cellIdentifier;
        }

        /**
         * Zero-based column from WorkbookModel's column number; no column means the first.
         */
        public int getColumnIndexOrZero() {
            return StringUtils.isEmpty(column) ? 0 : WorkbookModel.columnNumberForCellString(column) - 1;
        }
    }

    /**
     * Turns walked content into plain text through append, which subclasses can intercept.
     * getStringBuilder decides where text goes, and returning null discards it. Paragraphs after
     * the first appended text are preceded by "\n", breaks become "\r\n", tabs "\t", and data
     * bindings their bound value.
     */
    private abstract class PlainTextDocParser extends DocParser {

        /**
         * Set only once text has reached a non-null builder, so no newline precedes the first
         * text.
         */
        private boolean didAppend = false;

        @Override
        protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
            if (didAppend) {
                String str = "\n";
                append(str, ctp.getValue(), null);
            }
            super.handleCTP(ctp);
        }

        /**
         * owner must be the raw element value, which ReplacingDocParser needs in order to edit the
         * text element a string came from. Passing the JAXBElement instead trips the assertion
         * when assertions are enabled.
         */
        protected void append(String str, @Nullable Object owner, @Nullable List<JAXBElement<?>> siblings) {
            assert (!(owner instanceof JAXBElement)) : "Pass the value in, not the JAXBElement";
            Appendable sb = getStringBuilder();
            if (sb != null) {
                try {
                    sb.append(str);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                didAppend = true;
            }
        }

        @Override
        protected void handleTab(CTEmpty value) {
            append("\t", value, null);
        }

        @Override
        protected void handleTabStop(CTTabStop value) {
            append("\t", value, null);
        }

        @Override
        protected void handleCTBr(CTBr br) {
            append("\r\n", br, null);
        }

        @Override
        protected void handleCTText(JAXBElement<CTText> cttext, List<JAXBElement<?>> siblings) throws FeedbackException {
            String text = cttext.getValue().getValue();
            append(text, cttext.getValue(), siblings);
            super.handleCTText(cttext, siblings);
        }

        @Nullable
        abstract Appendable getStringBuilder();

        /**
         * The bound value is appended before the default handling. An XPath error is logged and
         * the value is left out.
         */
        @Override
        protected void handleCTDataBinding(JAXBElement<CTDataBinding> eachElement) {
            try {
                append(stringForDataBinding(eachElement), eachElement.getValue(), null);
            } catch (XPathExpressionException e) {
                log.log(Level.SEVERE, "Couldn't evaluate XPathExpression for binding: " + e.toString(), e);
            }
            super.handleCTDataBinding(eachElement);
        }

        /**
         * The symbol's first two bytes are read big-endian, ByteBuffer's default, as one char.
         */
        @Override
        protected void handleCTSym(CTSym sym) {
            byte[] byteArray = sym.getChar();
            char c = ByteBuffer.wrap(byteArray).getChar();
            append(String.valueOf(c), sym, null);
        }


    }

    /**
     * Replaces the character range from start to end of getText's rendering in place. The text
     * element where the range begins is cut and receives the replacement, and later text elements
     * lose whatever part of the range they still hold.
     */
    private class ReplacingDocParser extends PlainTextDocParser {
        private final int start;
        private final int end;
        private final Object replacementText;
        boolean didStartReplace;
        /**
         * Offset, in the plain text, of the next string to be appended. replaceRange also adds
         * part separators to it.
         */
        int position;
        private StringBuilder sb = new StringBuilder();

        public ReplacingDocParser(int start, int end, Object replacementText) {
            this.start = start;
            this.end = end;
            this.replacementText = replacementText;
            didStartReplace = false;
            position = 0;
        }

        @Override
        Appendable getStringBuilder() {
            return sb;
        }

        @Override
        protected void append(String str, @Nullable Object owner, List<JAXBElement<?>> siblings) {
            // The replacement starts in the first text element whose end reaches start. For
            // example, with "Hello " at position 0 and a range of 6 to 10, the replacement is
            // attached to the end of "Hello ", and the following element "NAME!" then loses its
            // first four characters.
            if (!didStartReplace && position + (str == null ? 0 : str.length()) >= start && owner instanceof CTText) {
                CTText ctText = (CTText) owner;
                // cutoff is where the range begins inside this element, and cutoff plus end minus
                // start is where it ends. For "Hello NAME!" at position 0 with range 6 to 10, the
                // element keeps "Hello " and "!", giving "Hello Bob!" when the replacement is
                // "Bob".
                int cutoff = start - position;
                String oldLeadingText = ctText.getValue().substring(0, cutoff);
                String oldTrailingText = ctText.getValue().length() > (cutoff + end - start) ? ctText.getValue().substring(cutoff + end - start) : "";
                // An HTML replacement keeps the leading text in the element and passes any
                // trailing text to the appender, which places it after the inserted content.
                if (replacementText instanceof org.jsoup.nodes.Document) {
                    String trailing = null;
                    if (ctText.getValue().length() > (cutoff + end - start)) {
                        trailing = oldTrailingText;
                    }
                    ctText.setValue(oldLeadingText);
                    new HtmlAppender(stack, ctText, siblings, DocModel.this).appendDocument(
                            (org.jsoup.nodes.Document) replacementText,
                            trailing
                    );
                    didStartReplace = true;
                    dirtyFlag = true;
                } else {
                    String replacementString = replacementText.toString();
                    if (!replacementString.contains("\n") && !replacementString.contains("\t")) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(oldLeadingText);
                        sb.append(replacementString);
                        if (ctText.getValue().length() > (cutoff + end - start)) {
                            sb.append(oldTrailingText);
                        }
                        String newText = sb.toString();
                        // If the rebuilt text equals the old text, nothing is marked, so
                        // replaceRange reports that no replacement started.
                        if (!ctText.getValue().equals(newText)) {
                            ctText.setValue(newText);
                            didStartReplace = true;
                            dirtyFlag = true;
                        }
                    } else {
                        // A replacement with tabs or newlines keeps the leading text in the
                        // original element. After it come text elements split at each tab or
                        // newline, with a tab or break element between them, then the last piece
                        // and finally the old trailing text; e.g. "A\nB" adds "A", a break and
                        // "B".
                        ctText.setValue(oldLeadingText);
                        int listIndex = JaxbUtil.findJaxbWrapperIndex(siblings, ctText) + 1;
                        Matcher matcher = Pattern.compile("\t|\n").matcher(replacementString);
                        int oldStart = 0;
                        while (matcher.find()) {
                            String substring = replacementString.substring(oldStart, matcher.start());
                            siblings.add(listIndex++, new JAXBElement<CTText>(JaxbUtil.WORD_CTText, CTText.class, ctText = new CTText()));
                            ctText.setValue(substring);
                            if ("\t".equals(matcher.group())) {
                                siblings.add(listIndex++, new JAXBElement<>(JaxbUtil.WORD_CTTabStop, CTTabStop.class, new CTTabStop()));
                            } else if ("\n".equals(matcher.group())) {
                                siblings.add(listIndex++, new JAXBElement<>(JaxbUtil.WORD_CTBr, CTBr.class, new CTBr()));
                            }
                            oldStart = matcher.start() + 1;
                        }
                        String substring = replacementString.substring(oldStart);
                        siblings.add(listIndex++, new JAXBElement<CTText>(JaxbUtil.WORD_CTText, CTText.class, ctText = new CTText()));
                        ctText.setValue(substring);
                        if (!StringUtils.isEmpty(oldTrailingText)) {
                            siblings.add(listIndex++, new JAXBElement<CTText>(JaxbUtil.WORD_CTText, CTText.class, ctText = new CTText()));
                            ctText.setValue(oldTrailingText);
                        }
                        didStartReplace = true;
                        dirtyFlag = true;
                    }
                }
            } else if (didStartReplace) {
                // Elements after the start lose the part of the range they still cover: with the
                // range ending at 10, an element "ME!" at position 8 keeps "!". Non-text content
                // inside the range cannot be removed and is only logged.
                if (position < end) {
                    if (owner instanceof CTText) {
                        CTText ctText = (CTText) owner;
                        ctText.setValue(ctText.getValue().substring(Math.min(ctText.getValue().length(), end - position)));
                        if (ctText.getValue().length() > 0) {
                            // A remainder that starts with whitespace is marked xml:space preserve
                            // so that whitespace survives when the XML is read again.
                            if (Character.isWhitespace(ctText.getValue().charAt(0))) {
                                ctText.setSpace("preserve");
                            }
                        }
                    } else {
                        log.log(Level.WARNING, "Replacing text crossed a tag of type " + owner + ", don't know how to clear this value");
                    }
                }
            }
            // Position advances by the original string's length, not the edited text's, so offsets
            // keep matching the text replaceText2 searched.
            position += str != null ? str.length() : 0;
            super.append(str, owner, siblings);
        }
    }
}
