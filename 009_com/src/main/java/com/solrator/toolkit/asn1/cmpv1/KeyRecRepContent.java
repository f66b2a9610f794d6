/*
 * Holds one mandatory status plus an optional new signing certificate, CA certificate list and
 * certified key pair history, and converts them to and from an ASN.1 SEQUENCE. Instances come
 * either from the status constructor, after which the set and add methods fill the optional parts,
 * or from decode, which rebuilds every field from a parsed SEQUENCE. toASN1Object writes status
 * first and then each optional part only when it is set or non-empty, wrapped in a
 * context-specific tag 0, 1 or 2. decode reads those same tags back in whatever order they appear.
 */
package com.solrator.toolkit.asn1.cmpv1;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.SEQUENCE;
import iaik.x509.X509Certificate;

import java.util.Vector;

public class KeyRecRepContent
								implements ASN1Type
	{
	// Attributes
	private PKIStatusInfo		status;
	/**
	 * These tag numbers are shared by toASN1Object, which wraps with them, and by the decode
	 * switch, so changing one changes both the output and the accepted input.
	 */
	private static final byte 	NEW_SIG_CERT_TAG = 0;
	private static final byte 	CA_CERTS_TAG = 1;
	private static final byte 	KEY_PAIR_HIST_TAG = 2;
	private X509Certificate		newSigCert;
	/**
	 * The constructor creates these vectors empty and decode resets them, so the getters and the
	 * encoder never see null lists.
	 */
	private Vector 			caCerts;
	private Vector				keyPairHist;
	// Setters and Getters
	public PKIStatusInfo 	getStatus ()
		{
		return status;
		}
	public X509Certificate 	getNewSigCert ()
		{
		return newSigCert;
		}
	public X509Certificate[] getCaCerts ()
		{
		// The result is a fresh array sized to the vector, a snapshot the caller can change
		// freely; an empty list gives a zero-length array.
		X509Certificate[] temp = new X509Certificate[caCerts.size()];
		temp = (X509Certificate[])caCerts.toArray(temp);
		return temp;
		}
	public CertifiedKeyPair[] getKeyPairHist ()
		{
		CertifiedKeyPair[] temp = new CertifiedKeyPair[keyPairHist.size()];
		temp = (CertifiedKeyPair[])keyPairHist.toArray(temp);
		return temp;
		}
	public void setNewSigCert (X509Certificate cert)
		{
		newSigCert = cert;
		}
	public void addCaCerts (X509Certificate cert)
		{
		// Null entries are dropped, keeping the vector free of nulls that toASN1Object would
		// dereference.
		if (cert != null)
			{
			caCerts.add(cert);
			}
		}
	public void addKeyPairHist (CertifiedKeyPair kph)
		{
		if (kph != null)
			{
			keyPairHist.add(kph);
			}
		}
	// Constructors
	public KeyRecRepContent (PKIStatusInfo status)
		{
		// status is the only mandatory component, and toASN1Object encodes it without a null
		// check.
		if (status == null)
			{
			throw new IllegalArgumentException(
				"KeyRecRepContent - 'status' cannot be null");
			}
		this.status = status;
		caCerts = new Vector();
		keyPairHist = new Vector();
		}
	public KeyRecRepContent (ASN1Object obj)
                throws CodingException
		{
		decode(obj);
		}
	// Implement ASN1Type
	// toString & toASN1Object
	public String toString()
		{
		return ASN1.print(toASN1Object());
		}
	public ASN1Object toASN1Object()
		{
		/*
		KeyRecRepContent ::= SEQUENCE {
			status							PKIStatusInfo,
			newSigCert			[0] 		IMPLICIT Certificate OPTIONAL,
			caCerts				[1] 		IMPLICIT SEQUENCE SIZE (1..MAX) 
													OF Certificate OPTIONAL,
			keyPairHist			[2] 		IMPLICIT SEQUENCE SIZE (1..MAX) 
														OF CertifiedKeyPair OPTIONAL
		}
		*/
		SEQUENCE seq = new SEQUENCE();
		seq.addComponent(status.toASN1Object());
		if (newSigCert != null)
			{
			seq.addComponent(new CON_SPEC(NEW_SIG_CERT_TAG, 
														newSigCert.toASN1Object()));
			}
		int size = caCerts.size();
		// An empty list is left out rather than written as an empty tagged SEQUENCE, which decode
		// would reject for having fewer than one component.
		if (size > 0)
			{
			SEQUENCE tempSeq = new SEQUENCE();
			for (int i = 0; i < size; i++)
				{
				tempSeq.addComponent(((X509Certificate)caCerts.elementAt(i)).
														toASN1Object());
				}
			seq.addComponent(new CON_SPEC(CA_CERTS_TAG, tempSeq));
			}
		size = keyPairHist.size();
		if (size > 0)
			{
			SEQUENCE tempSeq = new SEQUENCE();
			for (int i = 0; i < size; i++)
				{
				tempSeq.addComponent(((CertifiedKeyPair)keyPairHist.elementAt(i)).
														toASN1Object());
				}
			seq.addComponent(new CON_SPEC(KEY_PAIR_HIST_TAG, tempSeq));
			}
		return seq;
		}
	// decode
	public void decode(ASN1Object obj)
                throws CodingException
		{
		// Optional state is cleared first so a reused object keeps no certificates from an earlier
		// decode; status is always overwritten below.
		newSigCert = null;
		caCerts = new Vector();
		keyPairHist = new Vector();
		try
			{
			// Make sure it's a SEQUENCE
			SEQUENCE seq = null;
			try
				{
				seq = (SEQUENCE)obj;
				}
			catch (Exception ex)
				{
				throw new CodingException("must ba a SEQUENCE");
               		}
			// One mandatory and up to three optional components
			int value =  seq.countComponents();
			// One status plus at most one of each tagged part allows 1 to 4 components; for
			// example status, [1], [2] gives 3, and the loop below reads indexes 1 and 2.
			if (value < 1)
				{
				throw new CodingException("not enough components");
				}
			else if (value > 4)
				{
				throw new CodingException("too many components");
				}
			int index = 0;
			// status
			try
				{
				status = new PKIStatusInfo(seq.getComponentAt(index++));
				}
			catch (Exception ex)
				{
				throw new CodingException("'status': " + ex.getMessage());
				}
			// Optional components
			while (index < value)
				{
				// Tagged parts are accepted in any order; a repeated [0] replaces the earlier
				// newSigCert, while a repeated [1] or [2] appends to its list.
				CON_SPEC	spec = null;
				try
					{
					spec = (CON_SPEC)seq.getComponentAt(index++);
					}
				catch (Exception ex)
					{
					throw new CodingException("optional components must be CON_SPECs");
					}
				// Now, handle each type
				switch (spec.getAsnType().getTag())
					{
					case NEW_SIG_CERT_TAG		:
						{
						try
							{
							X509Certificate cert = new X509Certificate();
							cert.decode((ASN1Object)spec.getValue());
							setNewSigCert(cert);
							}
						catch (Exception ex)
							{
							throw new CodingException("'newSigCert': " + 
															ex.getMessage());
							}
						}
						break;
					case CA_CERTS_TAG 		:
						{
						SEQUENCE innerSeq = null;
						try
							{
							innerSeq = (SEQUENCE)spec.getValue();
							}
						catch (Exception ex)
							{
							throw new CodingException("'caCerts' must be a SEQUENCE");
							}
						int size = innerSeq.countComponents();
						// An empty inner SEQUENCE is refused, matching the SIZE (1..MAX) rule that
						// toASN1Object also keeps by omitting empty lists.
						if (size < 1)
							{
							throw new CodingException("'caCerts' must contain at least one component");
							}
						try
							{
							for (int i = 0; i < size; i++)
								{
								X509Certificate cert = new X509Certificate();
								cert.decode(innerSeq.getComponentAt(i));
								addCaCerts(cert);
								}
							}
						catch (Exception ex)
							{
							throw new CodingException("'caCerts': " + 
															ex.getMessage());
							}
						}
						break;
					case KEY_PAIR_HIST_TAG 	:
						{
						SEQUENCE innerSeq = null;
						try
							{
							innerSeq = (SEQUENCE)spec.getValue();
							}
						catch (Exception ex)
							{
							throw new CodingException("'keyPairHist' must be a SEQUENCE");
							}
						int size = innerSeq.countComponents();
						if (size < 1)
							{
							throw new CodingException("'keyPairHist' must contain at least one component");
							}
						try
							{
							for (int i = 0; i < size; i++)
								{
								CertifiedKeyPair kph = new CertifiedKeyPair(innerSeq.getComponentAt(i));
								addKeyPairHist(kph);
								}
							}
						catch (Exception ex)
							{
							throw new CodingException("'keyPairHist': " + 
															ex.getMessage());
							}
						}
						break;
					// Any tag other than 0, 1 or 2 stops the decode.
					default						:
						throw new CodingException(
								"invalid component tag '" + 
								spec.getAsnType().getTag() + "'");
					}
				}
			}
		catch (CodingException ex)
			{
			// Each CodingException from the steps above is rewrapped with this prefix, giving
			// messages such as "KeyRecRepContent decode failed - 'caCerts': ..."; fields filled
			// before the failure stay set.
			throw new CodingException("KeyRecRepContent decode failed - " + 
												ex.getMessage());
			}
		}
	}
