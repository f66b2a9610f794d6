/*
 * Serializable bean with three string fields, original, estructuraFirmasBase64 and html, set
 * through the constructor or setters and read back unchanged. Nothing here encodes, decodes or
 * checks them, so any Base64 content must already be prepared by the caller.
 */
package es.cylenia.cliente.CompiladoWS;

import java.io.Serializable;

public class Datos  implements Serializable {
    protected java.lang.String original;

    protected java.lang.String estructuraFirmasBase64;

    protected java.lang.String html;

    /**
     * Leaves all three fields null.
     */
    public Datos() {
    }

    /**
     * Stores the three strings as given, nulls included.
     */
    public Datos(
           java.lang.String original,
           java.lang.String estructuraFirmasBase64,
           java.lang.String html) {
           this.original = original;
           this.estructuraFirmasBase64 = estructuraFirmasBase64;
           this.html = html;
    }


    public java.lang.String getOriginal() {
        return original;
    }


    public void setOriginal(java.lang.String original) {
        this.original = original;
    }


    public java.lang.String getEstructuraFirmasBase64() {
        return estructuraFirmasBase64;
    }


    public void setEstructuraFirmasBase64(java.lang.String estructuraFirmasBase64) {
        this.estructuraFirmasBase64 = estructuraFirmasBase64;
    }


    public java.lang.String getHtml() {
        return html;
    }


    public void setHtml(java.lang.String html) {
        this.html = html;
    }

}
