/*
 * Holds one bank note as returned by the multipart upload in BankNoteService.fetchBankNoteInfo,
 * populated by Jackson from the JSON response. Jackson binds JSON keys through the getter and
 * setter pairs, so each key must equal a property name such as issueYear or serialAlphNb, and
 * renaming a pair changes the key it expects. The shared CoreMapper ignores keys this class lacks,
 * so a mismatched name leaves a field at null, or at zero for the two int fields, instead of
 * failing.
 */
package com.collection.numizon.data.rest.entity;

import java.util.List;

/**
 * A plain mutable bean with no validation: every setter stores its argument as given, so null
 * strings and lists pass through unchanged.
 */
public class BankNoteEntity {
    //region Class members
    private String externalReferences;
    /**
     * Kept as text exactly as received; no date or number parsing happens here, and issueDate is
     * handled the same way.
     */
    private String issueYear;
    /**
     * Primitive, so a missing or JSON null value reads back as 0, and callers can't tell an absent
     * value from a real zero.
     */
    private int productSortNb;
    private String rarityGrade;
    private String hierarchyLevel1;
    private String hierarchyLevel2;
    private String variantId;
    private String serialNb;
    private String serialShortNb;
    /**
     * A string, so no numeric conversion, rounding or locale formatting is applied between the
     * response and callers.
     */
    private String faceValue;
    private String issuingCode;
    private String serialAlph;
    private String issueDate;
    private String productId;
    private String categoryName;
    private String variantName;
    private String productName;
    private String issuingAuthority;
    private String visionText;
    private String issuingPeriod;
    /**
     * Like productSortNb, this reads as 0 when the response omits it.
     */
    private int serialAlphNb;
    private String categoryCode;
    /**
     * Each array element is deserialized into a BrotherEntity; the field stays null when the key
     * is absent, so iterating it needs a null check.
     */
    private List<BrotherEntity> brothers;
    //endregion

    //region Getters/Setters
    public List<BrotherEntity> getBrothers() {
        // Returns the stored list itself, so a caller's changes to it are seen by this entity.
        return brothers;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setBrothers(List<BrotherEntity> brothers) {
        this.brothers = brothers;
    }

    public String getExternalReferences() {
        return externalReferences;
    }

    public void setExternalReferences(String externalReferences) {
        this.externalReferences = externalReferences;
    }

    public String getIssueYear() {
        return issueYear;
    }

    public void setIssueYear(String issueYear) {
        this.issueYear = issueYear;
    }

    public String getRarityGrade() {
        return rarityGrade;
    }

    public void setRarityGrade(String rarityGrade) {
        this.rarityGrade = rarityGrade;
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

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String getSerialNb() {
        return serialNb;
    }

    public void setSerialNb(String serialNb) {
        this.serialNb = serialNb;
    }

    public String getSerialShortNb() {
        return serialShortNb;
    }

    public void setSerialShortNb(String serialShortNb) {
        this.serialShortNb = serialShortNb;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getIssuingCode() {
        return issuingCode;
    }

    public void setIssuingCode(String issuingCode) {
        this.issuingCode = issuingCode;
    }

    public String getSerialAlph() {
        return serialAlph;
    }

    public void setSerialAlph(String serialAlph) {
        this.serialAlph = serialAlph;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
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

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getVisionText() {
        return visionText;
    }

    public void setVisionText(String visionText) {
        this.visionText = visionText;
    }

    public String getIssuingPeriod() {
        return issuingPeriod;
    }

    public void setIssuingPeriod(String issuingPeriod) {
        this.issuingPeriod = issuingPeriod;
    }

    public int getSerialAlphNb() {
        return serialAlphNb;
    }

    /**
     * This int setter binds the serialAlphNb key; a non-numeric value for it makes deserialization
     * of the whole note fail.
     */
    public void setSerialAlphNb(int serialAlphNb) {
        this.serialAlphNb = serialAlphNb;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getProductSortNb() {
        return productSortNb;
    }

    /**
     * Together with the getter above, this pair is the only binding for the productSortNb key.
     */
    public void setProductSortNb(int productSortNb) {
        this.productSortNb = productSortNb;
    }
    //endregion
}
