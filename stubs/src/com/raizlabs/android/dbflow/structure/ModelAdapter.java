/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * The table of a model class: its queries and binds (written for each table), and the writes
 * built on them. The one-argument writes use the table's database.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** Without an auto-increment key, an insert names every column. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public boolean exists(T model) {
        return exists(model, database());
    }

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment key");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no auto-increment key");
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public void saveForeignKeys(T model, DatabaseWrapper wrapper) {
    }

    public void deleteForeignKeys(T model, DatabaseWrapper wrapper) {
    }

    // The one- and two-argument forms do not call each other, so a table that adds work to both
    // does it once.

    public boolean save(T model) {
        return getModelSaver().save(model, database());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    public long insert(T model) {
        return getModelSaver().insert(model, database());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return getModelSaver().insert(model, wrapper);
    }

    public boolean update(T model) {
        return getModelSaver().update(model, database());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return getModelSaver().update(model, wrapper);
    }

    public boolean delete(T model) {
        return getModelSaver().delete(model, database());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return getModelSaver().delete(model, wrapper);
    }

    /**
     * DBFlow's saveAll goes through a list saver that compiles the insert and update statements
     * once for the whole collection; here each model's save compiles its own statements. The same
     * holds for insertAll, updateAll and deleteAll.
     */
    public void saveAll(Collection<T> models) {
        for (T model : models) {
            save(model);
        }
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            save(model, wrapper);
        }
    }

    public void insertAll(Collection<T> models) {
        for (T model : models) {
            insert(model);
        }
    }

    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            insert(model, wrapper);
        }
    }

    public void updateAll(Collection<T> models) {
        for (T model : models) {
            update(model);
        }
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            update(model, wrapper);
        }
    }

    public void deleteAll(Collection<T> models) {
        for (T model : models) {
            delete(model);
        }
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            delete(model, wrapper);
        }
    }
}
