/*
 * Converts a Word package, read through an IOUnit, into XHTML files written through the unit's
 * stream provider. transformDocument resets all per-run state, gets the main document from a
 * PackageReader, and builds a parameter map. The map holds the reader, a styles cache, a
 * list-definitions holder, this handler and an optional theme, each under its key. It then visits
 * the document through the Dispatcher, which fills the shared body. It writes previewdocument.html
 * unless the dispatcher reports it already written, then writes document.html. The instance holds
 * one conversion at a time, because every call replaces body, doc, dispatcher and unit.
 */
package net.fenlanix.v2007.word;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.ooxml.visitor.Visitor;
import org.apache.xmlbeans.XmlObject;
import net.fenlanix.util.ImageCache;
import net.fenlanix.util.lists.LVLDefinitionsHolder;
import net.fenlanix.v2007.word.util.IWordConstants;
import net.fenlanix.v2007.word.util.PackageReader;
import net.fenlanix.v2007.word.util.StylesCache;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.DocumentDocument;

/**
 * 
 * Exposes The top most Methods For Transforming The Microsoft Word Document
 * Elements To XHTML
 * 
 * 
 */
public class Handler extends Visitor {

	/**
	 * Receives all converted content through the dispatcher; the same element is later attached to
	 * both the preview and the final document.
	 */
	private body body = new body();

	private XhtmlDocument doc = new XhtmlDocument("UTF-8");

	private DocumentDocument wordDoc;
	/**
	 * Every element visit is delegated here; it also carries the flag recording whether the
	 * preview file has been written.
	 */
	Dispatcher dispatcher = new Dispatcher();

	/**
	 * Kept for the write methods, which create output files through its stream provider.
	 */
	private IOUnit unit;

	/**
	 * Transforms the WordDocument Above To XHTML.
	 * 
	 * @param ioUnit
	 *            The Input And Output Unit
	 * @throws XHTMLConversionException
	 *             Throws This Exception When Transforming The Document Fails.
	 */
	public void transformDocument(IOUnit ioUnit) throws XHTMLConversionException {

		doNotify(UpdateMessages
				.createUpdateMessage("Started Transformation"));
		// Clears the shared image cache so entries from an earlier conversion do not carry over
		// into this one.
		ImageCache.getCache().clear();
		PackageReader reader = null;
		// Resets state left by a previous call so output from two documents never mixes in one
		// body.
		wordDoc = null;
		body = new body();
		doc = new XhtmlDocument("UTF-8");
		dispatcher = new Dispatcher();
		unit = ioUnit;
		body.setPrettyPrint(true);
		// A read failure is reported and rethrown, so no output is written.
		try {
			reader = new PackageReader(ioUnit);
			wordDoc = reader.getWordDoc();
			doNotify(UpdateMessages
					.createUpdateMessage("Finished Reading Document Contents"));
		} catch (Exception e) {
			doNotify(UpdateMessages.createUpdateMessage(
					"Reading Document Contents Failed", e));
			throw new XHTMLConversionException(
					"Reading Document Contents Failed", e);
		}
		// Something Has Prevented The Document File From Reading, Do Not
		// Transform.
		if (wordDoc == null)
			return;
		// Reached only with a parsed main document; a null result from the reader ends the call
		// quietly with no output and no further notices.
		doNotify(UpdateMessages
				.createUpdateMessage("Starting transforming Document To XHTML"));
		// Visitors look up shared helpers by these keys, so one reader, styles cache and numbering
		// holder serve the whole document.
		HashMap map = initMap();
		LVLDefinitionsHolder numDefHolder = new LVLDefinitionsHolder();
		StylesCache sCache = new StylesCache(reader.getStylesFile());
		map.put(PackageReader.class.getName(), reader);
		map.put(StylesCache.class.getName(), sCache);
		map.put(LVLDefinitionsHolder.class.getName(), numDefHolder);
		map.put(Handler.class.getName(), this);

		// The theme key is left out entirely when the package has no readable theme, so consumers
		// must handle its absence.
		CTOfficeStyleSheet theme = reader.getTheme();
		if (theme != null)
			map.put(IWordConstants.THEME, theme);

		// Must be set before visiting so top-level output is appended to body.
		dispatcher.setCurrentElement(body);

		try {
			this.visit(wordDoc.getDocument(), map);
			// The preview is produced at most once per run; the flag is set here too in case the
			// dispatcher never wrote it.
			if (!dispatcher.isPreviewWritten()) {
				writePreviewDocument();
				dispatcher.setPreviewWritten(true);
			}
			writeToFile();
			doNotify(UpdateMessages
					.createUpdateMessage("Finished transforming Document To XHTML"));
		} catch (Exception e) {
			doNotify(UpdateMessages.createUpdateMessage(
					"Failed To Transform Document To HTML", e));
			throw new XHTMLConversionException(
					"Failed To Transform Document To HTML", e);
		} finally {
			// The reader's zip stream is closed whether the transformation succeeds or fails.
			if (reader != null)
				reader.releaseData();
		}

	}

