/*
 * Extracts the display properties of one slide shape: its fill colour as a hex string, its border
 * colour and width, an anchor rectangle and the file name of a picture fill. The constructor reads
 * each of these once from the shape's spPr. Where spPr says nothing, it falls back to the slide
 * master, theme and layout that the PackageReader returns for slideId. The getters only return the
 * stored results, and setAnchor can replace the computed rectangle. A property the shape does not
 * define stays null, or -1 for the border width.
 */
package net.fenlanix.v2007.ppt.model;

import java.awt.Color;

import net.fenlanix.util.Rectangle;
import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.visitor.ReaderUtil;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTStyleMatrixReference;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.presentationml.x2006.main.CTApplicationNonVisualDrawingProps;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGroupShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideLayout;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderSize;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;

public class ShapeProps extends PresentationProps {
	private CTShape shape;

	private PackageReader reader;

	private String slideId;

	private String backGroundColor;

	private Rectangle anchor;

	private String borderColor;

	/**
	 * -1 means no width is reported: the shape has no solid sRGB line, or it has one but holds no
	 * text run.
	 */
	private int borderWidth = -1;

	private DATACONTAINERS sheetType;

	private String backGroundImage;

	/**
	 * The readers below use shape, reader, slideId and sheetType, so these fields must be assigned
	 * before the readers are called.
	 */
	public ShapeProps(CTShape shape, PackageReader reader, String slideId,
			DATACONTAINERS sheetType, int index) {
		this.shape = shape;
		this.reader = reader;
		this.slideId = slideId;
		this.sheetType = sheetType;
		readBackGroundColor(index);
		readShapeBorder();
		readSize();
		readBackgroundImage();
	}

	public String getBorderColor() {
		return borderColor;
	}

