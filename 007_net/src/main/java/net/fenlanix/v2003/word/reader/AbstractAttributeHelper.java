/*
 * Turns the formatting of a POI CharacterRun into CSS declarations, one method per property. Each
 * method returns either a complete "name:value;" fragment or an empty string, so callers can
 * concatenate the results directly into a style attribute without adding separators. Color values
 * come from passing Word color numbers through ConvertIco24ToRGB and printing the first three
 * array entries as "rgb(r,g,b)". Most methods return the empty string for a null run, but
 * getVerticalAlign needs a non-null run.
 */
package net.fenlanix.v2003.word.reader;

import net.fenlanix.v2003.word.reader.helper.ColorHelper;
import net.fenlanix.v2003.word.util.ConvertIco24ToRGB;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;

public abstract class  AbstractAttributeHelper {

	
	private static final  String BOLD = "bold";
	private static final  String ITALIC = "italic";
	private static final  String COLOR = "color";
	private static final  String UNDERLINE = "underline";
	private static final  String LINETHROUGH = "line-through";
	private static final  String SUP = "super";
	private static final  String SUB = "sub";
	
	private static final String BackGroundColor = "background-color";
	private static final String FontWeight = "font-weight";
	private static final String FontSize = "font-size";
	private static final String FontStyle = "font-style";
	private static final String TextDecoration = "text-decoration";
	private static final String VerticalAlign = "vertical-align";
	private static final String FontFamily = "font-family";
	private static final String TextTransform = "text-transform";
	private static final String UpperCase = "uppercase";
	private static final String FontVariant = "font-variant";
	private static final String SmallCaps = "small-caps";
	
	/**
	 * Delegates to ColorHelper.poiColorToColor and returns whatever string it produces for the POI
	 * color number.
	 */
	public String calculateColor(int color){
		return ColorHelper.poiColorToColor(color);
	}
	
	/**
	 * Gives "font-weight:bold;" only for a non-null bold run, and "" otherwise.
	 */
	public  String setBold(CharacterRun rpr)
	{
		 String fontWeight = "";
         if (rpr != null){
         	if(rpr.isBold()){
         		fontWeight = FontWeight+":bold;";
         	}
         }
        return fontWeight;	 
	}
	
	/**
	 * Gives "font-style:italic;" only for a non-null italic run, and "" otherwise.
	 */
	public String setItalic(CharacterRun rpr)
	{
		String fontStyle = "";
		
		if (rpr == null)
    		  return fontStyle;
         if (rpr.isItalic()){
         	fontStyle = FontStyle+":italic;";
         }
    		
    		    return fontStyle;	 
	}

    /**
     * Emits "font-family:<name>;" with the run's font name copied verbatim, and nothing when
     * either the run or the name is null.
     */
    public String getFontFamily(CharacterRun rpr){
		String fontFamily = "";
		if(rpr != null && rpr.getFontName()!=null){
			fontFamily = FontFamily+":"+getFontName(rpr)+";";
		}
		return fontFamily;
    }
    
    private String getFontName(CharacterRun rpr) {
    	return rpr.getFontName();
    }


	/**
	 * An ico24 value of 0 or below yields no declaration, so only positive values are converted
	 * into "color:rgb(r,g,b);".
	 */
	public String getFontColor(CharacterRun rpr){
    	String fontColor = "";
    	if (null != rpr && rpr.getIco24()> 0)
    	{
    		int[] rgb = ConvertIco24ToRGB.ico24ToRGB(rpr.getIco24());
    		String color = "rgb("+rgb[0]+","+rgb[1]+","+rgb[2]+")";
    		fontColor = COLOR + ":"+color+";";
    	}
    	return fontColor;
    }
	
    public String getFontSize(CharacterRun rpr){
    	String fontSize = "";
    	if(rpr != null && rpr.getFontSize()> 0 ){
    		int size = rpr.getFontSize();
    		// Uses integer division by 2, so a stored 24 gives "font-size:12pt;" and a stored 21
    		// gives "font-size:10pt;"; a size of 0 emits nothing.
    		fontSize = FontSize+":"+ size/2+"pt;";
    	}
    	return fontSize;
    }
    
    public String getBackgroundColor(CharacterRun rpr){
    	String backGround = "";
    	// Only highlighted runs get a background, and the highlight index is mapped through
    	// getColorFromByte before ico24ToRGB to give "background-color:rgb(r,g,b);".
    	if(rpr != null && rpr.isHighlighted()){
    		int c = ConvertIco24ToRGB.getColorFromByte(rpr.cloneProperties().getIcoHighlight());
    		int[] rgb = ConvertIco24ToRGB.ico24ToRGB(c);
    		String color = "rgb("+rgb[0]+","+rgb[1]+","+rgb[2]+")";
    		backGround = BackGroundColor + ":"+color+";";
    	}
    	return backGround;
    }
    
    /**
     * A capitalized run gives "text-transform:uppercase;", and any other run gives "".
     */
    public String getTextTransform(CharacterRun rpr){
    	String textTransform="";
    	if(rpr != null && rpr.isCapitalized()){
    		textTransform = TextTransform + ":" + UpperCase+";";
    	}
    	return textTransform;
    }
    
    /**
     * A small-caps run gives "font-variant:small-caps;", and any other run gives "".
     */
    public String getFontVariant(CharacterRun rpr){
    	String fontVariant = "";
    	if(rpr != null && rpr.isSmallCaps()){
    		fontVariant = FontVariant+":"+SmallCaps+";";
    	}
    	return fontVariant;
    }
    /**
     * Builds the value list first and wraps it afterwards: underline alone gives
     * "text-decoration:underline;", strike-through alone gives "text-decoration:line-through;"
     * because the trim drops the leading space, both together give "text-decoration:underline
     * line-through;", and neither gives "".
     */
    public String getTextDecoration(CharacterRun rpr){
    	String textDecoration ="";
    	if(rpr != null ){
	    	if(rpr.getUnderlineCode()>0){
	    		textDecoration = UNDERLINE;
	    	}
	    	if(rpr.isStrikeThrough()){
	    		textDecoration = (textDecoration + " " + LINETHROUGH).trim();
	    	}
	    	if(textDecoration!= null && textDecoration.length() > 0){
	    		textDecoration = TextDecoration + ":" + textDecoration + ";";
	    	}
    	}
    	return textDecoration;
    }
    
    /**
     * Reads the sub/superscript index from a cloned property set: 1 gives "vertical-align:super;",
     * 2 gives "vertical-align:sub;", and any other value gives "". rpr must be non-null here,
     * because it is dereferenced before any check.
     */
    public String getVerticalAlign(CharacterRun rpr){
    	String verticalAlign = "";
    	CharacterProperties cpr = rpr.cloneProperties();
    	if(cpr == null){
    		return verticalAlign;
    	}
    	if ( cpr.getSubSuperScriptIndex()==1)
    	{
    		verticalAlign = SUP+";";//vertical-align:super;
    	}else if (  cpr.getSubSuperScriptIndex()==2)
    	{
    		verticalAlign = SUB+";";
    	}
    	if(verticalAlign.trim().length() > 0){
    		verticalAlign = VerticalAlign+":"+verticalAlign;
    	}
    	return verticalAlign;
    }
	
}
