/*
 * Wraps the common media node data for video with one optional fullScrn flag. cMediaNode is marked
 * as a required element, but nothing here checks that it has been set.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLMediaNodeVideo", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cMediaNode"
})
public class CTTLMediaNodeVideo {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonMediaNodeData cMediaNode;
    @XmlAttribute
    protected Boolean fullScrn;

    public CTTLCommonMediaNodeData getCMediaNode() {
        return cMediaNode;
    }

    public void setCMediaNode(CTTLCommonMediaNodeData value) {
        this.cMediaNode = value;
    }

    // Returns false when fullScrn is absent; the field stays null, so the attribute is not
    // emitted.
    public boolean isFullScrn() {
        if (fullScrn == null) {
            return false;
        } else {
            return fullScrn;
        }
    }

    public void setFullScrn(Boolean value) {
        this.fullScrn = value;
    }

}
