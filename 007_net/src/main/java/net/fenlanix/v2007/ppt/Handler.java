/*
 * Converts a PowerPoint package in an IOUnit into XHTML files: one page per slide plus a
 * document.html index that links them. transformDocument reads the presentation through a
 * PackageReader and walks it by sending every object to the Dispatcher. The walk starts from the
 * body field, with a params map that carries the reader and a bullet image cache. The visitors
 * must leave a HashMap of SlideMetaData under "SLIDES_LIST" in that map, and writeAllSlides and
 * writeDocument then turn it into files. getPreviewStream and getPreviewStreams later read slide
 * files back from the output directory for preview rendering.
 */
package net.fenlanix.v2007.ppt;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.ooxml.visitor.Visitor;
import org.apache.xmlbeans.XmlObject;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageCache;
import net.fenlanix.util.Utils;
import net.fenlanix.v2007.ppt.util.BulletedImagesCache;
import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.util.SlideMetaData;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.openxmlformats.schemas.presentationml.x2006.main.PresentationDocument;

public class Handler extends Visitor {
   
    /**
     * Target element handed to the dispatcher before the walk starts.
     */
    private org.apache.ecs.xhtml.body body = new org.apache.ecs.xhtml.body();
   
    /**
     * A single document object reused for every slide page. Its head, with the charset meta, is
     * shared while each slide's body is swapped in.
     */
    private XhtmlDocument doc = new XhtmlDocument();
    private PresentationDocument pptDoc;

