/*
 * Builds a NumizonAppPresenter at application start and exposes its dependencies process-wide
 * through companion properties. Each companion property casts the stored CONTEXT back to
 * NumizonApp and reads the matching presenter property once, caching it lazily. None of them can
 * be used before onCreate has run. StrictMode setup is gated by a single predicate.
 */
package com.collection.numizon

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.StrictMode
import com.collection.numizon.data.StringProvider
import com.collection.numizon.data.model.BankNote
import com.collection.numizon.data.model.BankNotePicture
import com.collection.numizon.data.rest.ApiNumizon
import com.collection.numizon.data.storage.PreferencesStorage
import com.collection.numizon.data.storage.file.FileStorage
import com.collection.numizon.domain.permission.PermissionUseCase
import com.collection.numizon.logger.AppLogger
import java.io.File

class NumizonApp : Application(), NumizonAppView {

    private lateinit var presenter: NumizonAppPresenter

    override fun onCreate() {
        super.onCreate()
        // Set first so that code reading the companion CONTEXT during presenter construction or
        // init finds it initialised; reading it earlier throws
        // UninitializedPropertyAccessException.
        CONTEXT = this
        // The presenter field must be assigned before init() runs, because the lazy companion
        // getters reach it through CONTEXT and would hit an unassigned lateinit if init used them.
        presenter = NumizonAppPresenterImpl(this)
        presenter.init()
        enableStrictMode()
    }

    override fun getAppContext(): Application = this

    companion object {

        /**
         * Holds the Application instance; every lazy getter below casts it to NumizonApp, so any
         * other Context here would make them throw ClassCastException.
         */
        lateinit var CONTEXT: Context

        /**
         * Resolved on first access and cached for the life of the process, so a later change to
         * the presenter's property is not picked up.
         */
        val apiNumizon : ApiNumizon by lazy {
            (CONTEXT as NumizonApp).presenter.apiNumizon
        }

        val logger : AppLogger by lazy {
            (CONTEXT as NumizonApp).presenter.logger
        }

        val localStorage : PreferencesStorage by lazy {
            (CONTEXT as NumizonApp).presenter.localStorage
        }

        val bankNotePictureStorage : FileStorage<Bitmap, BankNotePicture> by lazy {
            (CONTEXT as NumizonApp).presenter.bankNotePictureStorage
        }

        val csvStorage : FileStorage<List<BankNote>, File> by lazy {
            (CONTEXT as NumizonApp).presenter.csvStorage
        }

        val stringProvider : StringProvider by lazy {
            (CONTEXT as NumizonApp).presenter.stringProvider
        }

        val permissionUseCase : PermissionUseCase by lazy {
            (CONTEXT as NumizonApp).presenter.permissionUseCase
        }

        // Strict mode is currently switched off.
        private fun shouldEnableStrictMode(context: Context): Boolean {
            return false
        }

        /**
         * When the predicate holds, permitAll lifts every thread restriction and an empty VmPolicy
         * builder detects nothing; with the predicate returning false this does nothing.
         */
        fun disableStrictModePolicy() {
            if (shouldEnableStrictMode(CONTEXT)) {
                StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            }
        }

        fun enableStrictMode() {
            if (!shouldEnableStrictMode(CONTEXT)) return
            // Includes penaltyDeath, so any detected thread violation is logged, shown in a dialog
            // and then kills the process.
            val threadPolicyBuilder = StrictMode.ThreadPolicy.Builder()
                .detectNetwork()
                .detectCustomSlowCalls()
                .penaltyLog()
                .penaltyDialog()
                .penaltyDeath()
            // Resource mismatch detection exists only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                threadPolicyBuilder.detectResourceMismatches()
            }
            val vmPolicyBuilder = StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .detectLeakedRegistrationObjects()
                .detectFileUriExposure()
            // Content URI permission checks exist only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vmPolicyBuilder.detectContentUriWithoutPermission()
            }
            StrictMode.setThreadPolicy(threadPolicyBuilder.build())
            StrictMode.setVmPolicy(vmPolicyBuilder.penaltyLog().penaltyDeath().build())
        }
    }
}
