/*
 * Wraps an original document and its PKCS#7 signature in one XML string, and reads them back out.
 * Generation base64-encodes both byte arrays and concatenates fixed tags: a root element named
 * RAIZXMLP7, an original element with an optional Nombre attribute and Id="original", then a p7s
 * element with ID="Signature001". The readers parse the bytes with SIAXMLUtils, find the RAIZXMLP7
 * element by local name, and base64-decode the first child node of the wanted element.
 * tipoDocumento tells such a wrapper apart from an XML Signature document.
 */
package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Clase para generar un XML con el nodo raiz RAIZXMLP7 incluyendo otros dos tag.
 * -El primero incluye el documento original (<original>)
 * 
 * -El segundo incluye la firma en formato PKCS7 (<p7s>)
 * 
 */
public final class P7XML{
	/**
	 * With SISTEMA as shown, this evaluates to "documentoSGIFEp7". It is computed once, when the
	 * class initialises, from the value NombresSistema.SISTEMA has at that moment.
	 */
	public static final String RAIZXMLP7="documento"+NombresSistema.SISTEMA+"p7";
	
	private static final String TAGRAIZXMLP7="<"+RAIZXMLP7+">";
	private static final String TAGFRAIZXMLP7="</"+RAIZXMLP7+">";
	private static final String ORIGINAL="original";
	/**
	 * TAGORIGINAL and TAGP7S include surrounding double quotes and are used only as text in error
	 * log messages, never in the generated XML.
	 */
	private static final String TAGORIGINAL="\"<"+ORIGINAL+">\"";
	private static final String TAGFORIGINAL="</"+ORIGINAL+">";
	private static final String TAGAORIGINAL="<"+ORIGINAL;
	
	private static final String P7S="p7s";
	private static final String TAGP7S="\"<"+P7S+">\"";
	private static final String TAGAP7S="<"+P7S;
	private static final String TAGFP7S="</"+P7S+">";
	
	
	
	
	/**
	 * Return values of tipoDocumento. TIPO_NO_RECONOCIDO means parsing or inspection threw;
	 * TIPO_NO_RECONOCIDO_XML means the bytes parsed but matched neither form.
	 */
	public static final int TIPO_XML_SIG=0;
	public static final int TIPO_XML_P7=1;
	public static final int TIPO_NO_RECONOCIDO=2;
	public static final int TIPO_NO_RECONOCIDO_XML=3;

	public static final String ERRORNODO="Error recogiendo datos del nodo ";	
	
	/**
	 * Genera un documento en formato XML a partir del documento original y la firma realizada sobre el mismo
	 */
	
	public static String generarP7XML(byte[] original,byte[] pkcs7)throws SIAException{
		String datoOriginal=null;
		String datoPkcs7=null;
		try{
		 datoOriginal=SIAUtils.codificarBase64String(original);
		 datoPkcs7=SIAUtils.codificarBase64String(pkcs7);
		 
		}catch (GestorDocException e){
			
			throw new SIAException(e.getMessage());
		}
		// The Nombre attribute is written empty here. The output is a root element holding (base64
		// of original) inside the original element, followed by (base64 of pkcs7) inside the p7s
		// element.
		return TAGRAIZXMLP7+TAGAORIGINAL+" Nombre=\"\" Id=\""+ORIGINAL+"\">"+datoOriginal+TAGFORIGINAL+TAGAP7S+" ID=\"Signature001\">"+datoPkcs7+TAGFP7S+TAGFRAIZXMLP7;
	}
	
	public static String generarP7XMLConNombre(byte [] original,byte[] pkcs7, String nombre)throws SIAException{
		String datoOriginal=null;
		String datoPkcs7=null;
		try{
		 datoOriginal=SIAUtils.codificarBase64String(original);
		 datoPkcs7=SIAUtils.codificarBase64String(pkcs7);
		}catch (GestorDocException ge){
			throw new SIAException(ge.getMessage());
		}								
		
		
		// A null nombre gives an empty Nombre attribute. Otherwise the name is escaped first, so
		// a"b is written as a&quot;b.
		String name="";
		if (nombre!=null){
			name=escaparAtributo(nombre);
		}
		
		return TAGRAIZXMLP7+TAGAORIGINAL+" Nombre=\""+name+"\" Id=\""+ORIGINAL+"\">"+datoOriginal+TAGFORIGINAL+TAGAP7S+" ID=\"Signature001\">"+datoPkcs7+TAGFP7S+TAGFRAIZXMLP7;

	}
	
