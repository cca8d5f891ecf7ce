/*
 * Card tile that shows one category's picture and name. Every constructor ends in init, which
 * inflates the layout into the card, looks up its two child views and creates the presenter.
 * initView then hands the category to the presenter, which calls back displayTitle and
 * displayImage.
 */
package com.collection.numizon.app.catalog.section;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.collection.numizon.R;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.view.GlideApp;
import com.google.android.material.card.MaterialCardView;

public class CategoryViewImpl extends MaterialCardView implements CategoryView {
    private ImageView categoryImageView;
    private TextView categoryTextView;
    private CategoryPresenter presenter;

    public CategoryViewImpl(Context context) {
        // Uses the theme's card style attribute, since no style is given.
        super(context, null, R.attr.materialCardViewStyle);
        init();
    }

    public CategoryViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.materialCardViewStyle);
        init();
    }

    public CategoryViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_category, this);
        this.categoryTextView = findViewById(R.id.category_title);
        this.categoryImageView = findViewById(R.id.img_category);
        // The presenter must exist before initView, which delegates straight to it.
        this.presenter = new CategoryPresenterImpl(this);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable background and sets it as the foreground, so touch
        // feedback draws over the picture instead of being hidden behind it.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setForeground(ContextCompat.getDrawable(getContext(), outValue.resourceId));
    }

    public void initView(Category category) {
        this.presenter.init(category);
    }

    @Override
    public void displayTitle(String name) {
        this.categoryTextView.setText(name);
    }

    @Override
    public void displayImage(Uri pictUrl) {
        // The picture is center-cropped and cross-faded in. clearOnDetach lets Glide clear the
        // request when the tile leaves the window.
        GlideApp.with(this).load(pictUrl).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(this.categoryImageView).clearOnDetach();
    }
}
