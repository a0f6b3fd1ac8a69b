/* Stand-in for DBFlow 4's Select: SELECT * or SELECT COUNT(*), then from(table). */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String getColumns() {
        return count ? "COUNT(*)" : "*";
    }
}
