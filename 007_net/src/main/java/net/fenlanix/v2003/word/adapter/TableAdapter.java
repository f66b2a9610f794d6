/*
 * Pairs a POI Table with an int table level as a VisitorObjectImpl; both values come from the
 * constructor and either can be replaced through its setter.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.Table;

public class TableAdapter extends VisitorObjectImpl {

    private Table table;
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

    public TableAdapter(Table range, int tblLevel){
        this.table = range;
        this.tblLevel = tblLevel;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }
}
