/*
 * Pages through a list of bitmaps, one zoomable PhotoView per page, each loaded by Glide with a
 * cross-fade. setItems replaces the list and tells the pager to refresh. instantiateItem creates
 * and attaches a page. destroyItem clears its Glide request before removing the view.
 */
package com.collection.numizon.app.banknote.picture

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.collection.numizon.view.GlideApp
import com.github.chrisbanes.photoview.PhotoView

class PicturePagerAdapter : PagerAdapter() {

    /**
     * Starts empty, so getCount is zero until setItems is called.
     */
    private var pictures: List<Bitmap> = emptyList()

    override fun getCount() = pictures.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = PhotoView(container.context)

        GlideApp.with(container.context)
                .load(pictures[position])
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
                .clearOnDetach()

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        GlideApp.with(container.context).clear(item as View)
        container.removeView(item)
    }

    /**
     * Titles are zero-based indexes, e.g. the second page is titled "1".
     */
    override fun getPageTitle(position: Int) = position.toString()

    /**
     * instantiateItem returns the view itself as the page key, so an identity check matches them.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    fun setItems(pictures: List<Bitmap>) {
        this.pictures = pictures
        notifyDataSetChanged()
    }

}
