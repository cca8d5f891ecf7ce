/*
 * Copies the six brother fields between Brother and BrotherModel; which map overload runs depends
 * on the argument's type.
 */
package com.collection.numizon.data.storage.database.mapper

import com.collection.numizon.data.model.Brother
import com.collection.numizon.data.storage.database.model.BrotherModel

class BrotherModelMapper : GenericModelMapper<BrotherModel, Brother>() {

    /**
     * Arguments are positional, so their order must match BrotherModel's constructor.
     */
    override fun map(brother: Brother) = BrotherModel(
        brother.bankNoteDateCreation,
        brother.issuingCode,
        brother.categoryCode,
        brother.productId,
        brother.categoryName,
        brother.productName
    )

    /**
     * Named arguments here, so their order is free.
     */
    override fun map(model: BrotherModel) = Brother(
        bankNoteDateCreation = model.bankNoteDateCreation,
        categoryCode = model.categoryCode,
        categoryName = model.categoryName,
        issuingCode = model.issuingCode,
        productId = model.productId,
        productName = model.productName
    )
}
