/*
 * Drives the conversion of a slide show into XHTML: it reads the slide show, walks it as a visitor
 * whose visits are forwarded to a Dispatcher, then writes one HTML page per collected sheet plus a
 * document.html index linking to them. Readers collect sheets into the SHEETS_LIST map in the
 * shared parameter map, and its insertion order decides page and link order. Progress and failures
 * go to observers through doNotify. Written sheet pages can also be read back as truncated streams
 * for preview rendering.
 */
package net.fenlanix.v2003.ppt;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.DocumentContentsReadException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageCache;
import net.fenlanix.util.SheetsMetaData;
import net.fenlanix.util.Utils;
import net.fenlanix.v2003.ppt.adapter.SlideShowAdapter;
import net.fenlanix.v2003.ppt.util.PackageReader;
import net.fenlanix.v2003.visitor.Visitor;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;
import org.apache.poi.hslf.usermodel.SlideShow;

public class Handler extends Visitor {

    private body body = new body();
    private XhtmlDocument doc = new XhtmlDocument();
    private SlideShow slideShow;
/**
 * Created afresh in each transformDocument call; visit dereferences it, so visiting before that
 * call throws NullPointerException.
 */
Dispatcher dispatcher = null;
/**
 * Kept so the write methods can create output files through its stream provider.
 */
private IOUnit unit;

/**
 * Clears the shared image cache first so entries from an earlier run do not carry over.
 */
public void transformDocument( IOUnit unit ) throws DocumentContentsReadException, XHTMLConversionException { ImageCache.getCache().clear();
    doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));

this.unit = unit;
body.setPrettyPrint(true);
PackageReader reader = new PackageReader(unit);
try {
    slideShow = reader.getSlideShow();
    doNotify(UpdateMessages.createUpdateMessage("Finished Reading Document Contents"));

}catch (Exception e) {
    doNotify(UpdateMessages.createUpdateMessage("Reading Document Contents Failed",e));
// Read failures are reported to observers before being rethrown as DocumentContentsReadException.
throw new DocumentContentsReadException("Reading Document Contents Failed",e);
}
// A null slide show ends the call without writing anything or sending a finished message.
if (slideShow == null)
    return;
    doNotify(UpdateMessages.createUpdateMessage("Starting transforming Document To XHTML"));
// The parameter map carries the page counter seeded at 1, the PackageReader under its class name,
// and the sheet map; a LinkedHashMap keeps sheets in the order readers add them.
HashMap map = initMap(); map.put(PackageReader.class.getName(), reader); HashMap<SheetsMetaData, body> sheetsMap = new LinkedHashMap<>();
map.put("SHEETS_LIST", sheetsMap);
// The dispatcher must exist, with body as its current element, before accept runs, because visit
// forwards to it.
dispatcher = new Dispatcher(); dispatcher.setCurrentElement( body);
SlideShowAdapter adapter = new SlideShowAdapter( slideShow );
// Handler passes itself as the visitor. Slides are written before the index, and any failure in
// traversal or writing becomes XHTMLConversionException.
try { adapter.accept(this, map);
    // The sheet map is fetched back from the parameter map, so it reflects whatever the readers
    // stored under SHEETS_LIST.
    sheetsMap = (HashMap<SheetsMetaData, body>)map.get("SHEETS_LIST");
writeAllSlides(sheetsMap);
writeDocument(sheetsMap);
    doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML"));

}catch (Exception e) {
    doNotify(UpdateMessages.createUpdateMessage("Failed To Transform Document To HTML",e));
throw new XHTMLConversionException("Failed To Transform Document To HTML",e);
}
}

/**
 * Writes the tabs/pre.html prefix, one link per sheet numbered from 1, then fixed closing markup.
 * Errors are passed on to the caller as unchecked exceptions.
 */
