package es.cylenia.cliente.CompiladoWS;

/**
 * Original document of a signature, as the service returns it.
 */
public class InfoOriginal implements java.io.Serializable {

    public InfoOriginal() {
    }
}
