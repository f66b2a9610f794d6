/*
 * Converts a hyperlink. When it has a relationship id, the target is looked up through the
 * PackageReader stored in params and set, cleaned, as the href of elem, which must be an a
 * element. Each run inside the hyperlink is then dispatched, with elem made current again first.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.a;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

public class HyperlinkVisitor extends AbstractVisitor
{
	  public HyperlinkVisitor()
	  {
	  }

	  public void read(CTHyperlink cTHL, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
	  {
		  // The reader is found in params under its class name as the key, so the caller must have
		  // stored it there.
		  PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
	      String hyperLink="";
	      // Without an id, no href is set and only the runs are converted.
	      if(cTHL.getId() != null)
	      {
	            hyperLink = reader.getHyperlinkForId(cTHL.getId());
	            hyperLink = cleanText(hyperLink);	            
	      	    ((a)elem).setHref(cleanText(hyperLink));
	      }	      
	      StringBuffer sb = new StringBuffer();
	      String anchor = cTHL.getAnchor();
	      for(int i = 0; i < cTHL.getRArray().length; i++)
	      {
                CTR ctr = cTHL.getRArray(i);
                // Run text is gathered into sb only when the hyperlink has an anchor.
                if(anchor != null)
                {
                CTText textArray[] = ctr.getTArray();
                
                for(CTText txt:textArray)
                {
                	if(txt.getStringValue() != null)
                	sb.append(txt.getStringValue());
                }	                
                }	            
	          // This is reset before each run because a run visit may change the dispatcher's
	          // current element; the reset keeps every run targeting the link.
	          dispatcher.setCurrentElement(elem);
	          dispatcher.visit(ctr, params);	            
	      }	      
	     
	  }

}
