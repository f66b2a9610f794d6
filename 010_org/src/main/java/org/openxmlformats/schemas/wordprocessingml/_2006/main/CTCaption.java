package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Caption complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Caption", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTCaption {

    /**
     * Required in the schema but unchecked here; every other caption attribute may stay null.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String name;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STCaptionPos pos;
    /**
     * chapNum and noLabel are kept as plain strings, so no boolean parsing happens on read.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String chapNum;
    /**
     * BigInteger with no bounds check; any integer in the XML is kept as read.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger heading;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String noLabel;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STNumberFormat numFmt;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STChapterSep sep;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the pos property.
     *
     * @return possible object is
     *         {@link STCaptionPos }
     *
     */
    public STCaptionPos getPos() {
        return pos;
    }

    /**
     * Sets the value of the pos property.
     *
     * @param value allowed object is
     *              {@link STCaptionPos }
     *
     */
    public void setPos(STCaptionPos value) {
        this.pos = value;
    }

    /**
     * Gets the value of the chapNum property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getChapNum() {
        return chapNum;
    }

    /**
     * Sets the value of the chapNum property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setChapNum(String value) {
        this.chapNum = value;
    }

    /**
     * Gets the value of the heading property.
     *
     * @return possible object is
     *         {@link BigInteger }
     *
     */
    public BigInteger getHeading() {
        return heading;
    }

    /**
     * Sets the value of the heading property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setHeading(BigInteger value) {
        this.heading = value;
    }

    /**
     * Gets the value of the noLabel property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getNoLabel() {
        return noLabel;
    }

    /**
     * Sets the value of the noLabel property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setNoLabel(String value) {
        this.noLabel = value;
    }

    /**
     * Gets the value of the numFmt property.
     *
     * @return possible object is
     *         {@link STNumberFormat }
     *
     */
    public STNumberFormat getNumFmt() {
        return numFmt;
    }

    /**
     * Sets the value of the numFmt property.
     *
     * @param value allowed object is
     *              {@link STNumberFormat }
     *
     */
    public void setNumFmt(STNumberFormat value) {
        this.numFmt = value;
    }

    /**
     * Gets the value of the sep property.
     *
     * @return possible object is
     *         {@link STChapterSep }
     *
     */
    public STChapterSep getSep() {
        return sep;
    }

    /**
     * Sets the value of the sep property.
     *
     * @param value allowed object is
     *              {@link STChapterSep }
     *
     */
    public void setSep(STChapterSep value) {
        this.sep = value;
    }

}
