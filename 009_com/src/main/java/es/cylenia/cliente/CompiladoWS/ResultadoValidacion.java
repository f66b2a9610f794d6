package es.cylenia.cliente.CompiladoWS;

public class ResultadoValidacion  implements java.io.Serializable {
    /**
     * Primitive boolean, so it starts as false after the no-argument constructor runs and can
     * never be null.
     */
    protected boolean valido;

    /**
     * No invariant ties causaInvalidez to valido: either one can be set without the other.
     */
    protected es.cylenia.cliente.CompiladoWS.ResultadoInvalido causaInvalidez;

    public ResultadoValidacion() {
    }

    public ResultadoValidacion(
           boolean valido,
           es.cylenia.cliente.CompiladoWS.ResultadoInvalido causaInvalidez) {
           this.valido = valido;
           this.causaInvalidez = causaInvalidez;
    }


    /**
     * Gets the valido value for this ResultadoValidacion.
     * 
     * @return valido
     */
    public boolean isValido() {
        return valido;
    }


    /**
     * Sets the valido value for this ResultadoValidacion.
     * 
     * @param valido
     */
    public void setValido(boolean valido) {
        this.valido = valido;
    }


    /**
     * Gets the causaInvalidez value for this ResultadoValidacion.
     * 
     * @return causaInvalidez
     */
    public es.cylenia.cliente.CompiladoWS.ResultadoInvalido getCausaInvalidez() {
        return causaInvalidez;
    }


    /**
     * Sets the causaInvalidez value for this ResultadoValidacion.
     * 
     * @param causaInvalidez
     */
    public void setCausaInvalidez(es.cylenia.cliente.CompiladoWS.ResultadoInvalido causaInvalidez) {
        this.causaInvalidez = causaInvalidez;
    }

}
