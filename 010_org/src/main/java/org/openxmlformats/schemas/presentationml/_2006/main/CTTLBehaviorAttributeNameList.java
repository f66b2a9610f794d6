/*
 * Holds a list of attribute-name strings that JAXB fills through the field; code reaches the list
 * only through getAttrName.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLBehaviorAttributeNameList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "attrName"
})
public class CTTLBehaviorAttributeNameList {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected List<String> attrName;

    // Creates the list on the first call and returns the stored list itself, so callers add or
    // remove names on the result. There is no setter.
    public List<String> getAttrName() {
        if (attrName == null) {
            attrName = new ArrayList<>();
        }
        return this.attrName;
    }
}
