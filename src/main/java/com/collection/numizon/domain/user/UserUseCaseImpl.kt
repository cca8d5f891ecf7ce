/*
 * Implements UserUseCase over a UserRepositoryImpl created on first use, mostly returning
 * repository streams unchanged. Only launch counting and version tracking add logic, chaining a
 * read with writes that run once subscribed.
 */
package com.collection.numizon.domain.user

import com.collection.numizon.NumizonApp
import com.collection.numizon.data.repository.UserRepository
import com.collection.numizon.data.repository.UserRepositoryImpl
import com.collection.numizon.logger.AppLogger
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class UserUseCaseImpl: UserUseCase {
    // Lazy load user repository
    private val userRepository: UserRepository by lazy{ UserRepositoryImpl() }
    private val logger: AppLogger by lazy { NumizonApp.logger }

    override fun incrementAppLaunch(): Single<Int>{
        return userRepository.getAppLaunchCount()
            .flatMap {
                // The incremented value is both written and emitted: a stored count of 3 writes 4,
                // and the Single yields 4 after the write completes.
                val newCount = it.plus(1)
                userRepository.setAppLaunchCount(newCount)
                    .toSingleDefault(newCount)
            }
    }

    override fun getAppLaunchCount(): Single<Int> {
        return userRepository.getAppLaunchCount()
    }

    override fun updateVersion(currentVersionCode: Int): Completable {
        return userRepository.getCurrentVersion()
            .filter { savedVersionCode -> savedVersionCode != currentVersionCode }
            .switchIfEmpty(Maybe.fromAction { logger.i("App is already up to date in version $currentVersionCode") })
            .flatMapCompletable {
                 // Runs in order: the saved code becomes the last version, then the current one is
                 // stored; saved 5 and running 6 give last 5, current 6.
                 Completable.concatArray(
                     userRepository.setLastVersion(it),
                     userRepository.setCurrentVersion(currentVersionCode)
                 )
                     .doOnComplete { logger.i("App updated from $it to $currentVersionCode") }
             }
    }

    override fun getCurrentVersion(): Single<Int> {
        return userRepository.getCurrentVersion()
    }

    override fun getLastVersion(): Single<Int> {
        return userRepository.getLastVersion()
    }

    override fun setInstanceIdToken(token: String): Completable {
        return userRepository.setInstanceIdToken(token)
    }

    override fun getInstanceIdToken(): Maybe<String> {
        return userRepository.getInstanceIdToken()
    }

    override fun getUserToken(): Single<String> = userRepository.getUserToken()
}
