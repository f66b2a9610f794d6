package com.nortetix.shared;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Produces a LinkedHashMap of unique keys pointing to the sublists of
 * all the items in the list that have the same key.
 */
public class ListGrouper {

    /**
     * Keys stay in first-seen order, and each sublist keeps input order. Keys are compared by
     * equals and hashCode. Items whose key is null are dropped.
     */
    public Map group(Iterator input, ListGroupIdentifier type) {
        LinkedHashMap result = new LinkedHashMap();
        while (input.hasNext()) {
            Object eachItem = input.next();
            Object uniqueValue = type.getGroupValue(eachItem);
            if (uniqueValue == null) {
                continue;
            }
            List sublist = (List) result.get(uniqueValue);
            if (sublist == null) {
                sublist = new LinkedList();
                result.put(uniqueValue, sublist);
            }
            sublist.add(eachItem);
        }
        return result;
    }
}
