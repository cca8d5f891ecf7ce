/*
 * Implements the collection queries by passing each call unchanged to a single BankNoteRepository.
 * Results, errors and threading therefore all come from the repository's Singles.
 */
package com.collection.numizon.domain.collection;

import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.UserIssuingCategory;
import com.collection.numizon.data.repository.BankNoteRepository;
import com.collection.numizon.data.repository.BankNoteRepositoryImpl;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public class CollectionItemsUseCaseImpl implements CollectionItemsUseCase {

    /**
     * Created directly with the concrete repository, so each instance of this use case holds its
     * own repository object, and replacing the data source means editing this line.
     */
    private final BankNoteRepository bankNoteRepository = new BankNoteRepositoryImpl();

    @Override
    public Single<List<BankNote>> loadLastAddedItems() {
        return bankNoteRepository.getCollectionRecentItems();
    }

    @Override
    public Single<List<UserIssuingCategory>> loadIssuingCategories(Category category) {
        return bankNoteRepository.getUserIssuingCategories(category);
    }

    @Override
    public Single<List<BankNote>> loadCollection() {
        return bankNoteRepository.getCollection();
    }

    @Override
    public Single<List<BankNote>> findBankNotes(String criteria) {
        return bankNoteRepository.getCollectionFromCriteria(criteria);
    }

    @Override
    public Single<Long> countCollection() {
        return bankNoteRepository.countCollection();
    }

    @Override
    public Single<List<BankNote>> getUpdatedBankNotesInCollection(List<Date> updatedBankNotes) {
        return bankNoteRepository.getBankNotesUpdatedInCollection(updatedBankNotes);
    }

}
