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

	DocumentoNew leerUnoRepositorio(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException;

	/** La estructura de firmas (XML en base64 y HTML) del documento guardado con ese identificador o del enviado en afirmar. */
	Datos visualizar(Firmante firmante, String identificador, CosasAFirmar afirmar, TresultadoHolder resultado) throws RemoteException;
}
