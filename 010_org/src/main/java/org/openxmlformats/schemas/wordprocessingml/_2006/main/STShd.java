package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [nil, clear, solid,
 * horzStripe, vertStripe, reverseDiagStripe, diagStripe, horzCross,
 * diagCross, thinHorzStripe, thinVertStripe, thinReverseDiagStripe, thinDiagStripe,
 * thinHorzCross, thinDiagCross, pct5, pct10, pct12,
 * pct15, pct20, pct25, pct30, pct35, pct37, pct40, pct45,
 * pct50, pct55, pct60, pct62, pct65,
 * pct70, pct75, pct80, pct85, pct87,
 * pct90, pct95].
 * <p>
 * This type contains the following valid values:
 * <p>
 * {@code
 * nil
 * clear
 * solid
 * horzStripe
 * vertStripe
 * reverseDiagStripe
 * diagStripe
 * horzCross
 * diagCross
 * thinHorzStripe
 * thinVertStripe
 * thinReverseDiagStripe
 * thinDiagStripe
 * thinHorzCross
 * thinDiagCross
 * pct5
 * pct10
 * pct12
 * pct15
 * pct20
 * pct25
 * pct30
 * pct35
 * pct37
 * pct40
 * pct45
 * pct50
 * pct55
 * pct60
 * pct62
 * pct65
 * pct70
 * pct75
 * pct80
 * pct85
 * pct87
 * pct90
 * pct95
 * }
 */
@XmlType(name = "ST_Shd", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STShd {

    @XmlEnumValue("nil")
    NIL("nil"),
    @XmlEnumValue("clear")
    CLEAR("clear"),
    @XmlEnumValue("solid")
    SOLID("solid"),
    @XmlEnumValue("horzStripe")
    HORZ_STRIPE("horzStripe"),
    @XmlEnumValue("vertStripe")
    VERT_STRIPE("vertStripe"),
    @XmlEnumValue("reverseDiagStripe")
    REVERSE_DIAG_STRIPE("reverseDiagStripe"),
    @XmlEnumValue("diagStripe")
    DIAG_STRIPE("diagStripe"),
    @XmlEnumValue("horzCross")
    HORZ_CROSS("horzCross"),
    @XmlEnumValue("diagCross")
    DIAG_CROSS("diagCross"),
    @XmlEnumValue("thinHorzStripe")
    THIN_HORZ_STRIPE("thinHorzStripe"),
    @XmlEnumValue("thinVertStripe")
    THIN_VERT_STRIPE("thinVertStripe"),
    @XmlEnumValue("thinReverseDiagStripe")
    THIN_REVERSE_DIAG_STRIPE("thinReverseDiagStripe"),
    @XmlEnumValue("thinDiagStripe")
    THIN_DIAG_STRIPE("thinDiagStripe"),
    @XmlEnumValue("thinHorzCross")
    THIN_HORZ_CROSS("thinHorzCross"),
    @XmlEnumValue("thinDiagCross")
    THIN_DIAG_CROSS("thinDiagCross"),
    /**
     * The pctN values are a fixed list and the number is never parsed. Only the spellings declared
     * here are accepted, so for example "pct13" or "pct05" throws in fromValue.
     */
    @XmlEnumValue("pct5")
    PCT_5("pct5"),
    @XmlEnumValue("pct10")
    PCT_10("pct10"),
    @XmlEnumValue("pct12")
    PCT_12("pct12"),
    @XmlEnumValue("pct15")
    PCT_15("pct15"),
    @XmlEnumValue("pct20")
    PCT_20("pct20"),
    @XmlEnumValue("pct25")
    PCT_25("pct25"),
    @XmlEnumValue("pct30")
    PCT_30("pct30"),
    @XmlEnumValue("pct35")
    PCT_35("pct35"),
    @XmlEnumValue("pct37")
    PCT_37("pct37"),
    @XmlEnumValue("pct40")
    PCT_40("pct40"),
    @XmlEnumValue("pct45")
    PCT_45("pct45"),
    @XmlEnumValue("pct50")
    PCT_50("pct50"),
    @XmlEnumValue("pct55")
    PCT_55("pct55"),
    @XmlEnumValue("pct60")
    PCT_60("pct60"),
    @XmlEnumValue("pct62")
    PCT_62("pct62"),
    @XmlEnumValue("pct65")
    PCT_65("pct65"),
    @XmlEnumValue("pct70")
    PCT_70("pct70"),
    @XmlEnumValue("pct75")
    PCT_75("pct75"),
    @XmlEnumValue("pct80")
    PCT_80("pct80"),
    @XmlEnumValue("pct85")
    PCT_85("pct85"),
    @XmlEnumValue("pct87")
    PCT_87("pct87"),
    @XmlEnumValue("pct90")
    PCT_90("pct90"),
    @XmlEnumValue("pct95")
    PCT_95("pct95");
    private final String value;

    STShd(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan over 38 constants. The first exact match wins, and because the
     * values are distinct the order does not matter.
     */
    public static STShd fromValue(String v) {
        for (STShd c: STShd.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for any unlisted string and for null; with null the message is null.
        throw new IllegalArgumentException(v);
    }

}
