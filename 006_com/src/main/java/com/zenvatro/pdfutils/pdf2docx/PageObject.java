/*
 * Holds what was taken from one PDF page (words, blocks of text lines, images, vector path groups,
 * annotations and tables) and reorganizes it in place. init records the page's crop-box size,
 * offset and rotation; the public lists are then filled, and disposal reads them. disposal first
 * computes content bounds through the nested calcRect chain (page, then Block, then Line) and
 * derives capped margins from them. It then sorts path groups into stroked, filled-rectangle and
 * rasterized-shape buckets, moves blocks that lie inside a table into table_blocks, and orders the
 * remaining blocks top to bottom. Every Line matches its text positions against the page-level
 * words list.
 */
package com.zenvatro.pdfutils.pdf2docx;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.graphics.CalculateShapeRectangle;
import com.zenvatro.pdfutils.pdf2docx.graphics.CustomPageDrawer;
import com.zenvatro.pdfutils.pdf2docx.parse.PageParseTable;
import com.zenvatro.pdfutils.utils.ColorUtil;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.pdmodel.graphics.state.PDTextState;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;

import technology.tabula.Table;

public class PageObject {
	
	/**
	 * Must run before disposal, because calcMargin and the graphics range filter both read
	 * page_width and page_height. tables is replaced here, while tables_orig and the other lists
	 * keep whatever they already hold.
	 */
	public void init(String filepath, PDDocument document, int page_idx, PDPage page ) {
		
		this.filepath = filepath;
		this.document = document;
		this.page_idx = page_idx;
		this.page = page;
		this.tables = new ArrayList<Table>();
		
		// The crop box gives the visible size; its lower-left corner is kept in page_crop_x and
		// page_crop_y for code that shifts coordinates by it.
		PDRectangle box = page.getCropBox();
		this.page_width = box.getWidth();
		this.page_height = box.getHeight();
		this.page_crop_x = box.getLowerLeftX();
		this.page_crop_y = box.getLowerLeftY();
		
		//page rotation: 90/270度时交换宽高
		this.page_rotation = page.getRotation();
		// Rotation 90 gives 90 % 180 = 90 and rotation 270 gives 270 % 180 = 90, so both swap
		// width and height. Rotations 0 and 180 keep them as they are.
		if(90 == (this.page_rotation % 180))
		{
			float tmp = this.page_width;
			this.page_width = this.page_height;
			this.page_height = tmp;
		}
	}
	
	/**
	 * Rectangle and pixel data for a picture placed on the page. disposal fills x, y, width,
	 * height and filename when it renders a shape to a PNG.
	 */
	public class Image
	{
		public float x,y;
		public float width;
		public float height;
		public BufferedImage image;
		public String filename;
		public String base64;
	}
	
	/**
	 * A group of path segments collected as one drawing. disposal uses the segment types and
	 * colors to decide whether the group is kept as lines, filled rectangles or an image.
	 */
	public class Graphics  {
		
		/**
		 * nTokenID is the operator index of the segment; disposal passes the first and last IDs of
		 * a group as the operator range to render.
		 */
		public class PathSegment {
			public String type = ""; // m,l,c,re
			public Point2D.Float pt1 = new Point2D.Float(); //m:point, l:point, c:point1, re:x/y
			public Point2D.Float pt2 = new Point2D.Float(); //c:point2, re:width/height
			public Point2D.Float pt3 = new Point2D.Float(); //c:point3
			public String strStrokingColor = "";
			public String strNonStrokingColor = "";
			public int nTokenID;
			public PDGraphicsState state = null;
		}
		
		public List<PathSegment> paths = new ArrayList<PathSegment>();
		/**
		 * disposal drops a whole group when either maximum lies outside the page size or below
		 * -0.1.
		 */
		public float paths_max_x  = 0.0f , paths_max_y = 0.0f; 
		public int ID = -1;
		public boolean bInvalid = false;
		/**
		 * disposal resets this to 0 for every kept group after classification.
		 */
		public int flag = 0;
		
		/**
		 * Linear scan that returns true as soon as one segment has exactly this operator type. The
		 * comparison is case-sensitive, so "s" and "S" are different types.
		 */
		public boolean has(String element)
		{
			for(PathSegment path:paths)
			{
				if(path.type.equals(element))
					return true;
			}
				
			return false;
		}
		
