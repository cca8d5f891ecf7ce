/*
 * Copies all seventeen product fields between the domain Product and the database ProductModel,
 * with one map overload per direction, passing each value through unchanged.
 */
package com.collection.numizon.data.storage.database.mapper

import com.collection.numizon.data.model.Product
import com.collection.numizon.data.storage.database.model.ProductModel

class ProductModelMapper : GenericModelMapper<ProductModel, Product>() {

    /**
     * Arguments are positional, so their order must follow ProductModel's constructor exactly; a
     * shift between fields of the same type, such as productName and categoryName if both are
     * strings, would compile yet store values in the wrong properties.
     */
    override fun map(product: Product) = ProductModel(
        product.productId,
        product.productName,
        product.sortNb,
        product.issuingCategoryCode,
        product.samples,
        product.productType,
        product.locale,
        product.countryCode,
        product.categoryCode,
        product.categoryName,
        product.hierarchyLevel1,
        product.hierarchyLevel2,
        product.period,
        product.issuingAuthority,
        product.faceValue,
        product.rarityGrade,
        product.issueType
    )

    /**
     * Named arguments make this direction independent of Product's parameter order.
     */
    override fun map(model: ProductModel) = Product(
        productId = model.productId,
        productName = model.productName,
        sortNb = model.sortNb,
        issuingCategoryCode = model.issuingCategoryCode,
        samples = model.samples,
        productType = model.productType,
        locale = model.locale,
        countryCode = model.countryCode,
        categoryCode = model.categoryCode,
        categoryName = model.categoryName,
        hierarchyLevel1 = model.hierarchyLevel1,
        hierarchyLevel2 = model.hierarchyLevel2,
        period = model.period,
        issuingAuthority = model.issuingAuthority,
        faceValue = model.faceValue,
        rarityGrade = model.rarityGrade,
        issueType = model.issueType
    )
}
