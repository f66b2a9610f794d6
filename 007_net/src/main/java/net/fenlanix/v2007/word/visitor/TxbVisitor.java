package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;

import schemasMicrosoftComVml.CTTextbox;

/**
 * The text box of a shape: its blocks go into a div of their own.
 */
public class TxbVisitor extends BodyVisitor {

	public void read(CTTextbox txb, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		if (!txb.isSetTxbxContent())
			return;
		div box = new div();
		((MultiPartElement) elem).addElementToRegistry(box);
		readBlocks(txb.getTxbxContent(), box, params, dispatcher);
		dispatcher.setCurrentElement(elem);
	}
}
