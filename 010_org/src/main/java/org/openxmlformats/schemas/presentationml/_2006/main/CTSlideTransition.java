package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_SlideTransition complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SlideTransition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice minOccurs="0">
 *         &lt;element name="blinds" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OrientationTransition"/>
 *         &lt;element name="checker" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OrientationTransition"/>
 *         &lt;element name="circle" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="dissolve" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="comb" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OrientationTransition"/>
 *         &lt;element name="cover" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_EightDirectionTransition"/>
 *         &lt;element name="cut" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OptionalBlackTransition"/>
 *         &lt;element name="diamond" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="fade" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OptionalBlackTransition"/>
 *         &lt;element name="newsflash" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="plus" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="pull" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_EightDirectionTransition"/>
 *         &lt;element name="push" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_SideDirectionTransition"/>
 *         &lt;element name="random" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="randomBar" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OrientationTransition"/>
 *         &lt;element name="split" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_SplitTransition"/>
 *         &lt;element name="strips" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_CornerDirectionTransition"/>
 *         &lt;element name="wedge" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Empty"/>
 *         &lt;element name="wheel" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_WheelTransition"/>
 *         &lt;element name="wipe" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_SideDirectionTransition"/>
 *         &lt;element name="zoom" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_InOutTransition"/>
 *       &lt;/choice>
 *       &lt;element name="sndAc" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TransitionSoundAction" minOccurs="0"/>
 *       &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionListModify" minOccurs="0"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_SlideTransition",
   namespace = "http://schemas.openxmlformats.org/presentationml/2006/main",
   propOrder = {"blinds", "checker", "circle", "dissolve", "comb", "cover", "cut", "diamond", "fade", "newsflash", "plus", "pull", "push", "random", "randomBar", "split", "strips", "wedge", "wheel", "wipe", "zoom", "sndAc", "extLst"})
public class CTSlideTransition {
    // The transition elements form an optional schema choice, but nothing here enforces it: every
    // setter writes its own field and none clears the others. Callers must keep at most one of
    // blinds through zoom non-null, or the marshalled XML breaks the choice.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOrientationTransition blinds;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOrientationTransition checker;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty circle;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty dissolve;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOrientationTransition comb;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEightDirectionTransition cover;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOptionalBlackTransition cut;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty diamond;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOptionalBlackTransition fade;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty newsflash;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty plus;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEightDirectionTransition pull;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTSideDirectionTransition push;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty random;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOrientationTransition randomBar;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTSplitTransition split;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTCornerDirectionTransition strips;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty wedge;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTWheelTransition wheel;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTSideDirectionTransition wipe;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTInOutTransition zoom;
    // sndAc and extLst come after the transition choice in propOrder, so reordering fields or
    // propOrder changes the element order that JAXB writes out.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTransitionSoundAction sndAc;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionListModify extLst;
    // Null means the spd attribute is absent; getSpd still reports FAST, so a round trip keeps the
    // attribute absent rather than writing the default.
    @XmlAttribute
    protected STTransitionSpeed spd;
    // Kept as a Boolean so that an absent attribute (null) can be told apart from an explicit
    // false; isAdvClick maps null to true.
    @XmlAttribute
    protected Boolean advClick;
    // Maps to unsignedInt, so valid values run from 0 to 4294967295, which is why a Long is used
    // instead of an Integer. No getter default applies; null means the attribute is absent.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long advTm;

    /**
     * Gets the value of the blinds property.
     *
     * @return
     *     possible object is
     *     {@link CTOrientationTransition}
     */
    public CTOrientationTransition getBlinds() {
        return blinds;
    }

    /**
     * Sets the value of the blinds property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOrientationTransition}
     */
    public void setBlinds(CTOrientationTransition value) {
        this.blinds = value;
    }

    /**
     * Gets the value of the checker property.
     *
     * @return
     *     possible object is
     *     {@link CTOrientationTransition}
     */
    public CTOrientationTransition getChecker() {
        return checker;
    }

    /**
     * Sets the value of the checker property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOrientationTransition}
     */
    public void setChecker(CTOrientationTransition value) {
        this.checker = value;
    }

