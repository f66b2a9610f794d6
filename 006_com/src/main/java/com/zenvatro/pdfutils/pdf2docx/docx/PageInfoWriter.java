/*
 * Fills a section properties element from the page's size, margins and line pitch. Each point
 * value is multiplied by 20 to give twentieths of a point (twips), and the cast to long truncates
 * the result. Object2DocxFile calls it once per page after that page's content.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.math.BigInteger;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STDocGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark;

public class PageInfoWriter extends BaseWriter
{

	public PageInfoWriter(PageObject pageobj)
	{
		super(pageobj);
	}

	public void WriteSectpr(CTSectPr ctSectPr)
	{
		// 
		// Section mark
		//    
		CTSectType ctType = ctSectPr.addNewType();
		// A continuous section does not start a new page on its own, so page changes come from the
		// explicit page-break runs.
		ctType.setVal(STSectionMark.CONTINUOUS);

		//
		// Set page size
		//
		CTPageSz ctPageSz = ctSectPr.addNewPgSz();
		// For example, a 595.3 x 841.9pt page becomes 11906 x 16838 twips.
		ctPageSz.setW(BigInteger.valueOf((long) (20.0F * pageobj.page_width)));
		ctPageSz.setH(BigInteger.valueOf((long) (20.0F * pageobj.page_height)));

		// 
		// Set margins of page
		//
		CTPageMar ctPageMar = ctSectPr.addNewPgMar();
		ctPageMar.setTop(BigInteger.valueOf((long) (20.0F * pageobj.margin_top_fix)));
		ctPageMar.setRight(BigInteger.valueOf((long) (20.0F * pageobj.margin_right_fix)));
		ctPageMar.setBottom(BigInteger.valueOf((long) (20.0F * pageobj.margin_bottom_fix)));
		ctPageMar.setLeft(BigInteger.valueOf((long) (20.0F * pageobj.margin_left_fix)));
		// Zero header, footer and gutter leave the four margins as the only offsets for body
		// content.
		ctPageMar.setHeader(BigInteger.valueOf(0));
		ctPageMar.setFooter(BigInteger.valueOf(0));
		ctPageMar.setGutter(BigInteger.valueOf(0));

		CTDocGrid ctDocGrid = ctSectPr.addNewDocGrid();
		// The LINES grid snaps text lines to line_pitch; the default 15.60 gives 312 twips.
		ctDocGrid.setType(STDocGrid.LINES);
		ctDocGrid.setLinePitch(BigInteger.valueOf((long) (pageobj.line_pitch * 20)));
		
		System.out.println("write page property: ");
		System.out.println("margin_left_fix: " 	+ pageobj.margin_left_fix + "/" + 20.0F*pageobj.margin_left_fix);		
		System.out.println("margin_top_fix: "  	+ pageobj.margin_top_fix + "/" + 20.0F*pageobj.margin_top_fix);
		System.out.println("margin_right_fix: " 	+ pageobj.margin_right_fix  + "/" + 20.0F*pageobj.margin_right_fix);
		System.out.println("margin_bottom_fix: " 	+ pageobj.margin_bottom_fix  + "/" + 20.0F*pageobj.margin_bottom_fix);
		System.out.println("media Width: " + pageobj.page_width + "/" + 20.0F*pageobj.page_width + ", height: " + pageobj.page_height + "/" + 20.0F*pageobj.page_height);
		
		System.out.println("");	
	}
}
