/*
 * Holds the one-shot deleted-note event that HistoryPresenterImpl observes to run deletions.
 */
package com.collection.numizon.app.history

import androidx.lifecycle.ViewModel

import com.collection.numizon.common.livedata.SingleLiveEvent
import com.collection.numizon.data.model.BankNote

class HistoryViewModel : ViewModel() {
    val liveOnBankNoteDeleted = SingleLiveEvent<BankNote>()
}
