// Stand-in for the iaik toolkit's UTCTime.
package iaik.asn1;

import java.text.ParseException;
import java.util.Date;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.DERUTCTime;

public class UTCTime extends ASN1Object {

    private final ASN1UTCTime time;

    public UTCTime(Date date) {
        time = new DERUTCTime(date);
    }

    UTCTime(ASN1UTCTime time) {
        this.time = time;
    }

    public Date getDate() {
        try {
            return time.getAdjustedDate();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ASN getAsnType() {
        return ASN.UTCTime;
    }

    @Override
    public Object getValue() {
        return time.getTime();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return time;
    }
}