private void writeDocument(HashMap<SheetsMetaData, body> sheetsMap) { try {
    // Copies the menu image next to document.html so the tabs markup can reference it.
    Utils.copyImage("tabs/menu2.gif", unit, "menu2.gif");
    OutputStream os = unit.getStreamProvider().createFile("document.html");
OutputStreamWriter out = new OutputStreamWriter(os,
        "UTF-8");
StringBuffer buffer = new StringBuffer();
String docContents = Utils.getContents("tabs/pre.html");
    buffer.append(docContents);
int count = 1;
for (SheetsMetaData md:sheetsMap.keySet()) { String name = md.getSheetTitle();
if (name.length() > 20)
    name = name.substring(0,17)+"...";
// Each link targets the sheet's name plus .html, the same file name writeAllSlides creates, with
// attribute values escaped. Numbering follows map order, so the third sheet's link reads "3 . ".
buffer.append("\t\t<li><a href=\"#\" rel=\""+escapeAttribute(md.getSheetName()+"."+"html")+"\" title=\""+escapeAttribute(md.getSheetTitle())+"\" onclick=\"loadit(this)\""+
">"+(count++)+" . </a></li>\n");
}
 buffer.append("\n" +
         "\t\t</ul>\n" +
         "\t</div>\n" +
         "</td>\n" +
    "<td valign=\"top\">\n" +
         "<iframe id=\"container\"></iframe>\n" +
         "</td>\n" +
         "</tr>\n" +
         "</table>\n" +
         "</body>\n" +
         "</html>");

out.write(buffer.toString());
out.close();
}catch (Exception e) {
    throw new RuntimeException(e);
}
}

        /**
         * A single XhtmlDocument is reused: the charset meta is added to its head once, then its
         * body is swapped for each sheet before rendering. Each sheet goes to its own name plus
         * .html with an XML declaration prepended. A failure on one sheet is printed and the loop
         * moves on to the next.
         */
        private void writeAllSlides(HashMap<SheetsMetaData, body> sheetsMap) {
meta charsetMeta = new meta();
charsetMeta.addAttribute("charset","utf-8");
doc.getHead().addElementToRegistry(charsetMeta);
for (SheetsMetaData sheetData:sheetsMap.keySet()) { body body1 = sheetsMap.get(sheetData);
doc.setBody(body1);
try {
OutputStream os = unit.getStreamProvider().createFile(sheetData.getSheetName()+"."+"html");
OutputStreamWriter out = new OutputStreamWriter(os,
    "UTF-8");
StringBuffer buffer = new StringBuffer();
buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
     doc.setDoctype(new MyXHtml10Strict());
     doc.setCodeset("UTF-8");
String docContents = doc.toString();
buffer.append(docContents);
out.write(buffer.toString());
out.close();
}catch (Exception e) {
    e.printStackTrace();
}
}
}
/**
 * Returns "" for null and escapes the five XML-special characters. For example, a"b becomes
 * a&quot;b.
 */
private static String escapeAttribute(String value) {
    if (value == null)
        return "";
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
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

private HashMap initMap() { HashMap map = new HashMap();
map.put("PAGE_NUM", new Integer(1));

return map;

}

/**
 * Every adapter visited during traversal is handed to the dispatcher with the same parameter map.
 */
public void visit(VisitorObjectImpl object, HashMap params) { dispatcher.visit(object, params);

}

    /**
     * Doctype declaring XHTML 1.0 Strict with a relative DTD path; updateElementType runs after
     * the fields are set so the rendered doctype uses them.
     */
    private static class MyXHtml10Strict extends Doctype {
        public MyXHtml10Strict() {
            name = "html";
            visibility = "PUBLIC";
            identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
            uri = "\"resources/dtds/xhtml1-strict.dtd\"";
            updateElementType();
        }
    }

    public ByteArrayInputStream getPreviewStream(int pageNumber) throws Exception {
        File f = new File(FileUtilities.getOutDir()+"/sheet"+pageNumber+".html");
        if (!f.exists())
          return null;
    FileInputStream fis = new FileInputStream(f);

        DataInputStream in = new DataInputStream(fis);
        BufferedReader bReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int count = 0;
        String str = null;
        StringBuffer contents = new StringBuffer();
        // past about 17000 characters, cut the page off after the next complete paragraph
        while ((str = bReader.readLine()) != null) {
            count += str.length();
            if (count <= 17000) {
                contents.append(str+"\n");
                continue;
            }
            contents.append(str+"\n");
            if (str.startsWith("<p") && str.endsWith("</p>")) {
                contents.append("</body>\n</html>");
                break;
            }
        }
        bReader.close();
        String s = Utils.stripNonValidXMLCharacters(contents.toString());
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }
    /**
     * Pages are probed from 1 upward and the first missing number stops the search, so with sheet1
     * and sheet2 present but sheet3 absent, two streams are returned even if sheet4 exists.
     */
    public List<ByteArrayInputStream> getPreviewStreams() throws Exception {
        List<ByteArrayInputStream> biss = new ArrayList<ByteArrayInputStream>();
        int count = 1;
       while (true) {
           ByteArrayInputStream bis = getPreviewStream(count);
           if (bis == null)
               break;

           biss.add(bis);
           count++;
       }
              return biss;

    }

}
