/*
 * Contract for the products of one issuing category: a locally stored list, a fetched list, and
 * saving a list for that category.
 */
package com.collection.numizon.data.repository;

import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ProductRepository {
    Single<List<Product>> getLocalProducts(IssuingCategory issuingCategory);
    Single<List<Product>> getProducts(IssuingCategory issuingCategory);
    Completable saveProducts(List<Product> products, IssuingCategory issuingCategory);
}
