/*
 * Validates electronic signatures on documents, either by sending them to a remote SOAP signature
 * service or by checking them locally. The service methods compress each document into a Documento
 * and copy the stored Identidad into a Firmante. They then call the port at the stored url and
 * turn the returned code and message into ElResultadoValidacionGenerica objects, one per input
 * position. Checked failures such as null input ("695"), remote errors ("899") or an SIAException
 * become result objects instead of propagating. The local methods classify the bytes with
 * P7XML.tipoDocumento and dispatch to the XML Signature or PKCS#7-in-XML checks of
 * TratamientoFirmas. validarDocRepositorio2 fetches a stored document through ConsultarComun and
 * feeds it back into validarEnServicioComun, so it depends on both the identity and the url held
 * in the fields.
 */
package es.cylenia.cliente.impl;

import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.DocumentoNew;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.SGIFEServiceLocator;
import es.cylenia.cliente.CompiladoWS.ResultadoValidacion;
import es.cylenia.cliente.CompiladoWS.Tresultado;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.CompiladoWS.holders.TresultadosHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoValidacionGenerica;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.exceptions.SIAError;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

/**
 * <p>Clase que tiene métodos para validar firmas.</p>
 * 
 * <p>Los métodos están bien diferenciados entre los que se ejecutan en servicio y
 * los que se ejecutan en local.</p>
 */

public class ValidarComun {

	/**
	 * Endpoint handed to getSGIFEPort on every service call and to ConsultarComun in the
	 * repository path; it stays null until establecerURLServicio receives a non-null value.
	 */
	private transient String url;
	/**
	 * Starts as an empty Identidad for the no-argument constructor; the credential constructors
	 * replace it, and its fields are copied into a new Firmante for each service call.
	 */
	private transient Identidad identidad = new Identidad();
	
	public ValidarComun(){
		super();
	}
	
