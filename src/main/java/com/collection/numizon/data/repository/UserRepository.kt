/*
 * Declares persisted user and app-version values as RxJava types: reads return Single or Maybe,
 * and writes return Completable, so callers can compose them into reactive chains.
 */
package com.collection.numizon.data.repository

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface UserRepository {

    fun getUserToken(): Single<String>

    fun getAppLaunchCount(): Single<Int>

    fun setAppLaunchCount(appLaunchCount: Int): Completable

    fun getCurrentVersion(): Single<Int>

    fun setCurrentVersion(currentVersion: Int): Completable

    fun getLastVersion(): Single<Int>

    fun setLastVersion(lastVersion: Int): Completable

    fun setInstanceIdToken(token: String): Completable

    /**
     * Maybe, so a token that was never stored can complete empty instead of emitting a value.
     */
    fun getInstanceIdToken(): Maybe<String>
}
