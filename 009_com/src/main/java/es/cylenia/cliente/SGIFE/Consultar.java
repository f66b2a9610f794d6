/*
 * Exposes the document query operations of ConsultarComun to client code, mostly by forwarding
 * each call to the parent method of the same or a similar name and rethrowing its GenericException
 * as SGIFEException. The PDF helpers choose which of the locator, UUID or identifier positions to
 * fill, leave the others null, and pass PDFA as the format. Two reduction methods skip the parent
 * and work on caller-supplied bytes through TratamientoFirmas and UtilXAdES. Service URLs are set
 * through the establecerURL overrides, which only forward to the parent.
 */
package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.Identificadores;
import es.cylenia.cliente.CompiladoWS.InfoDocConversion;
import es.cylenia.cliente.CompiladoWS.RespuestaConsultarAccesoVisorPDF;
import es.cylenia.cliente.impl.ConsultarComun;
import es.cylenia.comunes.DocumentoEstFirmas;
import es.cylenia.comunes.InfoDocumento;
import es.cylenia.comunes.SGIFEException;
import es.cylenia.comunes.TratamientoFirmas;
import es.cylenia.comunes.UtilXAdES;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;

import java.util.Calendar;

/**
 * Interfaz del servicio web de obtención de datos del SGIFE.
 */

public final class Consultar extends ConsultarComun {

	public Consultar() {
		super();
		
	}

	/**
	 * Credentials, product and uuid are stored by the parent constructor; nothing else is set
	 * here.
	 */
	public Consultar(String usuario, String password, String producto,
			String uuid) {
		super(usuario, password, producto, uuid);
		
	}

	/**
	 * Same as the four-argument form, plus a seed passed on to the parent.
	 */
	public Consultar(String usuario, String password, String producto,
			String uuid, String semilla) {
		super(usuario, password, producto, uuid, semilla);
		
	}

	@Override
	public void establecerURLServicioConsultar(String URL) {
		super.establecerURLServicioConsultar(URL);
		
	}

	@Override
	public void establecerURLServicioBuscar(String URL) {
		super.establecerURLServicioBuscar(URL);
		
	}

	/**
	 * Unlike most methods here, this one lets GenericException propagate unchanged instead of
	 * wrapping it.
	 */
	@Override
	public byte[] obtenerDocumentobyIDRepositorio(String id,
			String repositorio, String semilla) throws GenericException {
		return super.obtenerDocumentobyIDRepositorio(id, repositorio, semilla);
		
	}

	public byte[] reducirDocHastaXAdESXL(String idDoc) throws SGIFEException {
		
		try 
		{
			// The reduction runs in the parent from a stored document id; a GenericException is
			// rethrown as SGIFEException built from the original.
			return super.reducirUno(idDoc, true);
		} 
		catch (GenericException e) 
		{
			 throw new SGIFEException (e);
		}
	}

	public byte[] reducirDocHastaXAdESBES(String idDoc) throws SGIFEException 
	{
		try 
		{
			return super.reducirUnoXadesBes(idDoc, true);
		} 
		catch (GenericException e) 
		{
			 throw new SGIFEException (e);
		}
	}

	/**
	 * Works entirely on the bytes passed in, with no call to the parent or the service.
	 */
	public byte[] reducirDocHastaXAdESXLCliente(byte[]docu) throws SGIFEException {		
		try 
		{
			return TratamientoFirmas.reducirXadesAtoXadesXl(docu);
		} 
		catch (SIAException e) 
		{
			// Only this method and the two leerUnoNew variants print the stack trace to standard
			// error before wrapping.
			e.printStackTrace();
			 throw new SGIFEException (e);
		}
	}
	
	public byte[] reducirDocHastaXAdESBESCliente(byte[]docu) throws SGIFEException 
	{				
		// No try block, so anything UtilXAdES throws reaches the caller unchanged.
		return UtilXAdES.reducirDocHastaXAdESBES(docu);
	}
	
