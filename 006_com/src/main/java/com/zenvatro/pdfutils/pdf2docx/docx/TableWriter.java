/*
 * Converts one tabula-detected table on a PDF page into a fixed-layout Word table, and writes each
 * cell's text as positioned paragraphs. _WriteTable first writes blank space from
 * pageobj.last_line_y down to the table top. It then sets borders, zero margins, indent, column
 * widths and row heights from the tabula geometry, with points multiplied by 20 to give twips.
 * Each cell gets a fill from a matching large rectangle, then either its page words, regrouped
 * into lines, or tabula's plain text. pageobj.last_line_y is shared state: reset to each cell's
 * top, advanced per line, and set to the table bottom at the end.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.awt.geom.Rectangle2D;
import java.math.BigInteger;
import java.util.List;

import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShortHexNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblLayoutType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblLayoutType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

import technology.tabula.RectangularTextContainer;
import technology.tabula.Table;

/**
 * Table counterpart of the text writer; it relies on BaseWriter for pageobj, WriteWord, WriteBlank
 * and TableCellCreateParagraph.
 */
public class TableWriter extends BaseWriter {
	public TableWriter(PageObject pageobj) {
		super(pageobj);
	}

	/**
	 * Entry point: picks the idx_table-th tabula table of the page and writes it. The result is
	 * always true, because _WriteTable has no other return.
	 */
	public boolean WriteTable(XWPFDocument docx, int idx_table) {
		Table tabula = pageobj.tables.get(idx_table);
		return _WriteTable(docx, tabula);
	}

	/**
	 * Formats one paragraph inside a cell so that it reproduces one PDF line's height and left
	 * offset, then appends its words; returns the number of words written.
	 */
	private int _WriteLine(Rectangle2D.Float rectCell,
			XWPFTableCell cell, 
			XWPFParagraph para, 
			PageObject.Block.Line line, float space_before, float line_descent, int debug_i, int debug_j, int debug_k) {
		// Offset from the cell's left edge, not the page margin; it becomes the paragraph's left
		// indent at 20 twips per point, e.g. 3.5 pt → 70.
		float fix_x = line.x1 - rectCell.x;
		// Any gap above the line that was not written as a blank, plus the line's descent, is
		// folded into its exact height, so the next line starts where the PDF had it.
		float fix_height = line.y2 - line.y1 + space_before + line_descent;

		System.out.println("_WriteLine() prepare3 , fix_height: " + fix_height);
		para.setSpacingBefore(0); // 段前距离设置为0
		para.setSpacingAfter(0); // 段后距离设置为0
		// fix_height / 1440 * 240 / 2 reduces to fix_height / 12, e.g. a 24-point line passes 2.0;
		// the EXACT rule is then applied to that value.
		para.setSpacingBetween(fix_height / 1440.0f * 240 / 2); // 段内行间距
		para.setSpacingLineRule(LineSpacingRule.EXACT); // 行间距设置为精确值

		// -------------------------------------------------------------------
		// 下面一项需要通过XWPFParagraph进行设置
		para.setAlignment(ParagraphAlignment.LEFT); // 对齐方式设置为左对齐

		// -------------------------------------------------------------------
		para.setIndentationLeft((int)(fix_x * 20.0f)); // 段落左缩进

		// -------------------------------------------------------------------
		// 下面需要实际写入单词
		for (int i = 0; i < line.words.size(); i++) {
			PageObject.Word word = line.words.get(i);

			// The first word gets no leading gap, because the indent already positions it.
			if (0 == i) {
				WriteWord(para, //
						word, //
						line.string.equals(" "), //
						0.0f);
			} else {
				PageObject.Word prev_word = line.words.get(i - 1);
				// Gap from the previous word's right edge, e.g. prev x=50, width=20, this x=73 → 3
				// points of space before this word.
				float space = word.x - prev_word.x - prev_word.width; // 计算单词间空格距离
				WriteWord(para, //
						word, //
						line.string.equals(" "), //
						space);
			}
		}
		// Counts every word of the line, since none are filtered here.
		return line.words.size();
	}

