/*
 * Resolves the style inheritance of a Word styles part once, when the object is built, and keeps
 * the merged styles in three maps keyed by style id: paragraph, character and table. The
 * constructor walks every style. parseStyle follows each basedOn link, parsing the base first when
 * it is not yet cached. It then merges the style onto that base with MergeUtils.mergeShapes and
 * stores the result through put. getCTStyle serves later lookups by id and type code, while the
 * table-part name map is static and shared by all instances.
 */
package net.fenlanix.v2007.word.util;

import java.util.HashMap;
import java.util.Map;

import net.fenlanix.v2007.ppt.util.MergeUtils;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;

public class StylesCache {
	
	/**
	 * getStyleType passes these codes to forInt, so PARA and CHAR are compared against the
	 * style-type enum values whose int codes are 1 and 2.
	 */
	public static final int PARA = 1;
	public static final int CHAR = 2;
	public static final int TABLE = 3;
	
	/**
	 * These maps hold merged styles, so a lookup never walks basedOn again. parseStyles skips an
	 * id and type already cached, so for duplicate ids the first one processed is kept.
	 */
	private HashMap <String, CTStyle> paraStylesmap; 
	
	private HashMap <String, CTStyle> charStylesmap;
	
	private HashMap <String, CTStyle> tableStylesmap;
	
	private CTStyles styles;
	
	/**
	 * Nothing here sets it, so it stays 0 until a caller uses setDocFontSize.
	 */
	private int docFontSize = 0;

	/**
	 * Static, and refilled with the same twelve entries on every constructor call, mapping 1 to 12
	 * onto table-part names from firstRow to swCell.
	 */
	public static Map<Integer, String> tableStylesContentTypes = new HashMap<Integer, String>();
	
	public StylesCache(CTStyles styles){
		
		this.paraStylesmap = new HashMap<String, CTStyle>();
		this.charStylesmap = new HashMap<String, CTStyle>();
		this.tableStylesmap = new HashMap<String, CTStyle>();
		this.styles = styles;
		
		tableStylesContentTypes.put(new Integer(1), "firstRow");
		tableStylesContentTypes.put(new Integer(2), "lastRow");
		tableStylesContentTypes.put(new Integer(3), "firstCol");
		tableStylesContentTypes.put(new Integer(4), "lastCol");
		tableStylesContentTypes.put(new Integer(5), "band1Vert");
		tableStylesContentTypes.put(new Integer(6), "band2Vert");
		tableStylesContentTypes.put(new Integer(7), "band1Horz");
		tableStylesContentTypes.put(new Integer(8), "band2Horz");
		tableStylesContentTypes.put(new Integer(9), "neCell");
		tableStylesContentTypes.put(new Integer(10),"nwCell");
		tableStylesContentTypes.put(new Integer(11),"seCell");
		tableStylesContentTypes.put(new Integer(12),"swCell");

		
		// Must come last: parsing reads the styles field and writes the maps set up above.
		this.parseStyles();
	}
	
	private void parseStyles(){
		CTStyle[] stylesArray = styles.getStyleArray();
		// A style may already be cached because an earlier style's basedOn chain parsed it. A
		// failure in one style is printed and the loop goes on with the next.
		for( CTStyle style : stylesArray){
			String id = style.getStyleId();
			int type = getStyleType(style.getType());
			CTStyle processedStyle = getCTStyle(id, type);
			if( processedStyle == null){
				try {
					parseStyle(style);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
	/**
	 * A style without basedOn is stored as it is. Otherwise the base of the same type is taken
	 * from the cache, or found raw, parsed recursively (which caches it) and read back. Example:
	 * Heading1 is based on Normal and Normal is not yet cached. Normal is parsed and stored first,
	 * then Heading1 is merged onto it and stored. If no base of that type exists, nothing is
	 * stored for the style.
	 */
	private void parseStyle(CTStyle style) throws Exception{
		CTString basedOn = style.getBasedOn();
		if( basedOn != null && ! basedOn.isNil()){
			String baseStyleId =  basedOn.getVal();
			CTStyle baseStyle = null;
			int type = getStyleType(style.getType());
			if ( type == PARA ){
				baseStyle = getCTStyle(baseStyleId, PARA);
			} else if ( type == CHAR ){
				baseStyle = getCTStyle(baseStyleId, CHAR);
			} else if (type == TABLE ){
				baseStyle = getCTStyle(baseStyleId, TABLE);
			}
			if( baseStyle == null ){
				baseStyle = getRawStyle(baseStyleId, type);
				if( baseStyle != null){
					parseStyle(baseStyle);
					baseStyle = getCTStyle(baseStyleId, type);
				}
			}
			if( baseStyle != null ){
				CTStyle mergedStyle = (CTStyle) MergeUtils.mergeShapes(style, baseStyle);
				put(mergedStyle);
			}
		} else {
			put(style);
		}
	}
	
	/**
	 * Returns null for an uncached id and for any type code other than PARA, CHAR or TABLE, such
	 * as the numbering code.
	 */
	public CTStyle getCTStyle(String name, int type){
		if (type == PARA) {
			return paraStylesmap.get(name);
		} else if (type == CHAR) {
			return charStylesmap.get(name);
		} else if (type == TABLE) {
			return tableStylesmap.get(name);
		}
		return null;
	}
	
	/**
	 * Numbering styles get a code that none of these branches test, so they are not stored.
	 */
	private void put(CTStyle style){
		String id = style.getStyleId();
		int type = getStyleType(style.getType());
		if ( type == PARA ){
			paraStylesmap.put(id, style);
		} else if ( type == CHAR ){
			charStylesmap.put(id, style);
		} else if (type == TABLE ){
			tableStylesmap.put(id, style);
		}		
	}
	
	//for raw style get by name. Raw style - which is not yet merged with its base styles
	private CTStyle getRawStyle(String styleId, int type){
		CTStyle[] stylesArray = styles.getStyleArray();
		for( CTStyle style : stylesArray ){
			int rawType = getStyleType(style.getType());
			if ( style.getStyleId().equals(styleId) && rawType == type ){
				return style;
			}			
		}
		return null;
	}
	
	/**
	 * A missing type counts as paragraph and numbering returns INT_NUMBERING. Every other value,
	 * table included, falls through to TABLE.
	 */
	private int getStyleType(STStyleType.Enum value) {
		if( value == null || value.equals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.Enum.table.forInt(PARA))){
			return PARA;
		} else if ( value.equals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.Enum.table.forInt(CHAR)) ){
			return CHAR;
		}else if ( value.equals(org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.Enum.table.forInt(org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.INT_NUMBERING)) ){
			return org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.INT_NUMBERING;
		}
		return TABLE;
	}
	
public int getDocFontSize() {
		return docFontSize;
	}

	public void setDocFontSize(int docFontSize) {
		this.docFontSize = docFontSize;
	}

public CTStyles getStyles(){
	return this.styles;
}
}
