/*
 * Stand-in for Firebase Dynamic Links (link service, not served here): the link is the data Uri
 * of the intent that opened the activity, or none.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return Task.forResult(null);
        }
        return Task.forResult(new PendingDynamicLinkData(intent.getData()));
    }
}
