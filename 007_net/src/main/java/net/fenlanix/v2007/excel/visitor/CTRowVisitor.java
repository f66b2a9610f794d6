package net.fenlanix.v2007.excel.visitor;

import java.util.HashMap;
import java.util.StringTokenizer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.excel.Dispatcher;
import net.fenlanix.v2007.excel.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow;

/**
 * This class adds the XHTML columns to its parent CTSheetDataVisitor's XHTML element. 
 * 
 * Merged cells spanning multiple columns and rows are accordingly handled. 
 */
public class CTRowVisitor extends AbstractReader {
    public Element read(CTRow row, Element elem, HashMap params, Dispatcher dispatcher)
            throws XHTMLConversionException {
        PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
        // For hidden row do not put anything
        if (row.getHidden()) {
            return elem;
        }
        int rowSpanEnd = 1;
        // Firstly we need to figure out the number of columns
        // If they don't exist a single empty column is created
        if ((row.getSpans() != null) && (row.getSpans().size() > 0)) {
            String strRowSpan = row.getSpans().get(0).toString();
            StringTokenizer tokenizer = new StringTokenizer(strRowSpan, ":");
            tokenizer.nextToken();
            rowSpanEnd = Integer.parseInt(tokenizer.nextToken());
            // Save maximal span
            if (params.get("MAX_SPAN") != null) {
                int maxSpan = (Integer) params.get("MAX_SPAN");
                if (rowSpanEnd > maxSpan) {
                    params.put("MAX_SPAN", new Integer(rowSpanEnd));
                } else {
                    params.put("MAX_SPAN", new Integer(maxSpan));
                }
            } else {
                params.put("MAX_SPAN", new Integer(rowSpanEnd));
            }
        }
        // Visiting all cells of row
        long currentCol = 1;
        if (row.getCArray() != null) {
            for (; currentCol <= rowSpanEnd; currentCol++) {
                CTCell cell = getCell(currentCol, row.getCArray());
                // Create the cell element for this column
                td cellElem = new td();
                cellElem.addAttribute("index", String.valueOf(currentCol));
                if (cell != null) {
                    // if cell is merged (consider merged range)- we need to add attributes
                    if (reader.getMergeSpan().containsKey(cell.getR())) {
                        int rowSpan = reader.getMergeSpan().get(cell.getR())
                                .get("ROW_SPAN");
                        int colSpan = reader.getMergeSpan().get(cell.getR())
                                .get("COL_SPAN");
                        cellElem.setColSpan(colSpan);
                        cellElem.setRowSpan(rowSpan);
                        dispatcher.setCurrentElement(cellElem);
                        dispatcher.visit(cell, params);
                        ((tr) elem).addElement("" + currentCol, cellElem);
                    } else {
                        // search if cell is any of the merged ranges
                        boolean foundFlag = false;
                        for (String key : reader.getMergeEntries().keySet()) {
                            if (reader.getMergeEntries().get(key).contains(cell.getR())) {
                                foundFlag = true;
                                break;
                            }
                        }
                        if (!foundFlag) {
                            dispatcher.setCurrentElement(cellElem);
                            dispatcher.visit(cell, params);
                            ((tr) elem).addElement("" + currentCol, cellElem);
                        }

                    }
                } else {
                    cellElem.addElement("CELL_VALUE", "&#160;");
                    ((tr) elem).addElement("" + currentCol, cellElem);
                }

            }

        }
        return elem;
    }

    private CTCell getCell(long cellInd, CTCell[] cellArray) {
        for (CTCell cell : cellArray) {
            if (cellInd == getColumnIndex(cell.getR())) {
                return cell;
            }
        }
        return null;
    }

    private String getColWidth(int colIndex, PackageReader reader) {
        return String.valueOf(reader.getWidthOfColumn(colIndex)) + "pt;";
    }
}
