/*
 * Maps one fila row of the tpesquemas XML document, giving a document type code its namespace,
 * directory, schema, template, css, key and two string lists. Every element is optional, so any
 * absent one stays null. Rows order themselves by codtpdoc, which lets a list of them be sorted.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "fila")
public class Fila implements Serializable, Comparable<Fila> {

    @Element(required = false)
    private String codtpdoc;
    @Element(required = false)
    private String namespace;
    @Element(required = false)
    private String directorio;
    @Element(required = false)
    private String esquema;
    @Element(required = false)
    private String plantilla;
    @Element(required = false)
    private String css;
    /**
     * Read from an objetos wrapper element holding one objeto child per string; the list stays
     * null when the wrapper is absent.
     */
    @ElementList(entry = "objeto", required = false)
    private List<String> objetos;
    @Element(required = false)
    private String clave;
    /**
     * Unlike the single plantilla element above, these come from a plantillas wrapper with one
     * plantilla child per entry.
     */
    @ElementList(entry = "plantilla", required = false)
    private List<String> plantillas;


    public void setCodtpdoc(String codtpdoc) {
        this.codtpdoc = codtpdoc;
    }

    public String getCodtpdoc() {
        return codtpdoc;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setDirectorio(String directorio) {
        this.directorio = directorio;
    }

    public String getDirectorio() {
        return directorio;
    }

    public void setEsquema(String esquema) {
        this.esquema = esquema;
    }

    public String getEsquema() {
        return esquema;
    }

    public void setPlantilla(String plantilla) {
        this.plantilla = plantilla;
    }

    public String getPlantilla() {
        return plantilla;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getCss() {
        return css;
    }

    public void setObjetos(List<String> objetos) {
        this.objetos = objetos;
    }

    public List<String> getObjetos() {
        return objetos;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getClave() {
        return clave;
    }

    public void setPlantillas(List<String> plantillas) {
        this.plantillas = plantillas;
    }

    public List<String> getPlantillas() {
        return plantillas;
    }

    /** Rows sort by their document type code. */
    @Override
    public int compareTo(Fila otra) {
        // String.valueOf turns a null code into the text "null", so a row without codtpdoc sorts
        // as that word instead of throwing; for example, it sorts after "2.00.240" because 'n'
        // follows '2'.
        return String.valueOf(codtpdoc).compareTo(String.valueOf(otra.codtpdoc));
    }
}