	/**
	 * The identity is built from the credential arguments.
	 */
	public ValidarComun (final String _usuario, final String _contra, final String _sistema, final String _aplicacion){
		// this() leaves the default Identidad from the field initializer, which the next line
		// replaces with one built from the arguments.
		this();
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion);
	}

	/**
	 * The identity is built from the credential arguments, including _semilla.
	 */
	public ValidarComun (final String _usuario, final String _contra, final String _sistema, final String _aplicacion, final String _semilla){
		// Same as the four-argument constructor, but the Identidad also carries _semilla, which
		// every Firmante built later receives through setSemilla.
		this();
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion, _semilla);
	}
	
	public void establecerURLServicio (String urlServicio){
		// A null argument is ignored, so a URL once set can only be replaced by another non-null
		// one, never cleared.
		if (null != urlServicio)
			this.url = urlServicio;
	}
	
	/** Método de validar firma de forma normal
	 * @param documentos Array de documentos a validar
	 * @return Array de resultados, uno por cada entrada
	 */
	
	public ElResultadoValidacionGenerica[] validarEnServicioComun (DocumentoATratar [] documentos){
		// Empty or null input still yields an array of length 1 holding a "695" result, so callers
		// always get at least one element to inspect.
		if (null==documentos || documentos.length==0){
			ElResultadoValidacionGenerica []resultados = new ElResultadoValidacionGenerica[1];
			resultados[0] = new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			return resultados;
		}
		
		// Results line up with the input by index: resultados[i] always describes documentos[i].
		ElResultadoValidacionGenerica []resultados = new ElResultadoValidacionGenerica[documentos.length];
		for (int i=0;i<documentos.length;i++){
			// A null entry gets its own "695" result and the loop moves on, so one bad slot does
			// not stop the rest from being validated.
			if (null==documentos[i]){
				resultados[i] = new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			} else {
				final byte [] bytesDocAValidar = documentos[i].obtenerDocumento();
				try {
					Documento documentoSoap = new Documento();
					// Out-parameter holder; the validar call fills resultado.value, which is read
					// right after the call returns.
					final TresultadoHolder resultado = new TresultadoHolder(); 

					// COMPRIMIR los atributos
					Comprimir.clienteComprimeDocumentoEnviar(bytesDocAValidar, documentoSoap);
					// The compression call above has already filled documentoSoap from the raw
					// bytes; an SIAException from it skips the remote call and lands in the
					// handler below.
					SIALogger.println(SIALogger.LEV_DEB, "Vamos a hacer la petición al servicio.");
					
					Firmante firmante = new Firmante();
					firmante.setUsuario(identidad.obtenerUsuario());
					firmante.setContrasenya(identidad.obtenerContra());
					firmante.setSistema(identidad.obtenerSistema());
					firmante.setAplicacion(identidad.obtenerAplicacion());
					firmante.setSemilla(identidad.obtenerSemilla());
					// A new locator and port are created for every document, so n inputs mean n
					// separate remote calls, each with the same credentials.
					new SGIFEServiceLocator().getSGIFEPort(url).validar(firmante, documentoSoap, resultado);
					
					// Both the code and the message come from the holder value filled by the
					// service, not from a return value.
					String code = resultado.value.getResultado();
					String desc = resultado.value.getMensaje();

					// por ahora no se procesa la estructura de firmas
					// La construyo a partir de lo que recibo, pero sin transformaciones
					// simplemente como String
					String estructuraFirmas = "";
					// In this method the "structure" is just the service message text, or empty
					// when the message is null; it is not Base64-decoded as in the other service
					// methods.
					if (desc != null) estructuraFirmas = desc;
					
					// The third argument is empty on success, whereas the error paths below repeat
					// the full message there.
					resultados[i] = new ElResultadoValidacionGenerica(code, desc, "", null);
					// La estructura de firmas se guarda como bytes en UTF-8
					try {
						// If encoding fails, the result keeps its code and description but has no
						// structure set, and only an error line is logged.
						resultados[i].ponerEstructuraFirmas(estructuraFirmas.getBytes("UTF-8"));
					} catch (Exception e){
						SIALogger.println(SIALogger.LEV_ERR, "Error al codificar Bytes a UTF-8: "+e.getMessage());
					}

					// Debug
					SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");	
					SIALogger.println(SIALogger.LEV_DEB, " -- RECIBIDA RESPUESTA A MENSAJE DE VALIDACIÓN --");
					SIALogger.println(SIALogger.LEV_DEB, "code = "+code);
					SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");
					
				} catch (SIAException e){					
					// The code comes from the exception; the message joins the catalogue
					// description with the exception text and is used as both description and
					// detail.
					String codigo = e.getErrorCode();
					String mensaje = SIAError.getDescription(codigo)+". Información adicional: "+e.getMessage();
					resultados[i] = new ElResultadoValidacionGenerica (codigo, mensaje, mensaje, null);					
				} catch (java.rmi.RemoteException e){
					// Any RemoteException from the SOAP call maps to code "899", again with the
					// exception text appended to the catalogue description.
					String mensaje = SIAError.getDescription("899")+". Información adicional: "+e.getMessage();
					resultados[i] = new ElResultadoValidacionGenerica ("899", mensaje, mensaje, null);
				}
			}
		}		
		return resultados;
	}
	
	
	/**
	 * Runs in two passes: first it compresses every document, then it calls validarConEstFirmas
	 * once per compressed document with a single shared Firmante. Results keep the input order,
	 * and the signature structure is decoded from Base64.
	 */
	public ElResultadoValidacionGenerica[] validarEnServicioComunPooleado (DocumentoATratar [] documentos){
		if (null==documentos || documentos.length==0){
			ElResultadoValidacionGenerica []resultados = new ElResultadoValidacionGenerica[1];
			resultados[0] = new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			return resultados;
		}

	
		ElResultadoValidacionGenerica []resultados = new ElResultadoValidacionGenerica[documentos.length];		
		// A slot stays null when the input entry was null or its compression failed; the second
		// loop uses that null to skip positions whose result is already set.
		Documento [] documentosSoap = new Documento[documentos.length];
		// Sized to the input; slot i is copied from the per-call holder after a successful remote
		// call and stays null otherwise.
		final TresultadosHolder resultado = new TresultadosHolder(new Tresultado[documentos.length]); 
		
		for (int i=0;i<documentos.length;i++){
			if (null==documentos[i]){
				resultados[i] = new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			} else {
				final byte [] bytesDocAValidar = documentos[i].obtenerDocumento();
				try {
					Documento documentoSoap = new Documento();
					// COMPRIMIR los atributos
					Comprimir.clienteComprimeDocumentoEnviar(bytesDocAValidar, documentoSoap);
					SIALogger.println(SIALogger.LEV_DEB, "Vamos a hacer la petición al servicio.");
					// Only assigned after compression succeeds, which is what marks this position
					// for the remote call in the second pass.
					documentosSoap[i] = documentoSoap;
					
				} catch (SIAException e){					
					String codigo = e.getErrorCode();
					String mensaje = SIAError.getDescription(codigo)+". Información adicional: "+e.getMessage();
					resultados[i] = new ElResultadoValidacionGenerica (codigo, mensaje, mensaje, null);					
				}
			}
		}	
		
		// Built once and reused for every call in the loop below, unlike the per-document Firmante
		// of the other methods.
		Firmante firmante = new Firmante();
		firmante.setUsuario(identidad.obtenerUsuario());
		firmante.setContrasenya(identidad.obtenerContra());
		firmante.setSistema(identidad.obtenerSistema());
		firmante.setAplicacion(identidad.obtenerAplicacion());
		firmante.setSemilla(identidad.obtenerSemilla());
		// Parallel to documentosSoap and resultados; an entry is filled only when its remote call
		// succeeds.
		ResultadoValidacion[] resValidacion=new ResultadoValidacion[documentosSoap.length];
		
		// Iterates over the same indices as the input; a slot left null above keeps the result
		// given there, every other position is assigned in this loop.
		for (int i=0; i<documentosSoap.length;i++){
			// Skipping keeps the "695" or compression-error result written in the first pass.
			if (null==documentosSoap[i]) continue;
			String estructuraFirmas = "";
			String code = "";
			String desc = "";
			try {
				final TresultadoHolder res = new TresultadoHolder();
				// The document is sent with a null identifier; the returned object holds the
				// invalidity details and res holds the code and message.
				resValidacion[i] = new SGIFEServiceLocator().getSGIFEPort(url).validarConEstFirmas(firmante, documentosSoap[i], null, res);
				resultado.value[i] = res.value;
			} catch (java.rmi.RemoteException e){
				String mensaje = SIAError.getDescription("899")+". Información adicional: "+e.getMessage();
				resultados[i] = new ElResultadoValidacionGenerica ("899", mensaje, mensaje, null);
				// continue leaves resultado.value[i] null and skips the structure handling below
				// for this position.
				continue;
			}
			try {
				// Any null link in this getter chain throws NullPointerException, caught below, so
				// estructuraFirmas stays "" when the service sends no structure.
				estructuraFirmas = resValidacion[i].getCausaInvalidez().getEstructura_firmas().getEstructuraFirmasBase64();
	
			} catch (NullPointerException e){
				// No hay estructura de firmas
			}

			// Read from the holder slot filled above, which is non-null here because the
			// remote-failure path already continued.
			code = resultado.value[i].getResultado();
			desc = resultado.value[i].getMensaje();
			
			resultados[i] = new ElResultadoValidacionGenerica(code, desc, "", null);
			// La estructura de firmas viene en Base64; si no se puede decodificar queda vacía
			byte [] byEstructuraFirmas = null;
			try {
				// The Base64 text is turned into raw bytes before being stored in the result.
				byEstructuraFirmas = SIAUtils.decodificarBase64(estructuraFirmas);
			} catch (GestorDocException e){
				// A decoding failure stores an empty array, so the result still carries a non-null
				// structure.
				byEstructuraFirmas = new byte[0];
			}
			resultados[i].ponerEstructuraFirmas(byEstructuraFirmas);

			// Debug
			SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");	
			SIALogger.println(SIALogger.LEV_DEB, " -- RECIBIDA RESPUESTA A MENSAJE DE VALIDACIÓN --");
			SIALogger.println(SIALogger.LEV_DEB, "code = "+code);
			SIALogger.println(SIALogger.LEV_DEB, "desc = "+desc);
			SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");
		}		
		
		
		return resultados;
	}

	
	/**
	 * Per-document version of the structure-returning validation: compress, call
	 * validarConEstFirmas, decode the Base64 structure and map failures by index, with one remote
	 * call and one Firmante per document.
	 */
	public ElResultadoValidacionGenerica[] validarEnServicioComunConEstFirmas (DocumentoATratar [] documentos){
		if (null==documentos || documentos.length==0){
			ElResultadoValidacionGenerica []resultados = new ElResultadoValidacionGenerica[1];
			resultados[0] = new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			return resultados;
		}
		
		ElResultadoValidacionGenerica []resultados = new ElResultadoValidacionGenerica[documentos.length];
		for (int i=0;i<documentos.length;i++){
			if (null==documentos[i]){
				resultados[i] = new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			} else {
				final byte [] bytesDocAValidar = documentos[i].obtenerDocumento();
				try {
					Documento documentoSoap = new Documento();
					// Filled by validarConEstFirmas with the code and message; the returned
					// ResultadoValidacion carries only the structure.
					final TresultadoHolder resultado = new TresultadoHolder(); 
					// COMPRIMIR los atributos
					Comprimir.clienteComprimeDocumentoEnviar(bytesDocAValidar, documentoSoap);
					SIALogger.println(SIALogger.LEV_DEB, "Vamos a hacer la petición al servicio.");
		
					Firmante firmante = new Firmante();
					firmante.setUsuario(identidad.obtenerUsuario());
					firmante.setContrasenya(identidad.obtenerContra());
					firmante.setSistema(identidad.obtenerSistema());
					firmante.setAplicacion(identidad.obtenerAplicacion());
					firmante.setSemilla(identidad.obtenerSemilla());
					// The document goes in the second argument and the identifier in the third is
					// null, which is the reverse of obtenerXmlFirmasServicioMap.
					ResultadoValidacion resValidacion = new SGIFEServiceLocator().getSGIFEPort(url).validarConEstFirmas(firmante, documentoSoap, null, resultado);
					
					String estructuraFirmas = "";
					String code = "";
					String desc = "";
					try {
						// A missing structure at any level leaves estructuraFirmas as "" through
						// the NullPointerException handler below.
						estructuraFirmas = resValidacion.getCausaInvalidez().getEstructura_firmas().getEstructuraFirmasBase64();
	
					} catch (NullPointerException e){
						// No hay estructura de firmas
					}

					code = resultado.value.getResultado();
					desc = resultado.value.getMensaje();
					
					resultados[i] = new ElResultadoValidacionGenerica(code, desc, "", null);
					// La estructura de firmas viene en Base64; si no se puede decodificar queda vacía
					byte [] byEstructuraFirmas = null;
					try {
						// Same decoding as in the pooled method; a GestorDocException falls back
						// to an empty array.
						byEstructuraFirmas = SIAUtils.decodificarBase64(estructuraFirmas);
					} catch (GestorDocException e){
						byEstructuraFirmas = new byte[0];
					}
					resultados[i].ponerEstructuraFirmas(byEstructuraFirmas);

					// Debug
					SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");	
					SIALogger.println(SIALogger.LEV_DEB, " -- RECIBIDA RESPUESTA A MENSAJE DE VALIDACIÓN --");
					SIALogger.println(SIALogger.LEV_DEB, "code = "+code);
					SIALogger.println(SIALogger.LEV_DEB, "desc = "+desc);
					SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");
					
				} catch (SIAException e){					
					// Compression errors arrive here before any remote call, so this slot never
					// touches the service.
					String codigo = e.getErrorCode();
					String mensaje = SIAError.getDescription(codigo)+". Información adicional: "+e.getMessage();
					resultados[i] = new ElResultadoValidacionGenerica (codigo, mensaje, mensaje, null);					
				} catch (java.rmi.RemoteException e){
					String mensaje = SIAError.getDescription("899")+". Información adicional: "+e.getMessage();
					resultados[i] = new ElResultadoValidacionGenerica ("899", mensaje, mensaje, null);
				}
			}
		}
		
		return resultados;
	}

	
	/** Método de validación en local, para llamadas desde app cliente.
	 */
	
	public ElResultadoValidacionGenerica validarEnLocalComun(DocumentoATratar documentos, String rutaP12, String rutaCA) {
		// rutaCA indica además si se debe validar la confianza
		boolean validarConfianza = true;
		// A null rutaCA both leaves the CA path empty and switches off the trust check passed to
		// validarDocXMLSig; any non-null value turns the trust check on.
		if (rutaCA==null) validarConfianza = false;
		
	
		// Method entry is logged before the null check, so a null argument still produces the
		// entry trace.
		SIALogger.iniMetodo();
		if (null == documentos){
			return new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
		}
		byte [] docus = documentos.obtenerDocumento();
		// Always null; the PKCS#7 branch passes it as the CA path, so that branch ignores rutaCA.
		String rutaCAiniEsNull = null;
		ElResultadoValidacionGenerica resulVerif = null;
		// Vamos a ver qué tipo de documento es
		switch (P7XML.tipoDocumento(docus)){
		// XML Signature documents are validated in one call that receives rutaCA, the trust flag
		// and the identity's system.
		case P7XML.TIPO_XML_SIG:
			{
				SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo XML Signature");
				boolean esServidor = false;
				// esServidor false marks this as a client-side validation.
				resulVerif = TratamientoFirmas.validarDocXMLSig(docus, rutaCA, esServidor, null, validarConfianza, identidad.obtenerSistema());
			}
			break;
		case P7XML.TIPO_XML_P7:
			{
				SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo PKCS#7 contenido en XML");
				try {
					// The signed original and the PKCS#7 blob are both extracted from the XML
					// wrapper; the signature is then checked as attached, not detached.
					byte []datosFirmados = P7XML.obtenerOriginal(docus);
					byte []bytesP7 = P7XML.obtenerPKCS7(docus);
					// If either part is missing, the result is "697" and break leaves the switch
					// from inside the try block.
					if (null==datosFirmados || null==bytesP7){
						resulVerif = new ElResultadoValidacionGenerica("697", SIAError.getDescription("697"), "P7XML no válido", null);				
						break;
					}
					// The returned string becomes the result code; a failed check is expected to
					// surface as SIAException, which the handler below turns into a result.
					String resVerifP7 = TratamientoFirmas.validarP7(bytesP7, datosFirmados, /*datosFirmadosDetached*/false, /*esServidor*/false, rutaCAiniEsNull, null, identidad.obtenerSistema());
					// The description is the fixed text "Verificación correcta" whatever code
					// validarP7 returned.
					resulVerif = new ElResultadoValidacionGenerica(resVerifP7, "Verificación correcta", "Verificación correcta", null);				
				} catch (SIAException e){
					resulVerif = new ElResultadoValidacionGenerica(e.getErrorCode(), e.getDescription(), e.getMessage(), null);
				}
			}
			break;
		// Bytes not recognised as XML are rejected with "698" without any signature check.
		case P7XML.TIPO_NO_RECONOCIDO:
			SIALogger.println(SIALogger.LEV_DEB, "El documento no es XML, no se acepta en este método.");
			resulVerif = new ElResultadoValidacionGenerica("698", SIAError.getDescription("698"), "El documento no es XML.", null);				
			break;
		// XML without a recognised signature type gets "699".
		case P7XML.TIPO_NO_RECONOCIDO_XML: 
			SIALogger.println(SIALogger.LEV_DEB, "El documento es XML, sin firma reconocida.");
			resulVerif = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es XML sin firmar reconocida.", null);				
			break;
		}	
		// If no case matches, resulVerif stays null, nothing is logged and the method returns
		// null.
		if (resulVerif != null){
			SIALogger.println(SIALogger.LEV_DEB,"Fin de método validarEnLocal. Resultado: "+resulVerif.getCodigoConstructor());
		}
		return resulVerif;
	}
	
	
	
	/** Método de validación en local, para llamadas desde app cliente,
	 * que además devuelve la estructura de firmas.
	 */
	
	public ElResultadoValidacionGenerica validarEnLocalComunConEstFirmas(DocumentoATratar documentos, String rutaP12, String rutaCA) {
		// Unlike the three-argument validarEnLocalComun, there is no method-entry log here and
		// trust validation does not depend on rutaCA.
		if (null == documentos){
			return new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
		}
		byte [] docus = documentos.obtenerDocumento();
		String rutaCAiniEsNull = null;
		ElResultadoValidacionGenerica resulVerif = null;
		
		
		// The visualizer gets the first four identity fields only; the seed is not passed.
		VisualizarComun visualizar = new VisualizarComun(identidad.obtenerUsuario(), identidad.obtenerContra(), identidad.obtenerSistema(), identidad.obtenerAplicacion());
		// Starts as the bytes of an empty string and is what the catch blocks attach when the
		// failure happens before it is replaced.
		byte[] xmlRetorno = "".getBytes();
		
		// Vamos a ver qué tipo de documento es
		switch (P7XML.tipoDocumento(docus)){
		case P7XML.TIPO_XML_SIG:
			{
				try{
					SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo XML Signature");
					// Trust validation is forced to true here, even when rutaCA is null.
					resulVerif = TratamientoFirmas.validarDocXMLSig(docus, rutaCA, /*esServidor*/false, null, /*validarConfianza*/true, identidad.obtenerSistema());
					
					String mensaje;
					// The message is "code#text"; for a valid result with code C it is "C#Firma
					// Valida", otherwise C followed by '#' and the invalidity description.
					if (resulVerif.esValido()){
						mensaje = resulVerif.getCodigoConstructor()+"#Firma Valida";
					} else {
						mensaje = resulVerif.getCodigoConstructor()+"#"+resulVerif.obtenerDescripcionInvalidez();
					}
					
					// The visualization XML is built with the validation message embedded, and
					// becomes the structure attached to the result.
					xmlRetorno = visualizar.obtenerXmlFirmasMap(docus, rutaP12, Boolean.TRUE, mensaje, rutaCA);
					resulVerif.ponerEstructuraFirmas(xmlRetorno);
					
				} catch (GenericException e){
					resulVerif = new ElResultadoValidacionGenerica(e.getErrorCode(), e.getDescription(), e.getMessage(), null);	
					resulVerif.ponerEstructuraFirmas(xmlRetorno);
				}
			}
			break;
		case P7XML.TIPO_XML_P7:
			{
				SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo PKCS#7 contenido en XML");
				try {
					byte []datosFirmados = P7XML.obtenerOriginal(docus);
					byte []bytesP7 = P7XML.obtenerPKCS7(docus);
					if (null==datosFirmados || null==bytesP7){
						resulVerif = new ElResultadoValidacionGenerica("697", SIAError.getDescription("697"), "P7XML no válido", null);				
						// This early exit leaves the "697" result without any structure attached.
						break;
					}
					// The same attached PKCS#7 check as in validarEnLocalComun, without a CA path.
					String resVerifP7 = TratamientoFirmas.validarP7(bytesP7, datosFirmados, /*datosFirmadosDetached*/false, /*esServidor*/false, rutaCAiniEsNull, null, identidad.obtenerSistema());
					
					resulVerif = new ElResultadoValidacionGenerica(resVerifP7, "Verificación correcta", "Verificación correcta", null);
					
					String mensaje;
					if (resulVerif.esValido()){
						mensaje = resulVerif.getCodigoConstructor()+"#Firma Valida";
					} else {
						mensaje = resulVerif.getCodigoConstructor()+"#"+resulVerif.obtenerDescripcionInvalidez();
					}
					
					// PKCS#7 documents use obtenerP7InfoMap instead of obtenerXmlFirmasMap, and
					// rutaCA is not passed.
					xmlRetorno = visualizar.obtenerP7InfoMap(docus, rutaP12, Boolean.TRUE, mensaje);
					
					resulVerif.ponerEstructuraFirmas(xmlRetorno);
				} catch (SIAException e){
					// Both handlers build the result from the exception and attach the current
					// xmlRetorno, so a failure inside visualization keeps the empty initial bytes.
					resulVerif = new ElResultadoValidacionGenerica(e.getErrorCode(), e.getDescription(), e.getMessage(), null);
					resulVerif.ponerEstructuraFirmas(xmlRetorno);
				}
				catch (GenericException e1){
					resulVerif = new ElResultadoValidacionGenerica(e1.getErrorCode(), e1.getDescription(), e1.getMessage(), null);
					resulVerif.ponerEstructuraFirmas(xmlRetorno);
				}
			}
			break;
		case P7XML.TIPO_NO_RECONOCIDO:
			SIALogger.println(SIALogger.LEV_DEB, "El documento no es XML, no se acepta en este método.");
			resulVerif = new ElResultadoValidacionGenerica("698", SIAError.getDescription("698"), "El documento no es XML.", null);				
			break;
		case P7XML.TIPO_NO_RECONOCIDO_XML: 
			SIALogger.println(SIALogger.LEV_DEB, "El documento es XML, sin firma reconocida.");
			resulVerif = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es XML sin firmar reconocida.", null);				
			break;
		}	
		if (resulVerif != null){
			SIALogger.println(SIALogger.LEV_DEB,"Fin de método validarEnLocal. Resultado: "+resulVerif.getCodigoConstructor());
		}
		return resulVerif;
	}
	
	
	
	/** Método de validación en local, sin llamar al servicio.
	 * @param documentos documento a validar
	 * @return resultado de la validación
	 */
	public ElResultadoValidacionGenerica validarEnLocalComun(DocumentoATratar documentos){
			// Single-argument variant: XML signatures go through validarDocXMLSigDEPRECADO, and
			// the PKCS#7 check uses the overload without the identity's system. No CA path is used
			// in either branch.
			if (null == documentos){
				return new ElResultadoValidacionGenerica("695", SIAError.getDescription("695"), "Parámetro es null", null); 
			}
			byte [] docus = documentos.obtenerDocumento();
			String rutaCAiniEsNull = null;
			ElResultadoValidacionGenerica resulVerif = null;
			
			
			// Vamos a ver qué tipo de documento es
			switch (P7XML.tipoDocumento(docus)){
			case P7XML.TIPO_XML_SIG:
				{
					SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo XML Signature");
					// Called with a null CA path and without the trust flag or system used by the
					// other local variants.
					resulVerif = TratamientoFirmas.validarDocXMLSigDEPRECADO(docus, rutaCAiniEsNull, /*esServidor*/false, null);
				}
				break;
			case P7XML.TIPO_XML_P7:
				{
					SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo PKCS#7 contenido en XML");
					try {
						byte []datosFirmados = P7XML.obtenerOriginal(docus);
						byte []bytesP7 = P7XML.obtenerPKCS7(docus);
						// Missing original or PKCS#7 data gives "697" and leaves the switch early.
						if (null==datosFirmados || null==bytesP7){
							resulVerif = new ElResultadoValidacionGenerica("697", SIAError.getDescription("697"), "P7XML no válido", null);				
							break;
						}
						// This validarP7 overload takes no system argument, unlike the calls in
						// the other two local methods.
						String resVerifP7 = TratamientoFirmas.validarP7(bytesP7, datosFirmados, /*datosFirmadosDetached*/false, /*esServidor*/false, rutaCAiniEsNull, null);
						resulVerif = new ElResultadoValidacionGenerica(resVerifP7, "Verificación correcta", "Verificación correcta", null);				
					} catch (SIAException e){
						resulVerif = new ElResultadoValidacionGenerica(e.getErrorCode(), e.getDescription(), e.getMessage(), null);
					}
				}
				break;
			case P7XML.TIPO_NO_RECONOCIDO:
				SIALogger.println(SIALogger.LEV_DEB, "El documento no es XML, no se acepta en este método.");
				resulVerif = new ElResultadoValidacionGenerica("698", SIAError.getDescription("698"), "El documento no es XML.", null);				
				break;
			case P7XML.TIPO_NO_RECONOCIDO_XML: 
				SIALogger.println(SIALogger.LEV_DEB, "El documento es XML, sin firma reconocida.");
				resulVerif = new ElResultadoValidacionGenerica("699", SIAError.getDescription("699"), "El documento es XML sin firmar reconocida.", null);				
				break;
			}	
			// As in the other local methods, an unmatched document type returns null without the
			// end-of-method log.
			if (resulVerif != null){
				SIALogger.println(SIALogger.LEV_DEB,"Fin de método validarEnLocal. Resultado: "+resulVerif.getCodigoConstructor());
			}
			return resulVerif;
		}
	
	
	/** Metodo de validación de documentos que están guardados en repositorio.
	 * 
	 * @param iDentificador identificador del documento
	 * @return resultado de validacion del documento
	 */
	
	public ElResultadoValidacionGenerica validarDocRepositorio2 (String iDentificador) {
	
		// Consultation uses all five identity fields, including the seed, and the same url as this
		// validator.
		ConsultarComun consultar = new ConsultarComun(identidad.obtenerUsuario(), identidad.obtenerContra(), identidad.obtenerSistema(), identidad.obtenerAplicacion(), identidad.obtenerSemilla());
		SIALogger.println(SIALogger.LEV_DEB, "Parametros token-->"+identidad.obtenerUsuario());
		// The password is logged as a fixed mask, never as its value.
		SIALogger.println(SIALogger.LEV_DEB, "Parametros contra-->"+"********");
		SIALogger.println(SIALogger.LEV_DEB, "Parametros sis-->"+identidad.obtenerSistema());
		SIALogger.println(SIALogger.LEV_DEB, "Parametros app-->"+identidad.obtenerAplicacion());
		SIALogger.println(SIALogger.LEV_DEB, "Parametros semilla-->"+identidad.obtenerSemilla());
		
		// The consultation client needs the url before leerUnoRepositorioDoc, so it is set here
		// from this object's field.
		consultar.establecerURLServicioConsultar(url);
		SIALogger.println(SIALogger.LEV_DEB, "URL -->"+url);
		
		ElResultadoValidacionGenerica resultado=null;
		DocumentoNew doc=null;

		//Recuperamos el documento del repositorio
		try {
			// A GenericException ends the method with a result whose null code, description or
			// message are replaced by empty strings.
			doc = consultar.leerUnoRepositorioDoc (iDentificador);
		} catch (GenericException e) {
			resultado = new ElResultadoValidacionGenerica(e.getErrorCode()==null?"":e.getErrorCode() , e.getDescription()==null?"":e.getDescription(), e.getMessage()==null?"":e.getMessage(), null);	
			return resultado;
		}

		//descomprimimos y lo convertimos de vuelta a Bytes[]
		byte[] docConsulta;
		try {
			// The retrieved document is decompressed back into raw bytes before being wrapped for
			// validation.
			docConsulta = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
			
		} catch (SIAException e) {
			// Decompression failures are reported the same way as read failures, with nulls mapped
			// to "".
			resultado = new ElResultadoValidacionGenerica(e.getErrorCode()==null?"":e.getErrorCode() , e.getDescription()==null?"":e.getDescription(), e.getMessage()==null?"":e.getMessage(), null);				
			return resultado;
		}
		
		//Llamamos al método de validar con el de repositorio.
		ElResultadoValidacionGenerica[] vv = validarEnServicioComun(new DocumentoATratar[]{new DocumentoATratar(docConsulta)});
		
		//siempre nos devuelve un array de uno
		if (null==vv || vv.length<1){
			// resultado is still null here, so this branch would return null.
			return resultado;
		}
		
		
		
		// With a single non-null input, validarEnServicioComun returns one element, and that
		// element is the answer.
		return vv[0];
	
	}
	
	
	/**
	 * Validates a document already held by the service: it sends the identifier with a null
	 * document and returns the code, message and decoded structure in one result.
	 */
	protected ElResultadoValidacionGenerica obtenerXmlFirmasServicioMap (String id, boolean html, boolean repositorio) {
		SIALogger.iniMetodo();
		Firmante firmante = new Firmante();
		final TresultadoHolder resultado = new TresultadoHolder(); 
		ElResultadoValidacionGenerica resul = null;
		
		try {
			// This runs before the id check; a null id then raises SIAException("695"), which the
			// handler at the end turns into a result.
			Identidad.compruebaExisteIdentidad(identidad);
			if (null == id){
				throw new SIAException ("695");
			}

			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());
			firmante.setSemilla(identidad.obtenerSemilla());
			
			// Here the document argument is null and id identifies the document, the reverse of
			// the by-content calls.
			ResultadoValidacion resValidacion = new SGIFEServiceLocator().getSGIFEPort(url).validarConEstFirmas(firmante, null, id, resultado);
			
			String estructuraFirmas = "";
			String code = "";
			String desc = "";
			try {
				// A missing structure at any level is absorbed by the NullPointerException
				// handler, leaving "".
				estructuraFirmas = resValidacion.getCausaInvalidez().getEstructura_firmas().getEstructuraFirmasBase64();
	
			} catch (NullPointerException e){
				// No hay estructura de firmas
			}

			code = resultado.value.getResultado();
			desc = resultado.value.getMensaje();
			
			resul = new ElResultadoValidacionGenerica(code, desc, "", null);
			// La estructura de firmas viene en Base64; si no se puede decodificar queda vacía
			byte [] byEstructuraFirmas = null;
			try {
				// Decoding failure falls back to an empty array, as in the other
				// structure-returning methods.
				byEstructuraFirmas = SIAUtils.decodificarBase64(estructuraFirmas);
			} catch (GestorDocException e){
				byEstructuraFirmas = new byte[0];
			}
			resul.ponerEstructuraFirmas(byEstructuraFirmas);

			// Debug
			SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");	
			SIALogger.println(SIALogger.LEV_DEB, " -- RECIBIDA RESPUESTA A MENSAJE DE VALIDACIÓN --");
			SIALogger.println(SIALogger.LEV_DEB, "code = "+code);
			SIALogger.println(SIALogger.LEV_DEB, "desc = "+desc);
			SIALogger.println(SIALogger.LEV_DEB, "-------------------------------------------------");
			
		} catch (SIAException e){
			// Covers the null id and other SIAException cases, joining the catalogue description
			// with the exception text.
			String codigo = e.getErrorCode();
			String mensaje = SIAError.getDescription(codigo)+". Información adicional: "+e.getMessage();
			resul = new ElResultadoValidacionGenerica (codigo, mensaje, mensaje, null);
		} catch (java.rmi.RemoteException e){
			// Remote failures map to "899", as elsewhere in the class.
			String mensaje = SIAError.getDescription("899")+". Información adicional: "+e.getMessage();
			resul = new ElResultadoValidacionGenerica ("899", mensaje, mensaje, null);
		}			
		return resul;
	}
	/** Obtiene la estructura de firmas del documento cuyo identificador
	 * pasamos como parametro.
	 * 
	 * @param id identificador del documento
	 * @param repositorio indica si el documento está en repositorio
	 * @return resultado con la estructura de firmas
	 */
	public ElResultadoValidacionGenerica obtenerXmlFirmasServicioMap (String id, boolean repositorio) {
		// Logs entry, then delegates with html fixed to false and repositorio passed through.
		SIALogger.iniMetodo();
		boolean obtenerHTML = false;
		return obtenerXmlFirmasServicioMap(id, /*html*/ obtenerHTML, repositorio);
	}

}
