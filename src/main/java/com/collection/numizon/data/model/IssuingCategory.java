/*
 * Catalog entry for one issuing authority within a category: the authority's name and code, its
 * period, a picture URL and the code of the category it belongs to. Fields are set only by the
 * constructor and read through getters; Serializable, so it fits in Intent extras.
 */
package com.collection.numizon.data.model;

import java.io.Serializable;

public class IssuingCategory implements Serializable {

    private String categoryCode;
    private String issuingAuthority;
    private String issuingCode;
    private String issuingPeriod;
    private String issuingPictUrl;

    public IssuingCategory(String categoryCode, String issuingAuthority, String issuingCode, String issuingPeriod, String issuingPictUrl) {
        this.categoryCode = categoryCode;
        this.issuingAuthority = issuingAuthority;
        this.issuingCode = issuingCode;
        this.issuingPeriod = issuingPeriod;
        this.issuingPictUrl = issuingPictUrl;
    }

    public String getIssuingCode() {
        return issuingCode;
    }

    public String getIssuingPeriod() {
        return issuingPeriod;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getIssuingPictUrl() {
        return issuingPictUrl;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
