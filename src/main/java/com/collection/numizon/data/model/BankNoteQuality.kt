package com.collection.numizon.data.model

import java.io.Serializable

/**
 * Quality of the banknote.
 *
 * @param position Position for the quality filter
 * @param nameIndication Quality of the bank note - "very good", "new", ...
 */
data class BankNoteQuality(val position: Int, val nameIndication: String) : Serializable
