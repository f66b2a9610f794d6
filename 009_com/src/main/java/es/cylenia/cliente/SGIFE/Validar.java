package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.impl.ValidarComun;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoValidacion;
import es.cylenia.comunes.ElResultadoValidacionGenerica;

/**
 * 
 * <p>
 * Título: Validar
 * </p>
 * 
 * 
 */
public final class Validar extends ValidarComun {

	/**
	 * No credentials are set, so only the local validation methods are expected to work with this
	 * instance.
	 */
	public Validar() {}

	/**
	 * Constructor sugerido
	 * 
	 * @param _usuario
	 *            usuario que comprueba la firma sobre el SGIFE
	 * @param _contra
	 *            contraseña del usuario en el SGIFE
	 * @param _sistema
	 *            sistema dado de alta en el SGIFE
	 * @param _aplicacion
	 *            aplicacion dada de alta en el SGIFE
	 */
	public Validar(String _usuario, String _contra, String _sistema, String _aplicacion) {
		super(_usuario, _contra, _sistema, _aplicacion);
	}

	/**
	 * Also forwards a seed value to ValidarComun; what it is used for is decided there.
	 */
	public Validar(String _usuario, String _contra, String _sistema, String _aplicacion, String _semilla) {
		super(_usuario, _contra, _sistema, _aplicacion, _semilla);
	}

	@Override
	public void establecerURLServicio(String url) {
		super.establecerURLServicio(url);
	}

	/**
	 * Valida el array de documentos en servicio. Si alguno de los O/R contiene un
	 * "Claim Token" fallará.
	 * 
	 * @param documentos
	 *            Array de documentos que se validarán.
	 * @return Estructura de firmas que registra los datos de la firma
	 */
	public ElResultadoValidacion[] validarEnServicio(DocumentoATratar[] documentos) {
		final ElResultadoValidacionGenerica[] aux0 = super.validarEnServicioComun(documentos);
		ElResultadoValidacion[] aux = new ElResultadoValidacion[aux0.length];
		for (int i=0; i < aux0.length; i++) {
			// Copies each generic result field by field, including the signature structure in
			// bytes. Output keeps the input order, one entry per result.
			aux[i] = new ElResultadoValidacion( aux0[i].getCodigoConstructor(), aux0[i].getDescripcionConstructor(),
					aux0[i].getMensajeConstructor(), aux0[i].getDocConstructor(),
					aux0[i].obtenerEstructuraFirmasBytes());
		}
		return aux;
	}

	/**
	 * Same shape as validarEnServicio but built through the copy constructor from the pooled
	 * service call.
	 */
	public ElResultadoValidacion[] validarEnServicioPooleado(DocumentoATratar[] documentos) {
		final ElResultadoValidacionGenerica [] aux0 = super.validarEnServicioComunPooleado(documentos);
		ElResultadoValidacion[] aux = new ElResultadoValidacion[aux0.length];
		for (int i=0; i < aux0.length; i++) {
			// Uses the single-argument constructor, unlike the field-by-field copy in
			// validarEnServicio.
			aux[i] = new ElResultadoValidacion(aux0[i]);
		}
		return aux;
	}

	public ElResultadoValidacion[] validarEnServicioConEstFirmas(DocumentoATratar[] documentos) {
		final ElResultadoValidacionGenerica[] aux0 = super.validarEnServicioComunConEstFirmas(documentos);
		ElResultadoValidacion[] aux = new ElResultadoValidacion[aux0.length];
		for (int i=0; i < aux0.length; i++) {
			// The extra 0 argument selects the constructor overload that takes the signature
			// structure; it is the same in all the ConEstFirmas methods.
			aux[i] = new ElResultadoValidacion(aux0[i],0);
		}
		return aux;
	}



	public ElResultadoValidacion validarEnServicioConEstFirmas(String id) {
		// Fetches the signatures XML for the repository id, with the flag always true, and wraps
		// it through the same constructor used by the ConEstFirmas variants.
		return new ElResultadoValidacion(super.obtenerXmlFirmasServicioMap(id,true),0);
	}


	/**
	 * Valida el documento en cliente. La validación se realiza en local por lo que
	 * no devuelve el identificador Claim Token.
	 *
	 * @param documento
     *          Documento que se validará.
	 * @return Estructura de firmas que registra los datos de la firma.
	 */
	public ElResultadoValidacion validarEnLocal(DocumentoATratar documento, String rutaP12, String rutaCaIni) {
		return new ElResultadoValidacion(super.validarEnLocalComun(documento, rutaP12, rutaCaIni));
	}


	/**
	 * Valida el documento en cliente. La validación se realiza en local por lo que
	 * no devuelve el identificador Claim Token.
	 *
	 * @param documento
     *          Documento que se validará.
	 * @return Estructura de firmas que registra los datos de la firma.
	 */
	public ElResultadoValidacion validarEnLocalConEstFirmas(DocumentoATratar documento, String rutaP12, String rutaCaIni) {
		// Unqualified call, which resolves to the ValidarComun method because this class does not
		// declare it.
		return new ElResultadoValidacion(validarEnLocalComunConEstFirmas(documento, rutaP12, rutaCaIni),0);
	}



	/**
	 * Valida el documento en cliente. La validación se realiza en local por lo que
	 * no devuelve el identificador Claim Token.
	 * 
	 * @param documento
	 *            Documento que se validará.
	 * @return Estructura de firmas que registra los datos de la firma.
	 */
	public ElResultadoValidacion validarEnLocal(DocumentoATratar documento) {
		// Same as the three-argument validarEnLocal with null P12 path and null CA path.
		return new ElResultadoValidacion(super.validarEnLocalComun(documento, null, null));
	}

	public ElResultadoValidacion validar(String iDentificador) {
		// Validates a document stored in the repository by its identifier, using
		// validarDocRepositorio2.
		return new ElResultadoValidacion(super.validarDocRepositorio2(iDentificador));
	}
}
