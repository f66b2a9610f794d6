/*
 * Recovers the original non-XML document carried in a signed XML tree and returns it in a
 * Hashtable with its file name and MIME type. datosNoXML reads the MIME type and description from
 * the first DataObjectFormat element. It follows that element's ObjectReference to a Reference,
 * and the Reference's URI to the element holding the data. It then decodes that element's text, or
 * else serializes the whole owning XML document. RELACION_MIME_EXTENSION is filled once by the
 * static initializer and maps known MIME types to extensions and extensions back to MIME types.
 */
package es.cylenia.comunes;

import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.utilidades.Base64Utils;

import java.util.Hashtable;

import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;


public final class DocTipoFirmaNoXML
{

	
	/**
	 * Returns the shared static table itself, so a caller's changes alter the lookups made by
	 * datosNoXML.
	 */
	public static Hashtable getRELACION_MIME_EXTENSION()
	{
		return RELACION_MIME_EXTENSION;
	}
	public static String sistema = "sgife";

	public static String SISTEMA = "SGIFE";
	/**
	 * Computed once at class initialization as "documentoSGIFE"; reassigning the non-final SISTEMA
	 * later does not change it.
	 */
	public static final String NOMBRE_NODO_RAIZ = "documento"+SISTEMA;
	public static final String NOMBRE_NODO_RAIZ_DOC = "documento";
	public static final String NOMBRE_NODO_DOCUMENTO = "documentoOriginal";
	public static final String NOMBRE_NODO_INFORMACION = "informacion";
	public static final String NOMBRE_ATRIBUTO_NOMBRE_FICHERO = "nombreFichero";
	public static final String NOMBRE_ATRIBUTO_NOMBRE = "nombre";
	public static final String NOMBRE_ATRIBUTO_FILE_NAME = "FileName";
	public static final String NOMBRE_ATRIBUTO_ENCODING = "encoding";

	

	private static final Hashtable RELACION_MIME_EXTENSION = new Hashtable();


	/**
	 * Matches by local name anywhere under the root, so the namespace prefix does not matter.
	 */
	public static boolean contieneDataObjectFormat(Node nodoRaiz) throws Exception
	{
		boolean retorno = false;
		Element dof = SIAXMLUtils.getFirtsElementByLocalName(nodoRaiz, "DataObjectFormat");
		if(dof!=null)
		{
			retorno = true;
		}
		return retorno;
	}
	
	
	/**
	 * The MIME text is returned as written, not lowercased; it is "" when no DataObjectFormat
	 * exists or reading the text throws.
	 */
	public static String getDataObjectFormatValue(Node nodoRaiz)throws Exception
	{
		String retorno = "";
		Element dof = SIAXMLUtils.getFirtsElementByLocalName(nodoRaiz, "DataObjectFormat");
		if(dof!=null)
		{
			Element nodoMIME = SIAXMLUtils.getFirtsChildByLocalName(dof, "MimeType");
			try
			{
				retorno = XMLUtils.getFullTextChildrenFromElement(nodoMIME);
			}
			catch(Exception e)
			{
			}
		}
		return retorno;
	}

