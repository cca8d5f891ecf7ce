/*
 * Shows the user's note collection as a list with loading, empty and content states, a search box
 * opened by a circular reveal, an app rating card and a CSV share action. The fragment wires views
 * and forwards clicks, text changes and lifecycle calls to a CollectionPresenter, which drives the
 * screen back through the CollectionView methods here. Views are bound and the adapter is created
 * before presenter.init runs, so the presenter's callbacks can reach them at once. The scan button
 * goes instead to an activity-scoped CameraViewModel, and note clicks come back from the adapter
 * through onClickBankNote.
 */
package com.collection.numizon.app.collection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.R;
import com.collection.numizon.app.apprating.AppRatingExperienceViewImpl;
import com.collection.numizon.app.camera.CameraViewModel;
import com.collection.numizon.app.camera.CameraViewModelProviderFactory;
import com.collection.numizon.app.home.HomeViewModel;
import com.collection.numizon.app.home.HomeViewModelProviderFactory;
import com.collection.numizon.app.home.Navigation;
import com.collection.numizon.common.TextChangedWatcher;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.view.SpaceItemDecoration;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.List;

import static android.content.Context.INPUT_METHOD_SERVICE;
import static android.content.Intent.ACTION_SEND;
import static android.content.Intent.EXTRA_STREAM;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE;

public class CollectionFragment extends Fragment implements CollectionView, CollectionAdapter.Listener {

    /**
     * Indexes of the ViewFlipper children; they must follow the order of those children in
     * fragment_collection.
     */
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_EMPTY_STATE = 1;
    private static final int CHILD_CONTENT = 2;

    private EditText searchBankNoteEditText;
    private ViewFlipper viewFlipper;
    private RecyclerView recyclerView;
    private CollectionAdapter adapter;
    private TextView titleTextView;
    private ImageButton buttonSearch;
    private ImageButton buttonUploadCollection;
    private ImageButton eraseSearchButton;
    private ViewGroup containerSearch;
    private ViewGroup cardviewContainer;
    private ViewGroup container;
    private ViewGroup containerTitle;
    private ViewGroup searchBoxIndicator;
    private ViewGroup searchBoxValidationButtonContainer;
    private CollectionPresenter presenter;
    private TextView searchBoxTextIndicator;
    private Button emptyStateHistory;

    private CameraViewModel cameraViewModel;

