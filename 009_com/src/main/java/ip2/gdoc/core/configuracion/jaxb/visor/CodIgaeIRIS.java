/*
 * Holds the rows of a "codigaeiris" XML document, read by the Simple XML framework, and offers two
 * lookups over them: a single row by its codigae value, or all rows sharing a nomtag value.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "codigaeiris")
public class CodIgaeIRIS implements Serializable {

    /**
     * Inline list: each fila element sits directly under the root, with no wrapper element.
     */
    @ElementList(inline = true)
    private List<FilaIgaeIRIS> filas;

    public void setFilas(List<FilaIgaeIRIS> filas) {
        this.filas = filas;
    }

    public List<FilaIgaeIRIS> getFilas() {
        return filas;
    }

    /**
     * Returns the first row whose codigae equals codigo, or null when none matches or no rows were
     * loaded; codigo must not be null.
     */
    public FilaIgaeIRIS getFila(String codigo) throws Exception {
        FilaIgaeIRIS resultado = null;
        if (filas != null) {
            for (FilaIgaeIRIS fila : filas) {
                if (codigo.equals(fila.getCodigae())) {
                    resultado = fila;
                    break;
                }
            }
        }
        return resultado;
    }
    
    /**
     * Collects all rows whose nomtag equals tag, in document order, and returns null rather than
     * an empty list when nothing matches.
     */
    public List<FilaIgaeIRIS> getFilasMultiples(String tag) throws Exception {
        List<FilaIgaeIRIS> resultado = null;
        if (filas != null) {
            for (FilaIgaeIRIS fila : filas) {
                if (tag.equals(fila.getNomtag())) {
                    if (resultado == null) {
                        resultado = new ArrayList<>();
                    }
                    resultado.add(fila);
                }
            }
        }
        return resultado;
    }
}
