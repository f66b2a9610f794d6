/*
 * Extracts images and vector path segments from one PDF page by rendering it through PDFBox and
 * intercepting each content-stream operator. parse builds a MyPDFRenderer, which hands the shared
 * PageObject to each PageParseGraphics drawer it creates, and renderImage then drives
 * processOperator once per operator. processOperator lets the base PageDrawer execute the operator
 * first. It then saves images as PNG files and records path segments, converted to top-left page
 * coordinates, into the current Graphics group. Painting, end-path and q/Q operators close that
 * group into pageobj.graphicss, and parse finally drops groups for which has("W") is true.
 */
package com.zenvatro.pdfutils.pdf2docx.parse;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;
import com.zenvatro.pdfutils.utils.ColorUtil;
import com.zenvatro.pdfutils.utils.ImageUtil;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.PageDrawer;
import org.apache.pdfbox.rendering.PageDrawerParameters;
import org.apache.pdfbox.util.Matrix;

public class PageParseGraphics extends org.apache.pdfbox.rendering.PageDrawer 
{
	/**
	 * PDFRenderer constructs its page drawers itself, so this subclass overrides createPageDrawer
	 * to give each new PageParseGraphics the PageObject; setPageObject must be called before
	 * rendering, or drawers receive null.
	 */
	private static class MyPDFRenderer extends PDFRenderer 
	{
		public MyPDFRenderer(PDDocument document) 
		{
			super(document);	
		}
		
		public void setPageObject(PageObject pageobj)
		{
			this.pageobj = pageobj;
		}
		
	    private PageObject pageobj = null;

		@Override
	    protected org.apache.pdfbox.rendering.PageDrawer createPageDrawer(org.apache.pdfbox.rendering.PageDrawerParameters parameters) throws IOException
	    {
	           PageParseGraphics drawer = new PageParseGraphics(parameters);
	           drawer.setPageObject(pageobj);
	           return drawer;
	    }
	}
	
	/**
	 * Shared output for the page: images and finished graphics groups are written to it, and page
	 * geometry is read from it.
	 */
	private PageObject pageobj = null;
	/**
	 * Group currently collecting path segments; null until m, re or __add_cur_graphics creates
	 * one, and replaced after each flush.
	 */
	private PageObject.Graphics curgraphhics = null;
	
    public PageParseGraphics(org.apache.pdfbox.rendering.PageDrawerParameters parameters) throws IOException 
	{		
		super(parameters);
	}
    
    public void setPageObject(PageObject pageobj)
    {
    	this.pageobj = pageobj;
    }

    /**
     * Builds the transform from PDF user space (origin bottom-left, y up) to page space with
     * origin top-left and y down, taking the page rotation and crop box offset into account.
     * Example: rotation 0 and crop box (0,0,612,792) give (x, y) -> (x, 792 - y); the per-case
     * translations keep rotated content in positive coordinates.
     */
    protected AffineTransform __createCurrentPageTransformation()
    {
        PDRectangle cb = pageobj.page.getCropBox();
        AffineTransform pageTransform = new AffineTransform();
        
        switch(pageobj.page.getRotation())
        {
            case 90:
            	pageTransform.translate(cb.getHeight(), 0);
            break;
            
            case 180:
            	pageTransform.translate(cb.getWidth(), cb.getHeight());
            break;
            
            case 270:
            	pageTransform.translate(0, cb.getWidth());
            break;
            
            default:
            break;
        }

        // rotation
        pageTransform.rotate(Math.toRadians(pageobj.page.getRotation()));
        // Concatenated transforms apply last-first to a point: shift by the crop box origin, flip
        // y, move up by the crop height, then rotate.
        pageTransform.translate(0, cb.getHeight());
        pageTransform.scale(1, -1);
        pageTransform.translate(- cb.getLowerLeftX(), -cb.getLowerLeftY()); 
        
        return pageTransform;
    }

