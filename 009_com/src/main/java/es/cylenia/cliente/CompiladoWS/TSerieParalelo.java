/*
 * Models a two-valued choice, serie or paralelo, as a serializable class with two shared
 * instances. The constructor registers each instance in a static map keyed by its text, and
 * fromString looks there first; fromValue compares directly against the two instances. readResolve
 * swaps deserialized copies for the shared instances, and equality and hashing depend only on the
 * text value.
 */
package es.cylenia.cliente.CompiladoWS;

import java.util.HashMap;
import java.util.Map;

public class TSerieParalelo implements java.io.Serializable {
    private String value;
    /**
     * Keep this declared before serie and paralelo. Static initializers run in source order, and
     * the constructor writes into this map.
     */
    private static Map valueMap = new HashMap();

    public static final String _serieString = "serie";
    public static final String _paraleloString = "paralelo";
    public static final String _serie = new String(_serieString);
    public static final String _paralelo = new String(_paraleloString);
    public static final TSerieParalelo serie = new TSerieParalelo(_serie);
    public static final TSerieParalelo paralelo = new TSerieParalelo(_paralelo);
    protected TSerieParalelo(String value) {
        this.value = value;
        valueMap.put(this.toString(), this);
    }

    /**
     * Gets value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * Convenience method to get a specific enumeration object.
     */
    public static TSerieParalelo fromValue(java.lang.String value) throws java.lang.IllegalStateException {
        if (serie.value.equals(value)) {return serie;}
        else if (paralelo.value.equals(value)) {return paralelo;}
        else { throw new IllegalArgumentException();}
    }

    /**
     * Convenience method to get a specific enumeration object.
     */
    public static TSerieParalelo fromString(java.lang.String value) throws java.lang.IllegalStateException {
        // A null value misses the map and then fails at value.equals with NullPointerException.
        // fromValue instead throws IllegalArgumentException for null.
        TSerieParalelo ret = (TSerieParalelo)valueMap.get(value);
        if (ret != null){return ret;}
        else {
            if (value.equals(_serieString)) {return serie;}
            else if (value.equals(_paraleloString)) {return paralelo;}
            else { throw new IllegalArgumentException();}
        }
    }

    public String toString() {
        return value.toString();
    }

    private java.lang.Object readResolve() throws java.io.ObjectStreamException {
        return fromValue(getValue());
    }
    /**
     * Compares by text, so any instance holding "serie" equals serie, which matches hashCode
     * below.
     */
    public boolean equals(java.lang.Object obj) {
        if (!(obj instanceof TSerieParalelo))
            return false;
        return ((TSerieParalelo)obj).value.equals(value);
    }


    public int hashCode() {
        return value.hashCode();
    }
}
