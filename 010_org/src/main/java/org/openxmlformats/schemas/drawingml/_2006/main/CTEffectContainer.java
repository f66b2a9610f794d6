package org.openxmlformats.schemas.drawingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CT_EffectContainer complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_EffectContainer">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="alphaBiLevel" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaBiLevelEffect"/>
 *         &lt;element name="alphaCeiling" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaCeilingEffect"/>
 *         &lt;element name="alphaFloor" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaFloorEffect"/>
 *         &lt;element name="alphaInv" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaInverseEffect"/>
 *         &lt;element name="alphaMod" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaModulateEffect"/>
 *         &lt;element name="alphaModFix" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaModulateFixedEffect"/>
 *         &lt;element name="alphaOutset" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaOutsetEffect"/>
 *         &lt;element name="alphaRepl" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AlphaReplaceEffect"/>
 *         &lt;element name="biLevel" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_BiLevelEffect"/>
 *         &lt;element name="blend" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_BlendEffect"/>
 *         &lt;element name="blur" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_BlurEffect"/>
 *         &lt;element name="clrChange" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ColorChangeEffect"/>
 *         &lt;element name="clrRepl" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ColorReplaceEffect"/>
 *         &lt;element name="cont" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_EffectContainer"/>
 *         &lt;element name="duotone" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_DuotoneEffect"/>
 *         &lt;element name="effect" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_EffectReference"/>
 *         &lt;element name="fill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_FillEffect"/>
 *         &lt;element name="fillOverlay" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_FillOverlayEffect"/>
 *         &lt;element name="glow" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_GlowEffect"/>
 *         &lt;element name="grayscl" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_GrayscaleEffect"/>
 *         &lt;element name="hsl" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_HSLEffect"/>
 *         &lt;element name="innerShdw" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_InnerShadowEffect"/>
 *         &lt;element name="lum" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_LuminanceEffect"/>
 *         &lt;element name="outerShdw" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_OuterShadowEffect"/>
 *         &lt;element name="prstShdw" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_PresetShadowEffect"/>
 *         &lt;element name="reflection" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ReflectionEffect"/>
 *         &lt;element name="relOff" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_RelativeOffsetEffect"/>
 *         &lt;element name="softEdge" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_SoftEdgesEffect"/>
 *         &lt;element name="tint" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TintEffect"/>
 *         &lt;element name="xfrm" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TransformEffect"/>
 *       &lt;/choice>
 *       &lt;attribute name="type" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_EffectContainerType" default="sib" />
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_EffectContainer", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "egEffect"
})
public class CTEffectContainer {

