/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A statement on the table of T; values are bound as parameters when it runs. */
public abstract class ModelQueriable<T> {

    protected final Class<T> table;

    ModelQueriable(Class<T> table) {
        this.table = table;
    }

    /** Appends this statement's SQL and its values, in placeholder order. */
    public abstract void appendQuery(StringBuilder sql, List<Object> args);

    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendQuery(sql, new ArrayList<>());
        return sql.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    private FlowCursor query(DatabaseWrapper database) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            // Every value is bound as text here. DBFlow writes the values into the SQL text
            // itself.
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return database.rawQuery(sql.toString(), selectionArgs);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(database())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        // Reads all matching rows and keeps the first, whereas DBFlow's Where adds LIMIT 1 before
        // running the query.
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /** The number in the first column of the first row (a COUNT), 0 without rows. */
    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper database) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        database.execSQL(sql.toString(), args.toArray());
    }
}