		/**
		 * Only "re" segments are checked; a negative origin (pt1) or a negative width or height
		 * (pt2) makes the group invalid. A group with no "re" segments, or with no segments at
		 * all, counts as valid.
		 */
		public boolean validRE()
		{
			for(PathSegment path:paths)
			{
				if(path.type.equals("re"))
				{
					if(path.pt1.x < 0 || path.pt1.y < 0)
					{
						return false;
					}
					if(path.pt2.x < 0 || path.pt2.y < 0)
					{
						return false;
					}
				}
			}
			return true;
		}
		
		/**
		 * Returns true only if every segment has both color strings equal to "000000". One
		 * differing segment returns false, and an empty path list returns true.
		 */
		public boolean isNoColor() {
			for(PathSegment path:paths)
			{
				String strStrokingColor = path.strStrokingColor;
				String strNonStrokingColor = path.strNonStrokingColor;
				if(strStrokingColor.equals("000000") && (strNonStrokingColor.equals("000000")))
				{
					continue;
				}
				else
					return false;
			}
			return true;
		}
		
		/**
		 * Builds one line listing each segment with its colors and coordinates; "m" segments omit
		 * colors, and unknown types print only their type. The line is printed only when filter is
		 * non-empty and does not occur in the text, so disposal's filter "xx" prints nearly every
		 * group.
		 */
		public void dump(String debug, String filter)
		{
			String res = String.format("%sgraphics(%d) dump[size-%d]: ",debug,this.ID, paths.size());
			for(PathSegment path:paths)
			{
				String strStrokingColor = path.strStrokingColor;
				String strNonStrokingColor = path.strNonStrokingColor;
				if(path.type.equals("re"))
				{
					res += String.format("%s[%s, %s][x:%.2f, y:%.2f, w:%.2f, h:%.2f], ",
							path.type,strStrokingColor,strNonStrokingColor,
							path.pt1.x, path.pt1.y,
							path.pt2.x, path.pt2.y);
				}
				else if(path.type.equals("m"))
				{
					res += String.format("%s[x:%.2f, y:%.2f], ",
							path.type,
							path.pt1.x, path.pt1.y);
				}
				else if(path.type.equals("l"))
				{
					res += String.format("%s[%s, %s][x:%.2f, y:%.2f], ",
							path.type,strStrokingColor,strNonStrokingColor,
							path.pt1.x, path.pt1.y);
				}
				else if(path.type.equals("c"))
				{
					res += String.format("%s[%s, %s][x1:%.2f, y1:%.2f, x2:%.2f, y2:%.2f, x3:%.2f, y3:%.2f], ",
							path.type,strStrokingColor,strNonStrokingColor,
							path.pt1.x, path.pt1.y,
							path.pt2.x, path.pt2.y,
							path.pt3.x, path.pt3.y);
				}
				else
				{
					res += String.format("%s, ",
							path.type);
				}
			}
			if(null != filter && !filter.equals("") && !res.contains(filter))
				System.out.println(res);
		}
	}
	
	/**
	 * One run of text with its font, graphics state and page-space box. The box is (x, y, width,
	 * height) with y as the top edge; it is what Line.calcRect and findWordsByRect compare
	 * against.
	 */
	public class Word implements Comparable<Word> 
	{
		public int ID;
		public String text;
		public PDGraphicsState state;
		public PDTextState textState;
		public PDFont font;
		public float characterSpacing = 0.0f;
		public float wordSpacing = 0.0f;
		public float horizontalScaling = 100.0f;
		public float leading = 0.0f;
		public float fontSize;
		public float rise = 0.0f;
		public boolean knockout = true;
		
		public float x;
		public float y;
		public float baseline; //y2
		public float width;
		public float height;
		
		public String fontname;
		public String fgColor;
		public String bgColor;
		public boolean bBold;
		public boolean bItalic;
		
		public String fontFamily;
		public String fontWeight;
		public String fontStyle;
		
		
		public int ascent;
		public int descent;
		
		public boolean bStrickOut;
		public boolean bUnderline;
		
		
		/**
		 * Set by Line.calcRect when a word is claimed by a text position, so one word is not taken
		 * twice in the same pass.
		 */
		public boolean flag = false; //word计算rect的时候计算标记位
		
