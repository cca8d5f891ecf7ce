/*
 * Sends events, user properties and the user id to Firebase Analytics. The error, info and debug
 * calls do nothing. Event and key names are lowercased, with runs of whitespace turned into
 * underscores. The analytics instance is created lazily from the application context on first use.
 */
package com.collection.numizon.logger

import android.os.Bundle
import android.util.Log
import com.collection.numizon.NumizonApp
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseLogger : SubLogger {
    override fun e(message: String, e: Throwable) {
    }

    override fun i(text: String) {
    }

    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(NumizonApp.CONTEXT) }

    override fun d(`object`: Any) {
    }

    override fun logEvent(srcEvent: Any, eventName: String, customAttributes: List<Pair<String, Any?>>) {
        val bundle = Bundle()

        for(pair in customAttributes) {
            // A "position" attribute is stored as an Int named "index", so its value must print as
            // an integer or toInt throws. Every other value, null included, is stored as its
            // string form.
            if("position" == pair.first)
                bundle.putInt("index", pair.second.toString().toInt())
            else
                bundle.putString(pair.first, pair.second.toString())
        }

        // The user collection search event is logged under the fixed name "search". Any other
        // name, such as "Coin Added", becomes "coin_added".
        val event = if (srcEvent == AppLogger.Event.EVENT_USER_COLLECTION_SEARCH) "search"
        else eventName.replace("\\s+".toRegex(), "_").lowercase()

        firebaseAnalytics.logEvent(event, bundle)
    }

    override fun logKeys(key: String, value: Any) {
        val firebaseKey = key.replace("\\s+".toRegex(), "_").lowercase()
        // A property whose key is longer than 24 characters or whose value is longer than 36 is
        // not sent. It is only reported as errors.
        if (value.toString().length > 36 || firebaseKey.length > 24) {
            Log.e("FirebaseError", "User key size should be less than 25, current size is : ${firebaseKey.length} for $firebaseKey")
            Log.e("FirebaseError", "User property size should be less than 37, current size is : ${value.toString().length} for $value")
        } else {
            firebaseAnalytics.setUserProperty(firebaseKey, value.toString())
        }
    }

    override fun logUserIdentifier(identifier: String) = firebaseAnalytics.setUserId(identifier)
}
