/*
 * Declares the product list query for one issuing category, returned as a Single.
 */
package com.collection.numizon.domain.collection.product;

import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;

import io.reactivex.Single;

import java.util.List;

public interface ProductUseCase {

    Single<List<Product>> getProducts(IssuingCategory issuingCategory);
}
