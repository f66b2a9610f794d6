/*
 * Writes one PageObject into the shared XWPFDocument. save resets per-page fields on pageobj,
 * interleaves text blocks and tables by vertical position, may add a page break, and closes the
 * page with section properties. It is meant to be called once per page in page order with the
 * first/last flags. The writers it creates receive the same pageobj, so save seeds last_line_y,
 * is_first_textblock, line_pitch and the word counter before any of them run.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.zenvatro.pdfutils.pdf2docx.PageObject;

import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

import technology.tabula.Table;

public class Object2DocxFile
{
    	private PageObject pageobj = null;
    	
    	public Object2DocxFile(PageObject pageobj)
    	{
	    		this.pageobj = pageobj;
    	}
    	
    	//write page elements (text blocks and tables) to docx
    	private boolean __write_page_elements(XWPFDocument docx)
    	{
    		// A two-cursor merge keeps the output top to bottom only if both lists are already
    		// sorted by y. With blocks at y1 50 and 300 and a table at y 120, the order is block
    		// 50, table, block 300, and on equal y the text block goes first.
    		int idx_block = 0;
    		int idx_table = 0;
    		
    		int block_count = pageobj.blocks.size();
    		int table_count = pageobj.tables.size();
    		
    		// A page with no text blocks still needs a paragraph to anchor its graphics, so only
    		// that paragraph with the page's graphics is written.
    		if(block_count==0)
    		{
    			XWPFParagraph para = docx.createParagraph();
    			GraphicsWriter gw = new GraphicsWriter(pageobj);
    			gw.writeGraphics(docx, para);
    			return true;
    		}
    			
    		System.out.println("=====================================");
    		
    		while (idx_block<block_count || idx_table<table_count )
			{
				if(idx_block<block_count && idx_table<table_count )
				{
					PageObject.Block block = pageobj.blocks.get(idx_block);
					Table table = pageobj.tables.get(idx_table);
					
					if(block.y1<=table.getY())
					{
						TextWriter tw = new TextWriter(pageobj);
						tw.WriteBlock(docx, idx_block);
						idx_block++;
					}
					else
					{
						TableWriter tw = new TableWriter(pageobj);
						tw.WriteTable(docx, idx_table);
						idx_table++;
					}
				}
				else if(idx_block<block_count )
				{
					TextWriter tw = new TextWriter(pageobj);
					tw.WriteBlock(docx, idx_block);
					idx_block++;
				}
				else if(idx_table<table_count )
				{
					TableWriter tw = new TableWriter(pageobj);
					tw.WriteTable(docx, idx_table);
					idx_table++;
				}				
			}
			System.out.println("=====================================");
			System.out.println("debug, page word count: " + pageobj.words.size() + 
				", debug_total_write_words: " +pageobj.debug_total_write_words);
			System.out.println("");
			
			// The counter is built up by the writers during this page. A mismatch with the page's
			// word count is only reported and does not stop the save.
			if ( pageobj.words.size() != pageobj.debug_total_write_words)
				System.err.println("WARNING: detect word drop?");
			
    		return true;
    	}    	
    	
    	private void __write_page_baseinfo(XWPFDocument docx, boolean bLastpage)
    	{
        // add page 
        CTSectPr ctSectPr;
        
        // A non-last page gets its sectPr inside the pPr of a new paragraph, which ends a section
        // there. The last page uses the body-level sectPr, which governs the document's final
        // section.
        if(bLastpage == false)
        {
            // set paragraph properties
            XWPFParagraph para = docx.createParagraph();
            CTP ctp = para.getCTP();
            CTPPr ppr = ctp.addNewPPr();
            ctSectPr = ppr.addNewSectPr();
        }
        else
        {
            CTBody body = docx.getDocument().getBody();
            ctSectPr = body.addNewSectPr();
        }
        
		PageInfoWriter piw = new PageInfoWriter(pageobj);
		piw.WriteSectpr(ctSectPr);		
    	}
    	
    	public boolean save(XWPFDocument docx, int page_idx, boolean bFirstPage, boolean bLastpage)
		{				
    		System.out.println("=================================================");
    		System.out.println("=================================================");
    		System.out.println("=================================================");
    		
    		System.out.println("pageobj.margin_top_fix: " + pageobj.margin_top_fix);
    		// Line tracking starts at the top margin, so the page-break check below measures from
    		// where content was actually written.
    		pageobj.last_line_y = pageobj.margin_top_fix;
    		pageobj.debug_total_write_words = 0;
    		pageobj.is_first_textblock = true;
    		pageobj.bFirstPage = bFirstPage;
    		pageobj.bLastpage = bLastpage;
    		// The fixed pitch is also written by PageInfoWriter as the document grid, 15.60*20 =
    		// 312 twips.
    		pageobj.line_pitch = 15.60f;
    		
    		__write_page_elements(docx);
    		
    		//add a page break when at least one more line fits below the last written line
    		if(bLastpage==false)
    		{
        		float page_bottom = pageobj.page_height - pageobj.margin_bottom_fix;
        		// For example, with a page height of 842 and a bottom margin of 72, page_bottom is
        		// 770. If last_line_y is 760, the gap of 10 is less than 15.6 and no break is
        		// added.
        		if( page_bottom - pageobj.last_line_y >= pageobj.line_pitch)
        		{
                		XWPFParagraph p = docx.createParagraph();
                		XWPFRun r = p.createRun();
                		r.addBreak(BreakType.PAGE); 
        		}
    		}	
    		
    		// Section properties come after the optional break, so each page's section closes
    		// after all of its content.
    		__write_page_baseinfo(docx, bLastpage);
    		
    		return true;
		}
}
