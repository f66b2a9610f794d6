/*
 * Serializable bean describing one document: a Comprimido marker, datosbase64, a MIME type, an
 * Integer tipoxades, a name, an encoding, a description and p7OriginalBase64. All values are
 * stored and returned as given; nothing here compresses, decodes or checks that comprimido and
 * datosbase64 agree.
 */
package es.cylenia.cliente.CompiladoWS;

import java.io.Serializable;

public class Documento  implements Serializable {
    /**
     * Comprimido offers the constants nada and zip; its equals compares by value and its
     * readResolve maps deserialized copies back to those constants, so either comparison works.
     * Null is also possible, since nothing here sets a default.
     */
    protected es.cylenia.cliente.CompiladoWS.Comprimido comprimido;

    protected java.lang.String datosbase64;

    protected java.lang.String tipomime;

    /**
     * Integer wrapper, so it can be null; unboxing it, e.g. int t = getTipoxades() on a fresh
     * object, throws NullPointerException.
     */
    protected java.lang.Integer tipoxades;

    protected java.lang.String nombre;

    protected java.lang.String encoding;

    protected java.lang.String descripcion;

    protected java.lang.String p7OriginalBase64;

    /**
     * Leaves all eight fields null.
     */
    public Documento() {
    }

    /**
     * Arguments map to fields one to one in declaration order; most parameters are Strings, so a
     * swapped pair still compiles.
     */
    public Documento(
           es.cylenia.cliente.CompiladoWS.Comprimido comprimido,
           java.lang.String datosbase64,
           java.lang.String tipomime,
           java.lang.Integer tipoxades,
           java.lang.String nombre,
           java.lang.String encoding,
           java.lang.String descripcion,
           java.lang.String p7OriginalBase64) {
           this.comprimido = comprimido;
           this.datosbase64 = datosbase64;
           this.tipomime = tipomime;
           this.tipoxades = tipoxades;
           this.nombre = nombre;
           this.encoding = encoding;
           this.descripcion = descripcion;
           this.p7OriginalBase64 = p7OriginalBase64;
    }


    public es.cylenia.cliente.CompiladoWS.Comprimido getComprimido() {
        return comprimido;
    }


    public void setComprimido(es.cylenia.cliente.CompiladoWS.Comprimido comprimido) {
        this.comprimido = comprimido;
    }


    public java.lang.String getDatosbase64() {
        return datosbase64;
    }


    public void setDatosbase64(java.lang.String datosbase64) {
        this.datosbase64 = datosbase64;
    }


    public java.lang.String getTipomime() {
        return tipomime;
    }


    public void setTipomime(java.lang.String tipomime) {
        this.tipomime = tipomime;
    }


    public java.lang.Integer getTipoxades() {
        return tipoxades;
    }


    public void setTipoxades(java.lang.Integer tipoxades) {
        this.tipoxades = tipoxades;
    }


    public java.lang.String getNombre() {
        return nombre;
    }


    public void setNombre(java.lang.String nombre) {
        this.nombre = nombre;
    }


    public java.lang.String getEncoding() {
        return encoding;
    }


    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }


    public java.lang.String getDescripcion() {
        return descripcion;
    }


    public void setDescripcion(java.lang.String descripcion) {
        this.descripcion = descripcion;
    }


    public java.lang.String getP7OriginalBase64() {
        return p7OriginalBase64;
    }


    public void setP7OriginalBase64(java.lang.String p7OriginalBase64) {
        this.p7OriginalBase64 = p7OriginalBase64;
    }

}
