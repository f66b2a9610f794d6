/*
 * Root of the tpdocumentos XML document, holding its FilaDocumentos rows as fila elements placed
 * directly under the root, without a wrapper.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tpdocumentos")
public class TpDocumentos implements Serializable {
	
    @ElementList(inline = true)
    private List<FilaDocumentos> filas;

    public void setFilas(List<FilaDocumentos> filas) {
        this.filas = filas;
    }

    public List<FilaDocumentos> getFilas() {
        return filas;
    }
}
