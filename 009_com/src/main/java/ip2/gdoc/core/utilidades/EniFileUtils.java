/*
 * Tells whether a byte array is an ENI electronic document: TipoMimeUtils must report it as XML,
 * and its text must carry the ENI document namespace.
 */
package ip2.gdoc.core.utilidades;

import org.apache.commons.lang3.StringUtils;

public class EniFileUtils
{
	public static boolean esENI(byte[] documento) throws Exception
	{
		String sTipoMime = TipoMimeUtils.getTipoMime(documento);
		
		boolean isXML = "application/xml".equalsIgnoreCase(sTipoMime);
		
		if (!isXML)
			return false;
		
		String doc = new String(documento);
		// A plain text search on the bytes decoded with the platform default charset, not XML
		// parsing.
		return ((StringUtils.contains(doc, "xmlns:enidoc=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e\"") 
				&& StringUtils.contains(doc, "<enidoc:documento"))
				|| StringUtils.contains(doc, "=\"http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e\""));
	}
}
