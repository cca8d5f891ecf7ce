/*
 * Declares asynchronous lookups of bank note qualities, both the full list and conversion between
 * a quality and its string identifier.
 */
package com.collection.numizon.data.repository

import com.collection.numizon.data.model.BankNoteQuality

import io.reactivex.Maybe
import io.reactivex.Single

interface BankNoteQualityRepository {

    fun getQualities(): Single<List<BankNoteQuality>>

    fun getIdentifier(bankNoteQuality: BankNoteQuality?): String?

    fun getQuality(identifier: String?): Maybe<BankNoteQuality>
}
