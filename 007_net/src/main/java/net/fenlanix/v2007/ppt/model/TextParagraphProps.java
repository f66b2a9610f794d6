/*
 * Resolves the effective paragraph formatting of one DrawingML text paragraph on a slide and
 * exposes it as plain values for rendering. The constructor picks inherited properties by the
 * enclosing shape's placeholder type, drawing on the slide master's text styles, the slide layout,
 * the shape's list style or the presentation defaults. It then merges the paragraph's own
 * properties over them into props. readParaMargins and read run last and must follow that merge,
 * because they only read props. The results are indents, spacing, alignment, line height, font
 * name, size, boldness and colour.
 */
package net.fenlanix.v2007.ppt.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import net.fenlanix.v2007.ppt.model.data.HorizontalAlignConstants;
import net.fenlanix.v2007.ppt.util.MergeUtils;
import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextNormalAutofit;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAlignType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAnchoringType;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderType;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTShapeImpl;

/**
 * This class handles paragraph attributes.
 */
public class TextParagraphProps extends PresentationProps {

	private PackageReader reader;

	private String slideId;

	/**
	 * Stays -1 unless the resolved properties set an indent; otherwise it holds points.
	 */
	private int textIndentation = -1;

	private int marginTop = -1;

	private int marginBottom = -1;

	/**
	 * Stays NONE when no alignment source gives l, ctr or r.
	 */
	private int horizontalAlignment = HorizontalAlignConstants.NONE;

	private float lineHeight = -1;

	private String fontStyle;

	private CTTextNormalAutofit textNormalAutofit;

	/**
	 * Used when the resolved default run properties give a size of 0.
	 */
	private int fontSize = 18;

	private boolean isBold;

	private String fontColor;

	private CTShape parentShape;

	private CTTextListStyle textListStyle;

	private CTTextParagraphProperties props;

	/**
	 * Alignment of the inherited style before the paragraph's own pPr is merged in; read() uses it
	 * only as the last fallback.
	 */
	private STTextAlignType.Enum horizontalAlignmentFromMaster = null;

	private STTextAnchoringType.Enum anchor;

