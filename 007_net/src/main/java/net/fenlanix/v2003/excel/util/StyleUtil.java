/*
 * Converts HSSF cell styles and sheet geometry into inline CSS and ECS XHTML elements for an HTML
 * table. getStyle chains four private parsers that each append declarations to one StringBuffer,
 * resolving colour indexes through the custom palette of the workbook returned by the
 * PackageReader. getColGroups turns column widths into percentage col elements and writes
 * TOTAL_WIDTH back into the shared params map. adjustCells, with getRowWidthMap, pads or trims
 * each ROW_n of the body's CURRENT_TABLE so that every row fills MAX_SPAN columns once rowspans
 * from rows above are counted.
 */
package net.fenlanix.v2003.excel.util;

import java.util.Enumeration;
import java.util.HashMap;

import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.col;
import org.apache.ecs.xhtml.colgroup;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StyleUtil {

    /**
     * Static lookup from palette index (0 to 65) to a hex colour string, filled once in the static
     * block below.
     */
    public static HashMap<Integer,String> indexColors=new HashMap<Integer,String>(); 
    /**
     * Static lookup from the numbers 1 to 5 to generic font family names, filled in the static
     * block.
     */
    public static HashMap<Integer,String> fontfamilty=new HashMap<Integer,String>(); 

    static{
    	indexColors.put(new Integer(0), "#000000");
        indexColors.put(new Integer(1), "#FFFFFF");
        indexColors.put(new Integer(2), "#FF0000");
        indexColors.put(new Integer(3), "#00FF00");
        indexColors.put(new Integer(4), "#0000FF");
        indexColors.put(new Integer(5), "#FFFF00");
        indexColors.put(new Integer(6), "#FF00FF");
        indexColors.put(new Integer(7), "#00FFFF");
        indexColors.put(new Integer(8), "#000000");
        indexColors.put(new Integer(9), "#FFFFFF");
        indexColors.put(new Integer(10), "#FF0000");
        indexColors.put(new Integer(11), "#00FF00");
        indexColors.put(new Integer(12), "#0000FF");
        indexColors.put(new Integer(13), "#FFFF00");
        indexColors.put(new Integer(14), "#FF00FF");
        indexColors.put(new Integer(15), "#00FFFF");
        indexColors.put(new Integer(16), "#800000");
        indexColors.put(new Integer(17), "#008000");
        indexColors.put(new Integer(18), "#000080");
        indexColors.put(new Integer(19), "#808000");
        indexColors.put(new Integer(20), "#800080");
        indexColors.put(new Integer(21), "#008080");
        indexColors.put(new Integer(22), "#C0C0C0");
        indexColors.put(new Integer(23), "#808080");
        indexColors.put(new Integer(24), "#9999FF");
        indexColors.put(new Integer(25), "#993366");
        indexColors.put(new Integer(26), "#FFFFCC");
        indexColors.put(new Integer(27), "#CCFFFF");
        indexColors.put(new Integer(28), "#660066");
        indexColors.put(new Integer(29), "#FF8080");
        indexColors.put(new Integer(30), "#0066CC");
        indexColors.put(new Integer(31), "#CCCCFF");
        indexColors.put(new Integer(32), "#000080");
        indexColors.put(new Integer(33), "#FF00FF");
        indexColors.put(new Integer(34), "#FFFF00");
        indexColors.put(new Integer(35), "#00FFFF");
        indexColors.put(new Integer(36), "#800080");
        indexColors.put(new Integer(37), "#800000");
        indexColors.put(new Integer(38), "#008080");
        indexColors.put(new Integer(39), "#0000FF");
        indexColors.put(new Integer(40), "#00CCFF");
        indexColors.put(new Integer(41), "#CCFFFF");
        indexColors.put(new Integer(42), "#CCFFCC");
        indexColors.put(new Integer(43), "#FFFF99");
        indexColors.put(new Integer(44), "#99CCFF");
        indexColors.put(new Integer(45), "#FF99CC");
        indexColors.put(new Integer(46), "#CC99FF");
        indexColors.put(new Integer(47), "#FFCC99");
        indexColors.put(new Integer(48), "#3366FF");
        indexColors.put(new Integer(49), "#33CCCC");
        indexColors.put(new Integer(50), "#99CC00");
        indexColors.put(new Integer(51), "#FFCC00");
        indexColors.put(new Integer(52), "#FF9900");
        indexColors.put(new Integer(53), "#FF6600");
        indexColors.put(new Integer(54), "#666699");
        indexColors.put(new Integer(55), "#969696");
        indexColors.put(new Integer(56), "#003366");
        indexColors.put(new Integer(57), "#339966");
        indexColors.put(new Integer(58), "#003300");
        indexColors.put(new Integer(59), "#333300");
        indexColors.put(new Integer(60), "#993300");
        indexColors.put(new Integer(61), "#993366");
        indexColors.put(new Integer(62), "#333399");
        indexColors.put(new Integer(63), "#333333");
        indexColors.put(new Integer(64), "#FFFFFF");
        indexColors.put(new Integer(65), "#000000");
        
        
        fontfamilty.put(new Integer(1),"Roman");
        fontfamilty.put(new Integer(2),"Swiss");
        fontfamilty.put(new Integer(3),"Modern");
        fontfamilty.put(new Integer(4),"Script");
        fontfamilty.put(new Integer(5),"Decorative");

    }
	
	
	/**
	 * Builds one inline style string in a fixed order: font, borders, fill, alignment.
	 * parseFillStyle appends background-color on every path, so every result carries one.
	 */
	public static String getStyle(HSSFCellStyle cellStyle,PackageReader reader){
		StringBuffer sb=new StringBuffer();
		parseFontStyle(sb,cellStyle,reader);
		parseBorderStyle(sb,cellStyle,reader);
		parseFillStyle(sb,cellStyle,reader);
		parseAlignmentStyle(sb,cellStyle,reader);
		return sb.toString();
	}
	
	
	/**
	 * Font colour index 0 and a point size of 0 are skipped rather than emitted, and font-family
	 * is added only when the name is non-blank.
	 */
	private static void parseFontStyle(StringBuffer sb,HSSFCellStyle cellStyle,PackageReader reader){
		HSSFFont font=cellStyle.getFont(reader.getExcelDoc());
		if (font.getBoldweight() != HSSFFont.BOLDWEIGHT_NORMAL){
			sb.append("font-weight: bold;");
		}
		if (font.getFontName() != null && font.getFontName().trim().length()!=0){
			sb.append("font-family: "+font.getFontName()+";");
		}
		if (font.getItalic()){
			sb.append("font-style: italic;");
		}
		if (font.getFontHeightInPoints()!=0){
			sb.append("font-size: "+font.getFontHeightInPoints()+"pt;");
		}
		if (font.getColor()!=0){
			// getColor yields an empty string when the palette has no entry for the index, which
			// gives "color :;".
			sb.append("color :"+getColor(font.getColor(), reader)+";");
		}
	}
	
	
	/**
	 * Each side is written only when its border type is not BORDER_NONE, with that side's own
	 * colour index looked up through getColor.
	 */
	private static void parseBorderStyle(StringBuffer sb,HSSFCellStyle cellStyle,PackageReader reader){
		if (cellStyle.getBorderTop()!=HSSFCellStyle.BORDER_NONE){
			int colorIndex=cellStyle.getTopBorderColor();
			sb.append("border-top: solid "+getBorderSize(cellStyle.getBorderTop())+"pt "+getColor(colorIndex,reader)+";");
		}
		if (cellStyle.getBorderBottom()!=HSSFCellStyle.BORDER_NONE){
			int colorIndex=cellStyle.getBottomBorderColor();
			sb.append("border-bottom: solid "+getBorderSize(cellStyle.getBorderBottom())+"pt "+getColor(colorIndex,reader)+";");
		}
		if (cellStyle.getBorderLeft()!=HSSFCellStyle.BORDER_NONE){
			int colorIndex=cellStyle.getLeftBorderColor();
			sb.append("border-left: solid "+getBorderSize(cellStyle.getBorderLeft())+"pt "+getColor(colorIndex,reader)+";");
		}
		if (cellStyle.getBorderRight()!=HSSFCellStyle.BORDER_NONE){
			int colorIndex=cellStyle.getRightBorderColor();
			sb.append("border-right: solid "+getBorderSize(cellStyle.getBorderRight())+"pt "+getColor(colorIndex,reader)+";");
		}
	}
    /**
     * Every border type, including the default branch, maps to "1", so each drawn border is 1pt
     * wide.
     */
    private static String getBorderSize(int borderType){
        switch (borderType) {
        case HSSFCellStyle.BORDER_THIN:
            return "1";
        case HSSFCellStyle.BORDER_MEDIUM:
            return "1";

        case HSSFCellStyle.BORDER_THICK:
            return "1";

        default:
            return "1";
        }
    }
	
	private static void parseFillStyle(StringBuffer sb,HSSFCellStyle cellStyle,PackageReader reader){
		// palette indexes 64 and 65 are swapped before the lookup
		if (cellStyle.getFillForegroundColor()!=65){
			// Example: a foreground of 64 is looked up as 65. A foreground of 65 skips this branch
			// and uses the fill background colour instead, with the same swap applied.
			int colorIndex=cellStyle.getFillForegroundColor() == 64?
					65:(cellStyle.getFillForegroundColor()==65?64:cellStyle.getFillForegroundColor());
			sb.append("background-color:"+getColor(colorIndex,reader)+";");
		}else{
			int colorIndex=cellStyle.getFillBackgroundColor() == 64?
					65:(cellStyle.getFillBackgroundColor()==65?64:cellStyle.getFillBackgroundColor());
			sb.append("background-color:"+getColor(colorIndex,reader)+";");
		}
	}
	
	/**
	 * text-align is emitted only for left, center and right. Indentation becomes 5pt of padding
	 * per level on the aligned side, so indent 3 with left alignment gives padding-left: 15pt.
	 * Indentation under any other alignment adds nothing.
	 */
	private static void parseAlignmentStyle(StringBuffer sb,HSSFCellStyle cellStyle,PackageReader reader){
		switch (cellStyle.getAlignment()) {
		case HSSFCellStyle.ALIGN_LEFT:
			sb.append("text-align: left; ");
			break;
		case HSSFCellStyle.ALIGN_CENTER:
			sb.append("text-align: center; ");
			break;
		case HSSFCellStyle.ALIGN_RIGHT:
			sb.append("text-align: right; ");
			break;
		default:
			break;
		}
		if (cellStyle.getIndention()!=0){
			switch (cellStyle.getAlignment()) {
			case HSSFCellStyle.ALIGN_LEFT:
				sb.append("padding-left: "+(cellStyle.getIndention()*5)+"pt ;");
				break;
			case HSSFCellStyle.ALIGN_RIGHT:
				sb.append("padding-right: "+(cellStyle.getIndention()*5)+"pt ;");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Reads the RGB triplet from the workbook's custom palette and formats it as rgb(r,g,b). The
	 * lookup goes to the palette, not to the indexColors map.
	 */
	private static String getColor(int index,PackageReader reader){
		HSSFWorkbook workbook=reader.getExcelDoc();
		HSSFPalette palette=workbook.getCustomPalette();
		if (palette.getColor(index)!=null){
			short[] colorCode=palette.getColor(index).getTriplet();
			return "rgb("+colorCode[0]+","+colorCode[1]+","+colorCode[2]+")";			
		}else return "";
	}
	  
	
	/**
	 * params must hold MAX_SPAN as an Integer. A column whose width is 0 falls back to the sheet
	 * default width in both passes, so the percentages sum to 100. Example: widths 1000 and 3000
	 * give a total of 4000 and columns of 25% and 75%.
	 */
	public static colgroup getColGroups(HSSFSheet sheet,HashMap params){
	        colgroup colgroup=new colgroup();
            double totalWidth = 0;
            int maxSpan=((Integer)params.get("MAX_SPAN")).intValue();
            for (int i=0;i<maxSpan;i++){
                int width=sheet.getColumnWidth(i)!=0?
                		sheet.getColumnWidth(i):
                			sheet.getDefaultColumnWidth();
                totalWidth+=width;
            }
            // Stored as an autoboxed Double, so callers reading TOTAL_WIDTH must cast to Double.
            params.put("TOTAL_WIDTH",totalWidth);
            
            for (int i=0;i<maxSpan;i++){
            	col col=new col();
            	double w=sheet.getColumnWidth(i)!=0?Double.valueOf(sheet.getColumnWidth(i)).doubleValue() : sheet.getDefaultColumnWidth();
            	double width=w/totalWidth;
            	double percentWidth=width*100;
            	col.setWidth(percentWidth+"%");
            	colgroup.addElement(col);
            }
            return colgroup;		
	}
	
	/**
	 * Returns, for each row pushed into by a rowspan from above, MAX_SPAN minus the colspans of
	 * those spanning cells. Rows never reached by a rowspan have no entry.
	 */
	private static HashMap<Integer,Integer> getRowWidthMap(body body,HashMap params){
		table table=(table)body.getElement("CURRENT_TABLE");
		int maxSpan=((Integer)params.get("MAX_SPAN")).intValue();
		HashMap<Integer,Integer> maxRowWidths=new HashMap<Integer,Integer>();

		int lastRow=Integer.parseInt((String)params.get("LAST_ROW"));
		
		// Stops before LAST_ROW, so rowspans that start in the last row are ignored. Rows ROW_0 to
		// ROW_(LAST_ROW-1) must exist.
		for(int i=0;i<lastRow;i++){
			tr tr=(tr)table.getElement("ROW_"+i);
			Enumeration cols=tr.elements();
			while (cols.hasMoreElements()) {
				td td=(td)cols.nextElement();
				if(td.getAttribute("rowspan")!=null){
					int rowSpan=Integer.parseInt(td.getAttribute("rowspan"));
					int colSpan=1;
					if (td.getAttribute("colspan")!=null){
						colSpan=Integer.parseInt(td.getAttribute("colspan"));
					}
				    // The key i+1+(j-i) equals j+1, covering the rows i+1 to i+rowSpan-1 below the
				    // spanning cell. Example: MAX_SPAN 10 and a cell in row 2 with rowspan 3 and
				    // colspan 2 set rows 3 and 4 to 8, and a second such cell lowers them further
				    // from that value.
				    for(int j=i;j<=i+rowSpan-2;j++){
				    	int initialVal=maxSpan;
				    	if (maxRowWidths.get(new Integer(i+1+(j-i)))!=null){
				    		initialVal=maxRowWidths.get(new Integer(i+1+(j-i))).intValue();
				    	}
				    	maxRowWidths.put(new Integer(i+1+(j-i)), initialVal-colSpan);				    			    	
				    }

				}
			}
		}		
		
		return maxRowWidths;
	}
	
	public static void adjustCells(body body,HashMap params){
		table table=(table)body.getElement("CURRENT_TABLE");
		// CURRENT_TABLE is fetched before this check, but nothing is modified when MAX_SPAN is
		// absent.
		if (params.get("MAX_SPAN")==null)return;
		HashMap<Integer,Integer> rowWidthsMap=getRowWidthMap(body,params);
		int maxSpan=((Integer)params.get("MAX_SPAN")).intValue();		
	
		int lastRow=Integer.parseInt((String)params.get("LAST_ROW"));
		
		// Rows ROW_0 to ROW_(LAST_ROW) must all exist in CURRENT_TABLE. LAST_ROW is read as a
		// String and MAX_SPAN as an Integer.
		for(int i=0;i<=lastRow;i++){
			tr tr=(tr)table.getElement("ROW_"+i);
			Enumeration cols=tr.elements();
			// colIndex starts at 1 and advances by each cell's colspan, or by 1 without one, so it
			// ends as the next free column number. Example: cells of width 1 and 2 leave colIndex
			// at 4.
			int colIndex=1;
			while (cols.hasMoreElements()) {
				td td=(td)cols.nextElement();
				if(td.getAttribute("colspan")!=null){
					colIndex+=Integer.parseInt(td.getAttribute("colspan"));
				}else {
					colIndex++;
				}
			}
			int maxSpanFromMap=rowWidthsMap.get(Integer.valueOf(i))!=null?rowWidthsMap.get(Integer.valueOf(i)).intValue():maxSpan;			
			// Pads with filler cells tagged by their column index until the row reaches its limit.
			// With MAX_SPAN 5 and colIndex 4, cells indexed 4 and 5 are added.
			for(;colIndex<=maxSpanFromMap;colIndex++){
				td td=new td();
				td.addAttribute("index", String.valueOf(colIndex));
				td.addElement(" ");
				tr.addElement(td);
			}
			// remove surplus cells from the end of the row
			for(int j=0,k=0;j<colIndex-maxSpanFromMap-1 && k<=maxSpan;k++){
				if (tr.registryHasElement("COL_"+(maxSpan-k))){
					tr=(tr)tr.removeElementFromRegistry("COL_"+(maxSpan-k));
					j++;
				}
			}
		}
	}
}
