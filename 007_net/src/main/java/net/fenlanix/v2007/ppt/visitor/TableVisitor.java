package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTable;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableGrid;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableRow;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;

/**
 * ppttx4j class for CTTable Class and it forms the table html contents
 *
 */
public class TableVisitor extends AbstractReader {
                                              
	/**
	 * This carries the rows and table properties from process into readTableRows. It is an
	 * instance field, so entries stay between calls.
	 */
	HashMap<String, Object> tableElements = new HashMap<String, Object>();

	/**
	 * Entry function to unmarshal table elements
	 * like <a:tbl><a:tblGrid><a:tr><a:tc>
	 * Takes cttable object as input param and
	 * html Element<div> as an out to be incremented 
	 * and returns after completion of marshalling.
	 * 
	 * @param cttable 
	 * @param elem 
	 * @param params 
	 * @param dispatcher 
	 * @return
	 * @throws XHTMLConversionException
	 */
	@Override
	public Element process(CTTable cttable, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {

		/* Null check skips table processing and returns 
		 * elem as for <div> as is
		 */
		if (null != cttable) {
			table tableElem = new table();
			tableElem.setCellSpacing(0);
			String shapeStyle = (String)params.get("SHAPE_STYLE");
			if (shapeStyle != null) {
				// z-index 10 places the table above a slide background image, which sits at
				// z-index 0.
				tableElem.setStyle(shapeStyle + "z-index:"
						+ 10+ ";");
			}
			((div)elem).addElement(tableElem);
			/*
			 * if CTTableRow List is not empty add
			 * tablerows as child to table element
			 */
			if (null != cttable.getTrArray()) {
				CTTableRow[] tableRows = cttable.getTrArray();
				tableElements.put("tableRows", tableRows);
			}
			/*
			 * check tblgrid is not null to avoid fail fast
			 * finally add tblgrid values and its content to table;
			 */
			if (null != cttable.getTblGrid()) {
				CTTableGrid tableGrid = cttable.getTblGrid();
				// The grid is visited with the table as the current element, before the rows, so
				// the colgroup comes ahead of the tr elements.
				dispatcher.setCurrentElement(tableElem);
				dispatcher.visit(tableGrid, params);
				
			}
			if (null != cttable.getTblPr()) {
				CTTableProperties tableProperties = cttable.getTblPr();
				tableElements.put("tableProperties", tableProperties);
			}
			readTableRows(tableElements, tableElem, params, dispatcher);
			// readCTTcStyle sets TABLE_BORDER_FLAG when any cell it styles without an
			// exception has a border, so the value seen here covers all such cells.
			Boolean tableBorderFlag = (Boolean) params.get("TABLE_BORDER_FLAG");
			/**
			 * if tablecell has border, use border as 1 in table tag;
			 * the border is set only when the border around cells is defined
			 */
			if (tableBorderFlag != null && tableBorderFlag)
				tableElem.setBorder(1);
			
			// The flag is removed so the next table starts without it.
			params.remove("TABLE_BORDER_FLAG");
		}
		// Visiting the grid and paragraphs moves the current element, so it is restored to the
		// enclosing element.
		dispatcher.setCurrentElement(elem);
		return elem;
	}

	/**
	 * Method to process table Rows
	 * 
	 * @param tableElements 
	 * @param elem 
	 * @param params 
	 * @param dispatcher 
	 * @return
	 * @throws XHTMLConversionException
	 */
	@SuppressWarnings("unchecked")
	private Element readTableRows(HashMap tableElements, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		/*
		 * Null check, If tableRows is not null
		 * and table row has Row tag , iterate rows
		 * add row to table element and cells to rows based on tag
		 */
		if (null != tableElements
				&& null != tableElements.get("tableRows")) {

			CTTableRow[] tableRows = (CTTableRow[]) tableElements.get("tableRows");
			for (int i = 0; i < tableRows.length; i++) {

				
				tr rowElem = new tr();
				readTableRowStyles(rowElem,tableRows[i]);
				((table)elem).addElement(rowElem);

				CTTableRow tableRow = tableRows[i];
				
				int cellCount = tableRow.getTcArray().length;

				for (int j = 0 ; j < cellCount ; j++)
				{
				  CTTableCell tableCell = tableRow.getTcArray(j);
				  // Cells with hMerge are skipped. The cell that starts the merge carries the span
				  // as colspan.
				  if (!tableCell.getHMerge())
				  {
				      td cellElem = new td();

				      if (tableCell.getGridSpan() > 1)
				        cellElem.setColSpan(tableCell.getGridSpan());

				      
				      String tdStyle = readCTTcStyle(tableCell, params);
				      cellElem.setStyle(tdStyle);
				      	
				      rowElem.addElement(cellElem);
				      /*
				       * if tablecell contains TextBody value
				       * pass the tableCells object for processing
				       */
				      XmlObject[] children = XMLBeansUtil.getChildElements(tableCell);
				      // handleCTP is called once for each CTTextBody child of the cell.
				      for (XmlObject object:children) {
				    	  if (object instanceof CTTextBody) {
				    		  handleCTP(tableCell,cellElem, params, dispatcher);
				    	  }
				      }
				      
				   }
				}
				
			}
	
		}
		return elem;
	}
    /**
     * Read style for table cell and return the same as String
     * 
     * @param tableCell      
     * @param params 
     * @return  
     */
    private String readCTTcStyle(CTTableCell tableCell, HashMap params)
    {
    	/**
		 * The border should be set only when the border around cells is defined
		 * So we are defining a boolean variable here and initializing it with false. 
		 * the variable will be set during the loading of the border information
		 */
    	boolean borderFlag = false;

    	StringBuffer tdstyle = new StringBuffer();
    	// Any exception, for example a cell without tcPr, is printed. The style built up to that
    	// point is returned, and the border flag is not written.
    	try {
    		 // read solid Fill if exists
		      if ( null != tableCell.getTcPr().getSolidFill() &&
		    		  tableCell.getTcPr().getSolidFill().getSrgbClr()!= null &&
		    		  tableCell.getTcPr().getSolidFill().getSrgbClr()!=null){
				 Object fill = tableCell.getTcPr().getSolidFill().getSrgbClr().getVal();
				 // A background colour is added only when the RGB value is a byte array.
				 if(fill!=null && fill instanceof byte[]) {
				 String color = getColor(tableCell.getTcPr().getSolidFill().getSrgbClr().getVal());
		            // set back ground color
		          tdstyle.append("background-color:" + color + ";");
				 }
		      }  
		      
		      if(null != tableCell.getTcPr().getLnL() && 
		    		  tableCell.getTcPr().getLnL().getSolidFill()!= null && 
		    		  tableCell.getTcPr().getLnL().getSolidFill().getSchemeClr() != null){
		    	 // Borders are read only from lines with a scheme-coloured solid fill. The scaled
		    	 // width is divided by 12696 to give points.
		    	 borderFlag = true; 
		    	 String schemeClr  = tableCell.getTcPr().getLnL().getSolidFill().getSchemeClr().getVal().toString();
		    	 int lineWidth = tableCell.getTcPr().getLnL().getW();
		    	 tdstyle.append("border-left-width: "+getScaledSize(lineWidth, params)/IReaderConstants.EMU_TO_PT+"pt;" +";");
		    	 tdstyle.append("border-left-color: " + getColorCode(schemeClr, params) + ";");
		    }
		      
		      if(null != tableCell.getTcPr().getLnR() && 
		    		  tableCell.getTcPr().getLnR().getSolidFill()!= null && 
		    		  tableCell.getTcPr().getLnR().getSolidFill().getSchemeClr() != null){
		    	 borderFlag = true;
		    	 String schemeClr  = tableCell.getTcPr().getLnR().getSolidFill().getSchemeClr().getVal().toString();
			     int lineWidth = tableCell.getTcPr().getLnR().getW();
		    	 tdstyle.append("border-right-width: "+getScaledSize(lineWidth, params)/IReaderConstants.EMU_TO_PT+"pt;" +";");
			     tdstyle.append("border-right-color: " + getColorCode(schemeClr, params) + ";"); 
		    }
		    
		    if(null != tableCell.getTcPr().getLnT() && 
		    		  tableCell.getTcPr().getLnT().getSolidFill()!= null && 
		    		  tableCell.getTcPr().getLnT().getSolidFill().getSchemeClr() != null){
		    	 borderFlag = true; 
		    	 String schemeClr  = tableCell.getTcPr().getLnT().getSolidFill().getSchemeClr().getVal().toString();
		    	 int lineWidth = tableCell.getTcPr().getLnT().getW();
		    	 tdstyle.append("border-top-width: "+getScaledSize(lineWidth, params)/IReaderConstants.EMU_TO_PT+"pt;" +";");
			     tdstyle.append("border-top-color: " + getColorCode(schemeClr, params) + ";");
		    }
		    
		    if(null != tableCell.getTcPr().getLnB() && 
		    		  tableCell.getTcPr().getLnB().getSolidFill()!= null && 
		    		  tableCell.getTcPr().getLnB().getSolidFill().getSchemeClr() != null){
		    	 borderFlag = true; 
		    	 String schemeClr  = tableCell.getTcPr().getLnB().getSolidFill().getSchemeClr().getVal().toString();
		    	 int lineWidth = tableCell.getTcPr().getLnB().getW();
		    	 tdstyle.append("border-bottom-width: "+getScaledSize(lineWidth, params)/IReaderConstants.EMU_TO_PT+"pt;" +";");
			     tdstyle.append("border-bottom-color: " + getColorCode(schemeClr, params) + ";"); 
		    }
		    
			// The flag is true if any side of this cell had a border read.
			if (borderFlag)
				params.put("TABLE_BORDER_FLAG", borderFlag);
			
	    }catch(Exception e) {
	     e.printStackTrace();	
	    }
    
	return tdstyle.toString();
    }
    /**
     * Read table row styles 
     * 
     * @param rowElem      
     * @param tableRow 
     */
    private void readTableRowStyles(tr rowElem, CTTableRow tableRow) {
    	
    	// A zero or negative height adds no attribute. The height is divided by 12696, e.g. 381000
    	// gives "30pt;".
    	if(null != tableRow && tableRow.getH()> 0) {
    		rowElem.addAttribute("height", tableRow.getH()/IReaderConstants.EMU_TO_PT + "pt;");
    	}
    }


	/**
	 * Read CTTextParagraph objects in case of table Cells
	 * 
	 * @param tableCell
	 * @param elem
	 * @param params
	 * @param dispatcher
	 * @throws XHTMLConversionException
	 */
	private void handleCTP(CTTableCell tableCell,Element elem,
			HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		
		CTTextBody textBody = tableCell.getTxBody();
		
		CTTextParagraph[] paraArray = textBody.getPArray();
		for (CTTextParagraph para : paraArray) {
			// Each paragraph gets its own span, made current so the paragraph output lands inside
			// it.
			span spanElem = new span();
			((td)elem).addElement(spanElem);
			dispatcher.setCurrentElement(spanElem);
			dispatcher.visit(para, params);
		}
		
	}
}
