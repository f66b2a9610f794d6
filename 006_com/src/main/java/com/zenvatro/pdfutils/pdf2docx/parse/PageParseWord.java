/*
 * Captures every text-showing operation on one page as a Word with its text, font, adjusted size,
 * colors, bold and italic flags, page-relative position and advance width. The class hooks
 * PDFTextStripper.showText: each call clones the graphics state, derives font and position data
 * through __get_text_info, then walks the glyph codes to sum the width. parse runs the stripper
 * over a single page, and words are appended to pageobj.words in content-stream order because
 * position sorting is off. wordID numbers every operation seen by one instance, while nTotalWord
 * counts only the words kept.
 */
package com.zenvatro.pdfutils.pdf2docx.parse;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;
import com.zenvatro.pdfutils.utils.ColorUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColorN;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingColorSpace;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceCMYKColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import org.apache.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import org.apache.pdfbox.contentstream.operator.color.SetStrokingColor;
import org.apache.pdfbox.contentstream.operator.color.SetStrokingColorN;
import org.apache.pdfbox.contentstream.operator.color.SetStrokingColorSpace;
import org.apache.pdfbox.contentstream.operator.color.SetStrokingDeviceCMYKColor;
import org.apache.pdfbox.contentstream.operator.color.SetStrokingDeviceGrayColor;
import org.apache.pdfbox.contentstream.operator.color.SetStrokingDeviceRGBColor;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.state.PDGraphicsState;
import org.apache.pdfbox.pdmodel.graphics.state.PDTextState;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.Vector;

public class PageParseWord extends PDFTextStripper {
	private PageObject pageobj = null;
	private int wordID = 0;

	/**
	 * Registering the color operators makes the graphics state track current fill and stroke
	 * colors, which __get_text_info reads into fgColor and bgColor.
	 */
	public PageParseWord() throws IOException {
		super();
		addOperator(new SetStrokingColorSpace());
		addOperator(new SetNonStrokingColorSpace());
		addOperator(new SetStrokingDeviceCMYKColor());
		addOperator(new SetNonStrokingDeviceCMYKColor());
		addOperator(new SetNonStrokingDeviceRGBColor());
		addOperator(new SetStrokingDeviceRGBColor());
		addOperator(new SetNonStrokingDeviceGrayColor());
		addOperator(new SetStrokingDeviceGrayColor());
		addOperator(new SetStrokingColor());
		addOperator(new SetStrokingColorN());
		addOperator(new SetNonStrokingColor());
		addOperator(new SetNonStrokingColorN());
	}

	/**
	 * @return true if the text stroke mode is enabled
	 */
	private boolean isTextStrokeEnabled(PDTextState textState) {
		RenderingMode mode = textState.getRenderingMode();
		return mode == RenderingMode.STROKE || mode == RenderingMode.STROKE_CLIP || mode == RenderingMode.FILL_STROKE
				|| mode == RenderingMode.FILL_STROKE_CLIP;
	}

	private boolean isTextFillEnabled(PDTextState textState) {
		RenderingMode mode = textState.getRenderingMode();
		return mode == RenderingMode.FILL || mode == RenderingMode.FILL_CLIP || mode == RenderingMode.FILL_STROKE
				|| mode == RenderingMode.FILL_STROKE_CLIP;
	}