		public Object annot_object = ""; //关联的注释对象
		
		public List<Object> bookmark_list = new ArrayList<Object>(); //关联的书签列表
		
		public float debug1;
		public float debug2;
		public float debug3;
		public Matrix debugm;
			
		/**
		 * Orders by x ascending and then by y ascending. Whenever x is equal and y is not greater,
		 * the result is -1, including when both coordinates are equal, so this never returns 0.
		 */
		@Override
		public int compareTo(Word word) {
			if(this.x != word.x)
			{
				if(this.x - word.x >0)
					return 1;
				else
					return -1;
			}
			else
			{
				if(this.y - word.y > 0)
					return 1;
				else
					return -1;
			}
		}
		
		@Override
		public String toString()
		{
			// annot_object is printed twice, once beside the text and once as "object", and the
			// bookmark list is shown only by its size.
			String f1 = "ID: %d, text: %s[%s,%d], leading: %.2f";
			String f2 = ", rise: %.2f, x: %.2f, y: %.2f, baseline(y2): %.2f, width: %.2f, height: %.2f";
			String f3 = ", bBold: %b, bItalic: %b, fgColor: %s, bgColor: %s,  object: %s, fontname: %s, fontSize: %.2f";
			String format = f1 + f2 + f3;
			return String.format(format
									, this.ID, this.text, this.annot_object, this.bookmark_list.size(), this.leading
									, this.rise, this.x, this.y, this.baseline, this.width, this.height
									, this.bBold, this.bItalic, this.fgColor, this.bgColor, this.annot_object, this.fontname, this.fontSize
									);
		}
	}
	
	/**
	 * A group of text lines with a bounding box. Its compareTo gives the reading order that
	 * disposal applies with Collections.sort.
	 */
	public class Block implements Comparable<Block> {
		/**
		 * One text line: its string, the TextPositions that produced it, and the page Words
		 * matched to it. calcRect fills the Words and the box, and CalcMaxDescent reads the Words.
		 */
		public class Line {
			public String string = "";
			public List<TextPosition> positions = new ArrayList<TextPosition>();
			public List<Word> words = new ArrayList<Word>();
			
			/**
			 * The bounds start at Float.MAX_VALUE and Float.MIN_VALUE (the smallest positive
			 * float), so the first comparison in calcRect replaces them.
			 */
			public float x1 = Float.MAX_VALUE;
			public float y1 = Float.MAX_VALUE;
			public float x2 = Float.MIN_VALUE;
			public float y2 = Float.MIN_VALUE;
			public float max_descent = Float.MIN_VALUE;
			
			/**
			 * When the line has TextPositions, words is rebuilt from scratch and the box grows
			 * from each position's rectangle. Without positions, the box covers every word passed
			 * in and words stays unchanged. The box is not reset first, so calling this twice
			 * keeps the earlier extent.
			 */
			public void calcRect(List<Word> _words) {
			
				//redo flag忽略flag
				for(Word word:_words)
				{
					word.flag = false;
				}
				if(positions.size()>0)
				{
					words = new ArrayList<Word>();
					for(TextPosition pos:positions)
					{
						// The glyph height is taken as the text matrix's X scaling factor, and the
						// rectangle is lifted by that amount because getY is the baseline.
						float height1 = pos.getTextMatrix().getScalingFactorX();
						Rectangle2D.Float rect1 = new Rectangle2D.Float(pos.getX(), pos.getY() -  height1, pos.getWidth(), height1);
					
						for(Word word:_words)
						{
							//判断是否为同一个word
							Rectangle2D.Float rect2 = new Rectangle2D.Float(word.x, word.y, word.width, word.height);
						
							boolean bStringContain = false;
						
							String word_text = word.text;
							String line_string = this.string;
							// The word text and the line string must contain one another in either
							// direction; an empty line string is contained in every word text.
							if(word_text.contains(line_string) || line_string.contains(word_text))
								bStringContain = true;
							
							if(bStringContain && !word.flag && rect1.intersects(rect2))
							{	
								Rectangle2D.Float rect_debug = new Rectangle2D.Float(0, 0, 0, 0);
								Rectangle2D.Float.intersect(rect1, rect2, rect_debug);
								
								// Both heights must be at least half covered by the overlap.
								// Example: a position height of 10, a word height of 12 and an
								// overlap of 6 pass, since 6 >= 5 and 6 >= 6; an overlap of 5.5
								// fails the word's half of 6.
								if(rect_debug.height >= (rect1.height * 0.5) && rect_debug.height >= (rect2.height * 0.5))
								{
									word.flag = true;
									words.add(word);
									// rect1 grows to include the matched word, so later words in
									// this loop are tested against the enlarged rectangle and the
									// line box covers whole words.
									Rectangle2D.Float.union(rect1, rect2, rect1);
								}
							}
						}
						
						if(x1 > rect1.x)
							x1 = rect1.x;
						if(y1 > rect1.y)
							y1 = rect1.y;
						
						if(x2 < (rect1.x + rect1.width))
							x2 = (rect1.x + rect1.width);
						if(y2 < ( rect1.y + rect1.height))
							y2 = ( rect1.y + rect1.height);
					}
				}
				else
				{
				
					for(Word word:_words)
					{
						if(x1 > word.x)
							x1 = word.x;
						if(y1 > word.y)
							y1 = word.y;
						
						if(x2 < (word.x + word.width))
							x2 = (word.x + word.width);
						if(y2 < ( word.y + word.height))
							y2 = ( word.y + word.height);
					}
				}
			}
			
