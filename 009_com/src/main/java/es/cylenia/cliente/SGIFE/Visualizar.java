package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.InfoOriginal;
import es.cylenia.cliente.impl.VisualizarComun;
import es.cylenia.comunes.SGIFEException;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.comunes.GenericException;

/**
 * 
 * <p>
 * Descripción: Esta clase ofrece servicios relacionados con la visualización de
 * firmas, mostrando en un formato más amigable datos de interés sobre el validador y
 * la propia firma.
 * </p>
 */
public final class Visualizar extends VisualizarComun {

	public Visualizar() {}

	/**
	 * Constructor completo sugerido.
	 * 
	 * @param _usuario
	 *            - Usuario que comprueba la firma sobre el SGIFE
	 * @param _contra
	 *            - Contraseña del usuario en el SGIFE
	 * @param _sistema
	 *            - Sistema dado de alta en el SGIFE
	 * @param _aplicacion
	 *            - Aplicación dada de alta en el SGIFE
	 */
	public Visualizar(String _usuario, String _contra, String _sistema, String _aplicacion) {
		super(_usuario, _contra, _sistema, _aplicacion);
	}

	public Visualizar(String _usuario, String _contra, String _sistema, String _aplicacion, String _semilla) {
		super(_usuario, _contra, _sistema, _aplicacion, _semilla);
	}

	@Override
	public void establecerURLServicio(String url) {
		super.establecerURLServicio(url);
	}

	@Override
	public byte[] obtenerXmlFirmas(byte[] xmlFirmado) throws GenericException {

		return super.obtenerXmlFirmas(xmlFirmado);
	}

	@Override
	public VisualizacionInfo obtenerContenidoXmlSignature(byte[] xmlFirmado) throws GenericException {
		return super.obtenerContenidoXmlSignature(xmlFirmado);
	}

	/**
	 * Obtención del xml de firmas que para un identificador correspondiente a un
	 * PDF firmado devuelve un xml de formato legible por el servlet de Validación.
	 * 
	 * @param id
	 *            - Identificador de 64 dígitos con el que se registra el PDF en el
	 *            Repositorio.
	 * @return Xml de firmas
	 */
	public byte[] obtenerXmlFirmasServicioMap(String id) throws SGIFEException {
		try {
			// The flag is always true. A GenericException is turned into an SGIFEException so that
			// callers handle a single exception type.
			return super.obtenerXmlFirmasServicioMap(id, true);

		} catch (GenericException e) {
			throw new SGIFEException(e);
		}

	}

	/**
	 * Obtención del xml de firmas que para un identificador correspondiente a un XML firmado
	 * devuelve un xml de formato legible por el servlet de Validación.
	 *
	 * @param doc
	 *            Xml firmado que se desea obtener el xml de firmas.
	 * @return Xml de firmas
	 */
	public byte[] obtenerXmlFirmasServicioMap(byte[] doc) throws SGIFEException {
		try {
			// Same wrapping as the id-based overload, but the signed document bytes are sent
			// instead of an identifier.
			return super.obtenerXmlFirmasServicioMap(doc, true);
		} catch (GenericException e) {
			throw new SGIFEException(e);
		}
	}

	/**
	 * No disponible en esta clase: siempre devuelve null.
	 * 
	 * @param id
	 *            - Identificador del documento.
	 * @return null
	 */
	@Override
	public byte[] obtenerXmlFirmasServicio(String id) throws SGIFEException {
		// Always null in this class; callers must check for null and not expect any exception.
		return null;
	}

	/**
	 * No disponible en esta clase: siempre devuelve null.
	 * 
	 * @param idDocumento
	 *            Identificador del documento.
	 * @return null
	 */
    @Override
    public InfoOriginal obtenerOriginal(String idDocumento) throws GenericException {
        // Always null in this class, whatever idDocumento is; the parent's GenericException is
        // never thrown from here.
        return null;
    }

}