	public byte [] leerUnoNew(String iDentificador) throws SGIFEException {
		
		try {
			// The super prefix calls the parent implementation; without it the call would recurse
			// into this method.
			return super.leerUnoNew(iDentificador);
		} catch (GenericException e) {
			 e.printStackTrace();
			 throw new SGIFEException (e);
		}
	}
	
	public VisualizacionInfo leerUnoNewContenido(String iDentificador) throws SGIFEException {
		
		try {
			return super.leerUnoNewContenido(iDentificador);
		} catch (GenericException e) {
			 e.printStackTrace();
			 throw new SGIFEException (e);
		}
	}
	
	public DocumentoEstFirmas leerContenidoEstructuraFirmasUUID(String uuid) throws SGIFEException 
	{
		try {
			return super.leerContenidoEstructuraFirmasUUID(uuid);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public InfoDocumento getDocumentoCompleto(String iDentificador)	throws SGIFEException {
		
		try {
			return super.getDocumentoCompleto(iDentificador);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	/**
	 * Both the endpoint and the certificate are passed through unchanged; failures are wrapped
	 * like the other remote calls.
	 */
	public String testMap(String endPoint, String cert) throws SGIFEException {
		
		try {
			return super.testMap(endPoint, cert);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	/**
	 * No wrapping needed here, since this call declares no checked exception.
	 */
	public String testMapCliente(String endPoint, String cert) {
		
		return super.testMapCliente(endPoint, cert);
		
	}
	public boolean existeDocumento(String iDentificador) throws SGIFEException {
		
		try {
			return super.existeDocumento(iDentificador);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public String[] buscar(String paramextra, String[] paramsistemas, String oficina, String dName,
			String ethernet, String ipAddr, String mime, String tipoFechado, int tipoContenedor, String fecha)
			throws SGIFEException {
		
		try {
			// All ten filters go to the parent in the same order, including the int container
			// type.
			return super.buscar(paramextra, paramsistemas, oficina, dName,
					ethernet, ipAddr, mime, tipoFechado, tipoContenedor, fecha);
		} catch (GenericException e) {
			
			 throw new SGIFEException (e);
		}
	}
	
	public byte[] obtenerPDFTransformadoPorLocalizador(String localizador, String token) throws SGIFEException 
	{
		try {
			// The locator fills the first position and the UUID and id positions stay null, so the
			// parent receives exactly one identifier.
			return super.obtenerPDFTransformado(localizador, null, null, "PDFA", token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public byte[] obtenerPDFTransformadoPorUuid(String UUID, String token) throws SGIFEException 
	{

		try {
			// The UUID fills the second of the three identifier positions.
			return super.obtenerPDFTransformado(null, UUID, null, "PDFA", token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public byte[] obtenerPDFTransformadoPorId(String ID, String token) throws SGIFEException 
	{
		try {
			// The id fills the third position; the locator and UUID stay null.
			return super.obtenerPDFTransformado(null, null, ID, "PDFA", token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public String obtenerUUIDAplic (String docEni) throws SGIFEException 
	{
		try {
			return super.obtenerUUIDAplic(docEni);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public RespuestaConsultarAccesoVisorPDF[] consultarAccesoVisorPDF(String strUUID, Calendar fechaDesde,
			Calendar fechaHasta, String strDni, String strNombreUsuario) throws SGIFEException 
	{
		try {
			return super.consultarAccesoVisorPDF(strUUID, fechaDesde, fechaHasta, strDni, strNombreUsuario);

		}  catch (GenericException e) {
			 throw new SGIFEException (e);
		}
		
	}
	
	public String obtenerLocalizador (String uuid) throws SGIFEException 
	{
		try {
			return super.obtenerLocalizador(uuid);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public String obtenerUUIDByLocalizador(String idRend) throws SGIFEException 
	{		
		try {
			return super.obtenerUUIDByLocalizador(idRend);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public InfoDocConversion[]  obtenerInfoConversion(java.util.Calendar fechaDesde, java.util.Calendar fechaHasta, String UUID, String Tipo)  throws SGIFEException
	{
		try {
			return super.obtenerInfoConversion(fechaDesde, fechaHasta, UUID, Tipo);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public String modificarEstadoDoc(String uuid, String tipoEstado) throws SGIFEException  
	{
		try {
			return super.modificarEstadoDoc(uuid, tipoEstado);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public String obtenerLocalizadorByUUID(String UUID) throws SGIFEException 
	{
		try {
			return super.obtenerLocalizadorByUUID(UUID);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public String falloAccesoVisor(String uuid, String token) throws SGIFEException {
		try {
			return super.falloAccesoVisor(uuid, token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public String obtenerSIDocEni(String strIDDocEni) throws SGIFEException {
		try {
			return super.obtenerSIDocEni(strIDDocEni);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public String obtenerSIDoc(String strUUID) throws SGIFEException {
		try {
			return super.obtenerSIDoc(strUUID);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public String obtenerSI(int intUuidDocumento) throws SGIFEException {
		try {
			return super.obtenerSI(intUuidDocumento);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public byte[] obtenerPDFSincronoPorId(String ID, boolean tipoEstampado) throws SGIFEException 
	{
		try {
			// The synchronous variant takes the stamping flag in place of a token; the id goes in
			// the third position, as in obtenerPDFTransformadoPorId.
			return super.obtenerPDFSincrono(null, null, ID, "PDFA", tipoEstampado);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public byte[] obtenerPDFSincronoPorIdEni(String IDEni, boolean tipoEstampado) throws SGIFEException 
	{
		try {
			// The ENI identifier goes in the first position, with the other two left null.
			return super.obtenerPDFSincrono(IDEni, null, null, "PDFA", tipoEstampado);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	
	}
	
	public int obtenerNumeroFirmas(String strUUID) throws SGIFEException
	{
		try {
			return super.obtenerNumeroFirmas(strUUID);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	
	}


	public byte[] obtenerPDFTransformadoPorUuid(String UUID, String tipoPDF, String token) throws SGIFEException 
	{

		try {
			// Same call as the two-argument obtenerPDFTransformadoPorUuid, with the UUID in the
			// second position.
			return super.obtenerPDFTransformado(null, UUID, null, "PDFA", token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public byte[] obtenerPDFTransformadoPorId(String ID, String tipoPDF, String token) throws SGIFEException 
	{
		try {
			// Same call as the two-argument obtenerPDFTransformadoPorId, with the id in the third
			// position.
			return super.obtenerPDFTransformado(null, null, ID, "PDFA", token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public byte [] obtenerPDFTransformadoPorLocalizador(String rendicion, String tipoPDF, String token) throws SGIFEException 
	{
		try {
			// The rendicion value goes in the first position, the same one the locator variant
			// uses.
			return super.obtenerPDFTransformado(rendicion, null, null, "PDFA", token);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public byte[] obtenerPDFSincronoPorId(String ID, String tipoPDF, boolean tipoEstampado) throws SGIFEException 
	{
		try {
			// Same call as the two-argument obtenerPDFSincronoPorId, with the id in the third
			// position.
			return super.obtenerPDFSincrono(null, null, ID, "PDFA", tipoEstampado);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public byte [] leerUno(String iDentificador) throws SGIFEException {
		
		try {
			// Reads through the parent's repository-based method, not a parent method with the
			// same name.
			return super.leerUnoRepositorio(iDentificador);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
	public VisualizacionInfo leerUnoContenido(String iDentificador) throws SGIFEException {
		
		try {
			// Parent counterpart of leerUno that returns VisualizacionInfo instead of raw bytes.
			return super.leerUnoRepositorioContenido(iDentificador);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}

	public int obtenerFormato(byte[] buffer) 
	{
		return 0;
	}

	/**
	 * Overrides the parent method only to turn its GenericException into SGIFEException.
	 */
	@Override
	public Identificadores obtenerIdentificadores(Identificadores identificador)  throws SGIFEException {
		try {
			return super.obtenerIdentificadores(identificador);
		} catch (GenericException e) {
			 throw new SGIFEException (e);
		}
	}
	
}