	/**
	 * Fills the word's font metrics and position from the text state and the text rendering matrix
	 * (size and scaling, times the text matrix, times the CTM), then infers style flags and a font
	 * family from the font descriptor and name.
	 */
	private void __get_text_info(PDGraphicsState state, PDTextState textState, PageObject.Word word) {
		// text state
		word.characterSpacing = textState.getCharacterSpacing();
		word.wordSpacing = textState.getWordSpacing();
		// Tz is a percentage, so 100 is stored as 1.0.
		word.horizontalScaling = textState.getHorizontalScaling() / 100.0f;
		word.leading = textState.getLeading();
		word.fontSize = textState.getFontSize();
		word.rise = textState.getRise();
		word.knockout = textState.getKnockoutFlag();

		// Trm_t = Trm_0 * CTM_t
		// Trm_t = Tm_t * Tlm_t * CTM_t, if current wmode is horizontal
		// Trm_t = Tm_t * Tlm_t * Dm_t * CTM_t, if current wmode is vertical

		// position
		Matrix parameters = new Matrix(word.fontSize * word.horizontalScaling, 0,
				0, word.fontSize, 0, word.rise); // Trise
		Matrix ctm = state.getCurrentTransformationMatrix();

		Matrix textRenderingMatrix = parameters.multiply(getTextMatrix()).multiply(ctm);

		// 字号为1时，实际字号由文本渲染矩阵的缩放决定
		if (Math.abs(word.fontSize - 1.0) <= 0.001) {
			// Example: Tf size 1 with a text matrix scaling of 12 gives a matrix scaling factor of
			// 12, so the size becomes 12. Otherwise the size is multiplied by the horizontal
			// scaling, e.g. 10 x 0.8 = 8.
			word.fontSize = word.fontSize * Math.abs(textRenderingMatrix.getScalingFactorX());
		} else {
			word.fontSize = word.fontSize * word.horizontalScaling;
		}
		// 缩放可能来自Tm指令而非Tfs和Th指令，字号取各缩放结果中的最小值
		float scaleX = textRenderingMatrix.getScaleX();
		float scalingFactorX = Math.abs(textRenderingMatrix.getScalingFactorX());
		// scaleX only takes part when positive, so mirrored text does not give a negative size.
		// Example: size 10 with a text matrix scaling of 0.5 gives a scaling factor of 5, so the
		// size becomes 5.
		word.fontSize = Math.min(scaleX > 0 ? Math.min(word.fontSize, scaleX) : word.fontSize, scalingFactorX);

		word.x = textRenderingMatrix.getTranslateX();
		// PDF y grows upward, so the baseline is flipped to a top-down coordinate. y is the top of
		// the glyph box, one rendering-matrix height above the baseline.
		word.baseline = pageobj.page_height - textRenderingMatrix.getTranslateY();
		word.width = 0.0f;
		// height is also the "Font Size" in PDF Spec
		word.height = textRenderingMatrix.getScalingFactorY();
		word.y = word.baseline - word.height;

		// The crop offsets make positions relative to the visible area. The signs differ because y
		// now counts downward.
		word.x = word.x - pageobj.page_crop_x;
		word.y = word.y + pageobj.page_crop_y;

		PDFontDescriptor fontDescriptor = word.font.getFontDescriptor();
		word.fontname = fontDescriptor != null ? fontDescriptor.getFontName() : null;
		word.fontname = word.font.getName();
		// An empty name keeps the later toLowerCase and split calls from failing on null.
		if (word.fontname == null) {
			word.fontname = "";
		}
		// Fill color is treated as the text color and stroke color as the background.
		word.fgColor = ColorUtil.colorString(word.state.getNonStrokingColor());
		word.bgColor = ColorUtil.colorString(word.state.getStrokingColor());

		PDFontDescriptor fontdes = word.font.getFontDescriptor();

		// Style flags are only ever set to true here. Bold comes from a weight over 680, the
		// force-bold flag or "bold" in the name; italic comes from the italic flag or "italic" in
		// the name.
		if (fontdes != null && fontdes.getFontWeight() > 680) {
			word.bBold = true;
		}

		if (fontdes != null && fontdes.isForceBold()) {
			word.bBold = true;
		}

		if (fontdes != null && fontdes.isItalic()) {
			word.bItalic = true;
		}

		if (word.fontname.toLowerCase().contains("bold")) {
			word.bBold = true;
		}

		if (word.fontname.toLowerCase().contains("italic")) {
			word.bItalic = true;
		}
		
		// word.fontFamily
		word.fontFamily = findKnownFontFamily(word.fontname);
		// With no known family match, the whole name is the fallback, which the splitting rules
		// below may still override.
		if (word.fontFamily.equals("")) {
			word.fontFamily = word.fontname;
		}

		// 如果字体名字去掉后缀是 AABCDE-XXXX-YYY 的格式，比如IYLZMW+HelveticaNeue-Light。
		// 取中间的字体名字为 fontFamily
		String[] nameParts = word.fontname.split("\\+|-");
		// Names matching neither pattern keep the earlier result. Example: TimesNewRomanPSMT
		// contains "timesnewroman", so it stays "Times New Roman".
		if (3 == nameParts.length) {
			word.fontFamily = nameParts[1];
		} else {
			// AABCDE+XXXXYYY 的格式，取第二部分
			String[] plusParts = word.fontname.split("\\+");
			if (2 == plusParts.length) {
				word.fontFamily = plusParts[1];
			}
			String[] dashParts = word.fontname.split("-");
			// 比如Arial-BoldItalicMT，fontFamily为Arial
			if (2 == dashParts.length) {
				word.fontFamily = dashParts[0];
			}
		}
	}

