/*
 * A FrameLayout that inflates the banknote annotation layout, binds its cells and creates a
 * BankNoteAnnotationPresenterImpl, which receives this view and an activity-scoped
 * BankNoteViewModel. The screen has three states: loading, content and empty. displayLoading
 * switches to loading at once, while displayAnnotations cross-fades from whatever is showing to
 * content or to the empty state. Inside the content state each field cell is shown or hidden on
 * its own through its display/hide pair. The hosting context must be a FragmentActivity.
 */
package com.collection.numizon.app.banknote.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.collection.numizon.R;
import com.collection.numizon.app.banknote.BankNoteViewModel;
import com.collection.numizon.app.banknote.BankNoteViewModelProviderFactory;
import com.collection.numizon.view.ImmutableCellView;

public class BankNoteAnnotationViewImpl extends FrameLayout implements BankNoteAnnotationView {


    /**
     * Parent of all field cells; it is visible only in the content state, so hiding it hides every
     * cell together.
     */
    private ViewGroup contentContainer;

    private ImmutableCellView cellQuality;

    private ViewGroup emptyStateView;

    private ProgressBar loadingView;

    /**
     * Created once in init() with this view as its target; no other method reassigns it.
     */
    private BankNoteAnnotationPresenter presenter;

    private ImmutableCellView cellComment;

    private ImmutableCellView cellBuyDate;

    private ImmutableCellView cellBuyPrice;

    private ImmutableCellView cellSeller;

    private ImmutableCellView cellQuotation;

    private ImmutableCellView cellGrading;

    private ImmutableCellView cellToSell;

    private ImmutableCellView cellOtherReference;

    public BankNoteAnnotationViewImpl(@NonNull final Context context) {
        super(context);
        init();
    }

    public BankNoteAnnotationViewImpl(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankNoteAnnotationViewImpl(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The order matters: inflation must come before bindView, because findViewById only finds
     * inflated children. Binding must also come before the presenter is created and initialised,
     * since a display or hide call made during presenter.init() would otherwise reach null fields.
     */
    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_banknote_annotation, this);


        bindView();
        // Turning off clipping lets child views draw past this layout's padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);

        // This cast throws ClassCastException if the view is inflated with any context that is not
        // a FragmentActivity, such as a wrapped or application context.
        final FragmentActivity activity = (FragmentActivity) getContext();

        // ViewModelProviders.of(activity) scopes the ViewModel to the activity. Every caller in
        // the same activity that asks for BankNoteViewModel this way gets the same instance.
        BankNoteViewModel bankNoteViewModel = ViewModelProviders.of(activity, new BankNoteViewModelProviderFactory()).get(BankNoteViewModel.class);
        presenter = new BankNoteAnnotationPresenterImpl(this, (LifecycleOwner) getContext(), bankNoteViewModel);
        presenter.init();
    }

    @Override
    public void displayAnnotations(final boolean isNotEmpty) {
        // Content fades in from alpha 0 to 1. The other two views fade to 0 and are set to GONE
        // only in withEndAction, so they stay on screen for the length of the fade.
        if (isNotEmpty) {
            contentContainer.setVisibility(VISIBLE);

            // Resetting alpha to 0 first makes the fade start from transparent, even if the
            // container was left at alpha 1 or 0 by an earlier call.
            contentContainer.setAlpha(0);
            contentContainer.animate().alpha(1);
            loadingView.animate().alpha(0).withEndAction(() -> loadingView.setVisibility(GONE));
            emptyStateView.animate().alpha(0).withEndAction(() -> emptyStateView.setVisibility(GONE));

        } else {
            // This mirrors the branch above: the empty state fades in while the content and the
            // loading indicator fade out and then leave the layout.
            emptyStateView.setVisibility(VISIBLE);

            emptyStateView.setAlpha(0);
            emptyStateView.animate().alpha(1);
            contentContainer.animate().alpha(0).withEndAction(() -> contentContainer.setVisibility(GONE));
            loadingView.animate().alpha(0).withEndAction(() -> loadingView.setVisibility(GONE));
        }
    }

