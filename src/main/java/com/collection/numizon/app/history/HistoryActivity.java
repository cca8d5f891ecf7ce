/*
 * Shows the banknote history as a two-column grid and switches a ViewFlipper between that grid and
 * an empty-state child. onCreate wires the views and builds a HistoryPresenterImpl over an
 * activity-scoped HistoryViewModel. Only then does it call presenter.init(), and from that point
 * the presenter drives the screen through the HistoryView callbacks. Cell taps come back through
 * HistoryClickListener; each is logged with its position and passed to the presenter, which can
 * answer with navigateToBankNoteInformation.
 */
package com.collection.numizon.app.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.R;
import com.collection.numizon.app.banknote.BankNoteActivity;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.logger.AppLogger;
import com.collection.numizon.view.BaseAdapter;
import com.collection.numizon.view.SpaceItemDecoration;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public class HistoryActivity extends AppCompatActivity implements HistoryView, HistoryClickListener {

  /**
   * Indices of the ViewFlipper children. They must match the order of the flipper's children in
   * the layout: content grid first, empty state second.
   */
  private static final int CHILD_CONTENT = 0;
  private static final int CHILD_EMPTY_STATE = 1;

  private Toolbar toolbar;
  private ViewFlipper viewFlipper;
  private RecyclerView recyclerView;

  private HistoryPresenter presenter;
  private BaseAdapter<RecyclerView.ViewHolder, BankNote> adapter;

  public HistoryActivity() {}

  public static HistoryActivity newInstance() {
    return new HistoryActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);

    toolbar = findViewById(R.id.toolbar);
    viewFlipper = findViewById(R.id.view_flipper);
    recyclerView = findViewById(R.id.recycler_view);

    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.history_screen_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The view model is scoped to this activity. Each HistoryCellViewImpl asks ViewModelProviders
    // for the same class with this activity, so all of them get this same instance.
    HistoryViewModel historyViewModel = ViewModelProviders.of(this, new HistoryViewModelProviderFactory()).get(HistoryViewModel.class);
    presenter = new HistoryPresenterImpl(this, historyViewModel);
    adapter = new HistoryAdapter(this);

    // Runs after the adapter is created because initRecyclerView attaches it.
    initRecyclerView();

    viewFlipper.setInAnimation(this, R.anim.alpha_in);
    viewFlipper.setOutAnimation(this, R.anim.alpha_out);

    // Called last, so every view the presenter may touch through HistoryView is already set up.
    presenter.init();
  }

  @Override
  protected void onDestroy() {
    // The presenter is torn down before the activity's own destruction runs.
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override
  public void displayContent(List<BankNote> content) {
    // Switches back to the grid before filling it, so content that arrives after an empty state
    // becomes visible. displayContentUpdate only replaces the items and leaves the shown child
    // unchanged.
    viewFlipper.setDisplayedChild(CHILD_CONTENT);
    adapter.setItems(content);
  }

  @Override
  public void displayContentUpdate(List<BankNote> content) {
    adapter.setItems(content);
  }

  @Override
  public void displayEmptyContent() {
    viewFlipper.setDisplayedChild(CHILD_EMPTY_STATE);
  }

  @Override
  public void displayDeleteError() {
    Toast.makeText(this, R.string.error_removing_banknote_from_history, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void alertLoadingError() {
    Toast.makeText(this, "alert load error", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void navigateToBankNoteInformation(BankNote bankNote) {
    // findViewByPosition returns null when the cell at that position is not laid out, for example
    // when it has scrolled off screen. The launch then uses basic options without a shared image.
    View recyclerCellView = recyclerView.getLayoutManager()
        .findViewByPosition(adapter.getItemPosition(bankNote));

    ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeBasic();

    if (recyclerCellView != null) {
      // The cell's picture becomes the shared element under the name "image", so the detail screen
      // can animate from it.
      ImageView sharedImage = ((HistoryCellViewImpl) recyclerCellView).getImageBankNote();
      activityOptions.update(ActivityOptionsCompat.makeSceneTransitionAnimation(
          this, sharedImage, "image"));
    }

    Intent intent = new Intent(this, BankNoteActivity.class);
    intent.putExtras(new BankNoteActivity.Builder()
        .putBankNote(bankNote)
        .build());

    startActivity(intent, activityOptions.toBundle());
  }

  @Override
  public void bankNoteDeleted(BankNote bankNote) {
    adapter.removeItem(bankNote);
  }

  @Override
  public void bankNoteAdded(BankNote bankNote) {
    // New entries go first, and scrolling to position 0 keeps the inserted banknote in view.
    adapter.insertItem(0, bankNote);
    recyclerView.getLayoutManager().scrollToPosition(0);
  }

  /* HistoryClickListener */

  @Override
  public void onBankNoteHistoryClick(BankNote bankNote, int position) {
    // Logs the grid position as a string pair before handing the click to the presenter.
    NumizonApp.Companion.getLogger().logClick(
        AppLogger.Click.CLICK_HOME_HISTORY_ITEM,
        Collections.singletonList(new Pair<>("position", Integer.toString(position))));
    presenter.onBankNoteClicked(bankNote);
  }

  /* private methods */

  private void initRecyclerView() {
    // All grid spacing comes from one dimension. Between columns the space is half the margin,
    // truncated by the int cast: a 15px margin gives 15px at the outer edges and between rows, and
    // 7px between items.
    float gridMargin = getResources().getDimension(R.dimen.history_grid_margin);
    SpaceItemDecoration spaceDecoration = new SpaceItemDecoration
        .SpaceItemDecorationBuilder()
        .setColumnsNumber(2)
        .setHorizontalSpaceOutsideItems((int) gridMargin)
        .setHorizontalSpaceBetweenItems((int) (gridMargin / 2f))
        .setVerticalSpaceBetweenCells((int) gridMargin)
        .setVerticalSpaceOutsideCells((int) gridMargin)
        .build();

    recyclerView.setAdapter(adapter);
    // The span count of 2 must agree with setColumnsNumber(2) on the decoration above.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.addItemDecoration(spaceDecoration);
  }

  /* Builder class */
  public static class Builder {

    private Bundle bundle;

    public Builder() {
      bundle = new Bundle();
    }

    public Bundle build() {
      return bundle;
    }
  }
}
