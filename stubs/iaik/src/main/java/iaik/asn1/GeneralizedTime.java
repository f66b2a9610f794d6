// Stand-in for the iaik toolkit's GeneralizedTime.
package iaik.asn1;

import java.text.ParseException;
import java.util.Date;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERGeneralizedTime;

public class GeneralizedTime extends ASN1Object {

    private final ASN1GeneralizedTime time;

    public GeneralizedTime(Date date) {
        time = new DERGeneralizedTime(date);
    }

    GeneralizedTime(ASN1GeneralizedTime time) {
        this.time = time;
    }

    public Date getDate() {
        try {
            return time.getDate();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ASN getAsnType() {
        return ASN.GeneralizedTime;
    }

    /** The time as written, e.g. 20240315103000Z. */
    @Override
    public Object getValue() {
        return time.getTimeString();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return time;
    }
}
