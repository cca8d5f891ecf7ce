/* Stand-in for DBFlow (see FlowManager). */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its name, version, tables and migrations. Opening it creates the tables from the
 * adapters' creation queries; an older file runs the migrations of each newer version, in the
 * order they were added.
 */
public abstract class DatabaseDefinition {

    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        modelAdapters.add(adapter);
        holder.putModelAdapter(adapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(version, list);
        }
        list.add(migration);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null,
                    getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    DatabaseWrapper created = new DatabaseWrapper(db);
                    for (ModelAdapter<?> adapter : modelAdapters) {
                        created.execSQL(adapter.getCreationQuery());
                    }
                }

                // Migrations here come only from addMigration. DBFlow also runs SQL migration
                // files that the app keeps under its assets.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DatabaseWrapper upgraded = new DatabaseWrapper(db);
                    for (Map.Entry<Integer, List<Migration>> entry : migrations.entrySet()) {
                        if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                            for (Migration migration : entry.getValue()) {
                                migration.onPreMigrate();
                                migration.migrate(upgraded);
                                migration.onPostMigrate();
                            }
                        }
                    }
                    // Tables that the older file lacked.
                    onCreate(db);
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        wrapper = null;
    }
}
