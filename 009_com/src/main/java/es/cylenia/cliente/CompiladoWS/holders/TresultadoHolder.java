/*
 * Carries one Tresultado in a mutable public field so a JAX-RPC operation can hand it back through
 * an out or in-out parameter.
 */
package es.cylenia.cliente.CompiladoWS.holders;

public class TresultadoHolder implements javax.xml.rpc.holders.Holder {
    public es.cylenia.cliente.CompiladoWS.Tresultado value;

    public TresultadoHolder() {
    }

    public TresultadoHolder(es.cylenia.cliente.CompiladoWS.Tresultado myTresultado) {
        this.value = myTresultado;
    }

}
