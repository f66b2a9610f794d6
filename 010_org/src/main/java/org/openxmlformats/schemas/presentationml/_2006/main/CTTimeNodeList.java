package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 The list of child time nodes for a parallel time node.
 *             
 * 
 * <p>Java class for CT_TimeNodeList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TimeNodeList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}par"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}seq"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}excl"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}audio"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}video"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}cmd"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}set"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}anim"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}animClr"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}animEffect"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}animMotion"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}animRot"/>
 *           &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}animScale"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TimeNodeList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "parOrSeqOrExcl"
})
public class CTTimeNodeList {

    // One mixed list holds the repeating choice. On reading, the element name decides the Java
    // class of each entry; on writing, the runtime class decides the element name. List order is
    // document order and is kept on output, whatever order these annotations appear in.
    @XmlElements({
        // Each listed class maps to exactly one element name. List<Object> accepts any object at
        // compile time, but only these thirteen types have an element name to be written under.
        @XmlElement(name = "animRot", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLAnimateRotationBehavior.class),
        @XmlElement(name = "seq", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLTimeNodeSequence.class),
        @XmlElement(name = "anim", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLAnimateBehavior.class),
        @XmlElement(name = "excl", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLTimeNodeExclusive.class),
        @XmlElement(name = "set", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLSetBehavior.class),
        @XmlElement(name = "animMotion", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLAnimateMotionBehavior.class),
        @XmlElement(name = "animClr", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLAnimateColorBehavior.class),
        @XmlElement(name = "par", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLTimeNodeParallel.class),
        @XmlElement(name = "cmd", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLCommandBehavior.class),
        @XmlElement(name = "video", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLMediaNodeVideo.class),
        @XmlElement(name = "animEffect", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLAnimateEffectBehavior.class),
        @XmlElement(name = "audio", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLMediaNodeAudio.class),
        @XmlElement(name = "animScale", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLAnimateScaleBehavior.class)
    })
    protected List<Object> parOrSeqOrExcl;

    /**
     * Gets the value of the parOrSeqOrExcl property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parOrSeqOrExcl property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParOrSeqOrExcl().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTLAnimateRotationBehavior }
     * {@link CTTLTimeNodeSequence }
     * {@link CTTLAnimateBehavior }
     * {@link CTTLTimeNodeExclusive }
     * {@link CTTLSetBehavior }
     * {@link CTTLAnimateMotionBehavior }
     * {@link CTTLAnimateColorBehavior }
     * {@link CTTLTimeNodeParallel }
     * {@link CTTLCommandBehavior }
     * {@link CTTLMediaNodeVideo }
     * {@link CTTLAnimateEffectBehavior }
     * {@link CTTLMediaNodeAudio }
     * {@link CTTLAnimateScaleBehavior }
     * 
     * 
     */
    public List<Object> getParOrSeqOrExcl() {
        // Allocated on first call, and the same live list is returned afterwards. Entries added
        // through it are written in insertion order.
        if (parOrSeqOrExcl == null) {
            parOrSeqOrExcl = new ArrayList<Object>();
        }
        return this.parOrSeqOrExcl;
    }

}
