/*
 * Converts a legacy Excel workbook into HTML pages through a visitor walk. transformDocument reads
 * the workbook with a PackageReader, puts the reader and a sheet list in a parameter map, and
 * walks a workbook adapter whose visited objects are forwarded to a Dispatcher. After the walk the
 * preview observer builds preview HTML, and document.html is written as a tab index that loads
 * each listed sheet's page into an iframe. The static writeSheet renders each page through one
 * static XhtmlDocument shared by all callers.
 */
package net.fenlanix.v2003.excel;

import java.awt.image.RenderedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import javax.imageio.ImageIO;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageCache;
import net.fenlanix.util.ImageRenderer;
import net.fenlanix.util.SheetsMetaData;
import net.fenlanix.util.Utils;
import net.fenlanix.v2003.excel.adapter.HSSFWorkbookAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.visitor.Visitor;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Responsible for allowing the transformation mechanism to work. Implementes a
 * cascading visitor pattern to handle each type of object found within the
 * document.
 * 
 */
public class Handler extends Visitor {

	/**
	 * The <code>body</code> of the document.
	 */
	private body body = new body();

	/**
	 * The XHTML document.
	 */
	private static XhtmlDocument doc = new XhtmlDocument("UTF-8");

	/**
	 * A reference to the HSSFWorkbook.
	 */
	private HSSFWorkbook workbook;

	/**
	 * Replaced on each transformDocument call; visit forwards to it, so visit needs
	 * transformDocument to have set it first.
	 */
	Dispatcher dispatcher = null;

	/**
	 * Output unit of the current run; writeDocument and createPreviewImage create files through
	 * its stream provider.
	 */
	private IOUnit unit;