			/**
			 * Uses the words filled by calcRect, so calcRect has to run first. Font descriptor
			 * descents are in thousandths of the font size. Example: a descent of -200 at size 12
			 * gives 200 / 1000 * 12 = 2.4. Each word needs a font with a descriptor.
			 */
			public void CalcMaxDescent()
			{
				max_descent = Float.MIN_VALUE;
				for(Word word:words)
				{
					float descent = Math.abs(word.font.getFontDescriptor().getDescent());
					float fontsize = word.fontSize;
					
					descent = descent/1000 * fontsize;
					if(max_descent <  descent) {
						max_descent =   descent;
					}
				}
			}
		}
		
		public List<Line> lines = new ArrayList<Line>();
		public int debugID = -1;
	
		public float x1 = Float.MAX_VALUE;
		public float y1 = Float.MAX_VALUE;
		public float x2 = Float.MIN_VALUE;
		public float y2 = Float.MIN_VALUE;
		/**
		 * Every line is matched against the page-level words list of the enclosing PageObject,
		 * because Block has no words field of its own. The block box is the union of its line
		 * boxes, and it is not reset before this runs.
		 */
		public void calcRect() {
			for(Line line:lines) {
				line.calcRect(words);
				
				if(line.x1 < x1) x1 = line.x1;
				if(line.y1 < y1) y1 = line.y1;
				if(line.x2 > x2) x2 = line.x2;
				if(line.y2 > y2) y2 = line.y2;
			}
		}
		
		public float width()
		{
			return x2-x1;
		}
		
		public float height()
		{
			return y2-y1;
		}

		/**
		 * Sorts by top edge y1 ascending and then by x1 ascending; 0 is returned only when both
		 * are equal.
		 */
		@Override
		public int compareTo(Block block) {
			if(this.y1 != block.y1)
			{
				if(this.y1 - block.y1 > 0)
					return 1;
				else
					return -1;
			}
			else
			{
				// y1相等，比较x1
				if( (this.x1 - block.x1) > 0)
					return 1;
				else if( (this.x1 - block.x1) < 0)
					return -1;
				else
					return 0;
			}
		}
	}

	public enum PDFAnnotType
	{
		PDFANNOTTYPE_HIGHLIGHT,
		PDFANNOTTYPE_UNDERLINE,
		PDFANNOTTYPE_STRIKEOUT,
		PDFANNOTTYPE_LINK_URI,
		PDFANNOTTYPE_LINK_GOTO,
		PDFANNOTTYPE_LINK_GOTO_ANCHOR,
		PDFANNOTTYPE_MAX_INVALID
	}

