/*
 * Base for two-way mappers between DBFlow models and domain entities. Subclasses implement the two
 * map overloads, and callers use the transform methods, which defer a single map call into a
 * Single or map a whole list item by item in order.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class GenericModelMapper<T extends BaseRXModel, U> {

    protected abstract T map(U entity);

    protected abstract U map(T model);

    /**
     * Mappers that need extra input override this; in all others the three-argument transform
     * fails with this exception.
     */
    U map(T model, Object additionalInformation){
        throw new UnsupportedOperationException("Should implement this method");
    }

    public Single<T> transform(U entity){
        return Single.fromCallable(() -> map(entity));
    }

    public Single<U> transform(T model){
        return Single.fromCallable(() -> map(model));
    }

    public Single<U> transform(T model, Object additionalInformation){
        return Single.fromCallable(() -> map(model, additionalInformation));
    }

    public Single<List<U>> transform(List<T> models){
        return Observable.fromIterable(models).map(this::map).toList();
    }

    /**
     * Named apart from transform because transform(List<T>) and transform(List<U>) would clash
     * after erasure.
     */
    Single<List<T>> transformToModel(List<U> models) {
        return Observable.fromIterable(models).map(this::map).toList();
    }



}
