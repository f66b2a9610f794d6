/*
 * Builds a form document as ISO-8859-15 XML from name/value pairs, reads the pairs back from a
 * parsed document, and renders them as an HTML table. Pairs arrive either as a Hashtable or as a
 * delimited string, which convertirCadenaEnHashtable turns into a table. generaDocXMLHashtable
 * then writes one entrada element per pair under the given root and block elements.
 * obtenerTablaFormulario reads the valor attributes back, obtenerTablaFormularioHTML builds its
 * table on that result, and escapar is applied to every name and value written.
 */
package es.cylenia.comunes;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DocTipoFormulario {

	public static String sistema = "sgife";

	public static String SISTEMA = "SGIFE";
	/**
	 * Evaluated once at class initialization as "SGIFEFormulario"; later changes to SISTEMA do not
	 * affect it.
	 */
	public static final String NOMBRE_NODO_RAIZ_FORMULARIO = SISTEMA+"Formulario";
	public static final String NOMBRE_NODO_FORMULARIO = "formulario";
	public static final String NOMBRE_NODO_ENTRADA = "entrada";
	public static final String NOMBRE_ATRIBUTO_NOMBRE = "nombre";
	public static final String NOMBRE_ATRIBUTO_VALOR = "valor";

	// Escapa los caracteres especiales de XML/HTML
	private static String escapar(String texto)
	{
		if(texto == null)
		{
			return null;
		}
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// again: "<" becomes "&lt;", not "&amp;lt;".
		return texto.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
	}

	private static Hashtable convertirCadenaEnHashtable(String cadenaCampos)
	{
		Hashtable entradas = new Hashtable();
		if(cadenaCampos != null)
		{
			
			String sepNiv1 = "||";
			String sepNiv2 = "\u00c2\u00b7\u00c2\u00b7";
			
			// StringTokenizer treats each separator string as a set of single delimiter
			// characters, not as a sequence, and skips empty tokens. So any single '|' splits
			// pairs, and any character of sepNiv2 splits a name from its value. A pair that does
			// not yield exactly two tokens, such as one with an empty value, is dropped, and a
			// repeated name keeps its last value.
			StringTokenizer stokDuplas = new StringTokenizer(cadenaCampos,sepNiv1);
			int nDuplas = stokDuplas.countTokens();
			for(int iDup=0;iDup<nDuplas;iDup++)
			{
				String dupla = stokDuplas.nextToken();
				StringTokenizer stokCampo = new StringTokenizer(dupla,sepNiv2);
				if(stokCampo.countTokens()==2)
				{
					String campo = stokCampo.nextToken();
					String valor = stokCampo.nextToken();
					entradas.put(campo,valor);
				}
			}
			
		}
		return entradas;
	}
	
	public static String generaDocTipoFormularioDesdeCadena(String idFormulario,String cadenaCampos)
	{
		Hashtable entradas = convertirCadenaEnHashtable(cadenaCampos);
		return generaDocTipoFormulario(idFormulario,entradas);
	}

	
	


	
	/**
	 * The root and block names are inserted as given, so they must already be valid element names;
	 * the Id, names and values are escaped. Each value is written both as the valor attribute and
	 * as the element text. Entry order follows Hashtable iteration and is not fixed.
	 */
	public static byte[] generaDocXMLHashtable(String idFormulario, Hashtable entradas, String nombreNodoRaiz, String nombreNodoBloque)
	{
		String sXML="";
		sXML += "<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?>";
		sXML += "<"+nombreNodoRaiz+"><"+nombreNodoBloque+" Id=\""+escapar(idFormulario)+"\">";
		String nombre;
		String valor;
		if(entradas != null)
		{
			Iterator iterator = entradas.keySet().iterator();
			while(iterator.hasNext())
			{
				try
				{
					// A key or value that is not a String throws ClassCastException, and that
					// entry is skipped.
					nombre = (String) iterator.next();
					valor = (String)entradas.get(nombre);
					sXML += "<"+NOMBRE_NODO_ENTRADA+" "+NOMBRE_ATRIBUTO_NOMBRE+"=\""+escapar(nombre)+"\" "+NOMBRE_ATRIBUTO_VALOR+"=\""+escapar(valor)+"\">"+escapar(valor)+"</"+NOMBRE_NODO_ENTRADA+">";
				}
				catch(ClassCastException e)
				{
				}
			}
		}
		sXML += "</"+nombreNodoBloque+"></"+nombreNodoRaiz+">";
		try
		{
			// Encodes with the same charset that the XML declaration names, so the bytes match
			// what a parser expects.
			return sXML.getBytes("ISO-8859-15");
		}
		catch (UnsupportedEncodingException e)
		{
			return "".getBytes();
		}
	}

	public static String generaDocTipoFormulario(String idFormulario, Hashtable entradas)
	{
		byte[] doc = generaDocXMLHashtable(idFormulario, entradas, NOMBRE_NODO_RAIZ_FORMULARIO, NOMBRE_NODO_FORMULARIO);
		if(doc != null)
		{
			// Decodes with the same ISO-8859-15 charset used to encode.
			try
			{
				return new String(doc, "ISO-8859-15");
			}
			catch (UnsupportedEncodingException e)
			{
				return new String(doc);
			}
		}
		else
		{
			return "";
		}
	}

	/**
	 * Collects every entrada element in the whole document by tag name, and values come from the
	 * valor attribute, not the element text. DOM getAttribute returns "" for a missing attribute,
	 * so an entry without valor is stored with an empty value. A repeated name keeps the last
	 * value.
	 */
	public static Hashtable obtenerTablaFormulario(Document doc)
	{
		Hashtable htForm = new Hashtable();
		NodeList entradas = doc.getElementsByTagName(NOMBRE_NODO_ENTRADA);

		int numeroEntradas = entradas.getLength();
		Element entrada;
		String nombre;
		String valor;
		for (int i=0; i < numeroEntradas; i++)
		{
			entrada = (Element)entradas.item(i);

			nombre = entrada.getAttribute(NOMBRE_ATRIBUTO_NOMBRE);
			valor = entrada.getAttribute(NOMBRE_ATRIBUTO_VALOR);
			if(nombre!=null && valor != null)
			{
				htForm.put(nombre, valor);
			}
		}
		return htForm;
	}

	/**
	 * Names and values are escaped again for HTML, and rows follow Hashtable iteration order. The
	 * meta tag declares UTF-8, so the caller must encode the returned String that way.
	 */
	public static String obtenerTablaFormularioHTML(Document doc)
	{
		String html = "<html>\r\n"+
"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><head>\r\n"+
"<title>Datos del formulario</title>\r\n"+
"</head>\r\n"+
"<body>\r\n"+
"<table border=\"0\" summary=\"\">\r\n"+
"\t<tr align=\"center\" valign=\"middle\" bgcolor=\"#99CCFF\">\r\n"+
"\t\t<td>Campo del formulario</td>\r\n"+
"\t\t<td>Valor del campo</td>\r\n"+
"\t</tr>\r\n";

		Hashtable tablaFormulario = obtenerTablaFormulario(doc);
		if(tablaFormulario != null)
		{
			String valor;
			String nombre;
			Iterator iterator = tablaFormulario.keySet().iterator();
			while(iterator.hasNext())
			{
				nombre = (String) iterator.next();
				valor = (String)tablaFormulario.get(nombre);
				html += "\t<tr align=\"left\" valign=\"middle\" bgcolor=\"#E7FFDB\">\r\n"+
"\t\t<td>"+escapar(nombre)+"</td>\r\n"+
"\t\t<td>"+escapar(valor)+"</td>\r\n"+
"\t</tr>\r\n";
			}
		}
		html += "</table>\r\n"+
"</body>\r\n"+
"</html>";
		return html;
	}

}
