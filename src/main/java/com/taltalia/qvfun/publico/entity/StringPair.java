/*
 * Holds two independent mutable strings, first and second, each null until it is set.
 */
package com.taltalia.qvfun.publico.entity;

public class StringPair {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }
    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }
    public void setSecond(String second) {
        this.second = second;
    }
}
