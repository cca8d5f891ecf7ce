package com.collection.numizon.data.model

import java.io.Serializable
import java.util.Date

/**
 * Brother.
 *
 * @param bankNoteDateCreation Creation date
 * @param issuingCode 'issuingCode' of the product
 * @param categoryCode Category identifier
 * @param productId product ID
 * @param categoryName Category name
 * @param productName product name
 */
data class Brother(
    val bankNoteDateCreation: Date,
    val issuingCode: String,
    val categoryCode: String,
    val productId: String,
    val categoryName: String,
    val productName: String
) : Serializable