	/**
	 * One annotation with its type, area and color. uri is for link-to-address types and the goto
	 * fields are for in-document jumps; each of these defaults to an empty string or 0.
	 */
	public class PDFAnnot
	{
		public PDFAnnotType type;
		public Rectangle2D.Float rect;
		public int rgbcolor;
		public String uri = "";
		public int goto_x, goto_y, goto_pageid;
		public String goto_bookmark = "";
		
		
		@Override
		public String toString()
		{
			// The type is printed by ordinal and the color in hexadecimal.
			return String.format("type: %d, rect: %s, color: %x, uri: %s, goto[%d-%d-%d-%s]"
									, this.type.ordinal()
									, this.rect
									, this.rgbcolor
									, this.uri
									, this.goto_x, this.goto_y, this.goto_pageid, this.goto_bookmark
					);
		}
	}
	
	/**
	 * Resets the page box and then recomputes each block's box, which in turn recomputes its
	 * lines, before taking their union. An empty blocks list leaves x1, y1 at Float.MAX_VALUE and
	 * x2, y2 at Float.MIN_VALUE.
	 */
	private void calcRect()
	{
		x1 = Float.MAX_VALUE;
		y1 = Float.MAX_VALUE;
		x2 = Float.MIN_VALUE;
		y2 = Float.MIN_VALUE;
		
		int size = blocks.size();
		for(int i=0;i<size;++i)
		{
			Block block = blocks.get(i);
			block.calcRect();
			
			if(block.x1 < x1) x1 = block.x1;
			if(block.y1 < y1) y1 = block.y1;
			if(block.x2 > x2) x2 = block.x2;
			if(block.y2 > y2) y2 = block.y2;
		}
	}
	
	public String filepath = "";
	public PDDocument document = null; 
	public int page_idx = -1;
	public PDPage page = null;
	
	public float x1 = Float.MAX_VALUE;
	public float y1 = Float.MAX_VALUE;
	public float x2 = Float.MIN_VALUE;
	public float y2 = Float.MIN_VALUE;
	
	public float margin_left_fix = 0;
	public float margin_top_fix = 0;
	public float margin_right_fix = 0;
	public float margin_bottom_fix = 0;
	/**
	 * Needs calcRect to have run, because margins are the distances from the content box to the
	 * page edges. A margin is capped at an A4 proportion (centimetres over a width of 21 or a
	 * height of 29.7) only once it reaches that proportion.
	 */
	private void calcMargin() {
		float margin_left   = x1;	
		float margin_top    = y1;
		float margin_right  = page_width - x2;	
		float margin_bottom = page_height - y2;
		
		
		final double DEFAULT_A4_MARGIN_OF_LEFT   =  2.54;
		final double DEFAULT_A4_MARGIN_OF_RIGHT  =  1.7779999999999998;
		final double DEFAULT_A4_MARGIN_OF_TOP    =  3.18;
		final double DEFAULT_A4_MARGIN_OF_BOTTOM =  1.59;
		
		margin_left_fix   = margin_left;
		margin_top_fix    = margin_top;
		margin_right_fix  = margin_right;
		margin_bottom_fix = margin_bottom;
		
		// Example: page_width 595 with a left margin of 100 gives 100 / 595 = 0.168, which is at
		// least 2.54 / 21 = 0.121. The value becomes 2.54 * 595 / 21 = 71.97, and then 61.97 after
		// the subtraction below.
		if(margin_left_fix / page_width >= DEFAULT_A4_MARGIN_OF_LEFT / 21.0)
		{
			margin_left_fix = 2.54f * page_width / 21.0f;
		}
		
		if(margin_right_fix / page_width >= DEFAULT_A4_MARGIN_OF_RIGHT / 21.0)
		{
			margin_right_fix = 1.778f * page_width / 21.0f;
		}
		
		if(margin_top_fix / page_height >= DEFAULT_A4_MARGIN_OF_TOP / 29.7)
		{
			margin_top_fix = 3.18f * page_height / 29.7f;
		}
		
		if(margin_bottom_fix / page_height >= DEFAULT_A4_MARGIN_OF_BOTTOM / 29.7)
		{
			margin_bottom_fix = 1.59f * page_height / 29.7f;
		}
		
		// The left and top values lose 10 and the bottom value loses 20, while the right value
		// keeps its size. The clamps below stop any of them from going negative.
		margin_left_fix   -= 10;
		margin_top_fix    -= 10;
		margin_bottom_fix -= 20;
		
		if(margin_left_fix < 0) margin_left_fix = 0;
		if(margin_top_fix < 0) margin_top_fix = 0;
		if(margin_right_fix < 0) margin_right_fix = 0;
		if(margin_bottom_fix < 0) margin_bottom_fix = 0;
	}
	
