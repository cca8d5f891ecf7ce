package com.collection.numizon.app.banknote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.collection.numizon.data.model.BankNote

/**
 * Shares the current bank note between the screen's presenters.
 */
class BankNoteViewModel : ViewModel() {

    /** Live data where we post current bank note */
    val liveOnBankNoteRetrieved = MutableLiveData<BankNote>()
}
