package com.nortetix.scribe4;

import com.amazonaws.services.textract.model.Warning;
import com.google.gson.Gson;
import com.lowagie.text.DocumentException;
import com.nortetix.core.FeedbackException;
import com.nortetix.fm.FMFileUtils;
import com.nortetix.fmkit.FMFunction;
import com.nortetix.fmkit.GuiMode;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.RegisterablePlugin;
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
import com.nortetix.regex.RegExPlugin;
import com.nortetix.scribe4.aws.textract.TextractClient;
import com.nortetix.scribe4.aws.textract.TextractResult;
import com.nortetix.shared.CaseInsensitiveMap;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.Time;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

public class Scribe extends RegisterablePlugin {
    /**
     * logger for the plugin
     */
    private static final Logger log = Logger.getLogger(Scribe.class.getName());

    /**
     * The currently loaded document, or null if none is loaded.
     */
    private ScribeModel model;
    /**
     * Diff{Model} instance used by this plugin
     */
    public DiffPlugin diffModel = new DiffPlugin();
    /**
     * RegularExpression model used by this plugin
     */
    public RegExPlugin regexModel = new RegExPlugin();

    /**
     * Inject regex and diff plugins into scribe plugin
     *
     * @param isFirstInstance true if this is the first init
     */
    @Override
    public void init(boolean isFirstInstance) {
        super.init(isFirstInstance);
        PluginBridge pluginBridge = getPluginBridge();
        diffModel.setPluginBridge(pluginBridge);
        regexModel.setPluginBridge(pluginBridge);
    }

    /**
     * Returns the unique ID for the Scribe plugin
     *
     * @return unique string
     */
    @Override
    public QuadChar getShortId() {
        return new QuadChar("SCBE");
    }

    /**
     * Returns the name of the plugin as it appears in the UI
     *
     * @return plugin's name
     */
    @Override
    public String getName() {
        return "360Works Scribe";
    }

    /**
     * Returns the plugin help text to be shown in the UI
     *
     * @return descriptive text about the plugin
     */
    @Override
    public String getHelpText() {
        return "Manipulate and compare text, read and write documents";
    }

    /**
     * when adding a context, add context to these two models.
     *
     * @param pluginContext the context to push
     */
    @Override
    public void pushContext(PluginContext pluginContext) {
        super.pushContext(pluginContext);
        diffModel.pushContext(pluginContext);
        regexModel.pushContext(pluginContext);
    }

    /**
     * when removing context remove context in these two models.
     */
    @Override
    public void popContext() {
        super.popContext();
        diffModel.popContext();
        regexModel.popContext();
    }

    //region registration

    @FMFunction(
            prototype = "licenseKey; registeredTo",
            description = "registers the plugin"
    )
    public void ScribeRegister(
            @NotNull String licenseKey,
            @NotNull String registeredTo
    ) throws InvalidLicenseException {
        defaultRegister(licenseKey, registeredTo);
    }

    @FMFunction(
            description = "returns current license information",
            resultName = "License Infomation"
    )
    public FMType ScribeLicenseInfo() {
        return defaultLicenseInfo();

    }

    @FMFunction(
            description = "returns the version of the plugin currently installed",
            resultName = "Plugin Version"
    )
    public FMType ScribeVersion() {
        return defaultVersion();

    }

//endregion

    //region Generic Methods

    @FMFunction(
            description = "returns the last error set by a Scribe function ",
            resultName = "Last Error",
            showInScriptSteps = false
    )
    public FMText ScribeLastError() {
        return defaultLastError();
    }


    @FMFunction(
            prototype = "errorCapture",
            description = "turns plugin error capture on or off",
            showInScriptSteps = false
    )
    public void ScribeSetErrorCapture(boolean errorCapture) {
        super.defaultSetErrorCapture(errorCapture);
    }
//endregion

    //region Document Manipulation Methods
    @Override
    public void shutdown() {
        super.shutdown();
        if (model != null) {
            try {
                model.close();
            } catch (IOException e) {
                log.log(Level.WARNING, "Could not close the loaded document", e);
            }
        }
    }

    /**
     * Check if the document is loaded to perform other operation.
     *
     * @throws FeedbackException if model is null
     */
    private void _checkDoc() throws FeedbackException {
        if (model == null)
            throw new FeedbackException(
                    "You must load a document using the ScribeDocLoad function first");
    }

    /**
     * This operation loads the file with the given URL creates the Model
     * for the loaded file. This will be used in performing other operations in file.
     *
     * @param containerOrUrl - the Url/container of the file to be loaded
     * @param args           for loading password in case of protected pdf
     * @throws FeedbackException - throws and return feedback to the user if failed.
     */