	/**
	 * The result holds "nombre" (the resolved file name), "mime", and "fileName" (the raw FileName
	 * attribute of the data element, which may differ from "nombre"). It also holds "datos", but
	 * only when content bytes were obtained. codificacion is used only when the whole XML document
	 * is serialized as the content.
	 */
	public static Hashtable datosNoXML(Node nodoRaiz, String codificacion)throws Exception
	{



		Element dof = SIAXMLUtils.getFirtsElementByLocalName(nodoRaiz, "DataObjectFormat");
		Element nodoMIME = SIAXMLUtils.getFirtsChildByLocalName(dof, "MimeType");
		String tipoMIME = null;
		try
		{
			tipoMIME = XMLUtils.getFullTextChildrenFromElement(nodoMIME);
		}
		catch(Exception e)
		{
		}
		// An absent or empty MIME type becomes "desconocido", which is not in the table and so
		// forces the name search on the data element; other values are lowercased to match the
		// table keys.
		if(tipoMIME == null || "".equals(tipoMIME))
		{
			tipoMIME = "desconocido";
		}
		else
		{
			tipoMIME = tipoMIME.toLowerCase();
		}


		Element nodoDesc = SIAXMLUtils.getFirtsChildByLocalName(dof, "Description");
		String desc = null;
		try
		{
			desc = XMLUtils.getFullTextChildrenFromElement(nodoDesc);
		}
		catch(Exception e)
		{
		}

		String nombreFichero = null;



		boolean buscaNodoDocumento = false;
		// The description becomes the file name only if the MIME type has a known extension and
		// the description ends in "tcn" or in that extension. For example, application/pdf with
		// the description "Informe.PDF" gives "informe.pdf"; in every other case the name is
		// searched on the data element.
		if ( desc!= null && !"".equals(desc))
		{
			String extension = (String) RELACION_MIME_EXTENSION.get(tipoMIME);
			if(extension != null && ( desc.toLowerCase().endsWith("tcn")|| desc.toLowerCase().endsWith(extension)))
			{
				nombreFichero = desc.toLowerCase();
				buscaNodoDocumento = false;
			}
			else
			{
				buscaNodoDocumento = true;
			}
		}
		else
		{
			
			buscaNodoDocumento = true;
		}

		String idNodoDatos = "original";
		if(dof != null)
		{
			String idNodoReference = dof.getAttribute("ObjectReference");
			// A leading '#' is stripped from each reference. Example: ObjectReference "#ref1"
			// finds the Reference with Id="ref1" and URI "#obj1", so the data come from the
			// element with Id "obj1". With no such Reference, "ref1" itself is tried as the Id,
			// and an Id that matches nothing falls back to "original".
			if(idNodoReference != null && idNodoReference.length()>0 && idNodoReference.charAt(0)=='#')
			{
				idNodoReference = idNodoReference.substring(1);
			}
			Element ref = SIAXMLUtils.getElementByAttrValue((Element)nodoRaiz,"Reference","Id",idNodoReference);
			if(ref != null)
			{
				idNodoDatos = ref.getAttribute("URI");
				if(idNodoDatos!= null && idNodoDatos.length()>0 && idNodoDatos.charAt(0) == '#')
				{
					idNodoDatos = idNodoDatos.substring(1);
				}
			}
			else
			{
				idNodoDatos = idNodoReference;
			}
	    }

		Element nodoDatos = SIAXMLUtils.getFirtsElementById((Element)nodoRaiz, idNodoDatos);
		if(nodoDatos == null)
		{
			idNodoDatos = "original";
			nodoDatos = SIAXMLUtils.getFirtsElementById((Element)nodoRaiz, idNodoDatos);
		}


		String encoding = null;
		if(buscaNodoDocumento)
		{
			// Tries the nombreFichero, FileName and nombre attributes in that order, ignoring
			// case, and stops at the first non-empty value.
			nombreFichero = SIAXMLUtils.getValueAttrIgCase(nodoDatos, NOMBRE_ATRIBUTO_NOMBRE_FICHERO);
			if("".equals(nombreFichero))
			{
				nombreFichero = SIAXMLUtils.getValueAttrIgCase(nodoDatos, DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_FILE_NAME);
				if("".equals(nombreFichero))
				{
					nombreFichero = SIAXMLUtils.getValueAttrIgCase(nodoDatos, DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_NOMBRE);
				}
			}

			// Without a name attribute, a known MIME type gives a default such as "original.pdf";
			// an unknown one leaves the name null, which routes control to the fallback branch
			// below.
			if("".equals(nombreFichero))
			{
				if(RELACION_MIME_EXTENSION.containsKey(tipoMIME))
				{
					nombreFichero = "original."+(String)RELACION_MIME_EXTENSION.get(tipoMIME);
				}
				else
				{
					nombreFichero = null;
				}
			}

			encoding = SIAXMLUtils.getValueAttrIgCase(nodoDatos, NOMBRE_ATRIBUTO_ENCODING);
		}

		byte[] docOriginal = null;
		// With a known name, the text is always decoded as Base64 whatever the encoding attribute
		// says, and a decoding exception here reaches the caller.
		if(nombreFichero != null && nodoDatos != null)
		{
			Node node = nodoDatos.getFirstChild();
			String docOriBase64 = "";
			if(node != null && node.getNodeValue() != null)
			{
				docOriBase64 = node.getNodeValue();
			}
			docOriginal = Base64Utils.decodificarBase64(docOriBase64.getBytes());
		}
		else
		{
			if(encoding == null)
			{
				encoding = "";
			}
			if(nodoDatos != null)
			{
				try
				{
					Node node = nodoDatos.getFirstChild();
					String docOriBase64 = "";
					if(node != null)
					{
						docOriBase64 = node.getNodeValue();
					}

					// Only an encoding attribute equal to "base64", ignoring case, triggers
					// decoding; otherwise the text is kept as bytes in the platform default
					// charset.
					if(encoding.equalsIgnoreCase("base64"))
					{
						docOriginal = SIAUtils.decodificarBase64(docOriBase64);
					}
					else
					{
						docOriginal = docOriBase64.getBytes();
					}
					if(nombreFichero == null)
					{
						nombreFichero = "noIndicado";
					}
				}
				catch(Exception e)
				{
					// Si no se pueden leer los datos se devuelve el propio documento XML
					if(nombreFichero == null)
					{
						nombreFichero = "xml.xml";
					}
					docOriginal = SIAXMLUtils.docToBinary(nodoRaiz.getOwnerDocument(), codificacion);
				}
			}
			else
			{
				// Without a data element, the serialized XML document becomes the content, named
				// "xml.xml" unless a name was already found.
				if(nombreFichero == null)
				{
					nombreFichero = "xml.xml";
				}
				docOriginal = SIAXMLUtils.docToBinary(nodoRaiz.getOwnerDocument(), codificacion);
			}
		}

		Hashtable datosXML = new Hashtable();

		datosXML.put("fileName", SIAXMLUtils.getValueAttrIgCase(nodoDatos,DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_FILE_NAME));
		if(docOriginal != null)
		{
			datosXML.put("datos",docOriginal);
		}
		datosXML.put("nombre", nombreFichero);
		if(tipoMIME != null)
		{
			datosXML.put("mime", tipoMIME);
		}

		return datosXML;
	}

