/*
 * Writes sub-logger calls to the Android log through the Orhanobut Logger library under one tag,
 * formatting each event as a single multi-line debug message. Because Logger holds its adapters
 * globally, the class swaps adapters: a readable one with method count 0 by default, and a
 * temporary one showing ten method frames while an error is logged.
 */
package com.collection.numizon.logger

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class ConsoleLogger : SubLogger {

    companion object {
        private const val APP_TAG = "NumizonApp"
    }

    init {
        readableLog()
    }

    /**
     * Each attribute goes on its own line as "name -> value"; a null value prints as "null".
     */
    override fun logEvent(srcEvent: Any, eventName: String, customAttributes: List<Pair<String, Any?>>) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("Event Log : ")
        stringBuilder.append(srcEvent)
        stringBuilder.append(", ")
        stringBuilder.append(eventName)
        customAttributes.forEach {
            stringBuilder.append("\n")
            stringBuilder.append(it.first)
            stringBuilder.append(" -> ")
            stringBuilder.append(it.second)
        }
        Logger.d(stringBuilder.toString())
    }

    override fun logKeys(key: String, value: Any) {
        Logger.d("Keys Log : $key -> $value")
    }

    override fun logUserIdentifier(identifier: String) {
        Logger.d("User Identifier : $identifier")
    }

    /**
     * Switches to the ten-frame adapter only for this error, then restores the readable one so
     * later messages stay compact.
     */
    override fun e(message: String, e: Throwable) {
        e.printStackTrace()
        errorLog()
        Logger.e(e, message)
        readableLog()
    }

    override fun d(`object`: Any) {
        Logger.d(`object`)
    }

    override fun i(text: String) {
        Logger.i(text)
    }

    private fun readableLog() {
        Logger.clearLogAdapters()
        Logger.addLogAdapter(
            AndroidLogAdapter(
                PrettyFormatStrategy.newBuilder().tag(APP_TAG).methodOffset(0).methodCount(0).showThreadInfo(false).build()
            )
        )
    }

    private fun errorLog() {
        Logger.clearLogAdapters()
        Logger.addLogAdapter(
            AndroidLogAdapter(
                PrettyFormatStrategy.newBuilder().tag(APP_TAG).methodOffset(0).methodCount(10).showThreadInfo(false).build()
            )
        )
    }
}
