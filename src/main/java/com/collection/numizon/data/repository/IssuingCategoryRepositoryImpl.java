/*
 * Moves issuing categories between three places: a bundled asset JSON file, the remote section
 * service and the local database. Asset and remote lists arrive as entities and go through the
 * entity mapper. Database rows go through the model mapper in both directions. A list from either
 * of the first two sources can be passed to initialize, which replaces the stored rows that the
 * two lookup methods read.
 */
package com.collection.numizon.data.repository;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.rest.SectionService;
import com.collection.numizon.data.rest.entity.IssuingCategoryEntity;
import com.collection.numizon.data.rest.mapper.IssuingCategoryEntityMapper;
import com.collection.numizon.data.storage.database.DatabaseStorage;
import com.collection.numizon.data.storage.database.DatabaseStorageImpl;
import com.collection.numizon.data.storage.database.mapper.IssuingCategoryModelMapper;
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel;
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel_Table;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class IssuingCategoryRepositoryImpl implements IssuingCategoryRepository {
    private static final String JSON_ISSUING_CAT = "issuing_cats.json";

    private final IssuingCategoryModelMapper issuingCategoryModelMapper;
    private final IssuingCategoryEntityMapper issuingCategoryEntityMapper;
    private final DatabaseStorage databaseStorage;
    private final SectionService sectionService;

    public IssuingCategoryRepositoryImpl() {
        issuingCategoryModelMapper = new IssuingCategoryModelMapper();
        issuingCategoryEntityMapper = new IssuingCategoryEntityMapper();
        this.databaseStorage = new DatabaseStorageImpl();
        this.sectionService = NumizonApp.Companion.getApiNumizon().getSectionService();
    }

    @Override
    public CompletableSource initialize(List<IssuingCategory> issuingCategories) {
        // The table is cleared before any save starts, so afterwards it holds only the given list.
        // toList waits for every save, so the Completable completes after the last row is written
        // and fails if any mapping or save fails. An empty list just leaves the table empty.
        return databaseStorage.clearTable(IssuingCategoryModel.class)
                .andThen(Observable.fromIterable(issuingCategories)
                        .flatMapSingle(issuingCategoryModelMapper::transform)
                        .flatMapSingle(databaseStorage::save)
                        .toList()
                        .toCompletable());
    }

    @Override
    public Single<List<IssuingCategory>> getJsonIssuingCategories() {
        // fromCallable defers the asset read to subscription time and turns exceptions from
        // reading or parsing into an error signal instead of a thrown exception.
        return Single
                .fromCallable(this::getIssuingCategoriesEntities)
                .flatMap(issuingCategoryEntityMapper::transform);
    }

    @Override
    public Single<List<IssuingCategory>> getIssuingCategoriesFromCategory(Category category) {
        // Selects the rows whose categoryCode column equals the category's code, then maps the
        // whole list in one step.
        return databaseStorage
                .select(IssuingCategoryModel.class, IssuingCategoryModel_Table.categoryCode, category.getCategoryCode())
                .flatMap(issuingCategoryModelMapper::transform);

    }

    @Override
    public Single<List<IssuingCategory>> getDistantIssuingCategories() {
        // singleOrError needs the service stream to emit exactly one list. An empty stream fails
        // with NoSuchElementException, and a second emission fails with IllegalArgumentException.
        return sectionService
                .getIssuingCategories()
                .flatMapSingle(issuingCategoryEntityMapper::transform)
                .singleOrError();
    }

    @Override
    public Single<IssuingCategory> getIssuingCategory(String issuingCode) {
        // Looks the row up by its issuingCode column and maps it to the domain object.
        return databaseStorage
                .selectSingle(IssuingCategoryModel.class,
                        IssuingCategoryModel_Table.issuingCode,
                        issuingCode)
                .flatMapSingle(issuingCategoryModelMapper::transform);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type past erasure, so Gson builds
     * IssuingCategoryEntity objects rather than generic maps.
     */
    private List<IssuingCategoryEntity> getIssuingCategoriesEntities() throws IOException {
        return new Gson().fromJson(loadJSONFromAsset(JSON_ISSUING_CAT), new TypeToken<List<IssuingCategoryEntity>>() {
        }.getType());
    }


    /**
     * Reads an asset through the application context and decodes the bytes as UTF-8. Exceptions
     * from opening or reading propagate to the caller, where fromCallable turns them into an
     * error.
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
