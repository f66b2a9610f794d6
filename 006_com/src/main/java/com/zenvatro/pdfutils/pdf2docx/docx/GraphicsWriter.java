/*
 * Turns a page's pictures, vector paths and annotations into VML group shapes and attaches each
 * one to its own new run in a given paragraph. writeGraphics is the entry point. It clears the
 * page's is_first_textblock flag so this drawing happens once per page, then emits images, both
 * graphics lists and highlight, underline or strikeout annotations, in that order. Every builder
 * assembles a CTGroup and hands it to __save_shape_to_run, which re-parses the group as a
 * CTPicture inside the run. Picture and annotation shapes are absolutely positioned in points
 * relative to the page, so the paragraph they sit in does not affect where they appear.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTGroup;
import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTShape;
import com.microsoft.schemas.vml.CTShapetype;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.STStrokeJoinStyle;
import com.microsoft.schemas.vml.STTrueFalse;
import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;
import com.zenvatro.pdfutils.pdf2docx.graphics.PathsUtil;

import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.util.List;
import java.util.UUID;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.w3c.dom.Node;

public class GraphicsWriter extends BaseWriter
{

	public GraphicsWriter(PageObject pageobj)
	{
		super(pageobj);
	}
	
	/**
	 * The flag is cleared before any drawing, so later calls for the same page do nothing until
	 * save() sets it back to true. Drawing goes through a fresh writer that shares the same
	 * pageobj.
	 */
	public void writeGraphics(XWPFDocument docx, XWPFParagraph para)
	{
		//Write pictures, graphics and annotations once per page
		if (pageobj.is_first_textblock)
		{
			pageobj.is_first_textblock = false;
			// When the debug switch disables graphics, the flag is still cleared, so the page gets
			// no pictures, graphics or annotations at all.
			if (JavaC.debug.isDisableGraphics()==false)
			{
				GraphicsWriter gw = new GraphicsWriter(pageobj);
				gw.WritePictures(docx, para);
				gw.WriteGraphics(docx, para, pageobj.graphicss);
				gw.WriteGraphics(docx, para, pageobj.graphicss_re_small);
				gw.WriteAnnot(docx, para);
			}
		}
	}	
	
	/**
	 * Each image's x, y, width and height pass unchanged into a rectangle, and __add_picture uses
	 * them as point offsets and sizes on the page.
	 */
	private void WritePictures(XWPFDocument docx, XWPFParagraph para)
	{
		for(PageObject.Image image : pageobj.images) 
		{
			System.out.println("write image: " + image.filename + ", " + image.x + ", " + image.y + 
					", " + image.width + ", " + image.height);
			Rectangle2D.Float rect = new Rectangle2D.Float(image.x, image.y, image.width, image.height);
			__add_picture(docx, para, rect, image.filename);
		}		
	}

	/**
	 * PathsUtil turns each Graphics' paths into a shapetype id, coordsize, CSS-like style and VML
	 * path. An entry with an empty coordsize, path or style is skipped with a warning, and the id
	 * is not checked.
	 */
	private void WriteGraphics(XWPFDocument docx, XWPFParagraph para, List<PageObject.Graphics> graphicss)
	{			
		for(PageObject.Graphics g : graphicss) 
		{
			System.out.println("**********write graphics: ");
			g.dump("", "xx");
			
			//shape
			PathsUtil pu = new PathsUtil();
			pu.init(g.paths);
			
			String id = pu.GetID();
			String coordsize = pu.GetCoordsize();
			String style = pu.GetStyle();
			String path2 = pu.GetPath2();
			
			System.out.println("id: " + id + ", coordsize: " + coordsize);
			System.out.println("style: " + style);
			System.out.println("path2: " + path2);
			
			if(coordsize.equals("") || path2.equals("") || style.equals(""))
			{
				System.out.println("WARNING, graphics maybe error, coordsize: " + coordsize + ", path2: " + path2 + ", style: " + style);
				continue;		
			}
			
			CTGroup ctGroup = CTGroup.Factory.newInstance();
			
			CTShapetype ctShapeType = ctGroup.addNewShapetype();
			
			ctShapeType.setId(id);
			ctShapeType.setCoordsize(coordsize);
			ctShapeType.setSpt(12);
			ctShapeType.setPath2(path2);
	
			CTStroke ctStroke = ctShapeType.addNewStroke();
			ctStroke.setJoinstyle(STStrokeJoinStyle.MITER);
	
			CTShape ctShape = ctGroup.addNewShape();
	
			// The shape names the shapetype by the same id, so the path defined on the shapetype
			// is drawn with this shape's position and size.
			ctShape.setType(id);
			ctShape.setStyle(style);
			// The stroke is always black at 1pt, whatever colour the source paths had.
			ctShape.setStrokecolor("#000000");
			ctShape.setStrokeweight("1pt");
			
			// add run to paragraph
			XWPFRun run = para.createRun();
	
			__save_shape_to_run(ctGroup, run);
		}		
	}

	//save group shape to run
	private void __save_shape_to_run(CTGroup ctGroup, XWPFRun run)
	{
		// Parsing the group's DOM node as a CTPicture places the VML under a pict element of the
		// run. Any exception is swallowed, which leaves the already-created run in the paragraph
		// with no content.
		try
		{
			Node ctGroupNode = ctGroup.getDomNode();
			
			CTPicture ctPicture = CTPicture.Factory.parse(ctGroupNode);

			CTR cTR = run.getCTR();
			CTPicture pict = cTR.addNewPict();
			pict.set(ctPicture);
		} catch (Exception e)
		{
			return;
		}
	}

	/**
	 * The coordinate space is 100 units per point, truncated to int. For a 50.5 x 12 rect, w=5050
	 * and h=1200, and the path becomes the closed outline "m 0,0 l 0,0,5050,0 l 5050,0,5050,1200 l
	 * 5050,1200,0,1200 l 0,1200,0,0e x".
	 */
	private void __add_filled_rectangle(XWPFParagraph para, Rectangle2D.Float rect, int _rgbcolor)
	{
		CTGroup ctGroup = CTGroup.Factory.newInstance();
		
		// A random 8-character id links this group's shapetype and shape and is very unlikely to
		// clash with another group on the page.
		String id = UUID.randomUUID().toString().substring(0, 8);
		
		int w = (int)(rect.width * 100);
		int h = (int)(rect.height * 100);
		String path2 = String.format("m 0,0 l 0,0,%d,0 l %d,0,%d,%d l %d,%d,0,%d l 0,%d,0,0e x", w, w, w, h, w, h, h, h);
		CTShapetype ctShapeType = ctGroup.addNewShapetype();

		ctShapeType.setId(id);
		ctShapeType.setCoordsize(String.format("%d,%d", w, h));
		ctShapeType.setSpt(12);
		ctShapeType.setPath2(path2);

		CTStroke ctStroke = ctShapeType.addNewStroke();
		ctStroke.setJoinstyle(STStrokeJoinStyle.MITER);

		// The negative z-index puts the filled box behind the text, so a highlight does not hide
		// the words it covers.
		String style = String.format("position:absolute;left:0;text-align:left;margin-left:%.2fpt;margin-top:%.2fpt;width:%.2fpt;height:%.2fpt;z-index:-251657904;mso-position-horizontal-relative:page;mso-position-vertical-relative:page", 
						rect.getX(), rect.getY(), rect.width, rect.height);
		
		CTShape ctShape = ctGroup.addNewShape();
		
		ctShape.setType(id);
		ctShape.setStyle(style);
		// Only the fill is drawn, with no outline.
		ctShape.setStroked(STTrueFalse.F);
		
		CTFill ctFill = ctShape.addNewFill();
		
		// Masking keeps only the low 24 bits, so alpha or sign bits never reach the colour; for
		// example, 0xFFFFFF00 becomes "#FFFF00".
		String rgbcolor = String.format("#%06X", (0xFFFFFF & _rgbcolor));
		ctFill.setColor(rgbcolor);

		// add run to paragraph
		XWPFRun run = para.createRun();

		__save_shape_to_run(ctGroup, run);
	}
	
	/**
	 * The line's box is 2.68pt high. For an underline it sits at the bottom of the rect, and for a
	 * strikeout it is centred vertically. For y=100 and height=12, the underline top is 109.32 and
	 * the strikeout top is 100+6-1.34=104.66.
	 */
	private void __add_line(XWPFParagraph para, Rectangle2D.Float rect, int _rgbcolor, boolean strikeout)
	{
		CTGroup ctGroup = CTGroup.Factory.newInstance();
		
		String id = UUID.randomUUID().toString().substring(0, 8);
		
		float line_top;
		float line_height = 2.68f;
		if (strikeout == false)
			line_top = rect.y + rect.height - line_height;
		else 
			line_top = rect.y+ rect.height/2 - line_height/2;
		
		int w = (int)(rect.width * 100);
		int h = (int)(line_height * 100);
		// The path runs only along the top edge of the coordinate box, from 0 to w, so the visible
		// stroke lies at line_top.
		String path2 = String.format("m 0,0 l 0,0,%d,0e", w);
		
		CTShapetype ctShapeType = ctGroup.addNewShapetype();

		ctShapeType.setId(id);
		ctShapeType.setCoordsize(String.format("%d,%d", w, h));
		ctShapeType.setSpt(12);
		ctShapeType.setPath2(path2);
		
		CTStroke ctStroke = ctShapeType.addNewStroke();
		ctStroke.setJoinstyle(STStrokeJoinStyle.MITER);
		
		// The positive z-index draws the line above the text, unlike the highlight and picture
		// shapes.
		String style = String.format("position:absolute;left:0;text-align:left;margin-left:%.2fpt;margin-top:%.2fpt;width:%.2fpt;height:%.2fpt;z-index:116;mso-position-horizontal-relative:page;mso-position-vertical-relative:page", 
				rect.getX(), line_top, rect.width, line_height);
		
		CTShape ctShape = ctGroup.addNewShape();
		
		ctShape.setType(id);
		ctShape.setStyle(style);
		
		String rgbcolor = String.format("#%06X", (0xFFFFFF & _rgbcolor));
		ctShape.setStrokecolor(rgbcolor);
		ctShape.setStrokeweight("1pt");
		
		CTFill ctFill = ctShape.addNewFill();
		// A zero-opacity fill leaves only the coloured 1pt stroke visible.
		ctFill.setOpacity("0");
		

		// add run to paragraph
		XWPFRun run = para.createRun();

		__save_shape_to_run(ctGroup, run);
	}
	
	/**
	 * The file is always registered as PNG picture data. If opening or adding it throws, the image
	 * is skipped and no run is created.
	 */
	private void __add_picture(XWPFDocument docx, XWPFParagraph para, Rectangle2D.Float rect, String filename)
	{
		String imagedataID;
		try
		{
			
			FileInputStream is = new FileInputStream(filename);
		
			imagedataID = docx.addPictureData(is, XWPFDocument.PICTURE_TYPE_PNG);
			is.close();
		} catch (Exception e)
		{
			return;
		}

		// No shapetype is needed here; the shape carries only its style and image data that points
		// at the relationship id returned by addPictureData.
		CTGroup ctGroup = CTGroup.Factory.newInstance();
		CTShape ctShape = ctGroup.addNewShape();

		// The negative z-index places the picture behind the page text.
		String style = String.format(
				"position:absolute;margin-left:%.2fpt;margin-top:%.2fpt;width:%.2fpt;height:%.2fpt;z-index:-251658192;mso-position-horizontal-relative:page;mso-position-vertical-relative:page", 
				rect.x, rect.y, rect.width, rect.height);
		
		ctShape.setStyle(style);
		
		CTImageData ctImage = ctShape.addNewImagedata();
		ctImage.setId2(imagedataID);
		
		// add run to paragraph
		XWPFRun run = para.createRun();

		__save_shape_to_run(ctGroup, run);
	}
	
	/**
	 * Only highlight, underline and strikeout annotations produce shapes, and every other
	 * annotation type is ignored.
	 */
	private void WriteAnnot(XWPFDocument docx, XWPFParagraph para)
	{
		//Write annotations
	    for(PageObject.PDFAnnot annot : pageobj.annots) 
	    {
	    	if(PageObject.PDFAnnotType.PDFANNOTTYPE_HIGHLIGHT == annot.type)
	    	{
	    		System.out.println("draw grephics annot: " + annot);
	    		__add_filled_rectangle(para, annot.rect, annot.rgbcolor);	    			    		
    		}
	    	else if(PageObject.PDFAnnotType.PDFANNOTTYPE_UNDERLINE == annot.type)
	    	{
	    		__add_line(para, annot.rect, annot.rgbcolor, false);	    			    		
	    	}
	    	else if (PageObject.PDFAnnotType.PDFANNOTTYPE_STRIKEOUT == annot.type)
	    	{
	    		__add_line(para, annot.rect, annot.rgbcolor, true);	    			    		
	    	}
	    }
	}
}
