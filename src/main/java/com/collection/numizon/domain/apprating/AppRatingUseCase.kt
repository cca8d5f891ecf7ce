/*
 * Decides when to offer an app rating and records that it was shown.
 */
package com.collection.numizon.domain.apprating

import io.reactivex.Completable
import io.reactivex.Single

interface AppRatingUseCase {
    fun shouldShowAppRatingExperience() : Single<Boolean>
    fun setHasShownRating() : Completable
}
