/*
 * Immutable catalog category: a code, a display name, a picture URL, a section code and a list of
 * issuing-category codes. Serializable, so it can be written into a Bundle or Intent extras.
 */
package com.collection.numizon.data.model;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    private final String categoryCode;
    /**
     * Holds issuing-category codes as plain strings, not IssuingCategory objects.
     */
    private final List<String> issuingCategories;
    private final String categoryName;
    private final String categoryPictUrl;
    private final String sectionCode;

    public Category(String categoryCode, List<String> issuingCategories, String categoryName, String categoryPictUrl, String sectionCode) {
        this.categoryCode = categoryCode;
        // The list is stored and later returned as passed, so changes the caller makes to it show
        // through this object.
        this.issuingCategories = issuingCategories;
        this.categoryName = categoryName;
        this.categoryPictUrl = categoryPictUrl;
        this.sectionCode = sectionCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<String> getIssuingCategories() {
        return issuingCategories;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPictUrl() {
        return categoryPictUrl;
    }

    public String getSectionCode() {
        return sectionCode;
    }
}
