package com.nortetix.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * A Map subclass in which the keys are case-insensitive, though their case is preserved.
 */
public class CaseInsensitiveMap<V> implements Map<String, V>, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(CaseInsensitiveMap.class.getName());

    /**
     * Values are stored under the lowercased key; this map and the one below must always hold the
     * same key set, so every mutating method updates both.
     */
    private final Map<String, V> lower;
    /**
     * Maps each lowercased key to the spelling most recently passed to put, so keySet and entries
     * return the caller's case.
     */
    private final Map<String, String> originalKeyNameByLowercaseName;

    protected Map<String, V> getLower() {
        return lower;
    }

    protected Map<String,String> getOriginalKeyNameByLowercaseName() {
        return originalKeyNameByLowercaseName;
    }

    /**
     * Copies both backing maps, so later puts or removes on either map do not affect the other;
     * the values themselves are shared.
     */
    public CaseInsensitiveMap(CaseInsensitiveMap<V> map) {
        lower = new HashMap<String, V>(map.getLower());
        originalKeyNameByLowercaseName = new HashMap<String, String>(map.getOriginalKeyNameByLowercaseName());
    }

    public CaseInsensitiveMap() {
        originalKeyNameByLowercaseName = new HashMap<String, String>();
        lower = new HashMap<String, V>();
    }

    private String toLowerCase(Object key) {
        if (key == null) {
            return null;
        }
        // Lowercasing uses the root locale, so keys collide the same way wherever the code runs.
        return key.toString().toLowerCase(Locale.ROOT);
    }

    @Override
    public int size() {
        return lower.size();
    }

    @Override
    public boolean isEmpty() {
        return lower.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return lower.containsKey(toLowerCase(key));
    }

    @Override
    public boolean containsValue(Object value) {
        return lower.containsValue(value);
    }

    @SuppressWarnings({"SuspiciousMethodCalls"})
    @Override
    public V get(Object key) {
        return lower.get(toLowerCase(key));
    }

    /**
     * Returns the originally passed value, or the default if the result would otherwise be null.
     * This is just equivalent to:
     * final V result = get(key);
     * return result == null ? defaultValue: result;
     */
    public V get(Object key, V defaultValue) {
        final V result = lower.get(toLowerCase(key));
        return result == null ? defaultValue : result;
    }

    @Override
    public V put(String key, V value) {
        final String lowerKey = toLowerCase(key);
        // Putting "Name" after "NAME" overwrites the stored spelling, so keySet then returns
        // "Name" alongside the newer value.
        originalKeyNameByLowercaseName.put(lowerKey, key);
        return lower.put(lowerKey, value);
    }

    @SuppressWarnings({"SuspiciousMethodCalls"})
    @Override
    public V remove(Object key) {
        final String lowerKey = toLowerCase(key);
        originalKeyNameByLowercaseName.remove(lowerKey);
        return lower.remove(lowerKey);
    }

    /**
     * Removes the key and returns the removed value, or the default if the result would otherwise be null.
     * This is just equivalent to:
     * final V result = remove(key);
     * return result == null ? defaultValue: result;
     */
    public V removeOrDefault(Object key, V defaultValue) {
        final V result = remove(key);
        return result == null ? defaultValue : result;
    }

    @Override
    public void clear() {
        originalKeyNameByLowercaseName.clear();
        lower.clear();
    }

    @Override
    public Set<String> keySet() {
        // A detached copy: adding to or removing from it does not change this map.
        return new HashSet<String>(originalKeyNameByLowercaseName.values());
    }

    @Override
    public Collection<V> values() {
        // Like keySet, a detached copy: changing it does not change this map.
        return new ArrayList<V>(lower.values());
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> t) {
        for (Entry<? extends String, ? extends V> eachEntry : t.entrySet()) {
            put(eachEntry.getKey(), eachEntry.getValue());
        }
    }

    @Override
    public Set<Map.Entry<String, V>> entrySet() {
        // A snapshot set; entries read their key spelling from the live map when asked.
        Set<Map.Entry<String, V>> result = new HashSet<Entry<String, V>>(this.size());
        for (Entry<String, V> eachLowerEntry : lower.entrySet()) {
            result.add(new CaseInsensitiveEntry(eachLowerEntry));
        }
        return result;
    }

    private class CaseInsensitiveEntry implements Entry<String, V> {

        private final Entry<String, V> lowerEntry;

        public CaseInsensitiveEntry(Entry<String, V> lowerEntry) {
            this.lowerEntry = lowerEntry;
        }

        @Override
        public String getKey() {
            return originalKeyNameByLowercaseName.get(lowerEntry.getKey());
        }

        @Override
        public V getValue() {
            return lowerEntry.getValue();
        }

        @Override
        public V setValue(V value) {
            // Writes through put, so the original spelling is kept and both backing maps stay in
            // step.
            return put(getKey(), value);
        }
    }

}