    /**
     * Returns the image's bounding box in top-left page space. The raster bounds (0,0,w,h) are
     * first mapped into the unit square, because the CTM places an image by mapping that square
     * onto the page; the CTM and the page transform are then applied. Example: a 100x50 image with
     * CTM [200 0 0 100 72 600] on an unrotated 792-high page yields x 72, y 92, width 200, height
     * 100.
     */
    private Rectangle2D __calculateImagePosition(PDImageXObject pdfImage) throws IOException 
    {
        Matrix ctm =  this.getGraphicsState().getCurrentTransformationMatrix();
        Rectangle2D imageBounds = pdfImage.getImage().getRaster().getBounds();

        // Apply the Matrix stored in the image
        AffineTransform imageTransform = new AffineTransform(ctm.createAffineTransform());

        // Flip
        imageTransform.scale(1.0 / pdfImage.getWidth(), -1.0 / pdfImage.getHeight());
        // Together with the scale, pixel (px, py) becomes (px/w, 1 - py/h), so image rows running
        // top-down land at unit-square y running bottom-up.
        imageTransform.translate(0, -pdfImage.getHeight());

        // Compute positions according to the Page offset
        AffineTransform pageTransform = __createCurrentPageTransformation();        
        pageTransform.concatenate(imageTransform);

        // Apply all matrices to the picture dimensions
        Shape imageShape = pageTransform.createTransformedShape(imageBounds);

        return imageShape.getBounds2D();
    }
    
    /**
     * Ensures a group exists without closing the current one, so consecutive re operators share a
     * group until a painting operator flushes it.
     */
    private void __fix_cur_graphics()
    {
    	if(curgraphhics==null)
    	{
    		curgraphhics = pageobj.new Graphics();
    		curgraphhics.paths_max_x = 0.0f;
    		curgraphhics.paths_max_y = 0.0f;
    		curgraphhics.ID = nGraphicsGroup;
    		nGraphicsGroup++;
    	}
    }
    
    /**
     * A non-empty group is appended to pageobj.graphicss and replaced, while an empty one is kept
     * and reused, so no empty group is stored and no ID is spent on it. This is the only place
     * groups are added to the page.
     */
    private void __add_cur_graphics()
    {
    	if(curgraphhics==null)
    	{
    		curgraphhics = pageobj.new Graphics();
    		curgraphhics.paths_max_x = 0.0f;
    		curgraphhics.paths_max_y = 0.0f;
    		curgraphhics.ID = nGraphicsGroup;
    		nGraphicsGroup++;
    	}
    	else if(curgraphhics.paths.size()>0)
    	{
    		pageobj.graphicss.add(curgraphhics);  
    		curgraphhics = pageobj.new Graphics();
    		curgraphhics.paths_max_x = 0.0f;
    		curgraphhics.paths_max_y = 0.0f;
    		curgraphhics.ID = nGraphicsGroup;
    		nGraphicsGroup++;
    	}
    }
    
    /**
     * Joins operands for the debug trace, each followed by ", ". Two numbers give "1, 2, ", and
     * null or no operands give an empty string.
     */
    private String __args2str(List<COSBase> arguments)
    {
    	if(arguments==null || arguments.size()==0)
    	{
    		return "";
    	}
    	String result = "";
    	for(COSBase arg : arguments)
    	{
    		result += arg + ", ";
    	}
    	return result;
    }
    
