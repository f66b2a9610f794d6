/*
 * Serializable bean with five string properties. SGIFEBindingStub.escribir sends them as child
 * elements of the firmante parameter, each named after its getter: usuario, contrasenya, sistema,
 * aplicacion and semilla.
 */
package es.cylenia.cliente.CompiladoWS;

/**
 * Identity of the caller as the signature service checks it.
 */
public class Firmante implements java.io.Serializable {
    protected java.lang.String usuario;
    /**
     * Written as plain element text, like every other property, in each request that carries this
     * object.
     */
    protected java.lang.String contrasenya;
    protected java.lang.String sistema;
    protected java.lang.String aplicacion;
    protected java.lang.String semilla;

    /**
     * The no-argument constructor lets SGIFEBindingStub.leer create instances reflectively.
     */
    public Firmante() {
    }

    public java.lang.String getUsuario() {
        return usuario;
    }

    public void setUsuario(java.lang.String usuario) {
        this.usuario = usuario;
    }

    public java.lang.String getContrasenya() {
        return contrasenya;
    }

    public void setContrasenya(java.lang.String contrasenya) {
        this.contrasenya = contrasenya;
    }

    public java.lang.String getSistema() {
        return sistema;
    }

    public void setSistema(java.lang.String sistema) {
        this.sistema = sistema;
    }

    public java.lang.String getAplicacion() {
        return aplicacion;
    }

    public void setAplicacion(java.lang.String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public java.lang.String getSemilla() {
        return semilla;
    }

    public void setSemilla(java.lang.String semilla) {
        this.semilla = semilla;
    }
}