	/**
	 * Keys are lowercased so that lookups with lowercased MIME types match. A later put on the
	 * same key replaces the earlier value: "text/html" ends mapped to "html", not "tcn", and "tcn"
	 * ends mapped to "text/tcn".
	 */
	static
	{
		RELACION_MIME_EXTENSION.put("application/pdf".toLowerCase(),"pdf");
		RELACION_MIME_EXTENSION.put("text/html".toLowerCase(),"tcn");
		RELACION_MIME_EXTENSION.put("application/vnd.ms-excel".toLowerCase(),"xls");
		RELACION_MIME_EXTENSION.put("application/msword".toLowerCase(),"doc");
		RELACION_MIME_EXTENSION.put("application/zip".toLowerCase(),"zip");
		RELACION_MIME_EXTENSION.put("image/tiff".toLowerCase(),"tif");
		RELACION_MIME_EXTENSION.put("application/vnd.hp-PCL".toLowerCase(),"pcl");
		RELACION_MIME_EXTENSION.put("application/xml".toLowerCase(),"xml");
		RELACION_MIME_EXTENSION.put("text/xml".toLowerCase(),"xml");
		RELACION_MIME_EXTENSION.put("text/html".toLowerCase(),"html");
		RELACION_MIME_EXTENSION.put("application/html".toLowerCase(),"html");
		RELACION_MIME_EXTENSION.put("application/rtf".toLowerCase(),"rtf");
		RELACION_MIME_EXTENSION.put("text/plain".toLowerCase(),"txt");
		RELACION_MIME_EXTENSION.put("text/csv".toLowerCase(),"csv");
		RELACION_MIME_EXTENSION.put("image/pjpeg".toLowerCase(),"jpg");
		RELACION_MIME_EXTENSION.put("application/vnd.ms-powerpoint".toLowerCase(),"pps");
		RELACION_MIME_EXTENSION.put("image/bmp".toLowerCase(),"bmp");
		RELACION_MIME_EXTENSION.put("text/tcn".toLowerCase(),"tcn");
		RELACION_MIME_EXTENSION.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document"
		                            .toLowerCase(),"docx");
		RELACION_MIME_EXTENSION.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".toLowerCase(), "xlsx");
		RELACION_MIME_EXTENSION.put("application/vnd.oasis.opendocument.text".toLowerCase(), "odt");

		RELACION_MIME_EXTENSION.put("pdf","application/pdf");
		RELACION_MIME_EXTENSION.put("xls","application/vnd.ms-excel");
		RELACION_MIME_EXTENSION.put("doc","application/msword");
		RELACION_MIME_EXTENSION.put("zip","application/zip");
		RELACION_MIME_EXTENSION.put("tif","image/tiff");
		RELACION_MIME_EXTENSION.put("tiff","image/tiff");
		RELACION_MIME_EXTENSION.put("pcl","application/vnd.hp-PCL");
		RELACION_MIME_EXTENSION.put("xml","application/xml");
		RELACION_MIME_EXTENSION.put("html","text/html");
		RELACION_MIME_EXTENSION.put("rtf","application/rtf");
		RELACION_MIME_EXTENSION.put("txt","text/plain");
		RELACION_MIME_EXTENSION.put("csv","text/csv");
		RELACION_MIME_EXTENSION.put("tcn","text/html");
		RELACION_MIME_EXTENSION.put("jpg","image/pjpeg");
		RELACION_MIME_EXTENSION.put("pps","application/vnd.ms-powerpoint");
		RELACION_MIME_EXTENSION.put("bmp","image/bmp".toLowerCase());
		RELACION_MIME_EXTENSION.put("tcn","text/tcn");
		RELACION_MIME_EXTENSION.put("docx","application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		RELACION_MIME_EXTENSION.put("xlsx","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		RELACION_MIME_EXTENSION.put("odt", "application/vnd.oasis.opendocument.text");

	}
}
