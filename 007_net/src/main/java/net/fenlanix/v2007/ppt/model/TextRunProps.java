package net.fenlanix.v2007.ppt.model;

import net.fenlanix.v2007.ppt.model.data.HyperLink;
import net.fenlanix.v2007.ppt.util.MergeUtils;
import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextNormalAutofit;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderType;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTShapeImpl;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This model class manages the text run properties for the text model.
 */
public class TextRunProps extends PresentationProps {

	private CTTextCharacterProperties textCharacterProperties;

	private PackageReader reader;

	private String slideId;

	private CTTextBody textBody;

	private String fontName;

	private int defFontSize = 18;

	private String colorCode;

	private CTShape parentShape;

	private float lineHeight = -1;

	/**
	 * Construct model. Read properties from the text run.
	 * 
	 * @param tProps
	 * @param ctCp
	 *            CT Text character properties.
	 */
	public TextRunProps(TextParagraphProps tProps,
			CTTextCharacterProperties ctCp, PackageReader reader,
			String slideId) {
		this.textCharacterProperties = ctCp;
		this.reader = reader;
		this.slideId = slideId;
		// get CTText Body
		textBody = (CTTextBody) XMLBeansUtil.getParentOfType(ctCp,
				CTTextBodyImpl.class, 10);
		parentShape = (CTShape) XMLBeansUtil.getParentOfType(ctCp,
				CTShapeImpl.class, 10);
		CTSlideMaster slideMaster = reader.getMasterForSlide(slideId);
		CTPlaceholder ph = null;
		if (parentShape != null)
			ph = parentShape.getNvSpPr().getNvPr().getPh();
		STPlaceholderType.Enum phType = null;
		if (ph != null)
			phType = ph.getType();
		if (phType != null
				&& (phType.equals(STPlaceholderType.TITLE) || phType
						.equals(STPlaceholderType.CTR_TITLE))) {
			// Title and body runs inherit the default run properties of their paragraph's
			// list-style level.
			this.textCharacterProperties = (CTTextCharacterProperties) MergeUtils.mergeShapes(
					this.textCharacterProperties, tProps
							.getpPrFromTextListStyle().getDefRPr(), true);
		} else if (phType != null && phType.equals(STPlaceholderType.BODY)) {
			this.textCharacterProperties = (CTTextCharacterProperties) MergeUtils.mergeShapes(
					this.textCharacterProperties, tProps
							.getpPrFromTextListStyle().getDefRPr(), true);
		} else if (phType != null && phType.equals(STPlaceholderType.SUB_TITLE)) {

			CTShape[] shapes = reader.getLayoutForSlide(slideId).getCSld()
					.getSpTree().getSpArray();
			for (CTShape shape : shapes) {
				if (shape.getNvSpPr() != null
						&& shape.getNvSpPr().getNvPr() != null
						&& shape.getNvSpPr().getNvPr().getPh() != null
						&& shape.getNvSpPr().getNvPr().getPh().getType()
								.equals(STPlaceholderType.SUB_TITLE)) {

					// Only the first subtitle placeholder on the layout is used.
					this.textCharacterProperties = (CTTextCharacterProperties) MergeUtils
							.mergeShapes(
									this.textCharacterProperties,
									shape.getTxBody().getLstStyle().getLvl1PPr()
											.getDefRPr(), true);
					// This path returns early, so it must repeat the two final steps that the
					// other paths reach at the end of the constructor.
					readFromProps();
					lineHeight = tProps.getLineHeight();
					return;
				}
			}

		} else if (phType != null && phType.equals(STPlaceholderType.FTR)) {

			// The merge happens once for each footer placeholder on the master. If there is none,
			// the run keeps only its own properties.
			CTShape[] shapes = slideMaster.getCSld().getSpTree().getSpArray();
			for (CTShape shape : shapes) {
				if (shape.getNvSpPr() != null
						&& shape.getNvSpPr().getNvPr() != null
						&& shape.getNvSpPr().getNvPr().getPh() != null
						&& shape.getNvSpPr().getNvPr().getPh().getType()
								.equals(STPlaceholderType.FTR)) {

					this.textCharacterProperties = (CTTextCharacterProperties) MergeUtils
							.mergeShapes(
									this.textCharacterProperties,
									shape.getTxBody().getLstStyle().getLvl1PPr()
											.getDefRPr(), true);

				}
			}

		} else {
			// final merge with the default text style of the presentation.
			CTTextCharacterProperties defProp = reader.getPresentationDoc()
					.getPresentation().getDefaultTextStyle().getLvl1PPr()
					.getDefRPr();
			if (defProp != null)
				this.textCharacterProperties = (CTTextCharacterProperties) MergeUtils.mergeShapes(
						this.textCharacterProperties, defProp, true);
		}
		readFromProps();
		lineHeight = tProps.getLineHeight();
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
	 * Populate fields from text character properties.
	 */
	private void readFromProps() {
		// With no properties, the defaults remain: a null font name and colour, and size 18.
		if (textCharacterProperties == null) {
			return;
		}
		if (textCharacterProperties.getLatin() != null) {
			fontName = textCharacterProperties.getLatin().getTypeface();
		}
		if (textCharacterProperties.getSz() != 0) {
			// sz is in hundredths of a point and is scaled by the body's autofit. For example,
			// 2800 becomes 28.
			defFontSize = getScaledFontSize(textCharacterProperties.getSz() / 100);
		} else {
			// read font size from slide master.
			CTSlideMaster ms = reader.getMasterForSlide(slideId);	
			CTPlaceholder ph = null;
			int sizeFromMaster = -1;
			if (parentShape != null)
				ph = parentShape.getNvSpPr().getNvPr().getPh();
			STPlaceholderType.Enum phType = null;
			if (ph != null)
				phType = ph.getType();	
			CTShape[] shapes = ms.getCSld().getSpTree().getSpArray();
			if (phType != null
					&& (phType.equals(STPlaceholderType.TITLE) || phType
							.equals(STPlaceholderType.CTR_TITLE))) {
				sizeFromMaster = ms.getTxStyles().getTitleStyle().getLvl1PPr()
						.getDefRPr().getSz();
			} else if (phType != null && phType.equals(STPlaceholderType.BODY)) {
				sizeFromMaster = ms.getTxStyles().getBodyStyle().getLvl1PPr()
						.getDefRPr().getSz();
			} else if(phType != null && phType.equals(STPlaceholderType.FTR)){
				for (CTShape shape : shapes) {
					if (shape.getNvSpPr() != null
							&& shape.getNvSpPr().getNvPr() != null
							&& shape.getNvSpPr().getNvPr().getPh() != null
							&& shape.getNvSpPr().getNvPr().getPh().getType()
									.equals(STPlaceholderType.FTR)) {

						sizeFromMaster = shape.getTxBody().getLstStyle()
								.getLvl1PPr().getDefRPr().getSz();
					}
				}
			} else {
				sizeFromMaster = ms.getTxStyles().getOtherStyle().getLvl1PPr()
						.getDefRPr().getSz();
			}
			// Only a positive master size replaces the default of 18. For example, 4400 becomes
			// 44.
			if (sizeFromMaster > 0)
				defFontSize = sizeFromMaster / 100;
		}
		colorCode = getColor(textCharacterProperties);
	}

	/**
	 * Scale the font size by the font scale of the text body's autofit, if
	 * any.
	 * 
	 * @param fontSize
	 *            font size to scale.
	 */
	private int getScaledFontSize(int fontSize) {
		// assume scaling factor of 100% if not defined.
		double scale = 100000;
		CTTextNormalAutofit autoFit;
		// if the text body is not null, try to get the autofit OOXML property.
		if (textBody != null) {
			autoFit = textBody.getBodyPr().getNormAutofit();
			// A zero fontScale is treated as unset rather than as shrinking the text to nothing.
			if (autoFit != null && autoFit.getFontScale() != 0) {
				scale = autoFit.getFontScale();
			}
		}
		// Truncates downward: 28 pt at fontScale 92500 gives floor(25.9) = 25.
		return new Double(Math.floor((fontSize * scale / 100000))).intValue();
	}

	private String getColor(CTTextCharacterProperties props) {
		String colorCode = null;
		if (props == null) {
			return null;
		}
		// get the hyperlink color from the theme.
		if (props.getHlinkClick() != null) {
			colorCode = getColorCode("hlink", reader, slideId);
			return colorCode;
		}
		// set solid fill color
		if (props.getSolidFill() != null) {
			if (props.getSolidFill().getSrgbClr() != null) {
				colorCode = ReaderUtil.getColor(props.getSolidFill()
						.getSrgbClr().getVal());
				NamedNodeMap nodeMap = props.getSolidFill().getSrgbClr().getDomNode().getAttributes();
				Node mergedAttr = nodeMap.getNamedItem("merged");
				// if the property contains the merged=true value, the value is from
				// the theme.
				// else return it.
				if ((colorCode != null && mergedAttr == null) || (null != mergedAttr && !"true".equals(mergedAttr.getNodeValue()))) {
					return colorCode;
				}
			} 
			if (props.getSolidFill().getSchemeClr() != null) {
				String schemaColorStr = props.getSolidFill().getSchemeClr()
						.getVal().toString();
				colorCode = getColorCode(schemaColorStr, reader, slideId);
				return colorCode;
			}
		}
		return colorCode;
	}

	/**
	 * Return the font color.
	 * 
	 * @return color code as hex text.
	 */
	public String getFontColor() {
		return colorCode;
	}

	/**
	 * Return the font name.
	 * 
	 * @return font name as text.
	 */
	public String getFontName() {
		return fontName;
	}

	/**
	 * Return the default font size.
	 * 
	 * @return font size as int.
	 */
	public int getFontSize() {
		return defFontSize;
	}

	/**
	 * Check if the text is supposed to be super scripted.
	 * 
	 * @return true if super scripted.
	 */
	public boolean isSuperScript() {
		// Baseline is a signed offset. A positive value raises the text, a negative value lowers
		// it, and 0 is neither superscript nor subscript.
		if (textCharacterProperties != null
				&& textCharacterProperties.getBaseline() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if the text is supposed to be sub scripted.
	 * 
	 * @return true if sub scripted.
	 */
	public boolean isSubScript() {
		if (textCharacterProperties != null
				&& textCharacterProperties.getBaseline() < 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the hyperlink from the slide.
	 * 
	 * @return hyperlink content
	 */
	public HyperLink getHyperLink() {
		if (textCharacterProperties != null
				&& textCharacterProperties.getHlinkClick() != null) {
			// The id is a relationship id, so it is resolved against this slide's relationships.
			String linkId = textCharacterProperties.getHlinkClick().getId();
			String linkTarget = reader.getHyperlinkForId(slideId, linkId);
			HyperLink h = new HyperLink();
			h.setHref(linkTarget);
			return h;
		} else {
			return null;
		}
	}

	/**
	 * Checks if the text is set to bold.
	 * 
	 * @return boolean bold, default false.
	 */
	public boolean isBold() {
		return (textCharacterProperties != null && textCharacterProperties
				.getB());
	}

	/**
	 * Checks if the text is set to be strikethrough.
	 * 
	 * @return boolean strikethrough, default false.
	 */
	public boolean isStrikethrough() {
		if (textCharacterProperties != null
				&& textCharacterProperties.isSetStrike()) {
			final STTextStrikeType.Enum strike = textCharacterProperties.getStrike();
			// default is "none"
			if (strike.intValue() != 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the text is set to be underlined.
	 * 
	 * @return boolean underlined, default false.
	 */
	public boolean isUnderlined() {
		if (textCharacterProperties != null
				&& textCharacterProperties.isSetU()) {
			final STTextUnderlineType.Enum u = textCharacterProperties.getU();
			// default is "none".
			if (!(STTextUnderlineType.NONE.equals(u))) {
				return true;
			}
		}
		return false;
	}

}
