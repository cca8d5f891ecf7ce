/*
 * Returns an issuing category's products from local storage. When that store has none, it fetches
 * them through getDistantProducts, saves them, and then emits them.
 */
package com.collection.numizon.domain.collection.product;

import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.data.repository.ProductRepository;
import com.collection.numizon.data.repository.ProductRepositoryImpl;

import io.reactivex.Single;

import java.util.List;

public class ProductUseCaseImpl implements ProductUseCase {

    private ProductRepository repository = new ProductRepositoryImpl();

    @Override
    public Single<List<Product>> getProducts(IssuingCategory issuingCategory) {

        return repository.getLocalProducts(issuingCategory).flatMap(productList -> {
            // An empty local list counts as a miss: 0 stored products trigger the fetch, while 3
            // stored products are emitted without one.
            if (!productList.isEmpty()) {
                return Single.just(productList);
            }
            return getDistantProducts(issuingCategory);
        });
    }

    private Single<List<Product>> getDistantProducts(IssuingCategory issuingCategory) {
        // The fetched list is emitted only after saveProducts completes, and a save error fails
        // the whole Single.
        return repository.getProducts(issuingCategory).flatMap(products ->
                repository.saveProducts(products, issuingCategory).toSingleDefault(products)
        );
    }
}
