/*
 * Renders one table cell by painting its fill, adding CSS for each of its four borders to the
 * active element's style, and then passing the cell to a TextBoxAdapter so its text is rendered
 * through the dispatcher. The caller must make the cell's td both activeElem and the dispatcher's
 * current element, as TableReader does.
 */
package net.fenlanix.v2003.ppt.reader;

import java.awt.Color;
import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.TableCellAdapter;
import net.fenlanix.v2003.ppt.adapter.TextBoxAdapter;

import org.apache.ecs.MultiPartElement;
import org.apache.poi.hslf.model.TableCell;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The given table cell is rendered through its text box content.
 */
public class TableCellReader extends AbstractReader {

	public void read(TableCellAdapter rAdapater, MultiPartElement activeElem,
			HashMap params, Dispatcher dispatcher) {
		
		TableCell tCell = rAdapater.getTableCell();
		// The master flag comes from params and is passed to every fill and border call, so the
		// cell is styled for the layer it belongs to.
		boolean masterRendering = isRenderingMaster(params);
		applyBackgroundFill(tCell.getFill(), activeElem, masterRendering);
		applyBorders(tCell, activeElem, masterRendering);
		TextBoxAdapter textBoxAdapter  = new TextBoxAdapter(tCell);
		
		textBoxAdapter.accept(dispatcher, params);		
	}
	
	/**
	 * Builds a single CSS fragment from the four sides. A side is written only when it exists and
	 * its width is not exactly 0, which is how borders zeroed by TableReader.mergeBorders are left
	 * out. For example, a 1.5pt top border gives border-top-width:1.5pt;border-top-style:solid;
	 * and then a color when one is computed.
	 */
	private void applyBorders(TableCell tCell, MultiPartElement elem, boolean masterRendering) {
		StringBuffer sb = new StringBuffer();
		 
		if (tCell.getBorderTop() != null && tCell.getBorderTop().getLineWidth() != 0.00) {
			sb.append("border-top-width:"+ tCell.getBorderTop().getLineWidth()+"pt;border-top-style:solid;");
			String color = calculateTableBorderColor(tCell.getBorderTop().getLineColor());
			if (color != null) {
				sb.append("border-top-color:" + color + ";");
			}			
		} 
		if (tCell.getBorderBottom() != null && tCell.getBorderBottom().getLineWidth() != 0.00) {
			sb.append("border-bottom-width:"+ tCell.getBorderBottom().getLineWidth() +"pt;border-bottom-style:solid;");
			String color = calculateTableBorderColor(tCell.getBorderBottom().getLineColor());
			if (color != null) {
				sb.append("border-bottom-color:" + color + ";");
			}						
		} 
		if (tCell.getBorderLeft() != null && tCell.getBorderLeft().getLineWidth() != 0.00) {
			sb.append("border-left-width:"+ tCell.getBorderLeft().getLineWidth()+"pt;border-left-style:solid;");
			String color = calculateTableBorderColor(tCell.getBorderLeft().getLineColor());
			if (color != null) {
				sb.append("border-left-color:" + color + ";");
			}									
		}
		if (tCell.getBorderRight() != null && tCell.getBorderRight().getLineWidth() != 0.00) {
			sb.append("border-right-width:"+ tCell.getBorderRight().getLineWidth()+"pt;border-right-style:solid;");
			String color = calculateTableBorderColor(tCell.getBorderRight().getLineColor());
			if (color != null) {
				sb.append("border-right-color:" + color + ";");
			}							
		}
		if(null != tCell.getFillColor()) {
			applyBackgroundFill(tCell.getFill(), elem, masterRendering);
			
		} 
		
		// The fragment is appended after the element's existing style, separated by ';', so the
		// background declarations set earlier are kept.
		String style = getStyle(elem);
		style = style + ";" + sb.toString();
		elem.setStyle(style);		
	}	
	
	/**
	 * Packs the AWT color into an RGB byte triple for calculateColor; the casts wrap channel
	 * values above 127 to negative bytes.
	 */
	private String calculateTableBorderColor(Color lineColor) {		
		byte[] clr = new byte[] { (byte) lineColor.getRed(),
				(byte) lineColor.getGreen(),
				(byte) lineColor.getBlue() };
		return calculateColor(clr);
	}
}
