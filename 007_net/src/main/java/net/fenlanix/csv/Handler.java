/*
 * Converts CSV input from an IOUnit into a UTF-8 XHTML page holding one table, writes it to the
 * unit as document.html and reports progress to observers. transformDocument hands the shared body
 * element to a PackageReader, which appends the table. writeDocument then wraps that body in the
 * XhtmlDocument with a charset meta tag, a strict doctype and an XML declaration. getPreviewStream
 * later reads document.html back from the output directory as UTF-8 bytes for preview rendering.
 */
package net.fenlanix.csv;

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
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.ConversionObservable;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.Utils;

import org.apache.ecs.Doctype;
import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;

/**
 * This class is responsible for starting up transformation of a CSV document
 * into XHTML. The CSV document is read by an instance of
 * <code>PackageReader</code>, which gets the data from the
 * <code>net.fenlanix.io.IOUnit</code>. The document is then transformed to
 * an XHTML table and written back to the IOUnit as document.html.
 * 
 */
public class Handler extends ConversionObservable {

    /**
     * Body and document are created once per Handler and reused by every transformDocument call on
     * it.
     */
    private body body = new body();
    private XhtmlDocument doc = new XhtmlDocument("UTF-8");
    private IOUnit unit;

    /**
     * Document is transformed and stored in the IOUnit
     * 
     * @param unit
     *            IOUnit
     * @throws XHTMLConversionException
     */
    public void transformDocument(IOUnit unit)
            throws XHTMLConversionException {
        doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));
        // Stored for writeDocument, which needs the unit's stream provider to create the output
        // file.
        this.unit = unit;
        PackageReader reader = new PackageReader(unit);
        doNotify(UpdateMessages.createUpdateMessage("Starting transforming Document To XHTML"));
        HashMap map = initMap();
        map.put(PackageReader.class.getName(), reader);
        body.setPrettyPrint(true);
        // Must come before process(), which appends its table to whatever element is current.
        reader.setCurrentElement(body);
        try {
            reader.process();
            writeDocument(reader.getSheet());
            doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML"));
        } catch (Exception e) {
            doNotify(UpdateMessages.createUpdateMessage("Failed To Transform Document To HTML", e));
            // Observers get the failure message before the wrapped exception is thrown, so both
            // paths report the same text.
            throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
        }        

    } 
    
    

    private void writeDocument(body body1) throws
            XHTMLConversionException {
        body1.setPrettyPrint(true);
        meta charsetMeta = new meta();
        charsetMeta.addAttribute("charset", "utf-8");
        doc.getHead().addElementToRegistry(charsetMeta);
        doc.setBody(body1);
        body1.setPrettyPrint(true);

        try {
            doc.setDoctype(new MyXHtml10Strict());
            doc.setCodeset("UTF-8");
            String docContents = doc.toString();
            StringBuffer buffer = new StringBuffer();
            // The XML declaration is added by hand ahead of the ECS output, giving the file an
            // explicit UTF-8 encoding line before the doctype.
            buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            buffer.append(docContents);
            OutputStream os = unit.getStreamProvider().createFile("document.html");
            OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
            try {
                out.write(buffer.toString());
            } finally {
                // Closing the writer flushes its buffered characters and also closes the stream
                // from the provider.
                out.close();
            }
        } catch (Exception e) {
            throw new XHTMLConversionException("Failed To Transform Document To HTML", e);
        }
    }
    
    private HashMap initMap() {
        return new HashMap();
    }

    /**
     * Strict XHTML 1.0 doctype whose identifier and URI strings carry literal double quotes and
     * point the DTD at a relative resources path.
     */
    private static class MyXHtml10Strict extends Doctype {

        public MyXHtml10Strict() {
            this.name = "html";
            this.visibility = "PUBLIC";
            this.identifier = "\"-//W3C//DTD XHTML 1.0 Strict//EN\"";
            this.uri = "\"resources/dtds/xhtml1-strict.dtd\"";
            // Runs after the fields are set, so the doctype element is built from these values.
            this.updateElementType();
        }
    }
    
	public ByteArrayInputStream getPreviewStream()
			throws PreviewCreationException {
		
		try{
		File f=new File(FileUtilities.getOutDir()+"/document.html");
		FileInputStream fis=new FileInputStream(f);
		DataInputStream in = new DataInputStream(fis);
			BufferedReader bReader = new BufferedReader(new InputStreamReader(
					in, "UTF-8"));
			try {
			String str = null;
			StringBuffer contents=new StringBuffer();
			
			while ( (str= bReader.readLine())!= null)   {
				// Only lines containing a list-style-image URL are passed through
				// stripNonValidXMLCharacters; other lines are copied unchanged.
				if (str.indexOf("list-style-image:url(")!= -1)  {
					str=Utils.stripNonValidXMLCharacters (str);
				}
		    	// Each line gets a newline appended, so line endings become \n and the buffer ends
		    	// with one; for example, lines "a" and "b" yield "a\nb\n".
		    	contents.append(str+"\n");
			   }
			return new ByteArrayInputStream(contents.toString().getBytes("UTF-8"));
			} finally {
				bReader.close();
			}
		}catch(Exception e ){
			// Any failure, from a missing file to a bad encoding, surfaces as
			// PreviewCreationException.
			throw new PreviewCreationException("failed in getting document preview stream",e);
		}
	}
}