    Dispatcher dispatcher = new Dispatcher();
    private IOUnit unit;
    private PackageReader reader = null;
    public void transformDocument(IOUnit unit) throws XHTMLConversionException {
        // The global image cache is emptied first, so images cached by an earlier conversion are
        // not reused.
        ImageCache.getCache().clear();

        doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));

        org.apache.ecs.xhtml.meta charsetMeta = new org.apache.ecs.xhtml.meta();

        charsetMeta.addAttribute("charset", "utf-8");

        doc.getHead().addElementToRegistry(charsetMeta);

        this.unit = unit;

        try {
            reader = new PackageReader(unit);
            pptDoc = reader.getPresentationDoc();
            doNotify(UpdateMessages.createUpdateMessage("Finished Reading Document Contents"));
        } catch (final Exception e) {
            doNotify(UpdateMessages.createUpdateMessage("Reading Document Contents Failed", e));
            throw new XHTMLConversionException("Reading Document Contents Failed", e);
        }
        // A package with no presentation document ends the job quietly, with no files written and
        // no exception.
        if (pptDoc == null) {
            return;
        }
        doNotify(UpdateMessages.createUpdateMessage("Starting transforming Document To XHTML"));
        // Both helpers are stored under their class names, so visitors that look them up must use
        // the same keys.
        HashMap map = initMap();
        map.put(PackageReader.class.getName(), reader);
        BulletedImagesCache numberDefHolder = new BulletedImagesCache();
        map.put(BulletedImagesCache.class.getName(), numberDefHolder);
        dispatcher.setCurrentElement(this.body);
        try {
            this.visit(pptDoc.getPresentation(), map);
            // The visitors must put this entry in the map during the walk; both writers below
            // iterate it.
            HashMap<Integer, SlideMetaData> slidesMap = (HashMap) map
                    .get("SLIDES_LIST");
            writeAllSlides(slidesMap);
            writeDocument(slidesMap);
            doNotify(UpdateMessages
                    .createUpdateMessage("Finished transforming Document To XHTML"));
        
        } catch (final XHTMLConversionException e) {
            doNotify(UpdateMessages.createUpdateMessage("Failed To Transform Document To HTML",e));
            throw new XHTMLConversionException("Failed To Transform Document To HTML",e);
        } finally {
            // The reader's data is released whether the walk and writes succeed or throw.
            if (reader != null) {
                reader.releaseData();
            }
        }
    }

    private HashMap initMap() {
        return new HashMap();
    }

    
    private void writeDocument(HashMap<Integer, SlideMetaData> sheetsMap) throws XHTMLConversionException {
        int count = 0;
        try {
            
        Utils.copyImage("tabs/menu2.gif", unit, "menu2.gif");
        
        // The index file is created next to the slide pages its links point to.
        OutputStream os = unit.getStreamProvider().createFile(
                "/document.html");
        try {
        OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
    
        StringBuffer buffer = new StringBuffer();
        // The index starts from the tabs/pre.html template text, and the links and closing markup
        // are appended after it.
        String docContents = Utils.getContents("tabs/pre.html");
        buffer.append(docContents);
        
        // count numbers the entries from 0 in the order the map yields its values. Entry 0 links
        // to "slide0.html" and shows "1 .".
        for (final SlideMetaData sheetName : sheetsMap.values()) {
            String name = sheetName.getSldTitleNonNull();
            // The ampersand is escaped first so the entities added later are not escaped again.
            // For example, A & "B" becomes A &amp; &quot;B&quot;.
            String title = name.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
            if (name.length() > 20)
                name = name.substring(0, 17) + "...";
            buffer.append("\t\t<li><a href=\"#\" rel=\"slide" + count + "."
                    + "html" + "\" title=\"" + title + "\" onclick=\"loadit(this)\">" + (count + 1) + " ."
                    + "</a></li>\n"); 
            count++;
        }
        // Closes the list and the surrounding table markup and adds an iframe with id "container".
        buffer.append("\n" + "\t\t" + "</ul>\n" + "\t" + "</div>\n" + "</td>\n"
    + "<td valign=\"top\">\n" + "<iframe id=\"container\"></iframe>\n"
    + "</td>\n" + "</tr>\n" + "</table>\n" + "</body>\n" + "</html>");
        
        out.write(buffer.toString());
        // Closing the writer flushes the encoded text. The finally block closes the raw stream
        // even if writing fails.
        out.close();
        } finally {
            os.close();
        }
        } catch (Exception e) {
            throw new XHTMLConversionException(
                    "Failed To Transform Document To HTML", e);
        }
    }
    
    private void writeAllSlides(HashMap<Integer, SlideMetaData> slidesMap) throws XHTMLConversionException {
        // Each slide page is named by its map key, so key 3 is written to "slide3.html".
        for (Integer slideNumber : slidesMap.keySet()) {
            body body = slidesMap.get(slideNumber).getSlideBody();
            // The shared doc takes this slide's body, so the next doc.toString() renders this
            // slide.
            doc.setBody(body);
            try {
                OutputStream os = unit.getStreamProvider().createFile(
                        "slide" + slideNumber + "." + "html");
                try {
                OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");

                StringBuffer buffer = new StringBuffer();
                buffer
                        .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                doc.setDoctype(new MyXHtml10Strict());

                String docContents = doc.toString();
                buffer.append(docContents);
                out.write(buffer.toString());
                out.close();
                } finally {
                    os.close();
                }
            } catch (IOException e) {
                throw new XHTMLConversionException(
                        "Failed To Transform Document To HTML", e);
            }

        }
    }

    @Override
    public void visit(final XmlObject object,
            final HashMap params) throws XHTMLConversionException {
        
        // All type-specific work is delegated, so this Handler adds nothing per object beyond
        // forwarding.
        dispatcher.visit(object, params);

    }

    /**
     * Doctype for XHTML 1.0 Strict whose system identifier is the relative path
     * resources/dtds/xhtml1-strict.dtd. The quote marks are part of the stored identifier and uri
     * values.
     */
    public static class MyXHtml10Strict extends Doctype {

        public MyXHtml10Strict() {
            name = "html";
            visibility = "PUBLIC";
            identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
            uri = "\"resources/dtds/xhtml1-strict.dtd" + "\"";
            updateElementType();
        }
    }
    
    /**
     * Returns null when slide{i}.html is absent from the output directory. Otherwise it returns
     * the file's text with non-XML characters stripped, re-encoded as UTF-8 in memory.
     */
    public ByteArrayInputStream getPreviewStream(int i) throws Exception {
        File f = new File(FileUtilities.getOutDir()
                + "/slide" + i + ".html"); 
        if (!f.exists())
            return null;
        FileInputStream fis = new FileInputStream(f);
        DataInputStream in = new DataInputStream(fis);
        BufferedReader bReader = new BufferedReader(
                new InputStreamReader(in, "UTF-8"));
        String str = null;
        StringBuffer contents = new StringBuffer();
        try {
        while ((str = bReader.readLine()) != null) {
            contents.append(str + "\n");
        }
        } finally {
            // Closing the reader also closes the file stream beneath it.
            bReader.close();
        }
       
        String s = Utils.stripNonValidXMLCharacters(contents.toString());
        ByteArrayInputStream bis = new ByteArrayInputStream(
                s.getBytes("UTF-8"));
        return bis;
    }

    public List<ByteArrayInputStream> getPreviewStreams()
            throws Exception {
        List<ByteArrayInputStream> biss = new ArrayList<ByteArrayInputStream>();
        int count = 0;
        // Reads slide0.html, slide1.html and so on, and stops at the first missing number. If
        // slide0 and slide1 exist but slide2 does not, two streams are returned even when slide3
        // exists.
        while (true) {
            ByteArrayInputStream bis = getPreviewStream(count);
            if (bis != null)
                biss.add(bis);
            else
                break;
            count++;
        }

        return biss;
    }

}