	/**
	 * Traverse the document adapter and its children and write out the resuling
	 * XHTML.
	 * 
	 * @param unit
	 *            the unit reference to the document unit
	 * @throws XHTMLConversionException
	 *             if a conversion exception occurs
	 */
	public void transformDocument(IOUnit unit) throws XHTMLConversionException {
		// Empties the shared image cache so nothing cached by an earlier run carries over.
		ImageCache.getCache().clear();
		doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));

		// assign the unit reference so we don't have to repeat the properties
		// or constructor
		this.unit = unit;
		PackageReader reader = new PackageReader(unit);
		workbook = null;
		try {
			workbook = reader.getExcelDoc();
			doNotify(UpdateMessages.createUpdateMessage("Finished Reading Document Contents"));
		} catch (Exception e) {
			doNotify(UpdateMessages.createUpdateMessage("Reading Document Contents Failed", e));
			throw new XHTMLConversionException("Reading Document Contents Failed", e);
		}

		// A read failure is reported and rethrown; a null workbook (the file can't be read) also
		// ends the run with an exception.
		if (workbook == null) {
			// This path ends before the try below, so that try's finally cannot release the
			// reader's data.
			reader.releaseData();
			throw new XHTMLConversionException("Reading Document Contents Failed");
		}

		doNotify(UpdateMessages
				.createUpdateMessage("Starting transforming Document To XHTML"));

		// Init the map with parameters
		HashMap map = initMap();
		// Stored under the reader's class name, the key that code holding the map uses to fetch
		// it.
		map.put(PackageReader.class.getName(), reader);
		List<SheetsMetaData> sheetsList = new ArrayList<SheetsMetaData>();
		// Filled with SheetsMetaData during the walk and read back afterwards to build the tab
		// list.
		map.put("SHEETS_LIST", sheetsList);
		
		// set the body so that objects can work with it on the fly
		dispatcher = new Dispatcher(workbook);
		body.setPrettyPrint(true);

		dispatcher.setCurrentElement(body);
		HSSFWorkbookAdapter docAdapater = new HSSFWorkbookAdapter(workbook);
	
		try {
			docAdapater.accept(this, map);
			sheetsList = (List<SheetsMetaData>)map.get("SHEETS_LIST");
			// Runs only after the walk, because the observer is attached to each sheet reader and
			// gathers its data while sheets are visited.
			dispatcher.getExcelPreviewObserver().generatePreviewHtml();
			writeDocument(sheetsList);
			doNotify(UpdateMessages
					.createUpdateMessage("Finished transforming Document To XHTML"));
		} catch (Exception e) {
			doNotify(UpdateMessages.createUpdateMessage(
					"Failed To Transform Document To HTML", e));
			throw new XHTMLConversionException(
					"Failed To Transform Document To HTML", e);
		}
		finally {
			if(reader != null) {
				reader.releaseData();
			}
		}
		
	}

	private void writeDocument(List<SheetsMetaData> sheetList) throws XHTMLConversionException {
		OutputStream os = null;
		try {
			Utils.copyImage("tabs/menu2.gif", unit, "menu2.gif");
			os = unit.getStreamProvider().createFile("/document.html");
			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			// The template must open the html, body, table, row, cell, div and ul elements that
			// the closing literal below ends.
			String docContents = Utils.getContents("tabs/pre.html");
			
			buffer.append(docContents);
			for(SheetsMetaData sheet : sheetList){
				String name = sheet.getSheetTitle();
				 // Titles carry a '_____' separator and only the part before it is shown, so
				 // 'Sales_____2' gives 'Sales'; a title without the separator makes substring
				 // throw, and the catch turns that into an XHTMLConversionException.
				 name = name.substring(0, name.indexOf("_____"));
				 String title = name;
				 // Names over 20 characters become their first 17 plus '...', 20 in all; a
				 // 25-character name therefore shows 17 characters, while the title attribute
				 // keeps it whole.
				 if(name.length() > 20){
					 name = name.substring(0,17 ) + "...";
				 }
				 // rel names the sheet's page, the same sheetName.html file that writeSheet
				 // creates, and every inserted value is escaped.
				 buffer.append("\t\t<li><a href=\"#\" rel=\"" + escapeHtml(sheet.getSheetName() + "." +"html") + "\" title=\"" + escapeHtml(title) + "\" onclick=\"loadit(this)\">"
							+ escapeHtml(name) + "</a></li>\n");
			 }
			 
			buffer.append("\n\t\t</ul>\n" + 
					"	</div>\n" + 
					"</td>\n" + 
					"<td valign=\"top\">\n" + 
					"<iframe id=\"container\"></iframe>\n" + 
					"</td>\n" + 
					"</tr>\n" + 
					"</table>\n" + 
					"</body>\n" + 
					"</html>");
			out.write(buffer.toString());
			// Closing the writer flushes the text into os; the finally block closes os as well in
			// case writing failed.
			out.close();
		} catch (Exception e) {
			throw new XHTMLConversionException(
					"Failed To Transform Document To HTML", e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		
	}

	/**
	 * Replaces the five characters that are special in HTML text and quoted attributes with
	 * entities; null gives an empty string.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes one sheet's body as sheetName.html through the reader's IO unit; the static document
	 * takes this call's body before it is rendered.
	 */
	public static void writeSheet(SheetsMetaData sheetData, body bodyElem, PackageReader reader) throws XHTMLConversionException {
			bodyElem.setPrettyPrint(true);
			meta charsetMeta = new meta();
			charsetMeta.addAttribute("charset", "utf-8");
			// A fixed registry key keeps a single charset meta in the head however many sheets are
			// written.
			doc.getHead().addElementToRegistry("charset", charsetMeta);
			doc.setBody(bodyElem);
			
			bodyElem.setPrettyPrint(true);
			OutputStream os = null;
			try {
				doc.setDoctype(new MyXHtml10Strict());
				doc.setCodeset("UTF-8");
				String docContents = doc.toString();
				StringBuffer buffer = new StringBuffer();
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				buffer.append(docContents);

				//write html document
				os = reader.getIOUnit().getStreamProvider()
						.createFile(
								sheetData.getSheetName() + "." + "html");
				OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
				out.write(buffer.toString());
				out.close();
			} catch (Exception e) {
				throw new XHTMLConversionException(
						"Failed To Transform Document To HTML", e);
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
					}
				}
			}

	}
	
	

	/**
	 * Returns the first body that the map's iterator yields, rendered as a full XHTML string;
	 * HashMap order is unspecified, so this need not be the first sheet. An empty map gives null.
	 */
	private StringBuffer getFirstSlideContents(
			HashMap<SheetsMetaData, body> sheetsMap) throws XHTMLConversionException {
		if (sheetsMap.values().size() == 0) {
			return null;
		}
		body bodyElem = sheetsMap.values().iterator().next();
		meta charsetMeta = new meta();
		charsetMeta.addAttribute("charset", "utf-8");
		doc.getHead().addElementToRegistry(charsetMeta);
		doc.setBody(bodyElem);
		
		bodyElem.setPrettyPrint(true);
		try {
			doc.setDoctype(new MyXHtml10Strict());
			doc.setCodeset("UTF-8");
			String docContents = doc.toString();
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			buffer.append(docContents);
			return buffer;
		} catch (Exception e) {
			throw new XHTMLConversionException(
					"Failed To Transform Document To HTML", e);
		}
	}

	private HashMap initMap() {
		HashMap map = new HashMap();
		map.put("PAGE_NUM", new Integer(0));
		return map;
	}

	/**
	 * Delegates the visited object to the dispatcher.
	 * 
	 * @param object
	 *            a <code>VisitorObjectImpl</code>
	 * @param params
	 * 				 a <code>HashMap</code>
	 */

	public void visit(VisitorObjectImpl object, HashMap params) {
		dispatcher.visit(object, params);
	}

	/**
	 * Internal class implementation of the <code>Doctype</code> abstract class.
	 * Sets the <code>Doctype</code> for the transformed document.
	 */
	private static class MyXHtml10Strict extends Doctype {

		public MyXHtml10Strict() {

			name = "html";
			visibility = "PUBLIC";
			// identifier and uri hold their own quotation marks so they appear quoted in the
			// emitted doctype.
			identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
			uri = "\"resources/dtds/xhtml1-strict.dtd\"";

			// Rebuilds the doctype text from the fields just set.
			updateElementType();
		}
	}

	public void update(Observable observable, Object arg) {
		
	}

	/**
	 * Reads preview.html from the output directory as UTF-8 line by line, ending each line with a
	 * newline, strips characters not valid in XML and returns the text as UTF-8 bytes. A missing
	 * file gives null; any other failure becomes a PreviewCreationException.
	 */
	public ByteArrayInputStream getPreviewStream() throws PreviewCreationException{
			FileInputStream fis = null;
			try{
				File f = new File(FileUtilities.getOutDir() + "/preview.html");
				if(!f.exists()){
					return null;
				}
				fis = new FileInputStream(f);
				DataInputStream in = new DataInputStream(fis);
				BufferedReader bReader = new BufferedReader(
						new InputStreamReader(in, "UTF-8"));
		
				String str = null;
				StringBuffer contents = new StringBuffer();
				while ((str = bReader.readLine()) != null) {
					contents.append(str + "\n");
				}
				String s = Utils.stripNonValidXMLCharacters(contents.toString());
			    return new ByteArrayInputStream(s.getBytes("UTF-8"));
				
			}catch(Exception e){
				throw new PreviewCreationException("preview creation failed", e);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
	}
	
	
/**
 * Encodes the HTML as UTF-8 and renders one page image from it at dpi.
 */
private RenderedImage createImage(StringBuffer source, float dpi) throws PreviewCreationException{
	   
	   ByteArrayInputStream bis = null;
	   try {
		bis = new ByteArrayInputStream(source.toString().getBytes("UTF-8"));
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	   ImageRenderer renderer = new ImageRenderer(bis, dpi);
	  
	   return renderer.renderPage();
   }
   
   private void createPreviewImage(StringBuffer source, float dpi) throws PreviewCreationException{
	   try {
		RenderedImage image = createImage(source, dpi);
		// Unlike DocumentTransformerImpl, this writes the JPEG straight to preview.jpg in the
		// output unit, with no temporary file.
		OutputStream os = unit.getStreamProvider().createFile("preview.jpg");
		ImageIO.write(image, "jpeg", os);
	} catch (PreviewCreationException e) {
		throw new PreviewCreationException("Failed To create preview", e);
	} catch (IOException e) {
		throw new PreviewCreationException("Failed To create preview", e);
	}catch (XHTMLConversionException e) {
		throw new PreviewCreationException("Failed To create preview", e);
	}
   }
   
   
}
