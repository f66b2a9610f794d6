package net.fenlanix.v2003.excel;

import java.util.HashMap;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.ExcelPreviewObserver;
import net.fenlanix.v2003.excel.adapter.HSSFCellAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFRowAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFSheetAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFWorkbookAdapter;
import net.fenlanix.v2003.excel.reader.HSSFCellReader;
import net.fenlanix.v2003.excel.reader.HSSFRowReader;
import net.fenlanix.v2003.excel.reader.HSSFSheetReader;
import net.fenlanix.v2003.excel.reader.HSSFWorkbookReader;
import net.fenlanix.v2003.visitor.Visitor;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Delegates visitor objects to the matching HSSF reader implementations,
 * which provide the concrete visitation functionality.
 */
public class Dispatcher extends Visitor {

    /**
     * The <code>Element</code> currently being used to store transformed content.
     */
    private Element activeElem = null;
    
    /**
     * The current <code>body</code> for storing transformed data
     */
    private body body;

    private HSSFWorkbook workbook;
        
    int counter;
    
    /**
     * Observer registered on every sheet reader to collect preview data
     */
    private ExcelPreviewObserver excelPreviewObserver;

    /**
     * One preview observer is created per dispatcher and shared by every sheet reader it creates,
     * so preview data from all sheets collects in one observer.
     */
    public Dispatcher(HSSFWorkbook workbook) {
    	this.excelPreviewObserver = new ExcelPreviewObserver();
        this.workbook = workbook;
    }


    /**
     * Determines the object type and delegates to the respective reader.
     * @param object a <code>VisitorObjectImpl</code> used to determine the concrete class
     *  		implementation for which the visitor will act upon.
     * @param params a <code>HashMap</code> contains parameters stored and passed
     * 				 during the recursive process
     */
    @Override
    public void visit(VisitorObjectImpl object, HashMap params) {
    	try {
    		// Dispatches by adapter type, and an object of any other type is ignored. A new reader
    		// is created on each call, so readers are not reused between visits.
    		if (object instanceof HSSFWorkbookAdapter)
    			new HSSFWorkbookReader().read((HSSFWorkbookAdapter)object, activeElem,params, this);
    		else if (object instanceof HSSFSheetAdapter) {
    			HSSFSheetReader sheetReader = new HSSFSheetReader();
    			// The observer is registered before read so that notifications raised while
    			// reading reach it.
    			sheetReader.addObserver(excelPreviewObserver);
    			sheetReader.read((HSSFSheetAdapter)object, activeElem, params, this);
  
    		} else if (object instanceof HSSFRowAdapter)
    			new HSSFRowReader().read((HSSFRowAdapter)object, activeElem, params, this);
    		else if (object instanceof HSSFCellAdapter)
    			new HSSFCellReader().read((HSSFCellAdapter)object, activeElem,params, this);
        } catch (XHTMLConversionException e) {
            // The failure is reported to observers and not rethrown. visit returns normally and
            // the traversal carries on.
            doNotify(UpdateMessages.createUpdateMessage("Failed To Transform Document To HTML", e));
        }

    }

    /**
     * Assign the <code>Element</code> for the concerete visitable objects
     * to use as their parent.
     * @param elem a <code>Element</code>
     */
    public void setCurrentElement(Element elem) {
        // Readers attach the elements they create to this one, so setting it changes where later
        // content goes.
        activeElem = elem;
    }

    /**
     * Get the current <code>Element</code> on which the concrete visitable objects
     * should use.
     * @return a <code>Element</code>
     */
    public Element getCurrentElement() {
        return activeElem;
    }   
  
    /**
     * Sets the <code>body</code> of the document.
     * @param elem a <code>body</code>
     */
    public void setBody(body elem) {
    	body = elem;
    }

    /**
     * Retrieves the <code>body</code> of the document.
     * @return a <code>body<code>
     */
    public body getBody() {
    	return body;
    }
    /**
     * Retrieves the underlying document for all objects
     *
     * @return a reference to the active <code>HSSFWorkbook</code>
     */
    public HSSFWorkbook getWorkbook() {
        return workbook;
    }
    /**
     * Sets the underlying document for all objects
     *
     * @param workbook a reference to the active <code>HSSFWorkbook</code>
     */
    public void setWorkbook(HSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    /**
     * Handler calls generatePreviewHtml on this once the whole workbook has been visited.
     */
    public ExcelPreviewObserver getExcelPreviewObserver() {
		return excelPreviewObserver;
	}
}
