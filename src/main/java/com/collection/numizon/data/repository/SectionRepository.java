/*
 * Contract for section data: an initialization flag, an update check, loading sections from JSON,
 * a remote source or local storage, and replacing the stored set.
 */
package com.collection.numizon.data.repository;

import com.collection.numizon.data.model.Section;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface SectionRepository {
    Single<Boolean> isInitialized();

    Completable setInitialized();

    Completable initialize(List<Section> sections);

    Single<Boolean> shouldUpdateSections();

    Single<List<Section>> getDistantSections();

    Single<List<Section>> getJsonSections();

    Single<List<Section>> getLocalSections();

}
