/*
 * Holds one banknote's catalogue and collection data as an immutable, serializable value, with
 * state flags, optional recto and verso pictures, related Brother entries and mostly nullable text
 * fields. Two computed getters build display strings from those fields on each read: one joins the
 * number and alphabet, the other picks a title.
 */
package com.collection.numizon.data.model

import android.text.TextUtils
import java.io.Serializable
import java.util.Date

data class BankNote(
    val dateCreation: Date,
    val isSavedInCollection: Boolean = false,
    val isInHistory: Boolean = true,
    val isToSellActivated: Boolean = false,
    val isToSell: Boolean = false,
    val isManuallyAdded: Boolean = false,
    val isAddedFromCatalog: Boolean = false,
    val picture: BankNotePicture? = null,
    val pictureVerso: BankNotePicture? = null,
    val brothers: List<Brother> = emptyList(),
    val quality: BankNoteQuality? = null,
    val category: String? = null,
    val categoryCode: String? = null,
    val type: String? = null,
    val issueDate: String? = null,
    val alphabet: String? = null,
    val number: String? = null,
    val reference: String? = null,
    val issuingBank: String? = null,
    val controlNumber: String? = null,
    val rarity: String? = null,
    val comment: String? = null,
    val buyDate: String? = null,
    val buyPrice: String? = null,
    val seller: String? = null,
    val quotation: String? = null,
    val grading: String? = null,
    val otherReference: String? = null,
    val issuingCode: String = "",
    val faceValue: String? = null,
    val variantId: String? = null,
    val serialAlphNb: Int = 0,
    val productSortNb: Int = 0,
    val selectedBrother: Int = 0
) : Serializable {

    /**
     * Joins number and alphabet, skipping null or empty parts; for example "12345" and "A" give
     * "12345 - A", only "A" gives "A", and neither gives "".
     */
    val fullNumber: String
        get() {
            val sb = StringBuilder()
            if (!TextUtils.isEmpty(number)) {
                sb.append(number)
            }
            if (!TextUtils.isEmpty(alphabet)) {
                // The separator goes in only when a number was written first, so a lone alphabet
                // has no leading dash.
                if (sb.isNotEmpty()) {
                    sb.append(" - ")
                }
                sb.append(alphabet)
            }
            return sb.toString()
        }

    /**
     * A manual entry with a face value shows that value; any other note, even one with a face
     * value, shows type, or "" when type is null.
     */
    val title: String
        get() = if (isManuallyAdded && faceValue != null) faceValue else (type ?: "")
}
