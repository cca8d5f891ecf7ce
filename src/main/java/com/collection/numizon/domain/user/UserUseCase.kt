/*
 * Declares user operations as RxJava types: counts, versions and the user token come as Single,
 * writes as Completable, and the possibly absent instance-id token as Maybe.
 */
package com.collection.numizon.domain.user

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface UserUseCase {
    fun incrementAppLaunch(): Single<Int>
    fun getAppLaunchCount(): Single<Int>
    fun updateVersion(currentVersionCode: Int): Completable
    fun getCurrentVersion(): Single<Int>
    fun getLastVersion(): Single<Int>
    fun setInstanceIdToken(token: String): Completable
    fun getInstanceIdToken(): Maybe<String>
    fun getUserToken(): Single<String>
}