    /**
     * Operator ordinal within this drawer, stored in each segment's nTokenID so segments can be
     * traced back to their position in the content stream.
     */
    private int nOperaterCount = 0;
    /**
     * Next group ID; it advances only when a new Graphics object is created.
     */
    private int nGraphicsGroup = 0;
    private int debug_operator_count = 0;
	@Override
    protected void processOperator(Operator operator, List<COSBase> arguments) throws IOException
    {
		Matrix ctm = this.getGraphicsState().getCurrentTransformationMatrix();
        String operation = operator.getName();
        
        PDGraphicsState state = this.getGraphicsState();
        // These strings are read before super.processOperator runs, so the trace shows the colors
        // in force before this operator.
        String strStrokingColor = ColorUtil.colorString(state.getStrokingColor());
        String strNonStrokingColor = ColorUtil.colorString(state.getNonStrokingColor());
        
    	debug_operator_count++;//can insert debug code to implement debug single-step to view graphic's painting.
    	if(JavaC.debug.getDebugLevel()>=10000)
    	{
    		System.out.println(String.format("processOperator@id-%04d\u951b\ufffd%s\u951b\ufffd%s\u951b\u586a: %s, oprands: %s", debug_operator_count, strStrokingColor, strNonStrokingColor, operation, __args2str(arguments)));
    	}

    	// The base drawer runs first so that the graphics state (CTM, colors, q/Q stack,
    	// resources) already reflects this operator when the recording below reads it.
    	super.processOperator(operator, arguments);
        
        /*
         * Clip （剪切,在图形区域使用图片、文字填充后,用剪切去掉多余的部分,使好看)
         * W
         * W *
         * 
         * B (填充并描边，可以把fill color和stroke color一块１m
         * B*
         * b
         * b*
         * 
        Fill Color（填充色)
        f
        F
        f*
        sc
        scn
        FillColor
        cs
        
        Stroke Color（描边色)
        sc
        scn
        StrokeColor
        CS
        */
        
        if (operation.equals("BT") || operation.equals("ET"))
        {
        	//BT: begin text
        	//ET: end text
        	//done in super.processOperator
        }
        // Image invocation operator
        else if (operation.equals("Do")) 
        {
            // Do takes a single name operand, looked up in the current resources; non-image
            // XObjects are not recorded here.
            COSName objectName = (COSName) arguments.get(0);
            PDXObject xobject = getResources().getXObject(objectName);
            if (xobject instanceof PDImageXObject) 
            {            	
                PDImageXObject pdfImage = (PDImageXObject) xobject;                
                BufferedImage decodedImage = pdfImage.getImage();
                
        		BufferedImage outputImage;
        		// For a nonzero page_rotation only the saved pixels are rotated; the bounds below
        		// still come from the unrotated XObject and the page transform.
        		if(0==pageobj.page_rotation)
        		{
        			outputImage = decodedImage;
        		}
        		else
        		{
        			outputImage = ImageUtil.rotateImage1(decodedImage, pageobj.page_rotation);
        		}
                Rectangle2D bounds = __calculateImagePosition(pdfImage);
                
                PageObject.Image image = pageobj.new Image ();
                image.x = (float)bounds.getX();
                image.y = (float)bounds.getY();
                image.width = (float) bounds.getWidth();
                image.height = (float) bounds.getHeight();
                // The name combines page index, a per-drawer picture counter and the truncated
                // bounds. Example: page 3, first image at (72.6, 92.1, 200, 100) gives
                // "3_0--[72,92,200,100].png" in the temp folder.
                String filename = JavaC.initJson.getOpData().getAppTempPath() + java.io.File.separator + pageobj.page_idx +"_" + (picID++) + "--["+(int)image.x+","+(int)image.y+","+(int)image.width+","+(int)image.height+"].png";
                
                // The PNG is encoded in memory, then written in one call. An IOException here
                // propagates out of renderImage and makes parse return false.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();                
                ImageIO.write(outputImage, "PNG", buffer);
                try (OutputStream fd = new FileOutputStream(filename)) {
				fd.write(buffer.toByteArray());				
				fd.flush();
				}
				
				image.image = outputImage;
				image.filename = filename;
				pageobj.images.add(image);
            }
        }        
        else if(operation.equals("m"))
        {
        	//beginning a new subpath
        	if(null==curgraphhics)
        	{
        		// m is the only segment type that creates a group on demand; l, c, W and the
        		// painting operators require curgraphhics to exist already.
        		__add_cur_graphics();
        	}
        	
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = operation;
        	
        	path.pt1.x = ((COSNumber)arguments.get(0)).floatValue();
        	path.pt1.y = ((COSNumber)arguments.get(1)).floatValue();
        	
        	// Matrix.transform updates the point in place with the CTM, and y is then flipped
        	// against page_height to get a top-left origin. Example: identity CTM, page_height
        	// 792, and m 100 700 give (100, 92).
        	ctm.transform(path.pt1);
        	path.pt1.y = pageobj.page_height - path.pt1.y;
        	
        	path.strStrokingColor = ColorUtil.colorString(state.getStrokingColor());
            path.strNonStrokingColor = ColorUtil.colorString(state.getNonStrokingColor());
        	curgraphhics.paths.add(path);
        	
        	// The extent fields are overwritten with this segment's point, not accumulated over
        	// the group.
        	curgraphhics.paths_max_x = path.pt1.x;
        	curgraphhics.paths_max_y = path.pt1.y;
        }
        else if(operation.equals("l"))
        {
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = operation;
        	
        	path.pt1.x = ((COSNumber)arguments.get(0)).floatValue();
        	path.pt1.y = ((COSNumber)arguments.get(1)).floatValue();
        	
        	ctm.transform(path.pt1);
        	path.pt1.y = pageobj.page_height - path.pt1.y;
        	
        	// This trace line prints for every lineto, whatever the debug level.
        	System.out.println(String.format("---graphics add line: \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd", path.pt1.x, path.pt1.y));
        	
        	path.strStrokingColor = ColorUtil.colorString(state.getStrokingColor());
            path.strNonStrokingColor = ColorUtil.colorString(state.getNonStrokingColor());
        	curgraphhics.paths.add(path);
        	
        	curgraphhics.paths_max_x = path.pt1.x;
        	curgraphhics.paths_max_y = path.pt1.y;
        }
        else if(operation.equals("c"))//curveto
        {
        	// Curveto stores two control points and the end point, each converted as for m.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = operation;
        	path.pt1.x = ((COSNumber)arguments.get(0)).floatValue();
        	path.pt1.y = ((COSNumber)arguments.get(1)).floatValue();
        	path.pt2.x = ((COSNumber)arguments.get(2)).floatValue();
        	path.pt2.y = ((COSNumber)arguments.get(3)).floatValue();
        	path.pt3.x = ((COSNumber)arguments.get(4)).floatValue();
        	path.pt3.y = ((COSNumber)arguments.get(5)).floatValue();
        	ctm.transform(path.pt1);
        	ctm.transform(path.pt2);
        	ctm.transform(path.pt3);
        	path.pt1.y = pageobj.page_height - path.pt1.y;
        	path.pt2.y = pageobj.page_height - path.pt2.y;
        	path.pt3.y = pageobj.page_height - path.pt3.y;

        	path.strStrokingColor = ColorUtil.colorString(state.getStrokingColor());
            path.strNonStrokingColor = ColorUtil.colorString(state.getNonStrokingColor());
        	curgraphhics.paths.add(path);
        	
        	// The extent here is the largest coordinate among this curve's three points only.
        	curgraphhics.paths_max_x = Math.max(path.pt1.x, Math.max(path.pt2.x, path.pt3.x));
        	curgraphhics.paths_max_y = Math.max(path.pt1.y, Math.max(path.pt2.y, path.pt3.y));
        }
        else if(operation.equals("W"))//clip
        {
        	// Clip marker without coordinates; its presence later makes parse drop the whole
        	// group.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = operation;
        	curgraphhics.paths.add(path);
        }
        else if(operation.equals("re"))
        {
        	// Unlike m, re reuses an open group instead of flushing it, so several rectangles can
        	// accumulate before painting.
        	__fix_cur_graphics();
        	
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = operation;
        	
        	COSNumber x = (COSNumber)arguments.get(0);
        	COSNumber y = (COSNumber)arguments.get(1);
        	COSNumber w = (COSNumber)arguments.get(2);
        	COSNumber h = (COSNumber)arguments.get(3);
        	
        	float x1 = x.floatValue();
        	float y1 = y.floatValue();
        	// re supplies an origin plus width and height, so the opposite corner is formed to let
        	// both corners go through the CTM.
        	float x2 = w.floatValue()+x1;
        	float y2 = h.floatValue()+y1;
        	
        	path.pt1.x = x1;path.pt1.y = y1;
        	path.pt2.x = x2;path.pt2.y = y2;
        	ctm.transform(path.pt1);
        	ctm.transform(path.pt2);
        	path.pt1.y = pageobj.page_height - path.pt1.y;
        	path.pt2.y = pageobj.page_height - path.pt2.y;
        	x1 = path.pt1.x;y1 = path.pt1.y;
        	x2 = path.pt2.x;y2 = path.pt2.y;
        	
        	// After the flip the corners may be in any order, so pt1 becomes the top-left corner
        	// and pt2 is reused for width and height. Example: identity CTM, page_height 792, and
        	// re 50 100 200 30 give pt1 (50, 662) and pt2 (200, 30).
        	path.pt1.x = Math.min(x1, x2);path.pt1.y = Math.min(y1, y2);
        	path.pt2.x = Math.abs(x1-x2);path.pt2.y = Math.abs(y1-y2);
        	
        	path.strStrokingColor = ColorUtil.colorString(state.getStrokingColor());
            path.strNonStrokingColor = ColorUtil.colorString(state.getNonStrokingColor());
        	curgraphhics.paths.add(path);
        	
        	x1 = path.pt1.x;
        	y1 = path.pt1.y;
        	x2 = path.pt2.x;
        	y2 = path.pt2.y;
        	System.out.println(String.format("---graphics add rectangle: \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\ufffd, \u9286\ufffd%.2f\u951b\ufffd%.2f\u9286\u6219\ufffd\ufffd%s\u951b\ufffd%s\u9286\ufffd", x1, y1, x2, y2, path.strStrokingColor, path.strNonStrokingColor));
        	
        	// The extent is the right and bottom edges, which are 250 and 692 for the example
        	// above.
        	curgraphhics.paths_max_x = path.pt1.x+path.pt2.x;
        	curgraphhics.paths_max_y = path.pt1.y+path.pt2.y;
        }
        else if(operation.equals("W*") || operation.equals("W"))//W=none zero rule, W*=Odd rule
        {
        	// W* is recorded as W, so the clip filter in parse treats both clip rules alike.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = "W";
        	curgraphhics.paths.add(path);
        }
        else if(operation.equals("n"))//end path without filling
        {
        	// n ends a path without painting; the segment is recorded and the group is closed.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = operation;
        	curgraphhics.paths.add(path);
        	__add_cur_graphics();
        }
        else if(operation.equals("B") || operation.equals("B*"))//fill and stroke
        {
        	// Both fill-and-stroke variants are normalized to type B, and the group is then closed
        	// so each painted path forms its own group.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = "B";
        	curgraphhics.paths.add(path);
        	__add_cur_graphics();
        }
        else if(operation.equals("s") || operation.equals("S") || operation.equals("h")) //close&stroking, stroking, close
        {
        	// Stroke, close-and-stroke and closepath all record type s and close the group, so an
        	// h also ends the group before any later painting operator.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = "s";
        	curgraphhics.paths.add(path);
        	__add_cur_graphics();
        }
        else if(operation.equals("f")|| operation.equals("F") || operation.equals("f*"))//fill path, f=none zero rule, F=none zero rule, f*=Odd rule
        {
        	// All three fill variants are normalized to type f before the group is closed.
        	PageObject.Graphics.PathSegment path = curgraphhics.new PathSegment ();
        	path.nTokenID = nOperaterCount;
        	path.type = "f";
        	curgraphhics.paths.add(path);
        	__add_cur_graphics();
        }
        else if(operation.equals("q") || operation.equals("Q"))	
        {//save or restore graphics state
        	// Saving or restoring state closes the group, keeping segments on either side of q/Q
        	// apart.
        	__add_cur_graphics();
        }
        // The counter is incremented after recording, so nTokenID holds this operator's zero-based
        // position.
        nOperaterCount++;
    }
    
