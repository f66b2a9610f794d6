package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;
import java.util.Observable;
import java.util.Stack;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.Rectangle;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.b;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.i;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.strike;
import org.apache.ecs.xhtml.sup;
import org.apache.ecs.xhtml.u;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTable;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextStrikeType;
import org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlide;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMaster;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the presentation visitors: the open lists, the group offsets, the state of the
 * rendering (slide, layout or master) and the formatting helpers they share.
 */
public abstract class AbstractReader extends Observable {

	/**
	 * An open list of a text body, with the paragraph level it holds.
	 */
	public interface IList {

		int getLevel();

		void setParent(Element parent);

		Element getParent();
	}

	public Element process(CTSlide slide, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		return elem;
	}

	public Element process(CTTable table, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		return elem;
	}

	public Element process(CTTextBody textBody, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		return elem;
	}

	public Element process(CTTextListStyle listStyle, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		return elem;
	}

	/**
	 * Never returns null; a missing style attribute gives an empty string.
	 */
	protected String getStyle(MultiPartElement elem) {
		String s = elem.getAttribute("style");
		return s == null ? "" : s;
	}

	/**
	 * The open lists, created on first use.
	 */
	protected Stack<IList> getULStack(HashMap params) {
		Stack<IList> stack = (Stack<IList>) params.get(IReaderConstants.CURRENT_UL);
		if (stack == null) {
			stack = new Stack<IList>();
			params.put(IReaderConstants.CURRENT_UL, stack);
		}
		return stack;
	}

	protected IList getLastUL(HashMap params) {
		Stack<IList> stack = getULStack(params);
		return stack.isEmpty() ? null : stack.peek();
	}

	protected void endLastUL(HashMap params) {
		Stack<IList> stack = getULStack(params);
		if (!stack.isEmpty())
			stack.pop();
	}

	protected void endAllUls(HashMap params) {
		getULStack(params).clear();
	}

	protected boolean isRenderingSlideMaster(HashMap params) {
		return Boolean.TRUE.equals(params.get(IReaderConstants.RENDERING_MASTER));
	}

	protected boolean isRenderingLayout(HashMap params) {
		return Boolean.TRUE.equals(params.get(IReaderConstants.RENDERING_LAYOUT));
	}

	/**
	 * Master and layout content lies beneath the content of the slide.
	 */
	protected String getZIndex(HashMap params) {
		return isRenderingSlideMaster(params) || isRenderingLayout(params) ? "z-index:1;" : "z-index:10;";
	}

	/**
	 * A size in points, rounded.
	 */
	protected long getSize(double size) {
		return Math.round(size);
	}

	/**
	 * A size given in EMU, in points.
	 */
	protected long getSize(int emu) {
		return Math.round((double) emu / IReaderConstants.EMU_TO_PT);
	}

	/**
	 * A line width in EMU, as it is on the slide: layouts and masters give small units (8 a point).
	 */
	protected int getScaledSize(int size, HashMap params) {
		return isRenderingLayout(params) || isRenderingSlideMaster(params) ? size * IReaderConstants.EMU_TO_PT / 8 : size;
	}

	/**
	 * The color a scheme color name stands for on the current slide, through its master's color
	 * map and its theme.
	 */
	protected String getColorCode(String schemeColor, HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		String slideId = (String) params.get(IReaderConstants.CURRENT_SLIDE_ID);
		CTSlideMaster master = reader.getMasterForSlide(slideId);
		if (master == null)
			return null;
		return ReaderUtil.getThemeFromColorpValue(reader.getThemeForSlide(slideId),
				ReaderUtil.getColorMapValue(master, schemeColor));
	}

	protected String getColor(byte[] rgb) {
		return ReaderUtil.getColor(rgb);
	}

	protected String calculateColor(byte[] rgb) {
		return ReaderUtil.getColor(rgb);
	}

