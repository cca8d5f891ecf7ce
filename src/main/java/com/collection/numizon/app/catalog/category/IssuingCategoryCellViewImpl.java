/*
 * A material card that displays one issuing category. Each constructor inflates the inner layout
 * into the card and creates its presenter. initView hands the item to the presenter, which calls
 * back displayPicture, displayName and displayPeriod. The picture is loaded with Glide using a
 * center crop and a cross-fade. Failures go through onDisplayPictureFailed, and only a missing
 * file is reported to the presenter. Detaching clears the image request.
 */
package com.collection.numizon.app.catalog.category;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.collection.numizon.R;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.view.GlideApp;
import com.google.android.material.card.MaterialCardView;

import java.io.FileNotFoundException;
import java.util.List;

public class IssuingCategoryCellViewImpl extends MaterialCardView implements IssuingCategoryCellView {

    private ImageView image;
    private TextView nameTextView;
    private TextView periodTextView;
    private IssuingCategoryCellPresenter presenter;

    public IssuingCategoryCellViewImpl(Context context) {
        // This uses the theme's default material card style.
        super(context, null, R.attr.materialCardViewStyle);
        init();
    }

    public IssuingCategoryCellViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.materialCardViewStyle);
        init();
    }

    public IssuingCategoryCellViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The root of item_issuing_category must be this class, otherwise the cast fails.
     */
    public static IssuingCategoryCellViewImpl inflate(ViewGroup parent) {
        return (IssuingCategoryCellViewImpl) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_issuing_category, parent, false);
    }

    private void init() {
        this.presenter = new IssuingCategoryCellPresenterImpl(this);
        // With attachToRoot set to true, the inner views become children of this card, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_issuing_category, this, true);
        image = findViewById(R.id.image);
        nameTextView = findViewById(R.id.name);
        periodTextView = findViewById(R.id.period);
    }

    public void initView(IssuingCategory issuingCategory) {
        presenter.onIssuingCategoryRetrieved(issuingCategory);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the request stops a pending load from writing into a view that is no longer
        // attached.
        GlideApp.with(this).clear(image);
        presenter.onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void displayPicture(Uri imagePath) {
        GlideApp.with(this)
                .load(imagePath)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new IssuingCategoryCellPictureListener(this)).into(image);
    }

    /**
     * Only a FileNotFoundException as the first root cause is logged. Returning false lets Glide
     * continue with its normal failure handling.
     */
    boolean onDisplayPictureFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A null exception produces no root causes and is ignored.
        List<Throwable> throwables = (e != null) ? e.getRootCauses() : null;
        if (e != null && !throwables.isEmpty() &&
                throwables.get(0) instanceof FileNotFoundException) {
            presenter.onImageNotFound(throwables.get(0));
        }
        return false;
    }

    @Override
    public void displayName(String name) {
        nameTextView.setText(name);
    }

    @Override
    public void displayPeriod(String period) {
        periodTextView.setText(period);
    }
}
