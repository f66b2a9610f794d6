/*
 * Keeps a list of password digests and a timestamp in seconds since the epoch, and converts both
 * to and from DER as a SEQUENCE of an INTEGER timestamp and a SEQUENCE of OCTET STRINGs. Recording
 * a password hashes its ASCII bytes with the shared hasher, appends the digest and refreshes the
 * timestamp. The limited form first drops the oldest digests. One constructor decodes an encoding,
 * and the other starts a history from one password or from none.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.util.ExtendedHasher;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.util.SecureUtils;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;

import java.math.BigInteger;
import java.util.ArrayList;

final class PasswordHistory
{
    private ArrayList digests;
    private int timestamp;
    private ExtendedHasher hasher = new ExtendedHasher();

    private ASN1Object toAsn1()
    {
	ConstructedType s = new SEQUENCE();
	s.addComponent(new INTEGER(timestamp));
	ConstructedType a = new SEQUENCE();
	for (int i = 0; i < digests.size(); i++)
	    a.addComponent(new OCTET_STRING((byte[]) digests.get(i)));
	s.addComponent(a);
	return s;
    }

    /**
     * Each field check throws its own CodingException, and the outer catch adds a class prefix to
     * every such message before rethrowing it.
     */
    private void decodeSequence(ASN1Object obj) throws CodingException
    {
	if (obj == null)
	    throw new IllegalArgumentException("'obj' cannot be null");

	try {
	    int i, count = -1;
	    Object value = null, element = null;
	    SEQUENCE s = null, a = null;

	    try {
		s = (SEQUENCE) obj;
		count = s.countComponents();
	    } catch (Exception e) {
		throw new CodingException("must be a SEQUENCE");
	    }

	    if (count < 1)
		throw new CodingException("not enough components");
	    else if (count > 2)
		throw new CodingException("too many components");

	    try {
		element = s.getComponentAt(0);
		value = ((INTEGER) element).getValue();
		// BigInteger.intValue keeps only the low 32 bits, so a larger stored value is truncated
		// rather than rejected.
		timestamp = ((BigInteger) value).intValue();
		value = element = null;
	    } catch (Exception e) {
		throw new CodingException("'timestamp' must be an INTEGER");
	    }

	    try {
		a = (SEQUENCE) s.getComponentAt(1);
	    } catch (Exception e) {
		throw new CodingException("'digests' must be a SEQUENCE");
	    }

	    count = a.countComponents();
	    digests = new ArrayList(count);
	    try {
		for (i = 0; i < count; i++)
		    digests.add((byte[]) ((OCTET_STRING) a.getComponentAt(i)).getValue());
	    } catch (Exception e) {
		throw new CodingException("'digests' components must be an OCTET_STRINGs");
	    }

	} catch (CodingException e) {
	    throw new CodingException("PasswordHistory decode error - " + e.getMessage());
	}
    }

    private void appendDigest(SecureStringBuffer password)
    {
        // The timestamp is set before hashing, so it changes even if producing the digest then
        // fails.
        timestamp = (int) (System.currentTimeMillis() / 1000);

	byte[] ascii = null;
	try {
	    ascii = password.toASCIIByteArray();
	    hasher.setInput(ascii);
	    digests.add(hasher.getOutput(20, 2));
	} finally {
	    SecureUtils.wipe(ascii);
	    ascii = null;
	    hasher.wipe();
	}
    }

    byte[] encode()
    {
	return DerCoder.encode(toAsn1());
    }

    int getDigestCount()
    {
	return digests.size();
    }

    byte[][] getDigests()
    {
	// Returns a new outer array, but its rows are the same byte arrays held in the list.
	return (byte[][]) digests.toArray(new byte[digests.size()][]);
    }

    int getTimestamp()
    {
	return timestamp;
    }

    void recordPasswordWithLimit(SecureStringBuffer password, int limit)
    {
	if (password == null)
	    throw new IllegalArgumentException("'password' cannot be null");

	// A limit below one empties the history and zeroes the timestamp without recording this
	// password.
	if (limit < 1) {
	    digests.clear();
	    timestamp = 0;
	} else {
	    // Worked example: with 5 stored digests and a limit of 3, over = 5 + 1 - 3 = 3, so the
	    // three oldest are removed and the append leaves exactly 3.
	    int over = digests.size() + 1 - limit;
	    if (over > 0) {
		for (int i = 0; i < over; i++)
		    digests.remove(0);
	    }
	    appendDigest(password);
	}
    }

    void recordPassword(SecureStringBuffer password)
    {
	if (password == null)
	    throw new IllegalArgumentException("'password' cannot be null");

	appendDigest(password);
    }

    PasswordHistory(byte[] encoding) throws CodingException
    {
	decodeSequence(DerCoder.decode(encoding));
    }

    PasswordHistory(SecureStringBuffer password)
    {
	digests = new ArrayList();
	// With no password, the history starts empty but is stamped with the current time.
	if (password == null)
	    timestamp = (int) (System.currentTimeMillis() / 1000);
	else
	    appendDigest(password);
    }
}
