/*
 * Writes page words and vertical gaps into a DOCX document through Apache POI. WriteWord emits, in
 * order, filler space runs for the horizontal gap before a word, bookmark pairs for anchors
 * attached to it, then one run, plain or hyperlink, carrying its text and style. Those links and
 * anchors are the ones set by AnnotWriter.fix_annot. WriteBlank turns a vertical gap into empty
 * exact-height paragraphs, in the body or, through TableCellCreateParagraph, in a table cell.
 * Bookmark ids come from one static counter shared by every writer.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

public class BaseWriter {
	
	protected PageObject pageobj = null; 

	// 书签编号，每个书签唯一
	private static final AtomicLong bookmark_id = new AtomicLong(0);

    public BaseWriter(PageObject pageobj) {
        this.pageobj = pageobj;
    }
	
	/**
	 * With use_default the cell's existing first paragraph (index 0) is reused, so the cell must
	 * already hold one; otherwise a new paragraph is appended.
	 */
	public XWPFParagraph TableCellCreateParagraph(XWPFTableCell cell, boolean use_default) {
		
		CTTc ctTc = cell.getCTTc();
		CTP ctP;
		if(use_default){
			// 使用单元格中已有的第一个段落
			ctP = ctTc.getPArray(0);
		}else{
			ctP = ctTc.addNewP();
		}
		return new XWPFParagraph(ctP, cell);
	}
	

	// 用按比例缩放的空格填充与前一个单词之间的距离
	private void WriteSpace(XWPFParagraph para, float fontsize, float last_word_end_x) {
		int scale = 100;	// 不缩放
		String fontname = "";
		
		try{
			PDFont font = PDType1Font.HELVETICA;
			// Space width comes from Helvetica metrics in thousandths of the font size, and the
			// scale is the gap as a percent of one space. Example: a 3pt space and a 7.5pt gap
			// give scale 250, so two runs are written at 100 and 150 percent.
			float one_space_width = font.getStringWidth(" ") / 1000 * fontsize;
			fontname = font.getName();

			scale = (int)(100.0f * last_word_end_x / one_space_width);
			
		}catch(Exception e){
			scale = 0;	// 不允许空格
		}
		
		// A gap narrower than one space, or a failed width lookup, writes nothing.
		if(scale < 100){
			return;
		}

		int cnt = scale / 100;
		int leave = scale % 100;
		for(int i = 0; i < cnt; i++){
			int tmp_scale = 100;
			if(i == cnt - 1){
				tmp_scale += leave;
			}

			XWPFRun run = para.createRun();
			run.setTextPosition(0);
			run.setFontFamily(fontname);
			run.setFontSize((int)fontsize);

			run.setCharacterSpacing(0);
			// 空格宽度用缩放来表示
			run.setTextScale(tmp_scale);
			
			// Preserve keeps Word from dropping the lone space.
			CTText cttext = run.getCTR().addNewT();
			cttext.setSpace(SpaceAttribute.Space.PRESERVE);
			cttext.setStringValue(" ");
		}
	}
	
	// 输出一个文字块
	// last_word_end_x：与前一个单词间的距离，该距离是文本字符块之间的距离，不是空格的距离，需要根据它来计算输出多少个空格
	public void WriteWord(XWPFParagraph para, PageObject.Word word, boolean in_empty_line, float last_word_end_x) {
		if(JavaC.debug.getDebugLevel() >= 1000L){
			System.out.println("                        ********write word: ("+word.text+"), ID: "+word.ID);
		}

		// Gaps of one point or less get no filler spaces.
		if (last_word_end_x > 1.0f) {
			WriteSpace(para, word.fontSize, last_word_end_x);
		}

		// 添加书签
		if (word.bookmark_list.size() > 0 && !JavaC.debug.isDisableLink()) {
			for( Object obj : word.bookmark_list){
				PageObject.PDFAnnot annot = (PageObject.PDFAnnot)obj;
				
				BigInteger id = BigInteger.valueOf(bookmark_id.getAndIncrement());
				CTBookmark bookmark = para.getCTP().addNewBookmarkStart();
				bookmark.setName(annot.goto_bookmark);
				bookmark.setId(id);

				CTMarkupRange bkmkEnd = para.getCTP().addNewBookmarkEnd();
				bkmkEnd.setId(id);
			}
		}

		// 写入文字块，如果有链接的话，这里是链接
		XWPFRun run;
		
		// 带超链接的字符块
		if (!word.annot_object.equals("") && !JavaC.debug.isDisableLink()) {
			PageObject.PDFAnnot annot = (PageObject.PDFAnnot)word.annot_object;

			XWPFHyperlinkRun hyperrun;
			// A URI gives an external hyperlink; otherwise the run sits in an internal hyperlink
			// whose anchor is the bookmark name.
			if(!annot.uri.equals("")){
				hyperrun = para.createHyperlinkRun(annot.uri);
			}else{
				CTHyperlink ctHyperlink = para.getCTP().addNewHyperlink();
				ctHyperlink.setAnchor(annot.goto_bookmark);
				hyperrun = new XWPFHyperlinkRun(ctHyperlink, ctHyperlink.addNewR(), para);
			}

			run = hyperrun;


		} else {
			// 普通的字符块
			run = para.createRun();
		}

		// set style/////////////////////
		if (in_empty_line) {
			// 在空白行的字符块，则不设置字体样式
			
		}else{
			run.setFontFamily(word.fontFamily);
			
			run.setUnderline(UnderlinePatterns.NONE);

			if(null == word.debugm){
				run.setFontSize((int)word.fontSize);
			}else{
				// 调试模式下，字体大小向下取整
				int fs = (int)Math.round(Math.floor(word.fontSize));
				run.setFontSize(fs);
			}
			
			run.setTextPosition(0);
			
			run.setColor(word.fgColor);
			
			// The int cast truncates any fractional character spacing.
			run.setCharacterSpacing((int)word.characterSpacing);
			
			// Only true flags are written, so a false flag leaves bold or italic unset on the run.
			if(word.bBold) run.setBold(word.bBold);
			if(word.bItalic) run.setItalic(word.bItalic);
		}

		CTText cttext = run.getCTR().addNewT();
		cttext.setSpace(SpaceAttribute.Space.PRESERVE);
		cttext.setStringValue(word.text );
	}


	/**
	 * 返回值为写入了多少空白区域
	 * @param docx
	 * @param fix_x
	 * @param space_before
	 * @param force
	 * @return
	 */
	public float WriteBlank(XWPFDocument docx,float fix_x, float space_before, boolean force) {

		fix_x = 0.0f;

		// < 12pt
		if (space_before < 12.0f) {
			if (force) {
				XWPFParagraph para = docx.createParagraph();
				para.setSpacingBefore(0);
				para.setSpacingAfter(0);
				// The value is space_before / 12, so a 6pt gap gives 0.5 under the EXACT rule.
				para.setSpacingBetween(space_before / 1440 * 240 / 2);
				para.setSpacingLineRule(LineSpacingRule.EXACT);
				para.setAlignment(ParagraphAlignment.LEFT);
				
				para.setIndentationLeft((int) (fix_x * 20.0f		));
				System.out.println("__writeBlank() force: " + fix_x + ", height: " +space_before);
				
				return space_before;
			} else {
				return 0;
			}
		}

		// 每个空白行高12pt
		int nBlankCount = (int)(space_before / 12.0f);
		float leave = space_before % 12.0f;

		for (int i = 0; i < nBlankCount; i++) {
			float height = 12f;
			// 剩余的要加在最后一行，也就是靠近文字的这一行
			if (i == nBlankCount - 1) {
				height += leave;
			}

			XWPFParagraph para = docx.createParagraph();

			para.setSpacingBefore(0);
			para.setSpacingAfter(0);

			para.setSpacingBetween(height / 1440 * 240 / 2);
			para.setSpacingLineRule(LineSpacingRule.EXACT);
			para.setAlignment(ParagraphAlignment.LEFT);
			para.setIndentationLeft((int) (fix_x * 20));

			System.out.println("__writeBlank() fix_x: " + fix_x + ", height: " +height);
		}

		return space_before;
	}

	/**
	 * docx 表格用
	 * 返回值为写入了多少空白区域
	 * @param docx
	 * @param fix_x
	 * @param space_before
	 * @param force
	 * @return
	 */
	public float WriteBlank(XWPFDocument docx,float fix_x, float space_before,
			boolean force, XWPFTableCell cell, boolean use_default) {

		fix_x = 0.0f;

		// < 12pt
		if (space_before < 12.0f) {
			if (force) {
				XWPFParagraph para = TableCellCreateParagraph(cell, use_default);
				para.setSpacingBefore(0);
				para.setSpacingAfter(0);
				para.setSpacingBetween(space_before / 1440 * 240 / 2);
				para.setSpacingLineRule(LineSpacingRule.EXACT);
				para.setAlignment(ParagraphAlignment.LEFT);

				para.setIndentationLeft((int) (fix_x * 20.0f		));
				System.out.println("__writeBlank() force: " + fix_x + ", height: " +space_before);

				return space_before;
			} else {
				return 0;
			}
		}

		// 每个空白行高12pt
		int nBlankCount = (int)(space_before / 12.0f);
		float leave = space_before % 12.0f;

		for (int i = 0; i < nBlankCount; i++) {
			float height = 12.0f;
			// 剩余的要加在最后一行，也就是靠近文字的这一行
			if (i == nBlankCount - 1) {
				height += leave;
			}

			// Only the first paragraph may reuse the cell's default one; use_default is cleared
			// after it, so the rest are appended.
			XWPFParagraph para = TableCellCreateParagraph(cell, use_default);
			// 第一行，用预设条件
			use_default = false;

			para.setSpacingBefore(0);
			para.setSpacingAfter(0);

			para.setSpacingBetween(height / 1440 * 240 / 2);
			para.setSpacingLineRule(LineSpacingRule.EXACT);
			para.setAlignment(ParagraphAlignment.LEFT);
			para.setIndentationLeft((int) (fix_x * 20));

			System.out.println("__writeBlank() fix_x: " + fix_x + ", height: " +height);
		}

		return space_before;
	}

}
