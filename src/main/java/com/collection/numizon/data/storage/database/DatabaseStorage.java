/*
 * Declares reactive query and write operations over DBFlow BaseRXModel tables, where the RxJava
 * type tells the caller what to expect: Single for lists, counts and insert results, Maybe for at
 * most one row, and Completable for writes that only succeed or fail.
 */
package com.collection.numizon.data.storage.database;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface DatabaseStorage {

    <T extends BaseRXModel> Single<List<T>> selectAll(Class<T> tableClass);

    <T extends BaseRXModel> Maybe<T> select(Class<T> tableClass, TypeConvertedProperty<Long, Date> column, Date value);

    <T extends BaseRXModel, V> Single<List<T>> select(Class<T> tableClass, Property<V> column, V value);

    <T extends BaseRXModel, V> Single<List<T>> select(Class<T> tableClass, Property<V> column, V value, int limit);

    <T extends BaseRXModel, V> Single<Long> count(Class<T> tableClass, Property<V> column, V value);

    <T extends BaseRXModel, V> Maybe<T> selectSingle(Class<T> tableClass, Property<V> column, V value);

    /**
     * Resolves with the Long that the model's insert call yields.
     */
    Single<Long> save(BaseRXModel entity);

    Completable update(BaseRXModel entity);

    Completable delete(BaseRXModel entity);

    <T extends BaseRXModel> Completable clearTable(Class<T> tableClass);

}