	public static String generarP7XML(byte[] original,String rutaFichero,byte[] pkcs7,boolean b64P7)throws SIAException{
		String res=null;
		String datoOriginal=null;
		try{
		 datoOriginal=SIAUtils.codificarBase64String(original);
		}catch (GestorDocException e){
			
			throw new SIAException(e.getMessage());
		}
		File f=new File(rutaFichero);
		// Only the last path component is kept; for example, "/tmp/x/doc.pdf" gives Nombre
		// "doc.pdf".
		String nombre=escaparAtributo(f.getName());
		// Si la firma ya viene en base64 se incluye tal cual
		if (b64P7) res=TAGRAIZXMLP7+TAGAORIGINAL+" Nombre=\""+nombre+"\" Id=\""+ORIGINAL+"\">"+datoOriginal+TAGFORIGINAL+TAGAP7S+" ID=\"Signature001\">"+new String(pkcs7)+TAGFP7S+TAGFRAIZXMLP7;
		else{
			String datoPkcs7=null;
			try{
				datoPkcs7=SIAUtils.codificarBase64String(pkcs7);
				
			}catch (GestorDocException ge2){
				throw new SIAException(ge2.getMessage());
			}
			// Unlike the b64P7 branch, this output has no Nombre attribute, so obtenerNombre on it
			// returns the empty string that DOM getAttribute gives for a missing attribute.
			res=TAGRAIZXMLP7+TAGAORIGINAL+" Id=\""+ORIGINAL+"\">"+datoOriginal+TAGFORIGINAL+TAGAP7S+" ID=\"Signature001\">"+datoPkcs7+TAGFP7S+TAGFRAIZXMLP7;
		}		
		return res;	
	}
	
