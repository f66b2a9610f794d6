package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;
import java.util.StringTokenizer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStop;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientStopList;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.drawingml.x2006.main.CTStyleMatrixReference;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackgroundProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlide;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideLayout;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;

/**
 * The Class SlideVisitor for reading slide information from CTSlide object
 * 
 */
public class SlideVisitor extends AbstractReader
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * net.fenlanix.v2007.ppt.visitor.AbstractReader#process(org.openxmlformats
	 * .schemas.presentationml.x2006.main.CTSlide,
	 * org.apache.ecs.Element, java.util.HashMap,
	 * net.fenlanix.v2007.ppt.Dispatcher)
	 */
	@Override
	public Element process(CTSlide slide, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
	{
		// The package reader is looked up under its class name; every layout, master, theme and
		// image lookup below goes through it.
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		
		// The caller must set CURRENT_SLIDE_ID before this visitor runs, because layout, master
		// and theme are all resolved from it.
		String slideId = (String) params.get("CURRENT_SLIDE_ID");
		CTSlideLayout layout = reader.getLayoutForSlide(slideId);
		CTSlideMaster master = reader.getMasterForSlide(slideId);
		CTOfficeStyleSheet theme = reader.getThemeForSlide(slideId);
		
		// this is used in case of image fill
		String bgImage = null;
		// background color to be set
		String colorCode = null;
		CTBackgroundProperties bckgPrps = null;
		CTStyleMatrixReference bckgRef = null;
		// flag to identify background image from master or slide
		boolean readBackgroundFromMaster = false;
		
		// reset the title shape render flag
		params.put("TITLE_SHAPE_RENDER", new Boolean(false));

		// Get the slide div
		div slideDiv = (div) ((body) elem).getElement("ROOT_DIV");
		// Master shapes are rendered into the slide div, so it has to be the current element
		// before the master tree is visited.
		dispatcher.setCurrentElement(slideDiv);
		
		// Render the shapes from the master
		if (master.getCSld() != null && master.getCSld().getSpTree() != null)
		{
			// RENDERING_MASTER is true only while the master shape tree is visited, so shape
			// visitors can tell master shapes apart. It is reset straight after.
			params.put("RENDERING_MASTER", new Boolean(true));
			dispatcher.visit(master.getCSld().getSpTree(), params);
			params.put("RENDERING_MASTER", new Boolean(false));
		}
		// Visiting the master tree can move the current element, so it is reset to the slide div
		// before the layout is rendered.
		dispatcher.setCurrentElement(slideDiv);

		// Render the shapes from the layout
		if (layout.getCSld() != null)
		{
			// The layout background is visited before the layout shapes, and both run with
			// RENDERING_LAYOUT set.
			params.put("RENDERING_LAYOUT", new Boolean(true));
			if (layout.getCSld().getBg() != null)
				dispatcher.visit(layout.getCSld().getBg(), params);
			if (layout.getCSld().getSpTree() != null)
				dispatcher.visit(layout.getCSld().getSpTree(), params);
			params.put("RENDERING_LAYOUT", new Boolean(false));
		}
		
		/**
		 * Obtain the slide background if any defined we need to obtain first
		 * the slide background if any defined if not we need to obtain the
		 * background from the master
		 */
		if (slide.getCSld().getBg() != null && slide.getCSld().getBg().getBgPr() != null)
		{
			// The slide's own background properties take priority. The master is used only when
			// the slide defines none, and the master's style reference is tried before its
			// properties.
			bckgPrps = slide.getCSld().getBg().getBgPr();
		}
		else if (master.getCSld().getBg() != null && master.getCSld().getBg().getBgRef() != null)
		{
			bckgRef = master.getCSld().getBg().getBgRef();
			readBackgroundFromMaster = true;
		}
		else if (master.getCSld().getBg() != null && master.getCSld().getBg().getBgPr() != null
				&& master.getCSld().getBg().getBgPr().getBlipFill() != null)
		{
			bckgPrps = master.getCSld().getBg().getBgPr();
			readBackgroundFromMaster = true;
		}
		else if (master.getCSld().getBg() != null && master.getCSld().getBg().getBgPr() != null)
		{
			bckgPrps = master.getCSld().getBg().getBgPr();
			readBackgroundFromMaster = true;
		}

		// get the style buffer for the slide
		String style = getStyle(slideDiv);
		// check background color
		boolean bgSet = style.contains("background-color:");
		
		// set this color as slide background color
		if (bckgRef != null && !bgSet)
		{
			// The master reference applies only when the layout has not already put a
			// background-color into the div style. Its scheme colour is mapped through the master
			// colour map, then resolved in the theme.
			if (bckgRef.getSchemeClr() != null)
			{
				String schemeColor = bckgRef.getSchemeClr().getVal().toString();
				String schemeColorVal = ReaderUtil.getColorMapValue(master, schemeColor);
				colorCode = ReaderUtil.getThemeFromColorpValue(theme, schemeColorVal);
			}
		}
		else if (bckgPrps != null && !(readBackgroundFromMaster && bgSet))
		{
			// Master properties are skipped when the layout has already set a background-color.
			// setSlideStyle appends its colour after the existing style, so the later declaration
			// takes effect.
			if (bckgPrps.getSolidFill() != null)
			{
				if (bckgPrps.getSolidFill().getSchemeClr() != null)
				{
					String schemeColor = bckgPrps.getSolidFill().getSchemeClr().getVal().toString();
					// get color from theme
					String schemeColorVal = ReaderUtil.getColorMapValue(master, schemeColor);
					colorCode = ReaderUtil.getThemeFromColorpValue(theme, schemeColorVal);
				}
				else if (bckgPrps.getSolidFill().getSrgbClr() != null)
				{
					colorCode = ReaderUtil.getColor(bckgPrps.getSolidFill().getSrgbClr().getVal());
				}
			}
			// A solid fill and an image fill can both be applied; a gradient is read only when
			// there is no image fill.
			if (bckgPrps.getBlipFill() != null)
			{
				// get the background image from the slide or the master
				if (bckgPrps.getBlipFill().getBlip() != null)
				{
					String picId = bckgPrps.getBlipFill().getBlip().getEmbed();
					String imagePath = null;
					// Master images are resolved through the master's relationships. Slide images
					// are fetched scaled to the page size.
					if (readBackgroundFromMaster)
					{
						// read the slide master background image
						imagePath = reader.getSlideMasterBackgroundImage(reader.getSlideLocation(slideId), picId);
					}
					else
					{
						imagePath = reader.getImage(reader.getSlideLocation(slideId), picId, params, reader.getPageWidth(), reader
								.getPageHeight(), null);
					}
					if (imagePath != null)
					{
						// Only the last path segment is kept, e.g. "ppt/media/image3.png" becomes
						// "image3.png". A null result leaves no background image.
						StringTokenizer tokenizer = new StringTokenizer(imagePath, "/");
						while (tokenizer.hasMoreTokens())
							bgImage = tokenizer.nextToken();
					}
				}
			}
			else if (bckgPrps.getGradFill() != null)
			{
				CTGradientFillProperties grdFill = bckgPrps.getGradFill();
				if (grdFill.getGsLst() != null)
				{
					CTGradientStopList gsList = grdFill.getGsLst();
					if (gsList.getGsArray() != null && gsList.getGsArray().length > 0)
					{
						// A gradient is approximated by its first stop's colour. An RGB colour is
						// preferred over a scheme colour.
						CTGradientStop gs = gsList.getGsArray()[0];
						if (gs != null && gs.getSrgbClr() != null && gs.getSrgbClr().getVal() != null)
						{
							colorCode = ReaderUtil.getColor(gs.getSrgbClr().getVal());
						}
						else if (gs != null && gs.getSchemeClr() != null && gs.getSchemeClr().getVal() != null)
						{
							String schemeColor = gs.getSchemeClr().getVal().toString();
							// get color from theme
							String schemeColorVal = ReaderUtil.getColorMapValue(master, schemeColor);
							colorCode = ReaderUtil.getThemeFromColorpValue(theme, schemeColorVal);
						}
					}
				}
			}
		}
		// The theme's major Latin typeface becomes the slide font. setSlideStyle skips theme font
		// references.
		String defaultFont = theme.getThemeElements().getFontScheme().getMajorFont().getLatin().getTypeface();

		this.setSlideStyle((body) elem, slideDiv, params, colorCode, bgImage,defaultFont);
		// The slide's own shapes are visited last, so they follow the master and layout output
		// inside the div.
		dispatcher.setCurrentElement(slideDiv);
		dispatcher.visit(slide.getCSld(), params);

		return elem;
	}

	/**
	 * method used to set the style for slide
	 * 
	 * @param slideBody
	 *            Body element
	 * @param slideDiv
	 *            slide div where style needs to be set
	 * @param params
	 *            HashMap containing parameters
	 * @param bgColor
	 *            background color of the slide
	 * @param bgImage
	 *            background image of the slide
	 * @param defaultFont
	 *            default font of the slide
	 */
	private void setSlideStyle(body slideBody, div slideDiv, HashMap params, String bgColor, String bgImage, String defaultFont)
	{
		StringBuffer slideStyle = new StringBuffer();

		// add the styles we need to render the content later
		if (slideDiv.getAttribute("style") != null)
		{
			// The existing style is kept first, so declarations appended below come later and take
			// effect over earlier ones.
			slideStyle.append(slideDiv.getAttribute("style"));
		}

		// the background image is not set as style; it is added as img
		// element to the body
		if (bgColor != null)
		{
			slideStyle.append("background-color:" + bgColor + ";");
		}
		if (bgImage != null)
		{
			// The background image goes into the body, not the div, stretched to full size at
			// z-index 0.
			img bgImg = new img();
			bgImg.setSrc(bgImage);
			bgImg
					.setStyle("z-index:0;position:absolute;top:0;left:0;width:100%;height:100%;");
			slideBody.addElement(bgImg);

			PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
			// Only the file name is passed here, since the path was stripped in process.
			reader.copyImageToFolder(bgImage);
		}
		
        // "+mj-lt" and "+mn-lt" are theme font references rather than family names, so they are
        // not written as font-family.
        if(defaultFont!=null && !"+mj-lt".equalsIgnoreCase(defaultFont) && !"+mn-lt".equalsIgnoreCase(defaultFont)) {
        	slideStyle.append("font-family:"+defaultFont+";");
        }

		// SLIDE_X and SLIDE_Y must be present in params; they are written as point sizes.
		slideStyle.append("width:" + params.get("SLIDE_X").toString() + "pt;");
		slideStyle.append("height:" + params.get("SLIDE_Y").toString() + "pt;");

		slideDiv.setStyle(slideStyle.toString());
	}
	
	
}
