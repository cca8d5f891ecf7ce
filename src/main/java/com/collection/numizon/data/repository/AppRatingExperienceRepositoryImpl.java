/*
 * Backs the rating flag with a single preference entry. The reader and the writer use the same
 * key, so a value saved by setHasShownRating is what hasShowUserExperience emits afterwards.
 */
package com.collection.numizon.data.repository;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.storage.PreferencesStorage;

import io.reactivex.Completable;
import io.reactivex.Single;

public class AppRatingExperienceRepositoryImpl implements AppRatingExperienceRepository {
    private static final String HAS_SHOWN_USER_EXPERIENCE_MODULE = "has_shown_user_experience_module";

    /**
     * Taken from the application companion once, when the repository is constructed.
     */
    private final PreferencesStorage localStorage = NumizonApp.Companion.getLocalStorage();

    @Override
    public Single<Boolean> hasShowUserExperience() {
        // Emits false until some value has been saved under the key.
        return localStorage.getBooleanDataAsSingle(HAS_SHOWN_USER_EXPERIENCE_MODULE, false);
    }

    @Override
    public Completable setHasShownRating(boolean hasShown) {
        return localStorage.saveBooleanDataAsCompletable(HAS_SHOWN_USER_EXPERIENCE_MODULE, hasShown);
    }
}
