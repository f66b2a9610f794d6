// Stand-in for the iaik toolkit's ASN1Type: a structure that converts to and from an ASN1Object.
package iaik.asn1;

public interface ASN1Type {

    ASN1Object toASN1Object() throws CodingException;

    void decode(ASN1Object obj) throws CodingException;
}
