package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Captions complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Captions", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "caption",
    "autoCaptions"
})
public class CTCaptions {

    // Required repeated element mapped to a list; the list may still be empty, and nothing here
    // rejects that.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected List<CTCaption> caption;
    // propOrder places autoCaptions after all caption entries on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTAutoCaptions autoCaptions;

    /**
     * Gets the value of the caption property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the caption property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCaption().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTCaption }
     *
     *
     */
    public List<CTCaption> getCaption() {
        // Lazy creation gives callers an empty list when the XML had no caption elements.
        if (caption == null) {
            caption = new ArrayList<CTCaption>();
        }
        return this.caption;
    }

    /**
     * Gets the value of the autoCaptions property.
     *
     * @return possible object is
     *         {@link CTAutoCaptions }
     *
     */
    public CTAutoCaptions getAutoCaptions() {
        return autoCaptions;
    }

    /**
     * Sets the value of the autoCaptions property.
     *
     * @param value allowed object is
     *              {@link CTAutoCaptions }
     *
     */
    public void setAutoCaptions(CTAutoCaptions value) {
        this.autoCaptions = value;
    }

}
