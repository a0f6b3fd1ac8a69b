/* Stand-in for DBFlow 4's FlowManager: init(Context) opens the app's database and registers the
   table adapters; the other classes of this stand-in find a model class's adapter here. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static DatabaseDefinition database;

    private FlowManager() {
    }

    public static synchronized void init(Context context) {
        if (database != null) {
            database.close();
        }
        DatabaseDefinition definition = new DatabaseDefinition(context.getApplicationContext(),
                GeneratedDatabaseHolder.DATABASE_NAME, GeneratedDatabaseHolder.DATABASE_VERSION);
        GeneratedDatabaseHolder.registerAdapters(definition);
        database = definition;
    }

    public static synchronized DatabaseDefinition getDatabase() {
        if (database == null) {
            throw new IllegalStateException("The database is not open. Have you called FlowManager.init(Context)?");
        }
        return database;
    }

    public static ModelAdapter getModelAdapter(Class<?> modelClass) {
        DatabaseDefinition definition = getDatabase();
        // Superclasses are tried as well, so a subclass of a table class gets that table's
        // adapter, whereas DBFlow looks up only the exact class.
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            ModelAdapter adapter = definition.getModelAdapterForTable(c);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No table is registered for " + modelClass.getName());
    }
}
