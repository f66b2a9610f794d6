/*
 * Converts a Word table into an HTML table, with column spans worked out so that rows with
 * differently split cells still line up. Each row's cell widths are collected in
 * TableColspanMetaData. If the rows share one total width, the widths are reduced to span counts,
 * stored in params under TABLE_META_DATA, and given an equal-width colgroup. Duplicate borders
 * between neighbouring rows and cells are then removed, and each row is dispatched with its index
 * in ROW_NUMBER. Both keys are saved on entry and restored on exit, so a table nested in a cell
 * leaves the enclosing table's values intact.
 */
package net.fenlanix.v2003.word.reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.TableAdapter;
import net.fenlanix.v2003.word.adapter.TableRowAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.col;
import org.apache.ecs.xhtml.colgroup;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.hwpf.usermodel.TableCell;
import org.apache.poi.hwpf.usermodel.TableRow;

public class TableReader extends AbstractReader {

    public void read(TableAdapter rAdapater,Element activeElem, HashMap params, Dispatcher dispatcher) {
        Object outerMeta = params.get("TABLE_META_DATA");
        Object outerRow = params.get("ROW_NUMBER");
        // With the outer table's spans removed, a nested table whose spans cannot be computed
        // leaves the key unset. Its rows then get no colspan, rather than the outer table's
        // arrays.
        params.remove("TABLE_META_DATA");
		Table table = rAdapater.getTable();
		table tbl = (table)activeElem;
		tbl.setCellPadding(0);
		tbl.setCellSpacing(0);
		
		TableColspanMetaData tmd = new TableColspanMetaData();
		if(table.numRows()==0){ if(outerMeta != null) params.put("TABLE_META_DATA",outerMeta); return; }
		for (int count=0;count<table.numRows();count++)
		{
			TableRow tr = table.getRow(count);
			int cols[] = new int[tr.numCells()];
			for(int x=0; x<tr.numCells();x++) {
			TableCell tCell = tr.getCell(x);
			cols[x] = tCell.getWidth();
			}
			// addRow refuses a row whose total width differs from the first row's. The loop then
			// stops and the table is marked invalid, so no span data or colgroup is produced.
			if(!tmd.addRow(cols)) break;
		}
//把第一行一个一个的宽度然后加起来。
		if(table.numRows() > 0) {
			TableRow tr = table.getRow(0);
			int w=0;
			for(int x=0; x<tr.numCells();x++) {
				TableCell tCell = tr.getCell(x);
				// Each width is divided by 20 with integer division, so remainders are dropped:
				// two cells of 1450 give 72 + 72 = 144, not 145.
				w += (tCell.getWidth() / 20);
			}
			tbl.setWidth(w + "pt;");
		}
		
		if(!tmd.isInvalidated()) {
			// Example: rows with widths [1440, 2880] and [2160, 2160] have row divisors 1440 and
			// 2160. Their overall divisor is 720, so they become spans [2, 4] and [3, 3], six
			// columns each.
			List<int[]> colspans = tmd.normalize();
			if(colspans != null) {
				params.put("TABLE_META_DATA",colspans);
				colgroup cg = new colgroup();
				tbl.addElement(cg);
				int[] first = colspans.get(0);
				int tot =  tmd.getLength(first);
				// There is one equal col per unit of the first row's span total, so six units give
				// six cols of about 16.67% each.
				float size = 100f / tot;
				for(int count = 0; count < tot; count++) {
					col col = new col();
					col.setWidth(size + "%");
					cg.addElement(col);
				}
				} else {
					debugFailedNormalize(table);
				}
			} 

        
//处理表中的border
        if(table.numRows() > 1) {
                // Borders are merged before any row is dispatched, because the cell readers use
                // the zeroed widths when they write CSS.
                mergeBorders(table);
        
                } else if(table.numRows() == 1) {
                	
                	mergeCellBorders(table.getRow(0));
                }

		for (int count=0;count<table.numRows();count++)
		{
			TableRow para = table.getRow(count);
			// TableRowReader reads this to pick the row's span array. It is removed, or reset to an
			// enclosing table's value, once all rows are written.
			params.put("ROW_NUMBER",new Integer(count));
			TableRowAdapter tableRowAdapter = new TableRowAdapter(para,rAdapater.getTblLevel());
			{
			tr tr1 = new tr();
			tbl.addElementToRegistry(tr1);
			dispatcher.setCurrentElement(tr1);
			tableRowAdapter.accept(dispatcher, params);
		}
        }

		
   
		params.remove("ROW_NUMBER");
		if(outerRow != null) params.put("ROW_NUMBER",outerRow);
		if(outerMeta != null) params.put("TABLE_META_DATA",outerMeta);
		
    }

