/*
 * Maps one named tipo group of the combos document: the required nombre attribute plus its inline
 * rows, which Combos converts into Combo arrays and matches or keys by nombre.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tipo")
public class Tipo implements Serializable {

    @Attribute
    private String nombre;

    @ElementList(inline = true)
    private List<ComboXML> filas;

    public List getFilas() {
        return filas;
    }

    public final void setFilas(List<ComboXML> filas) {
        this.filas = filas;
    }

    public final String getNombre() {
        return nombre;
    }

    public final void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
