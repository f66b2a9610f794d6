/*
 * Exposes document, text-comparison and pattern functions, and keeps at most one loaded document
 * in the model field. ScribeDocLoad closes any previous document through ScribeDocCancel and
 * builds a new model with ModelFactory. The list, read, write, substitute and save functions then
 * guard on that model with _checkDoc, and both save functions stream it to disk through
 * _writeToFile. ScribeFileAsText and ScribeFileAsKeywords ignore the shared model: each builds a
 * local one and closes it in a finally block. Diff and regex work is handed to the diffModel and
 * regexModel delegates, and shutdown closes whatever document is still loaded.
 */
package com.nortetix.scribe;

import com.nortetix.fm.FMFileUtils;
import com.nortetix.fmkit.CaseInsensitiveMap;
import com.nortetix.fmkit.FMFunction;
import com.nortetix.fmkit.FeedbackException;
import com.nortetix.fmkit.PluginBridge;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.RegisterablePlugin;
import com.nortetix.fmkit.VersionInfo;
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
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.misc.BASE64Encoder;

public class Scribe extends RegisterablePlugin {

	/**
	 * Logs failures that are not reported to the caller: a failed close during shutdown and the
	 * plain-text fallback in ScribeFileAsText.
	 */
	private static final Logger log = Logger.getLogger(Scribe.class.getName());
	/**
	 * Null until ScribeDocLoad succeeds and again after ScribeDocCancel; every Doc function reads
	 * this single shared instance, so loading a second document replaces the first.
	 */
	private ScribeModel model;
	/**
	 * Every style and comparison call of this plugin goes through this one shared instance.
	 */
	public DiffPlugin diffModel = new DiffPlugin();
	public RegExPlugin regexModel = new RegExPlugin();

	@Override
	public VersionInfo getVersion() {
		return new VersionInfo((byte)1, "1.31", "8/5/2010");
	}

	@Override
	protected short getProductCode() {
		return 45;
	}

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


// REGISTRATION ********************************************************************************************************

	@FMFunction(prototype="licenseKey; registeredTo")
	public FMType ScribeRegister(String licenseKey, String registeredTo) throws InvalidLicenseException {
		return defaultRegister(licenseKey, registeredTo);
	}

	@FMFunction
	public FMType ScribeLicenseInfo() { return defaultLicenseInfo(); }

	@FMFunction
	public FMType ScribeVersion() { return defaultVersion(); }

	@FMFunction
	public FMText ScribeLastError() { return defaultLastError(); }


// MODEL ***************************************************************************************************************

	@Override
	public void shutdown() {
		super.shutdown();
		// Nothing may have been loaded; a close failure is only logged, so shutdown still
		// completes after super.shutdown().
		if ( model != null ) {
		    try { model.close(); }
			catch ( IOException e ) { log.log(Level.SEVERE, "Could not close " + model, e); }
		}
	}

	/**
	 * Turns a missing document into a user-facing message instead of a NullPointerException on
	 * model.
	 */
	private void _checkDoc() throws FeedbackException {
		if ( model == null ) {
			throw new FeedbackException("You must load a document using the ScribeDocLoad function first");
		}
	}

	@FMFunction(prototype="containerOrUrl { ; password=xxxxx }")
	public FMType ScribeDocLoad(FMData containerOrUrl, String[] args) throws FeedbackException {

		try {
			// Optional arguments arrive as key=value strings such as "password=xxxxx" and become
			// Properties for the model factory.
			Properties properties = PluginUtils.convertKeyValuesToMap(args);
			PluginUtils.clearZeroLengthStrings(properties);

			if ( containerOrUrl == null ) {
				throw new FeedbackException("containerOrUrl must not be empty");
			}

			// Clears the old document before the new one is built, so if loading below throws,
			// model is left null rather than still pointing at the previous document.
			ScribeDocCancel();
	
			InputStreamInfo info = PluginUtils.getInputStreamInfo(containerOrUrl, getContext());
			// The true flag matches what ScribeFileAsText passes when onlyKnownTypes is not set.
			model = ModelFactory.modelForInput(info, properties, true);

			return successValue();
		}
		catch ( FileNotFoundException e ) {
			throw new FeedbackException("No such file: " + e.getMessage(), e);
		}
		catch ( IOException e ) {
			throw new FeedbackException(e.toString(), e);
		}
	}

