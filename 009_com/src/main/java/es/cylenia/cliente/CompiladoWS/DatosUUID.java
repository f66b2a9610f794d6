/*
 * Serializable bean of ten values: eight strings, id, pregunta, respuesta, semilla, repositorio,
 * nombreFichero, motivoEliminacion and bloqueadoSI, and two Boolean flags, tienePDF and tienePDFA.
 * The constructor and setters store each value as given and the getters return it, with no
 * defaults, validation or derived values.
 */
package es.cylenia.cliente.CompiladoWS;

import java.io.Serializable;

public class DatosUUID  implements Serializable {
    protected java.lang.String id;

    protected java.lang.String pregunta;

    protected java.lang.String respuesta;

    protected java.lang.String semilla;

    protected java.lang.String repositorio;

    protected java.lang.String nombreFichero;

    /**
     * Boolean wrapper, not boolean, so the flag has three states: null, TRUE and FALSE. Writing if
     * (d.getTienePDF()) on a fresh object unboxes null and throws NullPointerException;
     * Boolean.TRUE.equals(d.getTienePDF()) treats null as false.
     */
    protected java.lang.Boolean tienePDF;

    protected java.lang.Boolean tienePDFA;

    protected java.lang.String motivoEliminacion;

    /**
     * Held as a String rather than a Boolean; nothing here limits which text it may hold.
     */
    protected java.lang.String bloqueadoSI;

    /**
     * Leaves all ten fields null, both flags included.
     */
    public DatosUUID() {
    }

    /**
     * Arguments map to fields one to one in declaration order; the first six are all Strings, so
     * swapping two of them compiles without complaint, and call sites need checking by position.
     */
    public DatosUUID(
           java.lang.String id,
           java.lang.String pregunta,
           java.lang.String respuesta,
           java.lang.String semilla,
           java.lang.String repositorio,
           java.lang.String nombreFichero,
           java.lang.Boolean tienePDF,
           java.lang.Boolean tienePDFA,
           java.lang.String motivoEliminacion,
           java.lang.String bloqueadoSI) {
           this.id = id;
           this.pregunta = pregunta;
           this.respuesta = respuesta;
           this.semilla = semilla;
           this.repositorio = repositorio;
           this.nombreFichero = nombreFichero;
           this.tienePDF = tienePDF;
           this.tienePDFA = tienePDFA;
           this.motivoEliminacion = motivoEliminacion;
           this.bloqueadoSI = bloqueadoSI;
    }


    public java.lang.String getId() {
        return id;
    }


    public void setId(java.lang.String id) {
        this.id = id;
    }


    public java.lang.String getPregunta() {
        return pregunta;
    }


    public void setPregunta(java.lang.String pregunta) {
        this.pregunta = pregunta;
    }


    public java.lang.String getRespuesta() {
        return respuesta;
    }


    public void setRespuesta(java.lang.String respuesta) {
        this.respuesta = respuesta;
    }


    public java.lang.String getSemilla() {
        return semilla;
    }


    public void setSemilla(java.lang.String semilla) {
        this.semilla = semilla;
    }


    public java.lang.String getRepositorio() {
        return repositorio;
    }


    public void setRepositorio(java.lang.String repositorio) {
        this.repositorio = repositorio;
    }


    public java.lang.String getNombreFichero() {
        return nombreFichero;
    }


    public void setNombreFichero(java.lang.String nombreFichero) {
        this.nombreFichero = nombreFichero;
    }


    public java.lang.Boolean getTienePDF() {
        return tienePDF;
    }


    public void setTienePDF(java.lang.Boolean tienePDF) {
        this.tienePDF = tienePDF;
    }


    public java.lang.Boolean getTienePDFA() {
        return tienePDFA;
    }


    public void setTienePDFA(java.lang.Boolean tienePDFA) {
        this.tienePDFA = tienePDFA;
    }


    public java.lang.String getMotivoEliminacion() {
        return motivoEliminacion;
    }


    public void setMotivoEliminacion(java.lang.String motivoEliminacion) {
        this.motivoEliminacion = motivoEliminacion;
    }


    public java.lang.String getBloqueadoSI() {
        return bloqueadoSI;
    }


    public void setBloqueadoSI(java.lang.String bloqueadoSI) {
        this.bloqueadoSI = bloqueadoSI;
    }

}
