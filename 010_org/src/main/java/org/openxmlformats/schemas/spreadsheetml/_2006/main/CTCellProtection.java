package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellProtection", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")

public class CTCellProtection {
    /**
     * Both attributes are boxed and their getters return them unchanged. Null means absent, so
     * callers must check it before unboxing.
     */
    @XmlAttribute
    protected Boolean locked;
    @XmlAttribute
    protected Boolean hidden;

    /**
     * Gets the value of the locked property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isLocked() {
        return locked;
    }

    /**
     * Sets the value of the locked property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setLocked(Boolean value) {
        // Passing null drops the attribute from the output.
        this.locked = value;
    }

    /**
     * Gets the value of the hidden property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isHidden() {
        return hidden;
    }

    /**
     * Sets the value of the hidden property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setHidden(Boolean value) {
        this.hidden = value;
    }

}
