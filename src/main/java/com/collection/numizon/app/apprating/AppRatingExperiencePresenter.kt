/*
 * Declares the click callbacks of the app-rating flow: the first satisfied/not-satisfied choice,
 * then each follow-up answer.
 */
package com.collection.numizon.app.apprating

interface AppRatingExperiencePresenter {

    fun onClickUserExperienceSatisfied()

    fun onClickUserExperienceNotSatisfied()

    fun onClickUserNotSatisfiedWithFeedback()

    fun onClickUserNotSatisfiedWithNoFeedback()

    fun onClickUserSatisfiedWithRating()

    fun onClickUserSatisfiedWithNoFeedback()
}
