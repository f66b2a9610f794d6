/*
 * Simple XML mapping of one fila row. Each string field is read from the child element of its own
 * name and is exposed only through a getter.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One row of a combo type in COMBOS.xml: code, description and deregistration indicator.
 */
@Root(name = "fila")
public class ComboXML implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Optional: a row without this element leaves the field null, and the same holds for des and
     * indbaja.
     */
    @Element(required = false)
    private String cod;

    @Element(required = false)
    private String des;

    @Element(required = false)
    private String indbaja;

    public String getCod() {
        return cod;
    }

    public String getDes() {
        return des;
    }

    public String getIndbaja() {
        return indbaja;
    }
}
