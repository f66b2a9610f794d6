/*
 * Ties PDF link annotations to words across all pages. fix_annot runs three passes in order. First
 * it gives each unresolved page jump a new bookmark name and adds a matching anchor annotation to
 * the target page. Next it attaches URI links and named jumps to the words their rectangles cover.
 * Last it attaches each anchor to the closest word near it. The second pass skips jumps whose
 * bookmark stayed empty, and the third places the anchors that the first pass adds.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.awt.geom.Rectangle2D;
import java.util.List;

public class AnnotWriter extends BaseWriter {
	public AnnotWriter(PageObject pageobj){
		super(pageobj);
	}
	
	/**
	 * Linear scan that returns the first page with the given page_idx, or null for a negative
	 * index or no match.
	 */
	private static PageObject __find_pageobject_by_id(List<PageObject> pageobjs, int page_idx) {
		if(page_idx < 0) {
			return null;
		}

		for(PageObject pageobj : pageobjs){
			if (pageobj.page_idx == page_idx) {
				return pageobj;
			}
		}
		return null;
	}

	private static float dist(float x1, float x2, float y1, float y2) {
		float dx = Math.abs(x1 - x2);
		float dy = Math.abs(y1 - y2);
		return (float) Math.sqrt(dx*dx + dy*dy);
	}
	
	/**
	 * Static and never reset, so names run bookmark_1, bookmark_2 and so on across every call in
	 * the process.
	 */
	private static int bookmarkID = 1;
	private static String getBookmarkID() {
		return  String.format("bookmark_%d", bookmarkID++);
	} 
	
	public static void fix_annot(List<PageObject> pageobjs) {

		for(PageObject pageobj : pageobjs){
			// The size is read once, so anchors appended to this same page during the loop are not
			// revisited here.
			int annots_size = pageobj.annots.size();
			for(int i = 0; i < annots_size; i++){

				PageObject.PDFAnnot annot = pageobj.annots.get(i);
				if (PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_GOTO == annot.type){
					if (annot.goto_bookmark.equals("")){
						PageObject goto_page = __find_pageobject_by_id(pageobjs, annot.goto_pageid);
						if (null == goto_page){
							System.out.println("WARNING: find goto page failed: " + annot.goto_pageid);
							// The bookmark stays empty, so the linking pass below skips this
							// annotation.
							annot.goto_pageid = -1; // disable this annot
							continue;
						}
						// Flips the target y against the rounded page height: a height of 841.9
						// rounds to 842, so goto_y 742 becomes 100.
						annot.goto_y = Math.round(goto_page.page_height) - annot.goto_y;
						annot.goto_bookmark = getBookmarkID();
						// The anchor carries the same bookmark name, which becomes both the
						// bookmark and the hyperlink target when the document is written.
						PageObject.PDFAnnot anchor_annot = goto_page.new PDFAnnot();
						anchor_annot.type = PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_GOTO_ANCHOR;
						anchor_annot.goto_bookmark = annot.goto_bookmark;
						anchor_annot.rect = new Rectangle2D.Float(annot.goto_x, annot.goto_y, 200, 100);
						goto_page.annots.add(anchor_annot);
					}
				}

			}
			pageobj.dumpwords();
		}

		// 将Annot与Word建立好映射关系
		for(PageObject pageobj : pageobjs){
			int annots_size = pageobj.annots.size();
			for(int i = 0; i < annots_size; i++){

				PageObject.PDFAnnot annot = pageobj.annots.get(i);
				if (PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_URI == annot.type
						|| (PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_GOTO == annot.type && !annot.goto_bookmark.equals(""))) {
					Rectangle2D.Float rect1 = new Rectangle2D.Float(annot.rect.x, annot.rect.y, annot.rect.width, annot.rect.height);

					List<PageObject.Word> found_words = pageobj.findWordsByRect(rect1);
					if (found_words.size() > 0){
						for(PageObject.Word word : found_words){
							word.annot_object = annot;
						}
					}
				}
			}
			pageobj.dumpwords();
		}

		// 将跳转类型的Annot映射到最近的Word上
		for(PageObject pageobj : pageobjs){
			int annots_size = pageobj.annots.size();
			for(int i = 0; i < annots_size; i++){

				PageObject.PDFAnnot annot = pageobj.annots.get(i);
				if (PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_GOTO_ANCHOR == annot.type){
					// 跳转的带bookmark的文字是做为一个annot的rect，因此，这里需要将annot.rect进行扩大
					Rectangle2D.Float rect1 = new Rectangle2D.Float(annot.rect.x, annot.rect.y, 200, 100);

					List<PageObject.Word> found_words = pageobj.findWordsByRect(rect1);
					if (found_words.size() > 0){
						// Strict less-than keeps the earliest word on ties; if no words are found,
						// the anchor is attached to none.
						int min_j = 0;
						float min_dist = Float.MAX_VALUE;
						for(int j=0; j<found_words.size(); j++){
							PageObject.Word word = found_words.get(j);
							float curdist = dist(annot.rect.x, word.x, annot.rect.y, word.y);
							if (curdist < min_dist){
								min_dist = curdist;
								min_j = j;
							}
						}

						found_words.get(min_j).bookmark_list.add(annot);
					}
				}
			}
			pageobj.dumpwords();
		}

		if(JavaC.debug.getDebugLevel() >= 1000L){
			for(PageObject pageobj : pageobjs){
				pageobj.dumpwords();
			}

			System.out.println("");
		}
	}
}
