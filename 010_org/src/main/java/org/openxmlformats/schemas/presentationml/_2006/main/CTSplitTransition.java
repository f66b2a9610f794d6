package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_SplitTransition complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SplitTransition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="orient" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_Direction" default="horz" />
 *       &lt;attribute name="dir" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TransitionInOutDirectionType" default="out" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SplitTransition", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTSplitTransition {
    /**
     * Both attributes are optional. Null means absent, and the getters substitute the schema
     * defaults without storing them.
     */
    @XmlAttribute
    protected STDirection orient;
    @XmlAttribute
    protected STTransitionInOutDirectionType dir;

    /**
     * Gets the value of the orient property.
     *
     * @return
     *     possible object is
     *     {@link STDirection }
     */
    public STDirection getOrient() {
        // With no orient attribute this reads as HORZ, so a caller cannot tell an explicit horz
        // from an absent one through the getter.
        if (orient == null) {
            return STDirection.HORZ;
        } else {
            return orient;
        }
    }

    /**
     * Sets the value of the orient property.
     *
     * @param value
     *     allowed object is
     *     {@link STDirection }
     */
    public void setOrient(STDirection value) {
        this.orient = value;
    }

    /**
     * Gets the value of the dir property.
     *
     * @return
     *     possible object is
     *     {@link STTransitionInOutDirectionType }
     */
    public STTransitionInOutDirectionType getDir() {
        // With no dir attribute this reads as OUT. Setting null brings back the absent state.
        if (dir == null) {
            return STTransitionInOutDirectionType.OUT;
        } else {
            return dir;
        }
    }

    /**
     * Sets the value of the dir property.
     *
     * @param value
     *     allowed object is
     *     {@link STTransitionInOutDirectionType }
     */
    public void setDir(STTransitionInOutDirectionType value) {
        this.dir = value;
    }
}
