package com.telsalix.search.dsl.autofill;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;

/**
 * A tree of path segments: each put adds one path (a list of segments) from the root; children
 * lists the segments below a path in the order they were first added. A segment added again keeps
 * its place and its value is merged with the newer one.
 */
public class TreeMap<T> {
    private final Node<T> root = new Node<>(null);
    private final BinaryOperator<T> merge;

    /** @param merge the value of a segment added again, from its stored and its newer value */
    public TreeMap(BinaryOperator<T> merge) {
        this.merge = merge;
    }

    private static final class Node<T> {
        private T value;
        private final Map<T, Node<T>> children = new LinkedHashMap<>();

        private Node(T value) {
            this.value = value;
        }
    }

    public void put(List<T> path) {
        Node<T> node = root;
        for (T segment : path) {
            Node<T> child = node.children.get(segment);
            if (child == null) {
                child = new Node<>(segment);
                node.children.put(segment, child);
            } else {
                child.value = merge.apply(child.value, segment);
            }
            node = child;
        }
    }

    public void putAll(TreeMap<T> other) {
        copy(other.root, root);
    }

    private void copy(Node<T> from, Node<T> to) {
        for (Node<T> child : from.children.values()) {
            Node<T> mine = to.children.get(child.value);
            if (mine == null) {
                mine = new Node<>(child.value);
                to.children.put(child.value, mine);
            } else {
                mine.value = merge.apply(mine.value, child.value);
            }
            copy(child, mine);
        }
    }

    /** The values directly below the path; empty when the path is not in the tree. */
    public List<T> children(List<T> path) {
        Node<T> node = root;
        for (T segment : path) {
            node = node.children.get(segment);
            if (node == null) return new ArrayList<>();
        }
        List<T> values = new ArrayList<>();
        for (Node<T> child : node.children.values()) values.add(child.value);
        return values;
    }

    public void clear() {
        root.children.clear();
    }
}
