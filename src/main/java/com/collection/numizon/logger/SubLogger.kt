/*
 * Common contract of the logging back ends: analytics events, user keys and identifier, and error,
 * info and debug output.
 */
package com.collection.numizon.logger

interface SubLogger {
    fun logEvent(srcEvent: Any, eventName: String, customAttributes: List<Pair<String, Any?>>)
    fun logKeys(key: String, value: Any)
    fun logUserIdentifier(identifier: String)
    fun e(message: String, e: Throwable)
    fun i(text: String)
    fun d(`object`: Any)
}
