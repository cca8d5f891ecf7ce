/*
 * Holds one issuing row: an issuing code, period, authority, picture URL and category code, plus
 * an int primary key. It extends DBFlow's BaseRXModel and is Serializable, and it exposes every
 * field through plain getters and setters.
 */
package com.collection.numizon.data.storage.database.model;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.io.Serializable;

public class IssuingCategoryModel extends BaseRXModel implements Serializable {


    /**
     * Stays at the int default of 0 after either constructor until setPrimaryKey is called.
     */
    private int primaryKey;

    private String issuingCode;

    private String issuingPeriod;

    private String issuingAuthority;

    private String issuingPictUrl;

    private String categoryCode;


    public IssuingCategoryModel() {

    }


    /**
     * Sets all five text fields but not primaryKey, so a model built here still carries key 0.
     */
    public IssuingCategoryModel(String issuingCode, String issuingPeriod, String issuingAuthority, String issuingPictUrl, String categoryCode) {
        this.issuingCode = issuingCode;
        this.issuingPeriod = issuingPeriod;
        this.issuingAuthority = issuingAuthority;
        this.issuingPictUrl = issuingPictUrl;
        this.categoryCode = categoryCode;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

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
}
