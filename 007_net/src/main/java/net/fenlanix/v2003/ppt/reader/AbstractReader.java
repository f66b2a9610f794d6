/*
 * Base helpers that turn slide, shape, fill and text-run properties read through Apache POI's HSLF
 * model into inline CSS on Apache ECS XHTML elements. Most helpers read an element's current style
 * through getStyle, append declarations and write the result back, so successive calls add to one
 * style string. decorateLi is the exception and replaces the item's style. The shared HashMap
 * carries state between calls under the keys "CURRENT_UL", "RENDERING_MASTER", "VERTICAL_ALIGN"
 * and "PAGE_NUM", and under the class names of PackageReader and ShapesUtil. The list helpers keep
 * a stack of open lists in that map so nested bullets can be matched to their level.
 */
package net.fenlanix.v2003.ppt.reader;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;

import net.fenlanix.util.Utils;
import net.fenlanix.v2003.ppt.util.PackageReader;
import net.fenlanix.v2003.ppt.util.ShapesUtil;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.ul;
import org.apache.poi.hslf.blip.JPEG;
import org.apache.poi.hslf.blip.PNG;
import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.hslf.model.Fill;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextShape;
import org.apache.poi.hslf.usermodel.PictureData;
import org.apache.poi.hslf.usermodel.RichTextRun;

public abstract class AbstractReader {

	/**
	 * Lets the list helpers track an open list's nesting level and its enclosing element without
	 * knowing the concrete element type.
	 */
	public interface IList{
		public void setParent(Element parent);
		public Element getParent();
		public int getLevel();
	}
	
	/**
	 * As a non-static inner class, a MyUl can only be created through an instance of a concrete
	 * AbstractReader subclass. The zero top and bottom margins stop stacked lists from adding
	 * vertical gaps.
	 */
	public class MyUl extends ul implements IList{
		
		private Element parent;
		private int level = 0;
		
		public MyUl(int level){
			super();
			setStyle("margin-top:0pt;margin-bottom:0pt;");
			this.level = level;
		}
		
		public int getLevel() {
			return level;
		}
		
		public Element getParent() {
			return parent;
		}
		public void setParent(Element parent) {
			this.parent = parent;
		}
		
	}
	
    /**
     * Pins the element to the top-left corner and sizes it to the slide show's page size,
     * appending to any style the element already has.
     */
    protected void applySlideDimensions(Slide slide, MultiPartElement elem) {
        StringBuffer sb = new StringBuffer();
        sb.append("position:fixed; top:0pt; left:0pt;");
        sb.append("width:" + slide.getSlideShow().getPageSize().getWidth() + "pt;");
        sb.append("height:" + slide.getSlideShow().getPageSize().getHeight() + "pt;");
        elem.setStyle(getStyle(elem) + sb.toString());
    }

    /**
     * Negative x and y are set to 0 on the passed Rectangle itself, so the caller sees the clamped
     * values afterwards. The method returns true.
     */
    protected boolean applyShapeDimensions(Rectangle rectangle, MultiPartElement elem, HashMap params) {
        StringBuffer sb = new StringBuffer();

        rectangle.x = rectangle.x > 0 ? rectangle.x : 0;
        rectangle.y = rectangle.y > 0 ? rectangle.y : 0;

        sb.append("top:" + rectangle.getY() + "pt;");
        sb.append("left:" + rectangle.getX() + "pt;");
        sb.append("width:" + rectangle.getWidth() + "pt;");
        sb.append("height:" + rectangle.getHeight() + "pt;");
        elem.setStyle(getStyle(elem) + sb.toString());
        return true;
    }