	public String getBackGroundColor() {
		return backGroundColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public Rectangle getAnchor() {
		return anchor;
	}

	public void setAnchor(Rectangle anchor) {
		this.anchor = anchor;
	}

	/**
	 * Only a solid sRGB line fill is read, so scheme-coloured or gradient lines leave the border
	 * unset. The colour is stored for any shape, but the width is recorded only when
	 * shapeContainsText finds a run. A textless shape therefore reports -1 even when it has a
	 * visible line.
	 */
	private String readShapeBorder() {
		int borderWidth = 0;
		StringBuffer buffer = new StringBuffer();
		if (shape.getSpPr().getLn() != null) {
			if (shape.getSpPr().getLn().getSolidFill() != null) {
				if (shape.getSpPr().getLn().getSolidFill().getSrgbClr() != null) {
					String schemeColor = ReaderUtil.getColor(shape.getSpPr()
							.getLn().getSolidFill().getSrgbClr().getVal());
					// Line width is in EMU, with 12700 EMU per point. The integer division truncates,
					// so w = 25400 gives 2 and w = 12000 gives 0.
					borderWidth = shape.getSpPr().getLn().getW() / 12700;
					// A null or empty result from ReaderUtil.getColor leaves both the border
					// colour and the border width untouched.
					if (schemeColor != null && schemeColor.length() > 0) {
						boolean flag = shapeContainsText(shape);
						if (flag) {
							borderColor = schemeColor;
							this.borderWidth = borderWidth;
						} else {
							borderColor = schemeColor;
							this.borderWidth = -1;
						}
					}
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * A shape without its own xfrm borrows geometry from the layout shape at the same index. This
	 * relies on the group and the layout spTree listing shapes in the same order. No geometry is
	 * borrowed if the layout has fewer shapes.
	 */
	private void readSize() {
		CTShape tempShape = null;
		if (shape.getSpPr() != null && shape.getSpPr().getXfrm() != null) {
			tempShape = shape;
		} else {
			// The shape's position is its index among the group's sp elements, matched by
			// reference identity. Other kinds of element in the tree, such as pictures, are not
			// counted.
			CTGroupShape grpShape = (CTGroupShape) XMLBeansUtil
					.getParentOfType(shape, CTGroupShapeImpl.class, 10);
			if (grpShape != null) {
				int count = 0;
				boolean found = false;
				CTShape[] shapes = grpShape.getSpArray();
				for (CTShape _shape : shapes) {
					if (shape == _shape) {
						found = true;
						break;
					}
					count++;
				}
				if (found) {
					// take the geometry from the layout shape at the same position
					CTSlideLayout layout = reader.getLayoutForSlide(slideId);
					CTShape[] layoutShapes = layout.getCSld().getSpTree()
							.getSpArray();
					if (count < layoutShapes.length) {
						tempShape = layoutShapes[count];
					}
				}
			}
		}
		if (tempShape != null) {
			if (tempShape.getSpPr() != null
					&& tempShape.getSpPr().getXfrm() != null) {
				// A zero extent is replaced by 1 EMU before scaling.
				long _width = tempShape.getSpPr().getXfrm().getExt().getCx() == 0 ? 1
						: tempShape.getSpPr().getXfrm().getExt().getCx();
				long _height = tempShape.getSpPr().getXfrm().getExt().getCy() == 0 ? 1
						: tempShape.getSpPr().getXfrm().getExt().getCy();
				long _left = tempShape.getSpPr().getXfrm().getOff().getX();
				long _top = tempShape.getSpPr().getXfrm().getOff().getY();
				// Offsets and extents are divided by 12696, except when both width and height are
				// below 12696 EMU, in which case the divisor is 8. Example: cx = 2540000 gives
				// 2540000 / 12696 = 200 with integer division, while a 6000 x 4000 shape gives 750
				// x 500.
				int scale = 12696;
				if (_width != 0 && _width < 12696) {
					if (_height != 0 && _height < 12696) {
						scale = 8;
					}
				}
				long width = _width / scale;
				long height = _height / scale;
				long left = _left / scale;
				long top = _top / scale;
				Rectangle rect = new Rectangle(width, height, left, top);
				anchor = rect;
			}
		}
	}

	/**
	 * A half- or quarter-size placeholder has its text printed to standard output and gets back
	 * the right half of rect, with the same top and height, half the width and left moved by half
	 * the width. Example: width 400 at left 100 becomes width 200 at left 300. Any other shape
	 * returns rect unchanged.
	 */
	private Rectangle adjustForParts(Rectangle rect, CTShape tempShape) {
		if (tempShape.getNvSpPr() != null) {
			if (tempShape.getNvSpPr().getNvPr() != null) {
				CTApplicationNonVisualDrawingProps nvPr = tempShape
						.getNvSpPr().getNvPr();
				if (nvPr.getPh() != null) {
					if (nvPr.getPh().getSz() != null) {
						STPlaceholderSize.Enum sz = nvPr.getPh().getSz();
						if (sz.equals(STPlaceholderSize.HALF)) {
							System.out.println("found half shape");
							write(tempShape);
							return adjustForHalfSize(rect, nvPr.getPh());
						} else if (sz.equals(STPlaceholderSize.QUARTER)) {
							System.out.println("found quarter shape");
							write(tempShape);
							return adjustForQuarterSize(rect, nvPr.getPh());
						}
					}
				}
			}
		}
		return rect;
	}

	/**
	 * Prints every run's text, paragraph by paragraph, to standard output; tempShape must have a
	 * txBody.
	 */
	private void write(CTShape tempShape) {
		CTTextParagraph[] ps = tempShape.getTxBody().getPArray();
		for (CTTextParagraph p : ps) {
			CTRegularTextRun[] rs = p.getRArray();
			for (CTRegularTextRun r : rs) {
				System.out.println(r.getT());
			}
		}
	}

	/**
	 * Keeps top and height, halves the width and shifts left by the removed half; ph is not read.
	 */
	private Rectangle adjustForQuarterSize(Rectangle rect, CTPlaceholder ph) {
		Rectangle newRect = new Rectangle(rect.getWidth() / 2, rect.getHeight(),
				rect.getLeft() + rect.getWidth() / 2, rect.getTop());
		return newRect;
	}

	/**
	 * Keeps top and height, halves the width and shifts left by the removed half; ph is not read.
	 */
	private Rectangle adjustForHalfSize(Rectangle rect, CTPlaceholder ph) {
		Rectangle newRect = new Rectangle(rect.getWidth() / 2, rect.getHeight(),
				rect.getLeft() + rect.getWidth() / 2, rect.getTop());
		return newRect;
	}

	private void readBackgroundImage() {
		if (shape.getSpPr() != null) {
			if (shape.getSpPr().getBlipFill() != null) {
				String picId = shape.getSpPr().getBlipFill().getBlip()
						.getEmbed();
				// The image is looked up relative to the slide part first, passing the page size
				// along, and through the slide's layout only when that lookup returns null.
				String picLoc = reader.getImage(reader.getSlideLocation(slideId),
						picId, sheetType, reader.getPageWidth(), reader
								.getPageHeight());
				if (picLoc == null) {
					picLoc = reader.getImageFromLayout(slideId, picId,
							sheetType, reader.getPageWidth(), reader
							.getPageHeight());
				}
				// Keeps the text after the last '/', so "media/image2.jpeg" gives "image2.jpeg"; a
				// path without a slash is kept whole.
				picLoc = picLoc.substring(picLoc.lastIndexOf('/') + 1);
				backGroundImage = picLoc;
			}
		}
	}

	public String getBackGroundImage() { 
		return backGroundImage;
	}

	/**
	 * A shape whose cNvPr name starts with "Freeform" keeps a null fill. Other shapes are read in
	 * priority order: solid fill, then the first gradient stop, then the style's fillRef scheme
	 * colour.
	 */
	private void readBackGroundColor(int index) {
		if (shape.getNvSpPr() != null) {
			if (shape.getNvSpPr().getCNvPr() != null) {
				if (shape.getNvSpPr().getCNvPr().getName().startsWith(
						"Freeform")) {
					return;
				}
			}
		}
		CTSlideMaster master = reader.getMasterForSlide(slideId);
		CTOfficeStyleSheet theme = reader.getThemeForSlide(slideId);
		String bgColor = null;
		if (shape.getSpPr() != null && shape.getSpPr().getSolidFill() != null) {
			if (shape.getSpPr().getSolidFill().getSchemeClr() != null) {
				String schemeColor = shape.getSpPr().getSolidFill()
						.getSchemeClr().getVal().toString();
				String schemeColorVal = ReaderUtil.getColorMapValue(master,
						schemeColor);
				bgColor = ReaderUtil.getThemeFromColorpValue(theme,
						schemeColorVal);
			}
			// Within a solid fill, an sRGB value overrides a scheme colour. If neither gives a
			// non-empty string, the field stays null.
			if (shape.getSpPr().getSolidFill().getSrgbClr() != null) {
				bgColor = ReaderUtil.getColor(shape.getSpPr().getSolidFill()
						.getSrgbClr().getVal());
			}
			if (bgColor != null && bgColor.length() > 0) {
				backGroundColor = bgColor;
			}
		} else if (shape.getSpPr() != null
				&& shape.getSpPr().getGradFill() != null) {
			CTGradientFillProperties gradFill = shape.getSpPr().getGradFill();
			if (gradFill.getGsLst() != null) {
				if (gradFill.getGsLst().getGsArray() != null) {
					if (gradFill.getGsLst().getGsArray().length > 0) {
						// Only the first gradient stop is used, so a gradient running from red to
						// blue is reported as red.
						CTGradientStop gs = gradFill.getGsLst().getGsArray()[0];
						if (gs.getSrgbClr() != null) {
							if (gs.getSrgbClr().getVal() != null) {
								backGroundColor = colorToHex(getColor(gs
										.getSrgbClr().getVal()));
							}

						} else if (gs.getSchemeClr() != null) {
							if (gs.getSchemeClr().getVal() != null) {
								String gsColor = gs.getSchemeClr().getVal()
										.toString();
								String gsColorVal = ReaderUtil.getColorMapValue(
										master, gsColor);
								// When the master's colour map has no entry for the name, the
								// scheme name itself is looked up in the theme.
								if (gsColorVal == null) {
									gsColorVal = gsColor;
								}
								bgColor = ReaderUtil.getThemeFromColorpValue(
										theme, gsColorVal);
								backGroundColor = bgColor;
							}
						}
					}
				}
			}
		} else if (shape.getStyle() != null
				&& shape.getStyle().getFillRef() != null
				&& shape.getStyle().getFillRef().getSchemeClr() != null) {

			CTStyleMatrixReference fillRef = shape.getStyle().getFillRef();
			long idx = fillRef.getIdx();
			String schemeColor = fillRef.getSchemeClr().getVal().toString();
			String schemeColorVal = ReaderUtil.getColorMapValue(master,
					schemeColor);
			if (schemeColorVal == null) {
				schemeColorVal = schemeColor;
			}
			bgColor = ReaderUtil.getThemeFromColorpValue(theme, schemeColorVal);
			// fill styles beyond the first are rendered as a lighter shade
			if (idx > 1) {
				// Only a "#rrggbb" string is lightened, and brighter() is applied twice. Example:
				// "#4f81bd" becomes (112, 184, 255) and then (160, 255, 255), giving "#a0ffff". A
				// parse failure is swallowed and leaves the theme colour unchanged.
				if (bgColor != null && bgColor.length() == 7) {
					try {
						Color clr = new Color(Integer.parseInt(bgColor
								.substring(1), 16));
						clr = clr.brighter().brighter();
						bgColor = colorToHex(clr);
					} catch (Exception e) {
					}
				}
			}
			backGroundColor = bgColor;
		}
	}

}
