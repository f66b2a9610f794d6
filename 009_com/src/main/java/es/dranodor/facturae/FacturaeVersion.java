/*
 * Three Facturae format versions, declared in ascending version order.
 */
package es.dranodor.facturae;

public enum FacturaeVersion
{
    FACTURAE_30, FACTURAE_31, FACTURAE_32;
}