	/**
	 * Initialize paragraph properties.
	 * 
	 * @param para
	 *            text paragraph.
	 */
	public TextParagraphProps(CTTextParagraph para, PackageReader reader,
			String slideId, Boolean masterFlag) {
		this.reader = reader;
		this.slideId = slideId;
		this.textNormalAutofit = getTextNormalAutofit(para);
		// When no enclosing shape is found, no list style or placeholder type is read, and the
		// final else branch with the master body style applies.
		this.parentShape = (CTShape) XMLBeansUtil.getParentOfType(para,
				CTShapeImpl.class, 10);

		// read text style for slide.
		if (parentShape != null) {
			textListStyle = getTextStyle(parentShape, reader, slideId);
		}
		// reading placeHolder for shape.
		CTPlaceholder ph = null;
		if (parentShape != null)
			ph = parentShape.getNvSpPr().getNvPr().getPh();
		STPlaceholderType.Enum phType = null;
		if (ph != null)
			phType = ph.getType();
		CTSlideMaster master = reader.getMasterForSlide(slideId);
		CTTextParagraphProperties paraProps = null;
		if (phType != null
				&& (phType.equals(STPlaceholderType.TITLE) || phType
						.equals(STPlaceholderType.CTR_TITLE))) {
			// Title and centred-title placeholders combine the master title style's level-1
			// properties with the shape's own level-1 list style.
			paraProps = (CTTextParagraphProperties) MergeUtils.mergeShapes(master.getTxStyles()
					.getTitleStyle().getLvl1PPr(), textListStyle.getLvl1PPr());
		} else if (phType != null && phType.equals(STPlaceholderType.FTR)) {
			paraProps = (CTTextParagraphProperties) MergeUtils.mergeShapes(master.getTxStyles()
					.getOtherStyle().getLvl1PPr(), textListStyle.getLvl1PPr());
		} else if (phType != null && phType.equals(STPlaceholderType.BODY)) {
			paraProps = (CTTextParagraphProperties) MergeUtils.mergeShapes(master.getTxStyles()
					.getBodyStyle().getLvl1PPr(), textListStyle.getLvl1PPr());
		} else if (phType != null && phType.equals(STPlaceholderType.SUB_TITLE)) {
			// Subtitle styling comes from the first subtitle placeholder on the slide's layout.
			// The master body style is merged in after the loop, so it is used even when the
			// layout has no such placeholder.
			CTShape[] shapes = reader.getLayoutForSlide(slideId).getCSld()
					.getSpTree().getSpArray();
			for (CTShape shape : shapes) {
				if (shape.getNvSpPr() != null
						&& shape.getNvSpPr().getNvPr() != null
						&& shape.getNvSpPr().getNvPr().getPh() != null
						&& shape.getNvSpPr().getNvPr().getPh().getType()
								.equals(STPlaceholderType.SUB_TITLE)) {

					paraProps = (CTTextParagraphProperties) MergeUtils.mergeShapes(paraProps, shape
							.getTxBody().getLstStyle().getLvl1PPr(), true);
					break;
				}
			}
			paraProps = (CTTextParagraphProperties) MergeUtils.mergeShapes(paraProps, master.getTxStyles()
					.getBodyStyle().getLvl1PPr());
		} else {
			if (textListStyle != null) {
				// The props field is only assigned after the merge below, so the level is read
				// from the paragraph's own properties, falling back to 0 when it has none.
				paraProps = getpPrFromTextListStyle(textListStyle, para.getPPr());
			}

			paraProps = (CTTextParagraphProperties) MergeUtils.mergeShapes(paraProps, master.getTxStyles()
					.getBodyStyle().getLvl1PPr());
		}
		if (paraProps == null) {
			// Reached when every merge above produced nothing, for example when the master styles
			// have no level-1 properties.
			paraProps = getDefaultparaProps(reader.getPresentationDoc(), para);
		}
		// Captured before the paragraph's pPr is merged in, so it reflects only the inherited
		// style.
		horizontalAlignmentFromMaster = paraProps.getAlgn();
		// merging
		if (para.getPPr() != null) {
			// Spacing elements are merged one by one before the whole-element merge below.
			MergeUtils.mergeShapes(para.getPPr().getLnSpc(),
					paraProps.getLnSpc(), true);
			MergeUtils.mergeShapes(para.getPPr().getSpcAft(),
					paraProps.getSpcAft(), true);
			MergeUtils.mergeShapes(para.getPPr().getSpcBef(),
					paraProps.getSpcBef(), true);
			MergeUtils.mergeShapes(para.getPPr().getLnSpc(),
					paraProps.getLnSpc(), true);
		}
		// merging text and slide properties.
		props = (CTTextParagraphProperties) MergeUtils.mergeShapes(para.getPPr(), paraProps, false);
		readParaMargins();
		read();

	}