    /**
     * Gets the value of the circle property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getCircle() {
        return circle;
    }

    /**
     * Sets the value of the circle property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setCircle(CTEmpty value) {
        this.circle = value;
    }

    /**
     * Gets the value of the dissolve property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getDissolve() {
        return dissolve;
    }

    /**
     * Sets the value of the dissolve property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setDissolve(CTEmpty value) {
        this.dissolve = value;
    }

    /**
     * Gets the value of the comb property.
     *
     * @return
     *     possible object is
     *     {@link CTOrientationTransition}
     */
    public CTOrientationTransition getComb() {
        return comb;
    }

    /**
     * Sets the value of the comb property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOrientationTransition}
     */
    public void setComb(CTOrientationTransition value) {
        this.comb = value;
    }

    /**
     * Gets the value of the cover property.
     *
     * @return
     *     possible object is
     *     {@link CTEightDirectionTransition}
     */
    public CTEightDirectionTransition getCover() {
        return cover;
    }

    /**
     * Sets the value of the cover property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEightDirectionTransition}
     */
    public void setCover(CTEightDirectionTransition value) {
        this.cover = value;
    }

    /**
     * Gets the value of the cut property.
     *
     * @return
     *     possible object is
     *     {@link CTOptionalBlackTransition}
     */
    public CTOptionalBlackTransition getCut() {
        return cut;
    }

    /**
     * Sets the value of the cut property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOptionalBlackTransition}
     */
    public void setCut(CTOptionalBlackTransition value) {
        this.cut = value;
    }

    /**
     * Gets the value of the diamond property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getDiamond() {
        return diamond;
    }

    /**
     * Sets the value of the diamond property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setDiamond(CTEmpty value) {
        this.diamond = value;
    }

    /**
     * Gets the value of the fade property.
     *
     * @return
     *     possible object is
     *     {@link CTOptionalBlackTransition}
     */
    public CTOptionalBlackTransition getFade() {
        return fade;
    }

    /**
     * Sets the value of the fade property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOptionalBlackTransition}
     */
    public void setFade(CTOptionalBlackTransition value) {
        this.fade = value;
    }

    /**
     * Gets the value of the newsflash property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getNewsflash() {
        return newsflash;
    }

    /**
     * Sets the value of the newsflash property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setNewsflash(CTEmpty value) {
        this.newsflash = value;
    }

    /**
     * Gets the value of the plus property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getPlus() {
        return plus;
    }

    /**
     * Sets the value of the plus property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setPlus(CTEmpty value) {
        this.plus = value;
    }

    /**
     * Gets the value of the pull property.
     *
     * @return
     *     possible object is
     *     {@link CTEightDirectionTransition}
     */
    public CTEightDirectionTransition getPull() {
        return pull;
    }

    /**
     * Sets the value of the pull property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEightDirectionTransition}
     */
    public void setPull(CTEightDirectionTransition value) {
        this.pull = value;
    }

    /**
     * Gets the value of the push property.
     *
     * @return
     *     possible object is
     *     {@link CTSideDirectionTransition}
     */
    public CTSideDirectionTransition getPush() {
        return push;
    }

    /**
     * Sets the value of the push property.
     *
     * @param value
     *     allowed object is
     *     {@link CTSideDirectionTransition}
     */
    public void setPush(CTSideDirectionTransition value) {
        this.push = value;
    }

    /**
     * Gets the value of the random property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getRandom() {
        return random;
    }

    /**
     * Sets the value of the random property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setRandom(CTEmpty value) {
        this.random = value;
    }

    /**
     * Gets the value of the randomBar property.
     *
     * @return
     *     possible object is
     *     {@link CTOrientationTransition}
     */
    public CTOrientationTransition getRandomBar() {
        return randomBar;
    }

    /**
     * Sets the value of the randomBar property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOrientationTransition}
     */
    public void setRandomBar(CTOrientationTransition value) {
        this.randomBar = value;
    }

    /**
     * Gets the value of the split property.
     *
     * @return
     *     possible object is
     *     {@link CTSplitTransition}
     */
    public CTSplitTransition getSplit() {
        return split;
    }

