/* Stand-in for DBFlow 4's Where: the AND-joined conditions of a query and its end calls
   (querySingle, queryList, count, hasData), run on the app's database with bound parameters. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private boolean hasConditions;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        hasConditions = true;
        return this;
    }

    private FlowCursor query(DatabaseWrapper wrapper, String suffix) {
        StringBuilder sql = new StringBuilder(from.getQuery());
        List<String> args = new ArrayList<>();
        if (hasConditions) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        sql.append(suffix);
        // The condition values go out as bound parameters, while DBFlow writes escaped values into
        // the SQL text itself and passes no arguments.
        return wrapper.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    private DatabaseWrapper database() {
        return from.getModelAdapter().getDatabaseDefinition().getWritableDatabase();
    }

    public T querySingle() {
        ModelAdapter<T> adapter = from.getModelAdapter();
        FlowCursor cursor = query(database(), " LIMIT 1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = from.getModelAdapter();
        List<T> models = new ArrayList<>();
        FlowCursor cursor = query(database(), "");
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** Number of matching rows (the first column of a selectCountOf query, else the row count). */
    public long count(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper, "");
        try {
            if (cursor.getColumnCount() == 1 && "COUNT(*)".equals(cursor.getColumnName(0))) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public boolean hasData() {
        return hasData(database());
    }
}
