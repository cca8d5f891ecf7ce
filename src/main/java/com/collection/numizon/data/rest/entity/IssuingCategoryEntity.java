/*
 * Holds one issuing category from the list that SectionService.getIssuingCategories emits, filled
 * in by Jackson through its getter and setter pairs. A key the response omits leaves the matching
 * field null.
 */
package com.collection.numizon.data.rest.entity;

/**
 * Entity representing the issuing category object for REST consumption.
 */
public class IssuingCategoryEntity {
    //region Class members
    private String issuingCode;
    private String issuingPeriod;
    private String issuingAuthority;
    /**
     * Kept as received; no URL parsing or validation happens here.
     */
    private String issuingPictUrl;
    /**
     * Stored as text only; nothing here resolves it to a CategoryEntity, and the shared mapper
     * ignores any extra keys in the response.
     */
    private String categoryCode;
    //endregion

    //region Getters/Setters
    public String getIssuingCode() {
        return issuingCode;
    }

    public void setIssuingCode(String issuingCode) {
        this.issuingCode = issuingCode;
    }

    public String getIssuingPeriod() {
        return issuingPeriod;
    }

    public void setIssuingPeriod(String issuingPeriod) {
        this.issuingPeriod = issuingPeriod;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getIssuingPictUrl() {
        return issuingPictUrl;
    }

    public void setIssuingPictUrl(String issuingPictUrl) {
        this.issuingPictUrl = issuingPictUrl;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
    //endregion
}
