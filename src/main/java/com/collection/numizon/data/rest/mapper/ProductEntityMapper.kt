/*
 * Converts a REST ProductEntity into the Product model field by field, keeping every field name
 * except the issuing code, with no defaults, checks or derived values.
 */
package com.collection.numizon.data.rest.mapper

import com.collection.numizon.data.model.Product
import com.collection.numizon.data.rest.entity.ProductEntity

/**
 * Needs no extraData, unlike BrotherEntityMapper. The entity's issuingCode becomes the product's
 * issuingCategoryCode.
 */
class ProductEntityMapper : GenericEntityMapper<ProductEntity, Product>() {

    /**
     * Values pass through unchanged, so whatever the entity holds, including nulls where its types
     * allow them, reaches the Product. A field added to both classes needs a matching line here
     * too.
     */
    override fun map(entity: ProductEntity): Product =
        Product(
            productId = entity.productId,
            productName = entity.productName,
            sortNb = entity.sortNb,
            samples = entity.samples,
            productType = entity.productType,
            locale = entity.locale,
            countryCode = entity.countryCode,
            categoryCode = entity.categoryCode,
            categoryName = entity.categoryName,
            hierarchyLevel1 = entity.hierarchyLevel1,
            hierarchyLevel2 = entity.hierarchyLevel2,
            period = entity.period,
            issuingAuthority = entity.issuingAuthority,
            issuingCategoryCode = entity.issuingCode,
            faceValue = entity.faceValue,
            rarityGrade = entity.rarityGrade,
            issueType = entity.issueType
        )

}
