/*
 * Supplies signature policy data from a built-in table that holds a single policy, the AGE policy.
 * The policy is stored under both its URN and its OID, so either form of id returns the same
 * SPInfo. getSPInfo throws when the id is unknown, or when the policy has no identifier for the
 * requested XML or ASN.1 format.
 */
package es.cylenia.core.signpol;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;

import java.util.HashMap;

public class SignaturePolicyImpl implements SignaturePolicyI {
	
	/**
	 * Built on first use; the map is assigned only once it is complete, so a reader sees either
	 * null or the full table.
	 */
	private static volatile HashMap clientSignaturePolicies = null;
	
	private HashMap getClientSignaturePolicies() {
		if (clientSignaturePolicies == null) {
			HashMap policies = new HashMap();
			SPInfo sp_age19 = new SPInfo();
			sp_age19.setXmlIdentifier(CLIENT_SP_AGE19_URN);
			sp_age19.setDescription("Política de firma electrónica para la Administración General del Estado");
			sp_age19.setXmlDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
			sp_age19.setXmlDigestValue("G7roucf600+f03r/o0bAOQ6WAs0=");
			sp_age19.setSpUri("https://sede.060.gob.es/politica_de_firma_anexo_1.pdf");
			sp_age19.setAsnIdentifier(CLIENT_SP_AGE19_OID);
			sp_age19.setAsnDigestMethod("1.3.14.3.2.26");
			sp_age19.setAsnDigestValue("G7roucf600+f03r/o0bAOQ6WAs0=");
			// One SPInfo instance is shared by both keys, so changes made through one key are seen
			// through the other.
			policies.put(CLIENT_SP_AGE19_URN,sp_age19);
			policies.put(CLIENT_SP_AGE19_OID,sp_age19);
			clientSignaturePolicies = policies;
		}
		return clientSignaturePolicies;
	}
	
	@Override
	public SPInfo getSPInfo(String id, int tipo, boolean server) throws SIAException {
		SPInfo spInfo = null;
		// Both branches run the same checks, so the server flag does not change the result.
		if (server) {
			if (!getClientSignaturePolicies().containsKey(id)) throw new SIAException("La política de firma indicada no esta soportada por el sistema.");
			spInfo = (SPInfo)getClientSignaturePolicies().get(id);
			// A tipo other than TYPE_XML or TYPE_ASN1 matches no case and returns the policy
			// without any format check.
			switch (tipo) {
				case TYPE_XML:
					if (spInfo.getXmlIdentifier() == null) throw new SIAException("La política de firma indicada no esta soportada para firmas XML.");
					break;
				case TYPE_ASN1:
					if (spInfo.getAsnIdentifier() == null) throw new SIAException("La política de firma indicada no esta soportada para firmas ASN1.");
					break;
			}
		} else {
			if (!getClientSignaturePolicies().containsKey(id)) throw new SIAException("La política de firma indicada no esta soportada por el sistema.");
			spInfo = (SPInfo)getClientSignaturePolicies().get(id);
			switch (tipo) {
				case TYPE_XML:
					if (spInfo.getXmlIdentifier() == null) throw new SIAException("La política de firma indicada no esta soportada para firmas XML.");
					break;
				case TYPE_ASN1:
					if (spInfo.getAsnIdentifier() == null) throw new SIAException("La política de firma indicada no esta soportada para firmas ASN1.");
					break;
			}
		}
		return spInfo;
	}
}
