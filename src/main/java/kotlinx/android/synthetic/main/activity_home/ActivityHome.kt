// The view accessors of layout activity_home that the Kotlin Android Extensions plugin used to
// generate; that plugin no longer runs, so they are written here, one per id.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.collection.numizon.R
import com.collection.numizon.app.home.scan.ScanView
import com.google.android.material.bottomnavigation.BottomNavigationView

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.homeFab: ScanView get() = findViewById(R.id.homeFab)
val Activity.closeCamera: View get() = findViewById(R.id.closeCamera)
val Activity.openGallery: View get() = findViewById(R.id.openGallery)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.bottomNavigationView: BottomNavigationView get() = findViewById(R.id.bottomNavigationView)
val Activity.mainContainer: View get() = findViewById(R.id.mainContainer)
val Activity.cameraOptionContainer: View get() = findViewById(R.id.cameraOptionContainer)
val Activity.containerCamera: View get() = findViewById(R.id.containerCamera)
val Activity.containerCameraForeground: View get() = findViewById(R.id.containerCameraForeground)
val Activity.placeboButton: View get() = findViewById(R.id.placeboButton)
val Activity.blinkCameraBackground: View get() = findViewById(R.id.blinkCameraBackground)