	/**
	 * The first child of the node with this qualified name, or null.
	 */
	protected Node getChildByName(Node node, String name) {
		if (node == null)
			return null;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (name.equals(children.item(i).getNodeName()))
				return children.item(i);
		}
		return null;
	}

	/**
	 * The offset of the group being read, in points; null outside groups.
	 */
	protected Rectangle peekGroupShapeRect(HashMap params) {
		Stack<Rectangle> stack = (Stack<Rectangle>) params.get(IReaderConstants.GROUP_SHAPES_SIZES_STACK);
		return stack == null || stack.isEmpty() ? null : stack.peek();
	}

	protected void pushGroupShapeRect(Rectangle rect, HashMap params) {
		Stack<Rectangle> stack = (Stack<Rectangle>) params.get(IReaderConstants.GROUP_SHAPES_SIZES_STACK);
		if (stack == null) {
			stack = new Stack<Rectangle>();
			params.put(IReaderConstants.GROUP_SHAPES_SIZES_STACK, stack);
		}
		stack.push(rect);
	}

	protected Rectangle popGroupShapeRect(HashMap params) {
		Stack<Rectangle> stack = (Stack<Rectangle>) params.get(IReaderConstants.GROUP_SHAPES_SIZES_STACK);
		return stack == null || stack.isEmpty() ? null : stack.pop();
	}

	/**
	 * True for a body placeholder, or a placeholder of no type with an index, whose paragraphs
	 * take the master's body text style.
	 */
	protected boolean isPhBodyType(CTShape shape) {
		if (shape == null || shape.getNvSpPr() == null || shape.getNvSpPr().getNvPr() == null
				|| !shape.getNvSpPr().getNvPr().isSetPh())
			return false;
		return shape.getNvSpPr().getNvPr().getPh().getType() == STPlaceholderType.BODY
				|| !shape.getNvSpPr().getNvPr().getPh().isSetType();
	}

	/**
	 * The paragraph properties of a level (1 to 9) of the master's body text style.
	 */
	protected CTTextParagraphProperties getTextParagraphPropertiesFromMaster(int lvl, HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		CTSlideMaster master = reader.getMasterForSlide((String) params.get(IReaderConstants.CURRENT_SLIDE_ID));
		if (master == null || master.getTxStyles() == null || master.getTxStyles().getBodyStyle() == null)
			return null;
		return getLvlPPr(master.getTxStyles().getBodyStyle(), lvl);
	}

	/**
	 * The properties the list style gives the paragraph's level; the list style's own default
	 * when it has none for the level.
	 */
	protected CTTextParagraphProperties getpPrFromTextListStyle(CTTextListStyle listStyle,
			CTTextParagraphProperties ppr) {
		if (listStyle == null)
			return null;
		int lvl = ppr != null && ppr.isSetLvl() ? ppr.getLvl() + 1 : 1;
		CTTextParagraphProperties props = getLvlPPr(listStyle, lvl);
		return props != null ? props : listStyle.getDefPPr();
	}

	private CTTextParagraphProperties getLvlPPr(CTTextListStyle style, int lvl) {
		switch (lvl) {
		case 1: return style.getLvl1PPr();
		case 2: return style.getLvl2PPr();
		case 3: return style.getLvl3PPr();
		case 4: return style.getLvl4PPr();
		case 5: return style.getLvl5PPr();
		case 6: return style.getLvl6PPr();
		case 7: return style.getLvl7PPr();
		case 8: return style.getLvl8PPr();
		case 9: return style.getLvl9PPr();
		default: return null;
		}
	}

	protected Element doBold(Element elem, CTTextCharacterProperties props) {
		if (props == null || !props.getB())
			return elem;
		b bold = new b();
		bold.addElement(elem);
		return bold;
	}

	protected Element doItalic(Element elem, CTTextCharacterProperties props) {
		if (props == null || !props.getI())
			return elem;
		i italic = new i();
		italic.addElement(elem);
		return italic;
	}

	protected Element doUnderline(Element elem, CTTextCharacterProperties props) {
		if (props == null || !props.isSetU() || props.getU() == STTextUnderlineType.NONE)
			return elem;
		u underline = new u();
		underline.addElement(elem);
		return underline;
	}

	protected Element doStrikenThrough(Element elem, CTTextCharacterProperties props) {
		if (props == null || !props.isSetStrike() || props.getStrike() == STTextStrikeType.NO_STRIKE)
			return elem;
		strike striken = new strike();
		striken.addElement(elem);
		return striken;
	}

	protected Element doSuperscript(Element elem, CTTextCharacterProperties props) {
		if (props == null || !props.isSetBaseline() || props.getBaseline() <= 0)
			return elem;
		sup superscript = new sup();
		superscript.addElement(elem);
		return superscript;
	}

	/**
	 * A run with a click hyperlink is wrapped in a link to its target.
	 */
	protected Element doHyperlink(Element elem, CTTextCharacterProperties props, HashMap params) {
		if (props == null || props.getHlinkClick() == null || props.getHlinkClick().getId() == null)
			return elem;
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		String target = reader.getHyperlinkForId((String) params.get(IReaderConstants.CURRENT_SLIDE_ID),
				props.getHlinkClick().getId());
		if (target == null)
			return elem;
		a link = new a();
		link.setHref(target.replace("&", "&amp;").replace("\"", "&quot;"));
		link.addElement(elem);
		return link;
	}

	/**
	 * The paragraph's alignment goes into the style of its div.
	 */
	protected void doTextAlign(div paraDiv, boolean center, boolean right, boolean left) {
		String align = center ? "center" : right ? "right" : left ? "left" : null;
		if (align != null && getStyle(paraDiv).indexOf("text-align") == -1)
			paraDiv.setStyle(getStyle(paraDiv) + "text-align:" + align + ";");
	}
}
