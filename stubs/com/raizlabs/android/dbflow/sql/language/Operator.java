/* Stand-in for DBFlow 4's Operator: one column compared with one value (`column`=?). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    public String columnName() {
        return columnName;
    }

    public T value() {
        return value;
    }

    /**
     * Values go out as ? placeholders added to args in this stub, and only equality is supported;
     * DBFlow 4's Operator writes its value into the SQL text as an escaped literal and supports
     * other comparisons.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('`').append(columnName).append('`');
        if (value == null) {
            query.append(" IS NULL");
            return;
        }
        query.append("=?");
        if (value instanceof Boolean) {
            // Booleans are stored as INTEGER 0/1.
            args.add((Boolean) value ? "1" : "0");
        } else {
            args.add(String.valueOf(value));
        }
    }
}
