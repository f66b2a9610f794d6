/*
 * Resolves a slide's background into a colour and, when it has an embedded picture fill, the
 * picture's file name. The constructor does all the work once. It scans the background's child
 * elements for a style reference or background properties and derives the colour through the
 * slide's theme. It then follows the bgPr blip fill's relationship id through the PackageReader to
 * an image path. Either value stays null when nothing matches, and the getters only return the
 * stored results.
 */
package net.fenlanix.v2007.ppt.model;

import java.awt.Color;

import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSolidColorFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STSchemeColorVal;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTStyleMatrixReferenceImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackground;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackgroundProperties;

public class BackGround extends PresentationProps {

	private Color backGroundColor;

	private String backgroundPictureName;

	public BackGround(CTBackground background, String currSldId,
			PackageReader reader) {
		CTOfficeStyleSheet theme = reader.getThemeForSlide(currSldId);
		XmlObject[] children = XMLBeansUtil.getChildElements(background);
		for (XmlObject child : children) {

			if (child instanceof CTStyleMatrixReferenceImpl) {
				CTStyleMatrixReferenceImpl impl = (CTStyleMatrixReferenceImpl) child;
				if (impl.getSchemeClr() == null) {
					break;
				}
				STSchemeColorVal.Enum colorVal = impl.getSchemeClr().getVal();
				// getCustomColors gives null when the theme slot for this name holds no sRGB
				// value, and that null replaces any colour read earlier.
				backGroundColor = getCustomColors(colorVal, theme);
			} else if (child instanceof CTBackgroundProperties) {
				CTBackgroundProperties backgroundProperties = (CTBackgroundProperties) child;
				CTSolidColorFillProperties fill = backgroundProperties
						.getSolidFill();
				if (fill == null) {
					continue;
				}
				// An explicit sRGB value takes precedence over a scheme colour in the same solid
				// fill.
				if (fill.getSrgbClr() != null) {
					byte[] color = fill.getSrgbClr().getVal();
					backGroundColor = getColor(color);
				} else if (fill.getSchemeClr() != null) {
					backGroundColor = getCustomColors(fill.getSchemeClr()
							.getVal(), theme);
				}
			}

		}
		CTBackgroundProperties bgPr = background.getBgPr();
		if (bgPr == null) {
			return;
		}
		CTBlipFillProperties blipFill = bgPr.getBlipFill();
		if (blipFill == null) {
			return;
		}
		if (blipFill.getBlip() == null) {
			return;
		}
		String id = blipFill.getBlip().getEmbed();
		if (id == null) {
			return;
		}
		String image = reader.getSlideBackGroundImage(currSldId, id);
		if (image == null) {
			return;
		}
		// Only the last path segment is kept, so "../media/image3.png" becomes "image3.png"; a
		// path with no slash leaves the name null.
		int pos = image.lastIndexOf("/");
		if (pos != -1) {
			image = image.substring(pos + 1, image.length());
			backgroundPictureName = image;
		}
	}

	public String getBackGroundPictureName() {
		return backgroundPictureName;
	}

	public Color getBackGroundColor() {
		return backGroundColor;
	}
}
