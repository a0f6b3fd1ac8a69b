/* Stand-in for the database holder that DBFlow's annotation processor generates for the app:
   it names the app's table adapters (Device -> DeviceAdapter, FishEyeTitle -> FishEyeTitleTable).
   They are looked up by name, as DBFlow looks up its generated holder, so this file compiles
   whether or not the adapters are in the build yet. */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class GeneratedDatabaseHolder {

    static final String DATABASE_NAME = "AppDatabase.db";
    static final int DATABASE_VERSION = 1;

    private static final String[] ADAPTER_CLASSES = {
            "com.taltalia.qvfun.publico.entity.DeviceAdapter",
            "com.taltalia.qvfun.publico.entity.FishEyeTitleTable"};

    private GeneratedDatabaseHolder() {
    }

    static void registerAdapters(DatabaseDefinition database) {
        for (String name : ADAPTER_CLASSES) {
            Class<?> adapterClass;
            try {
                adapterClass = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                database.addModelAdapter((ModelAdapter) adapterClass
                        .getConstructor(DatabaseDefinition.class).newInstance(database));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
    }
}
