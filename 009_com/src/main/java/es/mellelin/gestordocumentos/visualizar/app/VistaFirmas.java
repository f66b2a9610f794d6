package es.mellelin.gestordocumentos.visualizar.app;

import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.VisualizacionInfo;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.Base64Utils;
import ip2.gdoc.core.utilidades.ExtensionUtils;
import ip2.gdoc.core.utilidades.visorLite.FirmadosUtilsVisorLite;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * La clase VistaFirmas proporciona los métodos  para hacer vistas de distinto
 * tipo de ficheros que se pasan.
 * Desde aquí se crean las llamadas al cliente SGIFE, y  las llamadas al
 * visor lite.
 *
 */
public class VistaFirmas {
	/*********************************************************************/
	// Indica que va a devolver las firmas en XML sin transformar
	private static final String TIPO_SALIDA_XML_ORIGINAL = "TIPO_SALIDA_XML_ORIGINAL";
	// Indica que va a devolver las firmas en XML transformado
	private static final String TIPO_SALIDA_XML_PARSEADO = "TIPO_SALIDA_XML_PARSEADO";
	// Indica que va a devolver las firmas en HTML
	private static final String TIPO_SALIDA_HTML = "TIPO_SALIDA_HTML";
	/*********************************************************************/
	private boolean isFormatoFirmaNuevo = true;

	public VistaFirmas() {
	}

	/**
	 * The flag is passed to the viewer only when it produces HTML. The no-argument constructor
	 * leaves it true.
	 */
	public VistaFirmas(boolean isFormatoFirmaNuevo) {
		this.isFormatoFirmaNuevo = isFormatoFirmaNuevo;
	}

