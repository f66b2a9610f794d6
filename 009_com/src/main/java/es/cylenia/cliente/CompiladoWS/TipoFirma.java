/*
 * Enum-style class with four constant instances, each wrapping one string value. The constructor
 * registers every instance in a shared static map keyed by that value. fromString looks in this
 * map first, while fromValue compares only against the four constants. Deserialization goes
 * through readResolve and fromValue, and equality depends only on the string value.
 */
package es.cylenia.cliente.CompiladoWS;

public class TipoFirma implements java.io.Serializable {
    private java.lang.String value;
    /**
     * Must stay above the constants, because static initializers run in textual order and each
     * constant's constructor writes to this map; declared below them it would still be null and
     * the puts would throw NullPointerException.
     */
    private static java.util.Map valueMap = new java.util.HashMap();

    public static final java.lang.String _RecursosString = "Recursos";
    public static final java.lang.String _NoXMLString = "NoXML";
    public static final java.lang.String _XMLString = "XML";
    public static final java.lang.String _P7String = "P7";
    public static final java.lang.String _Recursos = new String(_RecursosString);
    public static final java.lang.String _NoXML = new String(_NoXMLString);
    public static final java.lang.String _XML = new String(_XMLString);
    public static final java.lang.String _P7 = new String(_P7String);
    public static final TipoFirma Recursos = new TipoFirma(_Recursos);
    public static final TipoFirma NoXML = new TipoFirma(_NoXML);
    public static final TipoFirma XML = new TipoFirma(_XML);
    public static final TipoFirma P7 = new TipoFirma(_P7);
    
  protected TipoFirma(java.lang.String value) {
        this.value = value;
        valueMap.put(this.toString(), this);
    }
    public java.lang.String getValue() { return value; }
    public static TipoFirma fromValue(java.lang.String value)
          throws java.lang.IllegalStateException {
        if (Recursos.value.equals(value)) { return Recursos; }
        else if (NoXML.value.equals(value)) { return NoXML; }
        else if (XML.value.equals(value)) { return XML; }
        else if (P7.value.equals(value)) { return P7; }
        else {
            throw new IllegalArgumentException();
        }
    }
    public static TipoFirma fromString(java.lang.String value)
          throws java.lang.IllegalStateException {
        // HashMap allows a null key and returns null for it, so a null value passes this lookup
        // and then throws NullPointerException at the first equals call below.
        TipoFirma ret = (TipoFirma)valueMap.get(value);
        if (ret != null) {
            return ret;
        }
        if (value.equals("Recursos")) { return Recursos; }
        else if (value.equals("NoXML")) { return NoXML; }
        else if (value.equals("XML")) { return XML; }
        else if (value.equals("P7")) { return P7; }
        else {
            throw new IllegalArgumentException();
        }
    }
    public java.lang.String toString() { return value.toString(); }
    /**
     * Swaps each deserialized copy for the matching constant so identity checks against the
     * constants still hold; a value outside the four throws IllegalArgumentException.
     */
    private java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(getValue()); }
    public boolean equals(Object obj) { if (!(obj instanceof TipoFirma)) return false; else return ((TipoFirma)obj).value.equals(this.value); }
    public int hashCode() { return this.value.hashCode(); }
}