    @FMFunction(
            prototype = "containerOrUrl { ; password=xxxxx  }",
            description =
                    "Loads a file. You must load a file before calling any of the other "
                        + "ScribeDoc functions."
    )
    public void ScribeDocLoad(FMData containerOrUrl, String[] args) throws FeedbackException {
        try {
            Properties otherParams = PluginUtils.convertKeyValuesToMap(args);
            PluginUtils.clearZeroLengthStrings(otherParams);

            if (containerOrUrl == null)
                throw new FeedbackException("containerOrUrl must not be empty");

            PluginContext context = getContext();
            // Result is discarded; the call only forces the container or URL to be read as text,
            // so an unreadable input fails here before the current document is closed.
            containerOrUrl.getStringData(context).toLowerCase();

            // Closes any previously loaded document before the new one is built, so at most one
            // model is open. If building the new model then fails, no document stays loaded.
            ScribeDocCancel();

            InputStreamInfo info = PluginUtils.getInputStreamInfo(containerOrUrl, context);
            // Create the model of the file been loaded
            model = ModelFactory.modelForInput(info, otherParams, true, getVersion());

        } catch (FileNotFoundException e) {
            throw new FeedbackException("No such file: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new FeedbackException(e.toString(), e);
        }
    }


    /**
     * This operation retrieves the list of field of loaded file (fetches data from model).
     *
     * @return - the string list of field.
     * @throws FeedbackException - throws and return feedback to the user if failed.
     */

    @FMFunction(
            description = "Lists all fields in the loaded document.",
            resultName = "List of Fields"
    )
    public FMType ScribeDocListFields() throws FeedbackException {
        _checkDoc();
        if (model.getFilename().toLowerCase().contains(".xml"))
            throw new FeedbackException(
                    "ScribeDocListFields does not support listing XML nodes. "
                            + "Please check the Scribe documentation for supported file formats."
            );
        return FMType.bestTypeForJavaObject(getContext(), model.getFieldList());
    }


    /**
     * This operation reads a value from the model representing the loaded file.
     *
     * @param name - the field or tag to read
     * @param args - specific details about the document (location/sections)
     * @return the value that was read
     * @throws FeedbackException - throws and return feedback to the user if failed.
     */

    @FMFunction(
            prototype = "name { ; key=value ; ... }",
            description =
                    "Reads a field value from the currently loaded file. "
                        + "The behavior of this function depends on the type of document currently loaded"
    )
    public FMType ScribeDocReadValue(String name, String[] args)
            throws FeedbackException {
        if (name == null)
            throw new FeedbackException("Name must not be empty");

        // If document is not loaded then ask the user to load first and then perform operation
        _checkDoc();

        CaseInsensitiveMap<String> additionalParams = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, false);
        // readValue consumes the parameters it understands from additionalParams, so anything left
        // afterwards was not recognised. The check must therefore come after the read.
        final Object value = model.readValue(name, additionalParams, getContext());
        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());
        return FMType.bestTypeForJavaObject(getContext(), value);
    }

    /**
     * This function writes the with the provided name in the loaded file.
     *
     * @param name    - the field or tag to which the data should be written
     * @param fmValue - the value(data/text) to write into the field or tag
     * @param args    - specific details about the document (location/sections)
     * @throws IOException       - throws and return feedback to the user for IO stream
     * @throws FeedbackException - throws and return feedback to the user.
     * @throws ParseException    - throws and return feedback to the user if value was invalid
     *                           for the data type of the tag or field name.
     */

    @FMFunction(
            prototype = "name ; value { ; key=value ; ... }",
            description =
                    "Write a field value in the currently loaded file. "
                        + "The behavior of this function depends on the type of document currently loaded"
    )
    public void ScribeDocWriteValue(
            String name, FMData fmValue, String[] args
    ) throws FeedbackException, IOException, ParseException {

        final CaseInsensitiveMap<String> additionalParams = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(args, true);

        if (name == null)
            throw new FeedbackException("Name must not be empty");

        // if model is not loaded then ask user to load the file first
        _checkDoc();

        PluginContext context = getContext();

        Object value = fmValue == null ? null : fmValue.getFMType(context);
        // -1 marks a missing value, so an empty fmValue falls through to the text branch and
        // writes an empty string.
        int nativeType = fmValue == null ? -1 : fmValue.getNativeType(context);
        // Numbers are tested first, on the FM type rather than the native type, so a numeric value
        // never reaches the date or container branches.
        if (value instanceof FMNumber) {
            model.writeValue(name, ((FMNumber) value).getAsNumber(), additionalParams);
        } else if (nativeType == FMData.TYPE_BINARY) {
            InputStreamInfo inputStreamInfo = PluginUtils.getInputStreamInfo(fmValue, context);
            model.writeValue(name, inputStreamInfo, additionalParams);
        } else if (nativeType == FMData.TYPE_TIMESTAMP) {
            model.writeValue(name, new Date(fmValue.getDateTimeValue(context)), additionalParams);
        } else if (nativeType == FMData.TYPE_TIME) {
            model.writeValue(name, new Time(fmValue.getDateTimeValue(context)), additionalParams);
        } else if (nativeType == FMData.TYPE_DATE) {
            Date date = new java.sql.Date(fmValue.getDateTimeValue(context));
            model.writeValue(name, date, additionalParams);
        } else /* Text */ {
            model.writeValue(name, fmValue == null ? "" : fmValue.getStringDataWithConvertedNewlines(context), additionalParams);
        }

        // Unknown keys are only reported after the write has already changed the model. The write
        // stays applied even when this throws.
        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());
    }

    /**
     * This function inserts the new data into the loaded file.
     *
     * @param data - text which need to be inserted.
     * @param args - specific field name or tag name where the data need to be inserted.
     * @throws IOException       - throws and return feedback to the user for IO stream
     * @throws FeedbackException - throws and return feedback to the user.
     */
    @FMFunction(
            prototype = "data { ; key=value }",
            minimumVersion = "2.0",
            description =
                    "(Currently only for Microsoft Word) Appends data to the end of the currently "
                            + "loaded document."
                            + "This is useful if your file template does not contain text to replace, "
                            + "or you want to add a repeating section to a document."
    )
    public void ScribeDocAppend(FMData data, String[] args) throws FeedbackException, IOException {
        // if model is not loaded ask the user to load the file first
        _checkDoc();
        if (!(model instanceof AppendableModel)) {
            throw new FeedbackException(
                    model.getFilename()
                            + " types do not support append operations."
            );
        }

        // parse the optional key=value parameters
        CaseInsensitiveMap<String> additionalParams = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, false);
        AppendableModel appendableModel = (AppendableModel) model;
        if (data == null)
            throw new FeedbackException("No data was specified");

        InputStreamInfo binaryToAppend;
        try {
            binaryToAppend = PluginUtils.getInputStreamInfo(data, getContext());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        PluginContext context = getContext();
        // Result is discarded; the call is kept only for its side effects on the data.
        data.getFMType(context);
        // The version gate runs after the input stream has already been opened, so an unsupported
        // version still reads the data first.
        boolean supported = getVersion().isAtLeast("2");
        if (!supported) {
            throw new FeedbackException("This function is not supported in this version of Scribe");
        }

        // Container data with a text/ content type is decoded as UTF-8 and appended as text rather
        // than as a binary. Data with no stream at all falls back to its string value.
        if (binaryToAppend != null
                && binaryToAppend.getContentType() != null
                && binaryToAppend.getContentType().startsWith("text/")
        ) {
            appendableModel.appendText(
                    IOUtils.inputStreamAsString(binaryToAppend.getStream(), "UTF-8"),
                    additionalParams
            );
            binaryToAppend = null;
        } else if (binaryToAppend != null) {
            appendableModel.appendBinary(binaryToAppend, additionalParams);
        } else {
            String s = data.getStringData(context);
            appendableModel.appendText(s, additionalParams);
        }

        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());

    }

    /**
     * Replaces all occurrences of searchText in the loaded document.
     *
     * @param searchText  - the text to search for
     * @param replaceText - the value (text or container data) to replace it with
     * @throws FeedbackException                       - throws and return feedback to the user.
     * @throws FMType.UnsupportedTypeConversionException if the replacement cannot be converted to text
     */

    @FMFunction(
            prototype = "searchText ; replaceText",
            description =
                    "Replaces all occurrences of searchText with replaceText in the currently loaded "
                            + "document."
    )
    public void ScribeDocSubstitute(String searchText, FMData replaceText)
            throws FeedbackException, FMType.UnsupportedTypeConversionException {
        if (searchText == null)
            throw new FeedbackException("searchString must not be empty");

        _checkDoc();
        String lowerName = model.getFilename().toLowerCase();
        // The extension check only applies from version 2.0 onwards; older versions pass any file
        // type through to replaceText.
        if (!lowerName.endsWith(".docx")
                && !lowerName.endsWith(".xlsx")
                && !lowerName.endsWith(".pptx")
                && getVersion().isAtLeast("2.0")
        ) {
            throw new FeedbackException(
                    "ScribeDocSubstitute only supports the Microsoft Word"
                    + ", Microsoft PowerPoint and Microsoft Excel (2007 and newer) file format"
            );
        }
        Object replaceObject = null;
        if (replaceText != null) {
            Object fmType = replaceText.getFMType(getContext());
            // Container replacements are passed as a stream only from version 2 onwards; older
            // versions convert them to text.
            if (fmType instanceof FMBinary && getVersion().isAtLeast("2")) {
                replaceObject = ((FMBinary) fmType).getInputStreamInfo(getContext());
            } else {
                replaceObject = FMType
                        .converterForClass(String.class)
                        .convertData(replaceText, String.class, getContext());
            }
        }
        // A missing replacement deletes the matches, because it is replaced with an empty string.
        model.replaceText(searchText, replaceObject == null ? "" : replaceObject);
    }


    /**
     * Saves the loaded document to disk, applying any modifications.
     *
     * @param path - file name or FileMaker path of the target file; empty uses the temp folder
     * @param args - Additional parameter
     * @return - FileMaker path of the saved file
     * @throws IOException
     * @throws FeedbackException
     */
    @FMFunction(
            prototype = "path {; flatten=true }",
            description =
                    "Saves the currently loaded file to disk, applying any modifications. "
                            + "This closes the document after saving it."
    )
    public FMType ScribeDocSaveFile(String path, String[] args) throws FeedbackException, IOException {
        _checkDoc();

        CaseInsensitiveMap<String> additionalParams = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(args, true);

        // flatten is taken out before the leftover-key check so it never counts as unknown. It is
        // ignored for anything that is not a PdfModel.
        String flatten = additionalParams.remove("flatten");

        if (model instanceof PdfModel) {
            boolean shouldFlatten = PluginUtils.booleanForString(flatten);
            ((PdfModel) model).setFlatten(shouldFlatten);
        }
        File outputFile;
        // An empty path saves under the document's own name in the temp folder. A bare name
        // without slashes is also placed in the temp folder. Anything with a slash is treated as a
        // FileMaker path, and a directory there gets the document's name appended.
        if (path == null || path.length() == 0) {
            outputFile = new File(System.getProperty("java.io.tmpdir"), model.getFilename());
        } else if (path.contains("/") || path.contains("\\")) {
            outputFile = PluginUtils.fileForFMPath(path);
            if (outputFile.isDirectory()) {
                outputFile = new File(outputFile, model.getFilename());
            }
        } else {
            outputFile = new File(System.getProperty("java.io.tmpdir"), path);
        }
        _writeToFile(outputFile, additionalParams);

        // As with writes, unknown keys are reported only after the file has been written.
        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());
        // Returns a FileMaker-style reference, for example file:/path/doc.docx, rather than a
        // native path.
        return new FMText(getContext(), "file:" + FMFileUtils.convertToFileMaker(outputFile));
    }

    @FMFunction(
            prototype = "newName {; flatten=true ; type=file }",
            description =
                    "Returns the currently loaded file as a container field, applying any modifications. "
                            + "This closes the document after saving it to a temporary folder."
    )
    public FMBinary ScribeDocSaveContainer(String newName, String[] args) throws FeedbackException, IOException {
        _checkDoc();

        CaseInsensitiveMap<String> additionalParams = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(args, true);

        String flatten = additionalParams.remove("flatten");
        String desiredType = additionalParams.remove("type");

        if (model instanceof PdfModel) {
            boolean shouldFlatten = PluginUtils.booleanForString(flatten);
            ((PdfModel) model).setFlatten(shouldFlatten);
        }
        File outputFile;
        // A null name falls back to the document's own filename. A non-null name must be a bare
        // filename so the output always lands in the temp folder, which is deleted after the
        // container is built.
        if (newName != null) {
            if (newName.contains("/") || newName.contains("\\")) {
                throw new FeedbackException(
                        "ScribeDocSaveContainer cannot work with full paths; you must either provide a filename without "
                                + "slashes, or an empty value"
                );
            }
            outputFile = new File(System.getProperty("java.io.tmpdir"), newName);
        } else {
            outputFile = new File(System.getProperty("java.io.tmpdir"), model.getFilename());
        }
        _writeToFile(outputFile, additionalParams);
        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());
        String contentType;
        // type=file makes the result a plain file container. Any other value is used as the
        // content type as is, and a warning is logged.
        if (desiredType == null) {
            contentType = null;
        } else if ("file".equalsIgnoreCase(desiredType)) {
            contentType = "application/container";
        } else {
            log.log(Level.WARNING, "Suspicious type " + desiredType);
            contentType = desiredType;
        }
        FMBinary fmBinary = FMBinary.fmBinaryForFile(outputFile, newName, contentType, getContext());
        // The container data has already been read into fmBinary, so the temp file is no longer
        // needed.
        if (!outputFile.delete()) {
            log.warning("Was not able to delete file: " + outputFile.getAbsolutePath());
        } else {
            log.info("Successfully deleted file: " + outputFile.getAbsolutePath());
        }
        return fmBinary;
    }

    /**
     * Writes the loaded document to the given file.
     *
     * @param outputFile   - the desired file where the post process has to be done.
     * @param otherOptions - additional parameter
     * @throws FeedbackException
     */

    private void _writeToFile(File outputFile, CaseInsensitiveMap<String> otherOptions)
            throws FeedbackException {
        PluginUtils.checkWrite(outputFile);
        File parentDir = outputFile.getParentFile();
        // A failure to create parent folders is only logged; opening the stream then raises the
        // IOException that is reported.
        if (parentDir != null && (!parentDir.exists()) && (!parentDir.mkdirs())) {
            log.warning(
                    "Could not create parent directory for file '" + outputFile + "'"
            );
        }
        // The buffered stream is closed before the file stream, so buffered bytes are flushed
        // before the file is closed.
        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            try (OutputStream outputStream = new BufferedOutputStream(fos)) {
                model.writeToOutput(outputStream, otherOptions);
            }
        } catch (IOException e) {
            throw new FeedbackException(
                    "Unable to write to file '" + outputFile + "': " + e.toString(), e);
        }
    }

    @FMFunction(
            prototype = "fileOrContainer{; param1=value1; param2=value2}",
            description = "Returns the plain text content of the file.",
            resultName = "File as Text"
    )
    public FMType ScribeFileAsText(FMData file, String... args) throws FeedbackException, IOException {
        if (file == null || file.isEmpty(getContext()))
            return new FMText(getContext(), "");

        CaseInsensitiveMap<String> additionalParams = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
        // onlyKnownTypes=true inverts the third argument of modelForInput. The same inverted value
        // is used for the fallback model.
        boolean onlyKnownTypes = PluginUtils.booleanForString(additionalParams.get("onlyKnownTypes"));

        // This local model is separate from the loaded document field and does not replace it.
        ScribeModel model = null;
        try {
            model = ModelFactory.modelForInput(PluginUtils
                    .getInputStreamInfo(file, getContext()), new Properties(), !onlyKnownTypes, getVersion());

        } catch (RuntimeException e) {
            // fall back to a read-only plain-text model
            log.log(Level.WARNING, "Unable to generate XML model for " + file + ", falling back to plain-text model", e);
            // Any runtime failure while building the typed model falls back to a read-only
            // plain-text model. The input stream is fetched a second time for it.
            model = new ReadOnlyModel(new Properties(), !onlyKnownTypes);
            model.setInput(PluginUtils.getInputStreamInfo(file, getContext()));
        }
        if (model == null)
            return new FMText(getContext(), "");

        try {
            // A model with no text content yields an empty string rather than null.
            Reader source = model.getText();
            if (source == null) {
                return new FMText(getContext(), "");
            } else {
                return new FMText(getContext(), source);
            }
        } finally {
            model.close();
        }
    }

    @FMFunction(
            prototype = "containerOrUrl ; awsAccessKey ; awsSecretKey ; awsRegion { ; simple=false }",
            description = "Begins an OCR operation on a PDF or image, returning a job ID "
                    + "which can be used to poll for completion using ScribeOCRFetch"
    )
    public FMType ScribeOCRBegin(
            FMData containerOrUrl,
            String awsAccessKey, String awsSecretKey, String awsRegion,
            String[] optionalStuff
    ) throws Exception {
        if (null == containerOrUrl) {
            throw new FeedbackException("Container data cannot be empty.");
        }

        CaseInsensitiveMap<String> additionalParams = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(optionalStuff, true);

        // The client is created before the option keys are checked, so bad credentials fail before
        // an unknown option is reported.
        TextractClient textractClient = getTextractClient(awsAccessKey, awsSecretKey, awsRegion, additionalParams);

        String roleArn = additionalParams.remove("roleArn");
        // simple defaults to true when it is not given.
        Boolean simple = PluginUtils.booleanForString(additionalParams.remove("simple"), true);

        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());

        InputStreamInfo info = PluginUtils.getInputStreamInfo(containerOrUrl, getContext());

        return FMType.bestTypeForJavaObject(
                getContext(), textractClient
                        .startTextractAnalysis(info, roleArn, simple)
        );
    }

    @FMFunction(
            prototype = "jobId ; awsAccessKey ; awsSecretKey ; awsRegion { ; timeout=0 ; format=plaintext }",
            description = "After creating a jobId with ScribeOCRBegin, "
                    + "call this function with your jobId to return the OCR results, if they are available"
    )
    public FMType ScribeOCRFetch(
            String jobId,
            String awsAccessKey, String awsSecretKey, String awsRegion,
            String[] optionalStuff
    ) throws Exception {

        if (null == jobId)
            throw new FeedbackException("JobID cannot be null.");

        CaseInsensitiveMap<String> additionalParams = PluginUtils.convertKeyValuesToCaseInsensitiveMap(optionalStuff, true);
        // The timeout is given in seconds and may be fractional. For example, timeout=1.5 gives
        // 1500 ms, and the default 0 gives 0 ms.
        String timeout = additionalParams.removeOrDefault("timeout", "0");
        // Any format other than PlainText (case-insensitive) returns the whole result as JSON,
        // including the default "JSON".
        String format = additionalParams.removeOrDefault("format", "JSON");
        TextractClient textractClient = getTextractClient(awsAccessKey, awsSecretKey, awsRegion, additionalParams);

        if (!additionalParams.isEmpty())
            throw new FeedbackException("Unknown parameter(s): " + additionalParams.keySet());

        long timeoutTime = (long) (Double.parseDouble(timeout) * 1000);

        // Use the textract client to provide the result and warnings if any in the resultObject
        TextractResult resultObject = textractClient.textractFetch(jobId, timeoutTime);
        // Warnings are only logged and never returned to the caller.
        for (Warning eachWarning : resultObject.warnings) {
            log.log(Level.WARNING, "JobId " + jobId + " Warning: " + eachWarning.toString());
        }
        if ("PlainText".equalsIgnoreCase(format)) {
            return FMType.bestTypeForJavaObject(getContext(), textractClient.parseBlockToText(resultObject.blocks));
        } else {
            return FMType.bestTypeForJavaObject(getContext(), new Gson().toJson(resultObject));
        }
    }

    /**
     * @param awsAccessKey AWS access key
     * @param awsSecretKey AWS secret key
     * @param awsRegion    AWS region
     * @param params       additional parameters (currently unused)
     * @return textract client instance
     * @throws FeedbackException if the client cannot be created
     */
    private TextractClient getTextractClient(
            String awsAccessKey,
            String awsSecretKey,
            String awsRegion,
            CaseInsensitiveMap<String> params
    ) throws FeedbackException {
        return TextractClient.getInstance(awsAccessKey, awsSecretKey, awsRegion);
    }

    //region Additional Functions

    @FMFunction(
            prototype = "fileOrContainer",
            description = "Returns a unique list of keywords for the file.",
            resultName = "File as Keywords"
    )
    public FMType ScribeFileAsKeywords(FMData file) throws FeedbackException, IOException {
        // Unlike ScribeFileAsText, empty input returns null rather than empty text.
        if (file == null || file.isEmpty(getContext()))
            return null;

        ScribeModel model = ModelFactory.modelForInput(
                PluginUtils.getInputStreamInfo(file, getContext()),
                new Properties(),
                true,
                getVersion()
        );
        try {
            String keywords = IOUtils.readerAsString(model.getIndex(), null);
            return FMType.bestTypeForJavaObject(getContext(), keywords);
        } finally {
            model.close();
        }
    }


    /**
     * this function is used to cancel the load operation if the user
     * wants to do so. Removes the model from the plugin.
     *
     * @throws IOException throws IOException if IO exception occurs.
     */
    @FMFunction(
            description = "Closes the currently loaded document without saving any pending changes."
    )
    public void ScribeDocCancel() throws IOException {
        // Safe to call repeatedly; the field is cleared so _checkDoc rejects later document calls.
        if (model != null) {
            model.close();
            model = null;
        }
    }

    /**
     * Sets the style used for added text.
     *
     * @param color  text color, green if empty
     * @param styles text style, plain if empty
     * @param open   optional opening tag
     * @param close  optional closing tag
     */

    @FMFunction(
            prototype = " color ;  styles { ; open ; close }",
            description = "Sets the style to use for displaying added text."
    )
    public void ScribeStyleAddedText(
            Color color,
            StyleEnum styles,
            String open, String close
    ) {
        // Empty arguments default to green and plain style. The deleted and modified variants use
        // red and blue instead.
        if (color == null)
            color = Color.GREEN;
        if (styles == null)
            styles = StyleEnum.Plain;
        diffModel.diffStyleAddedText(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                styles.name(),
                open,
                close
        );
    }

    /**
     * Sets the style used for deleted text.
     *
     * @param color  text color, red if empty
     * @param styles text style, plain if empty
     * @param open   optional opening tag
     * @param close  optional closing tag
     */

    @FMFunction(
            prototype = "color ; styles { ; open ; close }",
            description = "Sets the style to use for displaying deleted text."
    )
    public void ScribeStyleDeletedText(
            Color color,
            StyleEnum styles,
            String open, String close
    ) {
        if (color == null)
            color = Color.RED;
        if (styles == null)
            styles = StyleEnum.Plain;

        diffModel.diffStyleDeletedText(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                styles.name(),
                open,
                close
        );
    }

    /**
     * Sets the style used for modified text.
     *
     * @param color  text color, blue if empty
     * @param styles text style, plain if empty
     * @param open   optional opening tag
     * @param close  optional closing tag
     */
    @FMFunction(
            prototype = "color ; styles { ; open ; close }",
            description = "Sets the style to use for displaying modified text."
    )
    public void ScribeStyleModifiedText(
            Color color,
            StyleEnum styles,
            String open, String close
    ) {
        if (color == null)
            color = Color.BLUE;
        if (styles == null)
            styles = StyleEnum.Plain;
        diffModel.diffStyleModifiedText(
                color.getRed(),
                color.getGreen(),
                color.getBlue(),
                styles.name(),
                open,
                close
        );
    }

    /**
     * Returns the highlighted differences between two texts.
     *
     * @param someText  the first text
     * @param otherText the second text
     * @param options   optional diff options
     */
    @FMFunction(
            prototype = "someText ; otherText { ; options }",
            description = "Returns the highlighted differences between two blocks of text."
    )
    public FMType ScribeDifferencesBetween(
            String someText, String otherText, String[] options
    ) {
        return diffModel.differencesBetween(someText, otherText, options);
    }

    /**
     * Returns a report of additions, modifications and deletions between two texts.
     *
     * @param someText  the first text
     * @param otherText the second text
     */
    @FMFunction(
            prototype = "someText ; otherText",
            description = "Returns a report on the types of differences between two blocks of text."
    )
    public FMType ScribeDifferenceReport(
            @NotNull String someText, @NotNull String otherText
    ) {
        DiffReport report = diffModel.differenceReport(someText, otherText);
        // Lines are separated by \r, FileMaker's paragraph separator. Each line holds a count
        // followed by a character total.
        return new FMText(getContext(),
                "additions: "
                        + report.getAddCount()
                        + " "
                        + report.getAddChars()
                        + "\r"
                        + "modifications: "
                        + report.getModCount()
                        + " "
                        + report.getModChars()
                        + "\r"
                        + "deletions: "
                        + report.getDeleteCount()
                        + " "
                        + report.getDeleteChars());
    }

    /**
     * Highlights all occurrences of a pattern in the text.
     *
     * @param text                 text to highlight in
     * @param highlightPattern     pattern to highlight
     * @param additionalParameters optional parameters
     * @return the highlighted text, or the text unchanged if text or pattern is empty
     * @throws FeedbackException
     */
    @FMFunction(
            prototype = "text; highlightPattern {; param1=value1 ; param2=value2 ; ...}",
            description = "Highlights all occurrences of highlightPattern in text."
    )
    public FMType ScribeHighlight(
            FMText text,
            String highlightPattern,
            String[] additionalParameters)
            throws FeedbackException {
        // An empty pattern or text returns the input unchanged without calling the regex engine.
        if (highlightPattern == null
                || highlightPattern.length() == 0
                || text == null
                || text.getTextLength(getContext()) == 0
        )
            return text;

        return
                regexModel.regexHighlight(
                        text,
                        highlightPattern,
                        additionalParameters);
    }

    /**
     * Replace all occurrences of a regex pattern with some replacement text.
     * The replacement text can optionally be styled.
     *
     * @param text                 text to search within
     * @param regex                text to find within the text and replace
     * @param replacement          replacement text
     * @param additionalParameters
     * @return returns the string with all the occurrences of regex replaced
     * with replacement.
     * @throws FeedbackException throw exception when if manipulation is not done
     *                           and will give indication on what to be done.
     */
    @FMFunction(
            prototype = "text; regex; replacement {; param1=value1 ; param2=value2 ; ...}",
            description = "Replace all occurrences of a regex pattern with some replacement text."
                    + " The replacement text can optionally be styled.",
            gui = GuiMode.None)
    public FMType ScribePatternReplaceAll(
            @NotNull String text,
            String regex,
            String replacement,
            String[] additionalParameters
    ) throws FeedbackException {
        return regexModel.regexReplaceAll(
                text, regex, replacement, additionalParameters);
    }

    /**
     * Returns a newline-delimited list containing pattern matches.
     * Any text that is not a pattern match will be omitted.
     *
     * @param text  text to search within
     * @param regex pattern to match
     * @param flags
     * @return newline-delimited list of the matches
     * @throws FeedbackException throw exception when if manipulation is not done
     *                           and will give indication on what to be done.
     */
    @FMFunction(
            prototype = "text; regex {; flags=flag1+flag2+flag3+...}",
            description = "Returns a newline-delimited list containing pattern matches."
                    + " Any text that is not a pattern match will be omitted.")
    public FMText ScribePatternMatchAll(
            @NotNull String text,
            @NotNull String regex,
            String[] flags)
            throws FeedbackException {
        return regexModel.regexMatchAll(text, regex, flags);
    }

    @FMFunction(
            prototype = "input ; format { ; key1=value1 ; ... }",
            minimumVersion = "99",
            description = "Converts a docx file to pdf"
    )
    public FMBinary ScribeConvert(
            FMData input,
            String format,
            String[] args
    ) throws FeedbackException {
        if (input == null)
            throw new FeedbackException("input must not be empty.");
        if (format == null)
            throw new FeedbackException("format must not be empty.");

        CaseInsensitiveMap<String> additionalParameters = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(args, true);

        try {
            InputStreamInfo inputStreamInfo = PluginUtils.getInputStreamInfo(input, getContext());
            // Only the name suffix is checked, so the file name must end in docx. The result name
            // appends .pdf to the full name, for example a.docx becomes a.docx.pdf.
            if (!inputStreamInfo.getName().endsWith("docx") || !"PDF".equalsIgnoreCase(format)) {
                throw new FeedbackException("Currently only docx -> pdf conversion is supported");
            }
            // apiKey is removed before the leftover check so it is not reported as unsupported.
            String apiKey = additionalParameters.remove("apiKey");
            InputStream convert =
                    new WordToPdfConverter(apiKey).convert(inputStreamInfo);
            FMBinary result;
            try {
                result = FMBinary.fmBinaryForData(convert, inputStreamInfo.getName() + ".pdf", getContext());
            } finally {
                convert.close();
            }
            // Unsupported keys are reported only after the conversion has already run.
            if (!additionalParameters.isEmpty())
                throw new FeedbackException("Unsupported argument(s): " + additionalParameters.keySet());
            return result;
        } catch (IOException e) {
            throw new FeedbackException("There was a network / disk error: " + e.getMessage(), e);
        }
    }

    /**
     * Sends a problem report together with the license information.
     *
     * @param emailAddress       address of the reporting user
     * @param problemDescription description of the problem
     * @throws FeedbackException if no email address is given
     * @throws IOException       if the report cannot be sent
     * @throws InvalidLicenseException
     */

    @FMFunction(
            prototype = "emailAddress ; problemDescription",
            description = "Send a problem report to 360Works."
    )
    public void ScribeReportProblem(
            String emailAddress,
            @NotNull String problemDescription
    ) throws FeedbackException, IOException, InvalidLicenseException {
        if (emailAddress == null || emailAddress.equals("")) {
            throw new FeedbackException("You must enter an email address");
        }
        int orderId = getRegistration().getLicense().getOrderID();
        String licenseInfo = getRegistration().getLicenseInfo();

        reportProblem(emailAddress, problemDescription, "", orderId, licenseInfo, true);
    }

    //endregion

    //region PDF Related
    @FMFunction(
            prototype = "pdf1 ; pdf2 { ; password1=x ; password2=y ; filename=merged.pdf ; binaryResult=false ... }"
    )
    public FMType ScribeMergePDF(FMData pdf1, FMData pdf2, String[] args) throws FeedbackException, IOException {
        // pdf1 and pdf2 are dereferenced without a null check.
        if (pdf1.isEmpty(getContext())) {
            throw new FeedbackException("Missing argument pdf1");
        }
        if (pdf2.isEmpty(getContext())) {
            throw new FeedbackException("Missing argument pdf2");
        }
        // The keys are read with get and never removed, and no leftover check follows, so unknown
        // options are ignored here.
        CaseInsensitiveMap<String> additionalParams = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(args, false);
        File outputFile;
        String filename = additionalParams.get("filename");
        if (filename == null) {
            outputFile = File.createTempFile("ScribeMergePDF", ".pdf");
        } else if (filename.indexOf('/') == -1) {
            outputFile = new File(System.getProperty("java.io.tmpdir"), filename);
        } else {
            // assume this is a FM path if the '/' is present
            outputFile = PluginUtils.fileForFMPath(filename);
            if (!outputFile.getParentFile().exists()) {
                if (!outputFile.getParentFile().mkdirs()) {
                    throw new FeedbackException("Could not create directory for " + outputFile);
                }
            }
        }
        PDFMerge writer = new PDFMerge(outputFile);
        List<PdfReference> references = new ArrayList<>(2);

        // the file must survive when its path is returned instead of the binary
        boolean keepFile = false;
        try {
            references.add(new PdfReference(
                    PluginUtils.getInputStreamInfo(pdf1, getContext()),
                    additionalParams.get("password1")));
            references.add(new PdfReference(
                    PluginUtils.getInputStreamInfo(pdf2, getContext()),
                    additionalParams.get("password2")));
            // The list always holds exactly the two references added above.
            if (references.size() < 2) {
                throw new FeedbackException("You must specify at least 2 PDFs to merge");
            }
            writer.merge(references);
            // Only the exact lowercase string "false" returns a file path. The file is then kept;
            // in every other case it is deleted in finally once the binary has been created.
            if (additionalParams.get("binaryResult") != null && additionalParams.get("binaryResult").equals("false")) {
                keepFile = true;
                return new FMText(getContext(), "file:" + FMFileUtils.convertToFileMaker(outputFile));
            } else {
                return FMBinary.fmBinaryForFile(outputFile, getContext());
            }
        } catch (DocumentException com) {
            throw new FeedbackException("A PDF-related error occurred while merging PDFs: " +
                    com.toString(), com);
        } finally {
            if (!keepFile) {
                outputFile.delete();
            }

            // Both input references are closed whether the merge succeeded or failed.
            for (PdfReference ref : references) {
                ref.close();
            }
        }
    }

    @FMFunction(
            prototype = "pdf ; pageNumbers { ; key1=value1 ; key2=value2 ; ...}"
    )
    public FMType ScribeSplicePDF(
            FMData sourcePDF,
            String pageNumbers,
            String[] args
    ) throws IOException, DocumentException, FeedbackException {
        if (sourcePDF == null) {
            throw new FeedbackException("sourcePDF must not be empty for ScribeSplicePDF.");
        }
        CaseInsensitiveMap<String> additionalParams = PluginUtils
                .convertKeyValuesToCaseInsensitiveMap(args, true);

        // ownerpassword is read but never used below.
        String ownerPassword = additionalParams.get("ownerpassword");
        String filePath = additionalParams.get("filepath");
        try (PdfModel model = new PdfModel(new Properties())) {
            model.setInput(PluginUtils.getInputStreamInfo(sourcePDF, getContext()));
            File tmpFile = model.splice(pageNumbers);
            String filename;
            // Defaults to the temp file's own name when no filename is given. filepath is a
            // FileMaker folder path that the file is moved into.
            filename = additionalParams.get("filename", tmpFile.getName());
            File newFile;
            if (filePath != null) {
                newFile = new File(PluginUtils.fileForFMPath(filePath), filename);
            } else {
                newFile = new File(tmpFile.getParent(), filename);
            }
            // renameTo can fail across file systems, so a filepath on another volume fails here.
            if (!tmpFile.renameTo(newFile)) {
                throw new FeedbackException("failed to rename the file: " + tmpFile.getAbsolutePath());
            }
            // Unlike ScribeMergePDF, the spliced file is never deleted, including when a binary is
            // returned.
            if (additionalParams.get("binaryResult") != null && additionalParams.get("binaryResult").equals("false")) {
                return new FMText(getContext(), "file:" + FMFileUtils.convertToFileMaker(newFile));
            } else {
                return FMBinary.fmBinaryForFile(newFile, getContext());
            }
        }
    }

    @FMFunction(
            prototype = "sourcePDF"
    )
    public FMType ScribeGetPDFAttributes(FMData sourcePDF) throws FeedbackException {

        if (sourcePDF == null) {
            throw new FeedbackException("sourcePDF can not be empty for function ScribeGetPDFAttributes");
        }
        // try-with-resources closes this local PdfModel. The loaded document field is untouched.
        try (PdfModel model = new PdfModel(new Properties())) {
            model.setInput(PluginUtils.getInputStreamInfo(sourcePDF, getContext()));
            return FMType.bestTypeForJavaObject(getContext(), model.getPDFAttributes());
        } catch (IOException e) {
            throw new FeedbackException("Error reading PDF: " + e.getMessage(), e);
        }
    }
    //endregion
}