    /**
     * Counter for image file names; it starts at zero in each drawer, and page_idx in the name
     * separates pages.
     */
    private int picID = 0;
    /**
     * Fills pageobj with images and graphics groups for zero-based page page_idx and returns true.
     * On any exception it prints the stack trace and returns false, leaving pageobj partly filled.
     */
    public static boolean parse(PDDocument document, int page_idx, PageObject pageobj)
    {
    	System.out.println("PageParseGraphics.parse("+page_idx+") enter");
    	pageobj.page_idx = page_idx;
		pageobj.page = document.getPage(page_idx);
		try
		{
			MyPDFRenderer renderer = new MyPDFRenderer(document);
			renderer.setPageObject(pageobj);
			// Rendering serves only to drive processOperator; the returned bitmap is discarded.
			renderer.renderImage(page_idx);
			
			// At debug level 1000 or more, the groups are dumped both before and after filtering.
			if(JavaC.debug.getDebugLevel()>=1000)
			{
				for(int i = 0; i < pageobj.graphicss.size(); i++)
				{
					PageObject.Graphics g = pageobj.graphicss.get(i);					
					g.dump("", "W*");
				}
			}
			
			//过滤W token
			//prefiltergraphics
			Iterator<PageObject.Graphics> it = pageobj.graphicss.iterator();
			// Removing through the iterator drops groups containing a W segment without a
			// ConcurrentModificationException.
			while(it.hasNext()) {
				PageObject.Graphics g = it.next();
				if(g.has("W"))
				{
					it.remove();
				}
			}
			
			if(JavaC.debug.getDebugLevel()>=1000)
			{
				System.out.println("after filter---------------");
				
				for(int i = 0; i < pageobj.graphicss.size(); i++)
				{
					PageObject.Graphics g = pageobj.graphicss.get(i);
					g.dump("", "W*");
				}
			}
			
			
			System.out.println("page graphics count: " + pageobj.graphicss.size());
			System.out.println("PageParseGraphics.parse("+page_idx+") success");
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("PageParseGraphics.parse("+page_idx+") failed");
			return false;
		}
    }
}
