package com.collection.numizon

import android.app.Application
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Android's part of a process start that Robolectric leaves out: before the application runs,
 * java.io.tmpdir is pointed at its cache directory, where File.createTempFile then makes its files.
 * robolectric.properties sets it for the tests and example/StartApp. The JDK, unlike Android, reads
 * the property only at a process's first temporary file.
 */
@Implements(Application::class)
class TmpdirShadowApplication : ShadowApplication() {

    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        System.setProperty("java.io.tmpdir", application.cacheDir.absolutePath)
    }
}
