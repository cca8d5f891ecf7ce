/*
 * Reactive contract for bank note data. It covers looking up a note from a picture, turning a
 * bitmap into a stored picture, and adding, removing, saving and updating notes. It also covers
 * listing, filtering, counting and deleting across a collection and a history list, and per-user
 * issuing categories for a category. Every operation returns a Single or a Completable rather than
 * a plain value.
 */
package com.collection.numizon.data.repository;

import android.graphics.Bitmap;

import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.BankNotePicture;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.UserIssuingCategory;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface BankNoteRepository {

    Single<BankNote> fetchInformation(BankNotePicture bankNotePicture);

    /**
     * The note is identified by its creation date.
     */
    Single<BankNote> getBankNote(Date creationDate);

    Single<BankNote> addToCollection(BankNote bankNote);

    Single<BankNote> removeFromCollection(BankNote bankNote);

    Completable saveBankNote(BankNote bankNote);
    Completable update(BankNote bankNote);

    Single<BankNotePicture> saveImage(Bitmap bitmap);
    Single<List<BankNote>> getCollection();
    /**
     * Takes a list of dates and answers with the notes matching them.
     */
    Single<List<BankNote>> getBankNotesUpdatedInCollection(List<Date> localDate);
    Single<List<BankNote>> getCollectionFromCriteria(String criteria);
    Single<List<BankNote>> getCollectionRecentItems();
    Single<Long> countCollection();
    Single<BankNote> deleteFromHistory(BankNote bankNote);
    Single<List<BankNote>> getFromHistory();
    Single<Long> countHistory();

    Single<List<UserIssuingCategory>> getUserIssuingCategories(Category category);


}
