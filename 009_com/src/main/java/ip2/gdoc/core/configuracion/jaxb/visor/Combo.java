/*
 * Plain holder for one option of a selectable list: a code, its description and an indBaja flag,
 * all strings, built by Combos from each parsed row and changeable through setters.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

public class Combo {

    private String codigo;
    private String desc;
    private String indBaja;

    public Combo(String codigo, String desc, String indBaja) {
        this.codigo = codigo;
        this.desc = desc;
        this.indBaja = indBaja;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setIndBaja(String indBaja) {
        this.indBaja = indBaja;
    }

    public String getIndBaja() {
        return indBaja;
    }
}
