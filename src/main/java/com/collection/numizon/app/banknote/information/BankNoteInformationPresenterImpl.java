/*
 * Puts a banknote's fields on the screen. The constructor subscribes to the shared view model's
 * banknote LiveData. Each banknote that arrives goes to onBankNoteRetrieved, which leaves the
 * loading state and then handles one field at a time: it shows and fills the field's row, or hides
 * the row. The view reference is kept until onDestroy drops it.
 */
package com.collection.numizon.app.banknote.information;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.collection.numizon.app.banknote.BankNoteViewModel;
import com.collection.numizon.data.model.BankNote;

public class BankNoteInformationPresenterImpl implements BankNoteInformationPresenter {

    /**
     * Set by the constructor and set to null by onDestroy.
     */
    private BankNoteInformationView view;

    BankNoteInformationPresenterImpl(BankNoteInformationView view, LifecycleOwner owner, BankNoteViewModel model) {
        this.view = view;
        // Tying the observer to the owner means LiveData delivers values only while the owner is
        // started. The observer is removed when the owner is destroyed. If a banknote is already
        // stored, it is delivered as soon as the owner becomes active.
        model.getLiveOnBankNoteRetrieved().observe(owner, this::onBankNoteRetrieved);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    private void onBankNoteRetrieved(BankNote bankNote) {

        // Switches away from the loading child before the rows are filled, so the content appears
        // even when every field is empty.
        view.displayContent();

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the row; only a
        // non-empty value is written into it.
        if (!TextUtils.isEmpty(bankNote.getCategory())) {
            view.displayCategory(true);
            view.displayCategory(bankNote.getCategory());
        } else {
            view.displayCategory(false);
        }

        if (!TextUtils.isEmpty(bankNote.getType())) {
            view.displayType(true);
            view.displayType(bankNote.getType());
        } else {
            view.displayType(false);
        }

        if (!TextUtils.isEmpty(bankNote.getIssueDate())) {
            view.displayDate(true);
            view.displayDate(bankNote.getIssueDate());
        } else {
            view.displayDate(false);
        }

        if (!TextUtils.isEmpty(bankNote.getAlphabet())) {
            view.displayAlphabet(true);
            view.displayAlphabet(bankNote.getAlphabet());
        } else {
            view.displayAlphabet(false);
        }

        if (!TextUtils.isEmpty(bankNote.getNumber())) {
            view.displayNumber(true);
            view.displayNumber(bankNote.getNumber());
        } else {
            view.displayNumber(false);
        }

        if (!TextUtils.isEmpty(bankNote.getReference())) {
            view.displayReference(true);
            view.displayReference(bankNote.getReference());
        } else {
            view.displayReference(false);
        }

        if (!TextUtils.isEmpty(bankNote.getIssuingBank())) {
            view.displayIssuingBank(true);
            view.displayIssuingBank(bankNote.getIssuingBank());
        } else {
            view.displayIssuingBank(false);
        }

        if (!TextUtils.isEmpty(bankNote.getControlNumber())) {
            view.displayControlNumber(true);
            view.displayControlNumber(bankNote.getControlNumber());
        } else {
            view.displayControlNumber(false);
        }

        if (!TextUtils.isEmpty(bankNote.getRarity())) {
            view.displayRarity(true);
            view.displayRarity(bankNote.getRarity());
        } else {
            view.displayRarity(false);
        }

        // Face value depends on the isManuallyAdded flag, not on its text. A manually added note
        // shows the row even if its face value is empty.
        if(bankNote.isManuallyAdded()) {
            view.displayFaceValue(true);
            view.displayFaceValue(bankNote.getFaceValue());
        } else {
            view.displayFaceValue(false);
        }

        // The layout transition is installed only after this banknote's visibility changes. The
        // first fill therefore happens without animation, and later updates animate.
        view.enableAnimation();
    }

}
