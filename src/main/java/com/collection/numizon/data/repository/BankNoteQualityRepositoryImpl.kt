/*
 * Builds two static tables of ten bank note grades under the same identifiers, one with French
 * labels and one with English. Each call picks a table from the default locale's language. Listing
 * sorts that table by position, and identifier lookups search it in either direction.
 */
package com.collection.numizon.data.repository

import com.collection.numizon.data.model.BankNoteQuality

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Comparator
import java.util.Locale

class BankNoteQualityRepositoryImpl : BankNoteQualityRepository {

    companion object {
        private val QUALITIES_FR: HashMap<String, BankNoteQuality> = HashMap()
        private val QUALITIES: HashMap<String, BankNoteQuality> = HashMap()

        init {
            val identifiers = listOf(
                "B", "BP", "TB", "TBP", "TTB", "TTBP", "SUP", "SUPP", "SPL", "NEUF"
            )
            val qualitiesFr = listOf(
                "B", "BP", "TB", "TBP", "TTB", "TTBP", "SUP", "SUPP", "SPL", "NEUF"
            )
            val qualitiesEn = listOf(
                "G", "G+", "F", "F+", "VF", "VF+", "XF", "XF+", "AU", "UNC"
            )

            // Both maps share the same identifiers; only the displayed label differs.
            for ((index, identifier) in identifiers.withIndex()) {
                // Position is the list index, so "B" gets 0 and "NEUF" gets 9, and the three lists
                // must keep equal length and matching order.
                QUALITIES_FR[identifier] = BankNoteQuality(index, qualitiesFr[index])
                QUALITIES[identifier] = BankNoteQuality(index, qualitiesEn[index])
            }
        }
    }

    private fun getDefaultQualities(): HashMap<String, BankNoteQuality> {
        // Only the language "en" selects English labels, and any other language, such as "de",
        // gets French.
        return if ("en" == Locale.getDefault().language) {
            QUALITIES
        } else {
            QUALITIES_FR
        }
    }

    override fun getQualities(): Single<List<BankNoteQuality>> {
        return Single.fromCallable {
            // HashMap iteration order is unspecified, so the values are sorted by position to list
            // them from B through NEUF.
            getDefaultQualities().values.sortedWith(
                Comparator
                { quality1, quality2 ->
                    Integer.compare(
                        quality1.position,
                        quality2.position
                    )
                })
        }
    }

    override fun getIdentifier(bankNoteQuality: BankNoteQuality?): String? {
        if (bankNoteQuality == null) {
            return null
        }
        // This is a linear search over the current table, matched with equals, and no match yields
        // null.
        return getDefaultQualities().entries.find {
            it.value == bankNoteQuality
        }?.key
    }

    override fun getQuality(identifier: String?): Maybe<BankNoteQuality> {
        if (identifier == null) {
            return Maybe.empty()
        }
        // An unknown identifier makes the callable return null, which RxJava's Maybe turns into an
        // empty completion.
        return Maybe.fromCallable { getDefaultQualities()[identifier] }
    }
}