	public float page_width = 0;
	public float page_height = 0;
	public float page_crop_x = 0;
	public float page_crop_y = 0;
	public int page_rotation = 0;
	public List<Image> images = new ArrayList<Image>();
	public List<Graphics> graphicss = new ArrayList<Graphics>(); //原图内的线段图
	public List<Graphics> graphicss_no_color = new ArrayList<Graphics>(); //原图内的线段图,没有颜色的
	public List<Graphics> graphicss_re_big = new ArrayList<Graphics>();
	public List<Graphics> graphicss_re_big_no_color = new ArrayList<Graphics>();
	public List<Graphics> graphicss_re_small = new ArrayList<Graphics>();
	public List<Graphics> graphicss_re_small_no_color = new ArrayList<Graphics>();
	
	public List<Block> blocks = new ArrayList<Block>();
	public List<Table> tables_orig = new ArrayList<Table>();
	public List<Table> tables = new ArrayList<Table>();
	/**
	 * Keyed by the table index from PageParseTable.nFindTableByRect. disposal expects a list to
	 * exist for each index it gets back.
	 */
	public Map<Integer,List<Block>> table_blocks = new HashMap<Integer,List<Block>>();
	public List<Word> words = new ArrayList<Word>();
	public List<PDFAnnot> annots = new ArrayList<PDFAnnot>(); //批注列表
	
	public float last_line_y = 0.0f;
	public int debug_total_write_words = 0; 
	public boolean is_first_textblock = true;
	public boolean bFirstPage = false;
	public boolean bLastpage = false;
	
	public float line_pitch = 15.6f;
	
	//debug@
	private void dumpblocks(String debugstr)
	{
		System.out.println(debugstr);
		System.out.println("======================dumpblocks start======================");
		for(Block block:this.blocks)
		{
			System.out.println("************************************ block " + block.debugID + "----------- " + block.x1 +", "+ block.y1 + ", " + block.x2 + ", " + block.y2);
			for(Block.Line line:block.lines)
			{
				System.out.println("                ---(" + line.string + ")--- " + line.x1 + ", "+ line.y1 + ", " + line.x2 + ", "+ line.y2);
			}
		}
		System.out.println("======================dumpblocks end======================");
		System.out.println("");
	}
	//debug@
	private boolean __split_vertical_block(int _i, int _j)
	{
		return false;
	}
	//debug@
	public void dumpwords()
	{
		if(JavaC.debug.getDebugLevel() >= 1000)
		{
			System.out.println("");
			System.out.println("page_idx-"+page_idx+", words info: ");
			for(Word word:this.words)
			{
				System.out.println(word);
			}
			System.out.println("");
		}
	}
	