	/**
	 * Writes a block's lines into one table cell, top to bottom, tracking the vertical position in
	 * pageobj.last_line_y. Does nothing for a null or empty block.
	 */
	private void _WriteBlock2Cell(XWPFDocument docx, 
			PageObject.Block block, 
			Rectangle2D.Float rectCell,
			XWPFTableCell cell, int debug_i, int debug_j) {
		if (null == block || null == block.lines || 0 == block.lines.size()) {
			return;
		}
		// Measuring starts from the cell top, so the first line's gap is its distance below the
		// cell edge.
		pageobj.last_line_y = rectCell.y;

		// Stays true until a blank of nonzero height or the first line paragraph has been written;
		// it is passed to WriteBlank and TableCellCreateParagraph, and every later call gets
		// false.
		boolean use_default = true;
		for (int i = 0; i < block.lines.size(); i++) {
			// --------------------------------
			// prepare1
			PageObject.Block.Line line = block.lines.get(i);
			if (line.words.size() <= 0) {continue;}
			
			// --------------------------------
			// prepare2
			line.calcRect(line.words);
			line.CalcMaxDescent();
			float space_before = line.y1 - pageobj.last_line_y;
			// Gaps of 12 points or more become blank space; smaller ones are folded into the line
			// height. E.g. last_line_y=100, y1=105 gives 5 added to the line; y1=120 gives a
			// 20-point blank.
			if (space_before >= 12) {
				float write_height = WriteBlank(docx, 0, space_before, false, cell, use_default);
				pageobj.last_line_y += write_height;
				space_before = 0;
				System.out.println("WriteBlank(), write_height: " + write_height //
						+ ", new last_line_y: " + pageobj.last_line_y);
				// A blank that wrote (almost) nothing leaves use_default unchanged.
				if (write_height > 0.01) {
					use_default = false;
				}
			}

			// --------------------------------
			// 执行实际渲染word过程
			XWPFParagraph para = TableCellCreateParagraph(cell, use_default);
			use_default = false;
			_WriteLine(rectCell, cell, para, line, space_before, line.max_descent, debug_i, debug_j, i);
			// The next gap is measured from below this line's descenders.
			pageobj.last_line_y = line.y2 + line.max_descent;
			System.out.println("after cell _WriteLine, line.y2: " + line.y2 //
					+ ", line.max_descent: " + line.max_descent //
					+ ", pageobj.last_line_y: " + pageobj.last_line_y);
		}
	}

	/**
	 * Zeroes the cell's left and top margins, groups the cell's words into lines by vertical
	 * overlap, and writes them through _WriteBlock2Cell. A temporary Block built on pageobj holds
	 * the lines; text itself is not used here.
	 */
	private void __writeCellText(XWPFDocument docx, 
			String text, 
			List<PageObject.Word> words, 
			Rectangle2D.Float rectCell,
			XWPFTableCell cell, int debug_i, int debug_j) {
		
		// 设置单元格左边和上边的边距为0
	    CTTc ctTc2 = cell.getCTTc(); 
	    CTTcPr tcPr2;
	    if (ctTc2.isSetTcPr()) { 
	       tcPr2 = ctTc2.getTcPr(); 
	    } else { 
	       tcPr2 = ctTc2.addNewTcPr(); 
	    } 
	    // The margins are set before the empty check, so a cell with no words still gets zero
	    // margins.
	    CTTcMar tcMar2 = tcPr2.addNewTcMar();
	    CTTblWidth left = tcMar2.addNewLeft();
	    CTTblWidth top = tcMar2.addNewTop();
	    left.setW(BigInteger.valueOf(0));
	    left.setType(STTblWidth.DXA); 
	    top.setW(BigInteger.valueOf(0));
	    top.setType(STTblWidth.DXA);
	    
	    if (words.size() == 0) {return;}
	    
	    // Words are taken in list order; a new line starts whenever a word does not overlap the
	    // current line's running bounding rectangle.
	    PageObject.Block block = pageobj.new Block();
	    PageObject.Block.Line line = block.new Line();
	    block.lines.add(line);
	    
	    PageObject.Word word = words.get(0); 
	    {
	    	line.words.add(word);
	    	line.string += word.text;
	    }
	    Rectangle2D.Float rect = new Rectangle2D.Float(word.x, word.y, word.width, word.height);
	    
	    for (int i = 1; i < words.size(); i++) {
	    	word = words.get(i); 
	    	Rectangle2D.Float rect_cur = new Rectangle2D.Float(word.x, word.y, word.width, word.height);
	    	
	    	// 判断此矩形与合并后矩形的高度交集
	        Rectangle2D.Float rect_intersect = new Rectangle2D.Float(0, 0, 0, 0);
	        Rectangle2D.Float.intersect(rect, rect_cur, rect_intersect);
	    	// Only the overlap height is tested, so words far apart horizontally still join. E.g.
	    	// line spans y 100–110: a word at y 105–115 overlaps 5 and joins; one at y 112–122
	    	// gives a negative height and opens a new line.
	    	if (rect_intersect.height > 1.0f) {
	    		line.words.add(word);
	    		line.string += word.text;
	    		// The line rectangle grows to cover the joined word, so later words are compared
	    		// with the whole line.
	    		Rectangle2D.Float.union(rect, rect_cur, rect);
	    	} else {
            	// The new line's bounds start from the word that opened it.
            	rect = rect_cur;

            	line = block.new Line();
            	block.lines.add(line);
            	
        		line.words.add(word);
        		line.string += word.text;
	    	}
	    }
	    
	    _WriteBlock2Cell(docx, block, rectCell, cell, debug_i, debug_j);	    
	}

