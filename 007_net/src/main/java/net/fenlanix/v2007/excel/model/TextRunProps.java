/*
 * Reads one text run's character properties for rendering: font name, size scaled by the enclosing
 * body's autofit font scale, explicit RGB colour, and flags for baseline shift, bold, strike and
 * underline. The constructor looks up the text body first because readFromProps needs it for
 * scaling, then copies the line height from the paragraph's TextParagraphProps. Name, size and
 * colour are resolved once, while the flag getters read the stored properties on each call.
 */
package net.fenlanix.v2007.excel.model;

import net.fenlanix.v2007.excel.util.PackageReader;
import net.fenlanix.v2007.ppt.model.PresentationProps;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextNormalAutofit;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;

/**
 * read character properties contained in <a:rPr></a:rPr> (or <a:fld><a:rPr></a:rPr></a:fld>)
 */
public class TextRunProps extends PresentationProps {

	private CTTextCharacterProperties textCharacterProperties;
	private PackageReader reader;

	public TextRunProps(final TextParagraphProps tProps, final CTTextCharacterProperties ctCp, PackageReader reader) {
		this.textCharacterProperties = ctCp;
		this.reader = reader;

		// get the AutoFit needed during reading
		textBody = (CTTextBody) XMLBeansUtil.getParentOfType(ctCp, CTTextBodyImpl.class, 10);

		// Must follow the textBody lookup; tProps is dereferenced here, so it cannot be null.
		readFromProps();
		lineHeight = tProps.getLineHeight();
	}

	public float getLineHeight() {
		return lineHeight;
	}

	private void readFromProps() {
		// A null run leaves name and colour null and the size at 18.
		if (textCharacterProperties == null)
			return;

		if (textCharacterProperties.getLatin() != null)
			fontName = textCharacterProperties.getLatin().getTypeface();

		// sz is in hundredths of a point and is truncated first, so 1050 becomes 10 before
		// scaling; 0 means no size and keeps 18.
		if (textCharacterProperties.getSz() != 0)
			defFontSize = getScaledFontSize(textCharacterProperties.getSz() / 100);

		/**
		 * get font color
		 */
		colorCode = getColor(textCharacterProperties);
	}

	/**
	 * scales the font size by the autofit font scale of the text body
	 * 
	 * @param fontSize
	 */
	private int getScaledFontSize(final int fontSize) {
		// The scale is in thousandths of a percent, 100000 being 100%, so size 20 at fontScale
		// 90000 gives floor(18.0) = 18. A missing body or autofit, or a fontScale of 0, keeps the
		// full size.
		double scale = 100000d;

		// the textfield has autofit?
		if (textBody != null) {
			CTTextNormalAutofit autoFit = textBody.getBodyPr().getNormAutofit();

			if (autoFit != null && autoFit.getFontScale() != 0) {
				// value 90000 equal 90%
				scale = autoFit.getFontScale();
			}
		}

		// scale the size if needed
		return new Double(Math.floor(fontSize * scale / 100000d)).intValue();
	}

	/**
	 * get font color
	 * 
	 * @param props
	 */
	private String getColor(final CTTextCharacterProperties props) {
		String colorCode = null;
		if (props == null)
			return null;
		// Only srgbClr fills give a colour; any other fill returns null.
		if (props.getSolidFill() != null && props.getSolidFill().getSrgbClr() != null) {
			colorCode = ReaderUtil.getColor(props.getSolidFill().getSrgbClr().getVal());
			if (colorCode != null)
				return colorCode;
		}
		return colorCode;
	}

	public String getFontColor() {
		return colorCode;
	}

	public String getFontName() {
		return fontName;
	}

	public int getFontSize() {
		return defFontSize;
	}

	public boolean isSuperScript() {
		// Above zero is superscript, below zero subscript, and zero is neither.
		if (textCharacterProperties != null && textCharacterProperties.getBaseline() > 0)
			return true;
		return false;
	}

	public boolean isSubScript() {
		if (textCharacterProperties != null && textCharacterProperties.getBaseline() < 0)
			return true;
		return false;
	}

	public boolean isBold() {
		return (textCharacterProperties != null && textCharacterProperties.getB());
	}

	public boolean isStrikethrough() {
		// An absent strike attribute, or noStrike, means no strikethrough.
		if (textCharacterProperties != null && textCharacterProperties.isSetStrike()) {
			STTextStrikeType.Enum strike = textCharacterProperties.getStrike();
			if (strike.intValue() != STTextStrikeType.INT_NO_STRIKE)
				return true;
		}
		return false;
	}

	public boolean isUnderlined() {
		if (textCharacterProperties != null && textCharacterProperties.isSetU()) {
			STTextUnderlineType.Enum u = textCharacterProperties.getU();
			if (!STTextUnderlineType.NONE.equals(u))
				return true;
		}
		return false;
	}

	private String fontName;
	/**
	 * Reported when the run has no sz.
	 */
	private int defFontSize = 18;
	private String colorCode;
	private float lineHeight;

	private CTTextBody textBody;
}
