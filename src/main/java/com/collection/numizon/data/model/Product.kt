package com.collection.numizon.data.model

import java.io.Serializable

/**
 * Product.
 *
 * @param productId product ID
 * @param productName name of the product
 * @param sortNb number used for sorting
 * @param issuingCategoryCode 'issuingCategoryCode' of the coin/banknote
 * @param samples samples of the product
 * @param productType product type
 * @param locale locale
 * @param countryCode country code
 * @param categoryCode Category identifier
 * @param categoryName Category name
 * @param hierarchyLevel1 'hierarchyLevel1' of the coin/banknote
 * @param hierarchyLevel2 'hierarchyLevel2' of the coin/banknote
 * @param period period
 * @param issuingAuthority issuing authority
 * @param faceValue denomination
 * @param rarityGrade level of rarity
 * @param issueType issue type
 */
data class Product(
    val productId: String,
    val productName: String,
    val sortNb: Int = -1,
    val issuingCategoryCode: String,
    val samples: List<String> = listOf(),
    val productType: String,
    val locale: String,
    val countryCode: String,
    val categoryCode: String,
    val categoryName: String,
    val hierarchyLevel1: String,
    val hierarchyLevel2: String,
    val period: String,
    val issuingAuthority: String,
    val faceValue: String,
    val rarityGrade: String,
    val issueType: String
) : Serializable
