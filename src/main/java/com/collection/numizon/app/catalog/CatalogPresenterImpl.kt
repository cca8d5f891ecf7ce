/*
 * Loads the catalog's sections and passes them to the view whenever the shared home view model
 * signals that the catalog was initialized or updated. Both signals lead to getSections, which
 * runs the section use case on an io thread and delivers the list on the main thread. Each
 * subscription goes into one CompositeDisposable. onDestroy disposes that container and drops the
 * view, so it must be the last call.
 */
package com.collection.numizon.app.catalog

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.collection.numizon.NumizonApp
import com.collection.numizon.app.home.HomeViewModel
import com.collection.numizon.data.model.Section
import com.collection.numizon.domain.collection.section.SectionUseCase
import com.collection.numizon.domain.collection.section.SectionUseCaseImpl
import com.collection.numizon.logger.AppLogger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implementation of CatalogPresenter.
 */
class CatalogPresenterImpl (view: CatalogView?,
                            homeViewModel: HomeViewModel) : CatalogPresenter {

    private val compositeDisposable = CompositeDisposable()
    private val sectionUseCase: SectionUseCase = SectionUseCaseImpl()
    private val logger: AppLogger by lazy { NumizonApp.logger }

    private var view:CatalogView? = view

    override fun onDestroy() {
        compositeDisposable.dispose()
        view = null
    }

    init {
        // The view must be a non-null LifecycleOwner or the cast throws; the observers then follow
        // its lifecycle and stop being called once it is destroyed.
        homeViewModel.liveCatalogUpdated.observe(view as LifecycleOwner, Observer{
            onCatalogUpdated()
        })

        homeViewModel.liveCatalogInitialized.observe(view as LifecycleOwner, Observer{
            onCatalogInitialized()
        })
    }

    private fun onCatalogInitialized() {
        getSections()
    }

    private fun onCatalogUpdated() {
        getSections()
    }

    private fun getSections() {
        sectionUseCase.getSections()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<List<Section>>{
                            override fun onSubscribe(d: Disposable) {
                                // After onDestroy has disposed the container, adding here disposes
                                // the new subscription at once, so no result reaches the dropped
                                // view.
                                compositeDisposable.add(d)
                            }

                            override fun onSuccess(sections: List<Section>) {
                                view!!.displaySections(sections)
                            }

                            override fun onError(e: Throwable) {
                                // Failures are only logged, and the view keeps whatever sections
                                // it already showed.
                                logger.e("Error occurred retrieving sections", e)
                            }

                        })
    }

}
