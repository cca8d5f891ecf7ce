package com.collection.numizon.data.rest;

import com.collection.numizon.data.rest.entity.CategoryEntity;
import com.collection.numizon.data.rest.entity.IssuingCategoryEntity;
import com.collection.numizon.data.rest.entity.ParameterEntity;
import com.collection.numizon.data.rest.entity.SectionEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * Section service for calling remote Numizon API.
 */
public interface SectionService {
    //region Public methods
    /**
     * Retrieves sections from the server API (remote call).
     *
     * @return Observable which emits a list of sections.
     */
    @GET("/api/sections/")
    Observable<List<SectionEntity>> getSections();

    /**
     * Retrieves categories from the server API (remote call).
     *
     * @return Observable which emits a list of categories.
     */
    @GET("/api/categories/")
    Observable<List<CategoryEntity>> getCategories();

    /**
     * Retrieves issuing categories from the server API (remote call).
     *
     * @return Observable which emits a list of issuing categories.
     */
    @GET("/api/issuingcat/")
    Observable<List<IssuingCategoryEntity>> getIssuingCategories();

    /**
     * Retrieves parameters from the server API (remote call).
     *
     * @return Observable which emits a list of parameters.
     */
    @GET("/api/parameters/")
    Observable<List<ParameterEntity>> getParameters();
    //endregion
}
