/*
 * Sets up app-wide services and hands out storage, API, string, permission and logger objects,
 * each built from the view's application context. init runs in a fixed order: BlurKit, then DBFlow
 * with the AppDatabase trigger, then logger keys, then two asynchronous user updates whose results
 * are logged on the main thread. Most service properties are getters that build a new instance on
 * every read. Only logger and loggers are lazy and shared. The first read of logger, which happens
 * in initLoggerKeys, sets up Fabric and registers the activity lifecycle callback.
 */
package com.collection.numizon

import android.content.Context
import android.graphics.Bitmap
import com.collection.numizon.common.LifecycleLoggerCallbackEvent
import com.collection.numizon.data.StringProvider
import com.collection.numizon.data.StringProviderImpl
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.rest.ApiNumizon
import com.collection.numizon.data.storage.LocalPreferencesStorage
import com.collection.numizon.data.storage.PreferencesStorage
import com.collection.numizon.data.storage.database.AppDatabase
import com.collection.numizon.data.storage.file.BankNotePictureStorage
import com.collection.numizon.data.storage.file.CsvFileStorage
import com.collection.numizon.data.storage.file.FileStorage
import com.collection.numizon.domain.permission.Permission
import com.collection.numizon.domain.permission.PermissionUseCase
import com.collection.numizon.domain.permission.PermissionUseCaseImpl
import com.collection.numizon.domain.user.UserUseCaseImpl
import com.collection.numizon.logger.AppLogger
import com.collection.numizon.logger.AppLoggerImpl
import com.collection.numizon.logger.FabricLogger
import com.collection.numizon.logger.FirebaseLogger
import com.collection.numizon.logger.SubLogger
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.alterac.blurkit.BlurKit
import io.fabric.sdk.android.Fabric
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class NumizonAppPresenterImpl(private val view: NumizonAppView) : NumizonAppPresenter {
    companion object {
        // Storage
        private const val NUMIZON_STORAGE = "NumizonStorage"
    }

    /**
     * Created on the first logger read, for the AppLoggerImpl that it returns.
     */
    private val loggers by lazy { mutableListOf<SubLogger>(FabricLogger(), FirebaseLogger()) }

    override fun init() {
        initBlurKit()
        initDatabase()
        initLoggerKeys()

        // One UserUseCaseImpl serves both chains. Each chain is subscribed separately, so neither
        // waits for the other, and both deliver on the main thread.
        with(UserUseCaseImpl()) {
            incrementAppLaunch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { logger.logKeys(AppLogger.Key.LAUNCH_COUNT, it) }
            updateVersion(19)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The two versions are read synchronously only after updateVersion completes,
                    // so the logged values are the ones stored by that update.
                    logger.logKeys(AppLogger.Key.CURRENT_VERSION, getCurrentVersion().blockingGet())
                    logger.logKeys(AppLogger.Key.PREVIOUS_VERSION, getLastVersion().blockingGet())
                }
        }
    }

    /**
     * Every read wraps a new LocalPreferencesStorage around the same private "NumizonStorage"
     * preferences file, so all instances see the same data.
     */
    override val localStorage: PreferencesStorage get() = LocalPreferencesStorage(
            view.getAppContext().getSharedPreferences(NUMIZON_STORAGE, Context.MODE_PRIVATE))

    override val bankNotePictureStorage: FileStorage<Bitmap, BankNotePicture> get() =
            BankNotePictureStorage(view.getAppContext())

    override val csvStorage: FileStorage<List<BankNote>, File> get() = CsvFileStorage(view.getAppContext())

    /**
     * The application context must be a NumizonApp, or this cast throws. The server URL comes from
     * a fresh StringProviderImpl on each read.
     */
    override val apiNumizon: ApiNumizon get() = ApiNumizon(view.getAppContext() as NumizonApp,
            stringProvider.getServerUrl())

    /**
     * Built on the first read over the shared logger list, then returned by every later read, so
     * the lifecycle callback is registered once.
     */
    override val logger: AppLogger by lazy {
        // Fabric is started with Crashlytics and Answers before AppLoggerImpl is built over the
        // shared list that holds FabricLogger and FirebaseLogger.
        Fabric.with(view.getAppContext(), Crashlytics(), Answers())
        val appLogger = AppLoggerImpl(loggers)
        view.getAppContext().registerActivityLifecycleCallbacks(LifecycleLoggerCallbackEvent())
        appLogger
    }

    override val stringProvider: StringProvider get() = StringProviderImpl(view.getAppContext())

    override val permissionUseCase: PermissionUseCase get() = PermissionUseCaseImpl()

    private fun initLoggerKeys() {
        val userUseCase = UserUseCaseImpl()
        // Takes a single instance, because the getter would otherwise build a new
        // PermissionUseCaseImpl for each check.
        val permissionUseCase = this.permissionUseCase
        with (logger) {
            logKeys(AppLogger.Key.CAMERA_PERMISSION,
                    permissionUseCase.hasPermission(Permission.PermissionCamera))
            logKeys(AppLogger.Key.READ_STORAGE_PERMISSION,
                    permissionUseCase.hasPermission(Permission.PermissionStorage))

            // This blocks until the token is read. A null token makes the non-null assertion
            // throw, which aborts init before the version chains start.
            logUserIdentifier(userUseCase.getUserToken().blockingGet()!!)
            // The instance id is logged only when one exists; a null result is skipped.
            userUseCase.getInstanceIdToken().blockingGet()?.let {
                logKeys(AppLogger.Key.INSTANCE_ID, it)
            }
        }
    }

    private fun initBlurKit() = BlurKit.init(view.getAppContext())

    /**
     * The DBFlow configuration registers AppDatabase under the application context. initTrigger is
     * called only after FlowManager.init has finished.
     */
    private fun initDatabase() {
        val databaseConfig = DatabaseConfig.Builder(AppDatabase::class.java).build()
        val config = FlowConfig.Builder(view.getAppContext()).addDatabaseConfig(databaseConfig).build()
        FlowManager.init(config)
        AppDatabase.initTrigger()
    }
}
