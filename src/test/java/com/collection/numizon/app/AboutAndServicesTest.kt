/*
 * Robolectric tests of the about screen and of the messaging service. The about list must show the
 * app's name and a button that opens the FAQ dialog, and a token handed to the service must end up
 * in local storage. Started.app runs before each test so the app's static services point at this
 * test's application.
 */
package com.collection.numizon.app

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.Started
import com.collection.numizon.Wait
import com.collection.numizon.app.about.AboutActivity
import com.collection.numizon.service.InstanceIdServiceImpl
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutAndServicesTest {

    @Before
    fun start() {
        Started.app()
    }

    @Test
    fun aboutShowsTheAppAndItsFaq() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val cards = activity.findViewById<RecyclerView>(R.id.cardListView)
        // The cards are bound after setup returns, so the test waits until the aboutSpecial4
        // button exists before reading the name or clicking.
        Wait.until { cards.findViewById<Button>(R.id.aboutSpecial4) != null }
        assertEquals(activity.getString(R.string.app_name), cards.findViewById<TextView>(R.id.aboutName).text.toString())

        cards.findViewById<Button>(R.id.aboutSpecial4).performClick()

        val faq = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(faq.findViewById<TextView>(android.R.id.message)!!.text.startsWith("How do I add a note?"))
    }

    @Test
    fun aNewMessagingTokenIsStored() {
        // The token is passed in the service's start intent. Storing it is asynchronous, so the
        // test polls local storage until pref_instance_id holds it.
        Robolectric.buildService(InstanceIdServiceImpl::class.java,
                Intent().putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-42")).create().startCommand(0, 1)

        Wait.until { NumizonApp.localStorage.getStringData("pref_instance_id") == "token-42" }
    }
}
