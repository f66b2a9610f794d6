package com.nortetix.shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CollectionUtils {

    public static <K,V> boolean putInMultiMapSet(Map<K,Set<V>> map, K key, V newValue) {
        Set<V> set = map.get(key);
        if (set == null) {
            // LinkedHashSet keeps values in the order they were first added.
            set = new LinkedHashSet<V>();
            map.put(key, set);
        }
        // Returns false when the value was already present for this key.
        return set.add(newValue);
    }

    public static <K,V> void putInMultiMap(Map<K,List<V>> map, K key, V newValue) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        list.add(newValue);
    }

    /**
     * Increments key by an arbitrary value.
     * @param countingMap a map of key to some kind of count (occurrences, etc).
     * @param key the key in the map to track.
     * @param incrementBy the amount (positive or negative) to increment or decrement.
     */
    public static <E> void incrementCountingMap(Map<E,Integer> countingMap, E key, int incrementBy) {
        // A missing key counts as zero, so the first call stores incrementBy itself; the sum can
        // overflow silently past Integer.MAX_VALUE.
        Integer oldCount = countingMap.get(key);
        if (oldCount == null) {
            countingMap.put(key, incrementBy);
        } else {
            countingMap.put(key, oldCount + incrementBy);
        }
    }

    /**
     * Sort the first list, then the subsequent lists will be sorted in the same order.
     * All the lists should be the same size.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sort(@Nullable final Comparator comparator, List<?>... inputs) {

        ListIterator[] iterators = new ListIterator[inputs.length];
        // Throws IndexOutOfBoundsException when no lists are passed.
        int inputSize = inputs[0].size();
        for (int i = 0; i < iterators.length; i++) {
            if (inputs[i].size() != inputSize) {
                throw new IllegalArgumentException("All lists must contain the same number of elements, but the first list has " + inputSize + " elements and the current list does not: " + inputs[i]);
            }
            iterators[i] = inputs[i].listIterator();
        }
        // Each row holds one element from every list at the same position, so sorting rows keeps
        // the lists aligned; for [3,1] and ["c","a"] the result is [1,3] and ["a","c"].
        final ArrayList<Object[]> rows = new ArrayList<Object[]>(inputs[0].size());
        while (iterators[0].hasNext()) {
            final Object[] row = new Object[iterators.length];
            for (int i = 0; i < iterators.length; i++)
                row[i] = iterators[i].next();
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare (Object[] o1, Object[] o2) {
                if (comparator == null) {
                    // With no comparator the first list's elements must be Comparable, otherwise
                    // this throws ClassCastException.
                    return ((Comparable)o1[0]).compareTo(o2[0]);
                } else {
                    return comparator.compare(o1[0], o2[0]);
                }
            }
        });
        // Fresh iterators are needed because the first pass used them up; set writes back in
        // place, so the lists must support ListIterator.set.
        iterators = new ListIterator[inputs.length];
        for (int i = 0; i < iterators.length; i++)
            iterators[i] = inputs[i].listIterator();
        for (Object[] row : rows) {
            for (int i = 0; i < iterators.length; i++) {
                iterators[i].next();
                iterators[i].set(row[i]);
            }
        }
    }

    /**
     * Synonym for list.get(list.size -1).  This is just here to avoid typing $list.size()$-1 too often.
     * Throws IllegalArgumentException if the list is empty
     */
    @NotNull
    public static <E> E last(List<E> list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("List is empty");
        }
        return list.get(list.size() - 1);
    }

    /**
     * Synonym for list.get(list.size -1).  This is just here to avoid typing $list.size()$-1 too often.
     * Returns valueWhenEmpty if the list is empty
     */
    public static <E> E last(List<E> list, @Nullable E valueWhenEmpty) {
        if (list.isEmpty()) {
            return valueWhenEmpty;
        }
        return list.get(list.size() - 1);
    }

    /**
     * Nice helper method like Collections.addAll, except with a return value.
     */
    public static <T> Collection<T> addAll(Collection<T> collection, T... elements) {
        Collections.addAll(collection, elements);
        return collection;
    }

    /**
     * Instantiate and return a new ArrayList with the supplied elements.
     */
    public static <E> ArrayList<E> newArrayList(E ... object) {
        final ArrayList<E> result = new ArrayList<E>();
        Collections.addAll(result, object);
        return result;
    }

    /**
     * Functional-programming-style transformer method, transforming a list of one type into another.
     * @param input the list of items to transform
     * @param function the function to call on each invocation
     * @param <In> the input type to transform
     * @param <Out> the output type
     */
    public static <In,Out> List<Out> transform(List<In> input, Function<In,Out> function) {
        List<Out> result = new ArrayList<Out>(input.size());
        for (In in : input) {
            result.add(function.invoke(in));
        }
        return result;
    }

    /**
     * Functional-programming-style filter method, returning a collection that only contains the items that
     * pass the filter.
     * @param input the list of items to transform
     * @param filter the function to call on each invocation, returning true for each item that should be on the final list.
     */
    public static <E> List<E> filter(Collection<E> input, Function<E,Boolean> filter) {
        List<E> result = new ArrayList<E>(input.size());
        for (E e : input) {
            if (filter.invoke(e)) {
                result.add(e);
            }
        }
        return result;
    }

}
