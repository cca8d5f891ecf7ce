package com.collection.numizon.app

import android.view.View
import androidx.viewpager.widget.ViewPager
import apistub.ApiServer
import com.collection.numizon.R
import com.collection.numizon.Wait
import com.collection.numizon.app.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun homeShowsCollectionThenCatalogueTab() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        Wait.until { true }
        assertEquals(0, pager.currentItem)

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_catalog
        Wait.until { pager.currentItem == 1 }
    }
}
