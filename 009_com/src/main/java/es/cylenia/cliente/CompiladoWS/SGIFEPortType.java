package es.cylenia.cliente.CompiladoWS;

import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;

import java.rmi.RemoteException;

/**
 * Operaciones del servicio de firma que usa el cliente: firma, validacion y lectura de documentos del repositorio.
 * El codigo y el mensaje del resultado vuelven en el holder.
 */
public interface SGIFEPortType extends java.rmi.Remote {

	Documento firmar(Firmante firmante, CosasAFirmar afirmar, TresultadoHolder resultado) throws RemoteException;

	void validar(Firmante firmante, Documento documento, TresultadoHolder resultado) throws RemoteException;

	DocumentoNew leerUnoRepositorio(Firmante firmante, String identificador, int tipo, TresultadoHolder resultado) throws RemoteException;
}
