/*
 * Signs documents by three routes. The first signs locally with a PKCS#12 keystore through
 * TratamientoFirmas. The second sends a compressed Documento to the SGIFE port at the configured
 * url. The third works in two steps: a hash and a signature skeleton are produced against a
 * caller-supplied certificate, and conjuncionFirmaEsqueletoOffline later fills the signed hash
 * into the skeleton. The instance holds an Identidad, which the service calls validate and turn
 * into a Firmante, and the url set by establecerURLServicio. The signing batch methods return one
 * result per input, using "000" for success and an error code otherwise, and answer a null or
 * empty batch with a single "695" result. On the local and offline paths, non-XML content is
 * wrapped in an XML envelope and signed as XML over its "#original" node.
 */
package es.cylenia.cliente.impl;

import es.cylenia.cliente.CompiladoWS.CosasAFirmar;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.DocumentoNew;
import es.cylenia.cliente.CompiladoWS.DocumentoOffline;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.SGIFEServiceLocator;
import es.cylenia.cliente.CompiladoWS.MatrizIdes;
import es.cylenia.cliente.CompiladoWS.TSerieParalelo;
import es.cylenia.cliente.CompiladoWS.TipoFirma;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocTipoFirmaNoXML;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.MatrizSOAP;
import es.cylenia.comunes.NombresSistema;
import es.cylenia.comunes.SGIFEException;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.exceptions.SIAError;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.SignaturePolicyI;
import es.cylenia.core.signpol.SignaturePolicyImpl;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class FirmarComun
{	
	// VARIABLES PRIVADAS
	private transient Identidad identidad = new Identidad();
	/**
	 * Endpoint of the signing service, null until establecerURLServicio sets it. The
	 * single-document offline method also builds the query endpoint from it by deleting "/firmar".
	 */
	private transient String url;

	/**
	 * XML prolog declaring ISO-8859-15. The envelopes built on it are turned into bytes with that
	 * same charset, so the declared encoding matches the actual bytes.
	 */
	private final static String COMIENZO_XML = "<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?>\n";
	/**
	 * Empty document whose root element name is "doc" followed by NombresSistema.SISTEMA.
	 * firmarRecursosEnCliente signs a list of resource references against this body.
	 */
	private final static String DOCUMENTO = COMIENZO_XML + "<doc" +NombresSistema.SISTEMA+">"+"</doc" +NombresSistema.SISTEMA+">";
	/**
	 * Policy identifier passed to getSPInfo by every local and offline XML signing path. If the
	 * lookup returns null, the document at hand fails with code "704".
	 */
	private final static String SP_ID_XML = "urn:oid:2.16.724.1.3.1.1.2.1.9";
	/**
	 * Passed as the detection flag (confDeteccionXades) to every firmarDocXML and
	 * firmarDocXMLOffline call in this class.
	 */
	private final static boolean confEPES = true;
	/**
	 * Fixed algorithm for the keystore-based XML and non-XML methods. The offline methods take
	 * their algorithm as a parameter instead.
	 */
	private final static String algoritmoFirma = "SHA256withRSA";
	
	// MÉTODOS PÚBLICOS
	// CONSTRUCTORES
	public FirmarComun() 
	{
	}
	/**
	 * Chains to the no-argument constructor, then replaces the default identity with one built
	 * from the four credentials. Service calls validate this identity later.
	 */
	public FirmarComun(String _usuario, String _contra, String _sistema, String _aplicacion) 
	{
		this();
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion);
	}
	/**
	 * Must be called before any method that contacts the signing service, because those methods
	 * read url on each request.
	 */
	public void 
		establecerURLServicio(String url)
	{
		this.url = url;
	}
	/**
	 * Builds the envelope used for non-XML signing. The raw bytes are Base64-encoded as the text
	 * of the document node, whose Id is idDatos and whose attributes carry the file name and
	 * codificacion. The name escapes "&" first so that the later entities are not escaped twice:
	 * a&"b becomes a&amp;&quot;b. A null name becomes an empty attribute, and codificacion is
	 * written verbatim. Signers later reference the node as "#"+idDatos.
	 */
	private static String construirNoXML(byte[] datos, String nombre, String codificacion, String idDatos)
	{
		// Documento envolvente: el original en base64 en el nodo con Id idDatos, con su nombre y codificacion
		return COMIENZO_XML + "<" + DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ + "><" + DocTipoFirmaNoXML.NOMBRE_NODO_DOCUMENTO
				+ " Id=\"" + idDatos + "\" " + DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_NOMBRE_FICHERO + "=\""
				+ (nombre == null ? "" : nombre.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")) + "\" "
				+ DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_ENCODING + "=\"" + codificacion + "\">"
				+ java.util.Base64.getEncoder().encodeToString(datos)
				+ "</" + DocTipoFirmaNoXML.NOMBRE_NODO_DOCUMENTO + "></" + DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ + ">";
	}
	/**
	 * Signs each XML document locally with the keystore at ruta_p12. Each document gets the policy
	 * lookup and a firmarDocXML call, and its own result. An SIAException marks only that entry
	 * and the loop goes on. Other exception types are not caught here and leave the method.
	 */
	public ElResultadoFirma[] 
		firmarXMLEnCliente(
				DocumentoATratar[] documentosXML,
				String ruta_p12,
				String pwd_p12,
				boolean firmaEnSerie,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				String rutaCAIni
			)
	{
		SIALogger.iniMetodo();
		ElResultadoFirma resultados[];
		// Works on a copy so that the clamp below leaves the caller's argument untouched in the
		// call that follows.
		int ltipoXades = tipoXades;
		
		// A missing batch, keystore path or password fails the whole call. The reply is a
		// one-element array, so its length does not match the input in this case.
		if (documentosXML == null || documentosXML.length == 0 || ruta_p12 == null || pwd_p12 == null)
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");
			
			return resultados;
		}
		
		// Each slot is filled in the loop in input order, so resultados[i] always belongs to
		// documentosXML[i].
		resultados = new ElResultadoFirma[documentosXML.length];
		
		// Los valores de tipo Xades superiores a 1 se limitan a 1.
		if ( ltipoXades > 1)
		{
			// Example: 3 becomes 1. Values of 1 or less, including 0 and negatives, pass through
			// unchanged.
			ltipoXades = 1;
		}
		
		// Se firman de manera individualizada cada aquellos documentos que llegan a través del array documentosXML[].
		for (int i=0; i<documentosXML.length; i++)
		{
			resultados[i] = new ElResultadoFirma();
			
			try
			{
				String desc = documentosXML[i].obtenerDescripcion();
				String encod = documentosXML[i].obtenerCodificacion();
				String mime = documentosXML[i].obtenerTipoMIME();
					
				// esServidor false marks the signature as made on the client side.
				boolean esServidor = false;
				
				// Empty strings are sent as the timestamp keystore path and password, which are
				// passed on to firmarDocXML below.
				String tsRutaP12 = "";
				String tsPwdP12 = "";
				
				SPInfo spInfo = null;
	            // The policy is looked up again for every document. A null SPInfo throws "704",
	            // which the catch below turns into a failed result for this document only.
	            SignaturePolicyI sp = new SignaturePolicyImpl();
	            spInfo = sp.getSPInfo(SP_ID_XML, 0, false);
	            
				if (spInfo == null) {
		        	SIALogger.println(SIALogger.LEV_INF, "La politica de firma seleccionada no esta soportada.");
		        	throw new SIAException("704");
				}
					
				// Intentamos firmar el documento.
				byte[] firmabytes = TratamientoFirmas.firmarDocXML(
						documentosXML[i].obtenerDocumento(),
					    documentosXML[i].obtenerListaIDs(),
					    documentosXML[i].getPosFirma(),
					    
					    ruta_p12, pwd_p12,
					    firmaEnSerie, 
					    ltipoXades,
					    
					    papelFirmante, 
					    lugar, 
					    acuerdo, 
					    rutaCAIni,
					    
					    esServidor,
					    
					    desc,
					    mime,
					    encod,
					    
					    null,
					      
					    tsRutaP12, 
					    tsPwdP12,
					    identidad.obtenerSistema(), 
					    
					    null, 
					    null, 
					    
					    -1,
				        spInfo, 
				        confEPES, //confDeteccionXades 
				        algoritmoFirma // Algoritmo para firma
				    );
	
				// Reached only when firmarDocXML returned without throwing. The signed bytes are
				// stored as they came back, with code "000".
				SIALogger.println(SIALogger.LEV_DEB, "Firmado el documento XML Nº " + i);
				
				// Preparando el array de resultados.
				resultados[i].ponerDatos(firmabytes);
				resultados[i].ponerCodigo("000");
				resultados[i].ponerMensaje("Firma XML generada correctamente.");
			}
			catch (SIAException e1)
			{
				// Only SIAException is caught. The failed entry gets an empty byte array rather
				// than null, together with the exception's own code and description.
				SIALogger.println(SIALogger.LEV_ERR, "Excepción al generar la firma: " + e1.getErrorCode() + "#" + e1.getDescription());
				
				// Preparando el array de resultados.
				resultados[i].ponerDatos(new byte[0]);
				resultados[i].ponerCodigo(e1.getErrorCode());
				resultados[i].ponerMensaje(e1.getDescription());
			}
		}
		
		return resultados;
	}
	public ElResultadoFirma[] 
		firmarXMLEnServicio(
				DocumentoATratar[] documentosXML,
				boolean firmaEnSerie,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo
			)
	{
		// Keeps the older signature by delegating with "SHA256WithRSA" as the algorithm argument.
		return firmarXMLEnServicio(
								documentosXML,
								firmaEnSerie,
								tipoXades,
								papelFirmante,
								lugar,
								acuerdo,
								"SHA256WithRSA" // Algoritmo para firma
								);
	}
	/**
	 * Sends each XML document to the service one at a time. The identity is checked and a Firmante
	 * is built, the metadata and compressed bytes go into a Documento, and the target ids go into
	 * MatrizIdes. firmar then returns the signed document plus a status in the holder. Only status
	 * "000" leads to decompression of the reply. Remote and SIA exceptions are recorded per entry,
	 * and the loop goes on.
	 */
	public ElResultadoFirma[] 
		firmarXMLEnServicio(
				DocumentoATratar[] documentosXML,
				boolean firmaEnSerie,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				String algoritmo // Algoritmo para firma
			)
	{
		ElResultadoFirma resultados[];
		// No keystore is needed here, so only the batch itself is validated. A null batch or one
		// of length 0 yields the single "695" result.
		if (documentosXML == null  || documentosXML.length == 0  )
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");

			return resultados ;
		}

		resultados = new ElResultadoFirma[documentosXML.length];
		
		for (int i=0; i<documentosXML.length; i++)
		{
			resultados[i] = new ElResultadoFirma();
			
			try
			{
				// Validación de la identidad.
				Identidad.compruebaExisteIdentidad(identidad);
				
				// Request objects are rebuilt for every document, so nothing from one request
				// carries over into the next.
				CosasAFirmar afirmar = new CosasAFirmar();
				Firmante firmante = new Firmante();
				
		 		firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				
				Documento docAFirmar = new Documento();
				
				MatrizIdes matrizides = new MatrizIdes();
				Documento docFirmado = null;
				TresultadoHolder resultado = new TresultadoHolder();
			
				byte[] bytesDoc = documentosXML[i].obtenerDocumento();
				
				String idsATratar [] = documentosXML[i].obtenerListaIDs(); 
				
				// The id array is flattened into one string by MatrizSOAP.toSOAP, because
				// MatrizIdes carries a single list value.
				String listaIdesParaSoap = MatrizSOAP.toSOAP(idsATratar);
		
				matrizides.setLista(listaIdesParaSoap);
				
				// Esto puede ser null
				String desc = documentosXML[i].obtenerDescripcion();
				String encod = documentosXML[i].obtenerCodificacion();
				String nombre = documentosXML[i].obtenerNombre();
				String mime = documentosXML[i].obtenerTipoMIME();
				// After these reads, a null description becomes "", and a blank one is replaced by
				// the name when a name exists. Example: a description of "  " with the name
				// "a.xml" yields "a.xml".
				String posToSign = documentosXML[i].getPosFirma();
				
				//comprueba si existe o no incluye la descripcion
				if( desc == null )
				{ desc = new String("");}
			
				// si te ha dao un nombre y la descripcion estaba vacia, toma el nombre para ponerlo como descripcion
				if( ( desc.trim().equalsIgnoreCase("") && nombre != null ))
				{ desc = new String(nombre); }
				
				// construimos la cola del XML.
				docAFirmar.setDescripcion(desc);
				// The encoding is sent as given, including null. Unlike the local path, tipoXades
				// is sent without clamping.
				docAFirmar.setEncoding(encod);
				docAFirmar.setNombre(nombre);
				docAFirmar.setTipomime(mime);
				// Fijamos el tipo de xades.
				docAFirmar.setTipoxades(new Integer(tipoXades));
				
				// Comprimimos el documento.
				Comprimir.clienteComprimeDocumentoEnviar(bytesDoc,docAFirmar);
				
				// docAFirmar has just been passed with the bytes to
				// Comprimir.clienteComprimeDocumentoEnviar, and only after that is it attached to
				// the request.
				afirmar.setDoc(docAFirmar);
				afirmar.setListaIdes(matrizides);
				afirmar.setTipofirma(TipoFirma.XML);
				
				// Fijamos los parámetros adicionales para la política de firma.
				afirmar.setPapelFirmante(papelFirmante);
				// The setter is named setPosToSing. It carries the signature position taken from
				// the DocumentoATratar.
				afirmar.setPosToSing(posToSign);
				// <-- Fin parámetros adicionales.
				
				// Si se solicita la firma en serie así se indica, de manera opuesta se firmará
				// en modo paralelo.
				if (firmaEnSerie)
					afirmar.setSerie_o_Paralelo(TSerieParalelo.serie);
				else
					afirmar.setSerie_o_Paralelo(TSerieParalelo.paralelo);
		
				// The service fills the TresultadoHolder as an out-parameter with the status. The
				// returned Documento carries the signed content in compressed form.
				docFirmado = new SGIFEServiceLocator().getSGIFEPort(url).firmar(firmante, afirmar, resultado);
				// A reply with no status is turned into a RemoteException, so it ends as code
				// "899" in the catch below.
				if (null == resultado.value)
					throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
				
				byte[] xmlFirmado = null;
				
				// Other status codes leave xmlFirmado null. The service's code and message are
				// still copied into the result.
				if ( "000".equals(resul) ){
					xmlFirmado = Comprimir.clienteDescomprimirDocumentoRecibido(docFirmado);
				}
				
				resultados[i].ponerDatos(xmlFirmado);
				resultados[i].ponerCodigo(resul);
				resultados[i].ponerMensaje(mensajeResul);
			}
			catch (RemoteException e) {
				// Any RemoteException maps to "899", described through SIAError and followed by
				// the exception message.
				resultados[i].ponerDatos(new byte[0]);
				resultados[i].ponerCodigo("899");
				resultados[i].ponerMensaje(SIAError.getDescription("899") 
					+ ". Información adicional: " + e.getMessage());
			}
			catch (SIAException e) {
				resultados[i].ponerDatos(new byte[0]);
				resultados[i].ponerCodigo(e.getErrorCode());
				resultados[i].ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
			}		
		}
		
		return resultados;
	}
	public ElResultadoFirmaOffline 
		firmarXMLEnClienteOffline(
				DocumentoATratar documentosXML,
				String tipoFirma,
				boolean firmaEnSerie,
				// Parámetros de la firma adicionales.
				String papelFirmante,
				String lugar,
				String acuerdo,
				String certUsuario,
				String rutaCAIni
			)
	{
		// Keeps the older signature by delegating with "SHA1withRSA" as the default algorithm.
		return firmarXMLEnClienteOfflineAlg(	
										documentosXML,
										tipoFirma,
										firmaEnSerie,
										// Parámetros de la firma adicionales.
										papelFirmante,
										lugar,
										acuerdo,
										certUsuario,
										rutaCAIni,
										"SHA1withRSA" // Algoritmo para firma
									);
	}	
	/**
	 * First offline step for one document. The base64 certificate from the caller replaces a
	 * keystore. firmarDocXMLOffline returns text holding a data part and a skeleton joined by "&",
	 * and the two parts are split into ponerDatos and setEsqueleto. The skeleton is later
	 * completed by conjuncionFirmaEsqueletoOffline.
	 */
	public ElResultadoFirmaOffline 
	firmarXMLEnClienteOfflineAlg(
			DocumentoATratar documentosXML,
			String tipoFirma,
			boolean firmaEnSerie,
			// Parámetros de la firma adicionales.
			String papelFirmante,
			String lugar,
			String acuerdo,
			String certUsuario,
			String rutaCAIni,
			String algoritmo // Algoritmo para firma
		)
{
		SIALogger.println(SIALogger.LEV_DEB, "============= Servicio de FIRMA ===================" );		
		
		// The result starts out holding the original bytes. If tipoFirma matches neither the NoXML
		// nor the XML constant, that object comes back without any code set.
		ElResultadoFirmaOffline resultado = new ElResultadoFirmaOffline();
		resultado.setDatos(documentosXML.obtenerDocumento());
		
		byte[] certUsuariobyte = null;
		
		try {
			// A certificate that cannot be Base64-decoded stops the method before any signing. The
			// reply carries code "111" and the exception message.
			certUsuariobyte = SIAUtils.decodificarBase64(certUsuario);
		}catch (Exception e) {
			resultado.ponerCodigo("111");
			resultado.ponerMensaje(e.getMessage());
			return resultado;
		}
		
		byte [] datosbytes = documentosXML.obtenerDocumento();

		// tipoxades is fixed at 2 here, because this method has no XAdES-type parameter.
		int tipoxades = 0;
		
		Integer tXades = new Integer(2);
		tipoxades =  tXades ;
		
		String tipomime = documentosXML.obtenerTipoMIME();		
		String nombre = documentosXML.obtenerNombre();
		String descripcion = documentosXML.obtenerDescripcion();
		
		if(descripcion == null ) {descripcion = "" ; }
		if( ( descripcion.trim().equalsIgnoreCase("") && nombre != null ) )
		{ descripcion = new String(nombre); }
		
		String encoding = documentosXML.obtenerCodificacion();
		// A null encoding, or "base64" in any letter case, becomes "UTF-8". This value is used
		// only in the XML branch.
		if( encoding==null || encoding.equalsIgnoreCase("base64") )
		{
			encoding =  "UTF-8";		
		}
		
		
		// The NoXML branch labels its content "base64" whatever encoding the document declares,
		// since construirNoXML Base64-encodes the bytes.
		String codificacion = "base64";

		String ids[] = null;
		ids = documentosXML.obtenerListaIDs();
	
		// tipoFirma is compared as a string with the TipoFirma constants, so a value that matches
		// neither produces no signature.
		if( TipoFirma._NoXML.equals(tipoFirma) )
		{
			SIALogger.println(SIALogger.LEV_DEB,"-- Firma de tipo NoXML --"); 
			String idDatos="original";
			// The envelope node gets the Id "original", and the call below signs the reference
			// "#original" without serial mode.
			String noXML = construirNoXML(datosbytes, nombre, codificacion, idDatos);
				
			byte[] firmabytes = null;
				
			try {
				SPInfo spInfo = null;
	            SignaturePolicyI sp = new SignaturePolicyImpl();
	            spInfo = sp.getSPInfo(SP_ID_XML, 0, false);
	            
				if (spInfo == null) {
					SIALogger.println(SIALogger.LEV_INF, "La politica de firma seleccionada no esta soportada.");
					throw new SIAException("704");
				}
				
				firmabytes = TratamientoFirmas.firmarDocXMLOffline(
						noXML.getBytes(java.nio.charset.Charset.forName("ISO-8859-15")),
						
						new String[] {"#"+idDatos},
						documentosXML.getPosFirma(),
						
						false,
						
						tipoxades,
					    
					    papelFirmante,
					    lugar,
					    acuerdo,

					    rutaCAIni,
					    
					    false,
					    
					    descripcion,
					    tipomime,
					    codificacion,
					    
					    null,
					    
					    certUsuariobyte,
					    
					    spInfo,
					    		
					    confEPES, //confDeteccionXades 
					    algoritmo // Algoritmo para firma
					);
				
				// log
				SIALogger.println(SIALogger.LEV_DEB,"-- Firmado el documento noXML -- Generamos respuesta"); 
				
				// The signer output is decoded with the platform charset and split on "&". Tokens
				// are read in pairs: the first goes to the data and the second to the skeleton,
				// and a later pair overwrites an earlier one. Example: "H&S" gives data H and
				// skeleton S. With an odd number of tokens, the second nextToken throws, and the
				// catch below reports it.
				StringTokenizer st = new StringTokenizer(new String(firmabytes),"&");
				
				while (st.hasMoreTokens()) {
					
					resultado.ponerDatos(st.nextToken().getBytes());
					resultado.setEsqueleto(st.nextToken().getBytes());
				}
				
				resultado.ponerCodigo("000");
				resultado.ponerMensaje("Se ha firmado bien");
				
			}
			catch (Exception e1)
			{
				SIALogger.println(SIALogger.LEV_ERR, "Excepción al generar la firma noXML.") ;
				SIALogger.println(SIALogger.LEV_DEB, e1) ;
				
				// Only an SIAException supplies a code. Any other exception sets just the message
				// and leaves the code unset.
				if (e1 instanceof SIAException ) {
					resultado.ponerCodigo( ((SIAException)e1).getErrorCode());
					resultado.ponerMensaje( ((SIAException)e1).getDescription());
				}
				else {
					resultado.ponerMensaje(e1.getMessage());
				}
				return resultado;
			}
		}
		if( TipoFirma._XML.equals(tipoFirma))
		{
				// The XML branch signs the caller's ids and honours firmaEnSerie, using the
				// normalised encoding from above.
				SIALogger.println(SIALogger.LEV_DEB," -- Se va a realizar una firma de tipo XML --" ); 
			
				byte[] firmabytes = null;

				try
				{
					SPInfo spInfo = null;
		            SignaturePolicyI sp = new SignaturePolicyImpl();
		            spInfo = sp.getSPInfo(SP_ID_XML, 0, false);
		            
					if (spInfo == null) {
			        	SIALogger.println(SIALogger.LEV_INF, "La politica de firma seleccionada no esta soportada.");
			        	throw new SIAException("704");
					}
					
					firmabytes = TratamientoFirmas . firmarDocXMLOffline(  
							datosbytes,
						    ids,
						    documentosXML.getPosFirma(),
						    
						    firmaEnSerie,
						    
						    tipoxades,
						    
						    // Parametros adicionales de la firma.
						    papelFirmante,
						    lugar,
						    acuerdo,
						    // Fin de parámetros adicionales de la firma.
						    rutaCAIni,
						    
						    true,
						    
						    descripcion,
						    tipomime,
						    encoding,
						    
						    null,
						    
						    certUsuariobyte,
						    
						    spInfo,
				    		
						    confEPES, //confDeteccionXades 
						    algoritmo // Algoritmo para firma
				);
				
					// log
			 SIALogger.println(SIALogger.LEV_DEB,"-- Doc XML Firmado - generamos respuesta");				
				
			// Same "&" pair split as in the NoXML branch. Here only SIAException is caught, so
			// other exceptions from the tokenizer leave the method.
			StringTokenizer st = new StringTokenizer(new String(firmabytes),"&");
				
				while (st.hasMoreTokens()) {
					resultado.ponerDatos(st.nextToken().getBytes());
					resultado.setEsqueleto(st.nextToken().getBytes());
				}

				resultado.ponerCodigo("000");
				resultado.ponerMensaje("Se ha firmado bien");
				
			}
			catch (SIAException e1)
			{
				// On failure, the result keeps the original document bytes set at the start, with
				// the signer's code and description.
				SIALogger.println(SIALogger.LEV_ERR, "Excepción al generar la firma: " + e1.getErrorCode() + "#" + e1.getDescription());
				
				// Preparando el resultado.
				resultado.ponerCodigo(e1.getErrorCode());
				resultado.ponerMensaje (e1.getDescription());
				
				return resultado;
			}

		}
		return resultado;
	}
	
	public ElResultadoFirmaOffline[] 
		firmarXMLEnServicioOffline(
				DocumentoATratar[] documentosXML,
				boolean firmaEnSerie,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				String certUsuario
			)
	{
		// Keeps the older signature by delegating with "SHA1withRSA" as the default algorithm.
		return firmarXMLEnServicioOfflineAlg(	
										documentosXML,
										firmaEnSerie,
										tipoXades,
										// PARAMETROS NO OBLIGATORIOS
										papelFirmante,
										lugar,
										acuerdo,
										certUsuario,
										"SHA1withRSA" // Algoritmo para firma
									);
	}
	/**
	 * Builds, for each document, the same request as firmarXMLEnServicio after validating the
	 * identity. It reads the status from the holder. On "000" it takes the hash and skeleton text
	 * from a DocumentoOffline. Any other status gets empty byte arrays rather than null. Remote
	 * and SIA exceptions become per-entry codes.
	 */
	public ElResultadoFirmaOffline[] 
		firmarXMLEnServicioOfflineAlg(
				DocumentoATratar[] documentosXML,
				boolean firmaEnSerie,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				String certUsuario, // certificado de firma  
				String algoritmo // Algoritmo para firma
			)
	{
		ElResultadoFirmaOffline resultados[];
		
		// A null or empty batch yields a single ElResultadoFirmaOffline with code "695".
		if (documentosXML == null  || documentosXML.length == 0  )
		{
			resultados = new ElResultadoFirmaOffline[1];
			resultados[0] = new ElResultadoFirmaOffline();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");

			return resultados;
		}

		resultados = new ElResultadoFirmaOffline[documentosXML.length];
		
		for (int i = 0; i < documentosXML.length; i++)
		{
			resultados[i] = new ElResultadoFirmaOffline();
			
			
			try
			{
				// Validación de la identidad.
				Identidad.compruebaExisteIdentidad(identidad);
				
				CosasAFirmar afirmar = new CosasAFirmar();
				Firmante firmante = new Firmante();
				
		 		firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				
				Documento docAFirmar = new Documento();
				
				MatrizIdes matrizides = new MatrizIdes();
				DocumentoOffline docFirmado = null;
				TresultadoHolder resultado = new TresultadoHolder();
			
				byte[] bytesDoc = documentosXML[i].obtenerDocumento();
				
				String idsATratar [] = documentosXML[i].obtenerListaIDs(); 
				
				String listaIdesParaSoap = MatrizSOAP.toSOAP(idsATratar);
		
				matrizides.setLista(listaIdesParaSoap);
				
				// Esto puede ser null
				String desc = documentosXML[i].obtenerDescripcion();
				String encod = documentosXML[i].obtenerCodificacion();
				String nombre = documentosXML[i].obtenerNombre();
				String mime = documentosXML[i].obtenerTipoMIME();
				String posToSign = documentosXML[i].getPosFirma();
				
				//comprueba si existe o no incluye la descripcion
				if( desc == null )
				{ desc = new String("");}
			
				// si te ha dao un nombre y la descripcion estaba vacia, toma el nombre para ponerlo como descripcion
				if( ( desc.trim().equalsIgnoreCase("") && nombre != null ))
				{ desc = new String(nombre); }
				
				// construimos la cola del XML.
				docAFirmar.setDescripcion(desc);
				docAFirmar.setEncoding(encod);
				docAFirmar.setNombre(nombre);
				docAFirmar.setTipomime(mime);
				// Fijamos el tipo de xades.
				docAFirmar.setTipoxades(new Integer(tipoXades));
				
				// Comprimimos el documento.
				Comprimir.clienteComprimeDocumentoEnviar(bytesDoc,docAFirmar);
				
				afirmar.setDoc(docAFirmar);
				afirmar.setListaIdes(matrizides);
				afirmar.setTipofirma(TipoFirma.XML);
				
				// Fijamos los parámetros adicionales para la política de firma.
				afirmar.setPapelFirmante(papelFirmante);
				afirmar.setPosToSing(posToSign);
				// <-- Fin parámetros adicionales.
				
				// Si se solicita la firma en serie así se indica, de manera opuesta se firmará
				// en modo paralelo.
				if (firmaEnSerie)
					afirmar.setSerie_o_Paralelo(TSerieParalelo.serie);
				else
					afirmar.setSerie_o_Paralelo(TSerieParalelo.paralelo);
		
				// A holder without a status is turned into a RemoteException, which is reported as
				// "899".
				if (null == resultado.value)
					throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();

				// On success, the hash and skeleton are stored as the bytes of their text, which
				// is what conjuncionFirmaEsqueletoOffline later Base64-decodes.
				if ( "000".equals(resul) ){
					Comprimir.clienteDescomprimirDocumentoRecibido(docFirmado);
					resultados[i].ponerDatos(docFirmado.getHash().getBytes());
					resultados[i].setEsqueleto(docFirmado.getEsqueletoFirma().getBytes());
	
				}
				else{
					// Failed statuses store empty arrays, so getEsqueleto is not null for these
					// entries.
					resultados[i].ponerDatos("".getBytes());
					resultados[i].setEsqueleto("".getBytes());
				}
				
				resultados[i].ponerCodigo(resul);
				resultados[i].ponerMensaje(mensajeResul);
			}
			catch (RemoteException e) {
				resultados[i].ponerDatos(new byte[0]);
				resultados[i].ponerCodigo("899");
				resultados[i].ponerMensaje(SIAError.getDescription("899")
					+ ". Información adicional: " + e.getMessage());
			}
			catch (SIAException e) {
				resultados[i].ponerDatos(new byte[0]);
				resultados[i].ponerCodigo(e.getErrorCode());
				resultados[i].ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
			}		
		}
		
		return resultados;
	}

	/**
	 * Second offline step. For each entry, the Base64 skeleton is decoded and parsed, and its
	 * SignatureValue elements are looked up. Each one that has no child gets the signed data as
	 * text. The whole document is then serialised into the firma field. The array passed in is
	 * updated in place and returned.
	 */
	public ElResultadoFirmaOffline[] 
		conjuncionFirmaEsqueletoOffline(
				ElResultadoFirmaOffline[] firmas
			)
	{
		// Recorremos la lista de firmas.
		for (int i = 0; i < firmas.length; i++)
		{	
			byte[] esqueletoFirmado = null;
			Document doc = null;
			ArrayList list = new ArrayList();
			
			try
			{
				// A null entry is replaced so that it can carry code "443". The early return
				// leaves the entries after it unprocessed.
				if ( (firmas[i] == null) || (firmas[i].getEsqueleto() == null) )
				{
					if (firmas[i] == null)
						firmas[i] = new ElResultadoFirmaOffline();
					// ERROR NO SE PUEDE CARGAR EL ESQUELETO DE FIRMA.
					firmas[i].ponerCodigo("443");
					firmas[i].ponerMensaje("Error generacion firma Offiline el esqueleto es nulo");
					return firmas;
				}
				
				// Recuperamos un documento con el esqueleto de firma.
				esqueletoFirmado = SIAUtils.decodificarBase64(firmas[i].getEsqueleto());
				// The skeleton is parsed without namespace awareness (false flag), and
				// SignatureValue is then found by plain element name.
				doc = SIAXMLUtils.byteArrayToDocument(esqueletoFirmado, false);
				
				// Obtenemos todos los nodos de firma.
				list = SIAXMLUtils.getNodesByName(doc, "SignatureValue");
			}
			catch (Exception e)
			{
				// Base64 or parse errors mark this entry "441", and the early return stops the
				// loop here.
				firmas[i].ponerCodigo("441");
				firmas[i].ponerMensaje("Error obtención XML firmaOffline");
				return firmas;
			}

			// Finding no SignatureValue marks the entry "441" but does not return, so processing
			// continues with the next entry.
			if (list == null || list.size() <= 0 )
			{
				firmas[i].ponerCodigo("441");
				firmas[i].ponerMensaje("Error conjunción firmaOffline, no existen nodos signatures");
				// ERROR NO SE PUEDE RECUPERAR NINGÚN NODO DE FIRMA DEL ESQUELETO.
			}
			else
			{
				// Si se han obtenido el elemento node, apuntamos al text del hijo 
				for (int j = 0; j < list.size(); j++)
				{
					// Obtenemos el nodo
					Node nodo = (Node) list.get(j);
			        // Only SignatureValue elements with no first child are filled. One that
			        // already holds text is left as it is, and no code is set for it.
			        Text text = (Text)nodo.getFirstChild(); // obtenemos el conjunto de caracteres
			       
			        // Se comprueba si el nodo es nulo.
			        if (text == null)
			        {
			        	// Se crea un hijo que es textnode.
			        	text = doc.createTextNode("");
			        	
			        	// Without signed data the entry gets "444", and the skeleton is not
			        	// serialised.
			        	if (firmas[i].getDatosFirmados() != null)
			        	{
			        		// Rellenamos el childnode con datos de la firma.
							text.setData(new String(firmas[i].getDatosFirmados()));
				        	
				        	// Agredamos como hijo.
							nodo.appendChild(text);
							
							// INDICAMOS QUE SE HA CONJUNTADO.
				        	firmas[i].ponerCodigo("000");
							// Code "000" is set before serialisation, and a failure in
							// serialisation overwrites it with "442".
							firmas[i].ponerMensaje("Conjunción de hash firmado y esqueleto correcta");
				        	
				        	try
				        	{
				        		// The encoding is detected from the first 200 characters of the
				        		// skeleton. A skeleton shorter than that makes substring throw,
				        		// which gives "442". With several empty nodes, the document is
				        		// serialised again after each fill, and the last serialisation
				        		// wins.
				        		firmas[i].setFirma(SIAXMLUtils.docToBinary(doc, SIAXMLUtils.getEnconding(
				        				new String(esqueletoFirmado).substring(0, 200))));
				        	}
				        	catch (Exception e)
				        	{
				        		// ERROR GENERACION DEL HASH PARA LA UNION DE LA FIRMA.
				        		firmas[i].ponerCodigo("442");
				        		firmas[i].ponerMensaje("Error unión hashfirmado en la firma offline");
				        	}
			        	}
			        	else
			        	{
			        		// ERROR SIN HASH DE FIRMA DOCUMENTOS NO SE HA OPERADO EN EL CLIENTE.
			        		firmas[i].ponerCodigo("444");
			        		firmas[i].ponerMensaje("Error generacion firma Offiline el hash firmado es nulo");
			        	}
			        }
				}
			}
		}
		
		return firmas;
	}
	/**
	 * Signs a list of resource references by using them as the id list of a DocumentoATratar over
	 * the empty DOCUMENTO body. It delegates to firmarXMLEnCliente with serial mode off and
	 * returns the single result.
	 */
	public ElResultadoFirma 
		firmarRecursosEnCliente(
				String[] recursos,
				String ruta_p12,
				String pwd_p12,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				String rutaCAIni
			)
	{
		// Marks method entry in the log, as the other local-keystore methods do.
		SIALogger.iniMetodo();
		int ltipoXades = tipoXades;
		ElResultadoFirma resultado = null;
		
		// Invalid input returns one "695" result directly instead of an array.
		if (recursos == null || recursos.length < 1 || ruta_p12 == null || pwd_p12 == null)
		{
			resultado = new ElResultadoFirma();
			resultado.ponerCodigo("695");
			resultado.ponerMensaje("Uno o más parámetros son incorrectos.");
		}
		else
		{
			// Crear un documento con el esqueleto de firma.
			DocumentoATratar docAFirmarRecurso = new DocumentoATratar(DOCUMENTO.getBytes(), recursos);
			
			// Los valores de tipo Xades superiores a 1 se limitan a 1.
			if ( ltipoXades > 1)
			{
				// Example: 2 becomes 1. firmarXMLEnCliente applies the same clamp, so the value it
				// sees is the same either way.
				ltipoXades = 1;
			}
			
			// Se reutiliza la llamada para firmar ahora el recurso: false "no queremos que sea serie jamas."
			ElResultadoFirma[] resultados = firmarXMLEnCliente(new DocumentoATratar[] {docAFirmarRecurso},
								ruta_p12, pwd_p12, false, ltipoXades, papelFirmante, lugar, acuerdo, rutaCAIni);
			// The delegate receives a one-element batch that has already passed the null checks,
			// so element 0 is its only result.
			resultado = resultados[0];
		}
		
		return resultado;
	}
	/**
	 * Signs each non-XML document locally. The document is wrapped in an ISO-8859-15 envelope and
	 * firmarDocXML signs "#original" with the keystore, without serial mode. A null entry gets its
	 * own "695" result. An SIAException fails only the entry that raised it.
	 */
	public ElResultadoFirma[] 
		firmarNoXMLEnCliente(
				DocumentoATratar[] documentos,
				String ruta_p12,
				String pwd_p12,
				
				int tipoXades,
				
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				
				String rutaCAIni
			) 
	{
		SIALogger.iniMetodo();
		
		ElResultadoFirma resultados[];
		int ltipoXades = tipoXades;
		
		// As in the XML method, a missing batch, keystore path or password returns a single "695"
		// result.
		if (documentos == null || documentos.length == 0 || ruta_p12 == null || pwd_p12 == null)
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");
			
			return resultados;
		}
		
		resultados = new ElResultadoFirma[documentos.length];
		
		// Para esta funcion el tipo Xades se limita como maximo a 2.
		if ( ltipoXades > 2) {
			// Non-XML signing allows up to 2, while the XML methods clamp to 1. Example: 5 becomes
			// 2.
			ltipoXades = 2;
		}
		
		// Se tratan de manera individualizada cada uno de los documentos que se envíen para la firma.
		for (int i=0; i<documentos.length; i++)
		{
			resultados[i] = new ElResultadoFirma();
			
			// An entry that is null, or that has null document bytes, is reported on its own, and
			// the other entries are still signed.
			if (documentos[i] == null || documentos[i].obtenerDocumento() == null)
			{
				resultados[i].ponerCodigo("695");
				resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
			}
			else
			{
				try
				{
					String desc = documentos[i].obtenerDescripcion();
					String encod = documentos[i].obtenerCodificacion();
					String nombre = documentos[i].obtenerNombre();
					String mime = documentos[i].obtenerTipoMIME();
					String posSignature = documentos[i].getPosFirma();
					
					//comprueba si existe o no incluye la descripcion
					if( desc == null )
					{ desc = "";}
				
					// si te ha dao un nombre y la descripcion estaba vacia, toma el nombre para ponerlo como descripcion
					if( ( desc.trim().equalsIgnoreCase("") && nombre != null ))
					{ desc = new String(nombre); }

				boolean esServidor = false;
				boolean firmaEnSerie = false;
												
				// The codificacion label defaults to "base64", but a declared encoding replaces
				// it. The bytes are Base64-encoded in both cases.
				String codificacion = "base64";
				
				if ( encod != null  ){
					codificacion =  encod ;
				}
				// The envelope below matches construirNoXML: the name is escaped and the document
				// sits under the Id idDatos, which is signed below as "#original".
				String idDatos="original";
				// Documento envolvente: el original en base64 en el nodo con Id idDatos, con su nombre y codificacion
				String noXML = COMIENZO_XML + "<" + DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ + "><" + DocTipoFirmaNoXML.NOMBRE_NODO_DOCUMENTO
						+ " Id=\"" + idDatos + "\" " + DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_NOMBRE_FICHERO + "=\""
						+ (nombre == null ? "" : nombre.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")) + "\" "
						+ DocTipoFirmaNoXML.NOMBRE_ATRIBUTO_ENCODING + "=\"" + codificacion + "\">"
						+ java.util.Base64.getEncoder().encodeToString(documentos[i].obtenerDocumento())
						+ "</" + DocTipoFirmaNoXML.NOMBRE_NODO_DOCUMENTO + "></" + DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ + ">";
					
				// Rutas TSA y clave del fichero que las contiene
				String tsRutaP12 = "";
				// Empty timestamp keystore path and password, as in firmarXMLEnCliente.
				String tsPwdP12 =  "";
				
				SPInfo spInfo = null;
	            SignaturePolicyI sp = new SignaturePolicyImpl();
	            spInfo = sp.getSPInfo(SP_ID_XML, 0, false);
	            
				if (spInfo == null) {
					SIALogger.println(SIALogger.LEV_INF, "La politica de firma seleccionada no esta soportada.");
					throw new SIAException("704");
				}
				
				byte[] firmabytes = TratamientoFirmas.firmarDocXML(
						// Cabecera
										noXML.getBytes(java.nio.charset.Charset.forName("ISO-8859-15")),
										new String[]{"#" + idDatos},
										posSignature
										,
										// Firma
										ruta_p12, pwd_p12,
										firmaEnSerie,
										ltipoXades,
										
										// Opcionales
										papelFirmante, lugar, acuerdo, rutaCAIni,
										
										esServidor,
									
										 // Parámetros de descripcion
									    desc,
									    mime,
									    codificacion,
									    // Fin de la descripción del documento
									    
									    null,
										
									    tsRutaP12, tsPwdP12, // Ruta p12 y password para timestamp
									    identidad.obtenerSistema(),
									    
									    null, 
									    null, 
									    
									    -1,
								        spInfo, 
								        confEPES, //confDeteccionXades 
								        algoritmoFirma // Algoritmo para firma
								    );
							// Logged and stored only after firmarDocXML returns, so code "000"
							// means the signer did not throw.
							SIALogger.println(SIALogger.LEV_DEB, "-- Firmado el documento noXML Nº " + i + " --");
							
							// Preparando el array de resultados.
							resultados[i].ponerDatos(firmabytes);
							resultados[i].ponerCodigo("000");
							resultados[i].ponerMensaje("Firma noXML generada correctamente.");
					}
					catch (SIAException e1)
					{
						SIALogger.println(SIALogger.LEV_ERR, "Excepción al generar la firma noXML: " + e1.getErrorCode() + "#" + e1.getDescription());
						
						// Preparando el array de resultados.
						resultados[i].ponerDatos(new byte[0]);
						resultados[i].ponerCodigo(e1.getErrorCode());
						resultados[i].ponerMensaje(e1.getDescription());
					}
				}
			}
			
			// The returned array has one slot per input document, each filled inside the loop.
			return resultados;
	}
	/**
	 * Service counterpart for non-XML documents. The request is marked TipoFirma.NoXML and carries
	 * an empty id list, and it is always sent in parallel mode. A null entry gets "695", and SIA
	 * and remote exceptions become per-entry codes.
	 */
	public ElResultadoFirma[] 
		firmarNoXMLEnServicio(
				DocumentoATratar[] documentos,
				int tipoXades,
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo
			)
	{
		ElResultadoFirma resultados[];
		// Only the batch itself is checked here. Per-document null checks happen inside the loop.
		if (documentos == null  || documentos.length == 0  )
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");

			return resultados ;
		}

		resultados = new ElResultadoFirma[documentos.length];
		
		for (int i=0; i < documentos.length; i++)
		{
			resultados[i] = new ElResultadoFirma();
			
			if( (documentos[i] == null) || (documentos[i].obtenerDocumento() == null) )
			{
				resultados[i].ponerCodigo("695");
				resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
			}
			else
			{
				try
				{
					// Validación de la identidad.
					Identidad.compruebaExisteIdentidad(identidad);
		
					CosasAFirmar afirmar = new CosasAFirmar();
					Firmante firmante = new Firmante();
					
			 		firmante.setUsuario(identidad.obtenerUsuario());
					firmante.setContrasenya(identidad.obtenerContra());
					firmante.setSistema(identidad.obtenerSistema());
					firmante.setAplicacion(identidad.obtenerAplicacion());
					
					Documento docAFirmar = new Documento();
					
					MatrizIdes matrizides = new MatrizIdes();
					Documento docFirmado = null;
					TresultadoHolder resultado = new TresultadoHolder();
				
					byte[] bytesDoc = documentos[i].obtenerDocumento();
					
					String desc = documentos[i].obtenerDescripcion();
					String encod = documentos[i].obtenerCodificacion();
					String nombre = documentos[i].obtenerNombre();
					String mime = documentos[i].obtenerTipoMIME();
					String posSignature = documentos[i].getPosFirma();
					
					//comprueba si existe o no incluye la descripcion
					if( desc == null )
					{ desc = "";}
				
					// si te ha dao un nombre y la descripcion estaba vacia, toma el nombre para ponerlo como descripcion
					if( ( desc.trim().equalsIgnoreCase("") && nombre != null ))
					{ desc = new String(nombre); }
					
					docAFirmar.setDescripcion(desc);
					docAFirmar.setEncoding(encod);
					docAFirmar.setNombre(nombre);
					docAFirmar.setTipomime(mime);
					docAFirmar.setTipoxades(new Integer(tipoXades));
					
					// Comprimimos el documento.
					Comprimir.clienteComprimeDocumentoEnviar(bytesDoc,docAFirmar);
					
					afirmar.setDoc(docAFirmar);
					// The MatrizIdes is attached without a list, since the service is sent the
					// whole non-XML document.
					afirmar.setListaIdes(matrizides);
					afirmar.setTipofirma(TipoFirma.NoXML);
					
					// Fijamos los parámetros adicionales para la política de firma.
					afirmar.setPapelFirmante(papelFirmante);
					afirmar.setPosToSing(posSignature);
					// <-- Fin parámetros adicionales.
					
					// En una firma noXML no tiene sentido.
					afirmar.setSerie_o_Paralelo(TSerieParalelo.paralelo);
			
					byte[] xmlFirmado = null;
					// The status and message come from the holder after the call, and the signed
					// document is decompressed only on "000".
					docFirmado = new SGIFEServiceLocator().getSGIFEPort(url).firmar(firmante, afirmar, resultado);
					
					String resul = resultado.value.getResultado();
					String mensajeResul = resultado.value.getMensaje();
					
					if ( "000".equals(resul) ){
						xmlFirmado = Comprimir.clienteDescomprimirDocumentoRecibido(docFirmado);
					}
					
					resultados[i].ponerDatos(xmlFirmado);
					resultados[i].ponerCodigo(resul);
					resultados[i].ponerMensaje(mensajeResul);
				}
				catch (SIAException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo(e.getErrorCode());
					resultados[i].ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
				}
				catch (RemoteException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo("899");
					resultados[i].ponerMensaje(SIAError.getDescription("899") + ". Información adicional: " + e.getMessage());
				}		
			}
		}
		
		return resultados;
	}
	public ElResultadoFirmaOffline[] 
			firmarNoXMLEnServicioOffline(
					DocumentoATratar[] documentos,
					int tipoXades,
					// PARAMETROS NO OBLIGATORIOS
					String papelFirmante,
					String lugar,
					String acuerdo,
					String certUsuario
				)
	{
		// Keeps the older signature by delegating with "SHA1withRSA" as the default algorithm.
		return firmarNoXMLEnServicioOfflineAlg(	
										documentos,
										tipoXades,
										// PARAMETROS NO OBLIGATORIOS
										papelFirmante,
										lugar,
										acuerdo,
										certUsuario,
										"SHA1withRSA" // Algoritmo para firma
									);
	}
	/**
	 * Builds, for each document, the NoXML request in parallel mode after validating the identity.
	 * It reads the status from the holder. On "000" it stores the hash and skeleton text of the
	 * DocumentoOffline. Null entries get "695", and SIA exceptions become per-entry codes.
	 */
	public ElResultadoFirmaOffline[] 
			firmarNoXMLEnServicioOfflineAlg(
					DocumentoATratar[] documentos,
					int tipoXades,
					// PARAMETROS NO OBLIGATORIOS
					String papelFirmante,
					String lugar,
					String acuerdo,
					String certUsuario,
					String algoritmo // Algoritmo para firma		
				)
	{
		ElResultadoFirmaOffline resultados[];
		if (documentos == null  || documentos.length == 0  )
		{
			resultados = new ElResultadoFirmaOffline[1];
			resultados[0] = new ElResultadoFirmaOffline();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");

			return resultados ;
		}

		resultados = new ElResultadoFirmaOffline[documentos.length];
		
		for (int i=0; i < documentos.length; i++)
		{
			resultados[i] = new ElResultadoFirmaOffline();
			
			if( (documentos[i] == null) || (documentos[i].obtenerDocumento() == null) )
			{
				resultados[i].ponerCodigo("695");
				resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
			}
			else
			{
				try
				{
					// Validación de la identidad.
					Identidad.compruebaExisteIdentidad(identidad);
		
					CosasAFirmar afirmar = new CosasAFirmar();
					Firmante firmante = new Firmante();
					
			 		firmante.setUsuario(identidad.obtenerUsuario());
					firmante.setContrasenya(identidad.obtenerContra());
					firmante.setSistema(identidad.obtenerSistema());
					firmante.setAplicacion(identidad.obtenerAplicacion());
					
					Documento docAFirmar = new Documento();
					
					MatrizIdes matrizides = new MatrizIdes();
					DocumentoOffline docFirmado = null;
					TresultadoHolder resultado = new TresultadoHolder();
				
					byte[] bytesDoc = documentos[i].obtenerDocumento();
					
					String desc = documentos[i].obtenerDescripcion();
					String encod = documentos[i].obtenerCodificacion();
					String nombre = documentos[i].obtenerNombre();
					String mime = documentos[i].obtenerTipoMIME();
					String posSignature = documentos[i].getPosFirma();
					
					//comprueba si existe o no incluye la descripcion
					if( desc == null )
					{ desc = "";}
				
					// si te ha dao un nombre y la descripcion estaba vacia, toma el nombre para ponerlo como descripcion
					if( ( desc.trim().equalsIgnoreCase("") && nombre != null ))
					{ desc = new String(nombre); }
					
					docAFirmar.setDescripcion(desc);
					docAFirmar.setEncoding(encod);
					docAFirmar.setNombre(nombre);
					docAFirmar.setTipomime(mime);
					docAFirmar.setTipoxades(new Integer(tipoXades));
					
					// Comprimimos el documento.
					Comprimir.clienteComprimeDocumentoEnviar(bytesDoc,docAFirmar);
					
					afirmar.setDoc(docAFirmar);
					afirmar.setListaIdes(matrizides);
					afirmar.setTipofirma(TipoFirma.NoXML);
					
					// Fijamos los parámetros adicionales para la política de firma.
					afirmar.setPapelFirmante(papelFirmante);
					afirmar.setPosToSing(posSignature);
					// <-- Fin parámetros adicionales.
					
					// En una firma noXML no tiene sentido.
					afirmar.setSerie_o_Paralelo(TSerieParalelo.paralelo);
					
					String resul = resultado.value.getResultado();
					String mensajeResul = resultado.value.getMensaje();

					// Unlike firmarXMLEnServicioOfflineAlg, a non-"000" status leaves the data and
					// skeleton unset rather than empty.
					if ( "000".equals(resul) ){
						Comprimir.clienteDescomprimirDocumentoRecibido(docFirmado);
						resultados[i].ponerDatos(docFirmado.getHash().getBytes());
						resultados[i].setEsqueleto(docFirmado.getEsqueletoFirma().getBytes());

					}

					resultados[i].ponerCodigo(resul);
					resultados[i].ponerMensaje(mensajeResul);
				}
				catch (SIAException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo(e.getErrorCode());
					resultados[i].ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
				}		
			}
		}
	
		return resultados;
	}
	
	public ElResultadoFirmaOffline 
			firmarNoXMLEnServicioOffline(
				String idDocumento,
				String[] idsAFirmar,
				String posicion,
				
				boolean firmaEnSerie,
				int tipoXades,
				
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				
				String certUsuario
			)
	{
		// Keeps the older signature by delegating with "SHA1withRSA" as the default algorithm.
		return firmarNoXMLEnServicioOfflineAlg(	
										idDocumento,
										idsAFirmar,
										posicion,
										
										firmaEnSerie,
										tipoXades,
										
										// PARAMETROS NO OBLIGATORIOS
										papelFirmante,
										lugar,
										acuerdo,
										
										certUsuario,
										
										"SHA1withRSA" // Algoritmo para firma
									);
	}
	/**
	 * Offline signing of a document already stored in the repository. The document is read by id
	 * through ConsultarComun and decompressed. A trial parse decides whether it is XML, and the
	 * caller's certificate is normalised to DER bytes. Non-XML content is wrapped in the envelope.
	 * firmarDocXMLOffline returns the data and skeleton pair joined by "&".
	 */
	public ElResultadoFirmaOffline 
			firmarNoXMLEnServicioOfflineAlg(
				String idDocumento,
				String[] idsAFirmar,
				String posicion,
				
				boolean firmaEnSerie,
				int tipoXades,
				
				// PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				
				String certUsuario,
				
				String algoritmo // Algoritmo para firma
			)
	{
		SIALogger.iniMetodo();
		
		ElResultadoFirmaOffline resultadoRetorno = new ElResultadoFirmaOffline();
		
		// Comprobamos que se ha indicado el documento.
		if (idDocumento == null)
		{
			// A null id fails at once with "695", before any identity check or remote call.
			resultadoRetorno.ponerCodigo("695");
			resultadoRetorno.ponerMensaje("IdDocumento es nulo");
				
			return resultadoRetorno;
		}
		
		// Only the parse matters, and its value is thrown away. Example: "12" passes, while "12a",
		// "" and "99999999999" (outside the int range) fail with "695".
		try
		{
			// El identificador del documento debe ser numérico.
			new Integer(idDocumento).intValue();
		}
		catch(java.lang.NumberFormatException f)
		{
			resultadoRetorno.ponerCodigo("695");
			resultadoRetorno.ponerMensaje("IdDocumento no es valido");
			
			return resultadoRetorno;
		}
		
		try
		{
			// Validación de la identidad.
			Identidad.compruebaExisteIdentidad(identidad);
			
			Firmante firmante = new Firmante();

	 		firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());
			
			DocumentoNew doc = null;
			byte[] docFirmar;
			
			try{
				// The query client is built from the same identity, including its seed, so both
				// services see the same caller.
				ConsultarComun consultar = new ConsultarComun(
						identidad.obtenerUsuario(),
						identidad.obtenerContra(), 
						identidad.obtenerSistema(), 
						identidad.obtenerAplicacion(),
						identidad.obtenerSemilla());
			
				SIALogger.println(SIALogger.LEV_DEB,"Consulta documento por id");
				
				String endPointConsultar = url;
				// replaceAll removes every "/firmar" in the url. Example: ".../svc/firmar" becomes
				// ".../svc".
				consultar.establecerURLServicioConsultar(endPointConsultar.replaceAll("/firmar", ""));
				
				doc = consultar.leerUnoRepositorioDoc(idDocumento);
				SIALogger.println(SIALogger.LEV_DEB,"End Consulta documento por id");
				
				try
				{
					// A decompression failure is reported with the description from SIAError for
					// the exception's code, followed by its message.
					docFirmar = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
				}
				catch (SIAException e)
				{
					SIALogger.println(SIALogger.LEV_DEB,"error Consulta documento por id->" + e.getMessage());
					
					resultadoRetorno.ponerDatos(new byte[0]);
					resultadoRetorno.ponerCodigo(e.getErrorCode());
					resultadoRetorno.ponerMensaje(SIAError.getDescription(
							e.getErrorCode()) + ". Información adicional: " + e.getMessage());
					
					return resultadoRetorno;
				}
				
				
			}
			catch(GenericException e)
			{
				// Errors from the query client arrive as GenericException. They are reported with
				// their own code, using the same description lookup.
				SIALogger.println(SIALogger.LEV_DEB,"error Consulta documento por id->" + e.getMessage());
				
				resultadoRetorno.ponerDatos(new byte[0]);
				resultadoRetorno.ponerCodigo(e.getErrorCode());
				resultadoRetorno.ponerMensaje(SIAError.getDescription(e.getErrorCode()) 
						+ ". Información adicional: " + e.getMessage());
				
				return resultadoRetorno;
			}

			// The description and name fallback below works the same way as in the batch methods,
			// but reads the metadata stored with the document.
			String desc = doc.getDescripcion();
			String encod = doc.getEncoding();
			String nombre = doc.getNombre();
			String mime = doc.getTipomime();
			String codificacion = null;
			
			//comprueba si existe o no incluye la descripcion
			if( desc == null )
			{ desc = "";}
		
			// si te ha dao un nombre y la descripcion estaba vacia, toma el nombre para ponerlo como descripcion
			if( ( desc.trim().equalsIgnoreCase("") && nombre != null ))
			{ desc = new String(nombre); }

			// Si el documento no es XML se firma como documento NoXML.
			boolean esXML = true;
			// Any exception while parsing the bytes as XML marks the document as non-XML. Nothing
			// else is used to tell the two apart.
			SIALogger.println(SIALogger.LEV_DEB,"Compruebas si es xml");
			try{
				SIAXMLUtils.byteArrayToDocument(docFirmar, false);
			}
			catch (Exception e)
			{
				esXML = false;
			}
			
			//Comprobamos el certificado
			String certUsuarioB64 = null;
			// A PEM certificate has only its BEGIN and END marker lines removed. For other input,
			// the Base64-decoded text is tested for a leading "000": if found, the input is kept
			// as it is, and otherwise it is Base64-encoded first.
			if (!certUsuario.startsWith("-----BEGIN CERTIFICATE-----")){
				// Verifica si esta codificado en Base64 o no
				
				String strDecode64 = SIAUtils.decodificarEnBase64(certUsuario);
				SIALogger.println(SIALogger.LEV_DEB,"Compruebas certificado");
				
				if (strDecode64.startsWith("000")) // Ya está codificado en Base 64 
					certUsuarioB64 = certUsuario;
				else // Codificamos en Base 64
					certUsuarioB64 = SIAUtils.codificarEnBase64(certUsuario);
			} else {
				certUsuarioB64 = certUsuario.replaceAll("-----BEGIN CERTIFICATE-----", "").replaceAll("-----END CERTIFICATE-----", "");
			}
			
			// Se obtiene el array de bytes del certificado.
			byte[] certUsuariobyte = null;
			
			try
			{
				// A certificate that cannot be decoded returns "445", without signing.
				certUsuariobyte = SIAUtils.decodificarBase64(certUsuarioB64);
			}
			catch (Exception e)
			{
				resultadoRetorno.ponerCodigo("445");
				resultadoRetorno.ponerMensaje(SIAError.getDescription(
						"445") + ":" + e.getMessage());
				
				return resultadoRetorno;
			}
			
			boolean firmaSerie = firmaEnSerie;
			int ltipoXades = tipoXades;
			
			// Los valores de tipo Xades superiores a 1 se limitan a 1.
			if ( tipoXades > 1)
			{
				// Example: 2 becomes 1, and the value given by the caller is what gets clamped.
				ltipoXades = 1;
			}

			String ids[] = idsAFirmar;
						
			// For non-XML content the envelope replaces the bytes, serial mode is turned off, and
			// the ids become {"#original"}. XML content keeps the caller's ids and serial flag,
			// and leaves codificacion null.
			if( !esXML )
			{
				SIALogger.println(SIALogger.LEV_DEB,"No es xml");
				codificacion =  "base64";
				
				if ( encod != null  ){
					codificacion =  encod ;
				}
				String idDatos="original";
				String noXML = construirNoXML(docFirmar, nombre, codificacion, idDatos);

				// Tratamos las entradas de manera especial para NoXML.
				docFirmar = noXML.getBytes(java.nio.charset.Charset.forName("ISO-8859-15"));
				firmaSerie = false;
				idDatos = "#" + idDatos;
				ids = new String[1];	
				ids[0]=idDatos;
			}
			
			SPInfo spInfo = null;
            SignaturePolicyI sp = new SignaturePolicyImpl();
            spInfo = sp.getSPInfo(SP_ID_XML, 0, false);
            
			// A null policy is thrown as "704" and handled by the outer catch.
			if (spInfo == null) {
				SIALogger.println(SIALogger.LEV_INF, "La politica de firma seleccionada no esta soportada.");
				throw new SIAException("704");
			}
			
			byte[] firmabytes = TratamientoFirmas.firmarDocXMLOffline(
										// Cabecera
										docFirmar,
										ids,
										posicion,
										
										firmaSerie,
										ltipoXades,
										
										// Opcionales
										papelFirmante, lugar, acuerdo, 
										null,
										
										false,
									
										 // Parámetros de descripcion
									    desc,
									    mime,
									    codificacion,
									    // Fin de la descripción del documento
									    
									    null,
										
									    certUsuariobyte,
									    spInfo, 
								        confEPES, //confDeteccionXades 
								        algoritmo // Algoritmo para firma
								    );
			// Logged for both XML and non-XML documents, since both reach the same signing call.
			SIALogger.println(SIALogger.LEV_DEB,"-- Firmado el documento noXML --");
			
			// The output is split into data and skeleton with the same "&" pair logic as
			// firmarXMLEnClienteOfflineAlg, so the last pair wins.
			StringTokenizer st = new StringTokenizer(new String(firmabytes),"&");
			
			while (st.hasMoreTokens()) {
				
				resultadoRetorno.ponerDatos(st.nextToken().getBytes());
				resultadoRetorno.setEsqueleto(st.nextToken().getBytes());
			}

			resultadoRetorno.ponerCodigo("000");
			resultadoRetorno.ponerMensaje("Se ha firmado bien");
		}
		catch (SIAException e) {
			resultadoRetorno.ponerDatos(new byte[0]);
			resultadoRetorno.ponerCodigo(e.getErrorCode());
			// Only SIAException is caught at this level. The message combines the description with
			// the exception text.
			resultadoRetorno.ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
		}		
		
		return resultadoRetorno;
	}	
	/**
	 * Validates the identity and builds a Firmante. On an SIAException it returns "KO#" followed
	 * by the description and then the message, with no separator between those two.
	 */
	public String reducirYSellar(String id)
	{	
		try
		{
			// Validación de la identidad.
			Identidad.compruebaExisteIdentidad(identidad);
			
			Firmante firmante = new Firmante();

	 		firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());

			return null;
		}
		catch (SIAException e) {
			return "KO" + "#" + e.getDescription() + e.getMessage();
		}
	}
	// PROPOSITO: firmar en servicio un XPC.
	// TRATAMIENTO DE ERRORES.
	//		Si se produce error en la operación, se lanza SGIFEException.
	public byte[] 
		firmarXPCEnServicio
			(
				byte[] documento,
				String formatoFirma,
				
				// Campos adicionales PARAMETROS NO OBLIGATORIOS
				String papelFirmante,
				String lugar,
				String acuerdo,
				String tipoMime,
				String nombreFichero
			) throws SGIFEException
	{
		byte[] res = null, resUnZIP = null;
		
		try
		{
			// Validación de la identidad.
			Identidad.compruebaExisteIdentidad(identidad);
			
			// Inicializamos el firmante.
			Firmante firmante = new Firmante();

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());
			
			// Intentamos tratar un codigo ZIP al retorno.
			// Comprobamos que se puede descomprimir.
			try
			{
				// Exceptions from decoding or unzipping are deliberately swallowed here, so an
				// uncompressed reply is not an error.
				resUnZIP = Comprimir.unzipBytes(SIAUtils.decodificarBase64(res));
				
				if (resUnZIP != null)
				{
					SIALogger.println(SIALogger.LEV_DEB, "Recibida respuesta del servicio de firma comprimida.");
					
					// Retornamos la firma descomprimida.
					return SIAUtils.codificarBase64(resUnZIP);
				}
			}
			catch (Exception e)
			{
				// No se puede descomprimir.
			}
			
			SIALogger.println(SIALogger.LEV_DEB, "Recibida respuesta del servicio de firma sin comprimir.");

			return res;
		}
		catch (SIAException e) 
		{
			// Only the code and description are carried over. The original exception is not
			// attached to the SGIFEException.
			SGIFEException ee = new SGIFEException();
			ee.setErrorCode(e.getErrorCode());
			ee.setMessage(e.getDescription());
			throw ee;
		}
		catch (RuntimeException e) 
		{
			SGIFEException ee = new SGIFEException();
			ee.setErrorCode("898");
			ee.setMessage(e.getMessage());
			throw ee;
		}
	}

	// FIRMA DE BINARIOS GENERADOS UTILIZANDO EL MANEJADOR PKCS#7 (CRIPTOGRAFÍA DE CLAVE PÚBLICA)
	public ElResultadoFirma[] 
		firmarP7EnCliente(
				byte[][] documentosP7,
				String ruta_p12,
				String pwd_p12
			)
	{
		// Signs raw binaries locally as PKCS#7 with the keystore. Each non-null entry goes to
		// TratamientoFirmas.firmarDocP7. An SIAException fails only that entry, and a null entry
		// gets "695".
		ElResultadoFirma resultados[];
		
		if (documentosP7 == null || documentosP7.length == 0 || ruta_p12 == null || pwd_p12 == null)
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");
			
			return resultados;
		}
		
		resultados = new ElResultadoFirma[documentosP7.length];

		// Se firman de manera individualizada cada aquellos documentos que llegan a través del array documentosP7[].
		for (int i=0; i<documentosP7.length; i++)
		{
			resultados[i] = new ElResultadoFirma();

			if (documentosP7[i] == null)
			{
				resultados[i].ponerCodigo("695");
				resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
			}
			else
			{
				try
				{
					SIALogger.println(SIALogger.LEV_DEB, "ruta_p12: " + ruta_p12);
					
					// devolverXML is passed as true, so the signer is asked to return its output
					// wrapped as XML.
					boolean devolverXML = true;
						
					// Intentamos firmar el documento.
					byte[] firmabytes = TratamientoFirmas.firmarDocP7(documentosP7[i], ruta_p12, pwd_p12, devolverXML);

					SIALogger.println(SIALogger.LEV_DEB, "-- Firmado el documento P7 Nº " + i + " --");

					// Preparando el array de resultados.
					resultados[i].ponerDatos(firmabytes);
					resultados[i].ponerCodigo("000");
					resultados[i].ponerMensaje("Firma P7 generada correctamente.");
				}
				catch (SIAException e1)
				{
					SIALogger.println(SIALogger.LEV_ERR, "Excepción al generar la firma: " + e1.getErrorCode() + "#" + e1.getDescription());
					
					// Preparando el array de resultados.
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo(e1.getErrorCode());
					resultados[i].ponerMensaje(e1.getDescription());
				}
			}
		}
		
		return resultados;
	}
	/**
	 * Same flow as firmarP7EnCliente, except that the name is forwarded to firmarDocP7ConNombre
	 * for every document in the batch.
	 */
	public ElResultadoFirma[] 
			firmarP7EnClienteConNombre(
				byte[][] documentosP7,
				String ruta_p12,
				String pwd_p12,
				String nombre
			) 
		{
			ElResultadoFirma resultados[];
			
			if (documentosP7 == null || documentosP7.length == 0 || ruta_p12 == null || pwd_p12 == null)
			{
				resultados = new ElResultadoFirma[1];
				resultados[0] = new ElResultadoFirma();
				resultados[0].ponerCodigo("695");
				resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");
				
				return resultados;
			}
			
			resultados = new ElResultadoFirma[documentosP7.length];

			// Se tratan de manera individualizada cada uno de los documentos que se envíen para la firma.
			for (int i=0; i<documentosP7.length; i++)
			{
				resultados[i] = new ElResultadoFirma();
				
				if (documentosP7[i] == null)
				{
					resultados[i].ponerCodigo("695");
					resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
				}
				else
				{
					try
					{
						SIALogger.println(SIALogger.LEV_DEB, "ruta_p12: " + ruta_p12);
						
						boolean devolverXML = true;
						
						byte[] firmabytes = TratamientoFirmas.firmarDocP7ConNombre(
								documentosP7[i], ruta_p12, pwd_p12, devolverXML, nombre);
						
						SIALogger.println(SIALogger.LEV_DEB, "-- Firmado el documento P7 Nº " + i + " --");
						// Preparando el array de resultados.
						resultados[i].ponerDatos(firmabytes);
						resultados[i].ponerCodigo("000");
						resultados[i].ponerMensaje("Firma P7 generada correctamente.");
					}
					catch (SIAException e1)
					{
						SIALogger.println(SIALogger.LEV_ERR, "Excepción al generar la firma: " + e1.getErrorCode() + "#" + e1.getDescription());
						
						// Preparando el array de resultados.
						resultados[i].ponerDatos(new byte[0]);
						resultados[i].ponerCodigo(e1.getErrorCode());
						resultados[i].ponerMensaje(e1.getDescription());
					}
				}
			}
			
			return resultados;
		}
	/**
	 * Sends each binary to the service as a TipoFirma.P7 request. No id list, metadata or serial
	 * mode is set; only the compressed bytes are sent. The reply is decompressed only on status
	 * "000".
	 */
	public ElResultadoFirma[] 
		firmarP7EnServicio(
				byte[][] documentosP7
			)
	{
		ElResultadoFirma resultados[];
		
		if (documentosP7 == null || documentosP7.length == 0)
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");
			
			return resultados;
		}
		
		resultados = new ElResultadoFirma[documentosP7.length];
		
		for (int i = 0; i < documentosP7.length; i++)
		{
			resultados[i] = new ElResultadoFirma();

			if (documentosP7[i] == null)
			{
				resultados[i].ponerCodigo("695");
				resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
			}
			else
			{
				try
				{
					// Validación de la identidad.
					Identidad.compruebaExisteIdentidad(identidad);
					
					CosasAFirmar afirmar = new CosasAFirmar();
					Firmante firmante = new Firmante();
					
			 		firmante.setUsuario(identidad.obtenerUsuario());
					firmante.setContrasenya(identidad.obtenerContra());
					firmante.setSistema(identidad.obtenerSistema());
					firmante.setAplicacion(identidad.obtenerAplicacion());
					
					Documento docFirmado = null; 
					TresultadoHolder resultado = new TresultadoHolder();
					byte[] xmlFirmado;

					SIALogger.println(SIALogger.LEV_DEB, "Sistema: " + identidad.obtenerSistema());
					SIALogger.println(SIALogger.LEV_DEB, "Aplicación: " + identidad.obtenerAplicacion());
					
					Documento docAFirmar = new Documento();
					
					byte[] docP7 = documentosP7[i];
					
					// Comprimimos el documento.
					Comprimir.clienteComprimeDocumentoEnviar(docP7, docAFirmar);

					afirmar.setDoc(docAFirmar);
					afirmar.setTipofirma(TipoFirma.P7);
					// The status and message are read from the holder right after the call, and
					// drive whether the reply is decompressed.
					docFirmado = new SGIFEServiceLocator().getSGIFEPort(url).firmar(firmante, afirmar, resultado);
					
					String mensajeResul = resultado.value.getMensaje();
					String resul = resultado.value.getResultado();
					
					xmlFirmado = null;
					
					// Other statuses keep null data, and the service's code and message are still
					// recorded.
					if ( "000".equals(resul) ){
						// Cargamos el fichero firmado recibido a un bloque de base64.
						xmlFirmado = Comprimir.clienteDescomprimirDocumentoRecibido(docFirmado);
					}
					
					// Preparando el array de resultados.
					resultados[i].ponerDatos(xmlFirmado);
					resultados[i].ponerCodigo(resul);
					resultados[i].ponerMensaje(mensajeResul);
				}
				catch (SIAException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo(e.getErrorCode());
					resultados[i].ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
				}
				catch (RemoteException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo("899");
					resultados[i].ponerMensaje(SIAError.getDescription("899") + ". Información adicional: " + e.getMessage());
				}
			}
		}
		
		return resultados;
	}
	/**
	 * Same as firmarP7EnServicio, but the same name is attached to every document sent in the
	 * batch.
	 */
	public ElResultadoFirma[] 
		firmarP7EnServicioConNombre(
				byte[][] documentosP7,
				String nombre
			)
	{
		ElResultadoFirma resultados[];
		
		if (documentosP7 == null || documentosP7.length == 0)
		{
			resultados = new ElResultadoFirma[1];
			resultados[0] = new ElResultadoFirma();
			resultados[0].ponerCodigo("695");
			resultados[0].ponerMensaje("Uno o más parámetros son incorrectos.");
			
			return resultados;
		}
		
		resultados = new ElResultadoFirma[documentosP7.length];
		
		for (int i=0; i<documentosP7.length; i++)
		{
			resultados[i] = new ElResultadoFirma();

			if (documentosP7[i] == null)
			{
				resultados[i].ponerCodigo("695");
				resultados[i].ponerMensaje("Uno o más parámetros son incorrectos.");
			}
			else
			{
				try
				{
					// Validación de la identidad.
					Identidad.compruebaExisteIdentidad(identidad);
					
					CosasAFirmar afirmar = new CosasAFirmar();
					Firmante firmante = new Firmante();
					
					firmante.setUsuario(identidad.obtenerUsuario());
					firmante.setContrasenya(identidad.obtenerContra());
					firmante.setSistema(identidad.obtenerSistema());
					firmante.setAplicacion(identidad.obtenerAplicacion());
					
					Documento docFirmado = null;
					TresultadoHolder resultado = new TresultadoHolder();
					byte[] xmlFirmado;
					
					SIALogger.println(SIALogger.LEV_DEB, "Sistema: " + identidad.obtenerSistema());
					SIALogger.println(SIALogger.LEV_DEB, "Aplicación: " + identidad.obtenerAplicacion());
					
					Documento docAFirmar = new Documento();
					
					byte[] docP7 = documentosP7[i];
					
					// Comprimimos el documento.
					Comprimir.clienteComprimeDocumentoEnviar(docP7, docAFirmar);

					// The name is set after compression and is the only metadata sent with these
					// P7 requests.
					docAFirmar.setNombre(nombre);
					afirmar.setDoc(docAFirmar);
					afirmar.setTipofirma(TipoFirma.P7);
					docFirmado = new SGIFEServiceLocator().getSGIFEPort(url).firmar(firmante, afirmar, resultado);
					
					String mensajeResul = resultado.value.getMensaje();
					String resul = resultado.value.getResultado();
					
					xmlFirmado = null;
					
					if ( "000".equals(resul) ){
						// Cargamos el fichero firmado recibido a un bloque de base64.
						xmlFirmado = Comprimir.clienteDescomprimirDocumentoRecibido(docFirmado);
					}
					resultados[i].ponerDatos(xmlFirmado);
					resultados[i].ponerCodigo(resul);
					resultados[i].ponerMensaje(mensajeResul);
				}
				catch (SIAException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo(e.getErrorCode());
					resultados[i].ponerMensaje(e.getDescription() + ". Información adicional: " + e.getMessage());
				}
				catch (RemoteException e) {
					resultados[i].ponerDatos(new byte[0]);
					resultados[i].ponerCodigo("899");
					resultados[i].ponerMensaje(SIAError.getDescription("899") + ". Información adicional: " + e.getMessage());
				}
			}
		}
		
		return resultados;
	}
}
