/*
 * Renders one Word table cell into the HTML element it is handed. The cell's border and shading
 * are first written as inline CSS on that element. Then each paragraph of the cell is dispatched,
 * either as a new p element or, when it sits at a deeper table level, as a nested table. Before
 * each accept call the dispatcher's current element is set to the new child, so the reader that
 * visits it writes into that child.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.ParagraphAdapter;
import net.fenlanix.v2003.word.adapter.TableAdapter;
import net.fenlanix.v2003.word.adapter.TableCellAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.p;
import org.apache.ecs.xhtml.table;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;

public class TableCellReader extends AbstractReader {

    public void read(TableCellAdapter rAdapater,Element activeElem, HashMap params, Dispatcher dispatcher)
    {    
		Range range = rAdapater.getTableCell();
		int currTableLevel = rAdapater.getTblLevel();
		// Borders are styled before any child is added. The cast requires activeElem to be a
		// MultiPartElement.
		applyBorders(rAdapater.getTableCell(),(MultiPartElement)activeElem);
		
		for (int count=0;count<range.numParagraphs();count++)
		{
			Paragraph para = range.getParagraph(count);
			if (isProcessed(params,para)) continue;
			// A paragraph whose text is only a carriage return has no content, so it yields no p
			// element.
			if ("\r".equals(para.text())) continue;
			
			boolean processingTable = false;		
			// A paragraph whose table level differs from the cell's own level lies inside a nested
			// table. That table is rendered in its place, and its paragraphs are then skipped as processed.
			if (currTableLevel != para.getTableLevel() && !processingTable)
			{
				processingTable = true;
				Table newT = getTable(para, range);
				// getTable gives null when the range cannot build a table for this paragraph, and
				// the paragraph then produces no output.
				if (newT != null)
				{

					TableAdapter tAdapter = new TableAdapter(newT,para.getTableLevel());
					table table1 = new table();
					// Nested tables get a border attribute of 1 whatever their Word borders are.
					table1.setBorder(1);
					activeElem.addElementToRegistry(table1);
					dispatcher.setCurrentElement(table1);
					tAdapter.accept(dispatcher,params);
				}
			}
			else
			{
				processingTable = false;
		        ParagraphAdapter pAdapater = new ParagraphAdapter(para);
		        p p1 = new p();
		        activeElem.addElementToRegistry(p1);
		        dispatcher.setCurrentElement(p1);
		        pAdapater.accept(dispatcher, params);
			}
		}

    }
     
    /**
     * Any exception from Range.getTable is caught and reported as null, so one unreadable nested
     * table does not stop the rest of the cell.
     */
    private Table getTable(Paragraph para,Range range)
    {
    	
    	try
    	{
    		return range.getTable(para);
    	}
    	catch(Exception e)
    	{
    		return null;
    	}
    }
    /**
     * A side is written only when its line width is non-zero, so sides that TableReader's border
     * merging set to zero disappear here. The raw width value is written with a pt unit and a
     * solid style, plus a colour when one can be computed. Shading is read from the cell's first
     * paragraph, so the cell must have at least one paragraph.
     */
    private void applyBorders(TableCell tCell,MultiPartElement elem)
    {    	
    	StringBuffer sb = new StringBuffer();
    	
    	if (tCell.getBrcTop().getLineWidth() != 0)
    	{
    		sb.append("border-top-width:" + tCell.getBrcTop().getLineWidth() + "pt;border-top-style:solid;");
        	String color = calculateTableBorderColor(tCell.getBrcTop());
    		if(color != null) {
        		sb.append("border-top-color:" + color + ";");
    		}
    	}
    	if (tCell.getBrcBottom().getLineWidth() != 0)
    	{
    		sb.append("border-bottom-width:" + tCell.getBrcBottom().getLineWidth() + "pt;border-bottom-style:solid;");
        	String color = calculateTableBorderColor(tCell.getBrcBottom());
    		if(color != null) {
        		sb.append("border-bottom-color:" + color + ";");    			
    		}
    	}
    	if (tCell.getBrcLeft().getLineWidth() != 0)
    	{
    		sb.append("border-left-width:" + tCell.getBrcLeft().getLineWidth() + "pt;border-left-style:solid;");
        	String color = calculateTableBorderColor(tCell.getBrcLeft());
    		if(color != null) {
        		sb.append("border-left-color:" + color + ";");
    		}
    	}
    	if (tCell.getBrcRight().getLineWidth() != 0)
    	{
    		sb.append("border-right-width:" + tCell.getBrcRight().getLineWidth() + "pt;border-right-style:solid;");
        	String color = calculateTableBorderColor(tCell.getBrcRight());
    		if(color != null) {
        		sb.append("border-right-color:" + color + ";");
    		}
    	}
    	if(null != tCell.getParagraph(0).getShading()) {
    		String backGroundColor = calculateTableShadingColor(tCell.getParagraph(0).getShading());
    		if(backGroundColor != null) {
				sb.append("background-color:"+backGroundColor);
			}
    	}
    	String style = getStyle(elem);
    	// The new declarations are appended after the element's existing style with a ';'
    	// separator, so earlier style is kept.
    	style = style + ";" + sb.toString();
    	elem.setStyle(style);
    }
}
