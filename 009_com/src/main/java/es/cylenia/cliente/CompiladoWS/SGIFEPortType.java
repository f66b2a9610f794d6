package es.cylenia.cliente.CompiladoWS;

import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;

import java.rmi.RemoteException;

/**
 * Operaciones del servicio de firma que usa el cliente: firma, validacion, lectura de documentos del repositorio y
 * estructura de firmas.
 * El codigo y el mensaje del resultado vuelven en el holder.
 */
public interface SGIFEPortType extends java.rmi.Remote {

	Documento firmar(Firmante firmante, CosasAFirmar afirmar, TresultadoHolder resultado) throws RemoteException;

	void validar(Firmante firmante, Documento documento, TresultadoHolder resultado) throws RemoteException;

	/** Valida el documento enviado o el guardado con ese identificador y devuelve tambien su estructura de firmas. */
	ResultadoValidacion validarConEstFirmas(Firmante firmante, Documento documento, String identificador, TresultadoHolder resultado)
			throws RemoteException;

	DocumentoNew leerUnoRepositorio(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException;

	/** El documento firmado en el servicio con ese identificador, en las formas que piden las consultas. */
	DocumentoNew leerUnoNew(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException;

	DocumentoNew2 leerUnoNewContenido(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException;

	DocumentoDatosApp getDocumentoCompleto(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException;

	/** El documento con ese identificador reducido hasta XAdES-BES o hasta XAdES-XL. */
	DocumentoNew reducirUno(Firmante firmante, String identificador, boolean repositorio, boolean xadesBes, TresultadoHolder resultado)
			throws RemoteException;

	boolean existeDocumento(Firmante firmante, String identificador, TresultadoHolder resultado) throws RemoteException;

	/** La estructura de firmas (XML en base64 y HTML) del documento guardado con ese identificador o del enviado en afirmar. */
	Datos visualizar(Firmante firmante, String identificador, CosasAFirmar afirmar, TresultadoHolder resultado) throws RemoteException;
}
