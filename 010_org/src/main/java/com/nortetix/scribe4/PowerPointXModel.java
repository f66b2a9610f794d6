/*
 * Loads a .pptx package so callers can replace text across its slides, add text boxes or pictures
 * to a slide by position, and write the package back out. setInput must run first, because it
 * fills tempFolder and the JAXB trees and maps that every other method reads. Edits change only
 * those trees and set dirty. writeToOutput then re-marshals the slides, [Content_Types].xml and
 * the slide relationship files into tempFolder, and zips that folder to the caller's stream.
 * Slides are addressed by one-based position, which is mapped through the insertion order of
 * slidesByName. A slide's file path is resolved through presentation.xml's relationships.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.CustomNameFilter;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.CaseInsensitiveMap;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.jetbrains.annotations.NotNull;
import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationship;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationships;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlip;
import org.openxmlformats.schemas.drawingml._2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTGeomGuideList;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualDrawingShapeProps;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualPictureProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTPictureLocking;
import org.openxmlformats.schemas.drawingml._2006.main.CTPoint2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTPresetGeometry2D;
import org.openxmlformats.schemas.drawingml._2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml._2006.main.CTRelativeRect;
import org.openxmlformats.schemas.drawingml._2006.main.CTShapeLocking;
import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTStretchInfoProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBodyProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextShapeAutofit;
import org.openxmlformats.schemas.drawingml._2006.main.CTTransform2D;
import org.openxmlformats.schemas.drawingml._2006.main.STShapeType;
import org.openxmlformats.schemas.drawingml._2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml._2006.main.STTextUnderlineType;
import org.openxmlformats.schemas.drawingml._2006.main.STTextWrappingType;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTDrawing;
import org.openxmlformats.schemas.presentationml._2006.main.CTApplicationNonVisualDrawingProps;
import org.openxmlformats.schemas.presentationml._2006.main.CTPicture;
import org.openxmlformats.schemas.presentationml._2006.main.CTPictureNonVisual;
import org.openxmlformats.schemas.presentationml._2006.main.CTPlaceholder;
import org.openxmlformats.schemas.presentationml._2006.main.CTPresentation;
import org.openxmlformats.schemas.presentationml._2006.main.CTShape;
import org.openxmlformats.schemas.presentationml._2006.main.CTShapeNonVisual;
import org.openxmlformats.schemas.presentationml._2006.main.CTSlide;
import org.openxmlformats.schemas.presentationml._2006.main.CTSlideIdListEntry;
import org.openxmlformats.schemas.presentationml._2006.main.STPlaceholderSize;
import org.openxmlformats.schemas.presentationml._2006.main.STPlaceholderType;

/**
 * Scribe model for .pptx files. setInput unzips the package into a temp folder of its own and
 * unmarshals presentation.xml, its relationships, [Content_Types].xml, every slide, and any slide
 * or drawing relationship files. Edits change those in-memory JAXB trees. writeToOutput marshals
 * them back when dirty and re-zips the whole folder. Each instance uses its own folder, and each
 * setInput deletes the previous one and creates a new one.
 */
public class PowerPointXModel implements ScribeModel {
    /**
     * Shared by all instances, including the unmarshal event handler in setInput and the edit
     * logging.
     */
    private static final Logger log = Logger.getLogger(PowerPointModel.class.getName());
    /**
     * Passed on to each XmlModel that getText builds; not otherwise read here.
     */
    private Properties properties;
    /**
     * writeValue throws before doing any work unless version.isAtLeast("2") holds.
     */
    private final VersionInfo version;

    /**
     * Built once for the class from five schema packages. A JAXBContext may be shared across
     * threads, while the Marshaller and Unmarshaller taken from it are created fresh for each
     * call.
     */
    static final JAXBContext JAXB_CONTEXT;

    static {
        try {
            JAXB_CONTEXT = JAXBContext.newInstance("org.openxmlformats.schemas.presentationml._2006.main"
                    + ":org.openxmlformats.schemas._package._2006.relationships"
                    + ":org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing"
                    + ":org.openxmlformats.schemas.drawingml._2006.chart"
                    + ":org.openxmlformats.schemas._package._2006.content_types");
        } catch (JAXBException e) {
            // A failed context build is rethrown unchecked from the static initialiser, so the
            // class fails to initialise and every later use of it gets an error.
            throw new RuntimeException(e);
        }
    }

