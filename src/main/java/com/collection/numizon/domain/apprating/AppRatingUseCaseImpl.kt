/*
 * Chains three checks lazily, querying each later source only when the earlier filter passes: the
 * rating was never shown, the app has launched at least twice, and the collection holds at least
 * three items. Each instance builds its own concrete use cases and repository.
 */
package com.collection.numizon.domain.apprating

import com.collection.numizon.data.repository.AppRatingExperienceRepositoryImpl
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl
import com.collection.numizon.domain.user.UserUseCaseImpl
import io.reactivex.Completable
import io.reactivex.Single

class AppRatingUseCaseImpl : AppRatingUseCase {

    private val collectionItemsUseCase: CollectionItemsUseCaseImpl = CollectionItemsUseCaseImpl()
    private val userUseCase: UserUseCaseImpl = UserUseCaseImpl()
    private val appRatingExperienceRepository : AppRatingExperienceRepositoryImpl = AppRatingExperienceRepositoryImpl()

    /**
     * An empty Maybe from either filter becomes false through toSingle(false), while errors from
     * any source still propagate. Example: not shown, 2 launches and 3 items gives true; 1 launch
     * gives false without counting the collection.
     */
    override fun shouldShowAppRatingExperience(): Single<Boolean> {
        return appRatingExperienceRepository.hasShowUserExperience()
                .filter { hasShownAppRating : Boolean ->
                    //Requirement :  User never shown rating interactive formal rating experience
                    hasShownAppRating.not()
                }
                .flatMap{ userUseCase.getAppLaunchCount().toMaybe() }
                .filter { appLaunchCount : Int ->
                    //Requirement :  User has launch app more that one time
                    appLaunchCount >= 2
                }
                .flatMap { collectionItemsUseCase.countCollection().toMaybe() }
                .map { userCollectionCount: Long ->
                    //Requirement : the user must have at least 3 elements in your collection  /  history
                    userCollectionCount >= 3
                }
                .toSingle(false)
    }

    /**
     * Setting the flag makes the first filter above reject, so later checks emit false.
     */
    override fun setHasShownRating(): Completable {
        return appRatingExperienceRepository.setHasShownRating(true)
    }
}
