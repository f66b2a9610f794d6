/*
 * Serializable bean grouping six values passed together: a TSerieParalelo, a TipoFirma, a
 * Documento, a MatrizIdes and two strings, papelFirmante and posToSing. It does no checking or
 * conversion; the full constructor and the setters store each reference as given, and the getters
 * hand back that same reference.
 */
package es.cylenia.cliente.CompiladoWS;

import java.io.Serializable;

public class CosasAFirmar  implements Serializable {
    protected es.cylenia.cliente.CompiladoWS.TSerieParalelo serie_o_Paralelo;

    protected es.cylenia.cliente.CompiladoWS.TipoFirma tipofirma;

    /**
     * Held by reference, so a Documento changed after being set, for instance its comprimido
     * marker or Base64 data, is seen through getDoc.
     */
    protected es.cylenia.cliente.CompiladoWS.Documento doc;

    protected es.cylenia.cliente.CompiladoWS.MatrizIdes listaIdes;

    protected java.lang.String papelFirmante;

    protected java.lang.String posToSing;

    /**
     * Leaves all six fields null until the setters fill them.
     */
    public CosasAFirmar() {
    }

    /**
     * Arguments are stored in the order given without null checks, so any field may still be null
     * afterwards.
     */
    public CosasAFirmar(
                   es.cylenia.cliente.CompiladoWS.TSerieParalelo serie_o_Paralelo,
                   es.cylenia.cliente.CompiladoWS.TipoFirma tipofirma,
                   es.cylenia.cliente.CompiladoWS.Documento doc,
                   es.cylenia.cliente.CompiladoWS.MatrizIdes listaIdes,
                   java.lang.String papelFirmante,
                   java.lang.String posToSing) {
           this.serie_o_Paralelo = serie_o_Paralelo;
           this.tipofirma = tipofirma;
           this.doc = doc;
           this.listaIdes = listaIdes;
           this.papelFirmante = papelFirmante;
           this.posToSing = posToSing;
    }


    public es.cylenia.cliente.CompiladoWS.TSerieParalelo getSerie_o_Paralelo() {
        return serie_o_Paralelo;
    }


    public void setSerie_o_Paralelo(es.cylenia.cliente.CompiladoWS.TSerieParalelo serie_o_Paralelo) {
        this.serie_o_Paralelo = serie_o_Paralelo;
    }


    public es.cylenia.cliente.CompiladoWS.TipoFirma getTipofirma() {
        return tipofirma;
    }


    public void setTipofirma(es.cylenia.cliente.CompiladoWS.TipoFirma tipofirma) {
        this.tipofirma = tipofirma;
    }


    public es.cylenia.cliente.CompiladoWS.Documento getDoc() {
        return doc;
    }


    public void setDoc(es.cylenia.cliente.CompiladoWS.Documento doc) {
        this.doc = doc;
    }


    public es.cylenia.cliente.CompiladoWS.MatrizIdes getListaIdes() {
        return listaIdes;
    }


    public void setListaIdes(es.cylenia.cliente.CompiladoWS.MatrizIdes listaIdes) {
        this.listaIdes = listaIdes;
    }


    public java.lang.String getPapelFirmante() {
        return papelFirmante;
    }


    public void setPapelFirmante(java.lang.String papelFirmante) {
        this.papelFirmante = papelFirmante;
    }


    public java.lang.String getPosToSing() {
        return posToSing;
    }


    public void setPosToSing(java.lang.String posToSing) {
        this.posToSing = posToSing;
    }

}
