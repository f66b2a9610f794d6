/*
 * Supplies shared helpers for readers that turn a POI Word document into ECS XHTML elements. Text
 * passes through cleanText for escaping and line breaks, and ShadingDescriptor and BorderCode
 * colors become "rgb(r,g,b)" strings. All conversion state lives in the caller's HashMap params
 * under fixed keys: "CURRENT_UL" holds a stack of open IList elements, "CURRENT_LI_LEVEL" the
 * current list-item level, "PROCESSED_P_LIST" the offset ranges of paragraphs already handled, and
 * the OLCounter class name an OLCounter of list numbers. Callers must pass the same map through a
 * whole conversion so these lookups can see the effects of earlier calls.
 */
package net.fenlanix.v2003.word.reader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import net.fenlanix.util.OLCounter;
import net.fenlanix.util.Utils;
import net.fenlanix.v2003.word.util.ConvertIco24ToRGB;
import net.fenlanix.v2003.word.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.ol;
import org.apache.poi.hwpf.model.ListLevel;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;

public abstract class AbstractReader {

	/**
	 * These are codes returned by ListLevel.getNumberFormat that getLiStyle maps to CSS list
	 * types; UNDEFINED_LVL is used when no level is given.
	 */
	private static final int UPPER_ROMAN = 1;
	private static final int UPPER_number = 0;
	private static final int LOWER_ROMAN = 2;
	private static final int LOWER_ALPHABET = 4;
	private static final int UPPER_ALPHABET = 3;
	private static final int UNDEFINED_LVL=-1;

	/**
	 * Lets the list elements kept on the "CURRENT_UL" stack report their nesting level and the
	 * element they hang under.
	 */
	public interface IList {

		void setParent(Element parent);

		Element getParent();

		int getLevel();

	}

	/**
	 * An ECS ol that records a list level, fixed at construction, and a settable parent, so that
	 * isNewULRequired can match it by level.
	 */
	public class MyUl extends ol implements IList {

		private Element parent;

		private int level = 0;

