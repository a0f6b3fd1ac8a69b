/*
 * Mutable holder for one setting entry: a label, a string value, and two ints, index and count,
 * stored as given with no checks or links between them.
 */
package com.taltalia.qvfun.publico.entity;

public class SettingItem {

    private String label;

    private int index;

    private int count;

    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
