package com.collection.numizon.data.rest;

import com.collection.numizon.NumizonApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The API provider for requesting remote services.
 */
public class ApiNumizon {
    //region Class members
    private final ProductService productService;
    private final SectionService sectionService;
    private final BankNoteService bankNoteService;
    //endregion

    //region Constructor
    /**
     * Creates a new instance of {@link ApiNumizon}.
     *
     * @param apiUrl Base URL for calling remote Numizon services.
     */
    public ApiNumizon(NumizonApp app, String apiUrl) {
        // All three services share this one Retrofit instance, so they use the same HTTP client,
        // JSON mapper and base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(new CoreMapper().getObjectMapper()))

                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ApiProvider.getHttpClient(app))
                .baseUrl(apiUrl)
                .build();
        // Service proxies are created once here and reused for the life of this object. Paths
        // starting with "/" resolve against the host root, so any path segment in apiUrl is
        // dropped for them.
        this.productService = retrofit.create(ProductService.class);
        this.sectionService = retrofit.create(SectionService.class);
        // The bank note call takes its URL per request through @Url, so it does not depend on
        // these fixed paths.
        this.bankNoteService = retrofit.create(BankNoteService.class);
    }
    //endregion

    //region Public methods
    /**
     * Getter for accessing bank note services.
     *
     * @return The bank note service.
     */
    public BankNoteService getBankNoteService() {
        return bankNoteService;
    }

    /**
     * Getter for accessing product services.
     *
     * @return The product service.
     */
    public ProductService getProductService() {
        return productService;
    }

    /**
     * Getter for accessing section services.
     *
     * @return The section service.
     */
    public SectionService getSectionService() {
        return sectionService;
    }
    //endregion
}
