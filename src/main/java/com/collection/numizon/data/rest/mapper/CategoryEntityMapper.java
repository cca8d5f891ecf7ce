package com.collection.numizon.data.rest.mapper;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.rest.entity.CategoryEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * Maps REST category entities to Category models. Constructor arguments are positional, so their
 * order here decides which model field gets which value.
 */
public class CategoryEntityMapper extends GenericEntityMapper<CategoryEntity, Category> {

    /**
     * {@inheritDoc}
     *
     * @param entityList {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public Single<List<Category>> transform(List<CategoryEntity> entityList) {
        // Only delegates to the base list transform, so it keeps its ordering and error behaviour.
        return super.transform(entityList);
    }

    /**
     * @param entity to transform
     * @return a transformed model from the entity passed in parameter.
     */
    @Override
    protected Category map(CategoryEntity entity) {
        // Issuing categories are passed on as the entity returns them and are not run through
        // IssuingCategoryEntityMapper.
        return new Category(entity.getCategoryCode(),
                entity.getIssuingCategories(),
                entity.getCategoryName(),
                entity.getCategoryPictUrl(),
                entity.getSectionCode());
    }
}
