package com.solrator.toolkit.timestamp;

import com.solrator.toolkit.asn1.tsp.TimeStampReq;
import com.solrator.toolkit.asn1.tsp.TimeStampResp;

import java.io.IOException;

/** 
 * The TimeStampTransport interface is used for transporting
 * TimeStampReq and TimeStampResp messages to and from
 * a Timestamp Authority station.
 * <P>
 * Classes and interfaces that implement this class will provide the
 * methods necessary to send and receive the messages to the
 * Timestamp Authority using an established protocol,
 * for example, HTTP and TCP.
 * </P>
 * @see HttpTimeStampTransport
 */
public interface TimeStampTransport
{
	/** 
	 * TimeStampTransport defines one method - 
	 * <code>requestTimeStamp</code> - that takes a 
	 * <code>TimeStampReq</code> object and sends this to
	 * a Timestamp Authority to have a timestamp performed on it.
	 * If the timestamp is successful, a TimeStampResp object is returned.
	 * TimeStampResp objects contain the status of the timestamping and 
	 * potentially a signed time-stamp token containing
	 * the original message imprint and the date/time that the
	 * message imprint existed.
	 *
	 * @param request The TimeStampReq object containing the
	 *	        original message imprint and a nonce (random number)
	 *			used to match the request/response.
	 * 
	 * @return A TimeStampResp object used to indicate the result
	 * 			of the request for a timestamp. If the status 
	 * 	 		failed when requesting to have the message imprint 
	 *			timestamped, then no token is returned otherwise a
	 *			time-stamp token is returned with the originally 
	 *			requested message imprint. 
	 *
	 * @exception IOException Thrown if there is a communications
	 *							error when attempting to send a 
	 *							timestamp request or receive a 
	 *							response or if a timeout occurs.
	 */
	TimeStampResp requestTimeStamp (TimeStampReq request) throws IOException;
}
