/*
 * Presents the user's banknote collection. It loads the collection through the collection use case
 * on an IO thread, sorts it with BankNoteComparator, and hands it to CollectionView on the main
 * thread, switching between loading, content, empty and error states. A search box runs a query on
 * each text change and keeps the latest result; validating the search replaces the shown list with
 * that result until the search is erased. Three lists form shared state: initialBankNotes holds
 * the full sorted collection, lastSearchQueryBankNotes the pending search result, and
 * currentBankNotes whatever is on screen. onDestroy cancels every subscription and drops the view
 * and HomeViewModel, so no callback may reach them after that.
 */
package com.collection.numizon.app.collection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.app.collection.comparator.BankNoteComparator;
import com.collection.numizon.app.home.HomeViewModel;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.storage.file.FileStorage;
import com.collection.numizon.domain.apprating.AppRatingUseCase;
import com.collection.numizon.domain.apprating.AppRatingUseCaseImpl;
import com.collection.numizon.domain.banknote.BankNoteUseCase;
import com.collection.numizon.domain.banknote.BankNoteUseCaseImpl;
import com.collection.numizon.domain.collection.CollectionItemsUseCase;
import com.collection.numizon.domain.collection.CollectionItemsUseCaseImpl;
import com.collection.numizon.logger.AppLogger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

class CollectionPresenterImpl implements CollectionPresenter {

  @NonNull private final CollectionItemsUseCase    userCollectionUseCase;
  @NonNull private final AppRatingUseCase          appRatingUseCase;
  @NonNull private final FileStorage<List<BankNote>, File> csvStorage;
  @NonNull private final AppLogger                 logger;
  @NonNull private final BankNoteUseCase bankNoteUseCase;
  /**
   * Every observer below adds its Disposable here in onSubscribe, so onDestroy cancels all pending
   * loads and searches at once.
   */
  @NonNull private final CompositeDisposable disposable = new CompositeDisposable();

  @Nullable private CollectionView view;
  @Nullable private HomeViewModel  homeViewModel;
  /**
   * Result of the most recent completed search; it is applied to the screen only by
   * onClickValidateSearch.
   */
  @Nullable private List<BankNote> lastSearchQueryBankNotes;
  /**
   * Stays null until the first non-empty load, which makes onResume run a full load rather than a
   * refresh; after that it is the sorted full collection.
   */
  @Nullable private List<BankNote> initialBankNotes;
  /**
   * Either the same object as initialBankNotes or a filtered list; it is what gets exported,
   * refreshed and used for click positions.
   */
  @Nullable private List<BankNote> currentBankNotes;
  @Nullable private CurrentScreen  currentScreen;
  @Nullable private String         lastSearchText;
  /**
   * True while a validated search is on screen, so a refresh on resume keeps the filtered list
   * instead of the full one.
   */
  private           boolean        isFilteringCollection;

  CollectionPresenterImpl(@NonNull CollectionView view, @NonNull HomeViewModel homeViewModel) {
    this.view = view;
    this.homeViewModel = homeViewModel;

    userCollectionUseCase = new CollectionItemsUseCaseImpl();
    appRatingUseCase = new AppRatingUseCaseImpl();
    csvStorage = NumizonApp.Companion.getCsvStorage();
    logger = NumizonApp.Companion.getLogger();
    bankNoteUseCase = new BankNoteUseCaseImpl();

    // Both observers cast the view to LifecycleOwner, so the view must implement it or
    // construction fails with a ClassCastException; the hide-search event ignores its value.
    homeViewModel.getLiveDisplayAppRatingExperience()
        .observe((LifecycleOwner) view, this::displayAppRatingExperience);
    homeViewModel.getLiveHideSearchFrame().observe((LifecycleOwner) view, v -> hideSearchBox());
  }

  @Override public void onDestroy() {
    disposable.dispose();
    homeViewModel = null;
    view = null;
  }