    /**
     * Taken from the input stream's name, or "presentation.pptx" when the stream has none;
     * returned as is by getFilename.
     */
    private String filename;
    /**
     * Root of the unzipped package; null until setInput runs. getText, writeToOutput and addImage
     * all resolve their paths against it.
     */
    private File tempFolder;
    /**
     * Read at load only for the slide id list; writeToOutput does not marshal it, so
     * presentation.xml is zipped back from the unzipped file.
     */
    private JAXBElement<CTPresentation> presentationElement;
    /**
     * Links each slide id to its part path, for setInput and slideFileFor. It also supplies the
     * root element name that addImage gives to new slide rels parts.
     */
    private JAXBElement<CTRelationships> relationshipElement;
    /**
     * addImage registers image content types in this tree; writeToOutput marshals it back whenever
     * the model is dirty.
     */
    private JAXBElement<CTTypes> contentTypesElement;
    /**
     * Keyed by the slide id from presentation.xml. LinkedHashMap keeps presentation order, which
     * getOrCreateSlide relies on to map position to slide.
     */
    private Map<String, JAXBElement<CTSlide>> slidesByName = new LinkedHashMap<String, JAXBElement<CTSlide>>();

    /**
     * Keyed by rels file name, such as "slide2.xml.rels", which is the same form addImage builds
     * from a slide file's name plus ".rels".
     */
    private Map<String, JAXBElement<CTRelationships>> slideRelsByName =  new HashMap<String, JAXBElement<CTRelationships>>();
    private Map<String, JAXBElement<CTRelationships>> drawingRelsByName =  new HashMap<String, JAXBElement<CTRelationships>>();
    private Map<String, JAXBElement<CTDrawing>> drawingsByName =  new HashMap<String, JAXBElement<CTDrawing>>();


    /**
     * Set by replaceText and writeValue. Only when it is set does writeToOutput re-marshal the
     * trees; otherwise the unzipped files are zipped as they are.
     */
    private boolean dirty = false;
    /**
     * Counts the text boxes added through this instance. It is pre-incremented, so names start at
     * "ScribeText 1", and setInput does not reset it.
     */
    private int textBoxId = 0;

    public PowerPointXModel(Properties properties, VersionInfo version) {
        this.properties = properties;
        this.version = version;
    }

    @Override
    public List<String> getFieldList() throws FeedbackException {
        // An empty list: this model exposes no named fields.
        return Collections.emptyList();
    }

    /**
     * Replaces the temp folder, unzips the stream into it, then unmarshals the parts into the
     * fields that later calls use. Any JAXB failure during loading is rethrown as a
     * RuntimeException.
     */
    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        filename = stream.getName();
        if (filename == null) {
            filename = "presentation.pptx";
        }

        InputStream replacementStream = stream.getStream();
        // Unzip the input file into tempFolder
        if (tempFolder != null && tempFolder.exists()) {
            // Removes the folder left by a previous setInput on this instance before a new one is
            // made.
            IOUtils.deleteRecursive(tempFolder);
        }
        // createTempFile reserves a unique name as a plain file. Deleting it frees that path so a
        // directory can be created there.
        tempFolder = File.createTempFile("Scribe", "");
        tempFolder.delete();
        if (tempFolder.exists()) {
            // Clears anything still at the path, so that mkdir below gets an empty spot.
            IOUtils.deleteRecursive(tempFolder);
        }
        // A failed mkdir is accepted only if the directory exists anyway; otherwise loading stops
        // here.
        if (!tempFolder.mkdir() && !tempFolder.exists()) {
            throw new IllegalStateException("Could not create temp directory at "
                    + tempFolder.getAbsolutePath() + "; check permissions.");
        }

        ZipInputStream zipStream = new ZipInputStream(replacementStream);
        try {
            IOUtils.unzipStream(zipStream, tempFolder);
        } finally {
            // Runs even when unzipping fails. Closing a ZipInputStream also closes the caller's
            // stream it wraps.
            zipStream.close();
        }

