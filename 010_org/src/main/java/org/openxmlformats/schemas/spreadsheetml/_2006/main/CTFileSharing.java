package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Class for CT_FileSharing complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_FileSharing">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="readOnlyRecommended" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="userName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="reservationPassword" type="{http://www.w3.org/2001/XMLSchema}hexBinary" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FileSharing", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTFileSharing {

    /**
     * An absent readOnlyRecommended reads as false; null omits it on write.
     */
    @XmlAttribute
    protected Boolean readOnlyRecommended;
    /**
     * userName is a plain string, so its whitespace is kept exactly as written.
     */
    @XmlAttribute
    protected String userName;
    /**
     * HexBinaryAdapter writes each byte as two hex digits and reads them back into bytes, so a
     * 2-byte array becomes 4 characters.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] reservationPassword;

    /**
     * Gets the value of the readOnlyRecommended property.
     *
     */
    public boolean isReadOnlyRecommended() {
        if (readOnlyRecommended == null) {
            return false;
        } else {
            return readOnlyRecommended;
        }
    }

    /**
     * Sets the value of the readOnlyRecommended property.
     *
     */
    public void setReadOnlyRecommended(Boolean value) {
        this.readOnlyRecommended = value;
    }

    /**
     * Gets the value of the userName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the reservationPassword property.
     *
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getReservationPassword() {
        // Returns the stored array itself; changes made to it show in the next marshal.
        return reservationPassword;
    }

    /**
     * Sets the value of the reservationPassword property.
     *
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setReservationPassword(byte[] value) {
        // The array is kept by reference, not copied.
        this.reservationPassword = value;
    }

}
