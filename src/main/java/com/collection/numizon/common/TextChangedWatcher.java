package com.collection.numizon.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Simplified {@link TextWatcher} that's useful when you need to respond to {@link TextWatcher#afterTextChanged(Editable)} only.
 */
public interface TextChangedWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    default void afterTextChanged(Editable s) {
        // The listener gets a String snapshot of the text, not the live Editable.
        afterTextChanged(s.toString());
    }

    /**
     * Called after every edit with the full current text.
     */
    void afterTextChanged(String s);
}
