/*
 * Material card showing one recently added bank note. initView passes the note to a presenter,
 * which calls the display methods to set the picture, name and number. The picture is loaded with
 * Glide. getImageView exposes the image so the strip can use it as a shared element when opening
 * the note.
 */
package com.collection.numizon.app.collection.lastitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.collection.numizon.R;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.view.GlideApp;
import com.google.android.material.card.MaterialCardView;

public class LastAddedItemViewImpl extends MaterialCardView implements LastAddedItemView {

    private LastAddedItemPresenter presenter;

    private ImageView imageView;
    private TextView textViewName;
    private TextView textViewNumber;

    public static LastAddedItemViewImpl inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The root of item_last_added_item must be this class or the cast fails. It is not
        // attached to the parent here.
        return (LastAddedItemViewImpl) inflater.inflate(R.layout.item_last_added_item, parent, false);
    }

    public LastAddedItemViewImpl(Context context) {
        // The one- and two-argument constructors fall back to the theme's materialCardViewStyle
        // attribute. The three-argument one uses the caller's style attribute.
        super(context, null, R.attr.materialCardViewStyle);
        init();
    }

    public LastAddedItemViewImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.attr.materialCardViewStyle);
        init();
    }

    public LastAddedItemViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Adds the card's content views as children of this card.
        LayoutInflater.from(getContext()).inflate(R.layout.view_last_added_item, this);

        imageView = findViewById(R.id.image);
        textViewName = findViewById(R.id.name);
        textViewNumber = findViewById(R.id.number);

        // The presenter is created after the views are found, because its callbacks write to them.
        presenter = new LastAddedItemPresenterImpl(this);
    }

    public void initView(BankNote bankNote) {
        presenter.onBankNoteRetrieved(bankNote);
    }

    @SuppressLint("CheckResult")
    @Override
    public void displayPicture(Uri pictureUri) {
        // Loads the URI, center-crops it into the image view with a cross-fade, and clears the
        // request when the view detaches. The returned target is ignored, which is why CheckResult
        // is suppressed.
        GlideApp.with(this)
                .load(pictureUri)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
                .clearOnDetach();
    }

    @Override
    public void displayName(String name) {
        textViewName.setText(name);
    }

    @Override
    public void displayNumber(String text) {
        textViewNumber.setText(text);
    }

    @Override
    public void displayNumber(boolean isDisplayed) {
        // GONE also removes the number's space from the layout.
        textViewNumber.setVisibility(isDisplayed ? VISIBLE : GONE);
    }

    public View getImageView() {
        return imageView;
    }
}