    /**
     * Sets the value of the split property.
     *
     * @param value
     *     allowed object is
     *     {@link CTSplitTransition}
     */
    public void setSplit(CTSplitTransition value) {
        this.split = value;
    }

    /**
     * Gets the value of the strips property.
     *
     * @return
     *     possible object is
     *     {@link CTCornerDirectionTransition}
     */
    public CTCornerDirectionTransition getStrips() {
        return strips;
    }

    /**
     * Sets the value of the strips property.
     *
     * @param value
     *     allowed object is
     *     {@link CTCornerDirectionTransition}
     */
    public void setStrips(CTCornerDirectionTransition value) {
        this.strips = value;
    }

    /**
     * Gets the value of the wedge property.
     *
     * @return
     *     possible object is
     *     {@link CTEmpty}
     */
    public CTEmpty getWedge() {
        return wedge;
    }

    /**
     * Sets the value of the wedge property.
     *
     * @param value
     *     allowed object is
     *     {@link CTEmpty}
     */
    public void setWedge(CTEmpty value) {
        this.wedge = value;
    }

    /**
     * Gets the value of the wheel property.
     *
     * @return
     *     possible object is
     *     {@link CTWheelTransition}
     */
    public CTWheelTransition getWheel() {
        return wheel;
    }

    /**
     * Sets the value of the wheel property.
     *
     * @param value
     *     allowed object is
     *     {@link CTWheelTransition}
     */
    public void setWheel(CTWheelTransition value) {
        this.wheel = value;
    }

    /**
     * Gets the value of the wipe property.
     *
     * @return
     *     possible object is
     *     {@link CTSideDirectionTransition}
     */
    public CTSideDirectionTransition getWipe() {
        return wipe;
    }

    /**
     * Sets the value of the wipe property.
     *
     * @param value
     *     allowed object is
     *     {@link CTSideDirectionTransition}
     */
    public void setWipe(CTSideDirectionTransition value) {
        this.wipe = value;
    }

    /**
     * Gets the value of the zoom property.
     *
     * @return
     *     possible object is
     *     {@link CTInOutTransition}
     */
    public CTInOutTransition getZoom() {
        return zoom;
    }

    /**
     * Sets the value of the zoom property.
     *
     * @param value
     *     allowed object is
     *     {@link CTInOutTransition}
     */
    public void setZoom(CTInOutTransition value) {
        this.zoom = value;
    }

    /**
     * Gets the value of the sndAc property.
     *
     * @return
     *     possible object is
     *     {@link CTTransitionSoundAction}
     */
    public CTTransitionSoundAction getSndAc() {
        return sndAc;
    }

    /**
     * Sets the value of the sndAc property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTransitionSoundAction}
     */
    public void setSndAc(CTTransitionSoundAction value) {
        this.sndAc = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return
     *     possible object is
     *     {@link CTExtensionListModify}
     */
    public CTExtensionListModify getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value
     *     allowed object is
     *     {@link CTExtensionListModify}
     */
    public void setExtLst(CTExtensionListModify value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the spd property.
     *
     * @return
     *     possible object is
     *     {@link STTransitionSpeed }
     */
    public STTransitionSpeed getSpd() {
        // The getter falls back to FAST when the attribute is missing, but it never writes that
        // value back into the field.
        if (spd == null) {
            return STTransitionSpeed.FAST;
        } else {
            return spd;
        }
    }

    /**
     * Sets the value of the spd property.
     *
     * @param value
     *     allowed object is
     *     {@link STTransitionSpeed }
     */
    public void setSpd(STTransitionSpeed value) {
        this.spd = value;
    }

    /**
     * Gets the value of the advClick property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public boolean isAdvClick() {
        // A missing attribute reads as true. Calling setAdvClick(null) restores that default
        // without writing the attribute.
        if (advClick == null) {
            return true;
        } else {
            return advClick;
        }
    }

    /**
     * Sets the value of the advClick property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     */
    public void setAdvClick(Boolean value) {
        this.advClick = value;
    }

    /**
     * Gets the value of the advTm property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getAdvTm() {
        return advTm;
    }

    /**
     * Sets the value of the advTm property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setAdvTm(Long value) {
        this.advTm = value;
    }
}
