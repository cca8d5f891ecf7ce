package com.collection.numizon.data.rest.mapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Generic data mapper that simplify entity to model mapping.
 *
 * @param <T> entity type.
 * @param <U> model type.
 */
public abstract class GenericEntityMapper<T, U> {

    /**
     * Stays set for every later transform on this instance until it is replaced. It is null until
     * withExtraData is called.
     */
    private Object mExtraData;

    public GenericEntityMapper<T, U> withExtraData(Object o){
        mExtraData = o;
        return this;
    }

    /**
     * Transform/map an entity to a model.
     *
     * @param entity entity to transform
     * @return transformed/mapped model
     */
    public Single<U> transform(T entity){
        // map runs only on subscription. An exception from map, or a null result, is delivered as
        // onError.
        return Single.fromCallable(() -> map(entity));
    }

    /**
     * Transform/map a list of entity to a list of model.
     *
     * @param entityList entity list to transform
     * @return transformed/mapped model list
     */
    public Single<List<U>> transform(List<T> entityList){
        // Input order is kept and an empty list gives an empty list. One failing element fails the
        // whole list.
        return Observable.fromIterable(entityList)
                .map(this::map).toList();
    }

    public List<U> transformSimple(List<T> entityList){
        // Blocks the calling thread until every entity is mapped and rethrows any mapping error.
        return transform(entityList).blockingGet();
    }
    /**
     * Transform/map an entity to a model specific implementations.
     *
     * @param entity entity to transform
     * @return transformed/mapped model
     */
    protected abstract U map(T entity);

    Object getExtraData() {
        return mExtraData;
    }

}
