package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAError;

/**
 * 
 * Clase que contiene el resultado del proceso de firma.
 *
 */
public final class ElResultadoFirmaOffline {

    /** C&oacute;digo de error en caso de haber fallado el proceso. */
    private transient String codigo = "898";

    /** Mensaje de excepcion en caso de haber fallado el proceso */
    private transient String mensaje = SIAError.getDescription("898");

    /** Datos firmados (XML con la firma). */
    private transient byte[] datos = null;
    
    /** Datos firmados (cadena XML con la firma). */
    private transient byte[] datosFirmados = null;

    /** Indica si la operaci&oacute;n se ha completado satisfactoriamente. */
    private transient boolean correcto = false;

    /** Esqueleto de la firma. */
    private transient byte[] esqueleto = null;
    
    /** Respuesta de la firma. */
    private transient byte[] firma = null;
    
    /**
     * Obtiene el valor de Esqueleto.
     * @return Esqueleto.
     */
    public byte[] getEsqueleto() {
        // Returns the stored reference, not a copy; changes to the array are seen by this result.
        return esqueleto;
    }

    /**
     * Establece el valor de Esqueleto.
     * @param lesqueleto - Esqueleto.
     */
    public void setEsqueleto(final byte[] lesqueleto) {
        esqueleto = lesqueleto;
    }

    /**
     * Pone el c&oacute;digo de resultado; la operaci&oacute;n es correcta si es "000".
     *
     * @param lcodigo
     *            C&oacute;digo de resultado.
     */
    public void ponerCodigo(final String lcodigo) {
        // The code is stored as given; correcto is derived from it, so "000" marks success and any
        // other value, including null, marks failure.
        codigo = lcodigo;
        // Comparing on the literal keeps a null code from throwing.
        if ("000".equals(lcodigo)) {
            ponerCorrecto(true);
        } else {
            ponerCorrecto(false);
        }
    }

    /**
     * Pone el estado del resultado de la operaci&oacute;n.
     *
     * @param lcorrecto
     *            <code>true</code> si la operaci&oacute;n se ha completado satisfactoriamente,
     *            <code>false</code> en caso contrario.
     */
    public void ponerCorrecto(final boolean lcorrecto) {
        // Setting this directly can disagree with codigo; ponerCodigo is the path that keeps both
        // consistent.
        correcto = lcorrecto;
    }

    /**
     * Pone la constancia.
     *
     * @param ldatos
     *            Constancia.
     */
    public void ponerDatos(final byte[] ldatos) {
        // Writes the same field as setDatos; obtenerDatos and getDatos both read it.
        datos = ldatos;
    }

    /**
     * Pone el mensaje.
     *
     * @param lmensaje
     *            Mensaje.
     */
    public void ponerMensaje(final String lmensaje) {
        mensaje = lmensaje;
    }

    /**
     * Obtiene el c&oacute;digo de error.
     *
     * @return C&oacute;digo de error.
     */
    public String obtenerCodigo() {
        return codigo;
    }

    /**
     * Obtiene el estado de la operaci&oacute;n.
     *
     * @return el estado de la operaci&oacute;n.
     */
    public boolean esCorrecto() {
        return correcto;
    }

    /**
     * Obtiene los datos firmados (XML con la firma incluida).
     *
     * @return Datos firmados.
     */
    public byte[] obtenerDatos() {
        // Until a code is set, codigo stays "898" with its SIAError description and correcto stays
        // false.
        return datos;
    }

    /**
     * Obtiene el mensaje de error.
     *
     * @return Mensaje de error.
     */
    public String obtenerMensaje() {
        return mensaje;
    }

	/**
	 * Obtiene el valor de Datos firmados (XML con la firma incluida).
	 * @return Datos firmados (XML con la firma incluida).
	 */
	public byte[] getDatosFirmados() {
		// Separate from datos: setting one leaves the other null.
		return datosFirmados;
	}

	/**
	 * Establece el valor de Datos firmados (XML con la firma incluida).
	 * @param ldatosFirmados - Datos firmados (XML con la firma incluida).
	 */
	public void setDatosFirmados(final byte[] ldatosFirmados) {
		this.datosFirmados = ldatosFirmados;
	}

	/**
	 * Obtiene el valor de Respuesta de la firma.
	 * @return Respuesta de la firma.
	 */
	public byte[] getFirma() {
		return firma;
	}

	/**
	 * Establece el valor de Respuesta de la firma.
	 * @param lfirma - Respuesta de la firma.
	 */
	public void setFirma(final byte[] lfirma) {
		this.firma = lfirma;
	}

	/**
	 * Obtiene el valor de constancia (documento con los datos firmados).
	 * @return constancia.
	 */
	public byte[] getDatos() {
		return datos;
	}

	/**
	 * Establece el valor de constancia (documento con los datos firmados).
	 * @param ldatos - constancia (documento con los datos firmados).
	 */
	public void setDatos(byte[] ldatos) {
		this.datos = ldatos;
	}
	
}