    protected void applyShapeDimensions(Rectangle rectangle, MultiPartElement elem, HashMap params, Rectangle rectToMinus) {
        StringBuffer sb = new StringBuffer();

        double thisW = rectangle.getWidth();
        double thisH = rectangle.getHeight();

        // Top and left are the absolute value of the sum of the two offsets, so a shape at x = -50
        // inside an offset of 20 gets left 30.
        double thisTop = Math.abs(rectangle.getY() + rectToMinus.getY());
        double thisLeft = Math.abs(rectangle.getX() + rectToMinus.getX());
       
        //convert 'incorrect' values 
        thisW = thisW > 2000 ? thisW / 1588 : thisW;
        // Any of the four values above 2000 is divided by 1588, so a width of 317600 becomes
        // 200.0. Values of 2000 or less pass through unchanged.
        thisH = thisH > 2000 ? thisH / 1588 : thisH;
        thisTop = thisTop > 2000 ? thisTop / 1588 : thisTop;
        thisLeft = thisLeft > 2000 ? thisLeft / 1588 : thisLeft;

        sb.append("position:fixed;top:" + thisTop + "pt;");
        sb.append("left:" + thisLeft + "pt;");
        sb.append("width:" + thisW + "pt;");
        sb.append("height:" + thisH + "pt;");
        elem.setStyle(getStyle(elem) + sb.toString());
    }

    /**
     * With params set to null, a picture fill never writes an image and falls through to the color
     * branch.
     */
    protected boolean applyBackgroundFill(Fill fill, MultiPartElement elem, boolean renderingMaster) {
        return applyBackgroundFill(fill, elem, renderingMaster, null);
    }
    
    /**
     * The existing style is copied into the buffer first, and the buffer is written back even when
     * nothing was added. The return value is true only when a background-color was appended, so a
     * picture fill that was written out still returns false. For a picture fill, params must hold
     * "PAGE_NUM" as an Integer and a PackageReader under its class name.
     */
    protected boolean applyBackgroundFill(Fill fill, MultiPartElement elem, boolean renderingMaster, HashMap params) {
        boolean applied = false;
        if (fill == null)
            return applied;

        StringBuffer sb = new StringBuffer();
        sb.append(getStyle(elem));

        Color bkgClr = null;

        switch (fill.getFillType()) {
            case Fill.FILL_SOLID:
                // Solid fills use the foreground color and fall back to the background color when
                // it is null. Each color is passed to calculateColor as signed bytes, which that
                // method masks back to 0–255.
                Color fgClr = fill.getForegroundColor() != null ? fill.getForegroundColor() : fill.getBackgroundColor();
                if (fgClr != null) {
                    byte[] bkg = {(byte) fgClr.getRed(), (byte) fgClr.getGreen(), (byte) fgClr.getBlue()};
                    sb.append("background-color:" + calculateColor(bkg) + ";");
                    applied = true;
                }
                break;
            case Fill.FILL_PICTURE:
        		PictureData pictureData = fill.getPictureData();
        		if (pictureData != null && params != null) {
        			PackageReader packageReader = (PackageReader)params.get(PackageReader.class.getName());
        			Integer pageno = (Integer)params.get("PAGE_NUM");
        			if (pictureData instanceof PNG) {
        				// The file name depends only on the page number, so a second picture
        				// background on the same page overwrites the earlier file.
        				String fName = "slide_"+pageno.intValue()+"_background.png";
        		        OutputStream os = null;
        		        try {
                            os = packageReader.getIOUnit().getStreamProvider().createFile(fName);
                            os.write(pictureData.getData());
        				    // The CSS is appended only after the write succeeds. Any exception
        				    // from creating or writing the file is swallowed, and the element then
        				    // gets no background.
        				    sb.append("background-image:url('" + fName + "');background-size:100%;");
        		        } catch (Exception e0) {
        		        } finally {
        		            if (os != null) {
        		                try {
        		                    os.close();
        		                } catch (Exception e1) {
        		                }
        		            }
        		        }
        			} else if (pictureData instanceof JPEG) {
        				String fName = "slide_"+pageno.intValue()+"_background.jpg";
        		        OutputStream os = null;
        		        try {
                            os = packageReader.getIOUnit().getStreamProvider().createFile(fName);
                            os.write(pictureData.getData());
        				    sb.append("background-image:url('" + fName + "');background-size:100%;");
        		        } catch (Exception e0) {
        		        } finally {
        		            if (os != null) {
        		                try {
        		                    os.close();
        		                } catch (Exception e1) {
        		                }
        		            }
        		        }
        			} else {
        			    // PictureData types other than PNG and JPEG only print a stack trace,
        			    // which leaves the style without a background and the result false.
        			    try {
        			        throw new Exception("unhandled picture type in picture type fill");
        			    } catch (Exception ex) {
        			        ex.printStackTrace();
        			    }
        			}
        		} else {
                    // Without picture data or params, a picture fill is rendered as a plain color,
                    // foreground first and then background.
                    bkgClr = fill.getForegroundColor() != null ? fill.getForegroundColor() : fill.getBackgroundColor();
                    if (bkgClr != null) {
                        byte[] bkg = {(byte) bkgClr.getRed(), (byte) bkgClr.getGreen(), (byte) bkgClr.getBlue()};
                        sb.append("background-color:" + calculateColor(bkg) + ";");
                        applied = true;
                    }
        		}
                break;
            // Each shaded fill type becomes a single flat color. The plain shade and background
            // types use the background color only, the shape shade uses the foreground only, and
            // the others prefer the foreground.
            case Fill.FILL_SHADE:
                bkgClr = fill.getBackgroundColor();
                if (bkgClr != null) {
                    byte[] bkg = {(byte) bkgClr.getRed(), (byte) bkgClr.getGreen(), (byte) bkgClr.getBlue()};
                    sb.append("background-color:" + calculateColor(bkg) + ";");
                    applied = true;
                }
                break;
            case Fill.FILL_SHADE_CENTER:
                bkgClr = fill.getForegroundColor() != null ? fill.getForegroundColor() : fill.getBackgroundColor();
                if (bkgClr != null) {
                    byte[] bkg = {(byte) bkgClr.getRed(), (byte) bkgClr.getGreen(), (byte) bkgClr.getBlue()};
                    sb.append("background-color:" + calculateColor(bkg) + ";");
                    applied = true;
                }
                break;
            case Fill.FILL_SHADE_SHAPE:
                bkgClr = fill.getForegroundColor();
                if (bkgClr != null) {
                    byte[] bkg = {(byte) bkgClr.getRed(), (byte) bkgClr.getGreen(), (byte) bkgClr.getBlue()};
                    sb.append("background-color:" + calculateColor(bkg) + ";");
                    applied = true;
                }
                break;
            case Fill.FILL_SHADE_SCALE:
                bkgClr = fill.getForegroundColor() != null ? fill.getForegroundColor() : fill.getBackgroundColor();
                if (bkgClr != null) {
                    byte[] bkg = {(byte) bkgClr.getRed(), (byte) bkgClr.getGreen(), (byte) bkgClr.getBlue()};
                    sb.append("background-color:" + calculateColor(bkg) + ";");
                    applied = true;
                }
                break;
            case Fill.FILL_BACKGROUND:
                bkgClr = fill.getBackgroundColor();
                if (bkgClr != null) {
                    byte[] bkg = {(byte) bkgClr.getRed(), (byte) bkgClr.getGreen(), (byte) bkgClr.getBlue()};
                    sb.append("background-color:" + calculateColor(bkg) + ";");
                    applied = true;
                }
                break;
        }
        elem.setStyle(sb.toString());
        return applied;
    }

