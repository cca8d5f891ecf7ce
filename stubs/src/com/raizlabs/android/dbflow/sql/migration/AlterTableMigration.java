/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Adds the columns named in onPreMigrate to the table of T. */
public class AlterTableMigration<T> extends BaseMigration {

    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String name) {
        columns.add(QueryBuilder.quoteIfNeeded(name) + " " + type.name());
        return this;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        for (String column : columns) {
            // Unlike DBFlow, which skips a column the table already has, this stub runs ADD COLUMN
            // for every listed column.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
