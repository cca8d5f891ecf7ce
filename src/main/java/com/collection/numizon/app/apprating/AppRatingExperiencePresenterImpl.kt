/*
 * Turns each rating-flow click into one logged click event followed by one view call. The first
 * choice decides what the view shows next: satisfied opens the rating step and not satisfied opens
 * the feedback step. The four follow-up clicks each log their own click and pass the outcome to
 * the view's matching dispatch method.
 */
package com.collection.numizon.app.apprating

import com.collection.numizon.NumizonApp
import com.collection.numizon.logger.AppLogger

class AppRatingExperiencePresenterImpl(private val view: AppRatingExperienceView) : AppRatingExperiencePresenter {
    /**
     * Resolved from the application object on the first click, not when the presenter is built.
     */
    private val logger: AppLogger by lazy { NumizonApp.logger }

    override fun onClickUserExperienceSatisfied() {
        logger.logClick(AppLogger.Click.CLICK_USER_SATISFIED)

        view.displayRating()
    }

    override fun onClickUserExperienceNotSatisfied() {
        logger.logClick(AppLogger.Click.CLICK_USER_NOT_SATISFIED)

        view.displayFeedback()
    }

    override fun onClickUserNotSatisfiedWithFeedback() {
        logger.logClick(AppLogger.Click.CLICK_USER_NOT_SATISFIED_FEEDBACK)

        view.dispatchUserNotSatisfiedWithFeedback()
    }

    override fun onClickUserNotSatisfiedWithNoFeedback() {
        logger.logClick(AppLogger.Click.CLICK_USER_NOT_SATISFIED_CANCEL)

        view.dispatchUserNotSatisfiedWithNoFeedback()
    }

    override fun onClickUserSatisfiedWithRating() {
        logger.logClick(AppLogger.Click.CLICK_USER_SATISFIED_RATING)

        view.dispatchUserSatisfiedWithRating()
    }

    override fun onClickUserSatisfiedWithNoFeedback() {
        logger.logClick(AppLogger.Click.CLICK_USER_SATISFIED_CANCEL)

        view.dispatchUserSatisfiedWithNoFeedback()
    }
}