	/**
	 * Gives the cell a solid fill taken from the first large rectangle graphic that substantially
	 * overlaps it; the cell stays unshaded if none does.
	 */
	private void __cell_fill_color(int i, int j, 
			CTTcPr cellPr, 
			Rectangle2D.Float rect1) {
		for (PageObject.Graphics g: pageobj.graphicss_re_big) {
			PageObject.Graphics.PathSegment path_re = g.paths.get(0);
			
        	// The rectangle is built from the first path segment's pt1 and pt2 as x, y, width,
        	// height.
        	Rectangle2D.Float rect2 = new Rectangle2D.Float(path_re.pt1.x, path_re.pt1.y, path_re.pt2.x, path_re.pt2.y);
        	Rectangle2D.Float rect = new Rectangle2D.Float(0, 0, 0, 0);
        	Rectangle2D.intersect(rect1, rect2, rect);
        	float rect_area = rect.width * rect.height;
        	float rect1_area = rect1.width * rect1.height;
        	float rect2_area = rect2.width * rect2.height;
        	// Both areas must be more than half covered. E.g. cell 100×20=2000, shape 100×22=2200,
        	// overlap 2000 > 1000 and > 1100 → filled; a shape spanning the whole table fails the
        	// second test.
        	if (	rect.width > 1 && rect.height > 1 
        		&&  rect_area > rect1_area * 0.5 && rect_area > rect2_area * 0.5) {
    			CTShd shd = cellPr.addNewShd();
    			shd.setVal(STShd.CLEAR);
    			shd.setColor("auto");
    			shd.setFill(path_re.strNonStrokingColor);
    			// Only the first match is applied, so a cell never receives two shading elements.
    			break;
        	}
		}
	}

