/*
 * Reads a DrawingML paragraph's pPr element into display values: indentation and spacing, the
 * default run's font, colour, size and boldness, horizontal alignment and line spacing. The
 * constructor seeds sentinel defaults, captures the autofit setting and pPr, then runs
 * readParaMargins and read in that order. Each step overwrites a default only when the matching
 * element is present, so getters return -1, NONE, 18 or null for anything absent. Spacing values
 * carry their unit in the sign: negative means a point-based value, positive a percentage.
 * getpPrFromTextListStyle separately maps a paragraph level to the matching entry of a list style.
 */
package net.fenlanix.v2007.excel.model;

import net.fenlanix.v2007.excel.util.PackageReader;
import net.fenlanix.v2007.ppt.model.PresentationProps;
import net.fenlanix.v2007.ppt.model.data.HorizontalAlignConstants;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;

import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextNormalAutofit;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAlignType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAnchoringType;

public class TextParagraphProps extends PresentationProps {
	private PackageReader reader;

	public TextParagraphProps(CTTextParagraph para, PackageReader reader) {
         this.reader = reader;

		// set default values
		textIndentation = -1;
		marginTop = -1;
		marginBottom = -1;
		horizontalAlignment = HorizontalAlignConstants.NONE;
		lineHeight = -1;
		// 18 is the size reported when the default run properties give no sz.
		fontSize = 18;

		// get auto fit
		textNormalAutofit = getTextNormalAutofit(para);

		// get para props
		props = para.getPPr();

		// read margin and indent
		readParaMargins();

		// read paragraph properties
		read();
	}

	/**
	 * read paragraph margins and indentation
	 */
	private void readParaMargins() {
		// read text indent and margin left
		if (props != null && props.isSetIndent())
			textIndentation = (props.getIndent() + props.getMarL()) / 12700;

		// space before and after
		if (props != null && props.getSpcBef() != null) {
			// spcPts is in hundredths of a point and is stored negated so it reads as points, e.g.
			// 600 gives -6; spcPct is in thousandths of a percent, so 100000 gives 100. Integer
			// division drops any fraction, and points win when both are present.
			if (props.getSpcBef().getSpcPts() != null)
				marginTop = -props.getSpcBef().getSpcPts().getVal() / 100;
			else if (props.getSpcBef().getSpcPct() != null)
				marginTop = props.getSpcBef().getSpcPct().getVal() / 1000;
		}
		// Same unit rules as the spacing before, applied to marginBottom.
		if (props != null && props.getSpcAft() != null) {
			if (props.getSpcAft().getSpcPts() != null)
				marginBottom = -props.getSpcAft().getSpcPts().getVal() / 100;
			else if (props.getSpcAft().getSpcPct() != null)
				marginBottom = props.getSpcAft().getSpcPct().getVal() / 1000;
		}
	}

	/**
	 * read paragraph properties
	 */
	private void read() {
		// default properties
		if (props != null && props.getDefRPr() != null) {
			// default font style
			if (props.getDefRPr().getLatin() != null
					&& !("+mj-lt".equalsIgnoreCase(props.getDefRPr().getLatin().getTypeface())
							|| "+mn-lt".equalsIgnoreCase(props.getDefRPr().getLatin().getTypeface())))
				fontStyle = props.getDefRPr().getLatin().getTypeface();

			// default font size
			if (props.getDefRPr().getSz() != 0)
				fontSize = getScaledSize(props.getDefRPr().getSz() / 100, textNormalAutofit);

			// bold font if demanded

			if (props.getDefRPr().getB())
				isBold = true;

			// default font color
			if (props.getDefRPr().getSolidFill() != null) {
				String colorCode = null;

				// only explicit RGB colors are used, scheme colors are skipped
				if (props.getDefRPr().getSolidFill().getSchemeClr() == null
						&& props.getDefRPr().getSolidFill().getSrgbClr() != null)
					colorCode = ReaderUtil.getColor(props.getDefRPr().getSolidFill().getSrgbClr().getVal());

				// A null result from the conversion leaves fontColor as it was.
				if (colorCode != null)
					fontColor = colorCode;
			}
		}

		// horizontal alignment: 102 = left, 101 = center, 103 = right
		if (props != null && props.getAlgn() != null) {
			// Only l, ctr and r are mapped; any other algn value leaves the alignment at NONE, and
			// because this branch was taken the fallbacks below are not consulted.
			if ("l".equalsIgnoreCase(props.getAlgn().toString()))
				horizontalAlignment = HorizontalAlignConstants.LEFT;
			else if ("ctr".equalsIgnoreCase(props.getAlgn().toString()))
				horizontalAlignment = HorizontalAlignConstants.CENTRE;
			else if ("r".equalsIgnoreCase(props.getAlgn().toString()))
				horizontalAlignment = HorizontalAlignConstants.RIGHT;

		} else if (anchor != null) {
			// Reached only when pPr is null or has no algn; anchor is tried before the master
			// alignment.
			if ("l".equalsIgnoreCase(anchor.toString()))
				horizontalAlignment = HorizontalAlignConstants.LEFT;
			else if ("ctr".equalsIgnoreCase(anchor.toString()))
				horizontalAlignment = HorizontalAlignConstants.CENTRE;
			else if ("r".equalsIgnoreCase(anchor.toString()))
				horizontalAlignment = HorizontalAlignConstants.RIGHT;
		} else if (horizontalAlignmentFromMaster != null) {
			if ("l".equalsIgnoreCase(horizontalAlignmentFromMaster.toString()))
				horizontalAlignment = HorizontalAlignConstants.LEFT;
			else if ("ctr".equalsIgnoreCase(horizontalAlignmentFromMaster.toString()))
				horizontalAlignment = HorizontalAlignConstants.CENTRE;
			else if ("r".equalsIgnoreCase(horizontalAlignmentFromMaster.toString()))
				horizontalAlignment = HorizontalAlignConstants.RIGHT;
		}
		// line gap
		float actualGap = -1;
		// spcPct is in thousandths of a percent, so 150000 gives 150; spcPts is negated but not
		// divided, so 1800 hundredths of a point gives -1800. Percent wins when both are present.
		if (props != null && props.getLnSpc() != null) {
			if (props.getLnSpc().getSpcPct() != null)
				actualGap = props.getLnSpc().getSpcPct().getVal() / 1000;
			else if (props.getLnSpc().getSpcPts() != null)
				actualGap = -props.getLnSpc().getSpcPts().getVal();
		}
		// Still -1 only when neither child supplied a value, so the constructor default stays.
		if (actualGap != -1) {
			lineHeight = actualGap;
		}
	}

