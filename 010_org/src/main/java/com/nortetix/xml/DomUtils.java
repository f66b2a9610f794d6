package com.nortetix.xml;

import com.nortetix.shared.Bool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Holds some material DOM utils.
 *
 * @dependencies {@link com.nortetix.shared.Bool}, {@link java.util.Collections}, {@link java.util.List}, {@link java.util.logging.Level}, {@link java.util.logging.Logger}
 */
public class DomUtils {
    private static final Logger log = Logger.getLogger(DomUtils.class.getName());

    /**
     * Gets the text from a child XML {@link org.w3c.dom.Element DOM node}
     *
     * @param xml  The parent XML
     * @param childTag The tag that we're searching for. The search is recursive, so it'll be found even if it's not an immediate child.
     *
     * @return  The text of the child, see {@link org.w3c.dom.Node#getTextContent()}, or <code>null</code> if no child with the corresponding name was found.
     */
    public static String getRecursiveChildText(Element xml, String childTag) {
        // getElementsByTagName searches all descendants in document order. For
        // <a><b><c>x</c></b><c>y</c></a> and tag "c" it returns "x", while the shallow lookup
        // returns "y".
        NodeList nodeList = xml.getElementsByTagName(childTag);
        if (nodeList.getLength() == 0) {
            return null;
        }
        // getTextContent joins the text of every descendant, not only the direct text node.
        return nodeList.item(0).getTextContent();
    }

    /**
     * Gets the text from a child XML {@link org.w3c.dom.Element DOM node}. This is typically what you'll want to do. Note that
     * {@link #getRecursiveChildText(org.w3c.dom.Element, java.lang.String)} finds SUB sub sub children, which might be an unexpected result in certain cases.
     *
     * @param xml  The parent XML
     * @param childTag The tag that we're searching for.
     *
     * @return  The text of the child, see {@link org.w3c.dom.Node#getTextContent()}, or <code>null</code> if no child with the corresponding name was found.
     */
    public static String getChildText(Element xml, String childTag) {
        // Validation is on by default, so each call also runs the recursive search and may log.
        return getChildText(xml, childTag, true);
    }

    /**
     * Gets the text from a child XML {@link org.w3c.dom.Element DOM node}. This is typically what you'll want to do. Note that
     * {@link #getRecursiveChildText(org.w3c.dom.Element, java.lang.String)} finds SUB sub sub children, which might be an unexpected result in certain cases.
     *
     * @param xml  The parent XML
     * @param childTag The tag that we're searching for.
     * @param validateThatRecursiveCallMatches Should we validate that the result from the recursive call is the same?
     *
     * @return  The text of the child, see {@link org.w3c.dom.Node#getTextContent()}, or <code>null</code> if no child with the corresponding name was found.
     */
    public static String getChildText(Element xml, String childTag, boolean validateThatRecursiveCallMatches) {
        List<Element> elementsByTagName = getChildElements(xml, childTag);
        final String result;
        if (elementsByTagName.size() == 0) {
            result = null;
        } else {
            result = elementsByTagName.get(0).getTextContent();
        }
        if (validateThatRecursiveCallMatches) {
            String recursiveResult = getRecursiveChildText(xml, childTag);
            // The synthetic exception exists only to capture the caller's stack trace. The shallow
            // result is returned either way.
            if (!Bool.equals(result, recursiveResult)) {
                log.log(Level.INFO, "Recursive result for child tag '" + childTag + "' is not the same as shallow result. This is not generally a problem, but it could be for legacy classes that assumed that all calls are recursive." +
                        "\nShallow result: " + result + "\nRecursive result: " + recursiveResult + "\nXML input: " + dumpXml(xml.getOwnerDocument(), xml), new RuntimeException("Stack trace"));
            }
        }
        return result;
    }

    /**
     * Returns a {@link java.util.List list} with the direct child elements of <code>parent</code> named <code>name</code>.
     * @param parent The parent node, may be <code>null</code> which gives an empty list
     * @param name The node name of the children we're looking for
     * @return List with the children
     */
    public static List<Element> getChildElements(Element parent, String name) {
        // A null parent gives an immutable empty list; adding to it throws.
        if (parent == null) {
            return Collections.emptyList();
        }
        NodeList nodeList = parent.getChildNodes();
        // Sized to the number of child nodes, which is an upper bound on the number of matches.
        List<Element> result = new ArrayList<Element>(nodeList.getLength());
        for (int n = 0; n < nodeList.getLength(); n++) {
            Node item = nodeList.item(n);
            // getNodeName includes any prefix, so "ns:item" does not match "item".
            if (item instanceof Element && name.equals(item.getNodeName())) {
                result.add((Element) item);
            }
        }
        return result;
    }

    /**
     * Dumps a DOM into its String representation.
     * @param document The document that the element belongs to
     * @param element The element, or <code>null</code> to dump the whole document
     * @return The string dump.
     */
    public static String dumpXml(Document document, @Nullable Element element) {
        // The cast requires a DOM implementation with Load and Save support; otherwise
        // ClassCastException is thrown.
        DOMImplementationLS domImplementation = (DOMImplementationLS) document.getImplementation();
        LSSerializer lsSerializer = domImplementation.createLSSerializer();
        return lsSerializer.writeToString(element == null? document : element);
    }

}