	//debug@
	private static int graphics_debug_id = 0;
	/**
	 * Order matters: calcRect must come before calcMargin, and graphics are classified before
	 * blocks are assigned to tables, because the table step rereads the freshly rebuilt graphicss
	 * and graphicss_re_small lists.
	 */
	public void disposal() 
	{
		System.out.println("debug@disposal(), page_idx: " + page_idx);
		calcRect();
		calcMargin();
		
		//过滤并分类线段图
		{
			System.out.println("================");
			System.out.println("before adjust graphics: ");
			for(Graphics g:graphicss)
			{
				g.dump("", "xx");
			}
			System.out.println("================");
			
			//删除超出范围的线段图
			Iterator<Graphics> it = graphicss.iterator();
			while(it.hasNext())
			{
				Graphics g = it.next();
				if( g.paths_max_x > page_width
					|| g.paths_max_y > page_height
					|| g.paths_max_x < -0.1
					|| g.paths_max_y < -0.1
				){
					it.remove();
				}
			}
			System.out.println("after first filter graphics: ");
			for(Graphics g:graphicss)
			{
				g.dump("", "xx");
			}
			System.out.println("================");
			
			System.out.println("graphicss size: " + graphicss.size());
			
			
			// graphicss and the four re lists are rebuilt from the filtered groups.
			// graphicss_no_color is not cleared, so it is appended to. Groups that match none of
			// the three branches below are dropped.
			List<Graphics> tmplist = graphicss;
			graphicss = new ArrayList<Graphics>();
			graphicss_re_big = new ArrayList<Graphics>();
			graphicss_re_big_no_color = new ArrayList<Graphics>();
			graphicss_re_small = new ArrayList<Graphics>();
			graphicss_re_small_no_color = new ArrayList<Graphics>();
			for(Graphics g:tmplist)
			{
				
				int path_count = g.paths.size();
				// Groups with fewer than two segments are discarded, which also ensures the
				// last-segment lookup below has a real path to read.
				if(path_count < 2)
					continue;
				
				
				String last_path_type = g.paths.get(path_count - 1).type;
				{
					// A group ending in a stroke, line or curve keeps only its m, l and c
					// segments. It is kept only if the first of those is a move, and isNoColor
					// then chooses its list.
					if(last_path_type.equals("S") || last_path_type.equals("s")
							|| last_path_type.equals("l") || last_path_type.equals("c"))
					{
						Graphics _g = new Graphics();
						_g.ID = g.ID;
						
						for(Graphics.PathSegment path:g.paths)
						{
							if(path.type.equals("m"))
								_g.paths.add(path);
							if(path.type.equals("l"))
								_g.paths.add(path);
							if(path.type.equals("c"))
								_g.paths.add(path);
						}
						
						if(_g.paths.size() > 0)
						{
							String first_path_type = _g.paths.get(0).type;
							if(first_path_type.equals("m"))
							{								
								if(_g.isNoColor())
									graphicss_no_color.add(_g);
								else
									graphicss.add(_g);
							}
						}
					}
					else if(g.has("m") && g.has("re") &&  (g.has("l") || g.has("c")))
					{
						//正方形,圆等形状转为图片
						String outfilename = JavaC.initJson.getOpData().getAppTempPath() + java.io.File.separator +"page-" + this.page_idx + "-graphics-" + graphics_debug_id + ".png";
						graphics_debug_id++;
						
						int start_operator = g.paths.get(0).nTokenID;
						int end_operator = g.paths.get(path_count - 1).nTokenID;
						CalculateShapeRectangle calc = new CalculateShapeRectangle();
						Rectangle rect = calc.Calculate(this, g.paths);
						CustomPageDrawer drawer = new CustomPageDrawer();
						try
						{
							drawer.SaveRangedOperatorToPicture(this.filepath, this.page_idx, start_operator, end_operator, rect, outfilename);
							
							Image image = new Image();
							image.x = rect.x;
							image.y = rect.y;
							image.width = (float)rect.getWidth();
							image.height =  (float)rect.getHeight();
							image.filename = outfilename;
							this.images.add(image);
							System.out.println("convert graphics to image: " + outfilename);
							
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else if(g.has("f") && g.has("re") && g.validRE() && g.paths.size() == 2)
					{
						Graphics.PathSegment path_re = g.paths.get(0); 
						Graphics.PathSegment path_f = g.paths.get(1);
						if(path_re.type.equals("re")
							&&	path_f.type.equals("f"))
						{
							float w = path_re.pt2.x;
							float h = path_re.pt2.y;
							boolean noncolor = ColorUtil.isNoColor(path_re.strStrokingColor, path_re.strNonStrokingColor);
							if(w < 20 && h < 20)
							{
								if(noncolor)
									graphicss_re_small_no_color.add(g);
								else
									graphicss_re_small.add(g);
							}
							else
							{
								if(noncolor)
									graphicss_re_big_no_color.add(g);
								else 
									graphicss_re_big.add(g);
							}
						}
					}
				}
			}
			
			//重置线段图标记位
			{
				// Clears the flag on every kept group so later passes start from 0.
				for(List<Graphics> tmp:Arrays.asList(
						graphicss,
						graphicss_no_color,
						graphicss_re_big,
						graphicss_re_big_no_color,
						graphicss_re_small,
						graphicss_re_small_no_color
						))
				{
					for(Graphics g:tmp)
					{
						g.flag = 0;
					}
				}
			}
			
			
			System.out.println("table count: " + tables.size());
			System.out.println("================");
			dump_graphics_list(graphicss, "dump graphics list-graphicss: ");
			dump_graphics_list(graphicss_no_color, "dump graphics list-graphicss_no_color: ");
			dump_graphics_list(graphicss_re_small, "dump graphics list-graphicss_re_small: ");
			dump_graphics_list(graphicss_re_small_no_color, "dump graphics list-graphicss_re_small_no_color: ");
			dump_graphics_list(graphicss_re_big, "dump graphics list-graphicss_re_big: ");
			dump_graphics_list(graphicss_re_big_no_color, "dump graphics list-graphicss_re_big_no_color: ");
			System.out.println("================");
		}
		
		
		// blocks在table内移动到table内,过滤表格
		{
			List<Block> tmp_blocks = blocks;
			blocks = new ArrayList<Block>();
			for(Block block:tmp_blocks)
			{
				//判断是否在表格内
				float w = block.width();
				float h = block.height();
				{
					int id = PageParseTable.nFindTableByRect(this,block.x1, block.y1, w, h);
					if(id >= 0)
					{
						table_blocks.get(id).add(block);
						continue;
					}
				}
				
				blocks.add(block);
			}
			
			List<Graphics> tmp_graphicss = graphicss;
			graphicss = new ArrayList<Graphics>();
			for(Graphics g:tmp_graphicss)
			{
				boolean bInTable = PageParseTable.bInTableByGraphics(this, g); 
				if(!bInTable)
					graphicss.add(g);
			}
			
			tmp_graphicss = graphicss_re_small;
			graphicss_re_small = new ArrayList<Graphics>();
			for(Graphics g:tmp_graphicss)
			{
				boolean bInTable = PageParseTable.bInTableByGraphics(this, g); 
				if(!bInTable)
					graphicss_re_small.add(g);
			}
			
		}
		
		System.out.println("table count: " + tables.size());
		System.out.println("================");
		dump_graphics_list(graphicss, "dump graphics list-graphicss: ");
		dump_graphics_list(graphicss_no_color, "dump graphics list-graphicss_no_color: ");
		dump_graphics_list(graphicss_re_small, "dump graphics list-graphicss_re_small: ");
		dump_graphics_list(graphicss_re_small_no_color, "dump graphics list-graphicss_re_small_no_color: ");
		dump_graphics_list(graphicss_re_big, "dump graphics list-graphicss_re_big: ");
		dump_graphics_list(graphicss_re_big_no_color, "dump graphics list-graphicss_re_big_no_color: ");
		System.out.println("================");
		
		
		{
			// Puts the remaining blocks in reading order using Block.compareTo: top edge first,
			// then left edge.
			Collections.sort(blocks);
		}
		
		System.out.println("debug@disposal(), leave");
	}
	

	/**
	 * Prints a heading and then each group through dump with the filter "xx".
	 */
	private void dump_graphics_list(List<Graphics> graphicss, String str)
	{
		System.out.println( "******************** " + str  + "******************** ");
		for(Graphics g:graphicss)
		{
			g.dump("", "xx");
		}
	}
	public void _disposal() {
	}
	

	/**
	 * Returns the words whose box overlaps rect1 by more than one unit both across and down. A
	 * rectangle with near-zero width or height returns an empty list at once.
	 */
	public List<Word> findWordsByRect(Rectangle2D.Float rect1)
	{
		List<Word> ret = new ArrayList<Word>();
		
		if(Math.abs(rect1.width) < 0.001 || Math.abs(rect1.height) < 0.001 )
			return ret;
		
		for(Word word:this.words)
		{
			Rectangle2D.Float rect2 = new Rectangle2D.Float(word.x, word.y, word.width, word.height);
			Rectangle2D.Float rect_inter = new Rectangle2D.Float(0,0,0,0);
			Rectangle2D.Float.intersect(rect1, rect2, rect_inter);
			// A disjoint pair gives a negative intersection size, so it fails here. Example: rect1
			// (0, 0, 10, 10) and a word at (9.5, 0, 5, 10) overlap 0.5 across, which is not above
			// 1.0, so the word is skipped.
			if(rect_inter.width > 1.0 && rect_inter.height > 1.0)
			{
				ret.add(word);
			}
		}
		
		return ret;
	}
}
