/*
 * Fills the section and issuing category stores, from JSON on first setup or from the distant
 * source on update, and then sets the initialized flag. The remaining calls delegate to
 * SectionRepository.
 */
package com.collection.numizon.domain.collection.section;

import com.collection.numizon.data.model.Section;
import com.collection.numizon.data.repository.IssuingCategoryRepository;
import com.collection.numizon.data.repository.IssuingCategoryRepositoryImpl;
import com.collection.numizon.data.repository.SectionRepository;
import com.collection.numizon.data.repository.SectionRepositoryImpl;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class SectionUseCaseImpl implements SectionUseCase {

    private final SectionRepository sectionRepository = new SectionRepositoryImpl();
    private final IssuingCategoryRepository issuingCategoryRepository = new IssuingCategoryRepositoryImpl();

    @Override
    public Single<Boolean> isInitialized() {
        return sectionRepository.isInitialized();
    }

    @Override
    public Single<List<Section>> getSections() {

        return sectionRepository.getLocalSections();
    }

    @Override
    public Completable initializeSections() {

        // The steps run strictly in sequence: sections are stored before issuing categories are
        // read, and setInitialized runs only after both stores succeed, so an error at any step
        // leaves the flag unset. Each Completable passed to andThen is created when the chain is
        // built but is subscribed only when its turn comes.
        return sectionRepository.getJsonSections()
                .flatMapCompletable(sectionRepository::initialize)
                .andThen(issuingCategoryRepository.getJsonIssuingCategories())
                .flatMapCompletable(issuingCategoryRepository::initialize)
                .andThen(sectionRepository.setInitialized());
    }

    @Override
    public Completable updateSections() {
        // Follows the same order as initializeSections but uses the distant sources, and sets the
        // initialized flag again on success.
        return sectionRepository.getDistantSections()
                .flatMapCompletable(sectionRepository::initialize)
                .andThen(issuingCategoryRepository.getDistantIssuingCategories())
                .flatMapCompletable(issuingCategoryRepository::initialize)
                .andThen(sectionRepository.setInitialized());
    }

    @Override
    public Single<Boolean> shouldUpdateSections() {

        return sectionRepository.shouldUpdateSections();
    }
}
