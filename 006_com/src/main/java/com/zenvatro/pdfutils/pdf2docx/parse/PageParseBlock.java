/*
 * Groups one page's text into blocks of lines by overriding the paragraph and string callbacks of
 * the PDFBox text stripper. parse runs the stripper over a single page and throws its text output
 * away; writeString adds each string with its glyph positions as a line of the current block, and
 * writeParagraphEnd joins vertically overlapping lines and stores the block in pageobj.blocks. The
 * pageobj and curblock fields carry state between these callbacks, so pageobj must be set before
 * writeText runs.
 */
package com.zenvatro.pdfutils.pdf2docx.parse;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

public class PageParseBlock extends PDFTextStripper {

	private PageObject pageobj = null;
	private PageObject.Block curblock = null;
	/**
	 * Counts writeString calls; only used in debug output.
	 */
	private int nTotalString = 0;
	
	public PageParseBlock() throws IOException {
	}

	protected void startArticle(boolean isLTR) throws IOException
	{
	    super.startArticle( isLTR );
	}
	protected void endArticle() throws IOException
	{
	    super.endArticle();
	}
	
	protected void writeParagraphStart() throws IOException
	{
		if (JavaC.debug.getDebugLevel()>=1000)
			System.out.println("parse at writeParagraphStart()-------------->>>>>>");
		
		// Each paragraph gets its own block, which writeString fills until writeParagraphEnd.
		curblock = pageobj.new Block();
		super.writeParagraphStart();
	}
	
	private int debugID = 0;
	
	protected void writeParagraphEnd() throws IOException
	{
		super.writeParagraphEnd();
		
		// The finished block is rebuilt into a new one: its rect is computed, then its lines are
		// copied across with overlapping lines joined.
		PageObject.Block ended_block = this.curblock;
		//----new block-----------------
		curblock = pageobj.new Block();
		curblock.debugID = debugID++;
		ended_block.calcRect();
		
		for (int i=0; i<ended_block.lines.size(); i++) {
			PageObject.Block.Line line = ended_block.lines.get(i);
			
			if (0==i) {
				curblock.lines.add(line);
			} else {
				PageObject.Block.Line prev_line = ended_block.lines.get(i-1);
				float prev_height = prev_line.y2 - prev_line.y1;
				
				float height = line.y2 - line.y1;
				float intersec_height = prev_line.y2 - line.y1;
				
				// Lines join when the overlap, previous y2 minus current y1, is at least half of
				// both heights: previous 100 to 112 and current 102 to 114 overlap by 10, at least
				// 6 and 6, so they merge; a current line from 110 to 122 overlaps by 2 and starts
				// a new line. The test uses the previous original line, not the merged one.
				if (intersec_height >= prev_height*0.5 && intersec_height>=height*0.5) {
					//----在同一行内，直接和并------
					int c = curblock.lines.size();
					curblock.lines.get(c-1).string += line.string;
					curblock.lines.get(c-1).positions.addAll(line.positions);
				} else {
					//----在不同行，加入到行列表中------
					curblock.lines.add(line);
				}
			}
			
			
			
		}
		
		// Blocks with no lines are not stored; clearing curblock makes the next writeString
		// outside a paragraph start a new block.
		if (curblock.lines.size() > 0)
			pageobj.blocks.add(curblock);
		
		curblock = null;
		
		
		if (JavaC.debug.getDebugLevel()>=1000)
			System.out.println("parse at writeParagraphEnd()----------------<<<<<<");
	}
	
	protected void writeString(String string, List<TextPosition> positions) throws IOException {

		// Text can arrive with no open block, for instance after a paragraph end, so one is
		// created on demand.
		if ( curblock == null ) {
			curblock = pageobj.new Block();
		}
		
		PageObject.Block.Line line = curblock.new Line();
		line.string = string;
		line.positions = positions;
		
		curblock.lines.add(line);
		
		int block_count = pageobj.blocks.size();
		int line_count = curblock.lines.size();
		
		if (JavaC.debug.getDebugLevel()>=1000) {
			System.out.println("parse at writeString("+nTotalString+")("+string.replace("%", "%%")+")[" + String.format("%d,%d", block_count, line_count) + "], array size: "+positions.size());
			
			for(int i=0; i<positions.size(); i++){
				TextPosition pos = positions.get(i);
				
				if (JavaC.debug.getDebugLevel()>=1000) {
					float height = pos.getHeight();
					
					String info0 = "(" + i + ")(" + pos.getUnicode().replace("%", "%%") + ")------";
					String info1 = String.format(
						"x1: %f, y1: %f, x2: %f, y2: %f, height: %f/%f, fontsize: %f/%f"
					,
						pos.getX(),
						pos.getY() - height,
						pos.getEndX(),
						pos.getY(),
						pos.getHeight(),
						height,
						pos.getFontSize(),
						pos.getFontSizeInPt()
					);
					String info2 = String.format(
						"[%f,%f,%f,%f,%f,%f,%f,%f]--%s",
						pos.getFont().getFontDescriptor().getAscent(),
						pos.getFont().getFontDescriptor().getDescent(),
						pos.getFont().getFontDescriptor().getCapHeight(),
						pos.getFont().getFontDescriptor().getFontWeight(),
						pos.getFont().getFontDescriptor().getItalicAngle(),
						pos.getFont().getFontDescriptor().getLeading(),
						pos.getFont().getFontDescriptor().getStemH(),
						pos.getFont().getFontDescriptor().getXHeight(),
						pos.getFont().getName()
					);
					
					System.out.println("                " + info0 + info1 + info2 );
				}
				
				
			}
			
			System.out.print("");
		}
		
		nTotalString++;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean parse(PDDocument document, int page_idx, PageObject pageobj) {
		System.out.println("PageParseBlock.parse("+page_idx+") enter");
		
		pageobj.page_idx = page_idx;
		pageobj.page = document.getPage(page_idx);
		
		try {
			PageParseBlock stripper = new PageParseBlock();
			stripper.document = document;
			stripper.pageobj = pageobj;
			// Without position sorting, text keeps the order PDFBox extracts it in; the stripper's
			// pages are 1-based, hence page_idx + 1.
			stripper.setSortByPosition( false );
			stripper.setStartPage( page_idx + 1);
			stripper.setEndPage( page_idx + 1 );
			// The stripper needs a writer, but this text is never read; results arrive only
			// through the overridden callbacks.
			Writer dummy = new OutputStreamWriter(new ByteArrayOutputStream());
			stripper.writeText(document, dummy);
			
			System.out.println("page block count: " + pageobj.blocks.size());
			System.out.println("PageParseBlock.parse("+page_idx+") success");
			
			return true;
			
		} catch (Exception e) {
			// Blocks stored before the exception stay in pageobj.blocks even though false is
			// returned.
			e.printStackTrace();
		}
		
		System.out.println("PageParseBlock.parse("+page_idx+") failed");
		
		return false;
	}

}
