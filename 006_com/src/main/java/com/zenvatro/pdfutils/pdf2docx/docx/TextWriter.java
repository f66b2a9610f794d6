/*
 * Writes one text block of a PDF page as Word paragraphs, one per non-empty line. WriteBlock walks
 * the lines and turns gaps of 12 points or more into blank paragraphs. It runs GraphicsWriter on
 * each new paragraph, then has WriteLine size the paragraph and write the words. WriteLine pairs
 * the line's PDFBox TextPositions with its words and writes only the words that pair up.
 * pageobj.last_line_y carries the vertical position across lines and calls, and
 * pageobj.debug_total_write_words sums the words written.
 */
package com.zenvatro.pdfutils.pdf2docx.docx;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.text.TextPosition;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

public class TextWriter extends BaseWriter {
	public TextWriter(PageObject pageobj) {
		super(pageobj);
	}

	/**
	 * Gives one paragraph the line's exact height and left indent, then writes the words that
	 * match a text position; returns how many were written.
	 */
	private int WriteLine(XWPFDocument docx, //
			XWPFParagraph para, //
			PageObject.Block.Line line, float space_before, float line_descent) {

		// -------------------------------------------------------------------
		float fix_x = line.x1 - pageobj.margin_left_fix;
		// The height includes any unwritten gap above plus descent, as in the table writer; the
		// indent here is measured from the page margin fix.
		float fix_height = line.y2 - line.y1 + space_before + line_descent;

		System.out.println("prepare3 , fix_height: " + fix_height);
		para.setSpacingBefore(0); // 段前距离设置为0
		para.setSpacingAfter(0); // 段后距离设置为0
		// Equals fix_height / 12, e.g. 18 points passes 1.5.
		para.setSpacingBetween(fix_height / 1440.0f * 240 / 2); // 段内行间距
		para.setSpacingLineRule(LineSpacingRule.EXACT); // 行间距设置为精确值

		// -------------------------------------------------------------------
		// 下面一项需要通过XWPFParagraph进行设置
		para.setAlignment(ParagraphAlignment.LEFT); // 对齐方式设置为左对齐

		// -------------------------------------------------------------------
		para.setIndentationLeft((int)(fix_x * 20.0f)); // 段落左缩进

		if (JavaC.debug.getDebugLevel() >= 1000) {
			System.out.println("        word[" + line.words.size() + "]:");
			for (int i = 0; i < line.words.size(); i++) {
				PageObject.Word word = line.words.get(i);
				System.out.println("                (" + word.ID + ")(" + word.text + ")------" //
				+ String.format("[x1:%f\ty1:%f\ty2:%f\th:%f\tw:%f],", //
						word.x, word.y, word.baseline, word.height, word.width));
			}
		}
		// Flags are cleared so that each word can be matched at most once during this call.
		for (int i = 0; i < line.words.size(); i++) {
			PageObject.Word word = line.words.get(i);
			word.flag = false;
		}
		
		if (JavaC.debug.getDebugLevel() >= 1000) {
			System.out.println("        positions[" + line.positions.size() + "]:");
			for (int i = 0; i < line.positions.size(); i++) {
				TextPosition pos = line.positions.get(i);
				System.out.println("                (" + i + ")(" + pos.getUnicode() + ")------" //
				+ String.format("[x1:%f\ty1:%f\tx2:%f\th:%f],", //
						pos.getX(), pos.getY(), pos.getEndX(), pos.getHeight()));
			}
		}
		
		List<PageObject.Word> matched_words = new ArrayList<>();
		for (int i = 0; i < line.positions.size(); i++) {
			TextPosition pos = line.positions.get(i);
			
			// The glyph box is shifted up by its height from getY, so it spans the glyph above
			// that coordinate.
			Rectangle2D.Float rect1 = new Rectangle2D.Float(pos.getX(), pos.getY()-pos.getHeight(), pos.getWidth(), pos.getHeight());
			for (PageObject.Word word: line.words) {
				if (word.flag) {continue;}

				// These debug fields are overwritten for each unflagged word on each position, so
				// a matched word keeps the values of the position that matched it.
				word.debug1 = pos.getFontSize();
				word.debug2 = pos.getFontSizeInPt();
				word.debug3 = pos.getHeight();

				word.debugm = pos.getTextMatrix();
				Rectangle2D.Float rect2 = new Rectangle2D.Float(word.x, word.y, word.width, word.height);
				// A match needs overlapping boxes and text containment in either direction, e.g.
				// position "a" and word "and" pair up. matched_words follows the order of the
				// first matching position, and words that never match are not written.
				boolean bStringContain = word.text.contains(pos.getUnicode()) || pos.getUnicode().contains(word.text);
				if (	rect1.intersects(rect2) 
					&&  bStringContain && !word.flag) {
					word.flag = true;
					matched_words.add(word);
				}
			}
		}
		
		// Words are written in match order, each separated from the previous matched word by their
		// horizontal gap.
		for (int i = 0; i < matched_words.size(); i++) {
			PageObject.Word word = matched_words.get(i);
			if (0 == i) {
				WriteWord(para, //
						word, //
						line.string.equals(" "), //
						0.0f);
			} else {
				PageObject.Word prev_word = matched_words.get(i - 1);
				float space = word.x - prev_word.x - prev_word.width; // 计算单词间空格距离
				WriteWord(para, //
						word, //
						line.string.equals(" "), //
						space);
			}
		}

		return matched_words.size();
	}

