/*
 * Names a chart subelement as an animation target through a required type and an optional level.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLOleChartTargetElement", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLOleChartTargetElement {

    /**
     * type can still be null after reading a document that lacks it, since no check happens here.
     */
    @XmlAttribute(required = true)
    protected STTLChartSubelementType type;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long lvl;

    public STTLChartSubelementType getType() {
        return type;
    }

    public void setType(STTLChartSubelementType value) {
        this.type = value;
    }

    /**
     * Returns 0 when lvl is null, so an absent level and an explicit 0 read alike, but only the
     * explicit one is written.
     */
    public long getLvl() {
        if (lvl == null) {
            return 0L;
        } else {
            return lvl;
        }
    }

    public void setLvl(Long value) {
        this.lvl = value;
    }

}