    public static CollectionFragment newInstance() {
        Bundle args = new Bundle();
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindView(view);

        // Both view models are scoped to the host activity, so other fragments of that activity
        // get the same instances. The cast requires the host to be a FragmentActivity.
        cameraViewModel = ViewModelProviders.of((FragmentActivity) getContext(), new CameraViewModelProviderFactory())
            .get(CameraViewModel.class);

        presenter = new CollectionPresenterImpl(this, ViewModelProviders.of((FragmentActivity) getContext(), new HomeViewModelProviderFactory())
            .get(HomeViewModel.class));

        // Each switch between the loading, empty and content children fades the old child out and
        // the new one in.
        viewFlipper.setInAnimation(getContext(), R.anim.alpha_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.alpha_out);

        initRecyclerView();

        // CHANGING transitions animate size changes of these containers when their children
        // change, such as the search box or the rating card. getLayoutTransition returns null
        // unless the layout gives each of these containers a LayoutTransition, so these lines
        // require that.
        cardviewContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        containerSearch.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        containerTitle.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // Returning true consumes the keyboard's search action so it runs the same validation as
        // the search button; other actions fall through to default handling.
        searchBankNoteEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.onClickValidateSearch();
                return true;
            }
            return false;
        });

        // Runs last, once views, view models, animations and the adapter are ready for the
        // presenter's first callbacks.
        presenter.init();
    }

    private void bindView(View view) {
        viewFlipper = view.findViewById(R.id.view_flipper);
        container = view.findViewById(R.id.content_container);
        containerTitle = view.findViewById(R.id.container_title);
        titleTextView = view.findViewById(R.id.title);
        cardviewContainer = view.findViewById(R.id.cardview_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        buttonSearch = view.findViewById(R.id.button_search);
        buttonUploadCollection = view.findViewById(R.id.button_upload_collection);
        containerSearch = view.findViewById(R.id.container_search_box);
        searchBankNoteEditText = view.findViewById(R.id.search_banknote_edittext);
        searchBoxValidationButtonContainer = view.findViewById(R.id.search_box_search_button_container);
        searchBoxIndicator = view.findViewById(R.id.search_box_indicator);
        searchBoxTextIndicator = view.findViewById(R.id.search_box_text_indicator);
        eraseSearchButton = view.findViewById(R.id.button_erase_search);
        emptyStateHistory = view.findViewById(R.id.button_empty_state_history);

        // Every change to the search text is forwarded to the presenter as it is typed.
        searchBankNoteEditText.addTextChangedListener((TextChangedWatcher) text -> presenter.onSearchBoxTextChanged(text));

        view.findViewById(R.id.search_box_arrow_back_button)
            .setOnClickListener(v -> presenter.onClickArrowBack());
        view.findViewById(R.id.button_history)
            .setOnClickListener(v -> presenter.onClickHistory());
        view.findViewById(R.id.button_empty_state_history)
            .setOnClickListener(v -> presenter.onClickHistoryEmptyState());
        view.findViewById(R.id.search_box_search_button)
            .setOnClickListener(v -> presenter.onClickValidateSearch());
        view.findViewById(R.id.button_erase_search)
            .setOnClickListener(v -> presenter.onClickEraseButton());
        // Scanning is handled by the camera view model, not by this screen's presenter.
        view.findViewById(R.id.button_scan)
            .setOnClickListener(v -> cameraViewModel.onClickButtonAddBankNote());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is told before the fragment's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void displayLoading() {
        viewFlipper.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void displayContent() {
        viewFlipper.setDisplayedChild(CHILD_CONTENT);
    }

    @Override
    public void displayEmptyState() {
        viewFlipper.setDisplayedChild(CHILD_EMPTY_STATE);
    }

    @Override
    public void displayError(Runnable reloadData) {
        // The snackbar stays until it is dismissed or its retry action is pressed; retry runs the
        // reload the presenter supplied.
        Snackbar.make(recyclerView, R.string.error_fetching_collection, LENGTH_INDEFINITE)
            .setAction(R.string.retry, v -> reloadData.run())
            .show();
    }

    @Override
    public void displaySearchValidate(boolean toDisplay) {
        // INVISIBLE keeps the button's space in the search box, while the indicator below uses
        // GONE and frees its space.
        searchBoxValidationButtonContainer.setVisibility(toDisplay? VISIBLE : INVISIBLE);
    }

    @Override
    public void displayIndicator(boolean toDisplay) {
        searchBoxIndicator.setVisibility(toDisplay? VISIBLE : GONE);
    }

    @Override
    public void displayIndicatorNumber(int number) {
        // 0 shows the no-results text; 1 uses the singular string and 2 or more the plural one,
        // both formatted with the number, so 5 fills the plural string with 5. Negative values
        // fall to the singular branch.
        if (number == 0) {
            searchBoxTextIndicator.setText(getResources().getString(R.string.search_box_indicator_no_results));
        } else {
            int stringValue = number > 1? R.string.search_box_indicator_plural : R.string.search_box_indicator_singular;
            searchBoxTextIndicator.setText(getResources().getString(stringValue, number));
        }
    }

    @Override
    public void displayBankNotes(List<BankNote> bankNotes) {
        // Adds rows after the ones already shown; a full replacement goes through updateBankNotes
        // instead.
        adapter.appendItem(bankNotes);
    }

    @Override
    public void displaySearchTitle(String search) {
        titleTextView.setText(search);
    }

    @Override
    public void displayEraseSearchIcon(boolean isEnabled) {
        eraseSearchButton.setVisibility(isEnabled? VISIBLE : GONE);
    }

    @Override
    public void animateRevealSearchBox() {
        Rect rect = new Rect();
        buttonSearch.getGlobalVisibleRect(rect);
        // The reveal centre is horizontally at the middle of the search button and vertically at
        // mid-height of the search box.
        int positionButtonX = rect.left + (buttonSearch.getMeasuredWidth() / 2);
        int positionButtonY = containerSearch.getMeasuredHeight() / 2;
        int width = containerSearch.getWidth();
        // The expression reduces to positionButtonX, so the circle grows until its radius equals
        // the centre's x. For example, a button at left 900 and 96 wide gives centre 948 and
        // radius 948.
        int endRadius = (width - (width - positionButtonX));
        Animator animator = ViewAnimationUtils.createCircularReveal(containerSearch, positionButtonX, positionButtonY, 0, endRadius);
        // The box must be visible for the reveal to show, and clickable so that touches on it do
        // not reach the views underneath while it is open.
        containerSearch.setVisibility(VISIBLE);
        containerSearch.setClickable(true);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The presenter hears that the box is open only after the reveal has finished.
                presenter.onSearchAnimationFinished();
            }
        });
        animator.start();
    }

    @Override
    public void animateHideSearchBox() {
        Rect rect = new Rect();
        buttonSearch.getGlobalVisibleRect(rect);
        int positionButtonX = rect.left + (buttonSearch.getMeasuredWidth() / 2);
        int positionButtonY = containerSearch.getMeasuredHeight() / 2;
        int width = containerSearch.getWidth();
        int startRadius = (width - (width - positionButtonX));
        // Same centre and radius as the reveal, run from the full radius down to 0.
        Animator animator = ViewAnimationUtils.createCircularReveal(containerSearch, positionButtonX, positionButtonY, startRadius, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The box is hidden and made non-clickable only after the shrink ends, so it stays
                // drawn during the animation and afterwards lets touches pass through.
                containerSearch.setVisibility(INVISIBLE);
                containerSearch.setClickable(false);
            }
        });
        animator.start();
    }

    @Override
    public void navigateToBankNoteActivity(BankNote bankNote) {
        // findViewByPosition returns null when the note's row is not laid out, for example when it
        // is scrolled off screen; navigation then uses basic options with no shared element.
        View view = recyclerView.getLayoutManager().findViewByPosition(adapter.getItemPosition(bankNote));
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeBasic();
        if (view != null) {
            ImageView bankNoteImageView = ((CollectionItemViewImpl) view).getImageBankNote();
            // The row's picture becomes a shared element named image; the target screen must give
            // its picture the same transition name for the shared animation to play.
            ActivityOptionsCompat activityOption = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), bankNoteImageView, "image");
            activityOptionsCompat.update(activityOption);
        }
        // Navigation happens only when the host implements Navigation; otherwise the click does
        // nothing.
        if (getContext() instanceof Navigation) {
            ((Navigation) getContext()).navigateToBankNoteInformation(bankNote, activityOptionsCompat);
        }
    }

    @Override
    public void navigateToHistoryActivity() {
        if (getContext() instanceof Navigation) {
            ((Navigation) getContext()).navigateToHistoryActivity();
        }
    }

    @Override
    public void showKeyboard() {
        // The keyboard is requested only if the field actually took focus.
        if(searchBankNoteEditText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBankNoteEditText, 0);
        }
    }

    @Override
    public void dismissKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the search field belongs to.
        keyboard.hideSoftInputFromWindow(searchBankNoteEditText.getWindowToken(), 0);
    }

    @Override
    public void resetSearchBoxText() {
        searchBankNoteEditText.setText("");
    }

    @Override
    public void exportCsvFile(File file) {
        String packageName = getContext().getApplicationContext().getPackageName();
        // The authority is the package name plus .storage and must match a FileProvider declared
        // for the app, otherwise getUriForFile fails.
        Uri exportUri = FileProvider.getUriForFile(getContext(), packageName + ".storage", file);
        Intent shareFile = new Intent();
        shareFile.setAction(ACTION_SEND);
        shareFile.putExtra(EXTRA_STREAM, exportUri);
        shareFile.setType("text/csv");
        // Grants the receiving app read access to the content URI it gets in EXTRA_STREAM.
        shareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareFile, getResources().getText(R.string.menu_spreadsheet_export_title)));
    }

    @Override
    public void updateBankNotes(List<BankNote> bankNotes) {
        adapter.updateItems(bankNotes);
    }

    @Override
    public void displaySearchNoResult() {
        Toast.makeText(getContext(), R.string.collection_search_no_result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void enableControls(boolean isEnabled) {
        buttonSearch.setEnabled(isEnabled);
        buttonUploadCollection.setEnabled(isEnabled);
        // When disabled, the listeners are removed as well as the buttons being disabled, so no
        // search or export can start.
        buttonSearch.setOnClickListener(isEnabled? v -> presenter.onClickStartSearching() : null);
        buttonUploadCollection.setOnClickListener(isEnabled? v -> presenter.onClickSpreadSheetIcon() : null);
    }

    @Override
    public void resetSearchTitle() {
        titleTextView.setText(R.string.user_collection_title);
    }

    @Override
    public void displayAppRatingExperience(boolean isDisplayed) {
        if (isDisplayed) {
            // The rating card is inserted at child index 1 of the content container, with side
            // margins and a bottom margin that clears the bottom navigation. Removal takes
            // whatever child is at index 1, so a false call must follow a true one.
            int offset = getResources().getDimensionPixelOffset(R.dimen.app_rating_horizontal_margin);
            int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_navigation_content_offset);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParams.setMargins(offset, 0, offset, bottomMargin);
            AppRatingExperienceViewImpl appRatingExperienceView = new AppRatingExperienceViewImpl(getContext());
            container.addView(appRatingExperienceView, 1, layoutParams);
        } else {
            container.removeViewAt(1);
        }
    }

    @Override
    public void displayEmptyStateHistory(boolean isDisplayed) {
        emptyStateHistory.setVisibility(isDisplayed? VISIBLE : GONE);
    }

    @Override
    public void onClickBankNote(BankNote bankNote) {
        presenter.onClickBankNote(bankNote);
    }

    private void initRecyclerView() {
        // One column with half the grid margin on each outer side, plus a divider drawn between
        // rows along the list orientation.
        float spaceDimension = getResources().getDimension(R.dimen.history_grid_margin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.SpaceItemDecorationBuilder()
            .setColumnsNumber(1)
            .setHorizontalSpaceOutsideItems((int)spaceDimension / 2)
            .build();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
            linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_user_collection));
        adapter = new CollectionAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }
}
