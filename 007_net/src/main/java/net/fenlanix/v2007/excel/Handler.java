/*
 * Drives one workbook conversion in a fixed order. It clears the image cache, reads the package
 * and builds the params map, then visits the workbook through a new Dispatcher that starts at the
 * shared body. After the visit it generates the preview and writes the tab page from the sheet
 * list that the visit filled. The overridden visit forwards to the dispatcher, so it works only
 * after transformDocument has created one. getPreviewStream reads preview.html from
 * FileUtilities.getOutDir() rather than from the unit, so it is meaningful only after a conversion
 * has run.
 */
package net.fenlanix.v2007.excel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.ooxml.visitor.Visitor;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageCache;
import net.fenlanix.util.SheetsMetaData;
import net.fenlanix.util.Utils;
import net.fenlanix.v2007.excel.util.PackageReader;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.WorkbookDocument;

/**
 * Drives one workbook conversion: reads the package, visits the workbook through the
 * dispatcher, which writes one page per sheet, then writes preview.html and the tab page
 * document.html.
 */
public class Handler extends Visitor {

	/**
	 * Root element the dispatcher starts from; the same instance is reused by every
	 * transformDocument call on this Handler.
	 */
	private body body = new body();

	/**
	 * Null until transformDocument creates it; visit forwards to it and needs it set.
	 */
	Dispatcher dispatcher = null;

	/**
	 * Kept so writeDocument can reach the unit's stream provider after the visit.
	 */
	private IOUnit unit;

