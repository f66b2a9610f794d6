/*
 * Turns an AWS error response whose code is RequestTimeTooSkewed into a runtime exception whose
 * message explains that the local clock is off. The constructor reads the parsed XML error
 * document. When MaxAllowedSkewMilliseconds is present, it builds a message from the allowed skew
 * and, when possible, the server and request times. Otherwise it falls back to the document's
 * Message text. The static check method is the entry point: it throws only for that one error
 * code.
 */
package com.nortetix.aws.exception;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.xml.DomUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ServerClockMismatchException extends AWSRuntimeException {
    private static final Logger log= Logger.getLogger(ServerClockMismatchException.class.getName());

    public ServerClockMismatchException(int responseCode, final Document parsedXml, AwsRequest<?> request) {
        super(responseCode, parsedXml, request);
        Element xml = parsedXml.getDocumentElement();

        // DomUtils.getChildText returns null when the element is absent, as the null test below
        // relies on. That absence selects the plain-message branch.
        String maxAllowedSkewMillisecondsString = DomUtils.getChildText(xml,"MaxAllowedSkewMilliseconds");

        if (maxAllowedSkewMillisecondsString==null) {
            setMessage(DomUtils.getRecursiveChildText(xml,"Message"));
        } else {
            int maxMilliseconds = Integer.parseInt(maxAllowedSkewMillisecondsString);
            String serverTimeString = DomUtils.getChildText(xml,"ServerTime");
            String requestTimeString = DomUtils.getChildText(xml,"RequestTime");

            // Integer division truncates toward zero. For example, 900000 ms gives 15 minutes, and
            // 90000 ms gives 1 minute rather than 1.5.
            int maxMinutes = maxMilliseconds / (1000 * 60);

            String newMessage = "The clock on this server is more than " + maxMinutes
                       + " minutes off. This must be corrected before any Amazon Web Services will " +
                                   "function.";
            try {
                // The pattern's Z letter needs a numeric offset, so a trailing literal Z is
                // rewritten to +0000 first. For example, 2020-01-01T00:00:00Z becomes
                // 2020-01-01T00:00:00+0000.
                Date serverDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                        .parse(serverTimeString.replaceAll("Z$", "+0000"));
                Date requestTime = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US)
                        .parse(requestTimeString);

                newMessage += (" Correct time is currently " + serverDate
                                       + "; your clock is set to " + requestTime);
            } catch (ParseException e) {
                // If either time fails to parse, the warning is logged and the message keeps only
                // the skew sentence without the two times.
                log.log(Level.WARNING,"Could not parse server time from " + serverTimeString);
            }
            setMessage(newMessage);
        }
    }

    public static void check(AwsResult r, AwsRequest<?> request)  {
        // The constant goes on the left, so a null error code compares false instead of throwing.
        // In that case, and for any other code, the method returns normally.
        if ("RequestTimeTooSkewed".equals(r.getErrorCode())) {
            throw new ServerClockMismatchException(r.getHttpStatusCode(), r.getDocument(), request);
        }
    }
}