        // After unzipping, unmarshall the source XML files.
        try {
            Unmarshaller unmarshaller = JAXB_CONTEXT.createUnmarshaller();
            // Returning true tells JAXB to carry on. Events whose text mentions the
            // markup-compatibility namespace are logged and skipped, and any other event makes
            // unmarshal fail with a JAXBException.
            unmarshaller.setEventHandler(new ValidationEventHandler() {
                public boolean handleEvent(ValidationEvent event) {
                    if (event.toString().contains("http://schemas.openxmlformats.org/markup-compatibility/2006")) {
                        log.log(Level.WARNING, "Ignoring Unmarshalling error for " + event.getMessage());
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            // Unmarshall presentation data
            File documentXmlFile = new File(tempFolder, "ppt/presentation.xml");
            // A missing presentation.xml gets its own message. A missing rels or content types
            // part instead surfaces as a JAXBException, wrapped in a RuntimeException at the end
            // of the method.
            if (!documentXmlFile.exists()) {
                throw new IllegalStateException("Could not locate PowerPoint XML data at "
                        + documentXmlFile.getAbsolutePath());
            }
            log.info("Reading document XML from " + documentXmlFile);
            presentationElement = (JAXBElement<CTPresentation>)unmarshaller.unmarshal(documentXmlFile);
            CTPresentation presentation =
                    presentationElement.getValue();
            List<CTSlideIdListEntry> slides = presentation.getSldIdLst().getSldId();

            // Unmarshall relationships for presentation.xml
            relationshipElement = (JAXBElement<CTRelationships>)
                    unmarshaller.unmarshal(new File(tempFolder, "ppt/_rels/presentation.xml.rels"));

            // Unmarshall content types for [Content_Types].xml
            contentTypesElement = (JAXBElement<CTTypes>)
                    unmarshaller.unmarshal(new File(tempFolder, "[Content_Types].xml"));

            // Unmarshall each slide's xml
            for (CTSlideIdListEntry eachSlide : slides) {
                // Each id in the slide list is looked up in presentation.xml.rels to find its
                // part. Only relationships whose type ends in "/slide" are loaded; ids of other
                // types are passed over.
                CTRelationship ctRelationship = OfficeUtils.relationshipElementWithId(relationshipElement, eachSlide.getId());
                if (ctRelationship.getType().endsWith("/slide")) {
                    // Targets are relative to ppt/; for example, "slides/slide1.xml" resolves to
                    // ppt/slides/slide1.xml inside tempFolder.
                    File slideFile = new File(tempFolder, "ppt/" + ctRelationship.getTarget());
                    try {
                        JAXBElement<CTSlide> sheetElement = (JAXBElement<CTSlide>)
                                unmarshaller.unmarshal(slideFile);
                        // Stored under the relationship id, which is the key that slideFileFor
                        // later resolves back to the same file.
                        slidesByName.put(eachSlide.getId(),sheetElement);
                    } catch (JAXBException e) {
                        // A missing slide file is recognised by the FileNotFoundException text in
                        // the wrapped cause. That slide is then left out of slidesByName, so later
                        // slides move down one position in the numbering writeValue uses. Any
                        // other error is rethrown.
                        if (e.toString().contains("FileNotFoundException")) {
                            log.warning("File slide"+slideFile+" not found and ignored, probably a chart slide with no corresponding xml file");
                        } else {
                            throw e;
                        }
                    }
                }
            }
            // Unmarshall each slide's relationships file (if any)
            File[] presentationRels = new File(tempFolder, "ppt/slides/_rels")
                    .listFiles((FileFilter) new CustomNameFilter(true, ".rels"));
            // listFiles returns null when the folder does not exist, so a package without a
            // slides/_rels folder leaves slideRelsByName empty.
            if (presentationRels != null) {
                for (File eachFile : presentationRels) {
                    slideRelsByName.put(eachFile.getName(),
                            (JAXBElement<CTRelationships>)unmarshaller.unmarshal(eachFile));
                }
            }

            // Unmarshall each drawing's relationships file (if any)
            File[] drawingRels = new File(tempFolder, "xl/drawings/_rels")
                    .listFiles((FileFilter) new CustomNameFilter(true, ".rels"));
            // Drawing parts are looked for under xl/drawings and its _rels folder; when a folder
            // is absent, its map stays empty.
            if (drawingRels != null) {
                for (File eachFile : drawingRels) {
                    drawingRelsByName.put(eachFile.getName(), (JAXBElement<CTRelationships>)unmarshaller.unmarshal(eachFile));
                }
            }
            // Unmarshall each drawing's xml file (if any)
            File[] drawingFiles = new File(tempFolder, "xl/drawings")
                    .listFiles((FileFilter) new CustomNameFilter(true, ".xml"));
            if (drawingFiles != null) {
                for (File eachFile : drawingFiles) {
                    drawingsByName.put(eachFile.getName(),
                            (JAXBElement<CTDrawing>)unmarshaller.unmarshal(eachFile));
                }
            }
        } catch (JAXBException e) {
            // Loading errors become unchecked, so setInput declares only IOException and
            // FeedbackException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() throws IOException {
        // Deletes this instance's temp folder.
        IOUtils.deleteRecursive(tempFolder);
    }

    public Reader getIndex() throws IOException, FeedbackException {
        // Wraps getText, so the index also comes from the slide files on disk rather than from the
        // in-memory trees.
        return new IndexReader(getText());
    }

    public Reader getText() throws IOException, FeedbackException {
        // Reads every non-hidden .xml file in ppt/slides from disk. Edits made since the last
        // writeToOutput are therefore not seen. File.listFiles promises no order, so the slide
        // text may come out in any order.
        File slidesDir = new File(tempFolder, "ppt/slides");
        File[] xmlFiles = slidesDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isHidden() && pathname.getName().endsWith(".xml");
            }
        });
        StringBuffer result = new StringBuffer();
        for (File eachFile : xmlFiles) {
            // A fresh XmlModel is built for each file with this model's properties. Each file's
            // plain text is followed by a blank line.
            XmlModel model = new XmlModel(properties);
            model.setInput(new InputStreamInfo(eachFile));
            String plainTextFromXml = model.getPlainTextContent();
            result.append(plainTextFromXml);
            result.append("\n\n");
        }
        return new StringReader(result.toString());
    }

    public String getFilename() {
        return filename;
    }

    public void replaceText(final String textToFind, Object replacementText) throws FeedbackException {
        // Matches are case-insensitive, and each text run is searched on its own. Text split
        // across two runs therefore does not match.
        final Pattern pattern = ScribeUtils.caseInsentivePatternFor(textToFind);
        final String replacementString = replacementText == null ? "" : replacementText.toString();
        // A one-element array lets the anonymous parser set the flag, because locals captured by
        // an inner class must be effectively final.
        final boolean[] didReplace = new boolean[]{false};

        // Every loaded slide is walked, so one call replaces all occurrences in the presentation.
        for (final JAXBElement<CTSlide> eachSlide : slidesByName.values()) {
            new PPTParser() {
                @Override
                protected void parseCTRegularTextRun(CTRegularTextRun value) {
                    CTRegularTextRun textRun = value;
                    final String text = textRun.getT();
                    if (text != null) {
                        // The replacement is quoted, so '$' and '\' are taken literally.
                        final String newText = pattern.matcher(text).replaceAll(Matcher.quoteReplacement(replacementString));
                        // A run counts only if its text actually changed. For example, replacing
                        // "Cat" with "cat" in the run "cat" matches but leaves the text the same,
                        // so that run does not count.
                        if (!text.equals(newText)) {
                            log.log(Level.INFO, "Replaced '" + textToFind + "' in '" + text);
                            textRun.setT(newText);
                            didReplace[0] = true;
                        }
                    }
                    // Hands the run back to the parser's own handling after any edit.
                    super.parseCTRegularTextRun(value);
                }
            }.parse(eachSlide.getValue());
        }

        if (!didReplace[0]) {
            // Thrown only when no run changed. In that case nothing was edited and dirty keeps its
            // earlier value.
            throw new FeedbackException("No occurrences of '" + textToFind + "' were found");
        }

        dirty = true;
    }

    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        // When clean, the marshalling is skipped and the unzipped files are zipped unchanged.
        if (dirty) {
            try {
                // One marshaller is reused for every slide file in the loop.
                Marshaller marshaller = JAXB_CONTEXT.createMarshaller();
                for (Map.Entry<String, JAXBElement<CTSlide>> slideEntry : slidesByName.entrySet()) {
                    JAXBElement<CTSlide> eachSheet = slideEntry.getValue();
                    // Each slide is written back to the file it was read from.
                    File sheetFile = slideFileFor(slideEntry.getKey());
                    BufferedOutputStream eachSheetOut =
                            new BufferedOutputStream(new FileOutputStream(sheetFile));
                    try {
                        marshaller.marshal(eachSheet, eachSheetOut);
                    } finally {
                        // Each slide stream is closed even if marshalling it fails; a close error
                        // is not reported.
                        IOUtils.closeQuietly(eachSheetOut);
                    }
                }

                // The content types part is written on every dirty save, because addImage may have
                // added image types to it.
                JaxbUtil.packagePartMarshaller(contentTypesElement).marshal(contentTypesElement, new File(tempFolder, "[Content_Types].xml"));

                // Marshall any slide relationships
                if (!slideRelsByName.isEmpty()) {
                    File worksheetRelsDir = new File(tempFolder, "ppt/slides/_rels");
                    // The _rels folder may not exist yet when addImage created the first rels part
                    // for a slide in a package that had none.
                    IOUtils.mkdirs(worksheetRelsDir);
                    for (Map.Entry<String, JAXBElement<CTRelationships>> entry : slideRelsByName.entrySet()) {
                        // Each rels part is written under its map key, so a slide's rels file
                        // keeps the name that addImage gave it.
                        JaxbUtil.packagePartMarshaller(entry.getValue()).marshal(entry.getValue(), new File(worksheetRelsDir, entry.getKey()));
                    }
                }

                // Cleared only after every part has marshalled, so a failure leaves dirty set and
                // the next call writes the parts again.
                dirty = false;
            } catch (JAXBException e) {
                // Marshalling errors reach the caller as a FeedbackException; the zip below is
                // then not written.
                throw new FeedbackException("Failed writing XML", e);
            }
        }
        // Zip up our temp folder back to out as a zipped PowerPoint file
        ZipOutputStream zos = new ZipOutputStream(out);
        try {
            // Zips tempFolder's top-level entries and their contents, which include every part of
            // the package, whether edited or not.
            ScribeUtils.zipRecursive(zos, tempFolder.listFiles(), null);
        } finally {
            zos.close();
        }
    }

