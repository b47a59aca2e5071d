package com.alsalio.android.user.support.model;

/**
 * One entry of a named type tree: a group with child entries, or a leaf carrying a value.
 */
public class TypeNode<T> {

    final String name;

    final T value;

    final TypeNode[] children;

    public TypeNode(String name, TypeNode[] children) {
        this.name = name;
        this.value = null;
        this.children = children;
    }

    public TypeNode(String name, T value) {
        this.name = name;
        this.value = value;
        this.children = new TypeNode[0];
    }
}
