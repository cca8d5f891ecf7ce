/*
 * Maps a BrotherEntity to Brother, copying its codes and names and adding the owning note's
 * creation date.
 */
package com.collection.numizon.data.rest.mapper

import com.collection.numizon.data.model.Brother
import com.collection.numizon.data.rest.entity.BrotherEntity
import java.util.Date

class BrotherEntityMapper : GenericEntityMapper<BrotherEntity, Brother>() {

    override fun map(entity: BrotherEntity): Brother = Brother(
        bankNoteDateCreation = extraData as Date,
        issuingCode = entity.issuingCode,
        categoryCode = entity.categoryCode,
        productId = entity.productId,
        categoryName = entity.categoryName,
        productName = entity.productName
    )
}
