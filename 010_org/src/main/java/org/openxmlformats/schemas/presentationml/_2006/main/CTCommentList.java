package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_CommentList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_CommentList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cm" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Comment" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CommentList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cm"
})
public class CTCommentList {

    // Stays null until the getter creates the list. Access it through getCm() rather than the
    // field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected List<CTComment> cm;

    /**
     * Gets the value of the cm property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cm property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCm().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTComment }
     * 
     * 
     */
    public List<CTComment> getCm() {
        // Lazy creation means the getter never returns null. An empty list writes no cm elements.
        // Duplicates and idx order are not checked.
        if (cm == null) {
            cm = new ArrayList<CTComment>();
        }
        return this.cm;
    }

}