	@FMFunction
	public FMType ScribeDocListFields() throws FeedbackException {
		_checkDoc();
		// The field list is converted to a FileMaker value by bestTypeForJavaObject.
		return FMType.bestTypeForJavaObject(model.getFieldList());
	}

	@FMFunction(prototype="name")
	public FMType ScribeDocReadValue(String name) throws FeedbackException {
		if ( name == null ) {
			throw new FeedbackException("Name must not be empty");
		}

		_checkDoc();

		Object value = model.readValue(name);
		return FMType.bestTypeForJavaObject(value);
	}

	@FMFunction(prototype="name ; value")
	public FMType ScribeDocWriteValue(String name, FMData fmValue) throws FeedbackException, IOException, ParseException {
		if ( name == null ) {
			throw new FeedbackException("Name must not be empty");
		}

		_checkDoc();

		// A null argument yields a null value and nativeType -1, so it matches no branch below and
		// reaches the final one, which writes "".
		Object value = fmValue == null ? null : fmValue.getFMType();
		int nativeType = fmValue == null ? -1 : fmValue.getNativeType();

		// Numbers are detected by their FMType before any native type code is checked.
		if ( value instanceof FMNumber ) {
			model.writeValue(name, ((FMNumber)value).getAsNumber());
		}
		else if ( nativeType == 6 ) {
			// Container data is written as Base64 text
			InputStreamInfo inputStreamInfo = PluginUtils.getInputStreamInfo(fmValue, getContext());
			byte[] bytes = IOUtils.inputStreamAsBytes(inputStreamInfo.getStream());
			model.writeValue(name, new BASE64Encoder().encode(bytes));
		}
		else if ( nativeType == 5 ) {
			// getDateTimeValue is passed to Date(long), so it is taken as milliseconds since the
			// epoch; code 4 below builds a java.sql.Time from the same value.
			model.writeValue(name, new Date(fmValue.getDateTimeValue()));
		}
		else if ( nativeType == 4 ) {
			model.writeValue(name, new Time(fmValue.getDateTimeValue()));
		}
		else if ( nativeType == 3 ) {
			// Date-only values are passed on as java.sql.Date
			Date date = new java.sql.Date(fmValue.getDateTimeValue());
			model.writeValue(name, date);
		} 
		else {
			// Any other type is written as its string form.
			model.writeValue(name, fmValue == null ? "" : fmValue.getStringData());
		}

		return successValue();
	}

	@FMFunction(prototype="searchText ; replaceText")
	public FMType ScribeDocSubstitute(String searchString, String replaceString) throws FeedbackException {
		if ( searchString == null ) {
			throw new FeedbackException("searchString must not be empty");
		}

		_checkDoc();
		// A null replacement becomes empty text, so each match is deleted.
		if ( replaceString == null ) { replaceString = ""; }

		model.replaceText(searchString, replaceString);
		return successValue();
	}

	@FMFunction(prototype="path {; flatten=true }")
	// path may be a directory, in which case the document's file name will be used,
	// or a fm-format path, or a single file name, in which case it will go into the temp directory.
	public FMType ScribeDocSaveFile(String path, String[] args) throws FeedbackException, IOException {

		_checkDoc();
		
		// Flatten is set again on every save, so an earlier flatten=true does not carry over; only
		// the exact argument "flatten=true" enables it.
		if ( model instanceof PdfModel ) {
			boolean flatten = false;
			if ( args != null && Arrays.asList(args).contains("flatten=true") ) {
				flatten = true;
			}
			((PdfModel)model).setFlatten(flatten);
		}

		File targetFile;
		// Examples: an empty path gives tmpdir plus the document's file name; "out.pdf" gives
		// tmpdir/out.pdf; a path with a slash that names a directory gets the document's file name
		// appended.
		if ( path == null || path.length() == 0 ) {
			targetFile = new File(System.getProperty("java.io.tmpdir"), model.getFilename());
		}
		else {
			if ( path.contains("/") || path.contains("\\") ) {
				targetFile = PluginUtils.fileForFMPath(path);
				if ( targetFile.isDirectory() ) {
					targetFile = new File(targetFile, model.getFilename());
				}
			}
			else {
				targetFile = new File(System.getProperty("java.io.tmpdir"), path);
			}
		}

		_writeToFile(targetFile);

		// The saved location is returned as a "file:" reference in FileMaker path form.
		return new FMText("file:" + FMFileUtils.convertToFileMaker(targetFile));
	}

