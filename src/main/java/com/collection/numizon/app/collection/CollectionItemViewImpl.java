/*
 * Draws one note row in the collection list: a FrameLayout that inflates its own content, holds
 * its child views and a CollectionItemPresenter, and shows whatever the presenter sends through
 * CollectionItemView. The adapter creates rows with inflate and binds a note with initView, which
 * hands the note to the presenter. Quality picks from the spinner go back to the presenter, and
 * detaching from the window calls its onDestroy.
 */
package com.collection.numizon.app.collection;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.collection.numizon.R;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.view.GlideApp;

import java.util.List;

class CollectionItemViewImpl extends FrameLayout implements CollectionItemView {

    private CollectionItemPresenter presenter;
    private TextView dateTextView;
    private TextView faceValueTextView;
    private Spinner qualitySpinner;
    private TextView alphabetTextView;
    private ImageView imageView;

    public CollectionItemViewImpl(@NonNull Context context) {
        super(context);
        // Every constructor calls init, so rows built from XML or from code get their presenter
        // and child views.
        init();
    }

    public CollectionItemViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollectionItemViewImpl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CollectionItemViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public static CollectionItemViewImpl inflate(ViewGroup parent) {
        // The cast requires the root of item_bank_note_collection to be this class; inflating it
        // goes through the attribute-set constructor and so through init.
        return (CollectionItemViewImpl) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bank_note_collection, parent, false);
    }

    private void init() {
        presenter = new CollectionItemPresenterImpl(this);

        // Attaches view_bank_note_collection as children of this layout; the lookups below depend
        // on this running first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bank_note_collection, this);

        qualitySpinner = findViewById(R.id.bank_note_quality_spinner);
        faceValueTextView = findViewById(R.id.bank_note_face_value);
        alphabetTextView = findViewById(R.id.bank_note_alphabet);
        dateTextView = findViewById(R.id.bank_note_date);
        imageView = findViewById(R.id.bank_note_picture);
    }

    public void initView(BankNote bankNote) {
        presenter.init(bankNote);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs whenever the row leaves the window, for example when the list scrolls it away or
        // the screen closes.
        presenter.onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void displayDate(String date) {
        dateTextView.setText(date);
    }

    @Override
    public void displayAlphabet(String alphabet) {
        alphabetTextView.setText(alphabet);
    }

    @Override
    public void displayFaceValue(String faceValue) {
        faceValueTextView.setText(faceValue);
    }

    @Override
    public void displayQuality(List<String> qualities, int defaultIndex) {
        // A new adapter and listener are set on each call; defaultIndex and the index passed to
        // onQualitySelected are positions in qualities.
        qualitySpinner.setAdapter(new QualityAdapter(qualities));
        qualitySpinner.setSelection(defaultIndex);
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
                presenter.onQualitySelected(index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    @Override
    public void displayPicture(Uri uri) {
        // Loads the picture center-cropped with a cross-fade; clearOnDetach clears the request
        // when the image view is detached from the window.
        GlideApp.with(this)
                .load(uri)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
                .clearOnDetach();
    }

    @Override
    public void displayErrorUpdatingQuality() {
        Toast.makeText(getContext(), R.string.error_updating_banknote_quality, Toast.LENGTH_LONG).show();
    }

    /**
     * Used by the collection screen as the shared element for the transition to the note detail
     * screen.
     */
    public ImageView getImageBankNote() {
        return imageView;
    }
}
