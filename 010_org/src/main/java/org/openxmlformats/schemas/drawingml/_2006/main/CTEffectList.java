package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_EffectList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_EffectList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="blur" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_BlurEffect" minOccurs="0"/>
 *         &lt;element name="fillOverlay" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_FillOverlayEffect" minOccurs="0"/>
 *         &lt;element name="glow" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_GlowEffect" minOccurs="0"/>
 *         &lt;element name="innerShdw" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_InnerShadowEffect" minOccurs="0"/>
 *         &lt;element name="outerShdw" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_OuterShadowEffect" minOccurs="0"/>
 *         &lt;element name="prstShdw" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_PresetShadowEffect" minOccurs="0"/>
 *         &lt;element name="reflection" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ReflectionEffect" minOccurs="0"/>
 *         &lt;element name="softEdge" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_SoftEdgesEffect" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_EffectList", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "blur",
    "fillOverlay",
    "glow",
    "innerShdw",
    "outerShdw",
    "prstShdw",
    "reflection",
    "softEdge"
})
public class CTEffectList {

    // propOrder writes these elements in a fixed order: blur, fillOverlay, glow, innerShdw,
    // outerShdw, prstShdw, reflection, softEdge. The order in which the setters were called does
    // not matter. Each kind can appear at most once, unlike the repeatable items in
    // CTEffectContainer.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTBlurEffect blur;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTFillOverlayEffect fillOverlay;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTGlowEffect glow;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTInnerShadowEffect innerShdw;
    // outerShdw and prstShdw are separate fields, so both can be set at once and both will be
    // written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOuterShadowEffect outerShdw;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTPresetShadowEffect prstShdw;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTReflectionEffect reflection;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTSoftEdgesEffect softEdge;

    /**
     * Gets the value of the blur property.
     * 
     * @return
     *     possible object is
     *     {@link CTBlurEffect }
     *     
     */
    public CTBlurEffect getBlur() {
        // Every getter in this class returns null when that element was absent. Callers check each
        // one separately, since an empty CTEffectList has all eight set to null.
        return blur;
    }

    /**
     * Sets the value of the blur property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBlurEffect }
     *     
     */
    public void setBlur(CTBlurEffect value) {
        // Setting null drops the element from the output. Every setter in this class works the
        // same way.
        this.blur = value;
    }

    /**
     * Gets the value of the fillOverlay property.
     * 
     * @return
     *     possible object is
     *     {@link CTFillOverlayEffect }
     *     
     */
    public CTFillOverlayEffect getFillOverlay() {
        return fillOverlay;
    }

    /**
     * Sets the value of the fillOverlay property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFillOverlayEffect }
     *     
     */
    public void setFillOverlay(CTFillOverlayEffect value) {
        this.fillOverlay = value;
    }

    /**
     * Gets the value of the glow property.
     * 
     * @return
     *     possible object is
     *     {@link CTGlowEffect }
     *     
     */
    public CTGlowEffect getGlow() {
        return glow;
    }

    /**
     * Sets the value of the glow property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTGlowEffect }
     *     
     */
    public void setGlow(CTGlowEffect value) {
        this.glow = value;
    }

    /**
     * Gets the value of the innerShdw property.
     * 
     * @return
     *     possible object is
     *     {@link CTInnerShadowEffect }
     *     
     */
    public CTInnerShadowEffect getInnerShdw() {
        return innerShdw;
    }

    /**
     * Sets the value of the innerShdw property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTInnerShadowEffect }
     *     
     */
    public void setInnerShdw(CTInnerShadowEffect value) {
        this.innerShdw = value;
    }

    /**
     * Gets the value of the outerShdw property.
     * 
     * @return
     *     possible object is
     *     {@link CTOuterShadowEffect }
     *     
     */
    public CTOuterShadowEffect getOuterShdw() {
        return outerShdw;
    }

    /**
     * Sets the value of the outerShdw property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOuterShadowEffect }
     *     
     */
    public void setOuterShdw(CTOuterShadowEffect value) {
        this.outerShdw = value;
    }

    /**
     * Gets the value of the prstShdw property.
     * 
     * @return
     *     possible object is
     *     {@link CTPresetShadowEffect }
     *     
     */
    public CTPresetShadowEffect getPrstShdw() {
        return prstShdw;
    }

    /**
     * Sets the value of the prstShdw property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPresetShadowEffect }
     *     
     */
    public void setPrstShdw(CTPresetShadowEffect value) {
        this.prstShdw = value;
    }

    /**
     * Gets the value of the reflection property.
     * 
     * @return
     *     possible object is
     *     {@link CTReflectionEffect }
     *     
     */
    public CTReflectionEffect getReflection() {
        return reflection;
    }

    /**
     * Sets the value of the reflection property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTReflectionEffect }
     *     
     */
    public void setReflection(CTReflectionEffect value) {
        this.reflection = value;
    }

    /**
     * Gets the value of the softEdge property.
     * 
     * @return
     *     possible object is
     *     {@link CTSoftEdgesEffect }
     *     
     */
    public CTSoftEdgesEffect getSoftEdge() {
        return softEdge;
    }

    /**
     * Sets the value of the softEdge property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSoftEdgesEffect }
     *     
     */
    public void setSoftEdge(CTSoftEdgesEffect value) {
        this.softEdge = value;
    }

}
