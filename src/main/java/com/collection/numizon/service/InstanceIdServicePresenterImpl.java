/*
 * Handles a refreshed instance ID token by storing it through UserUseCase on an IO thread and
 * reporting the outcome on the Android main thread. Success logs the token under the INSTANCE_ID
 * key, and failure logs an error with the cause.
 */
package com.collection.numizon.service;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.domain.user.UserUseCase;
import com.collection.numizon.domain.user.UserUseCaseImpl;
import com.collection.numizon.logger.AppLogger;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class InstanceIdServicePresenterImpl implements InstanceIdServicePresenter {

    private final UserUseCase userUseCase = new UserUseCaseImpl();

    private final AppLogger logger = NumizonApp.Companion.getLogger();

    @Override
    public void onTokenRefresh(String token) {

        userUseCase.setInstanceIdToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    // The Disposable is ignored, so nothing here can cancel the save once it
                    // starts. The token is logged only after the save has completed.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        logger.logKeys(AppLogger.Key.INSTANCE_ID, token);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.e("Unable to save InstanceId", throwable);
                    }
                });
    }
}