	/**
	 * -1 when unset, positive for a percentage, negative for hundredths of a point.
	 */
	public float getLineHeight() {
		return lineHeight;
	}

	/**
	 * Indent plus left margin, converted from EMUs at 12700 per point with integer division, e.g.
	 * 0 + 342900 gives 27; -1 when pPr sets no indent.
	 */
	public int getTextIndentation() {
		return textIndentation;
	}

	public void setTextIndentation(final int textIndentation) {
		this.textIndentation = textIndentation;
	}

	/**
	 * Positive for a percentage, negative for whole points, -1 when no spacing before is given.
	 */
	public int getMarginTop() {
		return marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	/**
	 * One of the HorizontalAlignConstants values; NONE when no alignment was mapped.
	 */
	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	/**
	 * Scaled through getScaledSize with the paragraph's autofit, e.g. sz 2400 is passed as 24; 18
	 * when defRPr has no sz.
	 */
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Only ever switched to true, from the b attribute of defRPr.
	 */
	public boolean isBold() {
		return isBold;
	}

	public String getFontColor() {
		return fontColor;
	}

	private int textIndentation;
	private int marginTop;
	private int marginBottom;
	private int horizontalAlignment;
	private float lineHeight;
	private String fontStyle;
	/**
	 * Captured before pPr is read so that read can pass it to getScaledSize.
	 */
	private CTTextNormalAutofit textNormalAutofit;
	private int fontSize;
	private boolean isBold;
	private String fontColor;

	private CTTextListStyle textListStyle;
	private CTTextParagraphProperties props;

	private STTextAlignType.Enum horizontalAlignmentFromMaster = null;
	private STTextAnchoringType.Enum anchor;

	public CTTextParagraphProperties getpPrFromTextListStyle() {
		return getpPrFromTextListStyle(textListStyle, props);
	}

	/**
	 * returns the ParagraphProperties from the textListStyle according to the level in props
	 * 
	 * @param textListStyle
	 * @param props
	 * @return CTTextParagraphProperties
	 */
	protected CTTextParagraphProperties getpPrFromTextListStyle(final CTTextListStyle textListStyle,
			final CTTextParagraphProperties props) {

		// Level 0 is used when props is null; lvl counts from zero while list style entries start
		// at lvl1PPr, so lvl 2 returns getLvl3PPr.
		int lvl = 0;
		if (props != null)
			lvl = props.getLvl();

		if (textListStyle != null) {
			switch (lvl) {
			case 0:
				return textListStyle.getLvl1PPr();
			case 1:
				return textListStyle.getLvl2PPr();
			case 2:
				return textListStyle.getLvl3PPr();
			case 3:
				return textListStyle.getLvl4PPr();
			case 4:
				return textListStyle.getLvl5PPr();
			case 5:
				return textListStyle.getLvl6PPr();
			case 6:
				return textListStyle.getLvl7PPr();
			case 7:
				return textListStyle.getLvl8PPr();
			case 8:
				return textListStyle.getLvl9PPr();
			}
		}
		// Reached for a null list style or a level outside 0 to 8.
		return null;
	}
}
