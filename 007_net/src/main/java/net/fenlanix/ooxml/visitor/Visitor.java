package net.fenlanix.ooxml.visitor;

import java.util.HashMap;
import java.util.Observable;

import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import org.apache.xmlbeans.XmlObject;

/**
 * Visitor class for the Ooxml document structure.
 * The document model consists of OOxml xmlBeans which represent the Xml elements
 * in the document. 
 *
 */
public abstract class Visitor extends Observable {

	/**
	 * Visits a complex content.
	 * 
	 * @param xmlComplexContent xmlComplexContent element to visit
	 * @param ctx map used to share context between visitors
	 * @throws XHTMLConversionException
	 */
	public abstract void visit(XmlObject xmlComplexContent,
			HashMap ctx) throws XHTMLConversionException;

	public void doNotify(UpdateMessages message){
		   this.setChanged();
		notifyObservers(message);
	}
}
