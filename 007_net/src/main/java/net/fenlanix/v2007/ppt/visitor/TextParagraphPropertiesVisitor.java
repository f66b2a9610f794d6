/*
 * Turns a DrawingML paragraph-properties element into XHTML styling. Space-before becomes a margin
 * on the current element, and bullet settings become an li, with list-style CSS, registered on the
 * enclosing div. When the paragraph gives no bullet, level properties from the slide master are
 * sent back through the dispatcher instead. State is shared through the params map: it reads the
 * package reader, the bullet image cache, IS_SHAPE_AUTO_FIT and CURRENT_SLIDE_ID, and it writes
 * BULLET_LIST_STYLE and CURRENT_LI_LEVEL.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.nio.charset.Charset;
import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.model.ModelUtils;
import net.fenlanix.v2007.ppt.util.BulletedImagesCache;
import net.fenlanix.v2007.ppt.util.MergeUtils;
import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.li;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextAutonumberBullet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharBullet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacing;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextAutonumberScheme;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderType;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTShapeImpl;

/**
 * Reader for:
 * <ul>
 * <li>a:pPr</li>
 * </ul>
 * 
 */
public class TextParagraphPropertiesVisitor extends AbstractReader {

	/**
	 * Every path returns the passed elem itself. The real output is side effects: style appended
	 * to elem, an li registered on the div, entries written to params, and nested dispatcher
	 * visits.
	 */
	public Element process(CTTextParagraphProperties ppPr, Element elem,
			HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// The inherited properties are used only for the space-before fallback below. The value is
		// null when the paragraph has no enclosing shape and paragraph within ten ancestors.
		CTTextParagraphProperties pPrFromMaster = getMasterTextParagraphProperties(
				ppPr, params);

		if (ppPr.getSpcBef() != null) {
			String spaced = null;
			CTTextSpacing spcBef = ppPr.getSpcBef();
			if (spcBef.getSpcPct() != null) {
				// DrawingML stores percentages in thousandths of a percent, and the value is
				// divided as an integer, so 20000 gives margin-top:20%. Points are in hundredths,
				// so 1200 at the next branch gives 12pt.
				spaced = "margin-top:" + (spcBef.getSpcPct().getVal() / 1000)
						+ "%;";
			} else if (spcBef.getSpcPts() != null) {
				spaced = "margin-top:" + (spcBef.getSpcPts().getVal() / 100)
						+ "pt;";
			}

			if (spaced != null) {
				// div will be our the current parent
				String style = this.getStyle((MultiPartElement) elem);
				style += spaced;
				((MultiPartElement) elem).setStyle(style);
			}
		} else if (pPrFromMaster != null && pPrFromMaster.getSpcBef() != null) {
			String spaced = null;
			// Same conversion as above, but it runs only when the paragraph has no spcBef of its
			// own and the inherited properties have one.
			CTTextSpacing spcBef = pPrFromMaster.getSpcBef();
			if (spcBef.getSpcPct() != null) {
				spaced = "margin-top:" + (spcBef.getSpcPct().getVal() / 1000)
						+ "%;";
			} else if (spcBef.getSpcPts() != null) {
				spaced = "margin-top:" + (spcBef.getSpcPts().getVal() / 100)
						+ "pt;";
			}

			if (spaced != null) {
				// div will be our the current parent
				String style = this.getStyle((MultiPartElement) elem);
				style += spaced;
				((MultiPartElement) elem).setStyle(style);
			}
		}

		// TODO: Investigate on a:lnSpc and mix together Spc BEF and Spc LnSpc

		BulletedImagesCache holder = (BulletedImagesCache) params
				.get(BulletedImagesCache.class.getName());

		// The flag may be absent; null counts as not autofit.
		Boolean isShapeAutoFit = (Boolean) params.get("IS_SHAPE_AUTO_FIT");

		// TODO Handle the case where the list is not an ordered / unordered one
		if (ppPr.getBuAutoNum() == null && ppPr.getBuBlip() == null
				&& ppPr.getBuChar() == null && !ppPr.isSetLvl()) {
			// An autofit paragraph with no bullet and no explicit level leaves here. Its
			// space-before margin is already applied, no li is made and the master is not
			// consulted.
			if (isShapeAutoFit != null && isShapeAutoFit) {
				return elem;
			}
		}

		int marL = ppPr.getMarL();
		int indent = ppPr.getIndent();
		// Adds the left margin and the first-line indent, then converts from EMUs by integer
		// division, so a negative (hanging) indent reduces the margin.
		int margin = (marL + indent) / IReaderConstants.EMU_TO_PT;

		PackageReader rdr = (PackageReader) params.get(PackageReader.class
				.getName());
		// Get the bullet style
		String list_style_type = null;
		img image = null;
		if (ppPr.getBuBlip() != null) {
			// TODO Handle Blipped Bullet
			list_style_type = "circle";
		} else if (ppPr.getBuAutoNum() != null) {
			// Marks the list as ordered even when the scheme below is not mapped. In that case
			// list_style_type stays null and the master fallback further down runs.
			params.put("BULLET_LIST_STYLE", "BULLET_LIST_STYLE_OL");
			CTTextAutonumberBullet autoNum = ppPr.getBuAutoNum();
			STTextAutonumberScheme.Enum autoNumType = autoNum.getType();

			// Only the counter family is kept (decimal, roman or alpha, upper or lower case). The
			// period and parenthesis variants all map to the same CSS value.
			if (STTextAutonumberScheme.ARABIC_PERIOD.equals(autoNumType)) {
				list_style_type = "decimal";
			} else if (STTextAutonumberScheme.ARABIC_PAREN_R.equals(autoNumType)) {
				list_style_type = "decimal";
			} else if (STTextAutonumberScheme.ARABIC_PLAIN.equals(autoNumType)) {
				list_style_type = "decimal";
			} else if (STTextAutonumberScheme.ARABIC_PAREN_BOTH.equals(autoNumType)) {
				list_style_type = "decimal";
			} else if (STTextAutonumberScheme.ROMAN_UC_PERIOD.equals(autoNumType)) {
				list_style_type = "upper-roman";
			} else if (STTextAutonumberScheme.ROMAN_UC_PAREN_BOTH.equals(autoNumType)) {
				list_style_type = "upper-roman";
			} else if (STTextAutonumberScheme.ROMAN_UC_PAREN_R.equals(autoNumType)) {
				list_style_type = "upper-roman";
			} else if (STTextAutonumberScheme.ROMAN_LC_PERIOD.equals(autoNumType)) {
				list_style_type = "lower-roman";
			} else if (STTextAutonumberScheme.ROMAN_LC_PAREN_R.equals(autoNumType)) {
				list_style_type = "lower-roman";
			} else if (STTextAutonumberScheme.ROMAN_LC_PAREN_BOTH.equals(autoNumType)) {
				list_style_type = "lower-roman";
			} else if (STTextAutonumberScheme.ALPHA_UC_PAREN_BOTH.equals(autoNumType)) {
				list_style_type = "upper-alpha";
			} else if (STTextAutonumberScheme.ALPHA_UC_PAREN_R.equals(autoNumType)) {
				list_style_type = "upper-alpha";
			} else if (STTextAutonumberScheme.ALPHA_UC_PERIOD.equals(autoNumType)) {
				list_style_type = "upper-alpha";
			} else if (STTextAutonumberScheme.ALPHA_LC_PAREN_BOTH.equals(autoNumType)) {
				list_style_type = "lower-alpha";
			} else if (STTextAutonumberScheme.ALPHA_LC_PAREN_R.equals(autoNumType)) {
				list_style_type = "lower-alpha";
			} else if (STTextAutonumberScheme.ALPHA_LC_PERIOD.equals(autoNumType)) {
				list_style_type = "lower-alpha";
			}
		} else if (ppPr.getBuChar() != null) {
			// An img is created for every character bullet, even when a list style is chosen.
			// Because list_style_type is checked first later, the img only shapes the output when
			// no style was set. Its existence also stops the master fallback from running for any
			// buChar paragraph.
			image = new img();
			image.setStyle("vertical-align:middle");

			// Map the first byte of the bullet character to a list style or
			// a bullet image
			CTTextCharBullet charBullet = ppPr.getBuChar();
			String ch = charBullet.getChar();
			byte[] b_utf8 = ch.getBytes(Charset.forName("windows-1252"));
			// Only the first byte of the bullet character is compared. The bytes come from the
			// windows-1252 charset, so a byte matches the same way on every platform.
			if (b_utf8[0] == 0x6F) {
				list_style_type = "circle";
			} else if (b_utf8[0] == (byte) 0xA7) {
				// Square ...
				list_style_type = "square";
			} else if (b_utf8[0] == 0x71 || b_utf8[0] == 0x6E) {
				// Square
				list_style_type = "square";
			} else if (b_utf8[0] == 0x76) {
				// Star
				image.setSrc("star-bullets.gif");
				// The src is a bare file name; the cache receives that same name together with the
				// reader's IO unit.
				holder.copyImage("star-bullets.gif", rdr.getIOUnit());
			} else if (b_utf8[0] == (byte) 0xD8) {
				// Arrow
				image.setSrc("arrow.gif");
				holder.copyImage("arrow.gif", rdr.getIOUnit());
			} else if (b_utf8[0] == (byte) 0xFC) {
				// Tick mark (GB2312)
				image.setSrc("checkmark.gif");
				holder.copyImage("checkmark.gif", rdr.getIOUnit());
			} else if (b_utf8[0] == (byte) 0x9F || b_utf8[0] == (byte) 0x95) {
				// Solid circle
				list_style_type = "disc";
			} else if (b_utf8[0] == (byte) 0xD0 || b_utf8[0] == (byte) 0x2D
					|| b_utf8[0] == (byte) 0xAD || b_utf8[0] == (byte) 0x96) {
				// Hyphens / emdash
				image.setSrc("dash.gif");
				holder.copyImage("dash.gif", rdr.getIOUnit());
			} else {
				// Solid disc bullet
				list_style_type = "disc";
			}
			// Every character bullet, whatever its byte, marks the list as unordered.
			params.put("BULLET_LIST_STYLE", "BULLET_LIST_STYLE_UL");
		} else if (ppPr.isSetBuNone()) {
			// buNone still yields an li, styled with list-style-type:none plus the computed
			// margin.
			list_style_type = "none";
		}

		// No explicit bullet: fall back to the master's level properties
		if (list_style_type == null && image == null) {

			// If we have an <li> with 0 as level but we
			// are in an autofit shape we must return it
			// the same
			int lvl = ppPr.getLvl();

			// A level-0 paragraph in an autofit shape stays as it is, and no master lookup is
			// done.
			if (lvl == 0 && isShapeAutoFit != null && isShapeAutoFit) {
				return elem;
			}

			// At most ten ancestors are searched; a null shape is passed on to isPhBodyType.
			CTShape shape = (CTShape) XMLBeansUtil.getParentOfType(ppPr,
					CTShapeImpl.class, 10);

			if (isPhBodyType(shape)) {
				// Master levels are 1-based
				CTTextParagraphProperties masterPPr = getTextParagraphPropertiesFromMaster(
						lvl + 1, params);

				// Master levels are requested as lvl + 1, so a paragraph at level 0 reads the
				// master's first level.
				if (masterPPr != null) {
					// The master properties are dispatched as if they were this paragraph's own.
					// The paragraph's own line spacing is visited after them, so it is applied
					// last.
					params.put("CURRENT_LI_LEVEL", new Integer(lvl));
					dispatcher.visit(masterPPr, params);
					if (ppPr.getLnSpc() != null) {
						dispatcher.visit(ppPr.getLnSpc(), params);
					}
				}
			}

			return elem;
		}

		// Change the <li> element style as per the bullets
		div div = (div) elem;
		// Reaching here means a bullet was found, and elem must then be a div, or the cast fails.
		// The li is registered on the div under the key "li", not appended as a child.
		if (list_style_type != null) {
			li li = new li();
			div.addElementToRegistry("li", li);

			StringBuffer buf = new StringBuffer();
			buf.append("list-style-type:" + list_style_type + ";");
			buf.append("margin-left:" + getSize(margin) + "pt;");

			String color = null;
			// color is always null at this check, so an sRGB bullet colour is the only source.
			// Other colour forms add no color rule.
			if (color == null && ppPr.getBuClr() != null
					&& ppPr.getBuClr().getSrgbClr() != null) {
				color = calculateColor(ppPr.getBuClr().getSrgbClr().getVal());
			}

			if (color != null) {
				buf.append("color:" + color + ";");
			}

			if (ppPr.getSpcBef() != null) {
				String spaced = null;
				CTTextSpacing spcBef = ppPr.getSpcBef();
				int fontSize = -1;
				if (ppPr.getDefRPr() != null) {
					fontSize = ppPr.getDefRPr().getSz() / 100;
				}

				// The percentage form needs a font size from defRPr. For example, val 20000 with
				// sz 1800 gives 20 * 18 = 360, then 3.6pt. Without a font size, and with no point
				// value, no padding is written.
				if (spcBef.getSpcPct() != null && fontSize != -1) {
					float size = (spcBef.getSpcPct().getVal() / 1000)
							* fontSize;
					size = size / 100f;
					spaced = "padding-top:" + size + "pt;";
				} else if (spcBef.getSpcPts() != null) {
					spaced = "padding-top:" + (spcBef.getSpcPts().getVal() / 100)
							+ "pt;";
				}

				if (spaced != null) {
					buf.append(spaced);
				}
			}

			String style = buf.toString();

			li.setStyle(style);

			// The current element is switched to the li so the line-spacing visitor styles it.
			// elem is then restored so later visits target the paragraph element again.
			if (ppPr.getLnSpc() != null) {
				dispatcher.setCurrentElement(li);
				dispatcher.visit(ppPr.getLnSpc(), params);
				dispatcher.setCurrentElement(elem);
			}

		} else if (image != null) {
			li li = new li();
			div.addElementToRegistry("li", li);

			StringBuffer buf = new StringBuffer();
			buf.append("list-style-image:" + "url('" + image.getAttribute("src")
					+ "');");
			buf.append("margin-left:" + getSize(margin) + "pt;");

			// Unlike the list-style branch, this one appends to whatever style the li already
			// reports.
			String style = this.getStyle(li);
			li.setStyle(style + buf.toString());

			if (ppPr.getLnSpc() != null) {
				dispatcher.setCurrentElement(li);
				dispatcher.visit(ppPr.getLnSpc(), params);
				dispatcher.setCurrentElement(elem);
			}
		}

		return elem;
	}

