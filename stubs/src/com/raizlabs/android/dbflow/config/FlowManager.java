/*
 * Stand-in for DBFlow (not served by any registry here): a small working replacement over
 * android.database.sqlite, written from the app's callers.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/** Opens the app's databases and hands out the model adapter of each table. */
public final class FlowManager {

    private static Context context;
    private static DatabaseHolder holder = new DatabaseHolder();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    private FlowManager() {
    }

    /**
     * Each database class has a definition named after it with the suffix _Database, which
     * registers the tables and migrations. A new init closes what an earlier one opened.
     */
    public static synchronized void init(FlowConfig config) {
        for (DatabaseDefinition definition : databases.values()) {
            definition.close();
        }
        databases.clear();
        holder = new DatabaseHolder();
        context = config.getContext();
        for (DatabaseConfig databaseConfig : config.getDatabaseConfigs()) {
            Class<?> databaseClass = databaseConfig.getDatabaseClass();
            try {
                DatabaseDefinition definition = (DatabaseDefinition) Class
                        .forName(databaseClass.getName() + "_Database")
                        .getConstructor(DatabaseHolder.class)
                        .newInstance(holder);
                databases.put(databaseClass, definition);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No definition for " + databaseClass, e);
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        @SuppressWarnings("unchecked")
        ModelAdapter<T> adapter = (ModelAdapter<T>) holder.getModelAdapter(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No table registered for " + table);
        }
        return adapter;
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition();
    }
}