		public MyUl(int level) {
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
	 * Gives the same result as calculateTableShadingColor.
	 */
	public String calculateColor(ShadingDescriptor shd) {
		return calculateTableShadingColor(shd);
	}

	/**
	 * The background color index of the shading (bits 5 to 9), null when it is automatic.
	 */
	public String calculateTableShadingColor(ShadingDescriptor shd) {
		// Shifts out the low five bits and keeps the next five: for example, toShort() 0x01A0
		// (416) gives 416>>5 = 13, so index 13 is converted.
		int icoBack = (shd.toShort() >> 5) & 0x1F;
		if (icoBack == 0)
			return null;
		int[] rgb = ConvertIco24ToRGB.ico24ToRGB(ConvertIco24ToRGB.getColorFromByte(icoBack));
		return "rgb(" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ")";
	}

	/**
	 * Passes the border's color byte through getColorFromByte and ico24ToRGB, and returns an rgb
	 * string with no null case.
	 */
	public String calculateTableBorderColor(BorderCode shd) {
		int[] colors = ConvertIco24ToRGB.ico24ToRGB(ConvertIco24ToRGB.getColorFromByte(shd.getColor()));
		return "rgb(" + colors[0] + "," + colors[1] + "," + colors[2] + ")";
	}

	private String getColor(byte[] all) {
		if (all == null)
			return null;
		int x1 = all[7] & 0xFF;
		int x2 = all[8] & 0xFF;
		int x3 = all[9] & 0xFF;
		return "rgb(" + x1 + "," + x2 + "," + x3 + ")";
	}

	private String getTableColor(byte[] all) {
		if (all == null)
			return null;
		int x1 = all[0] & 0xFF;
		int x2 = all[1] & 0xFF;
		int x3 = all[2] & 0xFF;
		return "rgb(" + x1 + "," + x2 + "," + x3 + ")";
	}

	// replace &
	// replace >
	// replace <
	// replace the escaped &#160; with a plain space
	protected String cleanText(String text) {
		// The ampersand must be escaped first, otherwise the "&" in "&gt;" and "&lt;" would be
		// escaped again.
		text = text.replaceAll("&", "&amp;");
		text = text.replaceAll(">", "&gt;");
		text = text.replaceAll("<", "&lt;");

		// Because "&" is already escaped at this point, an input "&#160;" now reads "&amp;#160;"
		// and is matched in that form.
		text = text.replaceAll("&amp;#160;", " ");
		text = replaceWordNewLine(text);
		return text;
	}

	/**
	 * Replaces every character with code 11 by "<br/>"; that character has no special regex
	 * meaning, so replaceAll matches it literally.
	 */
	private String replaceWordNewLine(String text) {
		Byte b = new Byte("11");
		String s = new String(new byte[] { b }); // (byte)11
		text = text.replaceAll(s, "<br/>");
		return text;
	}

	/**
	 * Discards all open lists by storing a fresh empty stack, leaving "CURRENT_LI_LEVEL"
	 * untouched.
	 */
	protected void endAllUls(HashMap params) {
		params.put("CURRENT_UL", new Stack());
	}

	/**
	 * Removes the innermost (top) open list; on an empty stack it does nothing.
	 */
	protected void endLastUL(HashMap params) {
		Stack<IList> stack = getULStack(params);
		if (stack.size() != 0) {
			IList ul = stack.lastElement();
			stack.remove(ul);
		}
	}

	/**
	 * Returns the bottom of the stack, which is the outermost open list, or null when no list is
	 * open.
	 */
	protected IList getFirstUL(HashMap params) {
		Stack<IList> stack = getULStack(params);
		if (stack.size() == 0) {
			return null;
		}
		return stack.firstElement();
	}

	/**
	 * Returns the top of the stack, which is the innermost open list, or null when no list is
	 * open.
	 */
	protected IList getLastUL(HashMap params) {
		Stack<IList> stack = getULStack(params);
		if (stack.size() == 0) {
			return null;
		}
		return stack.lastElement();
	}

	/**
	 * Creates and stores an empty stack on first use, so callers never receive null.
	 */
	protected Stack<IList> getULStack(HashMap params) {
		Stack<IList> stack = (Stack<IList>) params.get("CURRENT_UL");
		if (stack == null) {
			params.put("CURRENT_UL", new Stack());
		}
		return (Stack<IList>) params.get("CURRENT_UL");
	}

	protected void putULStack(HashMap params, Stack<IList> stack) {
		params.put("CURRENT_UL", stack);
	}

	/**
	 * Returns true only when a current level is stored and is deeper than lvl: a current level of
	 * 2 with lvl 1 gives true, while 1 with lvl 1 gives false.
	 */
	protected boolean isCloseULRequired(HashMap params, int lvl) {
		Integer currentLevel = (Integer) params.get("CURRENT_LI_LEVEL");
		if (currentLevel != null && currentLevel > lvl) {
			return true;
		}
		return false;
	}

	/**
	 * Scans every open list and asks for a new one only when none has exactly this level, so an
	 * empty stack always answers true.
	 */
	protected boolean isNewULRequired(HashMap params, int lvl) {
		Stack<IList> allUls = getULStack(params);
		for (IList list : allUls) {
			if (list.getLevel() == lvl) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Turns a list level into a CSS list-style declaration, or, for number format 0 with number
	 * text, may return the marker "MULTI_LEVEL_NUMBER" instead of CSS; a null level counts as
	 * UNDEFINED_LVL and falls through to "disc".
	 */
	protected String getLiStyle(ListLevel level, PackageReader reader,HashMap params) {

		String text=null;
		img img1=null;
		int nfp = level!=null?level.getNumberFormat():UNDEFINED_LVL;

		// For format 0, null number text gives "decimal", a single-character text whose first byte
		// is 42 gives "disc", and any other text returns the multi-level marker at once.
		if (UPPER_number == nfp) {
			text = "decimal";
			String txt=level.getNumberText();
			if(txt != null){
				if(txt.length() != 1){
					return "MULTI_LEVEL_NUMBER";
				}
				if(txt.getBytes()[0] != (byte)42 ){
					return "MULTI_LEVEL_NUMBER";
				}
				text = "disc";
			}
			
			
		} else if (UPPER_ROMAN == nfp) {
			text = "upper-roman";
		}

		else if (LOWER_ROMAN == nfp) {
			text = "lower-roman";
		} else if (LOWER_ALPHABET == nfp) {
			text = "lower-alpha";
		} else if (UPPER_ALPHABET == nfp) {
			text = "upper-alpha";
		} else if (level != null && level.getNumberText() != null
				&& level.getNumberText().length() > 0) {

			// bullet character
			char[] numberTexts = level.getNumberText().toCharArray();

			// The first character is narrowed to its low eight bits, so the negative constants
			// below match characters whose low byte has its high bit set. Each listed byte maps
			// either to a CSS type or to a gif copied into the reader's IO unit, and an unmatched
			// byte leaves both text and image null, so the result is "".
			byte bulletByte = (byte) numberTexts[0];

			Utils numberDefHolder = new Utils();
			if (bulletByte == 111) {
				text = "circle";
			}
			else if (bulletByte == -89) {
				text = "square";
			} else if (bulletByte == 113) {
				text = "square";
			} else if (bulletByte == 118) {
				img1 = new img();
				img1.setStyle("vertical-align:middle");
				img1.setSrc("star-bullets.gif");
				numberDefHolder.copyBulletImage("star-bullets.gif", reader.getIOUnit());
			} else if (bulletByte == -40) {
				img1 = new img();
				img1.setStyle("vertical-align:middle");
				img1.setSrc("arrow.gif");
				numberDefHolder.copyBulletImage("arrow.gif", reader.getIOUnit());
			} else if (bulletByte == -4) {
				img1 = new img();
				img1.setStyle("vertical-align:middle");
				img1.setSrc("checkmark.gif");
				numberDefHolder.copyBulletImage("checkmark.gif", reader.getIOUnit());
			} else if (bulletByte == 63 || bulletByte == -73) {
				text = "disc";
			} else if (bulletByte == -106 || bulletByte == -83) {
				img1 = new img();
				img1.setStyle("vertical-align:middle");
				img1.setSrc("dash.gif");
				numberDefHolder.copyBulletImage("dash.gif", reader.getIOUnit());
			} 
			
		}
		else {
			text = "disc";
		}

		// A CSS type wins over an image, and only the image's src is used, e.g.
		// "list-style-image:url('arrow.gif');".
		StringBuffer sb = new StringBuffer();
		if (text != null) {
			sb.append("list-style-type:" + text + ";");
		} else if (img1 != null) {
			sb.append("list-style-image:url('" + img1.getAttribute("src") + "');");
		}

		return sb.toString();

	}

	private String getMultiLevelText(String txt){
		char xChar = 'x';
		
		char yChar = 'y';
		
		if(txt.indexOf((char)1) != -1){
			txt = txt.replace((char)1, xChar);
		}
		if(txt.indexOf((char)0) != -1){
			txt = txt.replace((char)0, yChar);
		}
		return txt;
	}
	
	private boolean isMultiLevelDecimal(String txt){
		byte[] bytes = txt.getBytes();
		if(bytes.length < 3){
			return false;
		}
		return true;
	}
	
	private List<ParaRangeData> getProcessedParaList(HashMap params) {
		if (params.get("PROCESSED_P_LIST") == null) {
			params.put("PROCESSED_P_LIST", new ArrayList());
		}
		return (List) params.get("PROCESSED_P_LIST");

	}

	/**
	 * Matches on exact start and end offsets with a linear scan, so a different Paragraph object
	 * covering the same range counts as already processed.
	 */
	protected boolean isProcessed(HashMap params, Paragraph para) {
		List<ParaRangeData> list = getProcessedParaList(params);
		for (ParaRangeData p : list) {
			if (p.getStartId() == para.getStartOffset()
					&& p.getEndId() == para.getEndOffset()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the range only when it is not already present, which keeps the list free of duplicates.
	 */
	protected void addToProcessedList(HashMap params, Paragraph para) {
		List<ParaRangeData> list = getProcessedParaList(params);
		if (!isProcessed(params, para)) {
			list.add(new ParaRangeData(para.getStartOffset(), para
					.getEndOffset()));
		}

	}

	/**
	 * Never returns null; a missing style attribute becomes "".
	 */
	protected String getStyle(MultiPartElement elem) {
		String s = elem.getAttribute("style");
		if (s == null) {
			s = "";
		}
		return s;
	}

	/**
	 * Holds the start and end offsets of a paragraph, which isProcessed compares.
	 */
	class ParaRangeData {
		int startId;

		int endId;

		public int getStartId() {
			return startId;
		}

		public int getEndId() {
			return endId;
		}

		public ParaRangeData(int startId, int endId) {
			this.startId = startId;
			this.endId = endId;
		}

	}

	/**
	 * Creates the OLCounter on first use and writes it back to params, so later calls share its
	 * counts.
	 */
	protected void incrementOLCounter(HashMap params, int ifo, int ilvl) {
		OLCounter counter = (OLCounter) params.get(OLCounter.class.getName());
		if (counter == null) {
			counter = new OLCounter();
		}
		counter.increment(ifo, ilvl);
		params.put(OLCounter.class.getName(), counter);
	}

	/**
	 * Reads without storing; when params holds no counter, the answer comes from a fresh OLCounter
	 * that is then discarded.
	 */
	protected int getOLCounter(HashMap params, int ifo, int ilvl) {
		OLCounter counter = (OLCounter) params.get(OLCounter.class.getName());
		if (counter == null) {
			counter = new OLCounter();
		}
		return counter.getCounter(ifo, ilvl);
	}
	
	/**
	 * Reads without storing; when params holds no counter, the answer comes from a fresh OLCounter
	 * that is then discarded.
	 */
	protected int getLastLvlForIfo(HashMap params, int ilfo){
		OLCounter counter = (OLCounter) params.get(OLCounter.class.getName());
		if (counter == null) {
			counter = new OLCounter();
		}
		return counter.getLastLVLForIFO(ilfo);

	}

	/**
	 * Like incrementOLCounter, this stores the counter back into params, so the recorded level
	 * persists for later calls.
	 */
	protected void setLastLvlForIfo(HashMap params, int ilfo, int lvl ){
		OLCounter counter = (OLCounter) params.get(OLCounter.class.getName());
		if (counter == null) {
			counter = new OLCounter();
		}
		counter.setLastLVLForIFO(ilfo, lvl);
		params.put(OLCounter.class.getName(), counter);

	}
	
	
	
}