	/**
	 * Entries are tried in order, so longer names must stay ahead of their prefixes ("Times New
	 * Roman" before "Times", "Arial Narrow" before "Arial").
	 */
	private static String[] _fontFamily = { "Times New Roman", "Times", "Garamond", "Helvetica", "Arial Narrow",
			"Arial", "Verdana", "Courier New", "MS Sans Serif" };

	/**
	 * Case-insensitive substring match against each entry with its spaces removed. It returns ""
	 * when nothing matches.
	 */
	private String findKnownFontFamily(String font) {
		for (String fontFamilyOn : _fontFamily) {
			if (font.toLowerCase().lastIndexOf(fontFamilyOn.toLowerCase().replaceAll("\\s+", "")) >= 0) {
				return fontFamilyOn;
			}
		}
		return "";
	}

	@Deprecated
	private float __getStringWidth_not_use(PageObject.Word word) throws IOException {
		if (word.text.length() == 0) {
			return 0.0f;
		}

		float __displacementX = 0.0f;
		try {
			__displacementX = word.font.getStringWidth(word.text) / 1000;

		} catch (Exception e) {
			System.out.print("PDFont.getStringWidth() crash.");
			e.printStackTrace();
		}
		float __space = (word.text.length() - 1) * word.characterSpacing;
		return (__displacementX * word.horizontalScaling) * word.fontSize + __space;
	}

