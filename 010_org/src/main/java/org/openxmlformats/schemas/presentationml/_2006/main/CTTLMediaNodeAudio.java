/*
 * Wraps the common media node data for audio with one optional isNarration flag. cMediaNode is
 * marked as a required element, but this class does not check that it has been set.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLMediaNodeAudio", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cMediaNode"
})
public class CTTLMediaNodeAudio {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonMediaNodeData cMediaNode;
    @XmlAttribute
    protected Boolean isNarration;

    public CTTLCommonMediaNodeData getCMediaNode() {
        return cMediaNode;
    }

    public void setCMediaNode(CTTLCommonMediaNodeData value) {
        this.cMediaNode = value;
    }

    // Returns false when isNarration is absent, without writing that default back into the field,
    // so the attribute stays omitted on output.
    public boolean isIsNarration() {
        if (isNarration == null) {
            return false;
        } else {
            return isNarration;
        }
    }

    public void setIsNarration(Boolean value) {
        this.isNarration = value;
    }

}
