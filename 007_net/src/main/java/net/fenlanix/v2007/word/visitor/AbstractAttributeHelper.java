/*
 * Turns Word run properties into CSS declaration fragments for subclasses to join. Each getter
 * reads one property and returns a fragment such as "font-weight:bold;", or an empty string when
 * the property is absent, so the results can be concatenated directly. Colours from byte arrays go
 * through calculateColor. getUnderlineStyle adds a bottom border built by getBorderBottomColor.
 * getFontFamily falls back to the theme stored in params under "THEME". getFontSize falls back to
 * the document defaults of the StylesCache stored in params under its class name.
 */
package net.fenlanix.v2007.word.visitor;

import java.awt.Color;
import java.util.HashMap;

import net.fenlanix.v2007.word.util.StylesCache;

import org.openxmlformats.schemas.drawingml.x2006.main.CTFontScheme;
import org.openxmlformats.schemas.drawingml.x2006.main.CTOfficeStyleSheet;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocDefaults;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPrDefault;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnderline;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public  abstract class AbstractAttributeHelper {

	/**
	 * These strings are CSS property names and values that the getters join into "name:value;"
	 * fragments.
	 */
	public static String BOLD = "bold";
	public static String ITALIC = "italic";
	public static String COLOR = "color";
	public static String UNDERLINE = "underline";
	public static String LINETHROUGH = "line-through";
	public static String SUP = "super";
	public static String SUB = "sub";	
	public static String BackGroundColor = "background-color";
	private static String FontWeight = "font-weight";
	private static String FontSize = "font-size";
	private static String FontStyle = "font-style";
	private static String TextDecoration = "text-decoration";
	private static String VerticalAlign = "vertical-align";
	private static String FontFamily = "font-family";
	private static String Display = "display";
	private static String TextTransform = "text-transform";
	private static String UpperCase = "uppercase";
	private static String FontVariant = "font-variant";
	private static String SmallCaps ="small-caps"; 
	private static String BorderBottom = "border-bottom";
	
	/**
	 * Needs at least three bytes, and any extra bytes are ignored. Each byte is masked to 0 to 255
	 * and written as two lowercase hex digits. For example, {0x0A, (byte)0xFF, 0} gives "#0aff00".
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
			
			// toHexString drops leading zeros, so 10 would become "a" and the colour would be one
			// digit short without this padding.
			if(red.length()==1){
				red = "0" + red;
			}
			if(green.length()==1){
				green = "0" + green;
			}
			if(blue.length()==1){
				blue = "0" + blue;
			}
				
			color = "#" + red + green + blue;
		}
		return color;

	}
	
	/**
	 * Unlike getFontStyleItalic, any value outside the three off words makes the run bold, not
	 * only the on words.
	 */
	public  String getFontStyleBold(CTRPr rpr){
		String fontWeight = "";		
		// A bold element counts as on unless its val turns it off.
		if( rpr != null && rpr.isSetB() ){
			String val = (rpr.getB() == null || rpr.getB().getVal() == null) ? null : rpr.getB().getVal().toString();
			if( val == null || !(val.equals("0") || val.equals("off") || val.equals("false")) ){
				fontWeight =  FontWeight + ":" + BOLD + ";";
			}
		}		
		return 	fontWeight;	
	}
	
	/**
	 * Italic applies only for a missing value or one of 1, on or true. Any other value, or a null
	 * rpr, gives an empty string.
	 */
	public  String getFontStyleItalic(CTRPr rpr){
		String fontStyle = "";
		if (rpr == null) { 		
			return  fontStyle;
		}
		if( rpr.isSetI() ){
			if(rpr.getI() == null || rpr.getI().getVal() == null){
				fontStyle = FontStyle + ":" + ITALIC + ";";	
				return fontStyle;
			}	
			if(rpr.getI().getVal().toString().equals("1")||rpr.getI().getVal().toString().equals("on")||rpr.getI().getVal().toString().equals("true")){
				fontStyle = FontStyle + ":" + ITALIC + ";";	
				return fontStyle;
			}			
		}
		return fontStyle;
	}
	
	
	
	

	/**
	 * If the run names no ascii font, the theme's latin typeface is used instead. That is the
	 * major font when params has a non-null CURRENT_HEADING_STYLE entry, and the minor font
	 * otherwise. A missing theme, font scheme or latin entry yields an empty string.
	 */
	public  String getFontFamily(CTRPr rpr,HashMap params) {
		String fontFamily = "";
		if (rpr == null || rpr.getRFonts() == null || rpr.getRFonts().getAscii()== null ) {	
			CTOfficeStyleSheet theme = (CTOfficeStyleSheet)params.get("THEME"); 
			if (theme == null) {
				return fontFamily;
			}				
			if (theme.getThemeElements() == null || theme.getThemeElements().getFontScheme() == null) {
				return fontFamily;
			}
			CTFontScheme defScheme = theme.getThemeElements().getFontScheme();
			if (params.get("CURRENT_HEADING_STYLE") != null) {
				if (defScheme.getMajorFont() == null || defScheme.getMajorFont().getLatin() == null) {
					return fontFamily;
				}
			    fontFamily = FontFamily + ":" + defScheme.getMajorFont().getLatin().getTypeface() +";"; 
			}else {
				if (defScheme.getMinorFont() == null || defScheme.getMinorFont().getLatin() == null) {
					return fontFamily;
				}
				fontFamily = FontFamily + ":" + defScheme.getMinorFont().getLatin().getTypeface() +";"; 
			}
		}else {
			fontFamily = FontFamily + ":" + getFont(rpr) +";";
		}
		return fontFamily;
	}

	/**
	 * Called only after getFontFamily has checked rFonts and its ascii value. An eastAsia font
	 * takes priority over ascii.
	 */
	private String getFont(CTRPr rpr) {
		if (rpr.getRFonts().getEastAsia() != null) {
			return rpr.getRFonts().getEastAsia();
		}else {
			return rpr.getRFonts().getAscii();
		}
	}
	
	
	/**
	 * Returns an empty string when no color element is set. A set colour whose value is not a byte
	 * array is written as black, giving "color:#000000;".
	 */
	public String getFontColor(CTRPr rpr){
		String fontColor = "";
		byte[] rgb = new byte[3];
		rgb[0] = 0;
		rgb[1] = 0;
		rgb[2] = 0;

		if( rpr != null && rpr.isSetColor() ){
			if (rpr.getColor().getVal() instanceof byte[]){
			rgb = (byte[]) rpr.getColor().getVal();	
			}else {
			  rgb[0] = 0;	
			  rgb[1] = 0;
			  rgb[2] = 0;
			}
			String color = calculateColor(rgb);	
			fontColor = COLOR + ":" + color  + ";";						
		}
		return fontColor;
	}
	
	/**
	 * Sizes are in half-points, so each branch halves the value. A w:val of 24 gives
	 * "font-size:12.0pt;" and 21 gives "10.5pt". The run's own size comes first, then the
	 * paragraph run properties, then the document defaults. If none is found the result is empty.
	 */
	public  String getFontSize(CTRPr rpr,CTParaRPr ppr,HashMap params) {
		String fontSize = "";
		
		if (rpr != null && rpr.getSz() !=null ) {
			float size = -1;
			// read the size straight from the w:sz element of the DOM node
		      NodeList nodes = rpr.getDomNode().getChildNodes();
		      for( int count = 0; count < nodes.getLength();count++ )
		      {
		        Node node = nodes.item( count );
		        if( node.getNodeName().equals( "w:sz") )
		        {
		          Element elem = (Element) node;
		          size = Float.parseFloat(elem.getAttribute( "w:val" ));
		          break;
		        }	        

		      }
		      fontSize = FontSize + ":" +  size/2 + "pt;";
		} else if (ppr != null && ppr.getSz() != null) { 
			 float size = ppr.getSz().getVal().intValue();
		     fontSize = FontSize + ":" +  size/2 + "pt;";
		} else { // if the PR object is null, we may fall back on the default as defined in the document
			StylesCache cache = (StylesCache)params.get( StylesCache.class.getName() );
			if( cache == null || cache.getStyles() == null ){
				return fontSize;
			}
			// Any missing link in the chain docDefaults, rPrDefault, rPr, sz ends with the empty
			// string.
			CTDocDefaults defs = cache.getStyles().getDocDefaults();
			if( defs == null || defs.getRPrDefault() == null ){
				return fontSize;
			}
			CTRPrDefault rprDef = defs.getRPrDefault();
			if( rprDef.getRPr() == null || rprDef.getRPr().getSz() == null ){
				return fontSize;
			}
			float size = rprDef.getRPr().getSz().getVal().intValue();
		     fontSize = FontSize + ":" +  size/2 + "pt;";			
		}

		return fontSize;
	}
	
    /**
     * Uses the highlight enum's name as the CSS value, so yellow gives "background-color:yellow;".
     */
    public String getBackgroundColor(CTRPr rpr){
       String backGround = "";
       if( rpr != null && rpr.isSetHighlight() ){
    	   backGround = BackGroundColor + ":" + rpr.getHighlight().getVal().toString() + ";";
       }
       return backGround;
    }
	
    /**
     * The presence of caps is enough and its value is not read. The same holds for smallCaps
     * below, which gives "font-variant:small-caps;".
     */
    public String getUpperCaseTextTransform(CTRPr rpr ) {
    	String textTransform = "";
    	if(rpr != null && rpr.isSetCaps()){
    		textTransform =  TextTransform + ":" + UpperCase + ";";
    	}
    	return textTransform;
    }
   
    public String getLowerCaseTextTransform(CTRPr rpr ) {
    	String fontVariant = "";
    	if(rpr != null && rpr.isSetSmallCaps()){
    		fontVariant =  FontVariant + ":" + SmallCaps + ";";
    	}
    	return fontVariant;
    }
	
	/**
	 * Both flags set give "text-decoration:underline line-through;".
	 */
	public String getTextDecoration(CTRPr rpr ) {
		// Underline and strike count by the presence of their elements alone. With neither set,
		// the result stays empty.
		String textDecoration = "";
		if(rpr != null ){
		    if(rpr.isSetU()){
		       textDecoration = UNDERLINE;	
		    } 
		    if(rpr.isSetStrike()){
		       textDecoration += (textDecoration.length() > 0 ? " " : "") + LINETHROUGH;	
		    } 
		    if(textDecoration != null && textDecoration.length()> 0){
		    	textDecoration =  TextDecoration + ":" + textDecoration + ";"; 
		    }
		}
	    return textDecoration; 
	}
	
	/**
	 * Only superscript and subscript produce output, such as "vertical-align:super;". Baseline or
	 * any other value gives an empty string.
	 */
	public String getVerticalAlign(CTRPr rpr ){
	 	String verticalAlign = "";
		if(rpr != null  ){
		    if(rpr.isSetVertAlign()){
		       if(rpr.getVertAlign().getVal().toString().equalsIgnoreCase("superscript")){
		          verticalAlign = SUP + ";";	
		       }else if(rpr.getVertAlign().getVal().toString().equalsIgnoreCase("subscript")){
		          verticalAlign = SUB + ";";	 
		       } 
		       if(verticalAlign.length() > 0){
		       	  verticalAlign =  VerticalAlign + ":" + verticalAlign ; 
		       }
		    } 
		}
	    return verticalAlign; 
		
	}
	
	/**
	 * dir is spliced into each property name, so "top" yields border-top-style, border-top-color
	 * and border-top-width. Border sz counts eighths of a point, hence the division by 8.
	 */
	protected  String getBorderStyle(CTBorder borderSpec, String dir) {
		StringBuffer borderCss = new StringBuffer();
		if (borderSpec != null) {
			// The style is always solid, whatever the border's own type. The colour is written
			// only when it is raw bytes, and a size of 40 gives width 5.0pt.
			borderCss.append("border-" + dir + "-style:solid;" );	
			if(borderSpec.getColor() instanceof byte[]){
			  borderCss.append("border-" + dir + "-color:" + calculateColor((byte[])borderSpec.getColor()) + ";" );
			}
			borderCss.append("border-" + dir + "-width:" + (borderSpec.getSz().doubleValue()/8) + "pt;");
	    }
		return borderCss.toString();
	}
	
	/**
	 * Emits "display:inline;" followed by the bottom-border fragment, so the underline is drawn as
	 * a border.
	 */
	protected String getUnderlineStyle(CTRPr rpr) {
		StringBuffer underLineStyle = new StringBuffer();
		if(rpr != null && rpr.isSetU()){
			underLineStyle.append(Display + ":inline;");		
			underLineStyle.append(getBorderBottomColor(rpr));
	    }
		return underLineStyle.toString();
	}
	
	/**
	 * A byte-array underline colour is appended after "thin solid". A colour that is set but is
	 * not bytes gives an empty string. With no colour at all, the bottom border is thin, solid and
	 * black.
	 */
	public String getBorderBottomColor(CTRPr rpr ){
		String borderBottom = "";
		if(rpr != null && rpr.isSetU() ){
			CTUnderline ctu = rpr.getU();
			if(ctu.isSetColor() ){
			    if(ctu.getColor() instanceof byte[]){
			      borderBottom ="border-bottom: thin solid" + calculateColor((byte[])ctu.getColor()) + ";";
			    }
			}else{
				borderBottom = BorderBottom + ": thin solid" + "#000000;";
			}
		}
		return borderBottom;
	}
	
}