    /**
     * merge borders of adjacent rows and cells and set merged flag
     */
    private void mergeBorders(Table table){
    	
        // Each adjacent pair of rows is merged, then the cells within the lower row. The first
        // row's cells are merged only when rowNumber is 0, so each row's cells are handled once.
        for (int rowNumber = 0; rowNumber < table.numRows()-1 ; rowNumber++) {
        	TableRow row1 = table.getRow(rowNumber);            
            TableRow row2 = table.getRow(rowNumber + 1);
            
            mergeRowBorders(row1, row2);
            if(rowNumber == 0)
            	mergeCellBorders(row1);
            mergeCellBorders(row2);
        }
    }
    
    /**
     * When a cell has a positive left border, the right border of the cell before it is set to
     * zero, so the shared edge is drawn once, by the right-hand cell. A row with fewer than two
     * cells has no shared edge.
     */
    private void mergeCellBorders(TableRow row) {
    	
    	if(row.numCells() < 2)
    		return;
        for (int cellNumber = 0; cellNumber < row.numCells()-1 ; cellNumber++) {
        	TableCell cell1 = row.getCell(cellNumber);
        	TableCell cell2 = row.getCell(cellNumber +1);
        	
        	if(cell2.getBrcLeft() == null )
        		continue;
        	
        	if(cell2.getBrcLeft().getLineWidth() > 0) {
        	
        		cell1.getBrcRight().setLineWidth(0);   
        	}
        	
        	
        }
    	
    
    }
    
    /**
     * If the upper row's bottom border has a positive width, every cell in the lower row gets a
     * top border width of zero. A null bottom border leaves the lower row unchanged.
     */
    private void mergeRowBorders(TableRow row1 , TableRow row2) {
		//FIXME assut that if bottom is equal 0, there is no border at all, is it true?
    	if(row1.getBottomBorder() == null )
    		return;
		if(row1.getBottomBorder().getLineWidth() > 0) {
    		 for (int cellNumber = 0; cellNumber < row2.numCells() ; cellNumber++) {
    			 TableCell cell = row2.getCell(cellNumber);
    			 cell.getBrcTop().setLineWidth(0);    			
    		 }
    	}
    }
    
    private void debugFailedNormalize(Table table) {
    	System.out.println("failed for table with text \n\n");
    	System.out.println(table.text() + "\n\n");
    }
    
    /**
     * Collects each row's cell widths and turns them into integer column spans. Rows are accepted
     * only while their total width matches the first row's. Once a row differs, the object is
     * invalid and holds only the rows before it.
     */
    class TableColspanMetaData
    {
		List<int[]> rows = new ArrayList<int[]>();
		private int thisWidth = 0;
		private boolean invalidate = false;
		private final static int STATIC_COLSPAN_MAX = 25;
		
		private boolean isInvalidated()
    	{
    		return invalidate;
    	}
		
