// Stand-in for the iaik toolkit's AlgorithmID: an algorithm identifier (OID and parameters) and its JCA name.
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

public class AlgorithmID {

    public static final AlgorithmID md5 = new AlgorithmID(new ObjectID("1.2.840.113549.2.5", "MD5"));
    public static final AlgorithmID sha1 = new AlgorithmID(new ObjectID("1.3.14.3.2.26", "SHA"));
    public static final AlgorithmID rsaEncryption = new AlgorithmID(new ObjectID("1.2.840.113549.1.1.1", "RSA"));
    public static final AlgorithmID dsa_With_SHA1 = new AlgorithmID(new ObjectID("1.2.840.10040.4.3", "DSA"));
    public static final AlgorithmID ecdsaWithSHA1 = new AlgorithmID(new ObjectID("1.2.840.10045.4.1", "ECDSA"));

    private final ObjectID algorithm;
    private final ASN1Object parameter;

    public AlgorithmID(ObjectID algorithm) {
        this.algorithm = algorithm;
        this.parameter = null;
    }

    public AlgorithmID(ASN1Object obj) throws CodingException {
        try {
            AlgorithmIdentifier ai = AlgorithmIdentifier.getInstance(obj.toASN1Primitive());
            algorithm = new ObjectID(ai.getAlgorithm().getId());
            parameter = ai.getParameters() == null ? null : DerCoder.fromPrimitive(ai.getParameters().toASN1Primitive());
        } catch (IllegalArgumentException e) {
            throw new CodingException("AlgorithmIdentifier no valido", e);
        }
    }

    public ObjectID getAlgorithm() {
        return algorithm;
    }

    /** The JCA name of the algorithm, e.g. SHA-256 or SHA256WITHRSA. */
    public String getName() {
        return new DefaultAlgorithmNameFinder().getAlgorithmName(
                new org.bouncycastle.asn1.ASN1ObjectIdentifier(algorithm.getID()));
    }

    public MessageDigest getMessageDigestInstance() throws NoSuchAlgorithmException {
        // The dotted OID is passed to the JCA as the algorithm name, so the lookup only succeeds
        // with a provider that registers that OID as an alias.
        return MessageDigest.getInstance(algorithm.getID());
    }

    public boolean equalOIDs(AlgorithmID other) {
        return other != null && algorithm.equals(other.algorithm);
    }

    public ASN1Object toASN1Object() {
        SEQUENCE seq = new SEQUENCE();
        seq.addComponent(algorithm);
        if (parameter != null) {
            seq.addComponent(parameter);
        }
        return seq;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlgorithmID && equalOIDs((AlgorithmID) o);
    }

    @Override
    public int hashCode() {
        return algorithm.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
