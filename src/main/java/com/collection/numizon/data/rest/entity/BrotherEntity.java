/*
 * Holds one alternative product as plain string fields with getters and setters, without
 * validation or conversion, so any value set, null included, comes back as it was set.
 * BrotherModel carries the same five fields, plus a key and the note's creation date.
 */
package com.collection.numizon.data.rest.entity;

/**
 * Entity representing another catalogue product that a recognised note may be.
 */
public class BrotherEntity {
    //region Class members
    private String issuingCode;
    /**
     * Codes and names are kept separately, and nothing checks that categoryName goes with
     * categoryCode.
     */
    private String categoryCode;
    private String productId;
    private String categoryName;
    private String productName;
    //endregion

    //region Getters/Setters
    public String getIssuingCode() {
        return issuingCode;
    }

    public void setIssuingCode(String issuingCode) {
        this.issuingCode = issuingCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    //endregion
}
