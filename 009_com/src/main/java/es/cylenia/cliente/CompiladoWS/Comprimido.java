/*
 * Fixed set of markers, nada and zip, each a shared instance registered under its string value in
 * a static map. fromValue and fromString turn a string back into one of them, and readResolve does
 * the same after deserialization. Comparing against the constants therefore works, while equals
 * and hashCode still go by value.
 */
package es.cylenia.cliente.CompiladoWS;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Comprimido  implements Serializable {
    private String value;

    /**
     * Must stay above nada and zip: static fields initialise in textual order, and the constructor
     * puts each instance into this map, which would still be null otherwise.
     */
    private static Map valueMap = new HashMap();

    public static final String _nadaString = "nada";
    public static final String _zipString = "zip";
    public static final String _nada = new java.lang.String(_nadaString);
    public static final String _zip = new java.lang.String(_zipString);
    public static final Comprimido nada = new Comprimido(_nada);
    public static final Comprimido zip = new Comprimido(_zip);

    protected Comprimido(String value) {
        this.value = value;
        valueMap.put(this.toString(), this);
    }

    public String getValue() { return value; }

    public static Comprimido fromValue(String value)
          throws IllegalStateException {
        // Matching is case sensitive, so ZIP in capitals fails; any unknown value, null included,
        // ends in IllegalArgumentException.
        if (nada.value.equals(value)) {
            return nada;
        } else if (zip.value.equals(value)) {
            return zip;
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    public static Comprimido fromString(String value)
          throws IllegalStateException {
        // A null value finds nothing in the map and then fails with NullPointerException at the
        // equals test below.
        Comprimido ret = (Comprimido)valueMap.get(value);
        if (ret != null) {
            return ret;
        }
        if (value.equals(_nadaString)) {
            return nada;
        }
        if (value.equals(_zipString)) {
            return zip;
        }
        throw new IllegalArgumentException();
    }

    public String toString() { return value.toString(); }

    private Object readResolve() throws ObjectStreamException { return fromValue(getValue()); }
    public boolean equals(Object obj) { return (obj instanceof Comprimido) && ((Comprimido)obj).value.equals(this.value);}
    public int hashCode() { return value.hashCode(); }
}
