/*
 * Maps one fila row of the codigaeiris document, linking a codigae code to a field name and a tag
 * name; CodIgaeIRIS searches these rows by codigae or by nomtag. Each element is optional and
 * stays null if absent.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "fila")
public class FilaIgaeIRIS implements Serializable{

    @Element(required = false)
    private String codigae;

    @Element(required = false)
    private String nomcamp;

    @Element(required = false)
    private String nomtag;

    public String getCodigae() {
        return codigae;
    }

    public void setCodigae(String codigae) {
        this.codigae = codigae;
    }

    public String getNomcamp() {
        return nomcamp;
    }

    public void setNomcamp(String nomcamp) {
        this.nomcamp = nomcamp;
    }

    public String getNomtag() {
        return nomtag;
    }

    public void setNomtag(String nomtag) {
        this.nomtag = nomtag;
    }
}