	@FMFunction(prototype="newName {; flatten=true }")
	public FMBinary ScribeDocSaveContainer(String newName, String[] args) throws FeedbackException, IOException {

		_checkDoc();

		if ( model instanceof PdfModel ) {
			boolean flatten = false;
			if ( args != null && Arrays.asList(args).contains("flatten=true") ) {
				flatten = true;
			}
			((PdfModel)model).setFlatten(flatten);
		}

		File tempFile;
		// Only bare file names are accepted, and the file always goes into the temp directory.
		if ( newName != null && newName.length() != 0 ) {
			if ( newName.contains("/") || newName.contains("\\") ) {
				throw new FeedbackException("ScribeDocSaveContainer cannot work with full paths; " +
					"you must either provide a flename without slashes, or an empty value");
			}
			tempFile = new File(System.getProperty("java.io.tmpdir"), newName);
		}
		else {
			tempFile = new File(System.getProperty("java.io.tmpdir"), model.getFilename());
		}

		_writeToFile(tempFile);

		// The container is read before the temporary file is deleted.
		FMBinary result = FMBinary.fmBinaryForFile(tempFile);
		tempFile.delete();
		return result;
	}


	private void _writeToFile(File target) throws FeedbackException {
		// The write permission check runs before any directory is created.
		PluginUtils.checkWrite(target);

		// Create the parent directory if needed.
		File parentFolder = target.getParentFile();
		// Fails when the parent path is an existing file, or when it is missing and mkdirs cannot
		// create it.
		if ( parentFolder.isFile() || (!parentFolder.exists() && !parentFolder.mkdirs()) ) {
			throw new FeedbackException("Could not create parent directory for file '" + target+ "'");
		}

		OutputStream out = null;
		try {
			// If the stream cannot be opened, out stays null, and the finally block still runs
			// closeQuietly on it.
			out = new BufferedOutputStream(new FileOutputStream(target));
			model.writeToOutput(out);
		}
		catch ( IOException e ) {
			// Any write error reaches the caller as a FeedbackException naming the target file.
			throw new FeedbackException("Unable to write to file '"+ target + "': " + e.toString(), e);
		}
		finally {
			IOUtils.closeQuietly(out);
		}
	}


	// Functions that do not require a loaded doc **********************************************************************

	@FMFunction(prototype="fileOrContainer{; param1=value1; param2=value2}")
	public FMType ScribeFileAsText(com.nortetix.fmkit.types.FMData file, String... args) throws FeedbackException, IOException {
		// Empty input returns empty text without building a model.
		if (   file == null || file.isEmpty() ) {
			return new FMText("");
		}

		// Keys are matched without regard to case, so onlyKnownTypes=true is found whatever its
		// capitals.
		CaseInsensitiveMap<String> flags = PluginUtils.convertKeyValuesToCaseInsensitiveMap(args, true);
		boolean onlyKnownTypes = PluginUtils.booleanForString(flags.get("onlyKnownTypes"));
		
		ScribeModel model = null;
		
		try {
			model = ModelFactory.modelForInput(PluginUtils.getInputStreamInfo (file, getContext ( )), new Properties(), ! onlyKnownTypes);
		} catch (RuntimeException e) {
			log.log(Level.WARNING, "Unable to generate XML model for " + file + ", falling back to plain-text model", e);
			model = new ReadOnlyModel(new Properties(), ! onlyKnownTypes);
			model.setInput(PluginUtils.getInputStreamInfo (file, getContext ( )));
		}
	
		if (model == null) {
			return new FMText("");
		}
		
		try {
			Reader source = model.getText();
			if (source == null) {
				return new FMText("");
			}
			
			// The FMText is built from the Reader before the finally block closes the model.
			return new FMText(source);
		}
		finally {
			model.close();
		}
	}

