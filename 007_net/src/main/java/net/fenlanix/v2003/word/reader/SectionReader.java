/*
 * Reading a section does nothing here: read leaves the active element and params unchanged.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.SectionAdapter;

import org.apache.ecs.Element;

public class SectionReader extends AbstractReader{

	public SectionReader() {

	}

	public void read(SectionAdapter aAdapater, Element activeElem,
			HashMap params, Dispatcher dispatcher) {

	}

}
