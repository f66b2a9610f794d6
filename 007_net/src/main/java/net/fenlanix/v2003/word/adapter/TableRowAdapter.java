/*
 * Pairs a POI TableRow with an int table level as a VisitorObjectImpl; the level can be changed
 * later through its setter, but the row cannot.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.TableRow;

public class TableRowAdapter extends VisitorObjectImpl {

    private TableRow tableRow;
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

    public TableRowAdapter(TableRow tableRow,int tblLevel){
        this.tableRow = tableRow;
        this.tblLevel = tblLevel;
    }

    public TableRow getTableRow() {
        return tableRow;
    }
}
