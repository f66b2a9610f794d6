/*
 * Maps one fila row of the tpdocumentos XML document: a document code with its two phases, several
 * reg values, a PDF name, a description and a map of stylesheet names per version. All elements
 * are optional and stay null when missing. The class has only getters, so its values come solely
 * from parsing. toString prints every field for logging.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "fila")
public class FilaDocumentos implements Serializable {

    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String codigo;
    
    @Element(required = false)
    private String fase;
    
    /**
     * The XML element is named fase_p, and getFaseP exposes it.
     */
    @Element(required = false)
    private String fase_p;

    @Element(required = false)
    private String regdescuentos;
    
    @Element(required = false)
    private String regaplipre;

    @Element(required = false)
    private String regconceptos;
    @Element(required = false)
    private String regaplipredev;
    @Element(required = false)
    private String regaplipreanexo;
    @Element(required = false)
    private String nompdf;

    @Element(required = false)
    private String des;

    /**
     * Each nomxsl element appears directly inside fila, with its ver attribute as the key and its
     * text as the value; for example, a nomxsl with ver="2" and text a.xsl yields the entry 2 to
     * a.xsl.
     */
    @ElementMap(entry = "nomxsl", key = "ver", attribute = true, required = false, inline = true)
    private Map<String, String> versiones;

    public String getCodigo() {
        return codigo;
    }

    public final String getFase() {
		return fase;
	}

	public final String getFaseP() {
		return fase_p;
	}    
    
    public final String getRegDescuentos(){
    	return regdescuentos;
    }

    public final String getRegApliPre() {
        return regaplipre;
    }

    public final String getRegConceptos() {
        return regconceptos;
    }

    public final String getRegApliPreDev() {
        return regaplipredev;
    }

    public final String getRegApliPreAnexo() {
        return regaplipreanexo;
    }

    public final String getNompdf() {
        return nompdf;
    }


    public final String getDes() {
        return des;
    }

    public Map<String, String> getVersiones() {
        return versiones;
    }

	@Override
	public String toString() {
		return "FilaDocumentos{" +
				"codigo='" + codigo + '\'' +
				", fase='" + fase + '\'' +
				", fase_p='" + fase_p + '\'' +
				", regdescuentos='" + regdescuentos + '\'' +
				", regaplipre='" + regaplipre + '\'' +
				", regconceptos='" + regconceptos + '\'' +
				", regaplipredev='" + regaplipredev + '\'' +
				", regaplipreanexo='" + regaplipreanexo + '\'' +
				", nompdf='" + nompdf + '\'' +
				", des='" + des + '\'' +
				", versiones=" + versiones +
				'}';
	}
}