    @Override
    public void displayComment(final String comment) {
        cellComment.setVisibility(VISIBLE);
        cellComment.setValue(comment);
    }

    @Override
    public void hideComment() {
        cellComment.setVisibility(GONE);
    }

    @Override
    public void displayBuyDate(final String buyDate) {
        cellBuyDate.setValue(buyDate);
        cellBuyDate.setVisibility(VISIBLE);
    }

    @Override
    public void hideBuyDate() {
        cellBuyDate.setVisibility(GONE);
    }

    @Override
    public void displayBuyPrice(final String buyPrice) {
        cellBuyPrice.setValue(buyPrice);
        cellBuyPrice.setVisibility(VISIBLE);
    }

    @Override
    public void hideBuyPrice() {
        cellBuyPrice.setVisibility(GONE);
    }

    @Override
    public void displaySeller(final String seller) {
        cellSeller.setValue(seller);
        cellSeller.setVisibility(VISIBLE);
    }

    @Override
    public void hideSeller() {
        cellSeller.setVisibility(GONE);
    }

    @Override
    public void displayQuotation(final String quotation) {
        cellQuotation.setValue(quotation);
        cellQuotation.setVisibility(VISIBLE);
    }

    @Override
    public void hideQuotation() {
        cellQuotation.setVisibility(GONE);
    }

    @Override
    public void displayGrading(final String grading) {
        cellGrading.setValue(grading);
        cellGrading.setVisibility(VISIBLE);
    }

    @Override
    public void hideGrading() {
        cellGrading.setVisibility(GONE);
    }

    /**
     * true shows the column_is_to_sell_yes string and false shows column_is_to_sell_no, so the
     * cell shows localised text rather than the raw boolean.
     */
    @Override
    public void displayToSell(final boolean toSell) {
        cellToSell.setVisibility(VISIBLE);
        cellToSell.setValue(getResources().getString(toSell ? R.string.column_is_to_sell_yes : R.string.column_is_to_sell_no));
    }

    @Override
    public void hideToSell() {
        cellToSell.setVisibility(GONE);
    }

    @Override
    public void displayOtherReference(final String otherReference) {
        cellOtherReference.setValue(otherReference);
        cellOtherReference.setVisibility(VISIBLE);
    }

    @Override
    public void hideOtherReference() {
        cellOtherReference.setVisibility(GONE);
    }

    @Override
    public void displayQuality(final String quality) {
        cellQuality.setValue(quality);
        cellQuality.setVisibility(VISIBLE);
    }

    @Override
    public void hideQuality() {
        cellQuality.setVisibility(GONE);
    }

    /**
     * Unlike displayAnnotations this runs no animation; all three visibilities change at once.
     */
    @Override
    public void displayLoading() {
        loadingView.setVisibility(VISIBLE);
        contentContainer.setVisibility(GONE);
        emptyStateView.setVisibility(GONE);
    }

    /**
     * Every id must exist in view_banknote_annotation. A missing one leaves its field null, and
     * the first display or hide call on it then throws NullPointerException.
     */
    private void bindView() {
        loadingView = findViewById(R.id.loading_view);
        emptyStateView = findViewById(R.id.empty_state_view);
        contentContainer = findViewById(R.id.content_container);

        cellQuality = findViewById(R.id.cell_quality);
        cellComment = findViewById(R.id.cell_comment);
        cellBuyDate = findViewById(R.id.cell_buy_date);
        cellBuyPrice = findViewById(R.id.cell_buy_price);
        cellSeller = findViewById(R.id.cell_seller);
        cellQuotation = findViewById(R.id.cell_quotation);
        cellGrading = findViewById(R.id.cell_grading);
        cellToSell = findViewById(R.id.cell_to_sell);
        cellOtherReference = findViewById(R.id.cell_other_reference);
    }
}
