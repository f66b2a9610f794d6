/*
 * A strategy that returns the value an item is grouped by.
 */
package com.nortetix.shared;

public interface ListGroupIdentifier {
    Object getGroupValue(Object object);
}
