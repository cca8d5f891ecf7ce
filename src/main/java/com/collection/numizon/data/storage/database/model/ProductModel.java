/*
 * Holds one product record: a set of text attributes, a sort number, a list of sample strings and
 * an int primaryKey, all readable and writable through getters and setters. Extending BaseRXModel
 * gives instances DBFlow's RxJava-based save, update, delete and load methods. The full
 * constructor sets every field except primaryKey and wraps samples in a read-only view.
 * setSamples, by contrast, stores whatever list it is given.
 */
package com.collection.numizon.data.storage.database.model;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.util.Collections;
import java.util.List;

public class ProductModel extends BaseRXModel {


    /**
     * Stays 0 until setPrimaryKey is called, because no constructor assigns it.
     */
    private int primaryKey;
    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    private String productId ;
    private String productName ;
    private String issuingCategoryCode ;
    private List<String> samples;
    private String productType ;
    private String locale ;
    private String countryCode ;
    private String categoryCode ;
    private String categoryName ;
    private String hierarchyLevel1 ;
    private String hierarchyLevel2 ;
    private String period ;
    private String issuingAuthority ;
    private String faceValue ;
    private String rarityGrade ;
    private String issueType ;
    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int sortNb ;

    /**
     * Leaves every reference field null and both int fields 0.
     */
    public ProductModel() {}

    /**
     * Argument order differs from field order: sortNb comes third, between productName and
     * issuingCategoryCode. Callers passing values by position must follow this signature.
     */
    public ProductModel(String productId, String productName, int sortNb, String issuingCategoryCode,
                        List<String> samples, String productType, String locale,
                        String countryCode, String categoryCode, String categoryName,
                        String hierarchyLevel1, String hierarchyLevel2, String period,
                        String issuingAuthority, String faceValue, String rarityGrade,
                        String issueType) {
        this.productId = productId;
        this.productName = productName;
        this.sortNb = sortNb;
        this.issuingCategoryCode = issuingCategoryCode;

        // Collections.unmodifiableList throws NullPointerException on a null list, so samples must
        // not be null here. The result is a view, so later changes to the caller's list still show
        // through it.
        this.samples = Collections.unmodifiableList(samples);

        this.productType = productType;
        this.locale = locale;
        this.countryCode = countryCode;
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
        this.hierarchyLevel1 = hierarchyLevel1;
        this.hierarchyLevel2 = hierarchyLevel2;
        this.period = period;
        this.issuingAuthority = issuingAuthority;
        this.faceValue = faceValue;
        this.rarityGrade = rarityGrade;
        this.issueType = issueType;
    }

    public int getSortNb() {
        return sortNb;
    }

    public void setSortNb(int sortNb) {
        this.sortNb = sortNb;
    }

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

    public String getIssuingCategoryCode() {
        return issuingCategoryCode;
    }

    public void setIssuingCategoryCode(String issuingCategoryCode) {
        this.issuingCategoryCode = issuingCategoryCode;
    }

    /**
     * Returns the stored list itself. After the full constructor it is read-only, so add or remove
     * throws UnsupportedOperationException; after setSamples it is the caller's list.
     */
    public List<String> getSamples() {
        return samples;
    }

    /**
     * Stores the reference unwrapped, so the read-only guarantee of the constructor no longer
     * holds.
     */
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
}
