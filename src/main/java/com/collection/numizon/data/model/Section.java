/*
 * Groups catalog categories under a section code and name, together with a country code. Unlike
 * Category it is not Serializable. The categories list is kept exactly as passed, without a copy.
 */
package com.collection.numizon.data.model;

import java.util.List;

public class Section {

    private String sectionCode;
    private List<Category> categories;
    private String sectionName;
    private String countryCode;

    public Section(String sectionCode, List<Category> categories, String sectionName, String countryCode) {
        this.sectionCode = sectionCode;
        this.categories = categories;
        this.sectionName = sectionName;
        this.countryCode = countryCode;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
