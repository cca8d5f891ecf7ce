/*
 * Sends app logging to Crashlytics and Answers. Each event is written line by line to the
 * Crashlytics log and sent as an Answers custom event. Exceptions go to Crashlytics, and typed
 * keys and the user identifier become Crashlytics state. A trailing outcome word in the event name
 * is split off into a State attribute.
 */
package com.collection.numizon.logger

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

class FabricLogger : SubLogger {
    companion object {
        private val ATTRIBUTES_KEYWORDS = listOf("Failed", "Success", "Positive", "Negative")
    }

    override fun logEvent(srcEvent: Any, eventName: String, customAttributes: List<Pair<String, Any?>>) {
        val attributes = customAttributes.toMutableList()

        Crashlytics.log("Event : $srcEvent")

        // Takes the text after the last space, so "Login Failed" gives "Failed". With no space,
        // lastIndexOf returns -1 and the whole name is used.
        val lastEventPart = eventName.substring(eventName.lastIndexOf(" ") + 1)

        var displayName = eventName
        if(ATTRIBUTES_KEYWORDS.contains(lastEventPart)) {
            // Drops the space and the keyword, so "Login Failed" is shown as "Login" with the
            // attribute State = Failed.
            displayName = displayName.replace(" $lastEventPart", "")
            attributes.add(Pair("State", lastEventPart))
        }

        val event = CustomEvent(displayName)

        for(attr in attributes) {
            Crashlytics.log("⮡ ${attr.first} : ${attr.second}")
            // Null values and values of other types are only written to the Crashlytics log and
            // never reach the event. Booleans are sent as text.
            if(attr.second is String)
                event.putCustomAttribute(attr.first, attr.second as String)
            else if(attr.second is Number)
                event.putCustomAttribute(attr.first, attr.second as Number)
            else if(attr.second is Boolean)
                event.putCustomAttribute(attr.first, attr.second.toString())
        }

        Answers.getInstance().logCustom(event)
    }

    override fun e(message: String, e: Throwable) {
        Crashlytics.logException(e)
    }

    override fun i(text: String) {}

    override fun d(`object`: Any) {}

    override fun logKeys(key: String, value: Any) {
        // Only Boolean, Int and String values are accepted. Any other type throws.
        when (value) {
            is Boolean -> Crashlytics.setBool(key, value)
            is Int -> Crashlytics.setInt(key, value)
            is String -> Crashlytics.setString(key, value)
            else -> throw IllegalArgumentException("FabricLogger has not implemented this type of data : ${value::class.java.simpleName}")
        }
    }

    override fun logUserIdentifier(identifier: String) = Crashlytics.setUserIdentifier(identifier)
}
