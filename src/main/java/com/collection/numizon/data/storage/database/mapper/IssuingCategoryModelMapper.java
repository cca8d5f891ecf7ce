/*
 * Maps an IssuingCategory to its IssuingCategoryModel and back, copying the same five fields in
 * each direction.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel;

public class IssuingCategoryModelMapper extends GenericModelMapper<IssuingCategoryModel, IssuingCategory>{

    @Override
    protected IssuingCategoryModel map(IssuingCategory issuingCategory) {
        return new IssuingCategoryModel(issuingCategory.getIssuingCode(),
                issuingCategory.getIssuingPeriod(),
                issuingCategory.getIssuingAuthority(),
                issuingCategory.getIssuingPictUrl(),
                issuingCategory.getCategoryCode());
    }

    @Override
    protected IssuingCategory map(IssuingCategoryModel model) {
        // The two constructors take their arguments in different orders, so the getters follow
        // each one: the entity starts with the category code, the model with the issuing code.
        return new IssuingCategory(model.getCategoryCode(),
                model.getIssuingAuthority(),
                model.getIssuingCode(),
                model.getIssuingPeriod(),
                model.getIssuingPictUrl());
    }

}
