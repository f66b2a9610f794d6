/*
 * Wraps one parsed XML DOM so callers can read and write values by XPath, serialize it back out,
 * and pull out its text for indexing. setInput must run first: it parses the stream into the
 * shared document field and records a file name. The XPath, output and text methods then work on
 * that document until close drops it. readValue returns one string for a lone leaf match, and
 * otherwise a list of strings built from node values or from joined descendant text. writeValue
 * changes the first match in place, so later calls to writeToOutput and getText include the
 * change.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class XmlModel implements ScribeModel {

    private final Properties properties;
    /**
     * Set only by setInput and cleared by close; the read, write and serialize methods dereference
     * it.
     */
    protected Document document;
    /**
     * Created once in the constructor and reused for every evaluate call on this instance.
     */
    protected XPath xpath;
    private String name;

    public XmlModel(Properties properties) {
        this.properties = properties;
        xpath = XPathFactory.newInstance().newXPath();
    }

    public List<String> getFieldList() throws FeedbackException {
        return null;
    }


    public void setInput(InputStreamInfo stream) throws IOException, FeedbackException {
        BufferedInputStream inputStream = new BufferedInputStream(stream.getStream());
        try {
            name = stream.getName();
            // A stream without a name falls back to document.xml, which getFilename and the write
            // error message then report.
            if (name == null) { name = "document.xml"; }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Parses the whole stream into memory; a parse failure is rethrown unchecked below,
            // while the finally block still closes the stream.
            document = builder.parse(inputStream);

        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing the buffered wrapper also closes the caller's underlying stream.
            inputStream.close();
        }


    }

    /**
     * Evaluates the XPath expression and returns either the value of a single leaf node,
     * or a list with the contents of every matching node.
     */
    public Object readValue(String expression, CaseInsensitiveMap<String> map, PluginContext pluginContext) throws FeedbackException {
        try {
            // NODESET returns every match in document order; zero matches fall through to the loop
            // below, which returns an empty list.
            NodeList nodeList = (NodeList) xpath.evaluate(expression, document, XPathConstants.NODESET);
            if (nodeList == null) {
                return null;
            } else if (nodeList.getLength() == 1 && nodeIsLeaf(nodeList)) {
                Node leaf = nodeList.item(0);
                // When a lone element counts as a leaf, its last child's value is returned, so
                // <price>12</price> gives "12". A childless match, such as a text() node, falls
                // back to getTextContent, which is the node's own data, or an empty string for an
                // empty element.
                return leaf.getLastChild() != null ? leaf.getLastChild().getNodeValue() : leaf.getTextContent();
            } else if (nodeList instanceof Node) {
                // Serializes the match to markup with the XML declaration removed, and returns a
                // String rather than a list.
                return nodeAsXmlString((Node) nodeList);
            } else {
                //loop and join all the nodes
                List<String> result = new LinkedList<String>();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node eachNode = nodeList.item(i);
                    // Whitespace-only text that the parser marked as ignorable element content is
                    // skipped and adds no entry.
                    if (!(eachNode instanceof Text) || !((Text) eachNode).isElementContentWhitespace()) {
                        // Text and attribute matches have a node value and are added as they are.
                        // Elements have a null value, so appendNodeContents joins their descendant
                        // text into one entry, and sb is emptied afterwards so entries do not run
                        // together.
                        if (eachNode.getNodeValue() != null) {
                            result.add(eachNode.getNodeValue());
                        } else {
                            appendNodeContents(sb, eachNode.getChildNodes());
                            result.add(sb.toString());
                            sb.setLength(0);
                        }
                    }
                }
                return result;
            }
        } catch (XPathExpressionException e) {
            throw new FeedbackException("Error evaluating XPath Expression: " + expression, e);
        } catch (TransformerException e) {
            throw new FeedbackException("Could not convert node to XML", e);
        }
    }

    /**
     * Looks only at the first item; readValue calls it only when the list holds exactly one. It is
     * also true when getChildNodes returns the node object itself.
     */
    private boolean nodeIsLeaf(NodeList nodeList) {
        return nodeList.item(0).getChildNodes().getLength() == 0 
                || nodeList.item(0).getChildNodes() == nodeList.item(0);
    }

    public void writeValue(String expression, Object value, CaseInsensitiveMap<String> parameters) throws FeedbackException {
        try {
            // NODE yields only the first match in document order, so any later matches stay
            // unchanged.
            Node node = (Node) xpath.evaluate(expression, document, XPathConstants.NODE);
            if (node == null) {
                throw new FeedbackException("Could not write to non-existent XML node: " + expression);
            } else {
                // The value goes into the node's last child through setNodeValue: writing 5 to
                // <qty>1</qty> makes the text "5", and a null value becomes the string "null".
                node.getLastChild().setNodeValue(String.valueOf(value));
            }
        } catch (XPathExpressionException e) {
            throw new FeedbackException("Error evaluating XPath Expression: " + expression);
        }
    }

    public void writeToOutput(OutputStream out, CaseInsensitiveMap<String> map) throws IOException, FeedbackException {
        try {
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            // An identity transform of the whole document straight to out, which keeps the XML
            // declaration that getText strips.
            xformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new FeedbackException("Unable to write " + getFilename());
        }
    }

    public String getFilename() {
        // Null until setInput has run.
        return name
                ;
    }

    public Reader getText() throws IOException, FeedbackException {
        try {
            // Serializes the document afresh on each call and returns its markup, without the
            // declaration, as an in-memory reader.
            return new StringReader(nodeAsXmlString(document));
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks the children depth first, appending each node's text content with a newline before
     * every piece except the first in the builder. An element's text content already covers its
     * descendants, and the recursion visits those descendants again: for the child list of
     * <a><b>x</b></a> the result is "x\nx".
     */
    private void appendNodeContents(StringBuilder result, NodeList childNodes) {
        int length = childNodes.getLength();
        for (int i = 0; i < length; i++) {
            Node eachNode = childNodes.item(i);
            if (eachNode.getTextContent() != null) {
                if (result.length() != 0) {
                    result.append("\n");
                }
                result.append(eachNode.getTextContent());
            }
            NodeList recurseNodes = eachNode.getChildNodes();
            // Recursion stops at a node with no children, or whose child list is the node object
            // itself.
            if (recurseNodes != null && recurseNodes != eachNode && recurseNodes.getLength() != 0) {
                appendNodeContents(result, recurseNodes);
            }
        }
    }

    private String nodeAsXmlString(Node node) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        StringWriter stringWriter = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(stringWriter));
        // For the output <?xml version="1.0" ...?><a>x</a>, the search from index 2 finds the
        // root's "<", which leaves "<a>x</a>".
        String s = stringWriter.toString();
        // skip the leading XML declaration
        return s.substring(s.indexOf('<', 2));
    }

    public Reader getIndex() throws IOException, FeedbackException {
        // The whole plain text is built in memory before IndexReader wraps it.
        String s = getPlainTextContent();
        StringReader reader = new StringReader(s);
        return new IndexReader(reader);
    }

    public String getPlainTextContent() {
        StringBuilder result = new StringBuilder(8192);
        // Starting from the document's own children lets the root element and any other top-level
        // nodes, such as comments, each add their text.
        appendNodeContents(result, document.getChildNodes());
        return result.toString();
    }

    public void close() throws IOException {
        // Drops the DOM; setInput must run again before any method that reads the document.
        document = null;
    }

    public void replaceText(String textToFind, Object replacementText) {
        throw new AbstractMethodError("Not Implemented");
    }
}
