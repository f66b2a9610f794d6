/*
 * Immutable holder of three strings, codigo, nomc and nomt, set once by the constructor and
 * exposed only through getters.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

public class DIGAE {

    private String codigo;
    private String nomc;
    private String nomt;

    public DIGAE(String codigo, String nomc, String nomt) {
        this.codigo = codigo;
        this.nomc = nomc;
        this.nomt = nomt;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNomt() {
        return nomt;
    }

    public String getNomc() {
        return nomc;
    }
}