    /**
     * The result is a lowercase "#rrggbb" string. Masking with 0xFF turns the signed bytes back
     * into 0–255, so bytes {10, -1, 0} give r=10, g=255 and b=0. The one-digit hex values are
     * zero-padded, which yields "#0aff00".
     */
    public String calculateColor(byte[] rgb) {
        String color = "";
        int r = (rgb[0] & 0xFF);
        int g = (rgb[1] & 0xFF);
        int b = (rgb[2] & 0xFF);
        if (r != -1 && g != -1 && b != -1) {
            Color awtColor = new Color(r, g, b);

            String red = Integer.toHexString(awtColor.getRed());
            String green = Integer.toHexString(awtColor.getGreen());
            String blue = Integer.toHexString(awtColor.getBlue());

            if (red.length() == 1) {
                red = "0" + red;
            }
            if (green.length() == 1) {
                green = "0" + green;
            }
            if (blue.length() == 1) {
                blue = "0" + blue;
            }

            color = "#" + red + green + blue;
        }
        return color;
    }

    protected String cleanText(String text) {
        // The ampersand must be escaped first, or the entities added for > and < would be escaped
        // a second time. The last replacement restores escaped "&#160;" sequences, so "a&#160;<b"
        // becomes "a&#160;&lt;b".
        text = text.replaceAll("&", "&amp;");
        text = text.replaceAll(">", "&gt;");
        text = text.replaceAll("<", "&lt;");
        text = text.replaceAll("&amp;#160;", "&#160;");

        return text;

    }

