/*
 * Declares how sections are first filled, refreshed and read, plus Singles that tell whether setup
 * happened and whether a refresh is due.
 */
package com.collection.numizon.domain.collection.section;

import com.collection.numizon.data.model.Section;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface SectionUseCase {

    Single<Boolean> isInitialized();

    Single<List<Section>> getSections();

    Completable initializeSections();

    Completable updateSections();

    Single<Boolean> shouldUpdateSections();
}
