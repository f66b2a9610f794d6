// Stand-in for the iaik toolkit's ChoiceOfTime: a date written as UTCTime (up to 2049) or GeneralizedTime.
package iaik.asn1.structures;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.GeneralizedTime;
import iaik.asn1.UTCTime;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChoiceOfTime {

    private final Date date;
    private ASN encodingType;

    public ChoiceOfTime() {
        this(new Date());
    }

    public ChoiceOfTime(Date date) {
        this.date = date;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        encodingType = c.get(Calendar.YEAR) < 2050 ? ASN.UTCTime : ASN.GeneralizedTime;
    }

    public ChoiceOfTime(ASN1Object obj) throws CodingException {
        if (obj instanceof GeneralizedTime) {
            date = ((GeneralizedTime) obj).getDate();
            encodingType = ASN.GeneralizedTime;
        } else if (obj instanceof UTCTime) {
            date = ((UTCTime) obj).getDate();
            encodingType = ASN.UTCTime;
        } else {
            throw new CodingException("Se esperaba UTCTime o GeneralizedTime");
        }
    }

    public void setEncodingType(ASN type) {
        encodingType = type;
    }

    public Date getDate() {
        return date;
    }

    public ASN1Object toASN1Object() {
        return ASN.GeneralizedTime.equals(encodingType) ? new GeneralizedTime(date) : new UTCTime(date);
    }
}
