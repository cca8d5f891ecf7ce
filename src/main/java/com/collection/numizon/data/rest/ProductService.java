package com.collection.numizon.data.rest;

import com.collection.numizon.data.rest.entity.ProductEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Product service for calling remote Numizon API.
 */
public interface ProductService {
    //region Public methods
    /**
     * Retrieves products of an issuing code from the server API (remote call).
     *
     * @return Observable which emits a list of products.
     */
    @GET("/api/products/")
    Observable<List<ProductEntity>> getProducts(@Query("issuingcode") String issuingCode);
    //endregion
}
