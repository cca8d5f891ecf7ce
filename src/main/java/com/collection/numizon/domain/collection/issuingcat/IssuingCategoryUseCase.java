/*
 * Declares the lookup of the issuing categories that belong to a given category, delivered as a
 * Single.
 */
package com.collection.numizon.domain.collection.issuingcat;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;

import io.reactivex.Single;

import java.util.List;

public interface IssuingCategoryUseCase {

    Single<List<IssuingCategory>> getIssuingCategories(Category category);
}