	/**
	 * Builds the whole Word table for one tabula table; the rows and columns match tabula's
	 * counts, and every size is in twips.
	 */
	private boolean _WriteTable(XWPFDocument docx, Table tabula) {
		int table_rows = tabula.getRowCount();
        int table_cols = tabula.getColCount();
        
        // --------------------------------------------------------------------
        float fix_x = (tabula.x - pageobj.margin_left_fix) * 20.0f; // 变成左上角为0，0的坐标系
        float table_top  = tabula.getTop();

        float space_before = table_top - pageobj.last_line_y;
        // A negative gap, meaning the table starts above the last written line, is clamped to
        // zero. last_line_y then jumps to the table top regardless of how much the blank wrote.
        WriteBlank(docx, fix_x, space_before > 0 ? space_before : 0, true);
        pageobj.last_line_y = table_top;

        // --------------------------------------------------------------------
        XWPFTable table = docx.createTable(table_rows, table_cols); // 根据提取的数据量来创建对应的word表格,并设置其表格线样式
        
        CTTbl ttbl = table.getCTTbl();
        // --------------------------------------------------------------------
        CTTblPr tblPr = ttbl.getTblPr() == null ? ttbl.addNewTblPr() : ttbl.getTblPr();
        
        // ---------------------------------- tblW -----------------------------------------
        // 表格宽度自动
    	CTTblWidth tblWidth = tblPr.isSetTblW() ? tblPr.getTblW() : tblPr.addNewTblW();
    	// A zero AUTO width lets Word derive the total from the column grid.
    	tblWidth.setW(BigInteger.valueOf(0));
    	tblWidth.setType(STTblWidth.AUTO);
    	
        // ---------------------------------- jc -----------------------------------------
        CTJc jc = tblPr.isSetJc() ? tblPr.getJc() : tblPr.addNewJc();
        jc.setVal(STJc.LEFT); 

        // ---------------------------------- tblInd -----------------------------------------
        CTTblWidth tblInd = tblPr.isSetTblInd() ? tblPr.getTblInd() : tblPr.addNewTblInd();
        // Indent in twips, e.g. a table 36 pt right of the margin gets 720.
        tblInd.setW(BigInteger.valueOf((int)fix_x));
        tblInd.setType(STTblWidth.DXA); 

        // ---------------------------------- tblBorders -----------------------------------------
        CTTblBorders tblBorders = tblPr.isSetTblBorders() ? tblPr.getTblBorders() : tblPr.addNewTblBorders();
        
        // All six border edges are set to single black lines with zero spacing, so every cell is
        // outlined.
        CTBorder board_top = tblBorders.isSetTop() ? tblBorders.getTop() : tblBorders.addNewTop();
        board_top.setVal(STBorder.SINGLE);
        board_top.setSpace(BigInteger.valueOf(0));
        board_top.setColor("000000");

        CTBorder board_left = tblBorders.isSetLeft() ? tblBorders.getLeft() : tblBorders.addNewLeft();
        board_left.setVal(STBorder.SINGLE);
        board_left.setSpace(BigInteger.valueOf(0));
        board_left.setColor("000000");
        
        CTBorder board_bottom = tblBorders.isSetBottom() ? tblBorders.getBottom() : tblBorders.addNewBottom();
        board_bottom.setVal(STBorder.SINGLE);
        board_bottom.setSpace(BigInteger.valueOf(0));
        board_bottom.setColor("000000");

        CTBorder board_right = tblBorders.isSetRight() ? tblBorders.getRight() : tblBorders.addNewRight();
        board_right.setVal(STBorder.SINGLE);
        board_right.setSpace(BigInteger.valueOf(0));
        board_right.setColor("000000");

        CTBorder board_insideh = tblBorders.isSetInsideH() ? tblBorders.getInsideH() : tblBorders.addNewInsideH();
        board_insideh.setVal(STBorder.SINGLE);
        board_insideh.setSpace(BigInteger.valueOf(0));
        board_insideh.setColor("000000");
        
        CTBorder board_insidev = tblBorders.isSetInsideV() ? tblBorders.getInsideV() : tblBorders.addNewInsideV();
        board_insidev.setVal(STBorder.SINGLE);
        board_insidev.setSpace(BigInteger.valueOf(0));
        board_insidev.setColor("000000");

        // ---------------------------------- tblLayout -----------------------------------------
        CTTblLayoutType tblLayout = tblPr.isSetTblLayout() ? tblPr.getTblLayout() : tblPr.addNewTblLayout();
        // Fixed layout makes Word use the grid widths instead of resizing the columns to fit the
        // content.
        tblLayout.setType(STTblLayoutType.FIXED); 
        
        // ---------------------------------- tblCellMar -----------------------------------------
        CTTblCellMar tblCellMar = tblPr.isSetTblCellMar() ? tblPr.getTblCellMar() : tblPr.addNewTblCellMar();
        // Zero default cell margins let the per-line indents measure from the cell edge.
        CTTblWidth width_top = tblCellMar.isSetTop() ? tblCellMar.getTop() : tblCellMar.addNewTop();
        width_top.setW(BigInteger.valueOf(0));
        width_top.setType(STTblWidth.DXA);

        CTTblWidth width_left = tblCellMar.isSetLeft() ? tblCellMar.getLeft() : tblCellMar.addNewLeft();
        width_left.setW(BigInteger.valueOf(0));
        width_left.setType(STTblWidth.DXA);

        CTTblWidth width_bottom = tblCellMar.isSetBottom() ? tblCellMar.getBottom() : tblCellMar.addNewBottom();
        width_bottom.setW(BigInteger.valueOf(0));
        width_bottom.setType(STTblWidth.DXA);

        CTTblWidth width_right = tblCellMar.isSetRight() ? tblCellMar.getRight() : tblCellMar.addNewRight();
        width_right.setW(BigInteger.valueOf(0));
        width_right.setType(STTblWidth.DXA);

        // ---------------------------------- tblLook -----------------------------------------
        CTShortHexNumber tblLook = tblPr.isSetTblLook() ? tblPr.getTblLook() : tblPr.addNewTblLook();
        tblLook.setVal(new byte[]{1,-32});

        // ---------------------------------- 设置table的宽度
        CTTblGrid tblGrid = ttbl.getTblGrid() == null ? ttbl.addNewTblGrid() : ttbl.getTblGrid(); 
        for (int i = 0; i < table_cols; i++) { 
        	CTTblGridCol gridCol = tblGrid.addNewGridCol();
        	// Column widths come from the first row's cells only, converted to twips.
        	double colw = tabula.getCell(0, i).getWidth() * 20.0;
        	gridCol.setW(BigInteger.valueOf((int)colw));
        	System.out.println( String.format("set col width, %d--%.2f", i, colw));
        }
        System.out.println( "");       
        
        // ---------------------------------- 提取的表格数据，遍历后逐行存入word表格中
        for (int i = 0; i < table_rows; i++) {
            XWPFTableRow docxrow = table.getRow(i);
        	
        	// 设置单元格高度
        	int row_height1 = docxrow.getHeight() * 20;
        	// Each row's height comes from its first cell; row_height1 is only logged.
        	int row_height2 = (int)(tabula.getCell(i, 0).getHeight() * 20.0);
        	docxrow.setHeight(row_height2);
        	System.out.println( String.format("set row height, %d--%d/%d", i, row_height1, row_height2));
            
            for (int j = 0; j < table_cols; j++) {            
                RectangularTextContainer cell = tabula.getCell(i, j);
                XWPFTableCell docxcell = table.getRow(i).getCell(j);
                
                // 设置单元格宽度
                CTTc cttc = docxcell.getCTTc();
                // Each cell gets its own width in twips, matching tabula's cell width.
                CTTcPr cellPr = cttc.addNewTcPr();
                CTTblWidth cellWidth = cellPr.addNewTcW();
                cellWidth.setW(BigInteger.valueOf((int)(cell.width * 20.0f)));
                cellWidth.setType(STTblWidth.DXA);

                // --------------------------------------------------------
                String text = cell.getText();
              Rectangle2D.Float rect1 = new Rectangle2D.Float((float)cell.getX(), (float)cell.getY(), (float)cell.getWidth(), (float)cell.getHeight());
              {
            	  __cell_fill_color(i, j, cellPr, rect1); // 设置单元格的填充色
                            	  
                  // A cell whose tabula text is empty gets neither words nor text written; its
                  // fill was already applied.
                  if (!text.equals("")) {
                	  // Prefers positioned page words inside the cell rectangle; tabula's plain
                	  // text is written only when no words are found.
                	  List<PageObject.Word> words = pageobj.findWordsByRect(rect1);
	                  if (words.size() > 0) {
	                	  __writeCellText(docx, text, words, rect1, docxcell, i, j);
	                  } else {
	                	  docxcell.setText(text);	                	  
	                  }
                  }
              }
            }
        }
	// Later content is measured from the table's bottom edge, not from the last text line written
	// in a cell.
	pageobj.last_line_y = tabula.getBottom();
	return true;
	}
}
