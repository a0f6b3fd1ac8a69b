/* Stand-in for DBFlow 4's From: the table part of a query, then where(conditions). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class From<T> {

    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public T querySingle() {
        return where().querySingle();
    }

    public List<T> queryList() {
        return where().queryList();
    }

    Class<T> getTable() {
        return table;
    }

    @SuppressWarnings("unchecked")
    ModelAdapter<T> getModelAdapter() {
        return FlowManager.getModelAdapter(table);
    }

    String getQuery() {
        return "SELECT " + select.getColumns() + " FROM " + getModelAdapter().getTableName();
    }
}