	/**
	 * Every run starts with PAGE_NUM at 0 in a fresh, untyped map.
	 */
	private HashMap initMap() {
		HashMap map = new HashMap();
		map.put(IWordConstants.PAGE_NUM, new Integer(0));
		return map;
	}

	/**
	 * Write errors are rethrown, so transformDocument fails instead of reporting that it
	 * finished.
	 */
	private void writeToFile() throws XHTMLConversionException {
		// Attaches the filled body before the doctype, codeset and charset meta are applied and
		// the text is serialised.
		doc.setBody(body);
		try {
			doc.setDoctype(new MyXHtml10Strict());
			doc.setCodeset("UTF-8");
			body.setPrettyPrint(true);
			// add the charset meta tag to the head
			meta charsetMeta = new meta();
			charsetMeta.addAttribute("charset", "utf-8");
			doc.getHead().addElementToRegistry(charsetMeta);
			// The final output always goes to document.html through the unit's stream provider.
			OutputStream os = unit.getStreamProvider().createFile(
					IWordConstants.OUTPUT_FILE_NAME);
			try {
			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			doc.setDoctype(new MyXHtml10Strict());
			doc.setCodeset("UTF-8");
			String docContents = doc.toString();
			buffer.append(docContents);
			out.write(buffer.toString());
			// Closing the writer flushes its buffered characters; the finally block still closes
			// the raw stream if writing throws first.
			out.close();
			} finally {
				os.close();
			}
		} catch (Exception e) {
			throw new XHTMLConversionException(
					"Failed To Transform Document To HTML", e);
		}
	}

	@Override
	public void visit(XmlObject object, HashMap params)
			throws XHTMLConversionException {
		// All element handling goes through the dispatcher, including visits made back on this
		// handler through the parameter map.
		dispatcher.visit(object, params);
	}

	/**
	 * The identifier and uri strings carry their own quote characters, and the uri names a DTD by
	 * relative path.
	 */
	private static class MyXHtml10Strict extends Doctype {

		public MyXHtml10Strict() {
			name = "html";
			visibility = "PUBLIC";
			identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
			uri = "\"resources/dtds/xhtml1-strict.dtd\"";
			this.updateElementType();
		}
	}

	/**
	 * Serialises the current body into previewdocument.html; errors are only printed, so a failed
	 * preview never stops the final document.html.
	 */
	public void writePreviewDocument() {
		XhtmlDocument previewDoc = new XhtmlDocument("UTF-8");
		previewDoc.setBody(body);
		try {
			OutputStream os = unit.getStreamProvider().createFile(
					"previewdocument.html");
			try {
			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			previewDoc.setDoctype(new MyXHtml10Strict());
			previewDoc.setCodeset("UTF-8");
			body.setPrettyPrint(true);
			// add the charset meta tag to the head
			meta charsetMeta = new meta();
			charsetMeta.addAttribute("charset", "utf-8");
			previewDoc.getHead().addElementToRegistry(charsetMeta);
			String docContents = previewDoc.toString();
			buffer.append(docContents);
			String contents = buffer.toString();
			// write the contents in blocks
			int block = 10000;
			// Writes the text in 10000-character slices: for 25000 characters the parts are
			// 0–10000, 10000–20000 and 20000–25000.
			int len = contents.length();
			for(int i=0; i<len; i+=block){
				String part = contents.substring(i, Math.min(len,i+block));
				out.write(part);
			}
			out.close();
			} finally {
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
