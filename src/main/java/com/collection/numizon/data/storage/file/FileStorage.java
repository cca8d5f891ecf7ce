/*
 * Contract for saving an ENTRY into a file-backed RESULT, reading it back and getting a Uri for
 * it. saveFileAsSingle runs saveFile only when the Single is subscribed, and a thrown IOException
 * becomes the Single's error.
 */
package com.collection.numizon.data.storage.file;

import android.net.Uri;

import io.reactivex.Single;

import java.io.IOException;

public interface FileStorage<ENTRY, RESULT> {
    RESULT saveFile(ENTRY attributes) throws IOException;

    ENTRY fromObject(RESULT result);

    Uri uriFromObject(RESULT result);

    default Single<RESULT> saveFileAsSingle(ENTRY attributes) {
        return Single.fromCallable(() -> saveFile(attributes));
    }
}
