package com.collection.numizon

import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Robolectric makes a new NumizonApp for each test, while NumizonApp keeps its services in lazy
 * statics for the whole process: this waits until the app's own start has stored its launch and
 * version, then points those statics at this test's application.
 */
object Started {

    fun app(): NumizonApp {
        // On Android an error that RxJava hands to the main thread's handler ends the app: here it
        // fails the test.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
        Wait.until {
            val keys = ShadowLog.getLogsForTag("Crashlytics").map { it.msg }
            keys.any { it.startsWith("launch_count") } && keys.any { it.startsWith("previous_version") }
        }
        val app = RuntimeEnvironment.getApplication() as NumizonApp
        val presenter = NumizonApp::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(app)
        for (field in NumizonApp::class.java.declaredFields.filter { it.name.endsWith("\$delegate") }) {
            field.isAccessible = true
            val lazy = field.get(null)
            val name = field.name.removeSuffix("\$delegate")
            val value = presenter.javaClass.getMethod("get" + name.replaceFirstChar { it.uppercase() }).invoke(presenter)
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
        }
        return app
    }
}