	/**
	 * Writes every line of the idx_block-th block in order, advancing pageobj.last_line_y; always
	 * returns true.
	 */
	public boolean WriteBlock(XWPFDocument docx, int idx_block) {
		PageObject.Block block = pageobj.blocks.get(idx_block);
		int linesize = block.lines.size();
		for (int j = 0; j < linesize; j++) {
			PageObject.Block.Line line = block.lines.get(j);
			// Lines without words, or whose string is a single space, produce no paragraph and
			// leave last_line_y unchanged.
			if (line.words.size() <= 0 || line.string.equals(" ")) {continue;}

			System.out.println("");
			System.out.println("");
			
			System.out.println("prepare1 line: " + line.string //
			+ ", x1: " + line.x1 + ", x2: " + line.x2 + ", y1: " + line.y1 + ", y2: " + line.y2 //
			+ ", last_line_y: " + pageobj.last_line_y);

			// ----------------------------------------------------------------------------
			// 写入空行
			float space_before = line.y1 - pageobj.last_line_y;
			// Same 12-point threshold as in table cells; the blank's indent is clamped at zero for
			// lines left of the margin fix.
			if (space_before >= 12) {
				float fix_x = line.x1 - pageobj.margin_left_fix;
				if (fix_x < 0) {fix_x = 0;}
				float write_height = WriteBlank(docx, fix_x, space_before, false);
				pageobj.last_line_y += write_height;
				space_before = 0;
				System.out.println("WriteBlank(), write_height: " + write_height //
						+ ", new last_line_y: " + pageobj.last_line_y);
			}
			// Descent is computed after any blank, but no bounds are recomputed here, so the
			// line's existing x1 and y values are used.
			line.CalcMaxDescent();

			System.out.println("prepare2 , last_line_y: " + pageobj.last_line_y //
			+ ", space_before: " + space_before //
			+ ", max_descent: " + line.max_descent);

			// ----------------------------------------------------------------------------
			// 执行实际渲染word过程

			XWPFParagraph para = docx.createParagraph();
			// Each line's paragraph first receives whatever GraphicsWriter writes into it, and the
			// text follows.
			GraphicsWriter gw = new GraphicsWriter(pageobj);
			gw.writeGraphics(docx, para);

			pageobj.debug_total_write_words += WriteLine(docx, para, line, space_before, line.max_descent);
			// The next line's gap is measured from below this line's descenders.
			pageobj.last_line_y = line.y2 + line.max_descent;
			
			System.out.println("after WriteLine, line.y2: " + line.y2 //
					+ ", line.max_descent: " + line.max_descent //
					+ ", pageobj.last_line_y: " + pageobj.last_line_y);
			
			System.out.println("");
			System.out.println("");
		}
		return true;
	}
}
