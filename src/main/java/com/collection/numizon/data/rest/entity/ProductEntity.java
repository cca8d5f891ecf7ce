/*
 * Holds one catalogue product's fields as plain values with getters and setters. There is no
 * validation or conversion, so every value, null included, passes through unchanged. On a new
 * instance sortNb is 0 and every String and List field is null until it is set.
 */
package com.collection.numizon.data.rest.entity;

import java.util.List;

/**
 * Entity representing a catalogue product for REST consumption.
 */
public class ProductEntity {
    //region Class members
    private String productId;
    private String productName;
    /**
     * As an int, sortNb reads 0 until it is set, and any int is accepted, negatives included.
     */
    private int sortNb;
    /**
     * The list is kept by reference, so a change the caller makes to it later also changes this
     * entity's samples.
     */
    private List<String> samples;
    private String productType;
    /**
     * The locale is a plain String, and nothing here parses it into a java.util.Locale.
     */
    private String locale;
    private String countryCode;
    /**
     * categoryCode and categoryName are separate strings, and nothing checks that they agree.
     */
    private String categoryCode;
    private String categoryName;
    private String hierarchyLevel1;
    private String hierarchyLevel2;
    private String period;
    private String issuingAuthority;
    /**
     * issuingAuthority and issuingCode are likewise kept apart without any consistency check.
     */
    private String issuingCode;
    /**
     * faceValue is kept as text, so no parsing, rounding or currency handling happens here.
     */
    private String faceValue;
    /**
     * rarityGrade is free text, and no scale or allowed values are enforced.
     */
    private String rarityGrade;
    private String issueType;
    //endregion

    //region Getters/Setters
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSortNb() {
        return sortNb;
    }

    public void setSortNb(int sortNb) {
        this.sortNb = sortNb;
    }

    public List<String> getSamples() {
        // Returns the stored list itself, not a copy, or null if setSamples was never called.
        return samples;
    }

    public void setSamples(List<String> samples) {
        this.samples = samples;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getHierarchyLevel1() {
        return hierarchyLevel1;
    }

    public void setHierarchyLevel1(String hierarchyLevel1) {
        this.hierarchyLevel1 = hierarchyLevel1;
    }

    public String getHierarchyLevel2() {
        return hierarchyLevel2;
    }

    public void setHierarchyLevel2(String hierarchyLevel2) {
        this.hierarchyLevel2 = hierarchyLevel2;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getIssuingCode() {
        return issuingCode;
    }

    public void setIssuingCode(String issuingCode) {
        this.issuingCode = issuingCode;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getRarityGrade() {
        return rarityGrade;
    }

    public void setRarityGrade(String rarityGrade) {
        this.rarityGrade = rarityGrade;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }
    //endregion
}
