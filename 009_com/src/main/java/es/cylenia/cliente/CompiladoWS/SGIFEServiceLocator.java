package es.cylenia.cliente.CompiladoWS;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

/**
 * Da el puerto del servicio de firma en la URL indicada.
 */
public class SGIFEServiceLocator {

	public SGIFEPortType getSGIFEPort(String endPoint) throws RemoteException {
		if (endPoint == null) throw new RemoteException("No se ha establecido la URL del servicio");
		try {
			return new SGIFEBindingStub(new URL(endPoint));
		} catch (MalformedURLException e) {
			throw new RemoteException("URL del servicio no valida: " + endPoint, e);
		}
	}
}
