package com.telsalix.search.dsl.autofill;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of path segments: each put adds one path (a list of segments) from the root; children
 * lists the segments below a path in the order they were first added. A segment added again keeps
 * its place and takes the newer value.
 */
public class TreeMap<T> {
    private final Node<T> root = new Node<>(null);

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
                child.value = segment;
            }
            node = child;
        }
    }

    public void putAll(TreeMap<T> other) {
        copy(other.root, new ArrayList<>());
    }

    private void copy(Node<T> node, List<T> path) {
        if (node.children.isEmpty() && !path.isEmpty()) {
            put(path);
        }
        for (Node<T> child : node.children.values()) {
            List<T> childPath = new ArrayList<>(path);
            childPath.add(child.value);
            put(childPath);
            copy(child, childPath);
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