    /**
     * An InputStreamInfo value is read as an image and placed by addImage. Any other value is
     * turned into text, parsed as HTML into runs, and added to the slide as a new text box. Each
     * parameter is removed from the map as it is used. Leftover parameters make the call fail, but
     * only after the shape was added and dirty set.
     */
    public void writeValue(String location, Object valueToSet,@NotNull CaseInsensitiveMap<String> parameters) throws FeedbackException {
        if (!version.isAtLeast("2")) {
            throw new FeedbackException("PowerPoint files cannot be modified");
        }

        if (valueToSet instanceof InputStreamInfo) {
            InputStreamInfo binary = (InputStreamInfo) valueToSet;
            try {
                // For images, a null parameters map is replaced by an empty one before addImage
                // consumes its keys.
                addImage(location, ImageIO.read(binary.getStream()), binary.getName(), parameters == null ? new CaseInsensitiveMap<String>() : parameters);
            } catch (IOException e) {
                throw new FeedbackException("Could not write binary data " + valueToSet, e);
            }

        } else {
            int oneBasedSlideIndex;
            try {
                // Every non-digit is stripped first, so "slide 3" and "#3" both give 3, while
                // "1a2" gives 12. A location with no digits leaves an empty string, which fails to
                // parse.
                oneBasedSlideIndex = Integer.parseInt(location.replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                throw new FeedbackException("First parameter should be the numeric index of the slide to modify, instead was '" + location
                        + "'");
            }
            // Position minus one indexes the presentation order. A number outside the loaded
            // slides makes the list lookup throw.
            CTSlide slide = getOrCreateSlide(oneBasedSlideIndex - 1);

            CTShape newShape = new CTShape();
            CTShapeNonVisual nvSpPr = new CTShapeNonVisual();

            // Name
            CTNonVisualDrawingProps cNvPr = new CTNonVisualDrawingProps();
            // The pre-increment makes the first box added by this instance "ScribeText 1", the
            // second "ScribeText 2", and so on.
            cNvPr.setName("ScribeText " + ++textBoxId);
            nvSpPr.setCNvPr(cNvPr);

            CTNonVisualDrawingShapeProps cNvSpPr = new CTNonVisualDrawingShapeProps();
            // Marked as a text box, with grouping locked.
            cNvSpPr.setTxBox(Boolean.TRUE);
            CTShapeLocking spLocks = new CTShapeLocking();
            spLocks.setNoGrp(Boolean.TRUE);
            cNvSpPr.setSpLocks(spLocks);
            nvSpPr.setCNvSpPr(cNvSpPr);

            CTApplicationNonVisualDrawingProps nvPr = new CTApplicationNonVisualDrawingProps();
            // remove consumes the key, so the unknown-parameter check at the end does not report
            // it.
            String placeholderTypeName = parameters.remove("placeholderType");
            String sizeName = parameters.remove("size");
            // The placeholder element is attached even when neither type nor size is given.
            CTPlaceholder ph = new CTPlaceholder();
            if (placeholderTypeName != null) {
                try {
                    // fromValue throws IllegalArgumentException for a value outside the schema's
                    // enumeration; that is reported back as a FeedbackException listing common
                    // choices.
                    ph.setType(STPlaceholderType.fromValue(placeholderTypeName));
                } catch(IllegalArgumentException e) {
                    throw new FeedbackException("Invalid placeholderType '" + placeholderTypeName+"', choose one of title, body, subTitle, ftr, hdr", e);
                }
            }
            if (sizeName != null) {
                try {
                    ph.setSz(STPlaceholderSize.fromValue(sizeName));
                } catch (IllegalArgumentException e) {
                    throw new FeedbackException("Invalid size '"+sizeName+"', choose one of full, half, quarter");
                }
            }
            nvPr.setPh(ph);
            nvSpPr.setNvPr(nvPr);
            newShape.setNvSpPr(nvSpPr);

            // Positions and sizes are in points. A width or height that stays at -1 is left unset
            // by createCTShapeProperties. A non-numeric value throws NumberFormatException.
            double x = Double.parseDouble(parameters.removeOrDefault("x", "0"));
            double y = Double.parseDouble(parameters.removeOrDefault("y", "0"));
            double width = Double.parseDouble(parameters.removeOrDefault("width", "-1"));
            double height = Double.parseDouble(parameters.removeOrDefault("height", "-1"));
            CTShapeProperties spPr = createCTShapeProperties(x, y, width, height);
            newShape.setSpPr(spPr);

            CTTextBody txBody = new CTTextBody();
            CTTextBodyProperties bodyPr = new CTTextBodyProperties();
            // Shape autofit together with no wrapping lets the box size itself to its text.
            bodyPr.setSpAutoFit(new CTTextShapeAutofit());
            bodyPr.setWrap(STTextWrappingType.NONE);
            bodyPr.setRtlCol(Boolean.FALSE);
            txBody.setBodyPr(bodyPr);
            txBody.setLstStyle(new CTTextListStyle());

            CTTextParagraph paragraph = new CTTextParagraph();
            try {
                // All runs go into one paragraph, and line breaks from the HTML travel as newline
                // characters inside the run text.
                paragraph.getEGTextRun().addAll(convertHtmlToPPT(String.valueOf(valueToSet)));
            } catch (IOException e) {
                // Parser failures are rethrown unchecked, so the method keeps its declared
                // exceptions.
                throw new RuntimeException(e);
            } catch (BadLocationException e) {
                throw new RuntimeException(e);
            }

            // The end-of-paragraph properties use the same language and dirty flag as each
            // generated run.
            CTTextCharacterProperties endParaRPr = new CTTextCharacterProperties();
            endParaRPr.setLang("en-us");
            endParaRPr.setDirty(Boolean.FALSE);
            paragraph.setEndParaRPr(endParaRPr);

            txBody.getP().add(paragraph);
            newShape.setTxBody(txBody);
            // The new shape is appended last in the slide's shape tree.
            slide.getCSld().getSpTree().getSpOrGrpSpOrGraphicFrame().add(newShape);

        }

        dirty = true;

        if (!parameters.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): " + parameters.keySet());
        }
    }