	// Escapa los caracteres especiales para usar el texto como valor de atributo XML
	private static String escaparAtributo(String texto){
		// & must be replaced first; done later, it would turn the & of an already produced &lt;
		// into &amp;lt;.
		return texto.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}
	
	
	public static byte[] obtenerOriginal(byte[] p7xml) throws SIAException{
		Document doc=null;
		try{
		 doc=SIAXMLUtils.byteArrayToDocument(p7xml,false);
		}catch(GestorDocException ge){
			SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGORIGINAL);		
			throw new SIAException(ge.getMessage());
		}
		// This is the first child of the Document, compared by getNodeName, which includes any
		// namespace prefix; nodoP7 is found separately by local name.
		Node raiz=doc.getChildNodes().item(0);
		//comprobar que viene de nuestro docP7
		Element nodoP7=null;
		try{
			nodoP7=SIAXMLUtils.getFirtsElementByLocalName(doc.getDocumentElement(),RAIZXMLP7);
		}catch(GestorDocException e){
			throw new SIAException(e.getMessage());
		}
		// Rejects with CODIGO_405 only when both checks fail: the first node is not named
		// RAIZXMLP7 and no element with that local name was found.
		if((!(RAIZXMLP7.equals(raiz.getNodeName())))&&nodoP7==null){
			SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGORIGINAL);
			throw new SIAException(MensajeResultados.CODIGO_405);
		}
		try{
			// A missing original element or undecodable text raises an exception here, which is
			// caught below and reported as CODIGO_697 rather than 405.
			Element original=SIAXMLUtils.getFirtsElementByLocalName(nodoP7, ORIGINAL);
			Node nodo=original.getFirstChild();
			if (nodo==null){
				// An empty element such as <original/> yields an empty array instead of an error.
				return new byte[0];
			}
			return  SIAUtils.decodificarBase64(nodo.getNodeValue().getBytes());
			}catch (Exception e){
				SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGORIGINAL);
				throw new SIAException(MensajeResultados.CODIGO_697);
			}
	}	
	
	public static String obtenerNombre(byte[] p7xml) throws SIAException{
		Document doc=null;
		try{
		 doc=SIAXMLUtils.byteArrayToDocument(p7xml,false);
		}catch(GestorDocException ge){
			SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGORIGINAL);		
			throw new SIAException(ge.getMessage());
		}
		Node raiz=doc.getChildNodes().item(0);
		//comprobar que viene de nuestro docP7
		Element nodoP7=null;
		try{
			nodoP7=SIAXMLUtils.getFirtsElementByLocalName(doc.getDocumentElement(),RAIZXMLP7);
		}catch(GestorDocException e){
			throw new SIAException(e.getMessage());
		}
		if((!(RAIZXMLP7.equals(raiz.getNodeName())))&&nodoP7==null){
			SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGORIGINAL);
			throw new SIAException(MensajeResultados.CODIGO_405);
		}
		try{
			Element original=SIAXMLUtils.getFirtsElementByLocalName(nodoP7, ORIGINAL);
			// Entities are resolved by the parser, so a&quot;b written by generarP7XMLConNombre
			// reads back as a"b.
			return  original.getAttribute("Nombre");
			}catch (Exception e){
				SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGORIGINAL);
				throw new SIAException(MensajeResultados.CODIGO_697);
			}
	}
	
	
	
	public static byte[] obtenerPKCS7(byte[] p7xml) throws SIAException{
		Document doc=null;
		try{
		 doc=SIAXMLUtils.byteArrayToDocument(p7xml,false);
		}catch(GestorDocException ge){
			SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+RAIZXMLP7);		
			throw new SIAException(ge.getMessage());
		}
		Node raiz=doc.getChildNodes().item(0);
		//comprobar que viene de nuestro docP7
		Element nodoP7=null;
		try{
			nodoP7=SIAXMLUtils.getFirtsElementByLocalName(doc.getDocumentElement(),RAIZXMLP7);
		}catch(GestorDocException e2){
			throw new SIAException(e2.getMessage());
		}
		SIALogger.println(SIALogger.LEV_DEB,"Comprueba de que hay nodo p7 escondido");
		if(nodoP7==null){
		    SIALogger.println(SIALogger.LEV_DEB,"No encuenra el nodo");
		    } 
		    else{
		    	SIALogger.println(SIALogger.LEV_DEB,"Si encuenra el nodo");
		    }
		
		if(!(RAIZXMLP7.equals(raiz.getNodeName()))&&(nodoP7==null)){
			SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGP7S);
			throw new SIAException(MensajeResultados.CODIGO_405);
		}
		try{
			// Follows the same path as obtenerOriginal: a missing p7s element or bad base64 ends
			// in CODIGO_697.
			Element p7s=SIAXMLUtils.getFirtsElementByLocalName(nodoP7, P7S);
			Node nodo=p7s.getFirstChild();
			if (nodo==null){
				return new byte[0];
			}
			return  SIAUtils.decodificarBase64(nodo.getNodeValue().getBytes());
		}catch (Exception e){
				SIALogger.println(SIALogger.LEV_ERR,ERRORNODO+TAGP7S);
				throw new SIAException(MensajeResultados.CODIGO_697);
		}
				
	}
	
	//Devuelve el tipo XML SIG ó P7 (XML)
	public static int tipoDocumento(byte[] datosbytes){
		// Starts as TIPO_NO_RECONOCIDO_XML, which is kept when the bytes parse but no check below
		// matches.
		int tipoDoc=TIPO_NO_RECONOCIDO_XML;
		try {
			Document doc=SIAXMLUtils.byteArrayToDocument(datosbytes, false);
			String nodoRaiz=doc.getDocumentElement().getLocalName();			
			// dsig is a Signature child found directly under the root, while ls collects Signature
			// nodes matched by name across the document.
			Node dsig=SIAXMLUtils.getFirtsChildByLocalName(doc.getDocumentElement(), "Signature");	
			ArrayList ls=SIAXMLUtils.getNodesByName(doc, "Signature");
			Element nodoP7=SIAXMLUtils.getFirtsElementByLocalName(doc.getDocumentElement(),RAIZXMLP7);			
			// P7 is chosen when the root's local name is RAIZXMLP7 and it has no direct Signature
			// child, or when the RAIZXMLP7 lookup finds an element.
			if ((RAIZXMLP7.equals(nodoRaiz) && null==dsig) || nodoP7!=null){
				tipoDoc=TIPO_XML_P7;
				SIALogger.println(SIALogger.LEV_DEB, "El documento a validar es de tipo P7 contenido en un XML.");
			} else 
				if (null!=dsig){
					tipoDoc=TIPO_XML_SIG;
					SIALogger.println(SIALogger.LEV_DEB, "El documento a validar es de tipo XMLSignature");
					
			}
			// Runs after the P7 check and overrides it: any Signature node found by name makes the
			// result TIPO_XML_SIG, even for a wrapper already classed as P7.
			if (ls!=null && ls.size()!=0) {
				tipoDoc=TIPO_XML_SIG;
				SIALogger.println(SIALogger.LEV_DEB, "El documento a validar es de tipo XMLSignature");
				
			}
		} catch (Exception e) {
			// Any exception, from parsing or from the lookups, gives TIPO_NO_RECONOCIDO instead of
			// propagating.
			tipoDoc=TIPO_NO_RECONOCIDO;
			SIALogger.println(SIALogger.LEV_DEB, "El documento no parece XML.");
		} 
		return tipoDoc;
	}
}