	/**
	 * Makes a detached deep copy by saving the XML bean and parsing it again. Any failure is
	 * printed and yields null.
	 */
	private CTTextParagraphProperties copy(CTTextParagraphProperties paraProps) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			paraProps.save(bos);
			return CTTextParagraphProperties.Factory
					.parse(new ByteArrayInputStream(bos.toByteArray()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get the paragraph margins.
	 */
	private void readParaMargins() {
		// get the text indentation (EMU converted to points)
		if (props != null && props.isSetIndent()) {
			// Indent and left margin are in EMU, at 12700 per point. For example, marL 457200 plus
			// indent -228600 gives 228600 / 12700 = 18.
			textIndentation = (props.getIndent() + props.getMarL()) / 12700;
		}
		// get the margins
		if (props != null && props.getSpcBef() != null)
			if (props.getSpcBef().getSpcPts() != null) {
				// pointsize => divide by 100
				// negated to mark a point value
				marginTop = -(props.getSpcBef().getSpcPts().getVal()) / 100;
			} else if (props.getSpcBef().getSpcPct() != null) {
				// Percent spacing is in thousandths of a percent, so 20000 gives 20. It stays
				// positive, while point values are negated.
				marginTop = ((props.getSpcBef().getSpcPct().getVal()) / 1000);
			}
		if (props != null && props.getSpcAft() != null)
			if (props.getSpcAft().getSpcPts() != null) {
				// Same rule as marginTop: spcPts 600 gives -6, meaning 6 points.
				marginBottom = -(props.getSpcAft().getSpcPts().getVal()) / 100;
			} else if (props.getSpcAft().getSpcPct() != null) {
				marginBottom = ((props.getSpcAft().getSpcPct().getVal()) / 1000);
			}
	}

	/**
	 * Read paragraph attributes.
	 */
	private void read() {
		// Master and theme are needed only to turn scheme colours into concrete colour codes.
		CTSlideMaster master = reader.getMasterForSlide(slideId);
		CTOfficeStyleSheet theme = reader.getThemeForSlide(slideId);
		if (props != null && props.getDefRPr() != null) {
			if (props.getDefRPr().getLatin() != null) {
				// +mj-lt and +mn-lt refer to the theme's major and minor Latin fonts. They are
				// skipped, so fontStyle stays null rather than holding the reference string.
				if (!"+mj-lt".equalsIgnoreCase(props.getDefRPr().getLatin()
						.getTypeface())
						&& !"+mn-lt".equalsIgnoreCase(props.getDefRPr()
								.getLatin().getTypeface())) {
					fontStyle = props.getDefRPr().getLatin().getTypeface();
				}
			}
			if (props.getDefRPr().getSz() != 0) {
				// sz is in hundredths of a point, so 2400 becomes 24 before scaling by the body's
				// normal-autofit settings.
				fontSize = getScaledSize(props.getDefRPr().getSz() / 100,
						textNormalAutofit);
			}
			// Once set to true it is never cleared.
			if (props.getDefRPr().getB()) {
				isBold = true;
			}
			if (props.getDefRPr().getSolidFill() != null) {
				String colorCode = null;
				if (props.getDefRPr().getSolidFill().getSchemeClr() != null) {
					// A scheme colour is first mapped through the master's colour map and then
					// looked up in the theme.
					String schemeClr = props.getDefRPr().getSolidFill()
							.getSchemeClr().getVal().toString();
					String schemeColorVal = ReaderUtil.getColorMapValue(
							master, schemeClr);
					colorCode = ReaderUtil.getThemeFromColorpValue(theme,
							schemeColorVal);

				} else if (props.getDefRPr().getSolidFill().getSrgbClr() != null) {
					colorCode = ReaderUtil.getColor(props.getDefRPr()
							.getSolidFill().getSrgbClr().getVal());
				}
				// fontColor stays null when neither colour kind resolves.
				if (colorCode != null) {
					fontColor = colorCode;
				}
			}
		}

		// Paragraph Alignment: 102 = left, 101 = center, 103 = right

		if (props != null && props.getAlgn() != null) {
			// The paragraph's own alignment wins, then the anchor, then the master alignment. An
			// algn value other than l, ctr or r, such as just, leaves NONE and does not fall back.
			if ("l".equalsIgnoreCase(props.getAlgn().toString())) {
				horizontalAlignment = HorizontalAlignConstants.LEFT;
			} else if ("ctr".equalsIgnoreCase(props.getAlgn().toString())) {
				horizontalAlignment = HorizontalAlignConstants.CENTRE;
			} else if ("r".equalsIgnoreCase(props.getAlgn().toString())) {
				horizontalAlignment = HorizontalAlignConstants.RIGHT;
			}
		} else if (anchor != null) {
			if ("l".equalsIgnoreCase(anchor.toString())) {
				horizontalAlignment = HorizontalAlignConstants.LEFT;
			} else if ("ctr".equalsIgnoreCase(anchor.toString())) {
				horizontalAlignment = HorizontalAlignConstants.CENTRE;
			} else if ("r".equalsIgnoreCase(anchor.toString())) {
				horizontalAlignment = HorizontalAlignConstants.RIGHT;
			}
		} else if (horizontalAlignmentFromMaster != null) {
			if ("l".equalsIgnoreCase(horizontalAlignmentFromMaster.toString())) {
				horizontalAlignment = HorizontalAlignConstants.LEFT;
			} else if ("ctr".equalsIgnoreCase(horizontalAlignmentFromMaster
					.toString())) {
				horizontalAlignment = HorizontalAlignConstants.CENTRE;
			} else if ("r".equalsIgnoreCase(horizontalAlignmentFromMaster
					.toString())) {
				horizontalAlignment = HorizontalAlignConstants.RIGHT;
			}
		}

		float actualGap = -1;
		if (props != null && props.getLnSpc() != null) {
			if (props.getLnSpc().getSpcPct() != null) {
				// Percent line spacing: 90000 gives 90 through integer division, stored as a
				// positive percentage.
				actualGap = props.getLnSpc().getSpcPct().getVal() / 1000;
			} else if (props.getLnSpc().getSpcPts() != null) {
				// Point spacing is kept in hundredths of a point and negated: 1800 gives -1800.
				actualGap = -(props.getLnSpc().getSpcPts().getVal());
			}
		}
		// -1 marks "not found", so lineHeight keeps its own -1 default.
		if (actualGap != -1) {
			lineHeight = actualGap;
		}

	}

	/**
	 * Get the line height.
	 * 
	 * @return line height as negative float (if points), or positive percentage.
	 */
	public float getLineHeight() {
		return lineHeight;
	}

	/**
	 * Get the text indentation level.
	 * 
	 * @return text indentation level.
	 */
	public int getTextIndentation() {
		return textIndentation;
	}

	public void setTextIndentation(int textIndentation) {
		this.textIndentation = textIndentation;
	}

	/**
	 * Get margin top for paragraph. Defined as previous space before paragraph
	 * 
	 * @return margin top
	 */
	public int getMarginTop() {
		return marginTop;
	}

	/**
	 * Get margin for after the paragraph. Defined as previous space after
	 * paragraph
	 * 
	 * @return margin bottom
	 */
	public int getMarginBottom() {
		return marginBottom;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	/**
	 * The font style applied to the text content of this paragraph.
	 * 
	 * @return font name
	 */
	public String getFontStyle() {
		return fontStyle;
	}

	/**
	 * The font size applied to the text content of this paragraph.
	 */
	public int getFontSize() {
		return fontSize;
	}

	public boolean isBold() {
		return isBold;
	}

	/**
	 * Get font color.
	 * 
	 * @return font color as string (hexadecimal)
	 */
	public String getFontColor() {
		return fontColor;
	}

	/**
	 * Maps the paragraph level (0 to 8) to the list style's lvl1pPr through lvl9pPr. Any other
	 * level, or a null list style, gives null. A null props means level 0.
	 */
	protected CTTextParagraphProperties getpPrFromTextListStyle(
			CTTextListStyle textListStyle, CTTextParagraphProperties props) {
		int lvl = props != null ? props.getLvl() : 0;
		if (textListStyle != null)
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
			default:
				return null;
			}
		return null;
	}

	/**
	 * Uses the fully merged props, so the level reflects the paragraph after merging. It returns
	 * null before the constructor has assigned props.
	 */
	public CTTextParagraphProperties getpPrFromTextListStyle() {
		return getpPrFromTextListStyle(textListStyle, props);
	}
}
