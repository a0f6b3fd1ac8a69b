/*
 * Wraps a single boolean fixed at construction; it has a getter and no setter.
 */
package com.taltalia.qvfun.publico.entity;

public class BooleanHolder {
    private boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
