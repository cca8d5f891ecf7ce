/*
 * Answers issuing category lookups by forwarding the category to the repository's
 * getIssuingCategoriesFromCategory. Its Single is returned unchanged, so errors and empty lists
 * pass straight through.
 */
package com.collection.numizon.domain.collection.issuingcat;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.repository.IssuingCategoryRepository;
import com.collection.numizon.data.repository.IssuingCategoryRepositoryImpl;

import io.reactivex.Single;

import java.util.List;

public class IssuingCategoryUseCaseImpl implements IssuingCategoryUseCase {

    /**
     * Each use case instance creates its own repository here.
     */
    private IssuingCategoryRepository repository = new IssuingCategoryRepositoryImpl();

    @Override
    public Single<List<IssuingCategory>> getIssuingCategories(Category category) {

        return repository.getIssuingCategoriesFromCategory(category);
    }
}
