/*
 * Declares queries on the bank note collection. Each one returns an RxJava Single that emits one
 * result or an error, so the caller chooses threads when it subscribes.
 */
package com.collection.numizon.domain.collection;

import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.UserIssuingCategory;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface CollectionItemsUseCase {

    Single<List<BankNote>> loadCollection();

    Single<List<UserIssuingCategory>> loadIssuingCategories(Category category);

    Single<List<BankNote>> loadLastAddedItems();

    Single<List<BankNote>> findBankNotes(String toCriteria);

    Single<Long> countCollection();

    Single<List<BankNote>> getUpdatedBankNotesInCollection(List<Date> updatedBankNotes);
}
