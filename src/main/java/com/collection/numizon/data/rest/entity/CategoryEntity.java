/*
 * Holds one category from the list that SectionService.getCategories emits, filled in by Jackson
 * through the getter and setter pairs. Each JSON key must match a property name, and a key the
 * response omits leaves its field null.
 */
package com.collection.numizon.data.rest.entity;

import java.util.List;

/**
 * Entity representing the category object for REST consumption.
 */
public class CategoryEntity {
    //region Class members
    private String categoryCode;
    /**
     * Holds issuing codes as plain strings, not IssuingCategoryEntity objects; a missing key
     * leaves the list null rather than empty.
     */
    private List<String> issuingCategories;
    private String categoryName;
    private String categoryPictUrl;
    /**
     * A plain code string; nothing here checks it against the sections list.
     */
    private String sectionCode;
    //endregion

    //region Getters/Setters
    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<String> getIssuingCategories() {
        return issuingCategories;
    }

    public void setIssuingCategories(List<String> issuingCategories) {
        this.issuingCategories = issuingCategories;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPictUrl() {
        return categoryPictUrl;
    }

    public void setCategoryPictUrl(String categoryPictUrl) {
        this.categoryPictUrl = categoryPictUrl;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }
    //endregion
}
