/*
 * Array counterpart of TresultadoHolder: a mutable public field lets a JAX-RPC call return a
 * Tresultado array through an out parameter.
 */
package es.cylenia.cliente.CompiladoWS.holders;

public class TresultadosHolder implements javax.xml.rpc.holders.Holder {
    public es.cylenia.cliente.CompiladoWS.Tresultado[] value;

    public TresultadosHolder() {
    }

    public TresultadosHolder(es.cylenia.cliente.CompiladoWS.Tresultado[] myTresultado) {
        this.value = myTresultado;
    }

}
