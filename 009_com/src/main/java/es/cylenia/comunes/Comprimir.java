package es.cylenia.comunes;

import es.cylenia.cliente.CompiladoWS.Comprimido;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.DocumentoDatosApp;
import es.cylenia.cliente.CompiladoWS.DocumentoNew;
import es.cylenia.cliente.CompiladoWS.DocumentoNew2;
import es.cylenia.cliente.CompiladoWS.DocumentoNewEstFirmas;
import es.cylenia.cliente.CompiladoWS.DocumentoOffline;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Funcionalidades para comprimir y descomprimir datos
 *
 */
public final class Comprimir{

    /**
     * Tamaño a partir del cual se comprimen los datos a enviar
     */
    public static final transient int LIMITE_COMPRESION = 4096;
	/**
	 * Tamaño del buffer de lectura
	 */
	private static final transient int BUFFER = 2048;
	
	
	/**
	 * comprime uan cadena a un array de bytes
	 * @param entrada cadena a comprimir
	 * @return array de bytes comprimido
	 */
	public static byte[] compressString(String entrada) throws SIAException{
		if(entrada==null){
			return new byte[0];
		}
		return compress(entrada.getBytes(Charset.forName("UTF-8")));
	}
	
	/**
	 * comprime un array de bytes a otro array de bytes
	 * @param entrada array de bytes a comprimir
	 * @return array de bytes comprimido
	 */
	public static byte[] compress(byte[] entrada) throws SIAException{
		return zipByteArray(entrada);
	}
	
	/**
	 * Comprime una cadena a un array de bytes codificado en Base64
	 * @param entrada cadena a comprimir
	 * @return string en base 64 con la cadena comprimida
	 */
	public static String compressStringtoB64(String entrada) throws SIAException{
		if(entrada==null){
			return "";
		}
		String res=null;
		byte[] intermedio=compressString(entrada);
		try {
			res=SIAUtils.codificarBase64String(intermedio);
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}

		return res;		
	}
	
