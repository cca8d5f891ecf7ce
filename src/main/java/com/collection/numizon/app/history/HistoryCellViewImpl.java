/*
 * A card view for one history entry that owns its own HistoryCellPresenterImpl, created in init
 * over the activity-scoped HistoryViewModel. The adapter feeds it through initView and updateView,
 * and the presenter calls back into the HistoryCellView display methods. The overflow button opens
 * a menu whose delete item first notifies an optional listener, then asks the presenter to delete.
 */
package com.collection.numizon.app.history;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.collection.numizon.R;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.view.GlideApp;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

public class HistoryCellViewImpl extends MaterialCardView implements HistoryCellView {

  private ImageView imageBankNote;
  private TextView bankNoteName;
  private TextView bankNoteNumberTextView;
  private ImageButton moreActionButton;
  private ImageView iconCollection;
  private HistoryCellPresenter presenter;
  /**
   * An optional hook called before the presenter's delete; when it is null, nothing is notified.
   */
  private HistoryCellViewImpl.OnClickDeleteListener onClickDeleteListener;

  public HistoryCellViewImpl(@NonNull Context context) {
    super(context, null, R.attr.materialCardViewStyle);
    init();
  }

  public HistoryCellViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, R.attr.materialCardViewStyle);
    init();
  }

  public HistoryCellViewImpl(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Passing the parent with attachToRoot set to false gives the card layout params from the parent
   * without adding it, as RecyclerView requires. The layout's root must be this class, or the cast
   * fails.
   */
  public static HistoryCellViewImpl inflate(ViewGroup viewGroup) {
    return (HistoryCellViewImpl) LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_bank_note_history, viewGroup, false);
  }

  private void init() {
    // getContext() must be a FragmentActivity, or the cast throws. The activity and every card
    // then share one HistoryViewModel.
    HistoryViewModel viewModel = ViewModelProviders.of((FragmentActivity) getContext(), new HistoryViewModelProviderFactory())
        .get(HistoryViewModel.class);
    presenter = new HistoryCellPresenterImpl(this, viewModel);

    // Inflates the card's content into the card itself; the findViewById calls below depend on
    // this having run first.
    LayoutInflater.from(getContext()).inflate(R.layout.view_bank_note_history, this, true);

    setBackgroundColor(Color.WHITE);
    // Converts 5dp to pixels for the current screen density, so at density 3 it is 15px.
    setCardElevation(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

    imageBankNote = findViewById(R.id.bank_note_image);
    bankNoteName = findViewById(R.id.name);
    bankNoteNumberTextView = findViewById(R.id.bank_note_number);
    moreActionButton = findViewById(R.id.more_action);
    iconCollection = findViewById(R.id.ic_collection);

    moreActionButton.setOnClickListener(view -> presenter.onClickMoreOption());
  }

  public void initView(BankNote bankNote) {
    presenter.onBankNoteRetrieved(bankNote);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.onDestroy();
  }

  /* HistoryCellView */

  @Override
  public void displayPicture(Uri uri) {
    // clearOnDetach releases the Glide request when the card leaves the window. The crossfade
    // softens the swap when a recycled card receives a new picture.
    GlideApp.with(this)
        .load(uri)
        .centerCrop()
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(imageBankNote)
        .clearOnDetach();
  }

  @Override
  public void displayName(String name) {
    bankNoteName.setText(name);
  }

  @Override
  public void displayNumber(String number) {
    bankNoteNumberTextView.setText(number);
  }

  @Override
  public void displayActionMenu() {
    PopupMenu popupMenu = new PopupMenu(getContext(), moreActionButton);
    popupMenu.getMenuInflater().inflate(R.menu.menu_bank_note_history_actions,
        popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.delete_from_history:
          // The listener runs first, so the adapter logs the click before the presenter posts the
          // delete.
          if (onClickDeleteListener != null) onClickDeleteListener.onClickDelete();
          presenter.onClickDelete();
          return true;
        default:
          return false;
      }
    });
    popupMenu.show();
  }

  @Override
  public void displayDeleteError() {
    // An indefinite snackbar stays until it is dismissed or retried. Retry goes through the
    // presenter into the same delete path.
    Snackbar.make(this, R.string.error_removing_banknote_from_history, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.retry, view -> presenter.retryDelete())
        .show();
  }

  @Override
  public void displayIconCollection(boolean isSaved) {
    // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift.
    int visibility = isSaved ? View.VISIBLE : View.INVISIBLE;
    iconCollection.setVisibility(visibility);
  }

  @Override
  public void animateIconCollection(boolean isSaved) {
    // The saved branch grows the icon from zero scale with an overshoot. The unsaved branch
    // shrinks it to zero with an anticipate and leaves it VISIBLE at scale 0, so it disappears
    // through scale alone.
    if (isSaved) {
      iconCollection.setVisibility(View.VISIBLE);
      iconCollection.setScaleX(0f);
      iconCollection.setScaleY(0f);
      iconCollection.animate()
          .scaleX(1f)
          .scaleY(1f)
          .setInterpolator(new OvershootInterpolator());
    } else {
      // Setting VISIBLE first lets the shrink be seen even when displayIconCollection had made the
      // icon invisible.
      iconCollection.setVisibility(View.VISIBLE);
      iconCollection.setScaleX(1f);
      iconCollection.setScaleY(1f);
      iconCollection.animate()
          .scaleX(0f)
          .scaleY(0f)
          .setInterpolator(new AnticipateInterpolator());
    }
  }

  public void updateView(BankNote bankNote, Bundle diff) {
    presenter.onBankNoteUpdated(bankNote, diff);
  }

  /* getters */

  public ImageView getImageBankNote() {
    // The activity uses this image as the shared element in the transition to the detail screen.
    return imageBankNote;
  }

  /* public methods */

  public void setOnClickDeleteListener(HistoryCellViewImpl.OnClickDeleteListener onClickDeleteListener) {
    this.onClickDeleteListener = onClickDeleteListener;
  }

  /* OnClickDeleteListener interface */
  public interface OnClickDeleteListener {
    void onClickDelete();
  }
}
