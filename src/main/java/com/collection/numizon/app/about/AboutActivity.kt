/*
 * Shows the about screen by building an AboutLibraries fragment that holds the changelog, the
 * legal mention, the team text and the license list, and adds it to the container. The activity
 * registers itself as the library's UI listener. After the list view is created, it hooks the
 * FastAdapter bind step so the header's fourth special button gets its icons and its FAQ dialog.
 * The listener is then removed from the shared LibsConfiguration, and it is removed again on
 * destroy.
 */
package com.collection.numizon.app.about

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.collection.numizon.NumizonApp
import com.collection.numizon.R
import com.collection.numizon.logger.AppLogger
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.LibsConfiguration
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.OnBindViewHolderListenerImpl
import com.mikepenz.iconics.Iconics

class AboutActivity: AppCompatActivity(), LibsConfiguration.LibsUIListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val librariesFragment = with (LibsBuilder()) {
            withActivityStyle(Libs.ActivityStyle.DARK)
            withVersionShown(true)
            withActivityTitle(resources.getString(R.string.menu_legal_mentions))

            withAboutAppName(getString(R.string.app_name))
            withAboutIconShown(true)
            withAboutVersionShownName(true)
            withAboutSpecial1(getString(R.string.about_special_1_changelog))
            // The changelog entries are joined with an empty separator, so each array item must
            // carry its own spacing or markup.
            withAboutSpecial1Description(resources.getStringArray(R.array.changelog_array).joinToString(""))

            withAboutSpecial2(getString(R.string.about_special_2_legal_mention))
            withAboutSpecial2Description(getString(R.string.about_special_2_legal_mention_content))

            withAboutSpecial3(getString(R.string.menu_who_are_we))
            withAboutSpecial3Description(getString(R.string.who_are_we_content))

            withLicenseShown(true)
            withUiListener(this@AboutActivity)

            // supportFragment gives an androidx fragment, which matches the supportFragmentManager
            // transaction below.
            supportFragment()
        }

        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, librariesFragment)
                .commit()
    }

    /**
     * No change before the view is created; the view is passed through as is.
     */
    override fun preOnCreateView(view: View): View {
        return view
    }

    /**
     * Assumes the library layout holds cardListView backed by a FastAdapter; otherwise
     * findViewById or the cast fails.
     */
    override fun postOnCreateView(view: View): View {
        val cardListView: RecyclerView = view.findViewById(R.id.cardListView)
        (cardListView.adapter as FastAdapter<*>).withOnBindViewHolderListener(object :
                OnBindViewHolderListenerImpl() {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
                // Only header holders pass this filter. For every other item type, holder is null
                // and the button lookup is skipped.
                val holder = viewHolder.takeIf { viewHolder.itemViewType == R.id.header_item_id }
                holder?.itemView
                    ?.findViewById<Button>(R.id.aboutSpecial4)
                    ?.let { setupAbout4(it) }

                // The default bind still runs for every item, after any header setup.
                super.onBindViewHolder(viewHolder, position, payloads)
            }
        })

        // The UI listener is dropped as soon as the bind hook is installed, while the bind hook
        // itself stays on the adapter.
        LibsConfiguration.getInstance().removeUiListener()

        return view
    }

    override fun onDestroy() {
        // Removing it again here covers the case where postOnCreateView was never reached.
        LibsConfiguration.getInstance().removeUiListener()
        super.onDestroy()
    }

    /**
     * Runs on every header bind. Iconics processes the button's text, and the click listener is
     * replaced each time rather than stacked.
     */
    private fun setupAbout4(button: Button) {
        with (Iconics.IconicsBuilder()) {
            ctx(this@AboutActivity)
            on(button).build()
        }

        button.setOnClickListener(object: View.OnClickListener {
            // Logs the FAQ click, then shows the FAQ string as HTML in a plain dialog.
            override fun onClick(view: View) {
                NumizonApp.logger.logClick(AppLogger.Click.CLICK_FAQ)
                AlertDialog.Builder(this@AboutActivity)
                        .setMessage(fromHtml(getString(R.string.faq_content)))
                        .create().show()
            }
        })
    }

    /**
     * On API 24 and above, the flag version is used with legacy mode. Older devices fall back to
     * the deprecated single-argument call, which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    fun fromHtml(html: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}
