/*
 * Publishes saved and edited bank notes to observers through two LiveData streams. Each method
 * assigns its stream's value, which LiveData requires on the main thread.
 */
package com.collection.numizon.app.banknote.edition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.collection.numizon.data.model.BankNote

class BankNoteEditionViewModel : ViewModel() {

    val liveOnBankNoteSaved = MutableLiveData<BankNote>()
    val liveOnBankNoteEdited = MutableLiveData<BankNote>()

    fun onBankNoteSaved(bankNote: BankNote) {
        liveOnBankNoteSaved.value = bankNote
    }

    fun onBankNoteEdited(bankNote: BankNote) {
        liveOnBankNoteEdited.value = bankNote
    }

}
