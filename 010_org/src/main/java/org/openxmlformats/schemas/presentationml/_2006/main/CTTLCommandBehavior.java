/*
 * Holds a command behavior bound by JAXB field access: the required cBhvr child element plus
 * optional type and cmd attributes, exposed through plain accessors.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLCommandBehavior", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cBhvr"
})
public class CTTLCommandBehavior {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    // No default is applied here: getType returns null when the attribute is absent, and
    // setType(null) removes the attribute on marshal.
    @XmlAttribute
    protected STTLCommandType type;
    @XmlAttribute
    protected String cmd;

    public CTTLCommonBehaviorData getCBhvr() {
        return cBhvr;
    }

    public void setCBhvr(CTTLCommonBehaviorData value) {
        this.cBhvr = value;
    }

    public STTLCommandType getType() {
        return type;
    }

    public void setType(STTLCommandType value) {
        this.type = value;
    }

    // Returns the command text exactly as stored; nothing here parses it or checks it against
    // type.
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String value) {
        this.cmd = value;
    }
}
