/*
 * Merges the DOM of one XMLBeans object into another and turns the merged element back into an
 * XmlObject. If either input is null or any step fails, it falls back to the first object or to
 * the non-null side.
 */
package net.fenlanix.v2007.ppt.util;

import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.TypeStore;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MergeUtils {

	public static XmlObject mergeShapes(XmlObject obj1, XmlObject obj2)
	{
		// Without the override, objects whose root element names differ are left unmerged.
		return mergeShapes(obj1,obj2,false);
	}
	
	public static XmlObject mergeShapes(XmlObject obj1, XmlObject obj2, boolean overRideNSCheck)
	{
		try {
			Node mergedNode = mergeNodes(obj1, obj2,overRideNSCheck);

			if (mergedNode == null) {
				return obj1;
			} else {
				// The cast needs a node backed by an XMLBeans store. A ClassCastException here
				// lands in the catch below, which returns obj1.
				TypeStore s = (TypeStore) mergedNode;
				return s.new_cursor().getObject();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return obj1;
		}
	}
	
	private static Element mergeNodes(XmlObject obj1, XmlObject obj2, boolean overRideNSCheck)
			throws Exception {
		if (obj1 == null && obj2 == null)
			return null;

		// If only one side is null, the other side's node is returned without any merge.
		if (obj2 == null)
			return (Element) obj1.getDomNode();

		if (obj1 == null)
			return (Element) obj2.getDomNode();

		Element n1 = (Element) obj1.getDomNode();
		Element n2 = (Element) obj2.getDomNode();

		String n1type = obj1.getDomNode().getNodeName();
		String n2type = obj2.getDomNode().getNodeName();

		// getNodeName gives the prefixed name, so "p:sp" and "p:sp" merge but "p:sp" and "a:sp" do
		// not unless overRideNSCheck is true. When the names differ, n1 is returned unchanged.
		boolean areSameType = n1type.equals(n2type) || overRideNSCheck;

		if (areSameType) {
			XMLBeansUtil.mergeDom(n1, n2);
		}

		return n1;
	}

}
