package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AbstractNum complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AbstractNum", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "nsid",
    "multiLevelType",
    "tmpl",
    "name",
    "styleLink",
    "numStyleLink",
    "lvl"
})
public class CTAbstractNum {

    // The propOrder on the class fixes element order on output: nsid, multiLevelType, tmpl, name,
    // styleLink, numStyleLink, then every lvl entry, whatever order the setters were called in.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLongHexNumber nsid;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTMultiLevelType multiLevelType;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLongHexNumber tmpl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString name;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString styleLink;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString numStyleLink;
    // A repeated element maps to one list; each CTLvl in it is written as a separate lvl element,
    // in list order, after the single-valued children.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTLvl> lvl;
    // Required only in the schema sense: JAXB does not reject a null here, so marshalling with no
    // id simply omits the attribute.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger abstractNumId;

    /**
     * Gets the value of the nsid property.
     *
     * @return possible object is
     *         {@link CTLongHexNumber }
     *
     */
    public CTLongHexNumber getNsid() {
        return nsid;
    }

    /**
     * Sets the value of the nsid property.
     *
     * @param value allowed object is
     *              {@link CTLongHexNumber }
     *
     */
    public void setNsid(CTLongHexNumber value) {
        this.nsid = value;
    }

    /**
     * Gets the value of the multiLevelType property.
     *
     * @return possible object is
     *         {@link CTMultiLevelType }
     *
     */
    public CTMultiLevelType getMultiLevelType() {
        return multiLevelType;
    }

    /**
     * Sets the value of the multiLevelType property.
     *
     * @param value allowed object is
     *              {@link CTMultiLevelType }
     *
     */
    public void setMultiLevelType(CTMultiLevelType value) {
        this.multiLevelType = value;
    }

    /**
     * Gets the value of the tmpl property.
     *
     * @return possible object is
     *         {@link CTLongHexNumber }
     *
     */
    public CTLongHexNumber getTmpl() {
        return tmpl;
    }

    /**
     * Sets the value of the tmpl property.
     *
     * @param value allowed object is
     *              {@link CTLongHexNumber }
     *
     */
    public void setTmpl(CTLongHexNumber value) {
        this.tmpl = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     *         {@link CTString }
     *
     */
    public CTString getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link CTString }
     *
     */
    public void setName(CTString value) {
        this.name = value;
    }

    /**
     * Gets the value of the styleLink property.
     *
     * @return possible object is
     *         {@link CTString }
     *
     */
    public CTString getStyleLink() {
        return styleLink;
    }

    /**
     * Sets the value of the styleLink property.
     *
     * @param value allowed object is
     *              {@link CTString }
     *
     */
    public void setStyleLink(CTString value) {
        this.styleLink = value;
    }

    /**
     * Gets the value of the numStyleLink property.
     *
     * @return possible object is
     *         {@link CTString }
     *
     */
    public CTString getNumStyleLink() {
        return numStyleLink;
    }

    /**
     * Sets the value of the numStyleLink property.
     *
     * @param value allowed object is
     *              {@link CTString }
     *
     */
    public void setNumStyleLink(CTString value) {
        this.numStyleLink = value;
    }

    /**
     * Gets the value of the lvl property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lvl property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getLvl().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTLvl }
     *
     *
     */
    public List<CTLvl> getLvl() {
        // Created lazily, so an abstract number read with no lvl elements still returns an empty
        // list rather than null.
        if (lvl == null) {
            // Once created, the same list instance is returned by every later call; callers edit
            // levels through it, since there is no setter.
            lvl = new ArrayList<CTLvl>();
        }
        return this.lvl;
    }

    /**
     * Gets the value of the abstractNumId property.
     *
     * @return possible object is
     *         {@link BigInteger }
     *
     */
    public BigInteger getAbstractNumId() {
        // Held as BigInteger so any schema integer value round-trips without overflow; callers
        // comparing ids should use equals, not ==.
        return abstractNumId;
    }

    /**
     * Sets the value of the abstractNumId property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setAbstractNumId(BigInteger value) {
        this.abstractNumId = value;
    }

}
