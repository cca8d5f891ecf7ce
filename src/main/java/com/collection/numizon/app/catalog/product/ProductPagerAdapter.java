/*
 * Supplies a ViewPager with one zoomable PhotoView page per product. Each page shows the product's
 * first sample picture, loaded through Glide with a cross-fade, and is titled with the product
 * name. Pages are built and torn down on demand as the user swipes, and setItems replaces the
 * whole list at once.
 */
package com.collection.numizon.app.catalog.product;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.view.GlideApp;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.Collections;
import java.util.List;

class ProductPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount returns 0 and no page is built before setItems is called.
     */
    private List<Product> products = Collections.emptyList();

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Only the first sample is shown, so a product with an empty sample list makes get(0)
        // throw. clearOnDetach lets Glide clear the request when the view leaves the window.
        GlideApp.with(container.getContext()).load(Uri.parse(this.products.get(position).getSamples().get(0))).transition(DrawableTransitionOptions.withCrossFade()).into(photoView).clearOnDetach();
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clears the page's Glide request before the view is removed, so a pending load does not
        // finish into a discarded view.
        GlideApp.with(container.getContext()).clear((View) object);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.products.get(position).getProductName();
    }

    public void setItems(List<Product> products) {
        this.products = products;
        // Makes the pager recount and rebuild its pages for the new list.
        notifyDataSetChanged();
    }
}