	/**
	 * Comprime un array de bytes a un array de bytes codificado en Base64
	 * @param entrada array de bytes a comprimir
	 * @return array de bytes en base 64 con los datos comprimidos
	 */
	public static String compresstoB64(byte[] entrada) throws  SIAException{
		if(entrada==null){
			return "";
		}
		String res=null;		
		byte[] intermedio=compress(entrada);
		try {
			res=SIAUtils.codificarBase64String(intermedio);
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		return res;
	}
	
	/**
	 * Expande un array de bytes
	 * @param entrada array de bytes con los datos a desempaquetar
	 * @return array de bytes desempaquetado
	 * @throws SIAException
	 */
	public static byte[] expand(byte[] entrada) throws  SIAException{
		return unzipBytes(entrada);
	}
	
	/**
	 * Expande a un array de bytes una cadena codificada en Base64
	 * @param entrada cadena con la codificación en base 64 de datos empaquetados
	 * @return cadena con la cadena descomprimida
	 * @throws SIAException
	 */
	public static String expandB64toString(String entrada) throws  SIAException{
		if(entrada==null){
			return "";
		}
		byte[] intermedio;
		try {
			intermedio = expand(SIAUtils.decodificarBase64(entrada));

		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		return new String(intermedio, Charset.forName("UTF-8"));		
	}

	/**
	 * Expande una cadena codificada en Base64 a un array de bytes
	 * @param entrada cadena en base 64 con los datos empaquetados
	 * @return array de bytes descomprimido
	 * @throws SIAException
	 */
	public static byte[] expandB64(String entrada) throws  SIAException{
		if(entrada==null){
			return new byte[0];
		}
		try {
			return expand(SIAUtils.decodificarBase64(entrada));
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}		
	}
	
	/**
	 * Método de utilidad para su uso en el cliente. Comprime el array de bytes proporcionado y lo almacena codificado en Base64 en el bean de
	 * transferencia de documentos.
	 * @param docu Array de bytes con el documento en crudo a enviar
	 * @param doc Bean donde se desea almacenar el documento
	 * @throws SIAException
	 */
	public static void clienteComprimeDocumentoEnviar(byte[] docu, Documento doc) throws SIAException{
		String b64 = null;
    	if(docu.length>LIMITE_COMPRESION){
    		doc.setDatosbase64(compresstoB64(docu));
    		doc.setComprimido(Comprimido.zip);
    	}
    	else{
			try {
				b64 = SIAUtils.codificarBase64String(docu);
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    		doc.setDatosbase64(b64);
    		doc.setComprimido(Comprimido.nada);
    	} 

	}

	/**
	 * Método de utilidad para su uso en el cliente. Descomprime los datos de un Documento devuelto por el servidor.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] clienteDescomprimirDocumentoRecibido(Documento doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}

	/**
	 * Método de utilidad para su uso en el cliente. Descomprime los datos de un Documento devuelto por el servidor.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] clienteDescomprimirDocumentoRecibido(DocumentoDatosApp doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}

	/**
	 * Método de utilidad para su uso en el cliente. Descomprime los datos de un Documento devuelto por el servidor.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] clienteDescomprimirDocumentoRecibido(DocumentoNewEstFirmas doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}

	/**
	 * Método de utilidad para su uso en el cliente. Descomprime los datos de un Documento devuelto por el servidor.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] clienteDescomprimirDocumentoRecibido(DocumentoOffline doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}
	
	/**
	 * Método de utilidad para su uso en el cliente. Descomprime los datos de un Documento devuelto por el servidor.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] clienteDescomprimirDocumentoRecibido(DocumentoNew doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}

	/**
	 * Método de utilidad para su uso en el cliente. Descomprime los datos de un Documento devuelto por el servidor.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] clienteDescomprimirDocumentoRecibido(DocumentoNew2 doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}

	/**
	 * Método de utilidad para su uso en el servidor. Comprime el array de bytes proporcionado y lo almacena codificado en Base64 en el bean de
	 * transferencia de documentos.
	 * @param docu Array de bytes con el documento en crudo a enviar
	 * @param doc Bean donde se desea almacenar el documento
	 * @throws SIAException
	 */
	public static void servidorComprimeDocumentoDevolver(byte[] docu, Documento doc) throws SIAException{
    	if(docu.length>LIMITE_COMPRESION){
    		doc.setDatosbase64(compresstoB64(docu));
    		doc.setComprimido(Comprimido.zip);
    	}
    	else{
    		try {
				doc.setDatosbase64(SIAUtils.codificarBase64String(docu));
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    		doc.setComprimido(Comprimido.nada);
    	}
	}

	/**
	 * Método de utilidad para su uso en el servidor. Comprime el array de bytes proporcionado y lo almacena codificado en Base64 en el bean de
	 * transferencia de documentos.
	 * @param docu Array de bytes con el documento en crudo a enviar
	 * @param doc Bean donde se desea almacenar el documento
	 * @throws SIAException
	 */
	public static void servidorComprimeDocumentoDevolver(byte[] docu, DocumentoNewEstFirmas doc) throws SIAException{
		SIALogger.println(SIALogger.LEV_DEB,"Comprobar si se necesita comprimir");
    	if(docu.length>LIMITE_COMPRESION){
    		doc.setDatosbase64(compresstoB64(docu));
    		doc.setComprimido(Comprimido.zip);
    	}
    	else{
    		try {
				doc.setDatosbase64(SIAUtils.codificarBase64String(docu));
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    		doc.setComprimido(Comprimido.nada);
    	}
	}

	/**
	 * Método de utilidad para su uso en el servidor. Comprime el array de bytes proporcionado y lo almacena codificado en Base64 en el bean de
	 * transferencia de documentos.
	 * @param docu Array de bytes con el documento en crudo a enviar
	 * @param doc Bean donde se desea almacenar el documento
	 * @throws SIAException
	 */
	public static void servidorComprimeDocumentoDevolver(byte[] docu, DocumentoOffline doc) throws SIAException{
    	if(docu.length>LIMITE_COMPRESION){
    		doc.setDatosbase64(compresstoB64(docu));
    		doc.setComprimido(Comprimido.zip);
    	}
    	else{
    		try {
				doc.setDatosbase64(SIAUtils.codificarBase64String(docu));
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    		doc.setComprimido(Comprimido.nada);
    	}
	}
	
	/**
	 * Método de utilidad para su uso en el servidor. Comprime el array de bytes proporcionado y lo almacena codificado en Base64 en el bean de
	 * transferencia de documentos.
	 * @param docu Array de bytes con el documento en crudo a enviar
	 * @param doc Bean donde se desea almacenar el documento
	 * @throws SIAException
	 */
	public static void servidorComprimeDocumentoDevolver(byte[] docu, DocumentoNew doc) throws SIAException{
    	if(docu.length>LIMITE_COMPRESION){
    		doc.setDatosbase64(compresstoB64(docu));
    		doc.setComprimido(Comprimido.zip);
    	}
    	else{
    		try {
				doc.setDatosbase64(SIAUtils.codificarBase64String(docu));
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    		doc.setComprimido(Comprimido.nada);
    	}
	}

	/**
	 * Método de utilidad para su uso en el servidor. Comprime el array de bytes proporcionado y lo almacena codificado en Base64 en el bean de
	 * transferencia de documentos.
	 * @param docu Array de bytes con el documento en crudo a enviar
	 * @param doc Bean donde se desea almacenar el documento
	 * @throws SIAException
	 */
	public static void servidorComprimeDocumentoDevolver(byte[] docu, DocumentoNew2 doc) throws SIAException{
    	if(docu.length>LIMITE_COMPRESION){
    		doc.setDatosbase64(compresstoB64(docu));
    		doc.setComprimido(Comprimido.zip);
    	}
    	else{
    		try {
				doc.setDatosbase64(SIAUtils.codificarBase64String(docu));
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    		doc.setComprimido(Comprimido.nada);
    	}
	}

	/**
	 * Método de utilidad para su uso en el servidor. Descomprime los datos de un Documento devuelto por el cliente.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] servidorDescomprimirDocumentoRecibido(Documento doc) throws SIAException {
		byte[] documento=null;
		if(Comprimido.zip == doc.getComprimido()){
    		documento=expandB64(doc.getDatosbase64());
    	}
    	else{
    		try {
				documento = SIAUtils.decodificarBase64(doc.getDatosbase64());
			} catch (GestorDocException e) {
				throw new SIAException(e.getMessage());
			}
    	}
		return documento;
	}

	/**
	 * Método de utilidad para su uso en el servidor. Descomprime los datos de un Documento devuelto por el cliente.
	 * @param doc Documento a expandir
	 * @return Array de bytes con el documento en crudo original
	 * @throws SIAException
	 */
	public static byte[] servidorDescomprimirDocumentoRecibido(DocumentoNew2 doc) throws SIAException {
		String datosB64 = null;
		byte[] documento=null;
    	datosB64 = doc.getDatosbase64();
    	if(datosB64!=null){
	    	if(Comprimido.zip == doc.getComprimido()){
	    		documento=expandB64(datosB64);
	    	}
	    	else{
				try {
					documento = SIAUtils.decodificarBase64(datosB64);
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
	    	}
    	}		
    	return documento;
	}

	/**
	 * comprime un array de bytes a otro array de bytes, como una única entrada "datos" de un zip.
	 * @param datos1 array de bytes a ser comprimidos.
	 * @return array de bytes comprimidos.
	 * @throws SIAException
	 */
	public static byte[] zipByteArray(byte[] datos1) throws SIAException{

		if(datos1==null){
			return new byte[0];
		}
		ByteArrayOutputStream dest = new ByteArrayOutputStream();
		ZipOutputStream salida_zip =null;
		try {
			salida_zip = new ZipOutputStream(new BufferedOutputStream(dest));
			salida_zip.setMethod(ZipOutputStream.DEFLATED);
			ZipEntry entry1 = new ZipEntry("datos");
			salida_zip.putNextEntry(entry1);
			int count = datos1.length;
		    salida_zip.write(datos1, 0, count);
		    salida_zip.close();
		    salida_zip=null;
		    return dest.toByteArray();
		} catch (Exception e) {
			SIALogger.println(SIALogger.LEV_ERR,"Error al comprimir contenido de mensaje SOAP. Descripción: "+e.getMessage());
			throw new SIAException(e,"696");
		}
		finally{
			try{
				dest.close();
			} catch (IOException e) {
			}
			
			try{
			if(null!=salida_zip){
				salida_zip.close();
				salida_zip=null;
			}
			} catch (IOException ex) {
			}
		}
	}
	
	/**
	 * descomprime un array de bytes.
	 * @param zip_bytes array de bytes a descomprimir
	 * @return array de bytes descomprimido 
	 * @throws SIAException
	 */
	public static byte[] unzipBytes(byte[] zip_bytes) throws SIAException{
		
		if(zip_bytes==null){
			return new byte[0];
		}
    	ZipInputStream zis_file =null;
    	BufferedOutputStream dest =null;
    	ByteArrayOutputStream bos = null;
    	ByteArrayInputStream bais_zip=null;
    	byte[] resu=null;
		
       try {
    	   //el zip se lee en memoria, sin pasar por ficheros
    	   bais_zip = new ByteArrayInputStream(zip_bytes);
		   zis_file = new ZipInputStream(new BufferedInputStream(bais_zip));
		    
			//solo se expande la primera entrada del zip
			ZipEntry entrada_zip = zis_file.getNextEntry(); 
			if(null!=entrada_zip){
				int count=0;
				byte data[] = new byte[BUFFER];
				bos = new ByteArrayOutputStream();

				dest = new BufferedOutputStream(bos,BUFFER);
				while ((count = zis_file.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
			}
			resu=bos.toByteArray();

			return resu;
		} catch (Exception e) {
			
			SIALogger.println(SIALogger.LEV_ERR,"Error al expandir contenido de mensaje SOAP. Descripción: "+e.getMessage());
			throw new SIAException(e,"696");
			
		} finally {
			try{
				if(null!=dest){
					dest.close();
					dest=null;
				}
			} catch (IOException e) {

			}
			try{
				if(null!=zis_file){
					zis_file.close();
					zis_file=null;
				}
			} catch (IOException ex) {
			}
			try {
				if(null!=bos){
					bos.close();
					bos=null;
				}
			} catch (IOException ex) {
			}
			try {
				if(null!=bais_zip){
					bais_zip.close();
					bais_zip=null;
				}
			} catch (IOException ex) {
			}
		}
	}
		
}
