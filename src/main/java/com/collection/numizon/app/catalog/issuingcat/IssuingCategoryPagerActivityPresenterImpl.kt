/*
 * Fills the issuing-category pager from the given list, then logs a swipe event with its direction
 * whenever the selected page moves. currentPosition, set by init and updated by onPageSelected, is
 * the reference point for that direction.
 */
package com.collection.numizon.app.catalog.issuingcat

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.model.IssuingCategory
import com.collection.numizon.logger.AppLogger
import io.reactivex.disposables.CompositeDisposable

class IssuingCategoryPagerActivityPresenterImpl(private var view: IssuingCategoryPagerActivityView?): IssuingCategoryPagerActivityPresenter {

    private val compositeDisposable = CompositeDisposable()
    private val logger: AppLogger by lazy { NumizonApp.logger }
    private var currentPosition = 0

    override fun onDestroy() {
        compositeDisposable.dispose()
        view = null;
    }

    override fun init(title: String, categories: List<IssuingCategory>, position: Int) {
        currentPosition = position
        view!!.displayIssuingCategories(categories)
        view!!.selectItemAt(position)
        view!!.displayTitle(title)
        // Page indicators appear only when there are at least two categories.
        view!!.displayIndicators(categories.size > 1)
    }

    override fun onPageSelected(position: Int) {
        // Reselecting the same page logs nothing; moving from page 3 to page 2 gives -1, which is
        // logged as previous.
        if (position - currentPosition != 0) {
            val direction: String = if (position - currentPosition < 0) {
                "previous"
            } else {
                "next"
            }
            logger.logEvent(AppLogger.Event.EVENT_ISSUING_CAT_PAGER_SWIPE, Pair<String, String>("direction", direction))
        }
        currentPosition = position
    }
}
