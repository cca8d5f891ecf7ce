/*
 * Serves the products of an issuing category, either from the remote product service or from the
 * local database, and writes products into the database. Remote entities are mapped to products
 * with the issuing category passed as extra data. Stored models convert through the model mapper
 * in both directions.
 */
package com.collection.numizon.data.repository;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.data.rest.ProductService;
import com.collection.numizon.data.rest.entity.ProductEntity;
import com.collection.numizon.data.rest.mapper.GenericEntityMapper;
import com.collection.numizon.data.rest.mapper.ProductEntityMapper;
import com.collection.numizon.data.storage.database.DatabaseStorage;
import com.collection.numizon.data.storage.database.DatabaseStorageImpl;
import com.collection.numizon.data.storage.database.mapper.GenericModelMapper;
import com.collection.numizon.data.storage.database.mapper.ProductModelMapper;
import com.collection.numizon.data.storage.database.model.ProductModel;
import com.collection.numizon.data.storage.database.model.ProductModel_Table;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ProductRepositoryImpl implements ProductRepository  {
    private final ProductService productService;
    private final GenericEntityMapper<ProductEntity, Product> entityMapper;
    private final GenericModelMapper<ProductModel, Product> modelMapper;
    private DatabaseStorage databaseStorage;

    public ProductRepositoryImpl() {
        this.productService = NumizonApp.Companion.getApiNumizon().getProductService();
        this.entityMapper = new ProductEntityMapper();
        this.modelMapper = new ProductModelMapper();
        this.databaseStorage = new DatabaseStorageImpl();
    }

    @Override
    public Single<List<Product>> getLocalProducts(IssuingCategory issuingCategory) {
        // Filters rows on issuingCategoryCode equal to the category's issuing code, then maps the
        // list in one step.
        return databaseStorage
                .select(ProductModel.class, ProductModel_Table.issuingCategoryCode, issuingCategory.getIssuingCode())
                .flatMap(modelList -> modelMapper.transform(modelList));
    }

    @Override
    public Single<List<Product>> getProducts(IssuingCategory issuingCategory) {
        // The category's issuing code selects the remote list. The category itself reaches the
        // mapper through withExtraData before the synchronous transformSimple runs. singleOrError
        // then expects exactly one emitted list from the service.
        return productService
                .getProducts(issuingCategory.getIssuingCode())
                .map(entityList ->
                    entityMapper
                        .withExtraData(issuingCategory)
                        .transformSimple(entityList))
                .singleOrError();
    }

    @Override
    public Completable saveProducts(List<Product> products, IssuingCategory issuingCategory) {

        // Each product is mapped and saved on its own. The Completable completes once every save
        // has completed and fails on the first mapping or save error. Nothing is cleared first,
        // and an empty list completes at once.
        return Observable
                .fromIterable(products)
                .flatMapSingle(modelMapper::transform)
                .flatMapCompletable(model -> databaseStorage.save(model).toCompletable());
    }
}
