/*
 * Helpers for two XML models: XMLBeans objects are walked with an XmlCursor to list child elements
 * or to climb to an ancestor of a given class, while DOM trees are parsed with dom4j or merged by
 * filling gaps in one element from another. Each cursor opened here is disposed before its method
 * returns. Document-typed beans are first swapped for their root element, so child lookups see
 * that element's children rather than the single root.
 */
package net.fenlanix.v2007.ppt.xml.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class XMLBeansUtil
{

	private static XmlObject[] getChildElements(XmlObject xBean, QName name) {
        // Lenient retrieval of all child elements with matching QName
        List foundElems = new ArrayList();
        // A document bean's only child is its root element, so without this swap the search would
        // return just that root instead of its children.
        xBean = getRootElement(xBean);
        XmlCursor xCursor = xBean.newCursor();
        boolean hasNext = xCursor.toFirstChild();
        while (hasNext) {
            // A null name matches every child without reading its name; otherwise QName equality
            // compares both namespace URI and local part, so an element with the same local name
            // in another namespace is skipped.
            if (name == null || getName(xCursor).equals(name))
                foundElems.add(xCursor.getObject());
            hasNext = xCursor.toNextSibling();
        }
        xCursor.dispose();
        return (XmlObject[]) foundElems.toArray(new XmlObject[0]);
    }

    public static XmlObject[] getChildElements(XmlObject xBean) {
        // Retrieval of all child elements, whatever their QName
        return getChildElements(xBean, null);
    }

    private static boolean isDocument(XmlObject xBean) {
        return xBean.schemaType().isDocumentType();
    }

    private static QName getName(XmlCursor xCursor) {
        QName name;
        // At a document start the cursor has no element name of its own, so it steps into the
        // first child, reads that name and steps back, leaving the cursor where it was.
        if (xCursor.currentTokenType().equals(XmlCursor.TokenType.STARTDOC)) {
            xCursor.toFirstChild();
            name = xCursor.getName();
            xCursor.toParent();
        } else {
            name = xCursor.getName();
        }
        return name;
    }

    private static XmlObject getRootElement(XmlObject docXBean) {
        XmlObject rootElemXBean;
        if (isDocument(docXBean)) {
            XmlCursor xCursor = docXBean.newCursor();
            // A document with no child element yields null here.
            if (xCursor.toFirstChild()) {
                rootElemXBean = xCursor.getObject();
            } else {
                rootElemXBean = null;
            }
            xCursor.dispose();
        } else {
            rootElemXBean = docXBean;
        }
        return rootElemXBean;
    }
    
    public static Document loadDocument( InputStream is )
    {
    	Document doc = null;
    	try
    	{
	    	SAXReader reader = new SAXReader();
	    	reader.setValidation(false);
	    	// keep external entities and DTDs out of the parse
	    	try
	    	{
	    		// If the parser rejects one of these features, the SAXException leaves the block
	    		// early, so the later features stay unset, but parsing still goes ahead.
	    		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    	}
	    	catch (SAXException e)
	    	{
	    		e.printStackTrace();
	    	}
			// A parse failure is printed and null is returned, so callers must check the result
			// for null.
			doc = reader.read(is);
    	}
    	catch (DocumentException e)
    	{
			e.printStackTrace();
		}
    	
    	return doc;
    }
    
    private static XmlObject getParent(XmlObject xbean)
    {
    	XmlCursor cursor = xbean.newCursor();
      
    	cursor.toParent();
    	XmlObject parentXbean = cursor.getObject();
    	cursor.dispose();
      
    	return parentXbean;
    }
    
    /**
     * Checks at most checkDepth + 2 ancestors for one whose runtime class name equals clazz's name
     * exactly. Example: with checkDepth 0 it tests the parent, then the grandparent, and returns
     * null if neither matches.
     */
    public static XmlObject getParentOfType(XmlObject xbean, Class clazz, int checkDepth)
    {
    	int count = 0;
    	XmlObject parent = getParent(xbean);
    	String parentName = clazz.getName();
    	
    	while (!parent.getClass().getName().equals(parentName))
    	{
    		if (count > checkDepth)
    		{
    			return null;
    		}
    		parent = getParent(parent);
    		count++;
    	}
    	return parent;
    }
    
    /**
     * Fills gaps in dominant from recessive: attributes that dominant lacks or holds only as
     * whitespace are copied, while non-blank ones keep dominant's value. Example: dominant a=""
     * b="1" and recessive a="x" b="2" give dominant a="x" b="1".
     */
    public static void mergeDom(Element dominant, Element recessive) {
        if (recessive == null) {
            return;
        }
        if (isEmpty(dominant.getNodeValue())) {
            dominant.setNodeValue(recessive.getNodeValue());
        }
        // Set before the attribute loop, so this marker is itself copied onto dominant whenever
        // dominant has no non-blank merged attribute yet.
        recessive.setAttribute("merged", "true"); // mark as processed
        // add missing attributes
        NamedNodeMap recessiveAttrs = recessive.getAttributes();
        for (int i = 0; i < recessiveAttrs.getLength(); i++) {
            String attr = recessiveAttrs.item(i).getNodeName();
            if (isEmpty(dominant.getAttribute(attr))) {
                dominant.setAttribute(attr, recessive.getAttribute(attr));
            }
        }
        // add or merge child nodes
        NodeList children = recessive.getChildNodes();
        int count = children.getLength();
        for (int i = 0; i < count; i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                // getElementsByTagNameNS searches all descendants of dominant, not only its direct
                // children, so a nested element with the same namespace and local name also counts
                // toward the match.
                NodeList childDomList = dominant.getElementsByTagNameNS(
                        child.getNamespaceURI(), child.getLocalName());
                if ((childDomList == null) || (childDomList.getLength() != 1)) { // cannot merge if no element or more than one element is found with the same qualified name
                    dominant
                            .appendChild(dominant.getOwnerDocument().importNode(
                                    child, true));
                } else {
                    Node childDom = childDomList.item(0);
                    if (childDom != null) {
                        // With exactly one match the two elements merge recursively, so that
                        // element keeps its own values and only gains what it lacks.
                        mergeDom((Element) childDom, (Element) child);
                    }
                }
            }
        }
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so missing, null and
     * whitespace-only values are all treated as empty.
     */
    private static boolean isEmpty(String value) {
        if (value == null || "".equals(value.trim())) {
            return true;
        }
        return false;
    }
}
