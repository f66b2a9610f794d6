/*
 * Exposes the plugin's script functions to FileMaker and keeps one open document in the model
 * field between calls. ScribeDocLoad must run first: it closes any previous document and builds a
 * model from the container or URL. The read, write, substitute, append and save functions then act
 * on that model, each guarded by _checkDoc. Both save functions write through _writeToFile; the
 * container variant writes to the temp folder, wraps the file as binary and deletes it.
 * ScribeDocCancel and shutdown close the model. The file-as-text and keyword functions use a
 * short-lived local model, while the diff and pattern functions delegate to the two public helper
 * objects.
 */
package com.nortetix.scribe;

import com.nortetix.core.FeedbackException;
import com.nortetix.fm.FMFileUtils;
import com.nortetix.fmkit.FMFunction;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.RegisterablePlugin;
import com.nortetix.fmkit.StaticFunction;
import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMData;
import com.nortetix.fmkit.types.FMNumber;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.fmplugin.DiffPlugin;
import com.nortetix.fmplugin.DiffReport;
import com.nortetix.io.IOUtils;
import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.Registration;
import com.nortetix.regex.RegExPlugin;
import com.nortetix.shared.CaseInsensitiveMap;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.Time;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class Scribe extends RegisterablePlugin {
    private static final Logger log = Logger.getLogger(Scribe.class.getName());
    /**
     * The single loaded document: null until ScribeDocLoad succeeds, and null again after
     * ScribeDocCancel. The Doc functions other than load and cancel call _checkDoc before using
     * it. ScribeFileAsText and ScribeFileAsKeywords declare a local variable of the same name, so
     * they leave this document untouched.
     */
    private ScribeModel model;

    /**
     * The Style and Difference functions below forward to diffModel, and the Highlight and Pattern
     * functions forward to regexModel.
     */
    public DiffPlugin diffModel = new DiffPlugin();
    public RegExPlugin regexModel = new RegExPlugin();

    @Override
    public QuadChar getShortId() {
        return new QuadChar("SCBE");
    }

    @Override
    public String getName() {
        return "360Works Scribe";
    }

    @Override
    public String getHelpText() {
        return "Manipulate and compare text, read and write documents";
    }

    @Override
    public boolean customizeFunction(StaticFunction eachFunction) {
        if (eachFunction.getName().equals("ScribePatternReplaceAll")) {
            eachFunction.setGuiFunction(true);
        }
        return super.customizeFunction(eachFunction);
    }

    /**
     * This function and the four after it forward unchanged to the RegisterablePlugin default
     * implementations under Scribe-prefixed names.
     */
    @FMFunction(prototype = "licenseKey; registeredTo")
    public FMType ScribeRegister(@NotNull String licenseKey, @NotNull String registeredTo) throws InvalidLicenseException {
        return defaultRegister(licenseKey, registeredTo);
    }

    @FMFunction
    public FMType ScribeLicenseInfo() {
        return defaultLicenseInfo();
    }

    @FMFunction
    public FMType ScribeVersion() {
        return defaultVersion();
    }

    @FMFunction
    public FMText ScribeLastError() {
        return defaultLastError();
    }

    @FMFunction(prototype = "errorCapture")
    public FMType ScribeSetErrorCapture(boolean errorCapture) {
        return super.defaultSetErrorCapture(errorCapture);
    }

    @Override
    public void shutdown() {
        // The superclass shuts down first. A failure to close the document is only logged, so
        // shutdown finishes without throwing; the field is not cleared here.
        super.shutdown();
        if (model != null) {
            try {
                model.close();
            } catch (IOException e) {
                log.log(Level.SEVERE, "Could not close " + model, e);
            }
        }
    }

    /**
     * Guard for every function that needs a loaded document; it turns a missing model into a
     * user-facing message instead of a NullPointerException.
     */
    private void _checkDoc() throws FeedbackException {
        if (model == null) {
            throw new FeedbackException("You must load a document using the ScribeDocLoad function first");
        }
    }

    @FMFunction(prototype = "containerOrUrl { ; password=xxxxx }")
    public FMType ScribeDocLoad(FMData containerOrUrl, String[] args) throws FeedbackException {
        try {
            // Turns arguments such as "password=xxxxx" into properties and drops entries whose
            // value is empty, so an empty option counts as absent.
            Properties properties = PluginUtils.convertKeyValuesToMap(args);
            PluginUtils.clearZeroLengthStrings(properties);
            if (containerOrUrl == null) {
                throw new FeedbackException("containerOrUrl must not be empty");
            }
            // The lowercased name passes if it contains ":/" or any listed extension anywhere,
            // because the check uses contains rather than endsWith; "a.pdf.zip" passes,
            // "notes.txt" is rejected before anything is opened.
            String fileName = containerOrUrl.getStringData().toLowerCase();
            if (!fileName.contains(":/")
                    && !fileName.contains(".docx")
                    && !fileName.contains(".xlsx")
                    && !fileName.contains(".pptx")
                    && !fileName.contains(".pdf")
                    && !fileName.contains(".xml")
                    && !fileName.contains(".xlsm")) {
                throw new FeedbackException("This file format is not supported by ScribeDocLoad. Please refer to the Scribe documentation for supported file formats.");
            }
            // The previous document is closed and cleared before the new one is built. If building
            // then fails, no document stays loaded.
            ScribeDocCancel();
            InputStreamInfo info = PluginUtils.getInputStreamInfo(containerOrUrl, getContext());
            // Passes true in the position where ScribeFileAsText passes !onlyKnownTypes, which
            // matches that function with onlyKnownTypes off.
            model = ModelFactory.modelForInput(info, properties, true, getVersion());
            return successValue();
        } catch (FileNotFoundException e) {
            throw new FeedbackException("No such file: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new FeedbackException(e.toString(), e);
        }
    }

    @FMFunction
    public FMType ScribeDocListFields() throws FeedbackException {
        _checkDoc();
        // The filename test uses contains, so any name with ".xml" anywhere is refused before the
        // field list is requested.
        if (model.getFilename().toLowerCase().contains(".xml")) {
            throw new FeedbackException("ScribeDocListFields does not support listing XML nodes. Please check the Scribe documentation for supported file formats.");
        }
        return FMType.bestTypeForJavaObject(model.getFieldList());
    }

    @FMFunction(prototype = "name { ; key=value ; ... }")
    public FMType ScribeDocReadValue(String name, String[] args) throws FeedbackException {
        if (name == null) {
            throw new FeedbackException("Name must not be empty");
        }
        PluginBridge.initAwt();
        _checkDoc();
        // Every key still left in the map after readValue is reported as unknown, so the model has
        // to remove each parameter it uses. The error comes after the read has run.
        CaseInsensitiveMap<String> map = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
        Object value = model.readValue(name, map);
        if (!map.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        }
        return FMType.bestTypeForJavaObject(value);
    }

    @FMFunction(prototype = "name ; value { ; key=value ; ... }")
    public FMType ScribeDocWriteValue(String name, FMData fmValue, String[] args) throws FeedbackException, IOException, ParseException {
        PluginBridge.initAwt();
        CaseInsensitiveMap<String> map = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
        if (name == null) {
            throw new FeedbackException("Name must not be empty");
        }
        _checkDoc();
        // A null fmValue gives value null and nativeType -1, so it falls through to the final
        // branch and is written as an empty string.
        Object value = fmValue == null ? null : fmValue.getFMType();
        int nativeType = fmValue == null ? -1 : fmValue.getNativeType();
        // Numbers are recognised by their FMType first. Other values are then chosen by native
        // type code: 6 is written as an input stream from the container, 5 as java.util.Date, 4 as
        // java.sql.Time, 3 as java.sql.Date, and anything else as its string data.
        if (value instanceof FMNumber) {
            model.writeValue(name, ((FMNumber) value).getAsNumber(), map);
        } else if (nativeType == 6) {
            InputStreamInfo inputStreamInfo = PluginUtils.getInputStreamInfo(fmValue, getContext());
            model.writeValue(name, inputStreamInfo, map);
        } else if (nativeType == 5) {
            model.writeValue(name, new Date(fmValue.getDateTimeValue()), map);
        } else if (nativeType == 4) {
            model.writeValue(name, new Time(fmValue.getDateTimeValue()), map);
        } else if (nativeType == 3) {
            Date date = new java.sql.Date(fmValue.getDateTimeValue());
            model.writeValue(name, date, map);
        } else {
            model.writeValue(name, fmValue == null ? "" : fmValue.getStringData(), map);
        }
        // This check runs after writeValue, so the value is already written into the model when an
        // unknown parameter is reported.
        if (!map.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        }
        return successValue();
    }

    @FMFunction(prototype = "data", minimumVersion = "2.0")
    public FMType ScribeDocAppend(FMData data) throws FeedbackException {
        PluginBridge.initAwt();
        _checkDoc();
        // The checks run in this order: a loaded document, then append support, then null data
        // (which returns null rather than success), then version 2 or later. Null data on an older
        // version therefore returns null without an error.
        if (!(model instanceof AppendableModel)) {
            throw new FeedbackException(model.getFilename() + " types do not support append operations.");
        }
        AppendableModel appendableModel = (AppendableModel) model;
        if (data == null) {
            return null;
        }
        Object fmType = data.getFMType();
        boolean supported = getVersion().isAtLeast("2");
        if (!supported) {
            throw new FeedbackException("This function is not supported in this version of Scribe");
        }
        // Binary container data is appended through its input stream. Text, numbers, dates and any
        // other type are appended as their string data.
        if (fmType instanceof FMBinary) {
            InputStreamInfo image = ((FMBinary) fmType).getInputStreamInfo(getContext());
            appendableModel.appendBinary(image);
        } else {
            // Let all other types be appended as text
            String s = data.getStringData();
            appendableModel.appendText(s);
        }
        return successValue();
    }

    @Override
    protected boolean showConfigurationDialog(Registration userPrefsRegistration, boolean showLicenseKey) {
        return super.showConfigurationDialog(userPrefsRegistration, showLicenseKey);
    }

    @FMFunction(prototype = "searchText ; replaceText")
    public FMType ScribeDocSubstitute(String searchString, FMData replaceValue) throws FeedbackException, FMType.UnsupportedTypeConversionException {
        PluginBridge.initAwt();
        if (searchString == null) {
            throw new FeedbackException("searchString must not be empty");
        }
        _checkDoc();
        String lowerName = model.getFilename().toLowerCase();
        // From version 2.0 on, only names ending in .docx, .xlsx or .pptx are accepted. Below 2.0,
        // any loaded type reaches replaceText.
        if (!lowerName.endsWith(".docx") && !lowerName.endsWith(".xlsx") && !lowerName.endsWith(".pptx") && getVersion().isAtLeast("2.0")) {
            throw new FeedbackException("ScribeDocSubstitute only supports the Microsoft Word, Microsoft PowerPoint and Microsoft Excel (2007 and newer) file format");
        }
        Object replaceObject = null;
        if (replaceValue != null) {
            Object fmType = replaceValue.getFMType();
            // A binary replacement is passed as a stream only from version 2. Otherwise the value,
            // binary or not, is converted to a String. A null replaceValue becomes the empty
            // string at the replaceText call.
            if (fmType instanceof FMBinary && getVersion().isAtLeast("2")) {
                replaceObject = ((FMBinary) fmType).getInputStreamInfo(getContext());
            } else {
                replaceObject = FMType.converterForClass(String.class).convertData(replaceValue, String.class, getContext());
            }
        }
        model.replaceText(searchString, replaceObject == null ? "" : replaceObject);
        return successValue();
    }

    @FMFunction(prototype = "path {; flatten=true }")
    public FMType ScribeDocSaveFile(String path, String[] args) throws FeedbackException, IOException {
        _checkDoc();
        CaseInsensitiveMap<String> map = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
        // flatten is removed for every model type so it is never reported as unknown, but only a
        // PdfModel applies it.
        String flattenString = map.remove("flatten");
        if (model instanceof PdfModel) {
            boolean flatten = PluginUtils.booleanForString(flattenString);
            ((PdfModel) model).setFlatten(flatten);
        }
        File targetFile;
        // Path resolution: an empty path saves to the temp folder under the document's own
        // filename. A path with a slash or backslash is converted as a FileMaker path, and the
        // filename is added if that path is a directory. A bare name such as "out.docx" becomes
        // tmpdir/out.docx.
        if (path == null || path.length() == 0) {
            targetFile = new File(System.getProperty("java.io.tmpdir"), model.getFilename());
        } else if (path.contains("/") || path.contains("\\")) {
            targetFile = PluginUtils.fileForFMPath(path);
            if (targetFile.isDirectory()) {
                targetFile = new File(targetFile, model.getFilename());
            }
        } else {
            targetFile = new File(System.getProperty("java.io.tmpdir"), path);
        }
        _writeToFile(targetFile, map);
        // The file has already been written when an unknown parameter is reported.
        if (!map.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        }
        // Returns the target as "file:" followed by the path converted to FileMaker form.
        return new FMText("file:" + FMFileUtils.convertToFileMaker(targetFile));
    }

    @FMFunction(prototype = "newName {; flatten=true ; type=file }")
    public FMBinary ScribeDocSaveContainer(String newName, String[] args) throws FeedbackException, IOException {
        _checkDoc();
        CaseInsensitiveMap<String> map = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
        // Both keys are removed before the unknown-parameter check so they never trigger it;
        // flatten only affects a PdfModel.
        String flattenString = map.remove("flatten");
        String explicitType = map.remove("type");
        if (model instanceof PdfModel) {
            boolean flatten = PluginUtils.booleanForString(flattenString);
            ((PdfModel) model).setFlatten(flatten);
        }
        File tempFile;
        // A null name saves under the document's own filename. Any name containing a slash or
        // backslash is refused, so the temp file always lands directly in the temp folder.
        if (newName == null) {
            tempFile = new File(System.getProperty("java.io.tmpdir"), model.getFilename());
        } else {
            if (newName.contains("/") || newName.contains("\\")) {
                throw new FeedbackException("ScribeDocSaveContainer cannot work with full paths; you must either provide a filename without slashes, or an empty value");
            }
            tempFile = new File(System.getProperty("java.io.tmpdir"), newName);
        }
        _writeToFile(tempFile, map);

        if (!map.isEmpty()) {
            throw new FeedbackException("Unknown parameter(s): " + map.keySet());
        }

        final String contentType;

        // No type gives a null content type. "file" in any case maps to "application/container".
        // Any other value is logged as suspicious but still used verbatim.
        if (explicitType == null) {
            contentType = null;
        } else if ("file".equalsIgnoreCase(explicitType)) {
            contentType = "application/container";
        } else {
            log.log(Level.WARNING, "Suspicious type " + explicitType);
            contentType = explicitType;
        }
        // The binary is built from the temp file before the file is deleted; the boolean result of
        // delete is ignored. newName is passed through as the binary's name even when it is null.
        FMBinary result = FMBinary.fmBinaryForFile(tempFile, newName, contentType);
        tempFile.delete();
        return result;
    }

    private void _writeToFile(File target, CaseInsensitiveMap<String> map) throws FeedbackException {
        // The parent must end up as a directory. The method fails if the parent is a regular file,
        // or if it is missing and mkdirs cannot create it.
        PluginUtils.checkWrite(target);
        File parentFolder = target.getParentFile();
        if (parentFolder.isFile() || !parentFolder.exists() && !parentFolder.mkdirs()) {
            throw new FeedbackException("Could not create parent directory for file '" + target + "'");
        }
        OutputStream out = null;
        try {
            // An IOException from opening the stream or from the model's write is wrapped with the
            // target path. The stream is closed quietly whether or not writing succeeded.
            out = new BufferedOutputStream(new FileOutputStream(target));
            model.writeToOutput(out, map);
        } catch (IOException e) {
            throw new FeedbackException("Unable to write to file '" + target + "': " + e.toString(), e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    @FMFunction(prototype = "fileOrContainer{; param1=value1; param2=value2}")
    public FMType ScribeFileAsText(FMData file, String... args) throws FeedbackException, IOException {
        // Null or empty input yields empty text rather than null, which differs from
        // ScribeFileAsKeywords.
        if (file == null || file.isEmpty()) {
            return new FMText("");
        }
        CaseInsensitiveMap<String> flags = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
        // onlyKnownTypes is the only key read. Other keys are ignored here, with no
        // unknown-parameter check.
        boolean onlyKnownTypes = PluginUtils.booleanForString(flags.get("onlyKnownTypes"));
        ScribeModel model = null;
        try {
            model = ModelFactory.modelForInput(PluginUtils.getInputStreamInfo(file, getContext()), new Properties(), !onlyKnownTypes, getVersion());
        } catch (RuntimeException e) {
            log.log(Level.WARNING, "Unable to generate XML model for " + file + ", falling back to plain-text model", e);
            model = new ReadOnlyModel(new Properties(), !onlyKnownTypes);
            model.setInput(PluginUtils.getInputStreamInfo(file, getContext()));
        }

        if (model == null) {
            return new FMText("");
        }
        // A null Reader gives empty text. The local model is closed in finally, after the text has
        // been read or the read has failed.
        try {
            Reader source = model.getText();
            return source == null ? new FMText("") : new FMText(source);
        } finally {
            model.close();
        }
    }

    @FMFunction(prototype = "fileOrContainer")
    public FMType ScribeFileAsKeywords(FMData file) throws FeedbackException, IOException {
        // Null or empty input returns null, not empty text. There is no fallback model here,
        // unlike ScribeFileAsText.
        if (file == null || file.isEmpty()) {
            return null;
        }
        ScribeModel model = ModelFactory.modelForInput(PluginUtils.getInputStreamInfo(file, getContext()), new Properties(), true, getVersion());
        try {
            return new FMText(model.getIndex());
        } finally {
            model.close();
        }
    }

    @FMFunction
    public FMType ScribeDocCancel() throws IOException {
        // Returns success even when nothing is loaded. The field is cleared only after close
        // returns, so an IOException from close leaves the document set.
        if (model != null) {
            model.close();
            model = null;
        }
        return successValue();
    }

    /**
     * Each of the three style functions replaces a null color with a default (green for added, red
     * for deleted, blue for modified) and passes its 0 to 255 red, green and blue components to
     * the matching DiffPlugin call.
     */
    @FMFunction(prototype = "color ; styles { ; open ; close }")
    public FMType ScribeStyleAddedText(Color color, String styles, String open, String close) {
        PluginBridge.initAwt();
        if (color == null) {
            color = Color.GREEN;
        }
        return diffModel.diffStyleAddedText(color.getRed(), color.getGreen(), color.getBlue(), styles, open, close);
    }

    @FMFunction(prototype = "color ; styles { ; open ; close }")
    public FMType ScribeStyleDeletedText(Color color, String styles, String open, String close) {
        PluginBridge.initAwt();
        if (color == null) {
            color = Color.RED;
        }
        return diffModel.diffStyleDeletedText(color.getRed(), color.getGreen(), color.getBlue(), styles, open, close);
    }

    @FMFunction(prototype = "color ; styles { ; open ; close }")
    public FMType ScribeStyleModifiedText(Color color, String styles, String open, String close) {
        PluginBridge.initAwt();
        if (color == null) {
            color = Color.BLUE;
        }
        return diffModel.diffStyleModifiedText(color.getRed(), color.getGreen(), color.getBlue(), styles, open, close);
    }

    @FMFunction(prototype = "someText ; otherText { ; options }")
    public FMType ScribeDifferencesBetween(String someText, String otherText, String[] options) {
        return diffModel.differencesBetween(someText, otherText, options);
    }

    @FMFunction(prototype = "someText ; otherText")
    public FMType ScribeDifferenceReport(String someText, String otherText) {
        DiffReport report = diffModel.differenceReport(someText, otherText);
        // Three lines joined by carriage returns, each giving a count followed by a character
        // total; for example, 2 additions covering 15 characters give "additions: 2 15".
        return new FMText("additions: " + report.getAddCount() + " " + report.getAddChars() + "\r"
                + "modifications: " + report.getModCount() + " " + report.getModChars() + "\r"
                + "deletions: " + report.getDeleteCount() + " " + report.getDeleteChars()
        );
    }

    @FMFunction(prototype = "text; highlightPattern {; param1=value1 ; param2=value2 ; ...}")
    public FMType ScribeHighlight(FMText text, String highlightPattern, String[] additionalParameters) throws FeedbackException {
        // A null or empty pattern or text returns the text unchanged, including a null, without
        // initializing AWT or calling the regex helper.
        if (highlightPattern == null || highlightPattern.length() == 0 || text == null || text.getTextLength() == 0) {
            return text;
        }
        PluginBridge.initAwt();
        return regexModel.regexHighlight(text, highlightPattern, additionalParameters);
    }

    @FMFunction(prototype = "text; regex; replacement {; param1=value1 ; param2=value2 ; ...}")
    public FMType ScribePatternReplaceAll(String text, String regex, String replacement, String[] additionalParameters) throws FeedbackException {
        // Pure delegation; the GUI flag for this function is set in customizeFunction.
        return regexModel.regexReplaceAll(text, regex, replacement, additionalParameters);
    }

    @FMFunction(prototype = "text; regex {; flags=flag1+flag2+flag3+...}")
    public FMText ScribePatternMatchAll(String text, String regex, String[] flags) throws FeedbackException {
        return regexModel.regexMatchAll(text, regex, flags);
    }
}