    /**
     * The stack is created lazily and stored back in params, so every later helper that shares the
     * map sees the same instance. The innermost open list is on top.
     */
    protected Stack<IList> getULStack(HashMap params) {
        Stack<IList> stack = (Stack) params.get("CURRENT_UL");
        if (stack == null) {
            params.put("CURRENT_UL", new Stack<IList>());
        }
        return (Stack<IList>) params.get("CURRENT_UL");
    }

    /**
     * Returns the innermost open list, or null when none is open.
     */
    protected IList getLastUL(HashMap params) {
        Stack<IList> stack = getULStack(params);
        if (stack.size() == 0)
            return null;
        return stack.lastElement();
    }

    /**
     * Returns the outermost open list, or null when none is open.
     */
    protected IList getFirstUL(HashMap params) {
        Stack<IList> stack = getULStack(params);
        if (stack.size() == 0)
            return null;
        return stack.firstElement();
    }

    /**
     * Pops lists while the top one is deeper than lvl. For a stack with levels [0, 1, 2] and lvl
     * 0, levels 2 and 1 are removed and [0] remains. Lists at or above lvl are kept.
     */
    protected void endULsUptoLevel(HashMap params, int lvl) {
        Stack<IList> stack = getULStack(params);
        if (stack.size() == 0)
            return;
        IList ul = stack.lastElement();
        while (ul.getLevel() > lvl) {
            stack.remove(ul);
            if (stack.isEmpty())
                return;
            ul = stack.lastElement();
        }
    }

    protected void endAllUls(HashMap params) {
        // A new stack replaces the old one rather than clearing it, so any code still holding the
        // previous stack keeps its contents.
        params.put("CURRENT_UL", new Stack<IList>());
    }

