package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTPositiveSize2D;

/**
 * <p>Java class for CT_ViewProperties complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_ViewProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="normalViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_NormalViewProperties" minOccurs="0"/>
 *         &lt;element name="slideViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_SlideViewProperties" minOccurs="0"/>
 *         &lt;element name="outlineViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OutlineViewProperties" minOccurs="0"/>
 *         &lt;element name="notesTextViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_NotesTextViewProperties" minOccurs="0"/>
 *         &lt;element name="sorterViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_SlideSorterViewProperties" minOccurs="0"/>
 *         &lt;element name="notesViewPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_NotesViewProperties" minOccurs="0"/>
 *         &lt;element name="gridSpacing" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_PositiveSize2D" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="lastView" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_ViewType" default="sldView" />
 *       &lt;attribute name="showComments" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ViewProperties",
        namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
                "normalViewPr",
                "slideViewPr",
                "outlineViewPr",
                "notesTextViewPr",
                "sorterViewPr",
                "notesViewPr",
                "gridSpacing",
                "extLst"
        })
public class CTViewProperties {
    // Every child element is optional and stays null when absent from the XML. The propOrder on
    // the class fixes the order they are written in, so moving a field does not change the output
    // order, but renaming one requires updating propOrder as well.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTNormalViewProperties normalViewPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTSlideViewProperties slideViewPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTOutlineViewProperties outlineViewPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTNotesTextViewProperties notesTextViewPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTSlideSorterViewProperties sorterViewPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTNotesViewProperties notesViewPr;
    // The grid spacing uses the drawingml size type but is bound in the presentationml namespace,
    // matching the other children of this sequence.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTPositiveSize2D gridSpacing;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;
    // This field stays null when the attribute is missing, so marshalling omits it. The getter
    // substitutes the schema default, so code should read it through getLastView rather than the
    // field.
    @XmlAttribute
    protected STViewType lastView;
    // Boxed so that an absent attribute can be told apart from an explicit false. Null means the
    // attribute is not written and readers fall back to true.
    @XmlAttribute
    protected Boolean showComments;

    /**
     * Gets the value of the normalViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTNormalViewProperties }
     *
     */
    public CTNormalViewProperties getNormalViewPr() {
        return normalViewPr;
    }

    /**
     * Sets the value of the normalViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTNormalViewProperties }
     *
     */
    public void setNormalViewPr(CTNormalViewProperties value) {
        this.normalViewPr = value;
    }

    /**
     * Gets the value of the slideViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTSlideViewProperties }
     *
     */
    public CTSlideViewProperties getSlideViewPr() {
        return slideViewPr;
    }

    /**
     * Sets the value of the slideViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTSlideViewProperties }
     *
     */
    public void setSlideViewPr(CTSlideViewProperties value) {
        this.slideViewPr = value;
    }

    /**
     * Gets the value of the outlineViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTOutlineViewProperties }
     *
     */
    public CTOutlineViewProperties getOutlineViewPr() {
        return outlineViewPr;
    }

    /**
     * Sets the value of the outlineViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOutlineViewProperties }
     *
     */
    public void setOutlineViewPr(CTOutlineViewProperties value) {
        this.outlineViewPr = value;
    }

    /**
     * Gets the value of the notesTextViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTNotesTextViewProperties }
     *
     */
    public CTNotesTextViewProperties getNotesTextViewPr() {
        return notesTextViewPr;
    }

    /**
     * Sets the value of the notesTextViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTNotesTextViewProperties }
     *
     */
    public void setNotesTextViewPr(CTNotesTextViewProperties value) {
        this.notesTextViewPr = value;
    }

    /**
     * Gets the value of the sorterViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTSlideSorterViewProperties }
     *
     */
    public CTSlideSorterViewProperties getSorterViewPr() {
        return sorterViewPr;
    }

    /**
     * Sets the value of the sorterViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTSlideSorterViewProperties }
     *
     */
    public void setSorterViewPr(CTSlideSorterViewProperties value) {
        this.sorterViewPr = value;
    }

    /**
     * Gets the value of the notesViewPr property.
     *
     * @return
     *     possible object is
     *     {@link CTNotesViewProperties }
     *
     */
    public CTNotesViewProperties getNotesViewPr() {
        return notesViewPr;
    }

    /**
     * Sets the value of the notesViewPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTNotesViewProperties }
     *
     */
    public void setNotesViewPr(CTNotesViewProperties value) {
        this.notesViewPr = value;
    }

    /**
     * Gets the value of the gridSpacing property.
     *
     * @return
     *     possible object is
     *     {@link CTPositiveSize2D }
     *
     */
    public CTPositiveSize2D getGridSpacing() {
        return gridSpacing;
    }

    /**
     * Sets the value of the gridSpacing property.
     *
     * @param value
     *     allowed object is
     *     {@link CTPositiveSize2D }
     *
     */
    public void setGridSpacing(CTPositiveSize2D value) {
        this.gridSpacing = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return
     *     possible object is
     *     {@link CTExtensionList }
     *
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value
     *     allowed object is
     *     {@link CTExtensionList }
     *
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the lastView property.
     *
     * @return
     *     possible object is
     *     {@link STViewType }
     *
     */
    public STViewType getLastView() {
        // A missing attribute yields the schema default sldView. A null from setLastView therefore
        // reads back as SLD_VIEW, not null, but the attribute is still left out on output.
        if (lastView == null) {
            return STViewType.SLD_VIEW;
        } else {
            return lastView;
        }
    }

    /**
     * Sets the value of the lastView property.
     *
     * @param value
     *     allowed object is
     *     {@link STViewType }
     *
     */
    public void setLastView(STViewType value) {
        this.lastView = value;
    }

    /**
     * Gets the value of the showComments property.
     *
     */
    public boolean isShowComments() {
        // Null maps to the schema default true, so after setShowComments(null) isShowComments
        // returns true while no attribute is serialized.
        if (showComments == null) {
            return true;
        } else {
            return showComments;
        }
    }

    /**
     * Sets the value of the showComments property.
     *
     */
    public void setShowComments(Boolean value) {
        // Passing null clears the attribute rather than storing false.
        this.showComments = value;
    }

}