  @Override public void init() {
    // Checks on the IO thread and only shows the rating prompt, with its log event, when the
    // answer is true; false leaves the screen unchanged.
    appRatingUseCase.shouldShowAppRatingExperience()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Boolean>() {
          @Override public void onSubscribe(Disposable d) {
            disposable.add(d);
          }

          @Override public void onSuccess(Boolean shouldDisplayAppRatingExperience) {
            if (shouldDisplayAppRatingExperience) {
              logger.logEvent(AppLogger.Event.EVENT_RATING_EXPERIENCE);
              displayAppRatingExperience(true);
            }
          }

          @Override public void onError(Throwable e) {
            logger.e("Error in should show user experience", e);
          }
        });
  }

  /**
   * The first resume, or any resume after an empty collection, loads from scratch; later resumes
   * refresh the notes already shown.
   */
  @Override public void onResume() {
    if (initialBankNotes == null) {
      initializeBankNotes();
    } else {
      updateBankNotes();
    }
  }

  @Override public void onClickStartSearching() {
    logger.logClick(AppLogger.Click.CLICK_USER_COLLECTION_START_SEARCHING_ICON);
    // Clearing the text lets the started-typing event be logged again for this new search, and the
    // indicator count restarts at 0.
    lastSearchText = null;
    view.displaySearchValidate(false);
    view.displayIndicatorNumber(0);
    view.resetSearchBoxText();
    view.animateRevealSearchBox();
    homeViewModel.getLiveIsSearchFrameVisible().setValue(true);
  }

  @Override public void onClickSpreadSheetIcon() {
    File csvFile;

    try {
      // Exports whatever is on screen, including a search-filtered list. An IOException is
      // logged, and nothing is exported.
      csvFile = csvStorage.saveFile(currentBankNotes);
    } catch (IOException e) {
      logger.e("Error exporting the collection", e);
      return;
    }

    // Reached only when the file was saved, so a failed export logs no click.
    logger.logClick(AppLogger.Click.CLICK_USER_COLLECTION_EXPORT_SPREADSHEET);
    view.exportCsvFile(csvFile);
  }

  @Override public void onClickArrowBack() {
    homeViewModel.onClickArrowBack();
  }

  @Override public void onClickValidateSearch() {
    logger.logEvent(AppLogger.Event.EVENT_USER_COLLECTION_SEARCH,
        new Pair<>("search_term", lastSearchText));
    view.displaySearchValidate(false);
    hideSearchBox();

    // An empty result leaves the current list and filter unchanged and only shows the no-result
    // message.
    if (!lastSearchQueryBankNotes.isEmpty()) {
      isFilteringCollection = true;
      // Sorting in place reorders the stored search result, which then becomes the list on screen.
      Collections.sort(lastSearchQueryBankNotes, new BankNoteComparator());
      currentBankNotes = lastSearchQueryBankNotes;
      view.displaySearchTitle(lastSearchText);
      view.displayEraseSearchIcon(true);
      view.updateBankNotes(currentBankNotes);
    } else {
      view.displaySearchNoResult();
    }
  }

  @Override public void onClickBankNote(@NonNull BankNote bankNote) {
    logger.logClick(AppLogger.Click.CLICK_USER_COLLECTION_ITEM,
        new Pair<>("position", Integer.toString(currentBankNotes.indexOf(bankNote))));
    view.navigateToBankNoteActivity(bankNote);
  }

  @Override public void onClickHistory() {
    logger.logClick(AppLogger.Click.CLICK_USER_COLLECTION_HISTORY);
    view.navigateToHistoryActivity();
  }

  @Override public void onClickEraseButton() {
    // Restores the full list as current before it is pushed back to the view.
    resetFilters();
    logger.logClick(AppLogger.Click.CLICK_USER_COLLECTION_ERASE_SEARCH);
    view.updateBankNotes(currentBankNotes);
  }

  @Override public void onSearchAnimationFinished() {
    view.showKeyboard();
  }

  @Override public void onSearchBoxTextChanged(String text) {
    // Searching only starts from two characters
    if (text == null || text.length() < 2) {
      view.displaySearchValidate(false);
      view.displayIndicator(false);
    } else {
      // lastSearchText is still null until a search since the box was opened has returned, so only
      // those first typings are logged.
      if (lastSearchText == null) {
        logger.logEvent(AppLogger.Event.EVENT_USER_COLLECTION_SEARCH_STARTED_TYPING);
      }
      findBankNotes(text);
    }
  }

  @Override public void onClickHistoryEmptyState() {
    logger.logClick(AppLogger.Click.CLICK_HOME_EMPTY_STATE_HISTORY);
    view.navigateToHistoryActivity();
  }

  private void displayAppRatingExperience(boolean shouldDisplayAppRatingExperience) {
    view.displayAppRatingExperience(shouldDisplayAppRatingExperience);
  }

  private void updateBankNotes() {
    // Collects the creation dates of the notes on screen; the use case uses them to return fresh
    // copies of just those notes, e.g. three filtered notes give three dates.
    List<Date> dateCreations = Observable.fromIterable(currentBankNotes)
        .map(BankNote::getDateCreation)
        .toList()
        .blockingGet();
    final Single<List<BankNote>> updatedBankNotesInCollection =
        userCollectionUseCase.getUpdatedBankNotesInCollection(dateCreations);

    // Reloads the full collection first and keeps a sorted copy as initialBankNotes, then switches
    // to the refreshed shown notes, so onSuccess sees both.
    userCollectionUseCase.loadCollection().flatMap(bankNotes -> {
      initialBankNotes = new ArrayList<>(bankNotes);
      Collections.sort(initialBankNotes, new BankNoteComparator());
      return updatedBankNotesInCollection;
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new SingleObserver<List<BankNote>>() {
          @Override public void onSubscribe(Disposable d) {
            disposable.add(d);
          }

          @Override public void onSuccess(List<BankNote> bankNotes) {
            Collections.sort(bankNotes, new BankNoteComparator());

            // If the collection has been emptied, any filter is dropped before the empty state is
            // shown.
            if (initialBankNotes.isEmpty()) {
              resetFilters();
              displayEmptyState();
            } else {
              if (!isFilteringCollection) {
                view.updateBankNotes(initialBankNotes);
                displayContent();
              } else {
                view.updateBankNotes(bankNotes);
                displayContent();
              }
            }

            // The list on screen: the full collection, or a copy of the refreshed filtered notes
            // so later in-place sorts do not touch the list emitted by the use case.
            currentBankNotes = isFilteringCollection ? new ArrayList<>(bankNotes) : initialBankNotes;
          }

          @Override public void onError(Throwable e) {
            logger.e("Error displaying banknotes after an update", e);
          }
        });
  }

  private void displayContent() {
    // Skipping the call when the collection screen is already shown avoids replaying the view's
    // transition; displayEmptyState resets the flag, so the next call shows content again.
    if (currentScreen == CurrentScreen.COLLECTION) {
      return;
    }

    currentScreen = CurrentScreen.COLLECTION;
    view.displayContent();
  }

  private void displayEmptyState() {
    currentScreen = CurrentScreen.EMPTY_STATE;
    view.displayEmptyState();

    // The empty state offers a history link only when the history count is above 0.
    bankNoteUseCase.countHistory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Long>() {
          @Override public void onSubscribe(Disposable d) {
            disposable.add(d);
          }

          @Override public void onSuccess(Long historyItemCount) {
            view.displayEmptyStateHistory(historyItemCount > 0);
          }

          @Override public void onError(Throwable e) {
            logger.e("Errror retrieving history count for empty state", e);
          }
        });
  }

  private void initializeBankNotes() {
    view.displayLoading();

    userCollectionUseCase.loadCollection()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<BankNote>>() {
          @Override public void onSubscribe(Disposable d) {
            disposable.add(d);
          }

          @Override public void onSuccess(List<BankNote> bankNotes) {
            // initialBankNotes is left null here, so the next onResume loads again instead of
            // refreshing.
            if (bankNotes.isEmpty()) {
              displayEmptyState();
            } else {
              isFilteringCollection = false;
              Collections.sort(bankNotes, new BankNoteComparator());
              // A copy is kept, so later in-place sorts of search results or refreshes never share
              // this list.
              initialBankNotes = new ArrayList<>(bankNotes);
              currentBankNotes = initialBankNotes;
              displayContent();
              view.enableControls(true);
              view.displayBankNotes(currentBankNotes);
            }
          }

          @Override public void onError(Throwable e) {
            logger.e("Error loading collection for user", e);
            // The retry action reruns this whole load, showing the loading state again.
            view.displayError(() -> initializeBankNotes());
          }
        });
  }

  private void resetFilters() {
    isFilteringCollection = false;
    currentBankNotes = initialBankNotes;
    view.displayEraseSearchIcon(false);
    view.resetSearchTitle();
  }

  private void hideSearchBox() {
    view.displayIndicator(false);
    view.animateHideSearchBox();
    view.dismissKeyboard();
    homeViewModel.getLiveIsSearchFrameVisible().setValue(false);
  }

  /**
   * Results arrive on the main thread and are stored with their text for validation; the validate
   * button appears only when at least one note matched, and the indicator shows the match count.
   */
  private void findBankNotes(final String text) {
    userCollectionUseCase.findBankNotes(text)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<BankNote>>() {
          @Override public void onSubscribe(Disposable d) {
            disposable.add(d);
          }

          @Override public void onSuccess(List<BankNote> bankNotes) {
            lastSearchQueryBankNotes = bankNotes;
            lastSearchText = text;
            view.displaySearchValidate(!bankNotes.isEmpty());
            view.displayIndicator(true);
            view.displayIndicatorNumber(bankNotes.size());
          }

          @Override public void onError(Throwable e) {
            logger.e("Error retrieving banknotes from criteria", e);
          }
        });
  }

  /**
   * Remembers which of the two screens the view last switched to, so displayContent can tell
   * whether a switch is needed.
   */
  private enum CurrentScreen {
    EMPTY_STATE, COLLECTION
  }
}