	@FMFunction(prototype="fileOrContainer")
	public FMType ScribeFileAsKeywords(com.nortetix.fmkit.types.FMData file) throws FeedbackException, IOException {
		// Unlike ScribeFileAsText, empty input returns null rather than empty text.
		if (   file == null || file.isEmpty() ) {
			return null;
		}

		ScribeModel model = ModelFactory.modelForInput(PluginUtils.getInputStreamInfo(file, getContext()),
			new Properties(), true);
		try {
			return new FMText(model.getIndex());
		}
		finally {
			model.close();
		}
	}
	
	@FMFunction
	public FMType ScribeDocCancel() throws IOException {
		// Calling this again with no document loaded is harmless and still reports success.
		if ( model != null ) {
			model.close();
			model = null;
		}

		return successValue();
	}

	
// Text comparison and pattern functions *******************************************************************************
		
	@FMFunction(prototype="color ; styles { ; open ; close }")
	public FMType ScribeStyleAddedText(Color color, String styles, String open, String close) {
		// AWT is initialised before any Color is used; a missing color defaults to green here, red
		// for deletions and blue for modifications.
		PluginBridge.initAwt();
		if ( color == null ) {
			color = Color.GREEN;
		}

		// The color is passed on as its red, green and blue components.
		return diffModel.diffStyleAddedText(color.getRed(), color.getGreen(), color.getBlue(), styles, open, close);
	}

	@FMFunction(prototype="color ; styles { ; open ; close }")
	public FMType ScribeStyleDeletedText(Color color, String styles, String open, String close) {
		PluginBridge.initAwt();
		if ( color == null ) {
			color = Color.RED;
		}

		return diffModel.diffStyleDeletedText(color.getRed(), color.getGreen(), color.getBlue(), styles, open, close);
	}

	@FMFunction(prototype="color ; styles { ; open ; close }")
	public FMType ScribeStyleModifiedText(Color color, String styles, String open, String close) {
		PluginBridge.initAwt();
		if ( color == null ) {
			color = Color.BLUE;
		}

		return diffModel.diffStyleModifiedText(color.getRed(), color.getGreen(), color.getBlue(), styles, open, close);
	}

	@FMFunction(prototype="someText ; otherText { ; options }")
	public FMType ScribeDifferencesBetween(String someText, String otherText, String[] options) {
		return  diffModel.differencesBetween(someText, otherText, options);
	}
	
	@FMFunction(prototype="someText ; otherText")
	public FMType ScribeDifferenceReport(String someText, String otherText) {
		DiffReport report = diffModel.differenceReport(someText, otherText);
		// The three lines are separated by carriage returns; a report with two additions totalling
		// fifteen characters starts "additions: 2 15".
		return new FMText("additions: " + report.getAddCount() + " " + report.getAddChars() + '\r'
			+ "modifications: " + report.getModCount() + " " + report.getModChars() + '\r'
			+ "deletions: " + report.getDeleteCount() + " " + report.getDeleteChars());
	}
	
	@FMFunction(prototype="text; highlightPattern {; param1=value1 ; param2=value2 ; ...}")
	public FMType ScribeHighlight(FMText text, String highlightPattern,  String[] additionalParameters) throws FeedbackException {
			
		// An empty pattern or empty text returns the input unchanged, and null text returns null.
		if ( (highlightPattern == null ) || (highlightPattern.length ( ) == 0 ) || (text == null ) || (text.getTextLength ( ) == 0 ) ) {
			return text;
		}
		
		PluginBridge.initAwt();
		return regexModel.regexHighlight(text, highlightPattern, additionalParameters);
	}
	
	@FMFunction(prototype="text; regex; replacement {; param1=value1 ; param2=value2 ; ...}")
	public FMType ScribePatternReplaceAll(String text,
			String regex, String replacement, String[] additionalParameters) throws FeedbackException {
		return regexModel.regexReplaceAll(text, regex, replacement, additionalParameters);
	}
	
	@FMFunction(prototype="text; regex {; flags=flag1+flag2+flag3+...}")
	public FMText ScribePatternMatchAll(String text, String regex, String[] flags) throws FeedbackException {
		return regexModel.regexMatchAll(text, regex, flags);
	}

}
