/* Stand-in for DBFlow 4's DatabaseDefinition: the app's one database, an Android SQLiteOpenHelper
   that creates every registered table from its ModelAdapter's creation SQL. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final SQLiteOpenHelper helper;

    public DatabaseDefinition(Context context, String databaseName, int version) {
        helper = new SQLiteOpenHelper(context, databaseName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // The creation SQL says IF NOT EXISTS: a table added later is made on the next open.
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
            }
        };
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    public void addModelAdapter(ModelAdapter adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    public void close() {
        helper.close();
    }
}
