// Stand-in for the iaik toolkit's ASN: the ASN.1 type of an ASN1Object (universal tag, or a context tag).
package iaik.asn1;

public final class ASN {

    static final int UNIVERSAL = 0;
    static final int CONTEXT = 2;

    public static final ASN BOOLEAN = new ASN(1, "BOOLEAN");
    public static final ASN INTEGER = new ASN(2, "INTEGER");
    public static final ASN BIT_STRING = new ASN(3, "BIT STRING");
    public static final ASN OCTET_STRING = new ASN(4, "OCTET STRING");
    public static final ASN NULL = new ASN(5, "NULL");
    public static final ASN ObjectID = new ASN(6, "OBJECT IDENTIFIER");
    public static final ASN ENUMERATED = new ASN(10, "ENUMERATED");
    public static final ASN UTF8String = new ASN(12, "UTF8String");
    public static final ASN SEQUENCE = new ASN(16, "SEQUENCE");
    public static final ASN SET = new ASN(17, "SET");
    public static final ASN PrintableString = new ASN(19, "PrintableString");
    public static final ASN IA5String = new ASN(22, "IA5String");
    public static final ASN UTCTime = new ASN(23, "UTCTime");
    public static final ASN GeneralizedTime = new ASN(24, "GeneralizedTime");
    public static final ASN BMPString = new ASN(30, "BMPString");
    /** Any context-specific tag; the tag of a CON_SPEC's own type is its context number. */
    public static final ASN CON_SPEC = new ASN(CONTEXT, -1, "CON_SPEC");

    private final int tagClass;
    private final int tag;
    private final String name;

    private ASN(int tag, String name) {
        this(UNIVERSAL, tag, name);
    }

    ASN(int tagClass, int tag, String name) {
        this.tagClass = tagClass;
        this.tag = tag;
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    boolean matches(ASN other) {
        if (other == CON_SPEC) {
            return tagClass == CONTEXT;
        }
        return tagClass == other.tagClass && tag == other.tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ASN && ((ASN) o).tagClass == tagClass && ((ASN) o).tag == tag;
    }

    @Override
    public int hashCode() {
        return tagClass * 31 + tag;
    }

    @Override
    public String toString() {
        return name;
    }
}
