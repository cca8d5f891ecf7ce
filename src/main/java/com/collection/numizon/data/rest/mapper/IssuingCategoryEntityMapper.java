package com.collection.numizon.data.rest.mapper;

import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.rest.entity.IssuingCategoryEntity;

/**
 * Maps one issuing category field by field. Argument order follows the positional IssuingCategory
 * constructor, and extra data is never read.
 */
public class IssuingCategoryEntityMapper extends GenericEntityMapper<IssuingCategoryEntity, IssuingCategory> {

    /**
     * @param entity to transform
     * @return a transformed model from the entity passed in parameter.
     */
    @Override
    protected IssuingCategory map(IssuingCategoryEntity entity) {
        return new IssuingCategory(
                entity.getCategoryCode(),
                entity.getIssuingAuthority(),
                entity.getIssuingCode(),
                entity.getIssuingPeriod(),
                entity.getIssuingPictUrl()
        );
    }
}
