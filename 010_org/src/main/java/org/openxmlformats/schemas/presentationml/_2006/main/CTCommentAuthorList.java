package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_CommentAuthorList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_CommentAuthorList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cmAuthor" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_CommentAuthor" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CommentAuthorList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cmAuthor"
})
public class CTCommentAuthorList {

    // Stays null until the getter creates the list. Access it through getCmAuthor() rather than
    // the field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected List<CTCommentAuthor> cmAuthor;

    /**
     * Gets the value of the cmAuthor property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cmAuthor property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCmAuthor().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTCommentAuthor }
     * 
     * 
     */
    public List<CTCommentAuthor> getCmAuthor() {
        // Lazy creation means the getter never returns null. An empty list writes no cmAuthor
        // elements. Duplicate authors are not checked.
        if (cmAuthor == null) {
            cmAuthor = new ArrayList<CTCommentAuthor>();
        }
        return this.cmAuthor;
    }

}