    /**
     * Scans every open list, not just the top one, and returns false as soon as one already has
     * the requested level.
     */
    protected boolean isNewULRequired(HashMap params, int lvl) {
        Stack<IList> stack = getULStack(params);

        Enumeration<IList> elements = stack.elements();
        while (elements.hasMoreElements()) {
            IList next = elements.nextElement();
            if (next.getLevel() == lvl) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the bullet byte either to a CSS list-style-type keyword or to a GIF bullet that Utils
     * copies into the output through the reader's IO unit. Any byte not listed falls back to
     * "disc".
     */
    protected void decorateLi(byte bulletChar, li item, PackageReader reader) {

        Utils utils = new Utils();

        String listType = null;
        img image = null;

        if (bulletChar == (byte) 111) {
            listType = "circle";
        } else if (bulletChar == (byte) 167) {
            listType = "square";
        } else if (bulletChar == (byte) 113) {
            image = new img();
            image.setStyle("vertical-align:middle");
            image.setSrc("square-white.gif");
            utils.copyBulletImage("square-white.gif", reader.getIOUnit());
        } else if (bulletChar == (byte) -4) {
            image = new img();
            image.setStyle("vertical-align:middle");
            image.setSrc("checkmark.gif");
            utils.copyBulletImage("checkmark.gif", reader.getIOUnit());
        } else if (bulletChar == (byte) 118) {
            image = new img();
            image.setStyle("vertical-align:middle");
            image.setSrc("star-bullets.gif");
            utils.copyBulletImage("star-bullets.gif", reader.getIOUnit());
        } else if (bulletChar == (byte) -40) {
            image = new img();
            image.setStyle("vertical-align:middle");
            image.setSrc("arrow.gif");
            utils.copyBulletImage("arrow.gif", reader.getIOUnit());
        } else if (bulletChar == (byte) 63) {
            listType = "disc";
        } else if (bulletChar == (byte) 34) {
            listType = "disc";
        } else if (bulletChar == (byte) 19 || bulletChar == (byte) -83 || bulletChar == (byte) 45) {
            image = new img();
            image.setStyle("vertical-align:middle");
            image.setSrc("dash.gif");
            utils.copyBulletImage("dash.gif", reader.getIOUnit());
        } else if (bulletChar == (byte) -69) {
            listType = "doublearrow";
        } else {
            listType = "disc";
        }
        // The item's style is replaced, not appended to, so this should run before any other
        // styling of the item. A keyword always takes precedence, and the image branch is reached
        // only when no keyword was chosen.
        if (listType != null) {
            StringBuffer sb = new StringBuffer();

            sb.append("list-style-type:" + listType + ";");
            item.setStyle(sb.toString());

        } else if (image != null) {
            StringBuffer sb = new StringBuffer();

            sb.append("list-style-image:url('" + image.getAttribute("src") + "');");
            item.setStyle(sb.toString());
        }

    }

    /**
     * If the rendering is for a master slide
     */
    protected boolean isRenderingMaster(HashMap params) {
        // The flag is true only when "RENDERING_MASTER" holds Boolean.TRUE. If the key is absent
        // the result is false, and a non-Boolean value would throw a ClassCastException.
        boolean isRenderingMaster = false;
        Object value = params.get("RENDERING_MASTER");
        if (value != null) {
            Boolean flag = (Boolean) value;
            if (flag.booleanValue()) {
                isRenderingMaster = true;
            }
        }
        return isRenderingMaster;
    }

    /**
     * The AutoShape's four text margins become padding in points, appended to the container's
     * existing style.
     */
    protected void applyMargins(div container, AutoShape autoShape) {
        String style = getStyle(container);
        style += "padding-top:" + autoShape.getMarginTop() + "pt;";
        style += "padding-bottom:" + autoShape.getMarginBottom() + "pt;";
        style += "padding-left:" + autoShape.getMarginLeft() + "pt;";
        style += "padding-right:" + autoShape.getMarginRight() + "pt;";
        container.setStyle(style);
    }

    /**
     * Returns an empty string when the element has no style attribute, so callers can concatenate
     * onto it safely.
     */
    protected String getStyle(MultiPartElement elem) {
        String s = elem.getAttribute("style");
        if (s == null){
        	s = "";
        }
        return s;
    }

    /**
     * Alignment values other than center, right and left add no text-align. When "VERTICAL_ALIGN"
     * is set to true, display:table is also appended.
     */
    protected void setAlignment(TextShape shape, div container, HashMap params) {
        int hAlign = shape.getHorizontalAlignment();
        String style = getStyle(container);

        if (hAlign == TextShape.AlignCenter) {
            style += "text-align:center;";

        } else if (hAlign == TextShape.AlignRight) {
            style += "text-align:right;";
        } else if (hAlign == TextShape.AlignLeft) {
            style += "text-align:left;";
        }
        Boolean b = (Boolean) params.get("VERTICAL_ALIGN");
        if (b != null && b) {
            style += "display:table;";
        }
        container.setStyle(style);
    }

    /**
     * With flag false the fragment also fixes the element's position. Master content gets z-index
     * 1 and any other content gets 10, so slide content stacks above the master layer.
     */
    protected String getZIndex(HashMap params, boolean flag) {
        Boolean isRenderingMaster = (Boolean) params.get("RENDERING_MASTER");
        StringBuffer sb = new StringBuffer();
        if (flag == false)
            sb.append("position:fixed;");
        if (isRenderingMaster != null && isRenderingMaster) {
            sb.append("z-index:1;");
        } else {
            sb.append("z-index:10;");
        }
        return sb.toString();
    }

    protected void applyTextAlign(MultiPartElement elem, RichTextRun richTextRun) {
        String style = getStyle(elem);
        // If a text-align is already present, for example from setAlignment, the method returns
        // without adding anything. That early return also skips the line-height below.
        if (style.contains("text-align"))
            return;
        StringBuffer sb = new StringBuffer(style);
        switch (richTextRun.getAlignment()) {
            case TextShape.AlignLeft:
                sb.append("text-align:left;");
                break;
            case TextShape.AlignCenter:
                sb.append("text-align:center;");
                break;
            case TextShape.AlignRight:
                sb.append("text-align:right;");
                break;
        }

        if (richTextRun.getFontSize() != 0) {
            String lineHeight = getLineSpacing(richTextRun);

            if (lineHeight != null) {
                sb.append("line-height:" + lineHeight + ";");
            }
        }
        elem.setStyle(sb.toString());
    }

    /**
     * A negative spacing is converted as (-spacing)*72/576 in integer arithmetic and then added to
     * the font size. Spacing -1152 with font 18 gives 144 + 18, so the result is "162pt". A
     * positive spacing gives a percentage string. Zero returns null, and callers then emit no
     * line-height.
     */
    protected String getLineSpacing(RichTextRun richTextRun) {
        int spacing = richTextRun.getLineSpacing();
        String result = null;
        if (spacing < 0) {
            result = ((-spacing) * 72 / 576) + richTextRun.getFontSize() + "pt";
        } else if (spacing > 0)
            result = spacing + "%;";
        return result;
    }

    /**
     * Appends to the caller's buffer rather than to an element. Color, bold, italic, decorations
     * and baseline shift are each added only when the run has them.
     */
    protected void applyFont(RichTextRun richTextRun, StringBuffer sb, boolean isInGroupShape, boolean isRenderingMaster) {

        sb.append("font-family:" + richTextRun.getFontName() + ";");

        Color color = richTextRun.getFontColor();
        if (color != null) {
            byte[] clr = {(byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue()};
            sb.append("color:" + calculateColor(clr) + ";");
        }

        if (richTextRun.isBold()) {
            sb.append("font-weight:bold;");
        }
        if (richTextRun.isItalic()) {
            sb.append("font-style:italic;");
        }
        if (richTextRun.isUnderlined()) {
            // A run both underlined and struck through gets both keywords in one declaration.
            sb.append("text-decoration: underline" + (richTextRun.isStrikethrough() ? " line-through;" : ";"));
        } else if (richTextRun.isStrikethrough()) {
            sb.append("text-decoration: line-through;");
        }
        // A superscript value of exactly 30 maps to super and exactly -25 maps to sub. Any other
        // value adds no vertical-align.
        if (richTextRun.getSuperscript() == 30) {
            sb.append("vertical-align:super;");
        } else if (richTextRun.getSuperscript() == -25) {
            sb.append("vertical-align:sub;");
        }
    }

    /**
     * The font size is always written, even when it is 0. The line-height is added only for a
     * non-zero size, through getLineSpacing.
     */
    protected void applyFontSizeAndLineSpacing(RichTextRun richTextRun, StringBuffer sb, boolean isInGroupShape, boolean isRenderingMaster) {
        sb.append("font-size:" + richTextRun.getFontSize() + "pt;");
        if (richTextRun.getFontSize() != 0) {
            String lineHeight = getLineSpacing(richTextRun);

            if (lineHeight != null) {
                sb.append("line-height:" + lineHeight + ";");
            }
        }
    }

    /**
     * Returns -1 when spaceBefore is zero or above 250. A positive value scales the font size, so
     * font 20 with 50 gives 10. A negative value is converted as -spaceBefore*72/576 in integer
     * arithmetic, so -288 gives 36.
     */
    protected float getMarginBefore(RichTextRun richTextRun, HashMap params) {
        int spaceBefore = richTextRun.getSpaceBefore();
        float marginBefore = -1;
        if (spaceBefore > 0) {
            if (spaceBefore > 250)
                return -1;
            marginBefore = (richTextRun.getFontSize() * spaceBefore / 100);
        } else if (spaceBefore < 0) {
            marginBefore = -spaceBefore * 72 / 576;
        }

        return marginBefore;
    }

    /**
     * Follows the same rules as getMarginBefore but uses spaceAfter. Font 24 with 25 gives 6, -576
     * gives 72, and zero or above 250 gives -1.
     */
    protected float getMarginAfter(RichTextRun richTextRun, HashMap params) {
        int spaceAfter = richTextRun.getSpaceAfter();
        float marginAfter = -1;
        if (spaceAfter > 0) {
            // too large margin
            if (spaceAfter > 250)
                return -1;
            marginAfter = (richTextRun.getFontSize() * spaceAfter / 100);
        } else if (spaceAfter < 0)
            marginAfter = -spaceAfter * 72 / 576;
        return marginAfter;
    }
    
    /**
     * Creates one ShapesUtil per params map on first use and caches it under its class name, so
     * all helpers that share the map reuse the same instance.
     */
    protected ShapesUtil getShapesUtil(HashMap params) {
    	ShapesUtil util = (ShapesUtil)params.get(ShapesUtil.class.getName());
    	if (util == null) {
    		util = new ShapesUtil();
    		params.put(ShapesUtil.class.getName(), util);
    	}
    	return util;
    }
    
}
