/*
 * Collects table rows sent as observer messages into an XHTML table. Once the hundredth row
 * arrives, or generatePreviewHtml is called, that table is written once as preview.html. The
 * output directory comes from FileUtilities when the observer is constructed.
 */
package net.fenlanix.util;

import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

import net.fenlanix.v2007.excel.Handler;

import org.apache.ecs.XhtmlDocument;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.meta;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tr;

public class ExcelPreviewObserver implements Observer{

	private table t;
	public static final int PREVIEW_ROWS = 100;
	private int rowCount = 0;
	private XhtmlDocument doc = new XhtmlDocument();
	private FileStreamProvider dsp ;
	private boolean previewMode = true;	
	private boolean previewGenerated = false;


	
	public ExcelPreviewObserver(){
		dsp = new FileStreamProvider();
		dsp.setBaseDir(FileUtilities.getOutDir());
	}
	
	@Override
	public void update(Observable o , Object msg) {
		// Messages other than tr rows are ignored.
		if(msg instanceof tr){

			if(null == t){
	            t = new table();
	            t.setCellPadding("0.1");
	            t.setCellSpacing("0");
			}
            
            tr tr1 = (tr)msg;
	        t.addElement(tr1);
	        rowCount++;
	        
	        // The equality test fires once, at row 100, while rowCount keeps counting afterwards.
	        if(PREVIEW_ROWS == rowCount){
	        	generatePreviewHtml();
	        }
		}
	}
		
	public void generatePreviewHtml(){
		if(previewGenerated) return;
		
		 body b =new body();
         b.addElement(t);
         doc.setDoctype(new Handler.MyXHtml10Strict());
		 
         doc.setCodeset("UTF-8");
         meta charsetMeta = new meta();
         charsetMeta.addAttribute("charset", "utf-8");
         doc.getHead().addElementToRegistry(charsetMeta);
         doc.setBody(b);
         // Clearing t makes later rows start a new table, which is never written because
         // previewGenerated stays true.
         t =null;
         previewGenerated = true;

         try {
			OutputStream os = dsp.createFile(("preview.html"));
			doc.output(os);
			os.close();
		 } catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	public void setPreviewMode(boolean previewMode) {
		this.previewMode = previewMode;
	}

	public int getRowCount() {
		return rowCount;
	}	

	
	
}
