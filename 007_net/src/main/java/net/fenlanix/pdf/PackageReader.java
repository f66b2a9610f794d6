package net.fenlanix.pdf;

import com.sun.pdfview.PDFFile;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import net.fenlanix.io.IOUnit;

/**
 * Reads the PDF data from the IOUnit into a <code>PDFFile</code>. The method
 * <code>process()</code> is exposed to start the data retrieval process.
 * 
 */
public class PackageReader {

    private IOUnit unit = null;
 
    private int height;
    private int width;
    private PDFFile pdffile;
    public PackageReader(IOUnit source) {
        unit = source;
    }

    public void releaseData() {
    	
    }

   
   

    public void setPageHeight(int height) {
       this.height=height;
    }

    public void setPageWidth(int width) {
        this.width=width;
    }

    public  int getPageHeight(){
        return height;
    }

    public int  getPageWidth(){
       return  width;
    }

    /**
     * This method gets the document source from which the data is extracted.
     * 
     * @return IOUnit that has the reference to the pdf document
     */
    public IOUnit getDocumentSource() {
        return unit;
    }

     public PDFFile  getPDFFile(){
        return pdffile;     
     }

     public void process(){
         try { 
           ByteArrayOutputStream out = new ByteArrayOutputStream();
           byte[] tmp = new byte [1024];
           int r;
           while ((r = unit.getInFileStream().read(tmp)) != -1)
           out.write(tmp, 0, r);
           ByteBuffer buf = ByteBuffer.wrap( out.toByteArray() );
           pdffile = new PDFFile(buf);
         }
         catch(Exception e) {
           throw new RuntimeException("Unable to read PDF data", e);
         }
     }
}
