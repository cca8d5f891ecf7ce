/*
 * Keeps the local section and category tables and two integer preferences that track which section
 * version is stored. shouldUpdateSections fetches the remote version, records it as the last
 * queried one and compares it with the stored version. initialize replaces the tables with a
 * section list taken from the JSON assets or the remote service. setInitialized then copies the
 * last queried version into the stored one. Until setInitialized runs, the stored version reads as
 * -1, so isInitialized is false and any remote version of 0 or more counts as newer.
 */
package com.collection.numizon.data.repository;

import android.util.Pair;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.Section;
import com.collection.numizon.data.rest.SectionService;
import com.collection.numizon.data.rest.entity.CategoryEntity;
import com.collection.numizon.data.rest.entity.SectionEntity;
import com.collection.numizon.data.rest.mapper.SectionEntityMapper;
import com.collection.numizon.data.storage.PreferencesStorage;
import com.collection.numizon.data.storage.database.DatabaseStorage;
import com.collection.numizon.data.storage.database.DatabaseStorageImpl;
import com.collection.numizon.data.storage.database.mapper.SectionModelMapper;
import com.collection.numizon.data.storage.database.model.CategoryModel;
import com.collection.numizon.data.storage.database.model.SectionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class SectionRepositoryImpl implements SectionRepository {

    private static final String PREF_SECTION_VERSION = "section_version";
    private static final String PREF_LAST_QUERIED_VERSION = "last_queried_version";
    private static final String JSON_CATEGORIES = "categories.json";
    private static final String JSON_SECTIONS = "sections.json";
    /**
     * Used by setInitialized when no version has been queried yet, so a first setInitialized with
     * no prior query stores this value.
     */
    private static final int DEFAULT_LAST_VERSION = 3;

    private final PreferencesStorage preferencesStorage;
    private final DatabaseStorage databaseStorage;
    private final SectionEntityMapper sectionEntityMapper;
    private final SectionModelMapper sectionModelMapper;
    private final SectionService sectionService;

    public SectionRepositoryImpl() {
        this.preferencesStorage = NumizonApp.Companion.getLocalStorage();
        this.databaseStorage = new DatabaseStorageImpl();
        this.sectionEntityMapper = new SectionEntityMapper();
        this.sectionModelMapper = new SectionModelMapper();
        this.sectionService = NumizonApp.Companion.getApiNumizon().getSectionService();
    }

    @Override
    public Single<Boolean> isInitialized() {
        // A saved version of 0 or more reads as initialized; the -1 default means nothing has been
        // saved.
        return getCatVersion()
                .map(v -> v > -1);
    }

    @Override
    public Completable setInitialized() {
        // Example: if shouldUpdateSections last saw version 5, this stores 5 as the section
        // version. If it never ran, this stores DEFAULT_LAST_VERSION.
        return preferencesStorage.getIntegerDataAsSingle(PREF_LAST_QUERIED_VERSION, DEFAULT_LAST_VERSION)
                .flatMapCompletable(lastVersion -> preferencesStorage.saveIntegerDataAsCompletable(PREF_SECTION_VERSION, lastVersion));
    }

    @Override
    public Single<Boolean> shouldUpdateSections() {
        // Only the first parameters entry is read, so an empty list fails the Single with
        // IndexOutOfBoundsException. The queried version is saved before the comparison, whatever
        // the outcome. With a stored version of 3, a remote 4 gives true and a remote 3 gives
        // false. The stored version is read with blockingGet inside the stream, and singleOrError
        // expects exactly one parameters emission.
        return sectionService
                .getParameters()
                .map(entityList -> entityList.get(0).getCatVersion())
                .doOnNext(version -> preferencesStorage.saveIntegerData(PREF_LAST_QUERIED_VERSION, version))
                .map(version -> version > getCatVersion().blockingGet())
                .singleOrError();
    }

    @Override
    public Completable initialize(List<Section> sections) {
        // Clears the section table and then the category table before writing, so old rows of
        // neither remain. toList makes the Completable wait for every save and fail if any mapping
        // or save fails.
        return databaseStorage.clearTable(SectionModel.class)
                .andThen(databaseStorage.clearTable(CategoryModel.class))
                .andThen(Observable.fromIterable(sections)
                        .flatMapSingle(sectionModelMapper::transform)
                        .flatMapSingle(databaseStorage::save)
                        .toList()
                        .toCompletable());
    }

    @Override
    public Single<List<Section>> getJsonSections() {
        // Sections are read first inside fromCallable. Categories are read inside map, where an
        // IOException also becomes an error signal. The Pair only carries both lists to the
        // two-argument mapper.
        return Single.fromCallable(this::getSectionEntities)
                .map(sections -> new Pair<>(sections, getCategoryEntities()))
                .flatMap(entities -> sectionEntityMapper.transform(entities.first, entities.second));
    }

    @Override
    public Single<List<Section>> getDistantSections() {
        // defer builds the zip afresh for each subscription, so getSections and getCategories are
        // called at subscription time rather than when this method runs. zip pairs the first
        // sections emission with the first categories emission, and singleOrError demands exactly
        // one such pair.
        return Observable.defer(() -> Observable.zip(
                sectionService.getSections(),
                sectionService.getCategories(),
                sectionEntityMapper::transformSimple)).singleOrError();
    }

    @Override
    public Single<List<Section>> getLocalSections() {
        // Reads every stored section row and maps the list in one step.
        return databaseStorage.selectAll(SectionModel.class).flatMap(sectionModelMapper::transform);
    }

    private Single<Integer> getCatVersion() {
        return preferencesStorage.getIntegerDataAsSingle(PREF_SECTION_VERSION, -1);
    }

    private List<CategoryEntity> getCategoryEntities() throws IOException {
        // The TypeToken keeps the generic list type so Gson builds CategoryEntity objects.
        return new Gson().fromJson(loadJSONFromAsset(JSON_CATEGORIES), new TypeToken<List<CategoryEntity>>() {
        }.getType());
    }

    private List<SectionEntity> getSectionEntities() throws IOException {
        return new Gson().fromJson(loadJSONFromAsset(JSON_SECTIONS), new TypeToken<List<SectionEntity>>() {
        }.getType());
    }

    /**
     * Reads the whole asset into a String decoded as UTF-8. Opening and reading exceptions
     * propagate to the caller.
     */
    private String loadJSONFromAsset(String path) throws IOException {
        InputStream is = NumizonApp.Companion.getCONTEXT().getAssets().open(path);

        int size = is.available();

        byte[] buffer = new byte[size];

        is.read(buffer);

        is.close();

        return new String(buffer, StandardCharsets.UTF_8);
    }

}
