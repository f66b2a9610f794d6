/*
 * Mutable holder that pairs a list of Fila entries with a single Fila. Both fields start as null
 * and stay null until their setters run.
 */
package ip2.gdoc.transformacion.transform.xml.pdf.impl;

import ip2.gdoc.core.configuracion.jaxb.visor.Fila;

import java.util.List;

public class GrupoFicheros {
    
    private List<Fila> tiposFichero = null;
    
    private Fila tipoFichero = null;

    public List<Fila> getTiposFichero() {
        return tiposFichero;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setTiposFichero(List<Fila> tiposFichero) {
        this.tiposFichero = tiposFichero;
    }

    public Fila getTipoFichero() {
        return tipoFichero;
    }

    public void setTipoFichero(Fila tipoFichero) {
        this.tipoFichero = tipoFichero;
    }
    
}