	public void transformDocument(IOUnit unit) throws XHTMLConversionException {
		// The cache is shared through getCache(), so clearing it makes each conversion start with
		// no images.
		ImageCache.getCache().clear();
		doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));
		this.unit = unit;
		PackageReader reader = null;
		WorkbookDocument workbook = null;
		try {
			// Any failure while reading the package is reported to observers and rethrown as
			// XHTMLConversionException.
			reader = new PackageReader(unit);
			workbook = reader.getWorkbookDoc();
			doNotify(UpdateMessages.createUpdateMessage("Finished Reading Document Contents"));
		} catch (Exception e) {
			doNotify(UpdateMessages.createUpdateMessage("Reading Document Contents Failed", e));
			throw new XHTMLConversionException("Reading Document Contents Failed", e);
		}
		// A package with no workbook part ends the conversion without writing any output.
		if (workbook == null)
			return;

		doNotify(UpdateMessages.createUpdateMessage("Starting transforming Document To XHTML"));
		// Shared state for the visitors: the reader under its class name, the page counter
		// starting at 0, and the sheet list.
		HashMap map = new HashMap();
		map.put(PackageReader.class.getName(), reader);
		map.put("PAGE_NUM", new Integer(0));
		// Filled during the visit and read afterwards by writeDocument; an empty list gives a tab
		// page with no tabs.
		List<SheetsMetaData> sheetsList = new ArrayList<SheetsMetaData>();
		map.put("SHEETS_LIST", sheetsList);
		dispatcher = new Dispatcher();
		body.setPrettyPrint(true);
		dispatcher.setCurrentElement(body);
		try {
			visit(workbook.getWorkbook(), map);
			// Runs only after every sheet has been visited, so the preview observer has seen the
			// rows it needs.
			dispatcher.getExcelPreviewObserver().generatePreviewHtml();
			writeDocument(sheetsList);
			doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML"));
		} catch (Exception e) {
			doNotify(UpdateMessages.createUpdateMessage("Failed To Transform Document To HTML", e));
			throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
		} finally {
			// Releases the reader's data on both success and failure of the visit.
			reader.releaseData();
		}
	}

	/**
	 * Builds document.html from the pre.html template with one tab per sheet page.
	 */
	private void writeDocument(List<SheetsMetaData> sheetList) throws XHTMLConversionException {
		OutputStream os = null;
		try {
			Utils.copyImage("tabs/menu2.gif", unit, "menu2.gif");
			os = unit.getStreamProvider().createFile("/document.html");
			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			buffer.append(Utils.getContents("tabs/pre.html"));
			for (SheetsMetaData sheet : sheetList) {
				String title = escapeHtml(sheet.getSheetTitle());
				String name = sheet.getSheetTitle();
				// Keeps tab labels at most 20 characters: a 25-character title becomes its first
				// 17 characters plus "...", while the title attribute keeps the full escaped
				// title.
				if (name.length() > 20) {
					name = name.substring(0, 17) + "...";
				}
				// rel holds sheetName + ".html", the same file name that writeSheet creates, so
				// each tab points at its sheet page.
				buffer.append("\t\t<li><a href=\"#\" rel=\"" + escapeHtml(sheet.getSheetName() + ".html") + "\" title=\""
						+ title + "\" onclick=\"loadit(this)\">" + escapeHtml(name) + "</a></li>\n");
			}
			// Closes the list and the enclosing markup, and adds the iframe with id container.
			buffer.append("\n\t\t</ul>\n" + "	</div>\n" + "</td>\n" + "<td valign=\"top\">\n"
					+ "<iframe id=\"container\"></iframe>\n" + "</td>\n" + "</tr>\n" + "</table>\n" + "</body>\n"
					+ "</html>");
			out.write(buffer.toString());
			// Closing the writer flushes the buffered UTF-8 text and closes os.
			out.close();
		} catch (Exception e) {
			// Close errors are swallowed here so the original failure is the one that is rethrown.
			closeQuietly(os);
			throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
		}
	}

	/**
	 * & is replaced first so the entities added afterwards are not escaped again; for example
	 * A&"B" becomes A&amp;&quot;B&quot;. Null gives an empty string.
	 */
	private static String escapeHtml(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"",
				"&quot;");
	}

	/**
	 * Null is ignored and any error from close is swallowed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Writes one sheet body to sheetName.html with an XML declaration and the strict XHTML
	 * doctype.
	 */
	public static void writeSheet(SheetsMetaData sheetData, body bodyElem, IOUnit unit)
			throws XHTMLConversionException {
		XhtmlDocument doc = new XhtmlDocument("UTF-8");
		meta charsetMeta = new meta();
		charsetMeta.addAttribute("charset", "utf-8");
		doc.getHead().addElementToRegistry(charsetMeta);
		// The body is set on the document as it is, so the caller's element is changed to
		// pretty-print.
		bodyElem.setPrettyPrint(true);
		doc.setBody(bodyElem);
		OutputStream os = null;
		try {
			doc.setDoctype(new MyXHtml10Strict());
			doc.setCodeset("UTF-8");
			// Creates sheetName.html, the file name the tab links in document.html point to.
			os = unit.getStreamProvider().createFile(sheetData.getSheetName() + ".html");
			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			// The XML declaration is written ahead of the document text itself.
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.write(doc.toString());
			out.close();
		} catch (Exception e) {
			closeQuietly(os);
			throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
		}
	}

	/**
	 * The preview page of the first sheet, or null when none was written.
	 */
	public ByteArrayInputStream getPreviewStream() throws PreviewCreationException {
		BufferedReader bReader = null;
		try {
			// Read from the output directory, not from the unit; no file gives null, which the
			// caller passes on to the renderer.
			File f = new File(FileUtilities.getOutDir() + "/preview.html");
			if (!f.exists()) {
				return null;
			}
			bReader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			String str = null;
			StringBuffer contents = new StringBuffer();
			while ((str = bReader.readLine()) != null) {
				contents.append(str + "\n");
			}
			bReader.close();
			// Characters invalid in XML are removed before the text is encoded back to UTF-8
			// bytes.
			return new ByteArrayInputStream(Utils.stripNonValidXMLCharacters(contents.toString()).getBytes("UTF-8"));
		} catch (Exception e) {
			closeQuietly(bReader);
			throw new PreviewCreationException("preview creation failed", e);
		}
	}

	@Override
	public void visit(XmlObject object, HashMap params) throws XHTMLConversionException {
		dispatcher.visit(object, params);
	}

	/**
	 * Doctype pointing to a relative DTD path.
	 */
	public static class MyXHtml10Strict extends Doctype {

		/**
		 * identifier and uri hold their own quotation marks, so they appear quoted in the emitted
		 * doctype.
		 */
		public MyXHtml10Strict() {
			name = "html";
			visibility = "PUBLIC";
			identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
			uri = "\"resources/dtds/xhtml1-strict.dtd\"";
			updateElementType();
		}
	}
}
