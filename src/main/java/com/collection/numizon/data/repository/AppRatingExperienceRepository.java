/*
 * Reactive contract for reading and storing one boolean flag about having shown a rating
 * experience.
 */
package com.collection.numizon.data.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AppRatingExperienceRepository {
    Single<Boolean> hasShowUserExperience();

    Completable setHasShownRating(boolean hasShown);
}
