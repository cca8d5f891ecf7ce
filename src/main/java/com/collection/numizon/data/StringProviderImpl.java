/*
 * Reads each value from the app's string resources through the stored Context.
 */
package com.collection.numizon.data;

import android.content.Context;

import com.collection.numizon.R;

public class StringProviderImpl implements StringProvider {

    private final Context context;

    public StringProviderImpl(Context context) {
        // Keeping the application context rather than the one passed means holding this provider
        // does not keep an activity in memory.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getOtherSectionText() {
        // Each call reads the resource again, so the text follows the current configuration, such
        // as the locale.
        return context.getString(R.string.bank_note_add_banknote_unknown_section);
    }

    @Override
    public String getServerUrl() {
        return context.getString(R.string.server_url);
    }

    @Override
    public String getWhatIsItUrl() {
        return context.getString(R.string.what_is_it_url);
    }
}
