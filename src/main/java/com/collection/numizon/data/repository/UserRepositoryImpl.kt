/*
 * Implements UserRepository on top of the app-wide preferences storage, which is fetched lazily
 * from NumizonApp. Each value lives under its own key, reads supply a default when the key is
 * missing, and writes go through the storage's Completable helpers. The user token is the only
 * value created here when absent.
 */
package com.collection.numizon.data.repository

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.storage.PreferencesStorage
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID

class UserRepositoryImpl : UserRepository {

    private val preferencesStorage: PreferencesStorage by lazy {
        NumizonApp.localStorage
    }

    /**
     * fromCallable defers the lookup until subscription. With no stored token, a random UUID is
     * made, saved inside apply and then returned, so later calls get the same value. An existing
     * token is returned without any write.
     */
    override fun getUserToken(): Single<String> = Single.fromCallable {
        preferencesStorage.getStringData(PREF_USER_TOKEN) ?: UUID.randomUUID()
            .toString()
            .apply {
                preferencesStorage.saveStringData(PREF_USER_TOKEN, this)
            }
    }

    /**
     * A count that was never saved reads as 0, so the first launch starts counting from zero.
     */
    override fun getAppLaunchCount(): Single<Int> = preferencesStorage.getIntegerDataAsSingle(PREF_APP_LAUNCH_COUNT, 0)

    override fun setAppLaunchCount(appLaunchCount: Int): Completable = preferencesStorage.saveIntegerDataAsCompletable(
        PREF_APP_LAUNCH_COUNT,
        appLaunchCount
    )

    /**
     * -1 marks a version that was never saved, and getLastVersion uses the same default, so
     * callers can tell a fresh install from a stored version.
     */
    override fun getCurrentVersion(): Single<Int> = preferencesStorage.getIntegerDataAsSingle(PREF_CURRENT_VERSION, -1)

    override fun setCurrentVersion(currentVersion: Int): Completable = preferencesStorage.saveIntegerDataAsCompletable(
        PREF_CURRENT_VERSION,
        currentVersion
    )

    override fun getLastVersion(): Single<Int> = preferencesStorage.getIntegerDataAsSingle(PREF_LAST_VERSION, -1)

    override fun setLastVersion(lastVersion: Int): Completable = preferencesStorage.saveIntegerDataAsCompletable(
        PREF_LAST_VERSION,
        lastVersion
    )

    override fun setInstanceIdToken(token: String): Completable = preferencesStorage.saveStringDataAsCompletable(
        PREF_INSTANCE_ID,
        token
    )

    override fun getInstanceIdToken(): Maybe<String> = preferencesStorage.getStringDataAsMaybe(PREF_INSTANCE_ID)

    companion object {
        private const val PREF_USER_TOKEN = "pref_user_token"
        private const val PREF_APP_LAUNCH_COUNT = "pref_app_launch_count"
        private const val PREF_CURRENT_VERSION = "pref_current_version"
        private const val PREF_LAST_VERSION = "pref_last_version"
        private const val PREF_INSTANCE_ID = "pref_instance_id"
    }
}
