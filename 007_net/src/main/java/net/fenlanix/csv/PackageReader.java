package net.fenlanix.csv;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.fenlanix.io.IOUnit;

import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * Reads the CSV data from the IOUnit and appends it as a table to the
 * current body element. The method <code>process()</code> is exposed
 * to start the data retrieval process.
 * 
 */
public class PackageReader {

    private IOUnit unit = null;
    private body body;

    public PackageReader(IOUnit source) {
        unit = source;
    }

    /**
     * This method gets the document source from which the data is extracted.
     * 
     * @return IOUnit that has the reference to the csv document
     */
    public IOUnit getDocumentSource() {
        return unit;
    }

    public body getSheet() {
        return body;
    }

    public void setCurrentElement(body body) {
        this.body = body;
    }

    public void process() {
    	table t = new table();
    	body.addElement(t);
        try {
            CSVReader reader = new CSVReader(new BufferedReader(new InputStreamReader(unit.getInFileStream(), "UTF-8")));
            List<String[]> data = reader.readAll();
            for ( String line[] : data ) {
            	tr tr = new tr();
            	t.addElement(tr);
            	for ( String col : line ) {
            		td td = new td();
            		tr.addElement(td);
            		td.addElement(col);
            	}
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to read CSV data", e);
        }
    }
}
