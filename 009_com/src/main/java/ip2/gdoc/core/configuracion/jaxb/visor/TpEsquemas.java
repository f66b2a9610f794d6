/*
 * Root of the tpesquemas XML document, holding its Fila rows inline under the root; these rows
 * compare by codtpdoc.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tpesquemas")
public class TpEsquemas implements Serializable {

    @ElementList(inline = true)
    private List<Fila> filas;

    public void setFilas(List<Fila> filas) {
        this.filas = filas;
    }

    public List<Fila> getFilas() {
        return filas;
    }
}