	@Override
	protected void showText(byte[] string) throws IOException {
		// One Word is created per operation. The ID increments even for words that are dropped
		// later.
		PageObject.Word word = pageobj.new Word();
		word.ID = this.wordID++;
		word.state = getGraphicsState().clone();
		word.textState = word.state.getTextState();
		word.font = word.textState.getFont();
		if (word.font == null) {
			word.font = PDType1Font.HELVETICA;
		}

		__get_text_info(word.state, word.textState, word);

		// A second cloned state is used for the glyph walk. Its font also falls back to Helvetica
		// when none is set.
		PDGraphicsState state = getGraphicsState().clone();
		PDTextState textState = state.getTextState();
		PDFont font = textState.getFont();
		if (font == null) {
			font = PDType1Font.HELVETICA;
		}

		float fontSize = textState.getFontSize();
		float horizontalScaling = textState.getHorizontalScaling() / 100;
		float charSpacing = textState.getCharacterSpacing();

		// fontSize * hScaling, 0, 0, fontSize, 0, rise
		Matrix parameters = new Matrix(fontSize * horizontalScaling, 0, 0, fontSize, 0, textState.getRise());

		float tx = 0, ty = 0;
		String text = "";
		Matrix textMatrix = state.getCurrentTransformationMatrix();
		ByteArrayInputStream in = new ByteArrayInputStream(string);
		// readCode consumes one or more bytes, so codeLength is the difference in bytes still
		// available. Word spacing applies only to the single-byte code 32, as the PDF text model
		// specifies.
		while (in.available() > 0) {
			int before = in.available();
			int code = font.readCode(in);
			int codeLength = before - in.available();

			String unicode = font.toUnicode(code);

			float wordSpacing = 0;
			if (codeLength == 1 && code == 32) {
				wordSpacing += textState.getWordSpacing();
			}
			text += unicode;
			Matrix ctm = state.getCurrentTransformationMatrix();
			// Trm = [Tfs·Th 0 0; 0 Tfs 0; 0 Trise 1] × Tm × CTM
			Matrix textRenderingMatrix = parameters.multiply(textMatrix).multiply(ctm);

			// for vertical writing text, translate trm to glyph origin
			if (font.isVertical()) {
				Vector w = font.getPositionVector(code);
				textRenderingMatrix.translate(w);
			}
			// calculate tx+tz and ty+tz here
			Vector w = font.getDisplacement(code);
			if (font.isVertical()) {
				float __x = 0;
				tx += __x;
				float __y = w.getY();
				// Vertical fonts advance along y using the glyph's vertical displacement, with no
				// horizontal scaling.
				float char_width = (__y * word.fontSize + charSpacing + wordSpacing);
				ty += char_width;
			} else {
				float __x = w.getX();
				// Per-glyph advance is displacement times the adjusted word.fontSize, plus (Tc +
				// Tw) times Th. Example: three glyphs of displacement 0.5 at size 10 with Tc 1 and
				// Th 1 give 6 each, so 18 in total.
				float char_width = (__x * word.fontSize + (charSpacing + wordSpacing) * horizontalScaling);
				tx += char_width;
				ty += 0;
			}
			// Tm = | 1 0 0 |
			// | 0 1 0 |
			// | tx ty 1 |
			// Parameters: translateX translateY
			textMatrix.concatenate(Matrix.getTranslateInstance(tx, ty));
		}

		word.font = font;
		word.text = text;
		// tx already includes the horizontal scaling in the horizontal branch.
		word.width = tx;

		// Words starting beyond the page width or height are not stored, but the operation is
		// still passed on below.
		if (word.x < pageobj.page_width && word.y < pageobj.page_height) {

			pageobj.words.add(word);
			if (JavaC.debug.getDebugLevel() >= 1000L) {
				System.out.println("parse at showText(" + nTotalWord + "): " + word);
			}

			nTotalWord++;
		}

		// The base class must still process the operation so PDFTextStripper's own state keeps
		// advancing.
		super.showText(string);
	}

	private int nTotalWord = 0;

	/**
	 * 提取页面Word数据
	 * 
	 * @param document
	 * @param page_idx, begin with zero (第一页 -> 0)
	 * @param pageobj
	 * @return true on success
	 */
	public static boolean parse(PDDocument document, int page_idx, PageObject pageobj) {
		System.out.println("PageParseWord.parse(" + page_idx + ") enter");
		// PageParseTable.parse reads pageobj.page, so this call has to run before it.
		pageobj.page_idx = page_idx;
		pageobj.page = document.getPage(page_idx);

		try {
			PageParseWord stripper = new PageParseWord();
			stripper.document = document;
			stripper.pageobj = pageobj;

			// Set to false when extracting 'visible text' : extract text in the same order
			// as it comes out of the content stream
			// Set to true when extracting 'sorted text' : character order is changed to
			// reflect the way that a human reads the text
			stripper.setSortByPosition(false);
			// PDFTextStripper numbers pages from 1, so both bounds select exactly page page_idx.
			stripper.setStartPage(page_idx + 1);
			stripper.setEndPage(page_idx + 1);
			// The extracted text goes into a discarded in-memory stream; the words are collected
			// only through showText.
			Writer dummy = new OutputStreamWriter(new ByteArrayOutputStream());
			stripper.writeText(document, dummy);

			System.out.println("page word count: " + pageobj.words.size());
			System.out.println("PageParseWord.parse(" + page_idx + ") success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("PageParseWord.parse(" + page_idx + ") failed");
		return false;
	}
}
