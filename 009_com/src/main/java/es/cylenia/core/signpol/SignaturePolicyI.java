package es.cylenia.core.signpol;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;

public interface SignaturePolicyI {
	/**
	 * Values accepted as the tipo argument of getSPInfo.
	 */
	int TYPE_XML = 0;
	int TYPE_ASN1 = 1;
	/**
	 * Same policy as the OID below, in URN form; both are accepted as lookup keys.
	 */
	String CLIENT_SP_AGE19_URN = "urn:oid:2.16.724.1.3.1.1.2.1.9";
	String CLIENT_SP_AGE19_OID = "2.16.724.1.3.1.1.2.1.9";
	
	/**
	 * Retorna un objeto <code>SPInfo</code> con la información de la política de firma indicada.
	 * @param id
	 * id de la política
	 * @param tipo
	 * tipo de información que se quiere obtener:
	 * 		SignaturePolicyImpl.TYPE_XML
	 * 		SignaturePolicyImpl.TYPE_ASN1
	 * @param server
	 * si es true, se ejecuta en servidor; si es false, en cliente
	 * @return <code>SPInfo</code>
	 * @throws SIAException
	 */
	public SPInfo getSPInfo(String id, int tipo, boolean server) throws SIAException;
}
