/*
 * Extends CTMarkup with an optional displacedByCustomXml attribute, so an instance carries the
 * inherited id plus this value when binding CT_MarkupRange elements; CTBookmarkRange is registered
 * as a further subclass.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MarkupRange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlSeeAlso({ CTBookmarkRange.class })
public class CTMarkupRange
    extends CTMarkup
{

    // Optional attribute: when it is absent from the XML the field stays null, and setting it to
    // null leaves the attribute out when marshalling.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STDisplacedByCustomXml displacedByCustomXml;

    /**
     * 获取displacedByCustomXml属性的值。
     * 
     * @return
     *     possible object is
     *     {@link STDisplacedByCustomXml }
     *     
     */
    public STDisplacedByCustomXml getDisplacedByCustomXml() {
        return displacedByCustomXml;
    }

    /**
     * 设置displacedByCustomXml属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link STDisplacedByCustomXml }
     *     
     */
    public void setDisplacedByCustomXml(STDisplacedByCustomXml value) {
        this.displacedByCustomXml = value;
    }

}
