/*
 * Implements DatabaseStorage with DBFlow queries wrapped by RXSQLite. Reads build a SELECT with a
 * single equality WHERE clause; update and delete turn the model's boolean result into completion
 * or a typed exception; clearTable runs a plain DELETE lazily on subscription.
 */
package com.collection.numizon.data.storage.database;

import com.collection.numizon.data.storage.DeleteFailException;
import com.collection.numizon.data.storage.UpdateFailException;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public class DatabaseStorageImpl implements DatabaseStorage {

    @Override
    public Single<Long> save(BaseRXModel entity) {
        return entity.insert();
    }

    @Override
    public Completable update(BaseRXModel entity) {
        // DBFlow reports a change that did not take as false rather than as an error, so false is
        // mapped to UpdateFailException to reach the caller's error path.
        return entity.update().flatMapCompletable(success -> success ? Completable.complete()
                : Completable.error(new UpdateFailException()));
    }

    @Override
    public <T extends BaseRXModel> Single<List<T>> selectAll(Class<T> tableClass) {
        // No WHERE clause: the whole table is loaded into one list.
        return RXSQLite.rx(SQLite.select().from(tableClass)).queryList();
    }

    @Override
    public <T extends BaseRXModel> Maybe<T> select(Class<T> tableClass, TypeConvertedProperty<Long, Date> column, Date value) {
        // The Date is converted to its stored Long by the property's type converter; the Maybe is
        // empty when no row matches.
        return RXSQLite.rx(SQLite.select()
                .from(tableClass)
                .where(column.eq(value))
        ).querySingle();
    }

    @Override
    public <T extends BaseRXModel, V> Single<List<T>> select(Class<T> tableClass, Property<V> column, V value) {
        return RXSQLite.rx(SQLite.select()
                .from(tableClass)
                .where(column.eq(value))
        ).queryList();
    }

    @Override
    public <T extends BaseRXModel, V extends Object> Single<Long> count(Class<T> tableClass, Property<V> column, V value) {
        // selectCountOf(column) counts rows whose column is non-null; because the WHERE clause
        // demands equality with a value, this equals the number of matching rows.
        return RXSQLite.rx(SQLite.selectCountOf(column)
                .from(tableClass)
                .where(column.eq(value))
        ).count();
    }

    @Override
    public <T extends BaseRXModel, V> Single<List<T>> select(Class<T> tableClass, Property<V> column, V value, int limit) {
        // Without an ORDER BY, which rows fall inside the limit is not fixed by SQL.
        return RXSQLite.rx(SQLite.select()
                .from(tableClass)
                .where(column.eq(value))
                .limit(limit)
        ).queryList();
    }

    @Override
    public <T extends BaseRXModel, V extends Object> Maybe<T> selectSingle(Class<T> tableClass, Property<V> column, V value) {
        // When several rows match, only the first one returned is emitted, and no ordering makes
        // that choice stable.
        return RXSQLite.rx(SQLite.select()
                .from(tableClass)
                .where(column.eq(value))
        ).querySingle();
    }

    @Override
    public Completable delete(BaseRXModel entity) {
        return entity.delete().flatMapCompletable(success -> success ? Completable.complete()
                : Completable.error(new DeleteFailException()));
    }

    @Override
    public <T extends BaseRXModel> Completable clearTable(Class<T> tableClass) {
        // Deferred until subscription; with no WHERE clause every row of the table is removed.
        return Completable.fromAction(() ->
                new Delete().from(tableClass).execute()
        );
    }
}
