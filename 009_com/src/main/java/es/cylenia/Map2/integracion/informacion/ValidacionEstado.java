package es.cylenia.Map2.integracion.informacion;

/**
 * Result of the status (revocation) validation of a certificate.
 */
public class ValidacionEstado {
}
