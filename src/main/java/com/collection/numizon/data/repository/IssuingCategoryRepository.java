/*
 * Contract for issuing categories. It loads them from JSON or a remote source, seeds storage with
 * a list, and looks them up by parent category or by issuing code.
 */
package com.collection.numizon.data.repository;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;

import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.List;

public interface IssuingCategoryRepository {

    CompletableSource initialize(List<IssuingCategory> issuingCategories);

    Single<List<IssuingCategory>> getJsonIssuingCategories();

    Single<List<IssuingCategory>> getIssuingCategoriesFromCategory(Category category);

    Single<List<IssuingCategory>> getDistantIssuingCategories();

    Single<IssuingCategory> getIssuingCategory(String issuingCode);
}