	/**
	 * Resolves the inherited paragraph properties by placeholder type, using the master text
	 * styles, the layout and the shape's text style, and it falls back to presentation defaults
	 * when merging gives null. It returns null only when the shape or paragraph ancestor is
	 * missing.
	 */
	private CTTextParagraphProperties getMasterTextParagraphProperties(
			CTTextParagraphProperties ppPr, HashMap params) {
		PackageReader rdr = (PackageReader) params.get(PackageReader.class
				.getName());

		String slideId = (String) params.get("CURRENT_SLIDE_ID");

		CTShape shape = (CTShape) XMLBeansUtil.getParentOfType(ppPr,
				CTShapeImpl.class, 10);

		CTTextParagraph prg = (CTTextParagraph) XMLBeansUtil.getParentOfType(
				ppPr, CTTextParagraphImpl.class, 10);

		if (shape == null || prg == null) {
			return null;
		}

		// this is the main TextStyle
		CTTextListStyle textStyle = ModelUtils.getTextStyle(shape, rdr,
				slideId);

		CTPlaceholder ph = null;

		if (shape != null) {
			// A shape that is not a placeholder has no ph, so phType is null and the final else
			// branch is taken.
			ph = shape.getNvSpPr().getNvPr().getPh();
		}
		STPlaceholderType.Enum phType = ph != null ? ph.getType() : null;

		// this is the master slide
		CTSlideMaster master = rdr.getMasterForSlide(slideId);
		CTTextParagraphProperties directParaProps = null;
		if (phType != null
				&& (phType.equals(STPlaceholderType.TITLE) || phType
						.equals(STPlaceholderType.CTR_TITLE))) {
			// Title and centred-title placeholders merge the master title style's first level with
			// the shape text style's first level.
			directParaProps = (CTTextParagraphProperties) MergeUtils
					.mergeShapes(master.getTxStyles().getTitleStyle()
							.getLvl1PPr(), textStyle.getLvl1PPr());
		} else if (phType != null && phType.equals(STPlaceholderType.FTR)) {
			// Footer placeholders use the master's "other" style, not the body style.
			directParaProps = (CTTextParagraphProperties) MergeUtils
					.mergeShapes(master.getTxStyles().getOtherStyle()
							.getLvl1PPr(), textStyle.getLvl1PPr());
		} else if (phType != null && phType.equals(STPlaceholderType.BODY)) {
			directParaProps = (CTTextParagraphProperties) MergeUtils
					.mergeShapes(master.getTxStyles().getBodyStyle()
							.getLvl1PPr(), textStyle.getLvl1PPr());
		} else if (phType != null && phType.equals(STPlaceholderType.SUB_TITLE)) {
			// For a subtitle, the layout is scanned, and only the first subtitle placeholder found
			// contributes its list style's first level. directParaProps is still null when that
			// merge runs. The master body style's first level is merged in afterwards.
			CTShape[] lShapes = rdr.getLayoutForSlide(slideId).getCSld()
					.getSpTree().getSpArray();
			for (CTShape layoutShape : lShapes) {
				if (layoutShape.getNvSpPr() != null
						&& layoutShape.getNvSpPr().getNvPr() != null
						&& layoutShape.getNvSpPr().getNvPr().getPh() != null
						&& layoutShape
								.getNvSpPr()
								.getNvPr()
								.getPh()
								.getType()
								.equals(STPlaceholderType.SUB_TITLE)) {
					directParaProps = (CTTextParagraphProperties) MergeUtils
							.mergeShapes(directParaProps, layoutShape
									.getTxBody().getLstStyle().getLvl1PPr(),
									true);
					break;
				}
			}
			directParaProps = (CTTextParagraphProperties) MergeUtils
					.mergeShapes(directParaProps, master.getTxStyles()
							.getBodyStyle().getLvl1PPr());
		} else {
			if (textStyle != null) {
				// Any other shape takes its level from its own text list style, when one exists,
				// and then merges in the master body style's first level.
				directParaProps = getpPrFromTextListStyle(textStyle, ppPr);
			}

			directParaProps = (CTTextParagraphProperties) MergeUtils
					.mergeShapes(directParaProps, master.getTxStyles()
							.getBodyStyle().getLvl1PPr());
		}

		if (directParaProps == null) {
			// Runs when every merge above produced nothing; defaults come from the presentation
			// document for this paragraph.
			directParaProps = ModelUtils.getDefaultparaProps(
					rdr.getPresentationDoc(), prg);
		}

		return directParaProps;
	}

}
