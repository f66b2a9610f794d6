/*
 * Walks the paragraphs of a range and writes each into the active element, either as a p handled
 * by ParagraphAdapter or, for the first paragraph of a table, as a table handled by TableAdapter.
 * isReadingTable stays set across consecutive table paragraphs, so the rest of that table's
 * paragraphs are passed over rather than rendered again. The first paragraph outside a table
 * clears the flag.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.ParagraphAdapter;
import net.fenlanix.v2003.word.adapter.RangeAdapter;
import net.fenlanix.v2003.word.adapter.TableAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.p;
import org.apache.ecs.xhtml.table;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableIterator;
import org.apache.poi.hwpf.usermodel.TableRow;

public class RangeReader extends AbstractReader{

	public RangeReader(){
		super();
	}
	
	public void read(RangeAdapter rAdapater, Element activeElem, HashMap params,
					 Dispatcher dispatcher){
		
		Table table;
		
		Range range = rAdapater.getRange();
		
		boolean isInTable = false;
		boolean isReadingTable = false;
		
		int count = 0;
		while( count < range.numParagraphs()){
			
			Integer pages = (Integer)params.get("PAGE_NUM");

			if(pages==null){
				pages = new Integer(0);
			}
			
			Paragraph para = range.getParagraph(count);			
			
			if(para.isInTable()){
				isInTable = true;
			}
			else{
				isInTable = false;
			}
			
			
			if(isInTable){
				//if we are not currently reading a table
				if(!isReadingTable){
					
					isReadingTable = true;
					
					table = getTable(para, range);
					
					if(table!=null){
						// The new table element becomes the dispatcher's current element while
						// TableAdapter fills it.
						TableAdapter tAdapter = new TableAdapter(table, para.getTableLevel());
				
						table table1 = new table();
						activeElem.addElementToRegistry(table1);
						dispatcher.setCurrentElement(table1);
					
						tAdapter.accept(dispatcher, params);
					}
					else{
						// With no table found, the flag is cleared so the next table paragraph
						// tries again.
						isReadingTable = false;
					}
				}
			}
			else{
				isInTable = false;
				isReadingTable = false;
		
				ParagraphAdapter pAdapater = new ParagraphAdapter(para);
				p p1 = new p();
				activeElem.addElementToRegistry(p1);
				dispatcher.setCurrentElement(p1);
				pAdapater.accept(dispatcher, params);
				// The active element is restored so the next element is added beside this p, not
				// inside it.
				dispatcher.setCurrentElement(activeElem);
			}	
			
			count++;
		}
	}
	
	/**
	 * Returns the first table whose start is at or after the paragraph's start and whose end is at
	 * or after its end, but only for top-level paragraphs; otherwise it falls back to the range's
	 * lookup, which may give null.
	 */
	private Table getTable(Paragraph para, Range range){
		
    	TableIterator tr = new TableIterator(range);
    	
    	while(tr.hasNext()){
    		
			  Table table = tr.next();
    		
			if(table.getStartOffset() >= para.getStartOffset()
					&& table.getEndOffset() >= para.getEndOffset()
					&& para.getTableLevel()==1){	
				return table;
			}  			
    	}
    	
    	
    	//if the TableIterator found no match,
    	//fall back to the table the range holds for the paragraph
    	Table tbl = range.getTable(para);
    	
    	if(tbl!=null){
    	  return  tbl;
    	}
    	else{
    		return null;
    	}
	}
	
	 @SuppressWarnings("unused")
	private void debug(org.apache.poi.hwpf.usermodel.Table table){
	    	    	
    	int count = 0;
    	
    	while(count < table.numRows()){
    		System.out.println("reaDEING ROW " + count);
    		TableRow tr = table.getRow(count);
    		int x = 0;
    		while(x < tr.numCells()){
    			TableCell tCell = tr.getCell(x);
    			System.out.println("reaDEING cell " + x);
    			System.out.println(tCell.text());
    			x++;
    		}
    		count++;
    	}
    }	
}
