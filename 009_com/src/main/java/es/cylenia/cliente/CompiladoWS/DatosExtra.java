/*
 * Serializable pair of strings, fila and datoabuscar, stored and returned without any change or
 * check.
 */
package es.cylenia.cliente.CompiladoWS;

import java.io.Serializable;

public class DatosExtra  implements Serializable {
    protected java.lang.String fila;

    protected java.lang.String datoabuscar;

    public DatosExtra() {
    }

    /**
     * Both values are kept as given; the no-argument constructor leaves them null.
     */
    public DatosExtra(
           java.lang.String fila,
           java.lang.String datoabuscar) {
           this.fila = fila;
           this.datoabuscar = datoabuscar;
    }


    public java.lang.String getFila() {
        return fila;
    }


    public void setFila(java.lang.String fila) {
        this.fila = fila;
    }


    public java.lang.String getDatoabuscar() {
        return datoabuscar;
    }


    public void setDatoabuscar(java.lang.String datoabuscar) {
        this.datoabuscar = datoabuscar;
    }
}
