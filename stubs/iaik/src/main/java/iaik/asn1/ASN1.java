// Stand-in for the iaik toolkit's ASN1: prints an ASN.1 structure as indented text.
package iaik.asn1;

import org.bouncycastle.asn1.util.ASN1Dump;

public class ASN1 {

    public static String print(ASN1Object obj) {
        return ASN1Dump.dumpAsString(obj.toASN1Primitive(), true);
    }
}
