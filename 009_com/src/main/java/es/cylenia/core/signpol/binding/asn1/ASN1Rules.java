package es.cylenia.core.signpol.binding.asn1;

/**
 * The rules an ASN.1 signature policy sets.
 */
public class ASN1Rules {
}
