package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FunctionGroups complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FunctionGroups", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "functionGroup"
})
public class CTFunctionGroups {

    // Functions are written in list order, and an empty list writes no functionGroup element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTFunctionGroup> functionGroup;
    // Held as a nullable Long so that an absent attribute stays null and is left out on output,
    // while the getter still reports a default.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long builtInGroupCount;

    /**
     * Gets the value of the functionGroup property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the functionGroup property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFunctionGroup().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTFunctionGroup }
     */
    public List<CTFunctionGroup> getFunctionGroup() {
        // The list is created on first access. Callers add to the returned list rather than
        // replacing it.
        if (functionGroup == null) {
            functionGroup = new ArrayList<CTFunctionGroup>();
        }
        return this.functionGroup;
    }

    /**
     * Gets the value of the builtInGroupCount property.
     * <p>
     * possible object is
     * {@link Long }
     */
    public long getBuiltInGroupCount() {
        // Null reads as 16, but the field is not filled in, so output still omits the attribute.
        // Setting null restores the default, while setting 16 writes it explicitly, and this
        // getter cannot tell the two apart.
        if (builtInGroupCount == null) {
            return 16L;
        } else {
            return builtInGroupCount;
        }
    }

    /**
     * Sets the value of the builtInGroupCount property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setBuiltInGroupCount(Long value) {
        this.builtInGroupCount = value;
    }

}
