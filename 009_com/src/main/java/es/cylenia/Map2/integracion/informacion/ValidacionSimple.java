package es.cylenia.Map2.integracion.informacion;

/**
 * Result of the simple validation of a certificate.
 */
public class ValidacionSimple {
}
