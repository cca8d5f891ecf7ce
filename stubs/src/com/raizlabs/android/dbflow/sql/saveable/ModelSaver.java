/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Runs a table's insert, update and delete statements for one model. */
public class ModelSaver<T> {

    private ModelAdapter<T> adapter;

    public void setModelAdapter(ModelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return adapter;
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(T model, DatabaseWrapper wrapper) {
        if (adapter.exists(model, wrapper)) {
            return update(model, wrapper);
        }
        return insert(model, wrapper) > -1;
    }

    /** The new row id, or -1 when the insert failed. */
    public long insert(T model, DatabaseWrapper wrapper) {
        adapter.saveForeignKeys(model, wrapper);
        try (DatabaseStatement statement = wrapper.compileStatement(adapter.getInsertStatementQuery())) {
            adapter.bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            // DBFlow also sends an insert model-change notification after a successful insert;
            // this stub only writes the new id back.
            if (id > -1) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        adapter.saveForeignKeys(model, wrapper);
        try (DatabaseStatement statement = wrapper.compileStatement(adapter.getUpdateStatementQuery())) {
            adapter.bindToUpdateStatement(statement, model);
            // Unlike DBFlow, update and delete here send no model-change notification on success.
            return statement.executeUpdateDelete() != 0;
        }
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        adapter.deleteForeignKeys(model, wrapper);
        try (DatabaseStatement statement = wrapper.compileStatement(adapter.getDeleteStatementQuery())) {
            adapter.bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        }
    }
}
