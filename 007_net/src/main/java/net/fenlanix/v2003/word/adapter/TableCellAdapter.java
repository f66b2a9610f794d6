/*
 * Pairs a POI TableCell with an int table level as a VisitorObjectImpl; the level can be changed
 * later through its setter, but the cell cannot.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.TableCell;

public class TableCellAdapter extends VisitorObjectImpl {

    private TableCell TableCell;
    /**
     * The only constructor assigns this field, so the -1 initializer never survives construction.
     */
    private int tblLevel = -1;

    public int getTblLevel() {
        return tblLevel;
    }

    public void setTblLevel(int tblLevel) {
        this.tblLevel = tblLevel;
    }

    public TableCellAdapter(TableCell tableRow,int tblLevel){
        this.TableCell = tableRow;
        this.tblLevel = tblLevel;
    }

    public TableCell getTableCell() {
        return TableCell;
    }
}
