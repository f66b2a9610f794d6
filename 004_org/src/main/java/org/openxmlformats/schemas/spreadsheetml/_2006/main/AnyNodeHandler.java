package org.openxmlformats.schemas.spreadsheetml._2006.main;

import org.exolab.castor.types.AnyNode;

/**
 * Castor field handler for the parts kept as they were read (AnyNode): declares on the node the
 * namespace prefixes used in it, since Castor writes the node back without the declarations of the
 * elements around it (x14ac:knownFonts, for example, is declared on styleSheet).
 */
public class AnyNodeHandler extends org.exolab.castor.mapping.GeneralizedFieldHandler
{
    public Object convertUponGet(final Object value)
    {
        return value;
    }

    public Object convertUponSet(final Object value)
    {
        if (value instanceof AnyNode) {
            declarePrefixes((AnyNode) value, (AnyNode) value);
        }
        return value;
    }

    public Class getFieldType()
    {
        return Object.class;
    }

    private static void declarePrefixes(final AnyNode top, final AnyNode node)
    {
        declarePrefix(top, node);
        for (AnyNode att = node.getFirstAttribute(); att != null; att = att.getNextSibling()) {
            declarePrefix(top, att);
        }
        for (AnyNode child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == AnyNode.ELEMENT) {
                declarePrefixes(top, child);
            }
        }
    }

    private static void declarePrefix(final AnyNode top, final AnyNode node)
    {
        String prefix = node.getNamespacePrefix();
        if (prefix == null || prefix.length() == 0) {
            return;
        }
        for (AnyNode ns = top.getFirstNamespace(); ns != null; ns = ns.getNextSibling()) {
            if (prefix.equals(ns.getNamespacePrefix())) {
                return;
            }
        }
        top.addNamespace(new AnyNode(AnyNode.NAMESPACE, null, prefix, node.getNamespaceURI(), null));
    }
}
