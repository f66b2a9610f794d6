/*
 * Binds the four literals of ST_ProofErr to enum constants that JAXB uses when reading and writing
 * XML. value() gives a constant's literal, and fromValue() turns a raw string back into a
 * constant.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [spellStart, spellEnd,
 * gramStart, gramEnd].
 */
@XmlType(name = "ST_ProofErr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STProofErr {

    @XmlEnumValue("spellStart")
    SPELL_START("spellStart"),
    @XmlEnumValue("spellEnd")
    SPELL_END("spellEnd"),
    @XmlEnumValue("gramStart")
    GRAM_START("gramStart"),
    @XmlEnumValue("gramEnd")
    GRAM_END("gramEnd");
    private final String value;

    STProofErr(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The round trip holds, since fromValue(x.value()) returns x because every literal here is
     * distinct. "gramEnd" is found on the fourth and last comparison.
     */
    public static STProofErr fromValue(String v) {
        for (STProofErr c: STProofErr.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