	public static void main(String[] args) {
		//Fichero a para obtener las firmas
		String sFichero = "C:\\temp\\fichero_error_tcn_ok.tcn";
		// Only the last assignment takes effect.
		sFichero = "C:\\temp\\fichero_error_tcn_ok.tcn";
		sFichero = "C:\\temp\\Cuenta22.xml";
		sFichero = "C:\\temp\\radix2.xml.xsig";
		if (args.length > 0) {
			sFichero = args[0];
		}
		try {
			//Contenido del fichero
			byte[] ficheroEntrada = leerFicheroLocal(sFichero);
			System.out.println("FicheroEntrada:" + ficheroEntrada.length);

			//Llamada al visualizar
			VistaFirmas vistaFirmas = new VistaFirmas();
			
			//Comprobamos si está firmado
			boolean isFirmado = vistaFirmas.esFicheroFirmado(ficheroEntrada);
			System.out.println("Firmado:" + isFirmado);

			//Sacamos el contenido original del fichero firmado
			byte[] ficheroContenidoOriginal = vistaFirmas.getContenidoFicheroFirmado(ficheroEntrada);
			System.out.println("ficheroContenidoOriginal:" + ficheroContenidoOriginal.length);

			//Si está firmado obtenemos las firmas en HTML
			if (isFirmado) {
				String sFirmasHTML = vistaFirmas.getFirmasHTML(ficheroEntrada);
				System.out.println(sFirmasHTML);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static byte[] leerFicheroLocal(String nombreFicheroEntrada) {
		// Returns null if the read fails, because the exception is only printed.
		byte[] ficheroEntrada = null;
		try {
			ficheroEntrada = FileUtils.readFileToByteArray(new File(nombreFicheroEntrada));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ficheroEntrada;

	}

	private static void guardarFicheroLocal(String pathFichero, byte[] fichero) {
		try {
			FileUtils.writeByteArrayToFile(new File(pathFichero), fichero);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************************************************
	 * Componentes del visor lite
	 *********************************************************/

	/**
	 * Transforma el xml con las firmas a html con el visor lite.
	 *
	 * @param xmlFirmas byte[]
	 * @throws GestorDocException
	 * @return String
	 */
	private String obtenerFirmasHTML(byte[] xmlFirmas) throws GestorDocException {
		String sFirmasHTML = null;
		/*****************************************************************/
		FirmadosUtilsVisorLite firmadosUtils = new FirmadosUtilsVisorLite();
		/*****************************************************************/
		try {
			//Obtenemos la transformacion de las firmas con el visor lite
			sFirmasHTML = firmadosUtils.getFirmasHtml(xmlFirmas, this.isFormatoFirmaNuevo);
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el xml de firmas. ", e);
		}
		return sFirmasHTML;
	}

	/**
	 * Utilizando el xml donde estan las firmas se obtiene el xml con las firmas tranformado
	 * con el visor lite.
	 *
	 * @param xmlFirmasOriginales byte[]
	 * @throws GestorDocException
	 * @return String
	 */
	private String obtenerFirmasXML(byte[] xmlFirmasOriginales) throws GestorDocException {
		String sFirmasXML = null;
		/***********************************************************/
		FirmadosUtilsVisorLite firmadosUtils = new FirmadosUtilsVisorLite();
		/***********************************************************/
		try {
			//Obtenemos la transformacion de las firmas XML del xml de firmas con el visor lite
			sFirmasXML = firmadosUtils.getFirmasXML(xmlFirmasOriginales, null, "");
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el xml de firmas. ", e);
		}
		return sFirmasXML;
	}

	/****************************************************************************************/
	/*
	 * Componentes del cliente SGIFE
	 */
	/****************************************************************************************/
	/**
	 * Extrae el XML de firmas del fichero firmado.
	 *
	 * @param xmlFirmado byte[]
	 * @throws GestorDocException
	 * @return byte[]
	 */
	private byte[] obtenerXMLFirmasDeFicheroFirmado(byte[] xmlFirmado) throws GestorDocException {
		byte[] xmlFirmas = null;
		try {
			Visualizar visualizar = new Visualizar();
			//Obtenemos las firmas utilizando el lenguaje xsig
			xmlFirmas = visualizar.obtenerXmlFirmas(xmlFirmado);
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el contenido firmado. ", e);
		}
		return xmlFirmas;
	}

	/**
	 * Recoge el contenido original con o sin firmas y lo devuelve como lo introdujo el usuario sin ningun tipo de
	 * transformación
	 * @param ficheroEntrada byte[]
	 * @throws GestorDocException
	 * @return byte[]
	 */

	public byte[] getContenidoFicheroFirmado(byte[] ficheroEntrada) throws GestorDocException {
			// Unsigned input is returned as the same array, with no copy and no call to SGIFE.
			if (!isFirmado(ficheroEntrada)) {
				
				return ficheroEntrada;
			}
		
		//Contenido original - 0
		byte[] ficheroSalida = ficheroEntrada;
		/////////////////////////////////////////////////////////////////////
		//Contenido transformado para XML parseado (si no viene como xml no lo parsea)
		byte[] ficheroEntradaTransformado = FirmadosUtilsVisorLite.getSOAPTransformado(ficheroEntrada);
		/////////////////////////////////////////////////////////////////////
		//Obtenemos contenido original - 1
		ficheroSalida = obtenerContenidoOriginalClienteSgife(ficheroEntradaTransformado);
		/////////////////////////////////////////////////////////////////////
		//Si el resultado anterior viene en base64 hay que volver a decodificarlo por estar codificado
		//en base64 desde el cliente sgife por comodidad del transporte.
		//En el ficheroSalida viene el contenido original en base64
		if (ficheroSalida!=null && Base64Utils.isEncodedBase64(new String(ficheroSalida))){
			try {
				
				ficheroSalida= Base64Utils.decodificarBase64(ficheroSalida);
			} catch (Exception e) {
				
				throw new GestorDocException("Error al obtener el contenido original firmado. ", e);
			}
		}
		return ficheroSalida;
	}

	/**
	 * Obtiene el contenido original con las firmas sin transformar, por si es un xml éste estará parseado.
	 * @param ficheroEntrada byte[]
	 * @throws GestorDocException
	 * @return byte[]
	 */
	private byte[] obtenerContenidoOriginalClienteSgife(byte[] ficheroEntrada) throws GestorDocException {
		byte[] ficheroSalida = ficheroEntrada;
		////////////////////////////////////////////////
		Visualizar visualizar = new Visualizar();
		////////////////////////////////////////////////
		VisualizacionInfo resultado;
		try {
			//Obtenemos los datos del contenido original (utilizando el lenguaje xsig)
			resultado = visualizar.obtenerContenidoXmlSignature(ficheroEntrada);
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el contenido original. ", e);
		}
		// A null result from SGIFE would fail here with a NullPointerException, which is not
		// wrapped in GestorDocException.
		ficheroSalida = resultado.getContenido();
		return ficheroSalida;
	}

	/**
	 * Determina si en fichero meetido como bytes esta firmado utilizando el lenguaje xsig
	 * @param ficheroEntrada byte[]
	 * @throws GestorDocException
	 * @return boolean
	 */
	private boolean isFirmado(byte[] ficheroEntrada) throws GestorDocException {
		boolean isFirmado = false;

		try {
			//Probamos si el fichero esta firmado con xsig
			String extension = ExtensionUtils.getExtension(ficheroEntrada);
			// The "xsig" extension is enough to treat the file as signed, without counting
			// signatures.
			if (StringUtils.equalsIgnoreCase(extension, "xsig")) {
				isFirmado = true;
			} else {
				//Si no ha pasado es pq no tiene extension de fichero firmado (xsig)
				//Necesitamos poder saber si esta firmado utilizando el lenguaje xsig
				//Esto se hace comprobando si hay al menos una firma en el fichero original

				//Hay que parar en el caso de que NO esté firmado. tambien si esta corrupto...
				//Nos metemos en esFicheroFirmado y averiguamos el número de firmas en el fichero
				if (esFicheroFirmado(ficheroEntrada)){ 
					isFirmado = true;
				}
				//Si esFicheroFirmado devuelve 0 indicará que No esta firmado..., si da error lo lanza y paramos...
			}
		} catch (Exception e) {
			// Any failure, including one from the signature count, is wrapped here, so callers see
			// only GestorDocException.
			throw new GestorDocException("Error analizando documento firmado. ", e);
		}
		return isFirmado;
	}

	/**
	 * Método que se encarga de obtener las firmas del documento externo en formato HTML.El
	 * componente utilizado es el visor Lite.
	 *
	 * @param ficheroEntrada    byte[]
	 * @return String
	 * @throws GestorDocException
	 */
	public String getFirmasHTML(byte[] ficheroEntrada) throws GestorDocException {
		return getFirmasClienteSGIFE(ficheroEntrada, TIPO_SALIDA_HTML);
	}

	/**
	 * Método que se encarga de obtener las firmas del documento en formato xml sin transformar.
	 *
	 * @param ficheroEntrada    byte[]
	 * @return String
	 * @throws GestorDocException
	 */
	public String getFirmasXMLOriginal(byte[] ficheroEntrada) throws GestorDocException {
		return getFirmasClienteSGIFE(ficheroEntrada, TIPO_SALIDA_XML_ORIGINAL);
	}

	/**
	 * Obtiene el xml de las firmas con un formato especial utilizando el visor lite.
	 *
	 * @param ficheroEntrada    byte[]
	 * @return String
	 * @throws GestorDocException
	 */
	public String getFirmasXML(byte[] ficheroEntrada) throws GestorDocException {
		return getFirmasClienteSGIFE(ficheroEntrada, TIPO_SALIDA_XML_PARSEADO);
	}

	/**
	 * Método que se encarga de obtener las firmas del documento externo en formato HTML o XML dependiendo
	 * del tipo de salida que se reciba. Ejecuta la llamada a los métodos que obtienen las firmas. El
	 * componente utilizado es el visor Lite.
	 *
	 * @param ficheroEntrada    byte[]
	 * @param tipoSalida    String
	 * @return String
	 * @throws GestorDocException
	 */
	private String getFirmasClienteSGIFE(byte[] ficheroEntrada, String tipoSalida) throws GestorDocException {
		String sFirmasHTML = null;
		// Comprobamos si esta firmado o no	
		boolean isFirmado = esFicheroFirmado(ficheroEntrada);
		if (isFirmado) {
			// Obtenemos las firmas del xml firmado
			byte[] xmlFirmasOriginales = obtenerXMLFirmasDeFicheroFirmado(ficheroEntrada);
			//Indicamos como ha pedido las firmas..., primero todo lo que no sea XML bruto se tomará como PARSEADO...
			if (TIPO_SALIDA_XML_ORIGINAL.equalsIgnoreCase(tipoSalida)) {
				String sXmlFirmasOriginales = new String(xmlFirmasOriginales);
				sFirmasHTML = sXmlFirmasOriginales;
			} else {
				//Obtenemos las firmas xml en formato parseado (a partir de las firmas con todos los nodos)
				String sXMLfirmas = obtenerFirmasXML(xmlFirmasOriginales);
				//Sacamos el xml parseado
				if (TIPO_SALIDA_XML_PARSEADO.equalsIgnoreCase(tipoSalida)) {
					sFirmasHTML = sXMLfirmas;
				} else {
					//Obtenemos la transformacion de las firmas XML en html con el visor lite
					sFirmasHTML = obtenerFirmasHTML(sXMLfirmas.getBytes());
				}
			}
		}
		return sFirmasHTML;
	}

	/**
	 * Comprueba el numero de firmas del documento firmado y devueve su número, si es mayor que 0 el ficheroEntrada está firmado.
	 * @param fichero    byte[]
	 * @return boolean    Es true si el fichero está firmado y false si no es fichero firmado.
	 * @throws GestorDocException Si el fichero introducido no es correcto lanza una excepción
	 */
	public boolean esFicheroFirmado(byte[] fichero) throws GestorDocException {
		int iNumFirmas = obtenerNumFirmas(fichero);
		// Any count above zero counts as signed. A file matching none of the recognised headers
		// yields 0 and is treated as unsigned rather than as an error.
		if (iNumFirmas > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Comprueba si el ficheroEntrada esta firmado o no, y en el caso de que sea firmado saca el numero de firmas que tiene.
	 * @param documentoFirmas    byte[]
	 * @return int    Numero de firmas del fichero
	 * @throws GestorDocException
	 */
	private int obtenerNumFirmas(byte[] documentoFirmas) throws GestorDocException {
		int numFirmas = 0;
		try {
			// The platform default charset decodes the bytes. The markers searched for are plain
			// ASCII.
			String strFichero = new String(documentoFirmas);
			//Cabecera con xml y firmas en el propio tag
			if (StringUtils.length(strFichero) > 10 && StringUtils.contains(strFichero.substring(0, 11), "<?xml") && StringUtils.contains(strFichero, "<informacionFirma>")) {
				// In this format signatures and counter-signatures both count, so one
				// informacionFirma plus one contraFirma gives 2.
				numFirmas += StringUtils.countMatches(strFichero, "<informacionFirma>");
				numFirmas += StringUtils.countMatches(strFichero, "<contraFirma>");
				//Cabecera con xml y firmas bin
			} else if (StringUtils.length(strFichero) > 10 && StringUtils.contains(strFichero.substring(0, 11), "<?xml") && StringUtils.contains(strFichero, "SignatureValue>")) {
				numFirmas = StringUtils.countMatches(strFichero, "SignatureValue>");
			
				//Cabecera con pdf
			} else if (StringUtils.length(strFichero) > 10 && StringUtils.contains(strFichero.substring(0, 6), "%PDF-") && StringUtils.contains(strFichero, "Type/Sig/Filter/")) {
				numFirmas = StringUtils.countMatches(strFichero, "Type/Sig/Filter/");
			}
				
		} catch (Exception e) {
			throw new GestorDocException("Error obteniendo el número de firmas. ", e);
		}
		return numFirmas;
	}

	/**Se encarga de obtener el fichero sin firmas,
     * solo es útil si se han incluido los nodos "Object", si no lo ha incluido
     * no estará en claro y para obtener el fichero en claro habrá que aplicar
     * todas las transformas del nodo Reference.
     * Solo vale para fichero xml (para otro tipo de ficheros dejar el fichero sin tocar).
     *
	 * @param fichero byte[]
	 * @throws GestorDocException
	 * @return byte[]
	 */
	public static byte[] getOriginal(byte[] fichero) throws GestorDocException {
		///////////////////////////////
		VistaFirmas vistaFirmas = new VistaFirmas(true);
		///////////////////////////////
		byte[] ficheroOriginal = null;
		/////////////////////////////////////////////////////////////////////
		ficheroOriginal = vistaFirmas.getContenidoFicheroFirmado(fichero);
		/////////////////////////////////////////////////////////////////////
		return ficheroOriginal;
	}
}
