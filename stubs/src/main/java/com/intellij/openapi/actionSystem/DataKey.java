// Stand-in for the IntelliJ Platform (see README): a typed key of an action's data.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {
    private final String name;

    private DataKey(String name) {
        this.name = name;
    }

    public static <T> DataKey<T> create(String name) {
        // Each call gives a new key, matched by identity, so equal names make unequal keys; the
        // platform returns one key per name.
        return new DataKey<>(name);
    }
}
