/*
 * Helpers that the model classes share for reading DrawingML text. They detect whether a shape
 * holds any text run, find an enclosing normal-autofit element and apply its font scale, and pick
 * the master text style or the presentation's default paragraph properties for a placeholder.
 * Subclasses inherit the instance methods through PresentationProps, while the static methods take
 * the PackageReader or presentation document as arguments.
 */
package net.fenlanix.v2007.ppt.model;

import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextNormalAutofit;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextNormalAutofitImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.PresentationDocument;

/**
 * utility class that determines whether the shape contains text or not
 * 
 * 
 */
public class ModelUtils {
	/**
	 * Returns true at the first paragraph child that is a regular run, so a body whose paragraphs
	 * hold only breaks or fields counts as textless.
	 */
	protected boolean shapeContainsText(CTShape shape) {
		if (shape == null) {
			return false;
		}
		CTTextBody textBody = shape.getTxBody();
		if (textBody == null) {
			return false;
		}
		CTTextParagraph[] paraArray = textBody.getPArray();
		for (CTTextParagraph para : paraArray) {
			XmlObject[] children = XMLBeansUtil.getChildElements(para);
			for (XmlObject object : children) {
				if (object instanceof CTRegularTextRun) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Searches the ancestors of xbean for a normAutofit element, passing 20 as the search limit.
	 */
	protected CTTextNormalAutofit getTextNormalAutofit(XmlObject xbean) {
		return (CTTextNormalAutofit) XMLBeansUtil.getParentOfType(xbean,
				CTTextNormalAutofitImpl.class, 20);
	}

	/**
	 * fontScale is in thousandths of a percent, so 100000 leaves the size unchanged, and a missing
	 * or zero scale also leaves it unchanged. Example: size 18 with fontScale 62500 gives floor(18
	 * * 62500 / 100000) = floor(11.25) = 11.
	 */
	protected int getScaledSize(double size, CTTextNormalAutofit autoFit) {
		double scale = 100000;
		if (autoFit != null && autoFit.getFontScale() != 0) {
			scale = autoFit.getFontScale();
		}
		return new Double(Math.floor((size * scale) / 100000)).intValue();
	}

	public static CTTextListStyle getTextStyle(CTShape shape,
			PackageReader reader, String slideId) {

		CTSlideMaster slideMaster = reader.getMasterForSlide(slideId);
		CTTextListStyle textListStyle = null;
		if (shape.getNvSpPr() == null) {
			return null;
		}
		if (shape.getNvSpPr().getNvPr() == null) {
			return null;
		}
		if (shape.getNvSpPr().getNvPr().getPh() == null) {
			return null;
		}
		// Title and centred-title placeholders take the master's title style, body and subtitle
		// take the body style, and every other placeholder type falls to the other style; shapes
		// that are not placeholders get null.
		String type = shape.getNvSpPr().getNvPr().getPh().getType().toString();
		if ("title".equalsIgnoreCase(type) || "ctrTitle".equalsIgnoreCase(type)) {
			textListStyle = slideMaster.getTxStyles().getTitleStyle();
		} else if ("body".equalsIgnoreCase(type)
				|| "subTitle".equalsIgnoreCase(type)) {
			textListStyle = slideMaster.getTxStyles().getBodyStyle();
		} else {
			textListStyle = slideMaster.getTxStyles().getOtherStyle();
		}
		return textListStyle;
	}

	public static CTTextParagraphProperties getDefaultparaProps(
			PresentationDocument presentationDocument, CTTextParagraph para) {
		// Returns the presentation-wide level-1 paragraph properties only when the enclosing text
		// body has an lstStyle element; otherwise it returns null.
		CTTextBody textBody = (CTTextBody) XMLBeansUtil.getParentOfType(para,
				CTTextBodyImpl.class, 10);

		if (textBody.isSetLstStyle()) {
			CTTextListStyle defTextStyle = presentationDocument
					.getPresentation().getDefaultTextStyle();
			return defTextStyle.getLvl1PPr();
		} else {
			return null;
		}
	}
}
