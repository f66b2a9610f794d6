/*
 * Turns PDF pages into a Word document by collecting each page's text blocks and images in the
 * base class's overridden hooks, then laying them out as paragraphs, continuous sections and
 * anchored pictures when the page ends. startDocument must run before any page hook, because it
 * creates the docx that every writer below appends to. Per page, page_objs gathers TextBlock and
 * ImageCollect objects in the order met; endNewPage then computes margins, tags side-by-side text
 * blocks as columns, writes them, and clears the list. Sizes are converted from PDF points to Word
 * twips by multiplying by 20, and the margin, page-size and pos_x/pos_y fields carry this state
 * between the writing steps. MyWriteText drives the whole run and saves the docx only after all
 * pages are processed.
 */
package com.zenvatro.pdfutils.pdf2docx;

import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.CTGroup;
import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTLine;
import com.microsoft.schemas.vml.CTShape;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.STStrokeJoinStyle;
import com.microsoft.schemas.vml.STTrueFalse;
import com.zenvatro.pdfutils.json.ConvertPDF2Word;
import com.zenvatro.pdfutils.pdf2docx.bezier.CubicBezierCurve;
import com.zenvatro.pdfutils.pdf2docx.graphics.CalculateShapeRectangle;
import com.zenvatro.pdfutils.pdf2docx.graphics.CustomPageDrawer;
import com.zenvatro.pdfutils.pdf2docx.graphics.PathSegment;
import com.zenvatro.pdfutils.pdf2docx.resource.ImageResource;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumns;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTxbxContent;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STDocGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public class PDFDocxTree extends PDFBoxBase {

	private static Logger log = LoggerFactory.getLogger(PDFDocxTree.class);

	/**
	 * Second PDF document handed to MyWriteText and kept for the rendering hooks.
	 */
	protected PDDocument document_draw;
	/**
	 * Word document being built; created in startDocument and saved at the end of MyWriteText.
	 */
	protected XWPFDocument docx;
	/**
	 * Paragraph most recently created; image runs in __writeImage1 and __writeImage2 are added to
	 * it.
	 */
	protected XWPFParagraph curpara;

	/**
	 * Running counter used as the ID of text blocks and images and in temp image file names;
	 * renderPath also advances it.
	 */
	protected int debug_textcnt;
	protected int debug_pagecnt;

	protected int page_curtop;
	protected int rowspace; // 行间距
	protected TextBlock cur_textblock;
	/**
	 * Objects of the current page in the order they arrived; recreated in startNewPage and emptied
	 * at the end of endNewPage.
	 */
	protected List<CollectBase> page_objs;

	/**
	 * Page margins in twips, recomputed for each page in __write_page_baseinfo and reused for text
	 * indentation, section columns and image offsets.
	 */
	long margin_left_fix = 0;
	long margin_top_fix = 0;
	long margin_right_fix = 0;
	long margin_bottom_fix = 0;
	/**
	 * Hold the page size in points at first and in twips after __write_page_baseinfo converts
	 * them.
	 */
	int page_width = 0;
	int page_height = 0;

	/**
	 * Stores the owner, task handles and command in fields of the base class.
	 */
	public void SetData(PDF2Docx mainobj, long data, long task, ConvertPDF2Word cmd) {
		this.mainobj = mainobj;
		this.data = data;
		this.task = task;
		this.cmd = cmd;

	}

	public PDFDocxTree() throws IOException, ParserConfigurationException {
		init();
	}

	private void init() throws ParserConfigurationException {
		debug_pagecnt = 0;
		debug_textcnt = 0;
		page_curtop = -1;
		rowspace = 0;
	}

	/**
	 * The base writeText fires the hooks of this class, which fill docx; its own text output goes
	 * to standard output, and the docx is written to outfile only after every page has been
	 * handled.
	 */
	public void MyWriteText(PDDocument document, PDDocument document_draw, String outfile) throws IOException {
		this.document_draw = document_draw;

		super.writeText(document, new OutputStreamWriter(System.out));

		try (FileOutputStream out = new FileOutputStream(outfile)) {
			docx.write(out);
		}

	}

	/**
	 * A new empty document for each run, so the margins and sections written later start from a
	 * clean body.
	 */
	public void startDocument(PDDocument document) throws IOException {
		docx = new XWPFDocument();
	}

	protected void endDocument(PDDocument document) throws IOException {

	}

	@Override
	protected void startNewPage() {
		page_objs = new ArrayList<CollectBase>();
	}

	@Override
	protected void endNewPage() {
		__write_page_baseinfo();
		__pre_write_page_element();
		__write_page_element();
		page_objs.clear();
	}

	@Override
	protected void updateFontTable() {

		super.updateFontTable();
	}

	@Override
	protected void blockStart() {

		// Each block gets the current counter as its ID, so IDs are unique across pages and shared
		// with the image numbering.
		cur_textblock = new TextBlock();
		cur_textblock.setID(debug_textcnt);

		debug_textcnt++;
	}

	@Override
	protected void blockEnd() {

		// Blocks with no lines are dropped, so later passes only see blocks that have at least one
		// line; a blockEnd without an open block just does nothing.
		if (null != cur_textblock) {
			if (cur_textblock.lines.size() > 0) {
				page_objs.add(cur_textblock);
			}
		}

		cur_textblock = null;
	}

	@Override
	protected void renderText(String data, TextMetrics metrics, BoxStyle style) {

		// Needs an open block from blockStart, because cur_textblock is null outside a block and
		// addline would throw.
		TextMeta text = new TextMeta();
		text.setText(data);
		text.setTextMetrics(metrics);
		text.setBoxStyle(style);
		cur_textblock.addline(text);
	}

	@Override
	protected void renderImage(float x, float y, float width, float height, ImageResource resource) throws IOException {

		// Raw image bytes go to a temp file named from the counter, the truncated size and the
		// byte count, e.g. "7-120-80-size-5321.png"; the same four values give the same name and
		// overwrite the earlier file.
		String _filename_prefix = System.getProperty("java.io.tmpdir");

		String filename = new File(_filename_prefix, String.format("%d-%d-%d-size-%d.png", debug_textcnt, (int) width,
				(int) height, resource.getData().length)).getPath();

		try (OutputStream fd = new FileOutputStream(filename)) {
			fd.write(resource.getData());
			fd.flush();
		}

		// The record keeps PDF coordinates in points; conversion to Word offsets happens in
		// __writeImage2.
		ImageCollect image = new ImageCollect();
		image.setID(debug_textcnt);
		image.setX(x);
		image.setY(y);
		image.setWidth(width);
		image.setHeight(height);
		image.setImagePath(filename);

		page_objs.add(image);

		debug_textcnt++;

	}

	/*
	 * create shape example
	 */
	public void __example1(XWPFRun run, String left, String top, String width, String height, String strokecolor,
			String fillcolor, String calloutext,

			boolean hashandles) {

		// Builds a VML callout inside a group in a 21600-unit coordinate space; with handles, the
		// callout tip follows the adj values through formulas @0 and @1, otherwise the tip is
		// fixed at 7200,21600. The group is then converted to a picture and placed in the run, and
		// any failure in that step is swallowed.
		CTGroup ctGroup = CTGroup.Factory.newInstance();

		CTShape ctShape = ctGroup.addNewShape();
		ctShape.setCoordsize("21600,21600");
		if (hashandles) {
			ctShape.setAdj("7200,21600");
			// setup f element
			CTFormulas f = ctShape.addNewFormulas();
			f.addNewF().setEqn("val #0");
			f.addNewF().setEqn("val #1");
			ctShape.setPath2("m 1,1 l 1,14400, 7200,14400, @0,@1, 14400,14400, 21600,14400, 21600,1 x e");
			// setup handles element
			ctShape.addNewHandles().addNewH().setPosition("#0,#1");

		} else {
			ctShape.setPath2("m 1,1 l 1,14400, 7200,14400, 7200,21600, 14400,14400, 21600,14400, 21600,1 x e");
		}

		// setup path element
		ctShape.addNewPath().setTextboxrect("1,1,21600,14400");
		ctShape.setStyle("position:absolute;" + "margin-left:" + left + ";" + "margin-top:" + top + ";" + "width:" + width
				+ ";" + "height:" + height + ";" + "z-index:251659264;" + "visibility:visible;" + "rotation:0;");
		ctShape.setStrokecolor(strokecolor);
		ctShape.setFillcolor(fillcolor);

		// create the txbxContent with the paragraph ...
		CTTextbox cTTextbox = ctShape.addNewTextbox();
		CTTxbxContent ctTxbxContent = cTTextbox.addNewTxbxContent();
		XWPFParagraph textboxparagraph = new XWPFParagraph(ctTxbxContent.addNewP(), run.getDocument());

		XWPFRun textboxrun = null;
		// Each text line gets its own run followed by a break, so a break also follows the last
		// line.
		String[] lines = calloutext.split("\n");
		for (int i = 0; i < lines.length; i++) {
			textboxrun = textboxparagraph.createRun();
			textboxrun.setText(lines[i]);
			textboxrun.addBreak();
		}

		/*
		 * Call add shape to paragraph
		 */
		try {
			// The group's DOM node is reparsed as a CTPicture, which is how the VML group becomes
			// a pict element of the run.
			Node ctGroupNode = ctGroup.getDomNode();
			CTPicture ctPicture = CTPicture.Factory.parse(ctGroupNode);
			// Create run
			CTR cTR = run.getCTR();
			cTR.addNewPict();
			cTR.setPictArray(0, ctPicture);
		} catch (Exception e1) {
		}

	}

	// -----------------------------------
	private void ____add_line(CTGroup ctGroup, int x1, int y1, int x2, int y2, String strokecolor) {

		// The line is positioned at its start point; from and to carry the raw integer coordinates
		// and it is drawn as a solid 1pt stroke.
		String style = String.format("position:absolute;" + "left:%d;" + "top:%d", x1, y1);

		String from = String.format("%d,%d", x1, y1);
		String to = String.format("%d,%d", x2, y2);

		CTLine ctLine = ctGroup.addNewLine();
		ctLine.setStyle(style);

		ctLine.setFrom(from);
		ctLine.setTo(to);
		ctLine.setStroked(STTrueFalse.TRUE);
		ctLine.setStrokeweight("1pt");
		ctLine.setStrokecolor(strokecolor);

		CTStroke stroke = ctLine.addNewStroke();
		stroke.setDashstyle("solid");

	}

	// -----------------------------------

	private void ____add_curve(CTGroup ctGroup, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4,
			String strokecolor) {

		// The curve is sampled at 23 points; control points are scaled by 20 so the sampled path
		// coordinates keep sub-point detail.
		final int ADOBE_BEZIER_COUNT = 23;

		Point2D[] res = new Point2D[4];

		res[0] = new Point2D.Double(x1 * 20, y1 * 20);
		res[1] = new Point2D.Double(x2 * 20, y2 * 20);
		res[2] = new Point2D.Double(x3 * 20, y3 * 20);
		res[3] = new Point2D.Double(x4 * 20, y4 * 20);

		// Cubic Bézier through the previous end point and the three points of a "c" segment.
		CubicBezierCurve c = new CubicBezierCurve(res, res.length);

		Point2D[] result = c.getPoints(ADOBE_BEZIER_COUNT);

		// VML path text: move to the first sample, then one comma-separated line list through the
		// rest, closed with "e"; this needs getPoints to return at least 23 points.
		String curve_points = String.format("m%d,%dl", (int) result[0].getX(), (int) result[0].getY());

		for (int i = 1; i < ADOBE_BEZIER_COUNT; i++) {
			String tmp = String.format("%d,%d", (int) result[i].getX(), (int) result[i].getY());
			if (1 == i) {
				curve_points += tmp;
			} else {
				curve_points += "," + tmp;
			}
		}
		curve_points += "e";

		// The bounding box of the four control points encloses a cubic Bézier curve, so it serves
		// as the shape box in points.
		int x = Math.min(Math.min(Math.min(x1, x2), x3), x4);
		int y = Math.min(Math.min(Math.min(y1, y2), y3), y4);
		int w = Math.max(Math.max(Math.max(x1, x2), x3), x4) - x;
		int h = Math.max(Math.max(Math.max(y1, y2), y3), y4) - y;

		// top-left in word is absolute

		String format = "position:absolute;" + "margin-left:%dpt;" + "margin-top:%dpt;" + "width:%dpt;" + "height:%dpt";
		format += ";mso-position-horizontal-relative:page;mso-position-vertical-relative:page";
		format += ";z-index:" + 251660288;
		String style = String.format(format, x, y, w, h);
		// coordorigin and coordsize use the same ×20 scale as the path, so path units map onto the
		// box; e.g. control points (10,10),(20,0),(30,0),(40,10) give a 30×10pt box at 10pt,0pt,
		// origin "200,0" and size "600,200".
		String coordorigin = String.format("%d,%d", x * 20, y * 20);
		String coordsize = String.format("%d,%d", w * 20, h * 20);

		CTShape ctShape = ctGroup.addNewShape();
		ctShape.setStyle(style);
		ctShape.setPath2(curve_points);
		ctShape.setCoordsize(coordsize);
		ctShape.setCoordorigin(coordorigin);
		ctShape.setStrokecolor(strokecolor);

		CTStroke stroke = ctShape.addNewStroke();
		stroke.setJoinstyle(STStrokeJoinStyle.MITER);

	}

	/**
	 * 渲染简单批贝塞尔曲线，只含 3次以内 贝塞尔曲线
	 */
	private void __render_simple_curve(XWPFRun run, List<PathSegment> path_list, String strokecolor)
			throws IOException {
		// Walks the segments from the start point of segment 0: an "l" adds a line from the last
		// point, a "c" adds a cubic whose first control point is the last point, and any other
		// type is reported and skipped without moving the last point. Coordinates are truncated to
		// whole points.
		CTGroup ctGroup = CTGroup.Factory.newInstance();

		float last_x = path_list.get(0).getX1();
		float last_y = path_list.get(0).getY1();
		for (int i = 1; i < path_list.size(); i++) {
			if (("l" == path_list.get(i).getType())) {

				float end_x = path_list.get(i).getX1();
				float end_y = path_list.get(i).getY1();

				____add_line(ctGroup, (int) last_x, (int) last_y, (int) end_x, (int) end_y, strokecolor);

				last_x = end_x;
				last_y = end_y;

			} else if (("c" == path_list.get(i).getType())) {

				float x1 = path_list.get(i).getX1();
				float y1 = path_list.get(i).getY1();

				float x2 = path_list.get(i).getX2();
				float y2 = path_list.get(i).getY2();

				float end_x = path_list.get(i).getX3();
				float end_y = path_list.get(i).getY3();

				____add_curve(ctGroup, (int) last_x, (int) last_y, (int) x1, (int) y1, (int) x2, (int) y2, (int) end_x,
						(int) end_y, strokecolor);

				last_x = end_x;
				last_y = end_y;

			} else {
				System.out.println("__render_simple_curve() unsupport curve type?");
			}
		}

		// Nothing is attached to the run when no line or curve was produced.
		if ((ctGroup.getLineList().size() == 0) && (ctGroup.getShapeList().size() == 0)) {
			return;
		}

		// The group is reparsed as a picture and copied into a new pict element of the run; a
		// failure leaves the run without a picture.
		try {
			Node ctGroupNode = ctGroup.getDomNode();
			CTPicture ctPicture = CTPicture.Factory.parse(ctGroupNode);
			// Create run
			CTR cTR = run.getCTR();
			CTPicture pict = cTR.addNewPict();
			pict.set(ctPicture);
			System.out.println("add picture group to run success");
		} catch (Exception e1) {

		}
	}

	/**
	 * Places a PNG picture covering the whole crop box behind the text: the image is read from a
	 * temp file named by the first and last token IDs of the path plus a random number, added to
	 * the document's picture data, and referenced from a VML shape. Any failure, such as the file
	 * not being readable, leaves the run without a picture.
	 */
	private void __render_complex_curve(XWPFRun run, List<PathSegment> path_list, String fillcolor) throws IOException {

		CalculateShapeRectangle shaper = new CalculateShapeRectangle();

		PDRectangle pagebox = pdpage.getCropBox();
		// The rectangle starts at 0,0 and spans the crop box size in points, so the shape covers
		// the whole page.
		Rectangle rect = new Rectangle(0, 0, (int) pagebox.getWidth(), (int) pagebox.getHeight());

		final int start_operator = path_list.get(0).getTokenID();
		final int end_operator = path_list.get(path_list.size() - 1).getTokenID();

		final int page_idx = 0;
		// Seeding with the current time gives different names to shapes that share the same token
		// range.
		final Random r = new Random(System.currentTimeMillis());

		String filename = new File(System.getProperty("java.io.tmpdir"), String.format("shape-%d-%d-%d-%d.png", page_idx,
				start_operator, end_operator, r.nextInt())).getPath();

		CustomPageDrawer drawer = new CustomPageDrawer();

		System.out.println("save temp picture success: " + filename);

		/*
		 * draw curve ...
		 */
		try {
			String imagedataID;
			try (FileInputStream is = new FileInputStream(filename)) {
				imagedataID = docx.addPictureData(is, (int) XWPFDocument.PICTURE_TYPE_PNG);
			}

			CTGroup ctGroup = CTGroup.Factory.newInstance();

			CTShape ctShape = ctGroup.addNewShape();
			String format = "position:absolute;" + "margin-left:%dpt;" + "margin-top:%dpt;" + "width:%dpt;"
					+ "height:%dpt;";
			// A negative z-index puts the shape behind the text, and the page-relative settings
			// measure the margins from the page edge rather than the text area.
			format += "z-index:" + (-251658177) + ";mso-position-horizontal-relative:page;mso-position-vertical-relative:page";
			String style = String.format(format, rect.x, rect.y, rect.width, rect.height);
			ctShape.setStyle(style);

			// -------------------------------------------------------------
			CTImageData ctImage = ctShape.addNewImagedata();
			ctImage.setId2(imagedataID);
			ctImage.setTitle("");
			// --------------------------------------------------------------

			Node ctGroupNode = ctGroup.getDomNode();
			CTPicture ctPicture = CTPicture.Factory.parse(ctGroupNode);

			// Create run
			CTR cTR = run.getCTR();
			CTPicture pict = cTR.addNewPict();
			pict.set(ctPicture);
			System.out.println("add picture group to run success");

		} catch (Exception e1) {

		}

	}

	@Override
	protected void renderPath(List<PathSegment> path_list, boolean stroke, boolean fill) throws IOException {

		if (path_list.size() < 3) {
			return;
		}

		if (path_list.get(0).getType() != "m") {
			return;
		}
		for (int i = 0; i < path_list.size(); i++) {
			PathSegment path = path_list.get(i);
			System.out.println("debug renderPath-" + i + ", token: " + path.getTokenID() + ", type: " + path.getType()
					+ ", pos: " + path.getX1() + "/" + path.getY1() + ",   " + path.getX2() + "/" + path.getY2()
					+ ",   " + path.getX3() + "/" + path.getY3());
		}

		curpara = docx.createParagraph();
		XWPFRun run = curpara.createRun();

		if (path_list.get(path_list.size() - 1).getType().equals("S")) {
			__render_simple_curve(run, path_list, "black");

		} else {
			__render_complex_curve(run, path_list, "#00FF00");
		}

		debug_textcnt++;

	}

	private int __checkNewLine() {

		return 0;
	}

	private int pos_x = 0;
	private int pos_y = 0;

	/*
	 * 获取页面白边信息 待字符输出完毕后，再根据字符的 最大x,y 坐标，计算页面白边
	 */

	public void __write_page_baseinfo() {
		debug_pagecnt++;

		float left = 100000000;
		float top = 100000000;

		float right = 0;
		float bottom = 0;

		// --------------calculate border picture size ?

		try {
			// An exception stops the scan but keeps the bounds found so far.
			for (int i = 0; i < page_objs.size(); i++) {

				CollectBase c = page_objs.get(i);

				float left1 = 100000000;
				float top1 = 100000000;

				float right1 = 0;
				float bottom1 = 0;

				if (page_objs.get(i) instanceof TextBlock) {

					TextBlock text = (TextBlock) page_objs.get(i);
					for (int j = 0; j < text.lines.size(); j++) {
						TextMeta textmeta = text.lines.get(j);

						left1 = textmeta.getTextMetrics().getX();
						top1 = textmeta.getTextMetrics().getTop();

						int fontsize = Math.round(textmeta.getBoxStyle().getFontSize());
						top1 -= fontsize;

						right1 = left1 + textmeta.getTextMetrics().getWidth();
						bottom1 = textmeta.getTextMetrics().getTop();

						// # ---------------------------------------

						if (left1 < left) {
							left = left1;
						}
						if (top1 < top) {
							top = top1;
						}
						if (right1 > right) {
							right = right1;
						}
						if (bottom1 > bottom) {
							bottom = bottom1;
						}

					}
				} else if (page_objs.get(i) instanceof ImageCollect) {

					ImageCollect image = (ImageCollect) page_objs.get(i);

					left1 = image.x;
					top1 = image.y;

					right1 = left1 + image.getWidth();
					bottom1 = top1 + image.getHeight();

					if (left1 < left) {
						left = left1;
					}
					if (top1 < top) {
						top = top1;
					}
					if (right1 > right) {
						right = right1;
					}
					if (bottom1 > bottom) {
						bottom = bottom1;
					}
				} else if (page_objs.get(i) instanceof GraphicsCollect) {

				}

			}
		} catch (Exception e) {

		}

		// ------------------------

		PDRectangle mediaBox = pdpage.getMediaBox();

		page_width = Math.round(mediaBox.getWidth());
		page_height = Math.round(mediaBox.getHeight());

		// Margins are the distance from the content box to the page edges; right and bottom
		// measure from the media box size.
		float margin_left = left;
		float margin_top = top;
		float margin_right = page_width - right;
		float margin_bottom = page_height - bottom;

		// {----------------------------------------

		// 这个 领域没有固化的 标准
		double DEFAULT_A4_MARGIN_OF_LEFT = 2.54; // in cm
		double DEFAULT_A4_MARGIN_OF_RIGHT = 1.7779999999999998;
		double DEFAULT_A4_MARGIN_OF_TOP = 3.18;
		double DEFAULT_A4_MARGIN_OF_BOTTOM = 1.59;

		// {----------------------------------------

		float __margin_left_fix = margin_left;
		float __margin_top_fix = margin_top;
		float __margin_right_fix = margin_right;
		float __margin_bottom_fix = margin_bottom;
		// Each margin is capped at its A4 share of the page: for a 595pt wide page the left cap is
		// 2.54/21×595 ≈ 71.97pt, so content starting at 90pt gets 71.97pt while content starting
		// at 40pt keeps 40pt.
		if ((__margin_left_fix / page_width) >= (DEFAULT_A4_MARGIN_OF_LEFT / 21.0)) {
			__margin_left_fix = 2.54F * page_width / 21.0F;
		}
		if ((__margin_right_fix / page_width) >= (DEFAULT_A4_MARGIN_OF_RIGHT / 21.0)) {
			__margin_right_fix = 1.778F * page_width / 21.0F;
		}

		if ((__margin_top_fix / page_height) >= (DEFAULT_A4_MARGIN_OF_TOP / 29.7)) {
			__margin_top_fix = 3.18F * page_height / 29.7F;
		}

		if ((__margin_bottom_fix / page_height) >= (DEFAULT_A4_MARGIN_OF_BOTTOM / 29.7)) {
			__margin_bottom_fix = 1.59F * page_height / 29.7F;
		}

		// ---------------------------}

		margin_left_fix = Math.round(__margin_left_fix * 20.0);
		if (margin_left_fix < 0) {
			margin_left_fix = 0;
		}

		margin_top_fix = Math.round(__margin_top_fix * 20.0);
		if (margin_top_fix < 0) {
			margin_top_fix = 0;
		}

		margin_right_fix = Math.round(__margin_right_fix * 20.0);
		if (margin_right_fix < 0) {
			margin_right_fix = 0;
		}

		margin_bottom_fix = Math.round(__margin_bottom_fix * 20.0);
		if (margin_bottom_fix < 0) {
			margin_bottom_fix = 0;
		}

		// --------------------------------

		pos_y = (int) Math.round(__margin_top_fix);

		// --------------------------------

		page_width = (int) (page_width * 20);
		page_height = (int) (page_height * 20);

		{
			CTDocument1 document = docx.getDocument();
			CTBody body = document.getBody();
			if (!body.isSetSectPr()) {

			}

			// The body-level section properties describe the document's last section, so each page
			// overwrites them and the last page processed wins.
			CTSectPr ctSectPr = body.isSetSectPr() ? body.getSectPr() : body.addNewSectPr();

			CTSectType ctType = ctSectPr.isSetType() ? ctSectPr.getType() : ctSectPr.addNewType();
			ctType.setVal(STSectionMark.CONTINUOUS);

			CTPageSz ctPageSz = ctSectPr.isSetPgSz() ? ctSectPr.getPgSz() : ctSectPr.addNewPgSz();
			CTPageMar ctPageMar = ctSectPr.isSetPgMar() ? ctSectPr.getPgMar() : ctSectPr.addNewPgMar();

			ctPageMar.setLeft(BigInteger.valueOf(margin_left_fix));
			ctPageMar.setTop(BigInteger.valueOf(margin_top_fix));
			ctPageMar.setRight(BigInteger.valueOf(margin_right_fix));
			ctPageMar.setBottom(BigInteger.valueOf(margin_bottom_fix));
			ctPageMar.setHeader(BigInteger.valueOf(0));
			ctPageMar.setFooter(BigInteger.valueOf(0));
			ctPageMar.setGutter(BigInteger.valueOf(0));

			ctPageSz.setW(BigInteger.valueOf(page_width));
			ctPageSz.setH(BigInteger.valueOf(page_height));

			// --------------------------

			boolean bDebug = true;
			if (bDebug) {
				System.out.println("page property: ");
				System.out.println("margin_left_fix: " + margin_left_fix);
				System.out.println("margin_top_fix: " + margin_top_fix);
				System.out.println("margin_right_fix: " + margin_right_fix);
				System.out.println("margin_bottom_fix: " + margin_bottom_fix);

				System.out.println("media Width: " + page_width + "/" + page_width / 20 + ", height: " + page_height
						+ "/" + page_height / 20);
				System.out.println("");
			}
		}

		// ----------------------------
	}

	/*
	 * 分栏参照处理
	 */
	public void __pre_write_page_element() {
		int debug_cont = page_objs.size();
		if (0 == debug_cont) {
			return;
		}

		// 确定文本块 外框范围
		for (int i = 0; i < debug_cont; i++) {
			CollectBase c = page_objs.get(i);
			if (page_objs.get(i) instanceof TextBlock) {
				TextBlock textblock = (TextBlock) page_objs.get(i);

				int lines_size = textblock.lines.size();
				for (int j = 0; j < lines_size; j++) {

					TextMeta textmeta = textblock.lines.get(j);
					TextMetrics metrics = textmeta.getTextMetrics();
					BoxStyle style = textmeta.getBoxStyle();

					int _x1 = Math.round(metrics.getX());
					int _x2 = Math.round(metrics.getX() + metrics.getWidth());

					int _y2 = Math.round(metrics.getBaseline());
					int _y1 = 0;

					if ((metrics.leading > 0) && (metrics.leading > style.getFontSize())) {
						_y1 = Math.round(_y2 - metrics.leading);
					} else {
						_y1 = Math.round(_y2 - style.getFontSize());
					}

					if (_x1 < textblock.rect_x1) {
						textblock.rect_x1 = _x1;
					}
					if (_y1 < textblock.rect_y1) {
						textblock.rect_y1 = _y1;
					}
					if (_x2 > textblock.rect_x2) {
						textblock.rect_x2 = _x2;
					}
					if (_y2 > textblock.rect_y2) {
						textblock.rect_y2 = _y2;
					}

				}
			}
		}

		// ------------------------
		// 处理 列 的 参照
		int prev_y1 = -1;
		int prev_y2 = -1;
		int prev_idx = -1;

		for (int i = 0; i < debug_cont; i++) {

			CollectBase c = page_objs.get(i);

			if (page_objs.get(i) instanceof TextBlock) {
				TextBlock textblock = (TextBlock) page_objs.get(i);

				// The first text block only opens the band; its col_ID is changed only if a later
				// block overlaps it.
				if ((-1 == prev_y1) && (-1 == prev_y2)) {
					prev_y1 = textblock.rect_y1;
					prev_y2 = textblock.rect_y2;
					prev_idx = i;
					continue;
				}

				int cur_y1 = textblock.rect_y1;
				int cur_y2 = textblock.rect_y2;
				TextBlock old_textblock = (TextBlock) page_objs.get(prev_idx);
				TextBlock cur_textblock = (TextBlock) page_objs.get(i);
				// Overlap grows the band to cover both blocks, so a third block overlapping either
				// one also joins the row.
				if (cur_y1 < prev_y2) {
					prev_y1 = Math.min(prev_y1, cur_y1);
					prev_y2 = Math.max(prev_y2, cur_y2);

					// A band leader still at -1 becomes column 0 and the newcomer column 1;
					// otherwise the newcomer takes the previous block's number plus one.
					if (old_textblock.col_ID == -1) {
						old_textblock.col_ID = 0;
						cur_textblock.col_ID = 1;
						System.out.println("ID-" + old_textblock.getID() + " set: " + old_textblock.col_ID
								+ ", and ID-" + cur_textblock.getID() + " set: " + cur_textblock.col_ID);
					} else {
						int old_id = old_textblock.col_ID;
						cur_textblock.col_ID = old_id + 1;
						System.out.println("ID-" + cur_textblock.getID() + " set: " + cur_textblock.col_ID);
					}

				} else {
					prev_y1 = textblock.rect_y1;
					prev_y2 = textblock.rect_y2;
					cur_textblock.col_ID = -1;

				}

				prev_idx = i;
			}
		}

		debug_cont = page_objs.size();
		System.out.println("__pre_write_page_element() finish");
		System.out.println("=========================================");

	}

	/**
	 * Every image of the page becomes an anchored picture in the given paragraph; graphics records
	 * are passed over.
	 */
	private void __write_pictures(XWPFParagraph para) {
		int debug_count = page_objs.size();
		for (int i = 0; i < debug_count; i++) {
			if (page_objs.get(i) instanceof ImageCollect) {

				ImageCollect image = (ImageCollect) page_objs.get(i);
				__writeImage2(para, image.getID(), (float) image.x, (float) image.y, (float) image.getWidth(),
						(float) image.getHeight(), image.getImagePath());
			} else if (page_objs.get(i) instanceof GraphicsCollect) {

			}
		}
	}

	/**
	 * Text blocks written since the last section break; __writeSectCols turns them into column
	 * widths.
	 */
	List<CollectBase> cur_cols = new ArrayList<CollectBase>();

	/**
	 * Writes each text block after a measured gap and ends sections so that rows of column blocks
	 * share one multi-column section. The page's images are attached once, to the last paragraph
	 * of the first text block, or to a fresh paragraph when the page has no text. A final section
	 * break closes the page, turning any pending row into columns.
	 */
	public void __write_page_element() {

		cur_cols.clear();

		int debug_count = page_objs.size();
		boolean is_first_textblock = true;
		boolean write_pictures = false;
		for (int i = 0; i < debug_count; i++) {

			if (page_objs.get(i) instanceof TextBlock) {

				TextBlock textblock = (TextBlock) page_objs.get(i);
				int debug_id = textblock.getID();

				int debug_col_ID = textblock.col_ID;

				// -----------------------------------

				int residue_before = 0;
				if (is_first_textblock) {
					// The first block's gap is measured from the top margin in points, e.g.
					// rect_y1 150 and margin 1803 twips give 150 − 90 = 60pt.
					residue_before = (int) (textblock.rect_y1 - (int) margin_top_fix / 20);
				} else {

					// A block that starts a row or stands alone closes the previous section with
					// the collected columns before its gap is measured from the last baseline; a
					// later column of a row adds no gap.
					if (textblock.col_ID <= 0) {
						__writeSectCols(i);
						cur_cols.clear();
						residue_before = textblock.rect_y1 - pos_y;
					} else {
						// 处于列里面
						residue_before = 0;
					}

				}

				// ----------------------------------

				int fontsize = 12; // 默认为 12 号字体
				// A gap larger than one 12pt line is filled with empty paragraphs and followed by
				// a single-column section break; a negative gap, from overlapping content, is
				// treated as none.
				if (residue_before > (int) fontsize) {
					__insert_empty_line(pos_x, residue_before, (int) fontsize);
					residue_before = 0;
					__writeSectCols(i);

				} else if (residue_before < 0) {
					residue_before = 0;
				}

				System.out.println("\t\tid: " + textblock.getID());
				System.out.println("\t\t\t\tbefore __writeTextBlock(" + textblock.lines.size() + "), pos_x: " + pos_x
						+ ", pos_y: " + pos_y + ", rect_x1: " + textblock.rect_x1 + "");
				__writeTextBlock(textblock, (textblock.col_ID > 0));
				System.out.println("\t\t\t\tafter __writeTextBlock(" + textblock.lines.size() + "), pos_x: " + pos_x
						+ ", pos_y: " + pos_y + ", rect_x1: " + textblock.rect_x1 + "\n");

				cur_cols.add(textblock);

				is_first_textblock = false;

				if (!write_pictures) {
					__write_pictures(curpara);
					write_pictures = true;
				}

			}

		}

		if (!write_pictures) {
			curpara = docx.createParagraph();
			__write_pictures(curpara);
		}

		__writeSectCols(999999);
		cur_cols.clear();
		System.out.println("__write_page_element() finish");

	}

	/**
	 * Each line becomes its own paragraph; pos_y follows the rounded baseline of the last line, so
	 * the next block's gap is measured from it.
	 */
	private void __writeTextBlock(TextBlock textblock, boolean isColumn) {

		int lines_size = textblock.lines.size();
		for (int i = 0; i < lines_size; i++) {

			TextMeta textmeta = textblock.lines.get(i);
			String data = textmeta.getText();

			TextMetrics metrics = textmeta.getTextMetrics();
			BoxStyle style = textmeta.getBoxStyle();
			__writeText(data, metrics, style, isColumn, i);

			// 记录 当前内容的 y坐标结束 ,为多栏垂直对齐参照；
			pos_y = Math.round(metrics.getBaseline());
		}
	}

	/**
	 * Writes one line as a left-aligned paragraph with no extra spacing and an exact line height
	 * equal to the rounded leading. The indent is the line's x in twips minus the left margin,
	 * e.g. x 100pt with margin 1439 gives 2000 − 1439 = 561. Lines inside a column get no indent,
	 * and the first line of a column block starts with a column break so it moves into the next
	 * column. The font size is truncated to whole points.
	 */
	private void __writeText(String data, TextMetrics metrics, BoxStyle style, boolean isColumn, int col_index) {
		int height = Math.round(style.getFontSize());
		int line_height = Math.round(metrics.leading);

		int old_x = pos_x; // 上一次 文本

		int temp_x = Math.round(metrics.getX());

		pos_x = (int) ((temp_x * 20) - margin_left_fix);

		System.out.println("\t\t\t\tdata: " + data + ", isColumn: " + isColumn + ", idx: " + col_index + ", pos_x: "
				+ pos_x + ", pos_y: " + pos_y + ", fontsize: " + style.getFontSize() + ", fontname: "
				+ style.getFontFamily());

		XWPFParagraph para;

		curpara = docx.createParagraph();
		para = curpara;

		para.setFontAlignment(ParagraphAlignment.LEFT.getValue());
		para.setAlignment(ParagraphAlignment.LEFT);
		para.setSpacingAfter(0); // set default to 0 .
		para.setSpacingBefore(0);
		para.setSpacingBetween(line_height, LineSpacingRule.EXACT);

		// 根据 左边距，设置缩进量
		if (isColumn) {

			para.setIndentationLeft(0);

		} else {
			para.setIndentationLeft(pos_x);
		}

		// 如果为 文本框的 第一行 ，则插入分栏break
		if (isColumn && col_index == 0) {
			XWPFRun run1 = para.createRun();
			run1.addBreak(BreakType.COLUMN);
		}

		XWPFRun run = para.createRun();

		run.setUnderline(UnderlinePatterns.NONE);
		run.setUnderlineColor("auto");
		run.setVerticalAlignment("baseline");

		run.setText(data);

		run.setFontSize(((int) style.getFontSize()));
		run.setColor(style.getColor());
		run.setFontFamily(style.getFontFamily());
	}

	/**
	 * Fills a vertical gap with empty paragraphs of exact height, placed at the left margin. count
	 * = total_height / line_height, and the last paragraph takes the remainder so the heights add
	 * up: 65pt at 12pt gives four 12pt lines and a 17pt line. A gap smaller than one line adds
	 * nothing.
	 */
	private void __insert_empty_line(int old_x, int total_height, int _fontsize) {

		int x = old_x;
		int y;

		x = pos_x;
		x = 0; // 应该在此列的 开始位置, 这里为 列之间通栏显示

		int count = 0;

		int line_height = _fontsize; // 每行的高度
		if (line_height <= 0) {
			return;
		}

		count = (int) (total_height / line_height);
		if (count <= 0) {
			return;
		}

		int last_line_height = 0;

		last_line_height = total_height - (count - 1) * line_height;

		for (int i = 0; i < count; i++) {

			y = (i + 1) * line_height;

			XWPFParagraph para;
			curpara = docx.createParagraph();
			para = curpara;
			para.setSpacingAfter(0); // set default to 0 .
			para.setSpacingBefore(0);
			para.setIndentationLeft(x);
			if (i != (count - 1)) {

				// POI multiplies a single-argument line spacing by 240, so dividing by 240 leaves
				// line_height × 20, the height in twips, before the rule is switched to exact
				// below.
				double spaceing_between = (line_height * 20.0) / 240f;
				para.setSpacingBetween(spaceing_between);

				System.out.println("\t\t\t\t" + "__insert_empty_line(), x: " + x + ", height1: " + (line_height * 20));
			} else {

				double spaceing_between = (last_line_height * 20.0) / 240f;
				para.setSpacingBetween(spaceing_between);

				System.out.println(
						"\t\t\t\t" + "__insert_empty_line(), x: " + x + ", height2: " + (last_line_height * 20));
			}
			para.setSpacingAfterLines(0); // set default to 0 .
			para.setSpacingBeforeLines(0);
			para.setSpacingLineRule(LineSpacingRule.EXACT);
		}
	}

	/**
	 * Appends a paragraph whose properties carry a continuous section break with this page's
	 * margins, size and a 312-twip line grid. With fewer than two collected blocks the columns
	 * element stays empty, giving a single column. Otherwise each block becomes a column of
	 * unequal width with no gap between columns; the argument is only printed.
	 */
	private void __writeSectCols(int debugID) {

		System.out.println("\t\t\t\t" + "ID-" + debugID + "---" + "write sections: " + cur_cols.size());

		CTP ctp = docx.createParagraph().getCTP();

		CTPPr br = ctp.addNewPPr();
		CTSectPr ctSectPr = br.addNewSectPr();

		CTSectType ctType = ctSectPr.isSetType() ? ctSectPr.getType() : ctSectPr.addNewType();
		ctType.setVal(STSectionMark.CONTINUOUS);

		CTPageSz ctPageSz = ctSectPr.isSetPgSz() ? ctSectPr.getPgSz() : ctSectPr.addNewPgSz();
		CTPageMar ctPageMar = ctSectPr.isSetPgMar() ? ctSectPr.getPgMar() : ctSectPr.addNewPgMar();

		ctPageMar.setLeft(java.math.BigInteger.valueOf(margin_left_fix));
		ctPageMar.setTop(java.math.BigInteger.valueOf(margin_top_fix));
		ctPageMar.setRight(java.math.BigInteger.valueOf(margin_right_fix));
		ctPageMar.setBottom(java.math.BigInteger.valueOf(margin_bottom_fix));
		ctPageMar.setHeader(java.math.BigInteger.valueOf(0));
		ctPageMar.setFooter(java.math.BigInteger.valueOf(0));
		ctPageMar.setGutter(java.math.BigInteger.valueOf(0));

		ctPageSz.setW(java.math.BigInteger.valueOf(page_width));
		ctPageSz.setH(java.math.BigInteger.valueOf(page_height));

		CTDocGrid ctDocGrid = ctSectPr.isSetDocGrid() ? ctSectPr.getDocGrid() : ctSectPr.addNewDocGrid();
		ctDocGrid.setType(STDocGrid.LINES);
		ctDocGrid.setLinePitch(java.math.BigInteger.valueOf(312));

		// ----------------------------------------

		CTColumns ctCols = ctSectPr.isSetCols() ? ctSectPr.getCols() : ctSectPr.addNewCols();

		if (cur_cols.size() <= 1) {
			System.out.println("\t\t\t\t" + "__writeSectCols(): null");
			return;
		}

		ctCols.setNum(BigInteger.valueOf(cur_cols.size()));
		ctCols.setEqualWidth(STOnOff.OFF);
		// Width of the text area in twips, shared out among the columns.
		long leave_space = page_width - margin_left_fix - margin_right_fix;

		String debugstr = "";

		for (int i = 0; i < cur_cols.size(); i++) {

			TextBlock text = (TextBlock) cur_cols.get(i);

			CTColumn ctCol = ctCols.addNewCol();

			long value = 0;
			// The first column reaches to where the second block starts, e.g. next x1 300pt and
			// left margin 1439 give 6000 − 1439 = 4561 twips; middle columns span the distance to
			// the next block's x1.
			if (i == 0) {
				TextBlock text_next = (TextBlock) cur_cols.get(i + 1);
				value = text_next.rect_x1 * 20 - margin_left_fix;
			} else if (i == cur_cols.size() - 1) {

				// The last column takes what remains, so the widths always add up to the text
				// width: 9461 − 4561 leaves 4900.
				value = leave_space;
			} else {

				TextBlock text_next = (TextBlock) cur_cols.get(i + 1);
				value = (text_next.rect_x1 - text.rect_x1) * 20;
			}

			leave_space -= value;

			debugstr += (value + ", ");
			
			ctCol.setW(java.math.BigInteger.valueOf(value));
			ctCol.setSpace(java.math.BigInteger.valueOf(0));

		}

		System.out.println("\t\t\t\t" + "__writeSectCols(): " + cur_cols.size() + ", cols: " + debugstr);

	}

	/**
	 * Adds an inline PNG of the given size in points, converted to EMU, to the current paragraph;
	 * failures are swallowed.
	 */
	private void __writeImage1(int id1, float x1, float y1, float width1, float height1, String filename)
			throws Exception {

		try {
			XWPFRun r1 = curpara.createRun();

			// picture size is given in EMU
			try (FileInputStream is = new FileInputStream(filename)) {
				r1.addPicture(is, XWPFDocument.PICTURE_TYPE_PNG, filename, Units.toEMU(width1), Units.toEMU(height1));
			}

		} catch (Exception e1) {

		}

	}

	/**
	 * Adds the picture inline, then swaps the inline element for a floating anchor: horizontal
	 * offset relative to the column is x minus the left margin, vertical offset relative to the
	 * page is the raw y. Points become EMU through Units.toEMU, 12700 per point, so y 100pt gives
	 * 1,270,000. When no anchor is built the picture stays inline; any other failure is swallowed.
	 */
	private void __writeImage2(XWPFParagraph para, int id1, float _x1, float _y1, float width1, float height1,
			String filename) {

		float x1 = _x1 - coord_docx2pdf(Math.round(margin_left_fix)); // 图片的
																		// 左
																		// x
																		// 坐标必须在
																		// page
																		// 内部
		float y1 = _y1 - coord_docx2pdf(Math.round(margin_top_fix)); // 图片的 左 y
																		// 坐标为
																		// 上
																		// 图片基线坐标

		y1 = _y1;

		try {
			curpara = para;
			XWPFRun r1 = curpara.createRun();
			try (FileInputStream is = new FileInputStream(filename)) {
				r1.addPicture(is, XWPFDocument.PICTURE_TYPE_PNG, filename, Units.toEMU(width1), Units.toEMU(height1));
			}

			// addPicture has just created this run's only drawing with one inline graphic, which
			// the anchor reuses.
			CTDrawing drawing = r1.getCTR().getDrawingArray(0);
			CTGraphicalObject graphicalobject = drawing.getInlineArray(0).getGraphic();

			CTAnchor anchor = getAnchorWithGraphic(graphicalobject, filename, Units.toEMU(width1), Units.toEMU(height1),
					Units.toEMU(x1), Units.toEMU(y1), false);

			if (anchor != null) {
				drawing.setAnchorArray(new CTAnchor[] { anchor });
				drawing.removeInline(0);
			}

		} catch (Exception e1) {

		}

	}

	/**
	 * Gets an Anchor, that is placed in the Drawing, that is used add the Graphic
	 *
	 * @param ctGraphicalObject : the Graphical Object to add.
	 * @param filename          : the image file name, used as the description.
	 * @param width             : width of the image in EMUs.
	 * @param height            : height of the image in EMUs.
	 * @param leftOffset        : horizontal offset position in EMUs
	 * @param topOffset         : vertical offset position in EMUs
	 * @param behind            : whether the graphic is placed behind the text
	 *
	 * @return CTAnchor - created Anchor for the Graphical Object.
	 */
	public static CTAnchor getAnchorWithGraphic(CTGraphicalObject ctGraphicalObject, String filename, int width,
			int height, int leftOffset, int topOffset, boolean behind) {

		// Anchor template with no text wrapping: the horizontal position is relative to the column
		// and the vertical one to the page, both in EMU. The filename goes into the description
		// attribute as it stands, so a name with characters not valid in an XML attribute makes
		// parsing fail and null is returned.
		final String anchorXML = "\n"
				+ "<wp:anchor xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" simplePos=\"0\" "
				+ "relativeHeight=\"0\" behindDoc=\"" + (behind ? 1 : 0) + "\" locked=\"0\" layoutInCell=\"0\" allowOverlap=\"1\">"
				+ "<wp:simplePos x=\"0\" y=\"0\"/>" + "<wp:positionH relativeFrom=\"column\"><wp:posOffset>" + leftOffset
				+ "</wp:posOffset></wp:positionH>"
				+ "<wp:positionV relativeFrom=\"page\"><wp:posOffset>" + topOffset + "</wp:posOffset></wp:positionV>"
				+ "<wp:extent cx=\"" + width + "\" cy=\"" + height + "\"/>"
				+ "<wp:effectExtent l=\"0\" t=\"0\" r=\"0\" b=\"0\"/>" + "<wp:wrapNone/>"
				+ "<wp:docPr id=\"1\" name=\"Drawing 0\" descr=\"" + filename + "\"/>" + "<wp:cNvGraphicFramePr/>"
				+ "</wp:anchor>\n" + "";

		try {
			// The anchor is parsed as a drawing element and only its first anchor is kept, with
			// the supplied graphic attached.
			CTDrawing drawing = CTDrawing.Factory.parse(anchorXML);
			CTAnchor anchor = drawing.getAnchorArray(0);
			anchor.setGraphic(ctGraphicalObject);
			return anchor;
		} catch (XmlException e) {
			e.printStackTrace();
		}

		return null;
	}
}