    // Each entry ties one element name to one class. Reading picks the Java type from the element
    // name. Writing picks the element name from the item's runtime class, so each class appears
    // here only once. The schema choice is unbounded, so effects may repeat and come in any order.
    // List order is document order, and the order of entries in this annotation plays no part in
    // it.
    @XmlElements({
        @XmlElement(name = "clrChange", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTColorChangeEffect.class),
        @XmlElement(name = "alphaBiLevel", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaBiLevelEffect.class),
        @XmlElement(name = "lum", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTLuminanceEffect.class),
        @XmlElement(name = "duotone", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTDuotoneEffect.class),
        @XmlElement(name = "alphaRepl", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaReplaceEffect.class),
        @XmlElement(name = "clrRepl", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTColorReplaceEffect.class),
        @XmlElement(name = "alphaFloor", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaFloorEffect.class),
        @XmlElement(name = "outerShdw", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTOuterShadowEffect.class),
        @XmlElement(name = "fill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTFillEffect.class),
        @XmlElement(name = "softEdge", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTSoftEdgesEffect.class),
        @XmlElement(name = "tint", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTTintEffect.class),
        @XmlElement(name = "fillOverlay", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTFillOverlayEffect.class),
        @XmlElement(name = "alphaInv", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaInverseEffect.class),
        @XmlElement(name = "xfrm", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTTransformEffect.class),
        @XmlElement(name = "glow", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTGlowEffect.class),
        @XmlElement(name = "hsl", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTHSLEffect.class),
        @XmlElement(name = "cont", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTEffectContainer.class),
        @XmlElement(name = "prstShdw", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTPresetShadowEffect.class),
        @XmlElement(name = "alphaOutset", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaOutsetEffect.class),
        @XmlElement(name = "alphaMod", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaModulateEffect.class),
        @XmlElement(name = "reflection", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTReflectionEffect.class),
        @XmlElement(name = "innerShdw", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTInnerShadowEffect.class),
        @XmlElement(name = "blend", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTBlendEffect.class),
        @XmlElement(name = "relOff", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTRelativeOffsetEffect.class),
        @XmlElement(name = "biLevel", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTBiLevelEffect.class),
        @XmlElement(name = "alphaCeiling", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaCeilingEffect.class),
        @XmlElement(name = "alphaModFix", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTAlphaModulateFixedEffect.class),
        @XmlElement(name = "effect", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTEffectReference.class),
        @XmlElement(name = "blur", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTBlurEffect.class),
        @XmlElement(name = "grayscl", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTGrayscaleEffect.class)
    })
    protected List<Object> egEffect;
    // Null means the attribute was absent. It stays null on a round trip, so a document that left
    // out the attribute is written back without it, even though getType reports SIB.
    @XmlAttribute
    protected STEffectContainerType type;
    // Being a token, the name is trimmed and inner whitespace runs are collapsed on reading. For
    // example "  glow   a " becomes "glow a". A value set from Java is written as given.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String name;

    /**
     * Gets the value of the egEffect property.
     * 
     * <p>
     * This accessor method provides you with a live reference to the internal list. 
     * Modifying this collection will affect the model content, thus there
     * is no <CODE>set</CODE> method for the egEffect property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:</p>
     * <pre>
     *    list.add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTColorChangeEffect }
     * {@link CTAlphaBiLevelEffect }
     * {@link CTLuminanceEffect }
     * {@link CTDuotoneEffect }
     * {@link CTAlphaReplaceEffect }
     * {@link CTColorReplaceEffect }
     * {@link CTAlphaFloorEffect }
     * {@link CTOuterShadowEffect }
     * {@link CTFillEffect }
     * {@link CTSoftEdgesEffect }
     * {@link CTTintEffect }
     * {@link CTFillOverlayEffect }
     * {@link CTAlphaInverseEffect }
     * {@link CTTransformEffect }
     * {@link CTGlowEffect }
     * {@link CTHSLEffect }
     * {@link CTEffectContainer }
     * {@link CTPresetShadowEffect }
     * {@link CTAlphaOutsetEffect }
     * {@link CTAlphaModulateEffect }
     * {@link CTReflectionEffect }
     * {@link CTInnerShadowEffect }
     * {@link CTBlendEffect }
     * {@link CTRelativeOffsetEffect }
     * {@link CTBiLevelEffect }
     * {@link CTAlphaCeilingEffect }
     * {@link CTAlphaModulateFixedEffect }
     * {@link CTEffectReference }
     * {@link CTBlurEffect }
     * {@link CTGrayscaleEffect }
     * 
     * 
     */
    public List<Object> getEGEffect() {
        // The list is created on first access, so this getter never returns null. The returned
        // list is the field itself, so adding or removing through it changes what gets written. An
        // empty list writes no child elements.
        if (egEffect == null) {
            egEffect = new ArrayList<Object>();
        }
        return this.egEffect;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link STEffectContainerType }
     *     
     */
    public STEffectContainerType getType() {
        // Absence is reported as SIB without being stored, so calling this getter never adds the
        // attribute to the output.
        if (type == null) {
            return STEffectContainerType.SIB;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link STEffectContainerType }
     *     
     */
    public void setType(STEffectContainerType value) {
        // Passing null removes the attribute, and getType then falls back to SIB.
        this.type = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Null when the attribute was absent.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
