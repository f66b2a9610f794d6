/*
 * Converts a legacy picture by dispatching each VML shape or shape group among its children; other
 * children are skipped. Unlike the other visitors here, it does not extend AbstractVisitor.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;

import schemasMicrosoftComVml.CTGroup;
import schemasMicrosoftComVml.CTShape;

public class PictureVisitor {

	   /**
	    * Children are handled in document order, and elem and params are passed on only through
	    * the dispatcher calls.
	    */
	   public  void read(CTPicture ctPicture, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {

		    XmlObject[] children = XMLBeansUtil.getChildElements(ctPicture);
		    for(XmlObject child: children) {
		        if(child instanceof CTShape){
		        	dispatcher.visit(((CTShape) child), params);
		        }else if(child instanceof CTGroup){
		        	dispatcher.visit(((CTGroup) child), params);
		        }
		    }
	    }
	}