    /**
     * Parses the string with Swing's HTML kit and walks its element tree in document order. Each
     * non-empty text leaf becomes a run, with bold, italic, underline and strike taken from its
     * attributes. A br element adds a newline to the last run, or makes a run holding only a
     * newline when no run exists yet.
     */
    private List<CTRegularTextRun> convertHtmlToPPT(String html) throws IOException, BadLocationException, FeedbackException {
        // The style sheet's reclaim is a no-op here. styleChanged fires one change event spanning
        // the whole document, in place of HTMLDocument's default handling.
        HTMLDocument doc = new HTMLDocument(new StyleSheet() {
            public void reclaim(AttributeSet a) {
            }
        })
        {
            protected void styleChanged(Style style)
            {
                final AbstractDocument.DefaultDocumentEvent documentEvent = new AbstractDocument.DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE);
                documentEvent.end();
                fireChangedUpdate(documentEvent);
            }
        };
        // Reads the markup into the empty document at offset 0. The editor kit builds the element
        // tree that the loop below walks.
        new HTMLEditorKit().read(new StringReader(html), doc, 0);

        ElementIterator iterator = new ElementIterator(doc.getDefaultRootElement());
        // current() places the iterator on the root, so each next() returns the root's descendants
        // in order.
        iterator.current();
        boolean inContent = false;
        List<CTRegularTextRun> richTextRuns = new ArrayList<CTRegularTextRun>();
        Element next;
        while ((next = iterator.next()) != null)
        {
            // Branch elements carry no text of their own; only leaf elements can become runs.
            if (next instanceof AbstractDocument.BranchElement)
            {
                if (inContent)
                {
                    inContent = false;
                }
                continue;
            }

            if (OfficeUtils.isText(next))
            {
                final String text = OfficeUtils.text(doc, next);
                // An empty leaf produces no run and goes straight to the next element.
                if(text.length()==0) {
                    inContent = true;
                    continue;
                }
                CTRegularTextRun run = new CTRegularTextRun();
                run.setT(text);

                CTTextCharacterProperties rPr = new CTTextCharacterProperties();
                // Every run gets the same fixed language and flags, whatever the HTML says.
                rPr.setLang("en-us");
                rPr.setDirty(Boolean.FALSE);
                rPr.setSmtClean(Boolean.FALSE);
                run.setRPr(rPr);

                final AttributeSet attributes = next.getAttributes();
                if( StyleConstants.isBold(attributes)) {
                    rPr.setB(Boolean.TRUE);
                }
                if( StyleConstants.isItalic(attributes)) {
                    rPr.setI(Boolean.TRUE);
                }
                if( StyleConstants.isUnderline(attributes)) {
                    rPr.setU(STTextUnderlineType.SNG);
                }
                if( StyleConstants.isStrikeThrough(attributes)) {
                    rPr.setStrike(STTextStrikeType.SNG_STRIKE);
                }
                // Superscript, subscript, color, font size and font family are not yet carried over
                final Object verticalAlignAttribute = attributes.getAttribute(CSS.Attribute.VERTICAL_ALIGN);
                if( !StyleConstants.isSuperscript(attributes) && verticalAlignAttribute !=null && verticalAlignAttribute.toString().startsWith("sup")) {
                }
                if( !StyleConstants.isSubscript(attributes) && verticalAlignAttribute !=null && verticalAlignAttribute.toString().startsWith("sub")) {
                }
                final Color foreground = StyleConstants.getForeground(attributes);
                if(foreground!=null && !foreground.equals(Color.BLACK)) {
                }
                attributes.getAttribute(StyleConstants.FontSize);
                attributes.getAttribute(StyleConstants.FontFamily);

                richTextRuns.add(run);
            } else if (next.getName().equals(HTML.Tag.BR.toString())) {
                // For example, "a<br>b" puts the break at the end of the run made from "a". A
                // leading br instead becomes a run of its own.
                if (!richTextRuns.isEmpty()) {
                    CTRegularTextRun mostRecent = richTextRuns.get(richTextRuns.size() - 1);
                    mostRecent.setT(mostRecent.getT() + "\n");
                } else {
                    CTRegularTextRun newLine = new CTRegularTextRun();
                    newLine.setT("\n");
                    richTextRuns.add(newLine);
                }
            }
            inContent = true;
        }
        return richTextRuns;
    }

    /**
     * Writes the image into ppt/media, links it to the slide through that slide's rels part, and
     * appends a picture shape. Width and height default to the image's pixel size and are then
     * read as points, so a 200 by 100 image with no size parameters becomes 200 by 100 points.
     */
    private void addImage(String location, BufferedImage image, String imageName, CaseInsensitiveMap<String> parameters) throws FeedbackException, IOException {
        int oneBasedSlideIndex;
        try {
            // Same digit stripping as writeValue, so the same location strings pick the same
            // slide.
            oneBasedSlideIndex = Integer.parseInt(location.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            throw new FeedbackException("First parameter should be the numeric index of the slide to modify, instead was '" + location
                    + "'");
        }
        CTSlide slide = getOrCreateSlide(oneBasedSlideIndex - 1);

        double x = Double.parseDouble(parameters.removeOrDefault("x", "0"));
        double y = Double.parseDouble(parameters.removeOrDefault("y", "0"));
        double width = Double.parseDouble(parameters.removeOrDefault("width", String.valueOf(image.getWidth())));
        double height = Double.parseDouble(parameters.removeOrDefault("height", String.valueOf(image.getHeight())));

        log.log(Level.INFO, "Adding image " + imageName + " at " + x + ", " + y);
        // Image content types are registered in the content types tree before the file is written.
        OfficeUtils.registerImageContentTypes(contentTypesElement);

        File mediaFolder = new File(tempFolder, "ppt/media");
        File imageFile = new File(mediaFolder, imageName);
        // The trailing separator makes the prefix check exact. A name that resolves outside
        // ppt/media, such as one containing "../", is refused before any file is written.
        String mediaPath = mediaFolder.getCanonicalPath() + File.separator;
        if (!imageFile.getCanonicalPath().startsWith(mediaPath)) {
            throw new FeedbackException("Invalid image name '" + imageName + "'");
        }
        int copyNumber = 1;
        // A taken name gets a numeric prefix until it is free. For example, "logo.png" becomes
        // "1_logo.png", then "2_logo.png".
        while (imageFile.exists()) {
            imageFile = new File(imageFile.getParentFile(), copyNumber++ + "_" + new File(imageName).getName());
        }
        IOUtils.mkdirs(imageFile.getParentFile());
        // The format name is the text after the last dot, so "a.png" gives "png". A name without a
        // dot gives the whole name. ImageIO.write returns false when no writer handles that
        // format.
        if (!ImageIO.write(image, imageName.substring(imageName.lastIndexOf('.') + 1), imageFile)) {
            throw new FeedbackException("Could not write image '" + imageName + "' in that format");
        }

        // Add relationship
        String slideId = new ArrayList<String>(slidesByName.keySet()).get(oneBasedSlideIndex - 1);
        // The slide id comes from the same position-to-id order as getOrCreateSlide, so the rels
        // part matches the slide the picture goes on. For example, a slide at
        // ppt/slides/slide2.xml uses "slide2.xml.rels".
        String relsName = slideFileFor(slideId).getName() + ".rels";
        JAXBElement<CTRelationships> relsElement = slideRelsByName.get(relsName);
        if (relsElement == null) {
            // A slide without a rels part gets a new empty one. It reuses the root element name of
            // presentation.xml.rels, and writeToOutput writes it into ppt/slides/_rels.
            relsElement = new JAXBElement<CTRelationships>(relationshipElement.getName(), CTRelationships.class, new CTRelationships());
            slideRelsByName.put(relsName, relsElement);
        }
        CTRelationships rels = relsElement.getValue();
        CTRelationship relationship = new CTRelationship();
        // The new id starts at the count plus one, e.g. 3 existing relationships give "rId4", and
        // counts up past any id already in use.
        String resourceId = OfficeUtils.unusedRelationshipId(rels);
        relationship.setId(resourceId);
        relationship.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        // The target is relative to the slide's folder and uses the final file name, including any
        // numeric prefix.
        relationship.setTarget("../media/" + imageFile.getName());
        rels.getRelationship().add(relationship);

        List<Object> shapeHolder = slide.getCSld().getSpTree().getSpOrGrpSpOrGraphicFrame();

        CTPicture picture = new CTPicture();
        CTPictureNonVisual nvPicPr = new CTPictureNonVisual();

        CTNonVisualDrawingProps cNvPr = new CTNonVisualDrawingProps();
        // Name and description are both the caller's image name, not the possibly prefixed file
        // name.
        cNvPr.setName(imageName);
        cNvPr.setDescr(imageName);
        nvPicPr.setCNvPr(cNvPr);

        CTNonVisualPictureProperties cNvPicPr = new CTNonVisualPictureProperties();
        CTPictureLocking picLocks = new CTPictureLocking();
        // Locks the aspect ratio for later editing; the width and height given here are still
        // applied as they are.
        picLocks.setNoChangeAspect(Boolean.TRUE);
        cNvPicPr.setPicLocks(picLocks);
        nvPicPr.setCNvPicPr(cNvPicPr);
        nvPicPr.setNvPr(new CTApplicationNonVisualDrawingProps());
        picture.setNvPicPr(nvPicPr);

        CTBlipFillProperties blipFill = new CTBlipFillProperties();
        CTBlip blip = new CTBlip();
        // embed holds the relationship id just added; this is how the picture finds its image
        // file.
        blip.setEmbed(resourceId);
        blipFill.setBlip(blip);
        CTStretchInfoProperties stretch = new CTStretchInfoProperties();
        // An empty fill rectangle stretches the image over the whole shape.
        stretch.setFillRect(new CTRelativeRect());
        blipFill.setStretch(stretch);
        picture.setBlipFill(blipFill);

        CTShapeProperties spPr = createCTShapeProperties(x, y, width, height);
        picture.setSpPr(spPr);
        shapeHolder.add(picture);
    }

    /**
     * Builds an unrotated rectangle transform from point values. One point is 12700 EMUs, so x=10
     * gives an offset of 127000, and any fraction is truncated by the cast. A width or height of
     * zero or less leaves that extent unset.
     */
    private CTShapeProperties createCTShapeProperties(double x, double y, double width, double height) {
        CTShapeProperties spPr = new CTShapeProperties();
        CTTransform2D xfrm = new CTTransform2D();
        CTPoint2D off = new CTPoint2D();
        // Points to EMUs
        off.setX((long)(x*12700));
        off.setY((long)(y*12700));
        xfrm.setOff(off);
        CTPositiveSize2D ext = new CTPositiveSize2D();
        if (width > 0) {
            ext.setCx((long)(width*12700));
        }
        if (height > 0) {
            ext.setCy((long)(height*12700));
        }

        xfrm.setExt(ext);
        spPr.setXfrm(xfrm);

        // The preset rectangle geometry has an empty adjustment list.
        CTPresetGeometry2D prstGeom = new CTPresetGeometry2D();
        spPr.setPrstGeom(prstGeom);
        prstGeom.setAvLst(new CTGeomGuideList());
        prstGeom.setPrst(STShapeType.RECT);
        return spPr;
    }

    private File slideFileFor(String slideId) {
        // Resolves a slide id through presentation.xml.rels to the same file that setInput read,
        // so writes land back in their source parts.
        CTRelationship rel = OfficeUtils.relationshipElementWithId(relationshipElement, slideId);
        return new File(tempFolder, "ppt/" + rel.getTarget());
    }

    /**
     * Copies the values into a new list on each call and returns the slide at that position in
     * presentation order. An index outside the range, such as -1 from a location of "0", throws
     * IndexOutOfBoundsException.
     */
    private CTSlide getOrCreateSlide(int zeroBasedIndex) {
        JAXBElement<CTSlide> ctSlideJAXBElement =
                new ArrayList<JAXBElement<CTSlide>>(slidesByName.values()).get(zeroBasedIndex);
        return ctSlideJAXBElement.getValue();
    }

    public Object readValue(String name, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
        // Always returns null, whatever name is asked for.
        return null;
    }
}
