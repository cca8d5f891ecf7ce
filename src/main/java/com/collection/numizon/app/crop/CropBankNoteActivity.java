/*
 * Screen that loads an image from a URI into a free-form crop view, lets the user rotate it and
 * adjust the crop rectangle, and hands the confirm tap to a CropPresenter. The presenter drives
 * the screen through the CropView methods. It shows or hides loading dialogs, blurs the image into
 * the background, and shows error snackbars whose actions call back into the presenter. It then
 * either opens BankNoteActivity and finishes, or shows the edition sheet. One dialog field is
 * shared by both loading displays. onCreate sets up the views, the view model and the crop view
 * before calling presenter.init with the URI.
 */
package com.collection.numizon.app.crop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.R;
import com.collection.numizon.app.banknote.BankNoteActivity;
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment;
import com.collection.numizon.app.banknote.edition.BankNoteEditionPresenter;
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel;
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModelProviderFactory;
import com.collection.numizon.data.model.BankNote;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.isseiaoki.simplecropview.CropImageView;

import io.alterac.blurkit.BlurKit;
import io.reactivex.Completable;

public class CropBankNoteActivity extends AppCompatActivity implements CropView {

    /**
     * The intent extra key for the image URI. Builder writes it and onCreate reads it.
     */
    private static final String EXTRA_URI = "extra_uri";

    /**
     * Builds the extras Bundle that a caller puts on the Intent that starts this activity.
     */
    public static class Builder {

        private Bundle bundle = new Bundle();

        public Builder setUri(Uri uri) {
            bundle.putParcelable(EXTRA_URI, uri);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }

    private ImageView blurredImage;
    private CropImageView cropImageView;
    private ViewGroup buttonConfirm;
    private Toolbar toolbar;

    private ProgressDialog dialog;

    private CropPresenter presenter;
    private BankNoteEditionViewModel bankNoteEditionViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_banknote);

        blurredImage = findViewById(R.id.blurred_image);
        cropImageView = findViewById(R.id.crop_image_view);
        buttonConfirm = findViewById(R.id.button_confirm);
        toolbar = findViewById(R.id.toolbar);

        // The view model is scoped to this activity through its factory and is handed to the
        // presenter.
        bankNoteEditionViewModel = ViewModelProviders.of(this, new BankNoteEditionViewModelProviderFactory()).get(BankNoteEditionViewModel.class);
        presenter = new CropPresenterImpl(this, this, bankNoteEditionViewModel);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed.
        getSupportActionBar().setTitle(R.string.crop_title);

        initCropImageView();

        buttonConfirm.setOnClickListener(v -> presenter.onClickCrop());

        // Must run last, after the views and presenter exist. The URI is null if the extra was
        // never set.
        presenter.init(getIntent().getParcelableExtra(EXTRA_URI));
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog still shown and releases the presenter before the activity
        // tears down.
        hideLoadingImage();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);

        Drawable drawable = menu.findItem(R.id.menu_rotate).getIcon();
        // mutate gives this icon its own state, so the white filter does not tint other users of
        // the same drawable.
        drawable.mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_rotate) {
            // Each tap rotates the loaded image by 90 degrees.
            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Completable loadImageAsCompletable(Uri uri) {
        // StrictMode is relaxed while the crop view reads the URI, and restored when the load
        // completes or fails.
        NumizonApp.Companion.disableStrictModePolicy();
        return cropImageView.loadAsCompletable(uri)
                .doOnTerminate(NumizonApp.Companion::enableStrictMode);
    }

    @Override
    public void displayLoadingImage() {
        // Each call creates a new dialog and replaces the field, so the hide methods dismiss only
        // the most recently created one.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.crop_load_image));
        dialog.setIndeterminate(true);
        // Outside touches do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void displayLoadingInformation() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.crop_load_banknote_info));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void displayBlurredImage() {
        final Bitmap bitmap = cropImageView.getImageBitmap();
        // The bitmap is blurred as a mutable copy with radius 20, so the crop view's own bitmap is
        // untouched.
        Bitmap blurred = BlurKit.getInstance().blur(bitmap.copy(bitmap.getConfig(), true), 20);
        blurredImage.setImageBitmap(blurred);
    }

    @Override
    public void displayNotRecognizedError() {
        // LENGTH_INDEFINITE keeps the message until its action is used or it is dismissed.
        final Snackbar snackbar = Snackbar.make(toolbar, R.string.error_fetching_what_is_it_not_recognized, Snackbar.LENGTH_INDEFINITE);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(10);
        // Lets the user add the note by hand through the presenter instead.
        snackbar.setAction(R.string.error_add_manually, (view) -> presenter.onClickAddManually()).show();
    }

    @Override
    public void displayTimeoutError() {
        final Snackbar snackbar = Snackbar.make(toolbar, R.string.error_fetching_what_is_it_connectivity, Snackbar.LENGTH_INDEFINITE);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(10);
        // Retrying goes back through the presenter with the current crop.
        snackbar.setAction(R.string.retry, (v) -> presenter.retryCrop()).show();
    }

    @Override
    public void displayResizeError() {
        final Snackbar snackbar = Snackbar.make(toolbar, R.string.error_internal_error_cropping, Snackbar.LENGTH_INDEFINITE);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(10);
        // The same retry path is offered after a cropping failure.
        snackbar.setAction(R.string.retry, (v) -> presenter.retryCrop()).show();
    }

    @Override
    public void hideLoadingImage() {
        // The null check covers the case where no dialog was ever shown. The isShowing check skips
        // a dialog already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void hideLoadingInformation() {
        // Same dialog field and guards as hideLoadingImage, so either method closes whichever
        // loading dialog is current.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public Bitmap getCroppedBitmap() {
        // The part of the image inside the current crop rectangle.
        return cropImageView.getCroppedBitmap();
    }

    @Override
    public Bitmap getFullBitmap() {
        return cropImageView.getImageBitmap();
    }

    @Override
    public void navigateBankNoteInformation(BankNote bankNote) {
        final Intent intent = new Intent(this, BankNoteActivity.class);
        intent.putExtras(new BankNoteActivity.Builder().putBankNote(bankNote).build());
        startActivity(intent);
        // finish removes the crop screen, so going back from BankNoteActivity does not return
        // here.
        finish();
    }

    @Override
    public RectF getActualCropRect() {
        return cropImageView.getActualCropRect();
    }

    @Override
    public boolean hasLoadedBitmap() {
        // A null bitmap means the image has not been loaded.
        return cropImageView.getImageBitmap() != null;
    }

    @Override
    public void finishBitmapNotLoaded() {
        Toast.makeText(this, R.string.error_fetching_bitmap_from_gallery, Toast.LENGTH_LONG).show();
        // Shows the error before leaving the screen.
        finish();
    }

    @Override
    public void displayAddBanknote(BankNote newBanknote) {
        // Opens the edition sheet in ADDING mode over this screen, using the fragment manager of
        // this activity.
        BottomSheetDialogFragment fragment = BankNoteEditionFragment.newInstance(newBanknote, BankNoteEditionPresenter.Type.ADDING);
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    private void initCropImageView() {
        cropImageView.setLoggingEnabled(false);
        // FREE mode allows a crop rectangle of any aspect ratio.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        cropImageView.setGuideColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        cropImageView.setFrameColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        cropImageView.setHandleColor(ContextCompat.getColor(this, R.color.colorSecondaryLight));
        // Widens the touch area around the frame and handles by 16 dp.
        cropImageView.setTouchPaddingInDp(16);
    }
}
