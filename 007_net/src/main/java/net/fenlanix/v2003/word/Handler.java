/*
 * Converts a Word document from an IOUnit into XHTML. It reads an HWPFDocument through
 * PackageReader and visits a document adapter with itself as the visitor. Each visited node is
 * forwarded to a Dispatcher whose current element starts as the shared body. After traversal it
 * writes previewdocument.html, unless the preview flag is already set, and then document.html
 * through the unit's stream provider. Progress and failures reach observers as UpdateMessages
 * rather than as exceptions.
 */
package net.fenlanix.v2003.word;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageCache;
import net.fenlanix.util.Utils;
import net.fenlanix.v2003.visitor.Visitor;
import net.fenlanix.v2003.word.adapter.HWPFDocumentAdapter;
import net.fenlanix.v2003.word.util.PackageReader;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;
import org.apache.poi.hwpf.HWPFDocument;

public class Handler extends Visitor {
	/**
	 * Created once per Handler; transformDocument restyles it but never replaces it, and both
	 * output documents serialize this same element.
	 */
	private body body = new body();
	private XhtmlDocument doc = new XhtmlDocument("UTF-8");
	private HWPFDocument wordDoc;
	Dispatcher dispatcher = null;
	private IOUnit unit;

	public void transformDocument(IOUnit ioUnit) throws Exception {
		this.doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));

		// The image cache is obtained through a static accessor, so it is cleared to start each
		// conversion without images held from an earlier run.
		ImageCache.getCache().clear();
		this.unit = ioUnit;
		body.setStyle("margin-left:72pt;margin-right:72pt;margin-top:72pt;margin-bottom:72pt;");
		PackageReader reader = new PackageReader(ioUnit);
		this.countObservers();
		try {
			this.wordDoc = reader.getWordDoc();
			this.doNotify(UpdateMessages.createUpdateMessage("Finished Reading Document Contents"));
		} catch (Exception e) {
			this.doNotify(UpdateMessages.createUpdateMessage("Reading Document Contents Failed", e));
		}
		// After a read failure the method returns quietly; the failure shows only in the observer
		// message.
		if (wordDoc == null)
			return;
		this.doNotify(UpdateMessages.createUpdateMessage("Starting transforming Document To XHTML"));
		// Readers can find the PackageReader and this Handler in the map under their class names.
		HashMap map = initMap();
		map.put(PackageReader.class.getName(), reader);
		map.put(Handler.class.getName(), this);
		// The dispatcher must exist before accept, because visit forwards every node to it.
		this.dispatcher = new Dispatcher(wordDoc);
		this.dispatcher.setCurrentElement(body);
		HWPFDocumentAdapter docAdapater = new HWPFDocumentAdapter(wordDoc);
		try {
			docAdapater.accept(this, map);
			if (!dispatcher.isPreviewWritten()) {
				writePreviewDocument();
				dispatcher.setPreviewWritten(true);
			}
			writeToFile();
			this.doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML"));
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the same text is sent as on success, but the message carries the
			// exception.
			this.doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML", e));
		}

	}

	private HashMap initMap() {
		HashMap map = new HashMap();
		// Page numbering starts at 0.
		map.put("PAGE_NUM", new Integer(0));
		return map;
	}

	private void writeToFile() {
		doc.setBody(body);
		try {
			OutputStream os = unit.getStreamProvider().createFile("document.html");
			try {

			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			doc.setDoctype(new MyXHtml10Strict());
			doc.setCodeset("UTF-8");
			body.setPrettyPrint(true);
			meta charsetMeta = new meta();
			charsetMeta.addAttribute("charset", "utf-8");
			doc.getHead().addElementToRegistry(charsetMeta);
			String docContents = doc.toString();
			buffer.append(docContents);
			String s = buffer.toString();
			// Writes in slices of 10000 characters; for example, 25000 characters go out as
			// 0–10000, 10000–20000 and 20000–25000, with Math.min keeping the last slice within
			// the string.
			int block = 10000;
			int len = s.length();

			for (int i = 0; i < len; i += block) {
				String part = s.substring(i, Math.min(len, i + block));
				out.write(part);
			}
			// Closing the writer flushes the encoded bytes, and the finally block closes the
			// stream even if writing fails. Errors are only printed, so the caller still reports
			// success.
			out.close();
			} finally {
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void visit(VisitorObjectImpl object, HashMap params) {
		dispatcher.visit(object, params);

	}

	/**
	 * Points the XHTML 1.0 Strict doctype at a relative local DTD path; each string holds its own
	 * quotation marks so they appear quoted in the output.
	 */
	private static class MyXHtml10Strict extends Doctype {

		public MyXHtml10Strict() {
			this.name = "html";
			this.visibility = "PUBLIC";
			this.identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
			this.uri = "\"resources/dtds/xhtml1-strict.dtd\"";
			updateElementType();
		}
	  }
	/**
	 * Reads from FileUtilities.getOutDir() and returns null when the file is absent. Each line is
	 * rejoined with "\n", and characters that are not valid in XML are stripped before the text is
	 * encoded as UTF-8 again.
	 */
	public ByteArrayInputStream getPreviewStream() throws Exception {

		File f = new File(FileUtilities.getOutDir() + "/previewdocument.html");
		if (!f.exists())
			return null;
		FileInputStream fis = new FileInputStream(f);
		DataInputStream in = new DataInputStream(fis);
		BufferedReader bReader = new BufferedReader(new InputStreamReader(in,
				"UTF-8"));
		String str = null;
		StringBuffer contents = new StringBuffer();
		try {
		while ((str = bReader.readLine()) != null) {
			contents.append(str + "\n");
		}
		} finally {
			bReader.close();
		}
		String s = Utils.stripNonValidXMLCharacters(contents.toString());
		return new ByteArrayInputStream(s.getBytes("UTF-8"));
	}

	/**
	 * Serializes whatever body holds when called into a fresh XhtmlDocument, using the same
	 * declaration, doctype and charset as writeToFile.
	 */
	public void writePreviewDocument() {
		XhtmlDocument previewDoc = new XhtmlDocument("UTF-8");
		previewDoc.setBody(body);
		try {
			OutputStream os = unit.getStreamProvider().createFile("previewdocument.html");
			try {

			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			previewDoc.setDoctype(new MyXHtml10Strict());
			previewDoc.setCodeset("UTF-8");
			body.setPrettyPrint(true);
			meta charsetMeta = new meta();
			charsetMeta.addAttribute("charset", "utf-8");
			previewDoc.getHead().addElementToRegistry(charsetMeta);
			String docContents = previewDoc.toString();
			buffer.append(docContents);
			String s = buffer.toString();
			int block = 10000;
			int len = s.length();

			for (int i = 0; i < len; i += block) {
				String part = s.substring(i, Math.min(len, i + block));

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
