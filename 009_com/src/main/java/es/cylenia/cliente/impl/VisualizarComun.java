package es.cylenia.cliente.impl;

import es.cylenia.cliente.CompiladoWS.CosasAFirmar;
import es.cylenia.cliente.CompiladoWS.Datos;
import es.cylenia.cliente.CompiladoWS.DatosUUID;
import es.cylenia.cliente.CompiladoWS.Documento;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.SGIFEServiceLocator;
import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.cliente.CompiladoWS.Uuid;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocTipoFirmaNoXML;
import es.cylenia.comunes.P7XML;
import es.cylenia.comunes.UtilVisualizar;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Client-side facade over the signature viewer. Local rendering is delegated to UtilVisualizar,
 * and the service calls send the credentials held in the Identidad created by the constructor.
 * Every checked failure reaches the caller as a GenericException.
 */
public class VisualizarComun {

    private transient Identidad identidad = null;
    private transient String url;


    /**
     * All other constructors chain here, so the identidad field is never null after construction.
     */
    public VisualizarComun() {
        identidad = new Identidad();
    }

    public VisualizarComun(String _usuario, String _contra, String _sistema, String _aplicacion) {
        this();
        identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion);

    }

    public VisualizarComun(String _usuario, String _contra, String _sistema, String _aplicacion, String _semilla) {
        this();
        identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion, _semilla);

    }

    public void establecerURLServicio(String url) {
        this.url = url;
    }

    /**
     * Genera un HTML a partir de un documento XML Firmado (xml-signature)
     *  
     * @param xmlFirmado byte[]
     * @return byte[]
     * @throws GenericException 
     *
     */
    public byte[] obtenerHtmlFirmas(byte xmlFirmado[]) throws GenericException {
    	// SIAException is wrapped rather than rethrown, so callers only have to handle
    	// GenericException.
    	try {
    			return UtilVisualizar.obtenerHtmlFirmas(xmlFirmado);
    		}	
    		catch(SIAException sex) {
    			throw new GenericException(sex);
    		}
    }

    /**
     * Genera un HTML a partir de un documento XML Firmado (xml-signature). 
     *  
     * @param xmlFirmado byte[]
     * @return byte[]
     * @throws GenericException 
     *
     */
    public byte[] obtenerHtmlFirmasMap(byte xmlFirmado[], String rutaP12, String rutaCAIni) throws GenericException {
        try {            
            // The system name for the mapping comes from the stored identity, not from a
            // parameter. rutaP12 is accepted but not passed on.
            return UtilVisualizar.obtenerHtmlFirmasMap(xmlFirmado, rutaCAIni, identidad.obtenerSistema());
        } catch (SIAException sex) {
            throw new GenericException(sex);
        }
    }

    /**
     * Genera un HTML a partir de un documento XML Firmado (xml-signature)
     * utilizando una hoja de estilos concreta.
     *   
     * @param xmlFirmado byte[]
     * @param xslt String
     * @return byte[]
     * @throws GenericException 
     *
     */
    public byte[] obtenerHtmlFirmas(byte xmlFirmado[], String xslt) throws GenericException {
    	try 
    	{
    	 return UtilVisualizar.obtenerHtmlFirmas(xmlFirmado, xslt);
    	}
    	catch(SIAException sex) 
    	{
    		throw new GenericException(sex);			
    	}
    }

    /**
     * Proporciona la hoja de estilos utilizada por este cliente por defecto para la creacion del HTML.
     *  
     * @return String
     *
     */
    public String obtenerHojaEstiloPorDefecto() {
        // This returns the same constant used when no stylesheet is given to obtenerHtmlFirmas.
        return UtilVisualizar.HOJA_ESTILO;
    }
    
    /**
     * Genera un documento XML a partir de un documento firmado (xml-signature)
     *
     * @param xmlFirmado byte[]
     * @return byte[]
     */
    public byte[] obtenerXmlFirmas(byte xmlFirmado[]) throws GenericException {
    	try 
    	{
    		return UtilVisualizar.obtenerXmlFirmas(xmlFirmado);
    	}
    	catch (SIAException sex) 
		{
    		throw new GenericException(sex);
		}
    }

    /**
     * Genera un documento XML a partir de un documento firmado (xml-signature)
     *
     * @param xmlFirmado byte[]
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasMap(byte xmlFirmado[], String rutaP12, Boolean validacion, String textoValidacion, String rutaCAIni) throws GenericException {
        
        try {            
            // rutaP12 is accepted but not forwarded. validacion and textoValidacion are passed
            // through unchanged.
            return UtilVisualizar.obtenerXmlFirmasMap(xmlFirmado, validacion, textoValidacion, rutaCAIni, identidad.obtenerSistema());            
        } catch (SIAException sex) {
            throw new GenericException(sex);
        }
    }
    
    /**
     * Obtiene un array de bytes con el contenido original de un documento firmado XML SIGNATURE. 
     * Conviene hacer un detectarMimeType para saber el tipo de contenido del array de bytes que devuelve 
     * este metodo.
     * Se espera recibir un xml-signature no comprimido. 
     * 
     * @param xmlFirmado byte[] 
     * @return VisualizacionInfo Objeto empaquetador del contenido. 
	 * @throws GenericException 
     *
     */
    public VisualizacionInfo obtenerContenidoXmlSignature(byte xmlFirmado[]) throws GenericException 
    {
        // Result rules: the title is the document name, or "" when the XML has none. The MIME type
        // comes from the name's extension when it is known, otherwise from the "mime" entry. The
        // container MIME is set to application/xml only when a MIME type was found.
        try {
        	Hashtable hash = new Hashtable();
        	String nombre = "";
        	String tipoMIME = "";
        	VisualizacionInfo info = new VisualizacionInfo();
	
        	//Extraemos los datos del fichero  
        	hash = UtilVisualizar.extraerDatosDeXML(xmlFirmado);
        	if( hash.get("nombre") != null )
        	{
        		// Asignamos el nombre al fichero
        		nombre = (String) hash.get("nombre");
        		// The token count decides whether ".xsig" is an extra wrapper extension. For
        		// "informe.pdf.xsig" there are 3 tokens, so it is trimmed to "informe.pdf". For
        		// "doc.xsig" there are only 2 tokens, so it is kept.
        		StringTokenizer str = new StringTokenizer(nombre, ".");
        		String nombreAux = nombre;
        		// Se quita la extensión .xsig final si el nombre lleva además otra extensión
                if( str.countTokens() > 2 && nombre.endsWith(".xsig") ) {
                    // 5 is the length of ".xsig".
                    nombreAux = nombre.substring(0, nombre.length() - 5);
                }
        		// The last token wins. "informe.pdf" gives "pdf", and a name with no dot yields
        		// the whole name as the candidate extension.
        		str = new StringTokenizer(nombreAux, ".");
        		// Determinamos la extensión que define que tipo de fichero es
        		while(str.hasMoreTokens())
        			tipoMIME = str.nextToken();
        	}
        	
        	// An explicit "fileName" entry takes precedence over the document name.
        	info.estableceNombreAttrFileName((String)hash.get("fileName"));
        	info.setTitulo(nombre);
        	// Si no hay fileName se usa el nombre del documento
        	if( info.getFileName() == null ) {
        	    info.estableceNombreAttrFileName(nombre);
        	}
        	info.setContenido( (byte[]) hash.get("datos") );
        	// The extension table is consulted before the embedded "mime" entry, so a recognised
        	// extension overrides whatever the XML declares.
        	if( DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().containsKey(tipoMIME)) {
        		info.setMime( (String) DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(tipoMIME));
        		info.setMimeContinente("application/xml");
        	} else {
        		// En otro caso se usa el mime indicado en el XML, si lo hay
        		String m = (String) hash.get("mime");
        		// A null or empty "mime" leaves both MIME fields unset on the result.
        		if( m != null && !m.equals("") ) { 
                    info.setMime( m );
                    info.setMimeContinente( "application/xml" );                    
        		}
        	}
        	return info;
        }catch(SIAException sex) 
    	{
    		throw new GenericException(sex);
    	}
    }

    /**
     *  Obtiene un Hashtable con toda la informacion contenida en un
     *	Xml-signature.
     *  ("nombre"=Nombre del documento, "datos"=contenido del documento binario, "mime"= Tipo MIME del documento)
     *
     * @param xmlFirmado byte[]
     * @return Hashtable
     */
    public Hashtable obtenerXmlInformacionFirmada(byte xmlFirmado[]) {	

        // This method never throws. Any extraction failure is logged and turned into a null
        // return, so callers must check for null.
        try {
            Hashtable datosEnXML = UtilVisualizar.extraerDatosDeXML(xmlFirmado);
            String nombreFichero;
            
            // A missing table and a table without "nombre" are both reported as error "405".
            if(datosEnXML == null){
                SIALogger.println(SIALogger.LEV_INF, "No hemos obtenido datos del XML.");
                throw new SIAException("405");
            } else {
                nombreFichero = (String) datosEnXML.get("nombre");
                if(nombreFichero == null)
                    throw new SIAException("405");
            }			
            SIALogger.println(SIALogger.LEV_INF, "Los datos del XML se han guardado a fichero.");
            return datosEnXML;
        } catch (SIAException e) {
            SIALogger.println(SIALogger.LEV_INF, "Problema al extraer los datos del XML");
            SIALogger.println(SIALogger.LEV_ERR, e);
            return null;
        }
    }

    /**
     *	Obtiene un documento XML con la estructura de firmas del documento
     *	cuyo identificador es idDoc.
     ** @param id String  
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasServicio(String id) throws GenericException 
    {
       // The id form defaults to XML output and repository use (true).
       SIALogger.iniMetodo(); 
       boolean obtenerHTML = false;
       return obtenerXmlFirmasServicio(id, obtenerHTML, true);
    }

    /**
     *	Obtiene un documento XML con la estructura de firmas del documento.
     ** @param firma byte[]  
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasServicio(byte[] firma) throws GenericException 
    {
       // The byte form defaults to XML output and repository use (true).
       SIALogger.iniMetodo(); 
       boolean obtenerHTML = false;
       return obtenerXmlFirmasServicio(firma, obtenerHTML, true);
    }
    
    /**
     *	Obtiene un documento XML con la estructura de firmas válidas del documento.
     ** @param doc byte[]  
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasValidasServicio(byte[] doc) throws GenericException 
    {
    	// The byte form of the valid-signatures variant defaults to XML output and repository use.
    	SIALogger.iniMetodo(); 
        boolean obtenerHTML = false;
        return obtenerXmlFirmasValidasServicio(doc, obtenerHTML,true);
    	
    }

    /**
     *	Obtiene un documento XML con la estructura de firmas válidas del documento cuyo identificador es idDoc.
     ** @param id String  
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasValidasServicio(String id) throws GenericException 
    {
    	// The id form of the valid-signatures variant defaults to XML output and repository use.
    	SIALogger.iniMetodo(); 
        boolean obtenerHTML = false;
        return obtenerXmlFirmasValidasServicio(id, obtenerHTML,true);
    }
    
    /**
     *	Obtiene un documento XML con la estructura de firmas del documento
     *	cuyo identificador es idDoc.
     *
     * @param id String  
     * @param repositorio boolean
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasServicioMap(String id, boolean repositorio) throws GenericException 
    {
    	// Only the output format is fixed to XML here. The repository flag comes from the caller.
    	SIALogger.iniMetodo(); 
        boolean html = false;
        return obtenerXmlFirmasServicioMap(id, html, repositorio);
    }

    /**
     *	Obtiene un documento XML con la estructura de firmas del documento.
     *
     * @param firma byte[]
     * @param repositorio boolean
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerXmlFirmasServicioMap(byte[] firma, boolean repositorio) throws GenericException 
    {
    	  
    	// This is the byte form of the Map variant, with XML output and the repository flag taken
    	// from the caller.
    	SIALogger.iniMetodo(); 
        boolean obtenerHTML = false;
        return obtenerXmlFirmasServicioMap(firma, obtenerHTML, repositorio);
    }

    /**
     *	Obtiene un documento HTML con la estructura de firmas del documento
     *	cuyo identificador es idDoc.
     *
     * @param id String  
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerHtmlFirmasServicio(String id) throws GenericException 
    {
    	// This is the same service path as the XML variant, with the html flag switched on.
    	SIALogger.iniMetodo(); 
        boolean html = true;
        return obtenerXmlFirmasServicio(id, html, true);
    }

    /**
     *	Obtiene un documento HTML con la estructura de firmas del documento.
     *
     * @param firma byte[]  
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerHtmlFirmasServicio(byte[] firma) throws GenericException 
    {
    	// This is the byte form of the HTML variant. It always passes repository = true.
    	SIALogger.iniMetodo(); 
        boolean html = true;
        return obtenerXmlFirmasServicio(firma, html, true);
    }

    /**
     *	Obtiene un documento HTML con la estructura de firmas del documento
     *	cuyo identificador es idDoc. 
     *  El documento lo identifica con su identificador.
     *  
     * @param id String  
     * @param repositorio boolean
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerHtmlFirmasServicioMap(String id, boolean repositorio) throws GenericException 
    {
       	// HTML output for the Map variant, with the repository flag supplied by the caller.
       	SIALogger.iniMetodo(); 
        boolean html = true;
        return obtenerXmlFirmasServicioMap(id, html, repositorio);
    }

    /**
     *	Obtiene un documento HTML con la estructura de firmas del documento.
     *  El documento lo identifica con sus bytes.
     * @param firma byte[]  
     * @param repositorio boolean
     * @return byte[]
     * @throws GenericException 
     */
    public byte[] obtenerHtmlFirmasServicioMap(byte[] firma, boolean repositorio) throws GenericException 
    {
           	// HTML output for the Map variant from document bytes, with the repository flag
           	// supplied by the caller.
           	SIALogger.iniMetodo(); 
            boolean html = true;
            return obtenerXmlFirmasServicioMap(firma, html, repositorio);
    }

    /**
     *	Dependiendo del boolean html devolvera un html o un xml.
     ** @param id String
     * @param html boolean
     * @return byte[] 
     * @throws GenericException 
     */
    protected byte[] obtenerXmlFirmasServicio(String id, boolean html, boolean repositorio) throws GenericException
    {
		
		// The service helpers below share one contract. "000" is the only success code, and any
		// other code is raised with the service message attached. An empty or missing structure is
		// an error. Remote and runtime failures are reported as code "130".
		SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				// The identity check runs before any argument validation, so an identity failure
				// takes priority over error "695".
				Identidad.compruebaExisteIdentidad(this.identidad);
					
				// Only null is rejected here. An empty id passes this check, unlike
				// obtenerIdByUUID and obtenerUUIDById, which reject it.
				if( id == null )
					throw new SIAException("695"); 
	            
	            // The credentials are copied into a new Firmante on each call, so identity changes
	            // take effect on the next request.
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
				
	            SIALogger.println(SIALogger.LEV_DEB,"Antes de llamar a proxy.visualizar");
	            Datos datos = new SGIFEServiceLocator().getSGIFEPort(url).visualizar(firmante, id, null, resultado);
	            SIALogger.println(SIALogger.LEV_DEB,"Despues de llamar a proxy.visualizar");
	            // A missing result holder value is treated as a transport failure and mapped to
	            // "130" below.
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
				
				SIALogger.println(SIALogger.LEV_DEB,"resultado->"+resul);
				SIALogger.println(SIALogger.LEV_DEB,"mensaje-->"+mensajeResul);
							
				// The constant comes first in the comparison, so a null result code counts as a
				// failure instead of throwing a NullPointerException.
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
				
				byte[] estructuraFirmas = null;
				// HTML comes back as text and is converted with the platform default charset. XML
				// comes back Base64 encoded and is decoded.
				if ( html )
				{
					String htmlFirmas = datos.getHtml();
					if ( htmlFirmas != null )
					{
						estructuraFirmas = htmlFirmas.getBytes();					
					}
				}
				else
				{
					try
					{
						estructuraFirmas = SIAUtils.decodificarBase64(datos.getEstructuraFirmasBase64());								
					}
					catch(GestorDocException ex)
					{
						// Decoding errors keep only their message. The original exception type is
						// not preserved.
						throw new SIAException(ex.getMessage());
					}
				}
					
				// A zero-length array is rejected in the same way as null, reusing the service
				// result code.
				if ( estructuraFirmas == null || estructuraFirmas.length <= 0 )
				{
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio." );
				}						
				return estructuraFirmas;		
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				// The cause is dropped, so callers only see code "130".
				throw new GenericException(new SIAException("130"));
			}		
			catch (RuntimeException re)
			{
				
				// RuntimeException is caught as well, so a NullPointerException in this path also
				// surfaces as "130".
				throw new GenericException(new SIAException("130"));
			}						
	}

    /**
     *	Dependiendo del boolean html devolvera un html o un xml.
     ** @param firma byte[]
     * @param html boolean
     * @return byte[] 
     * @throws GenericException 
     */
    protected byte[] obtenerXmlFirmasServicio(byte[] firma, boolean html, boolean repositorio) throws GenericException
    {
		
	   
		SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
				
				CosasAFirmar afirmar = new CosasAFirmar();
		        Documento docAFirmar = new Documento();
		        // The document is compressed into docAFirmar before it is attached, so callers
		        // pass uncompressed bytes.
		        Comprimir.clienteComprimeDocumentoEnviar(firma, docAFirmar);
		        afirmar.setDoc(docAFirmar);
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
				
	            Datos datos = new SGIFEServiceLocator().getSGIFEPort(url).visualizar(firmante, null, afirmar, resultado);
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
			
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
				
				byte[] estructuraFirmas = null;
				if ( html )
				{
					String htmlFirmas = datos.getHtml();
					if ( htmlFirmas != null )
					{
						estructuraFirmas = htmlFirmas.getBytes();					
					}
				}
				else
				{
					try
					{
						estructuraFirmas = SIAUtils.decodificarBase64(datos.getEstructuraFirmasBase64());								
					}
					catch(GestorDocException ex)
					{
						throw new SIAException(ex.getMessage());
					}
				}
					
				if ( estructuraFirmas == null || estructuraFirmas.length <= 0 )
				{
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio." );
				}						
				return estructuraFirmas;		
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}		
			catch (RuntimeException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}
		
	}    

    /**
     *	Dependiendo del boolean html devolvera un html o un xml.
     ** @param id String
     * @param html boolean
     * @return byte[] 
     * @throws GenericException 
     */
    protected byte[] obtenerXmlFirmasValidasServicio(String id, boolean html, boolean repositorio) throws GenericException
    {	
		SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
					
				// Only null is rejected. An empty id is allowed through.
				if( id == null )
					throw new SIAException("695"); 
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
	            
	            Datos datos = null;
	   		 
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
							
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
				
				byte[] estructuraFirmas = null;
				if ( html )
				{
					String htmlFirmas = datos.getHtml();
					if ( htmlFirmas != null )
					{
						estructuraFirmas = htmlFirmas.getBytes();					
					}
				}
				else
				{
					try
					{
						estructuraFirmas = SIAUtils.decodificarBase64(datos.getEstructuraFirmasBase64());								
					}
					catch(GestorDocException ex)
					{
						throw new SIAException(ex.getMessage());
					}
				}
					
				if ( estructuraFirmas == null || estructuraFirmas.length <= 0 )
				{
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio." );
				}						
				return estructuraFirmas;		
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
					
				throw new GenericException(new SIAException("130"));
			}		
			catch (RuntimeException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}		
	}

    /**
     * This lookup uses code "132" for remote and runtime failures, unlike the "130" used by the
     * structure methods.
     */
    protected DatosUUID obtenerIdByUUID(String uuid) throws GenericException
    {		
		SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
					
				// Both null and "" are rejected with "695".
				if( uuid == null || "".equals(uuid))
					throw new SIAException("695"); 
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
				
	            DatosUUID datos = null;
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
				
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
								
				return datos;	
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				throw new GenericException(new SIAException("132"));
			}		
			catch (RuntimeException re)
			{
					
				throw new GenericException(new SIAException("132"));
			}		
	}	

    /**
     * This lookup uses code "131" for remote and runtime failures.
     */
    protected Uuid obtenerUUIDById(String id, boolean usaRepositorio) throws GenericException
    {		
		SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
					
				if( id == null || "".equals(id))
					throw new SIAException("695"); 
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
				
	            Uuid datos = null;
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
				
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
								
				return datos;	
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				throw new GenericException(new SIAException("131"));
			}		
			catch (RuntimeException re)
			{
					
				throw new GenericException(new SIAException("131"));
			}		
	}	

    
    /**
     *	Dependiendo del boolean html devolvera un html o un xml.
     ** @param id String
     * @param html boolean
     * @return byte[] 
     * @throws GenericException 
     */
    protected byte[] obtenerXmlFirmasServicioMap(String id, boolean html, boolean repositorio) throws GenericException
    {
    	SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
					
				// Only null is rejected. The repository flag does not take part in validation.
				if( id == null )
					throw new SIAException("695"); 
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
				
	            Datos datos = null;
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
							
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
				
				byte[] estructuraFirmas = null;
				if ( html )
				{
					String htmlFirmas = datos.getHtml();
					if ( htmlFirmas != null )
					{
						estructuraFirmas = htmlFirmas.getBytes();					
					}
				}
				else
				{
					try
					{
						estructuraFirmas = SIAUtils.decodificarBase64(datos.getEstructuraFirmasBase64());								
					}
					catch(GestorDocException ex)
					{
						throw new SIAException(ex.getMessage());
					}
				}
					
				if ( estructuraFirmas == null || estructuraFirmas.length <= 0 )
				{
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio." );
				}						
				return estructuraFirmas;		
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}		
			catch (RuntimeException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}	
    }

    /**
     *	Dependiendo del boolean html devolvera un html o un xml.
     ** @param firma byte[]
     * @param html boolean
     * @return byte[] 
     * @throws GenericException 
     */
    protected byte[] obtenerXmlFirmasValidasServicio(byte[] firma, boolean html, boolean repositorio) throws GenericException
    {
		SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
				
				CosasAFirmar afirmar = new CosasAFirmar();
		        Documento docAFirmar = new Documento();
		        // The same compression step as the other byte-based variants is applied to the
		        // incoming signature.
		        Comprimir.clienteComprimeDocumentoEnviar(firma, docAFirmar);
		        afirmar.setDoc(docAFirmar);
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
	            
	            Datos datos = null;
	   		 
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
							
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
				
				byte[] estructuraFirmas = null;
				if ( html )
				{
					String htmlFirmas = datos.getHtml();
					if ( htmlFirmas != null )
					{
						estructuraFirmas = htmlFirmas.getBytes();					
					}
				}
				else
				{
					try
					{
						estructuraFirmas = SIAUtils.decodificarBase64(datos.getEstructuraFirmasBase64());								
					}
					catch(GestorDocException ex)
					{
						throw new SIAException(ex.getMessage());
					}
				}
					
				if ( estructuraFirmas == null || estructuraFirmas.length <= 0 )
				{
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio." );
				}						
				return estructuraFirmas;		
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}		
			catch (RuntimeException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}	
    }

    /**
     *	Dependiendo del boolean html devolvera un html o un xml.
     ** @param firma byte[]
     * @param html boolean
     * @return byte[] 
     * @throws GenericException
     */
    protected byte[] obtenerXmlFirmasServicioMap(byte[] firma, boolean html, boolean repositorio) throws GenericException
    {
    	SIALogger.iniMetodo(); 
		Firmante firmante = new Firmante();
		TresultadoHolder resultado = new TresultadoHolder();
		
			try
			{
				Identidad.compruebaExisteIdentidad(this.identidad);
				
				CosasAFirmar afirmar = new CosasAFirmar();
		        Documento docAFirmar = new Documento();
		        // The input bytes are compressed first, with the same expectation as the non-Map
		        // byte variant.
		        Comprimir.clienteComprimeDocumentoEnviar(firma, docAFirmar);
		        afirmar.setDoc(docAFirmar);
	            
	            firmante.setUsuario(this.identidad.obtenerUsuario());
	            firmante.setContrasenya(this.identidad.obtenerContra());
	            firmante.setSistema(this.identidad.obtenerSistema());
	            firmante.setAplicacion(this.identidad.obtenerAplicacion());
	            firmante.setSemilla(this.identidad.obtenerSemilla());
				
	            Datos datos = null;
	            if( null == resultado.value )
		            throw new RemoteException();
				
				String resul = resultado.value.getResultado();
				String mensajeResul = resultado.value.getMensaje();
							
				if ( !"000".equals ( resul ) )
				{					
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio. " + mensajeResul );
				}
				
				byte[] estructuraFirmas = null;
				if ( html )
				{
					String htmlFirmas = datos.getHtml();
					if ( htmlFirmas != null )
					{
						estructuraFirmas = htmlFirmas.getBytes();					
					}
				}
				else
				{
					try
					{
						estructuraFirmas = SIAUtils.decodificarBase64(datos.getEstructuraFirmasBase64());								
					}
					catch(GestorDocException ex)
					{
						throw new SIAException(ex.getMessage());
					}
				}
					
				if ( estructuraFirmas == null || estructuraFirmas.length <= 0 )
				{
					throw new SIAException ( resul, "No se pudo obtener la estructura de firmas desde el servicio." );
				}						
				return estructuraFirmas;		
			}
			catch (SIAException ex)
			{
				
				throw new GenericException(ex);
			}
			catch (RemoteException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}		
			catch (RuntimeException re)
			{
				
				throw new GenericException(new SIAException("130"));
			}	
    	
    }	
    
    /**
     * Obtiene el tipo de firma correspondiente a un documento firmado.
     *
     * @param doc byte[]
     * @return int
     */
	public int tipoFirma(byte[] doc) {
		// The result is returned exactly as P7XML computes it, with no wrapping and no logging.
		return P7XML.tipoDocumento(doc);
	}

    /**
     * Obtiene un xml con la informacion basica de una firma P7
     *
     * @param p7xml byte[]
     * @throws SIAException
     * @return byte[]
     */
	public byte[] obtenerP7Info(byte p7xml[]) throws SIAException 
    {	  
	    SIALogger.iniMetodo(); 
		return UtilVisualizar.obtenerInfoP7(p7xml);
		
	}

    /**
     * Obtiene un xml con la informacion basica de una firma P7.
     *
     * @param p7xml byte[]
     * @throws SIAException
     * @return byte[]
     */
	public byte[] obtenerP7InfoMap(byte[] p7xml, String rutaCAIni, Boolean validacion, String textoValidacion) throws SIAException {

	    SIALogger.iniMetodo(); 
        // The system name for the mapping comes from the stored identity.
        return UtilVisualizar.obtenerInfoP7Map(p7xml, rutaCAIni, validacion, textoValidacion, identidad.obtenerSistema());
	}	
	
    /**
     * Obtiene un html con la informacion basica de una firma P7.
     *
     * @param p7firma byte[]
     * @throws SIAException
     * @return byte[]
     */
	public byte[] obtenerHtmlP7InfoMap(byte[] p7firma, String rutaP12, Boolean validacion, String textoValidacion) throws SIAException {
	    
	    SIALogger.iniMetodo(); 
	    // rutaP12 is forwarded here as the path argument, unlike obtenerP7InfoMap, which passes
	    // rutaCAIni.
	    return UtilVisualizar.obtenerHtmlFirmaP7Map(p7firma, rutaP12, validacion, textoValidacion, identidad.obtenerSistema());
	}    

	
	/**
     * Obtiene un array de bytes con el contenido original de un documento firmado P7. 
     * Conviene hacer un detectarMimeType para saber el tipo de contenido del array de bytes que devuelve 
     * este metodo.
     * Se espera recibir un P7(CMS) no comprimido. 
     * 
     * @param p7xml byte[] 
     * @return VisualizacionInfo Objeto empaquetador del contenido. 
	 * @throws SIAException 
     *
     */
	public VisualizacionInfo obtenerP7Contenido(byte p7xml[]) throws SIAException {

	    // Unlike the XML-signature variant, no fileName or container MIME is set, and errors
	    // propagate as SIAException.
	    SIALogger.iniMetodo(); 
	    Hashtable hash = new Hashtable();
	    String nombre = "";
	    String tipoMIME = "";
	    VisualizacionInfo info = new VisualizacionInfo();

		//Extraemos los datos del fichero
		hash = UtilVisualizar.extraerDatosP7DeXML(p7xml);
		if( hash.get("nombre") != null ) {
			// Asignamos el nombre al fichero
			nombre = (String) hash.get("nombre");
			// The second token is taken as the extension, not the last one. For example,
			// "informe.pdf.p7s" gives "pdf", and a name without a dot leaves tipoMIME as "".
			StringTokenizer str = new StringTokenizer(nombre, ".");
			// Determinamos la extensión que define que tipo de fichero es
			if( str.hasMoreTokens() ) {
				str.nextToken();
				if( str.hasMoreTokens() ) {
					tipoMIME = str.nextToken();
				}
			}
		}

		info.setTitulo(nombre);
		info.setContenido( (byte[]) hash.get("datos") );
		// When the extension is unknown, the MIME type stays unset. No fallback is read from the
		// table.
		if( DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().containsKey(tipoMIME)) {
			info.setMime( (String) DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(tipoMIME));
		}
		return info;
	}

	/**
	 *  Obtiene un DatosUUID a partir de un identificador.
	 */
    public DatosUUID obtenerRetoRespuestabyId(String uuid) throws GenericException {
	   	DatosUUID ret = null;
   		Firmante firmante = new Firmante();

   		// Any exception while reading the identity is reported as "130". The identity is not
   		// checked with compruebaExisteIdentidad here.
   		try {
			firmante.setUsuario(this.identidad.obtenerUsuario());
    		firmante.setContrasenya(this.identidad.obtenerContra());
    		firmante.setSistema(this.identidad.obtenerSistema());
    		firmante.setAplicacion(this.identidad.obtenerAplicacion());
    		firmante.setSemilla(this.identidad.obtenerSemilla());

    		ret = null;
     	} catch(Exception re) {
			throw new GenericException(new SIAException("130"));
   		}		
   		return ret;   	
    }

   	/**
	 *  Obtiene un InfoOriginal de un documento.
     */
    public InfoOriginal obtenerOriginal(String idDocumento) throws GenericException {
	   	InfoOriginal ret = null;
   		Firmante firmante = new Firmante();

   		// Any exception while reading the identity is reported as "130".
   		try {
			firmante.setUsuario(this.identidad.obtenerUsuario());
    		firmante.setContrasenya(this.identidad.obtenerContra());
    		firmante.setSistema(this.identidad.obtenerSistema());
    		firmante.setAplicacion(this.identidad.obtenerAplicacion());
    		firmante.setSemilla(this.identidad.obtenerSemilla());

    		ret = null;
     	} catch(Exception re) {
			throw new GenericException(new SIAException("130"));
   		}	
   		return ret;
    }
	
}