		// need to ensure that this remains constant across rows
    	public boolean addRow(int[] i)
    	{
    		// A total of zero counts as unset, so if the first row's widths are all zero, the next
    		// row sets the reference width.
    		if(thisWidth == 0){
        		thisWidth = getLength(i);
        		rows.add(i);
        		return true;
    		}
    		else if(thisWidth != getLength(i)) {
    			invalidate = true;
    			return false;
    		}
    		else
    		{
    			rows.add(i);
    			return true;
    		}
    	}
    	/**
    	 * Combines the per-row divisors into one. A row with a zero width, or with a single cell,
    	 * reports -1. greatestCommonDivisorFor2 returns 1 whenever its final divisor is not
    	 * positive, so such a row forces an overall divisor of 1: for example, (-1, 720) gives 1.
    	 */
    	private int getGCD()
    	{
    		int[] temp = new int[rows.size()];
    		int pos = 0;
    		for (int[] colData : rows)
    		{
    			int gcd= getGCD(colData);
    			temp[pos++] = gcd;
    		}
    		if(temp.length == 1) 
    			return temp[0] > 0 ? temp[0] : 1;
    		else
    			return getGCD(temp);
    	}
    	public List<int[]> normalize()
    	{
    		int gcd = getGCD();
    		List<int[]> ret = new ArrayList<int[]>();
    		for (int[] colData : rows)
    		{
    			int _data[] = new int[colData.length];
    			int count = 0;
    			for(int col : colData)
    			{
    				int colSpan = col/gcd;
    				// If the divisor gives any span above 20, the per-row results are dropped and
    				// redo builds a fixed 25-unit grid instead.
    				if(colSpan > 20 ) {
    					return redo();
    				}
    				_data[count++] = colSpan;
    			}
    			ret.add(_data);
    		}
    		return sanityCheck(ret);
    	}
    	/**
    	 * Each cell except the last gets 25 × width / total width, truncated, and the last cell
    	 * takes what is left, so every row sums to exactly 25. Example: with a total of 4320,
    	 * widths [1000, 3320] give 25000 / 4320 = 5 and 25 − 5 = 20. No sanityCheck is needed, as
    	 * the totals already agree.
    	 */
    	private List<int[]> redo()
    	{
    		List<int[]> ret = new ArrayList<int[]>();
    		for (int[] colData : rows)
    		{
    			int _data[] = new int[colData.length];
    			int count = 0;
    			for(int col : colData)
    			{
    				if(count == colData.length - 1 ) {
    					int existingColspans = getLength(_data);
    					int colSpan = STATIC_COLSPAN_MAX  - existingColspans;
    					_data[count++] = colSpan;
    					
    				} else {
	    				int colSpan = (STATIC_COLSPAN_MAX * col)/thisWidth;
	    				_data[count++] = colSpan;
    				}
    			}
    			ret.add(_data);
    		}
    		return ret;
    	}
    	
    	/**
    	 * Returns null for an empty list, or when any row's span total differs from the first
    	 * row's. A lone row is returned unchecked.
    	 */
    	private List<int[]> sanityCheck(List<int[]> ret)
    	{
    		if(ret.size() == 0 )
    		{
    			System.out.println("ret.size is 0");
    			return null;
    		}
			int first = getLength(ret.get(0));
    		if(ret.size() == 1)
    			return ret;
    		for(int count=1; count<ret.size(); count++)
    		{
    			int _size = getLength(ret.get(count));
    			if(first !=_size)
    			{
    				System.out.println("different cospans " + first + " , " + _size);
    				return null;
    			}
    		}
			return ret;
    	}
    	private int getLength(int[] in)
    	{
    		int sum = 0;
    		for(int i : in)
    			sum += i;
    		return sum;
    	}
    	/**
    	 * Finds the divisor by repeated remainder, and reports a non-positive final divisor as 1.
    	 */
    	private int greatestCommonDivisorFor2(int m, int n)
    	{
    		   while ((m % n) != 0)
    		   {
    		      int x = n;
    		      int y = m % n;
    		      m = x;
    		      n = y;
    		   }
    		   return n > 0 ? n : 1;
    		}
    	private int getGCD(int[] in)
    	{
    		for(int i :in)
    		{
    			if(i==0)
    				return -1;
    		}
    		if(in.length==1)
    			return -1;
    		else if(in.length==2)
    			return greatestCommonDivisorFor2(in[0],in[1]);
    		else
    		{
    			int gcd = greatestCommonDivisorFor2(in[0],in[1]);
    			for(int y=2;y<in.length;y++)
    			{
    				gcd = greatestCommonDivisorFor2(gcd,in[y]);
    			}
    			return gcd;
    		}
    	}

    }

}
