/*
 * Stores one alternative catalogue product for a bank note as a DBFlow row, with BaseRXModel
 * supplying its reactive save and load methods. The row refers to its note only by the
 * bankNoteDateCreation value, so finding a note's alternatives depends on matching that date.
 * Being Serializable, it can travel inside Bundles and Intents.
 */
package com.collection.numizon.data.storage.database.model;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.io.Serializable;
import java.util.Date;

/**
 * Another catalogue product that a bank note may be, linked to the note by its creation date.
 */
public class BrotherModel extends BaseRXModel implements Serializable {

    /**
     * primaryKey stays 0 until it is set, because the six-argument constructor leaves it
     * untouched.
     */
    private int primaryKey;
    /**
     * Date is mutable, and both the constructor and the setter keep the caller's instance, so
     * changing that Date afterwards also changes this row's link.
     */
    private Date bankNoteDateCreation;
    private String issuingCode;
    private String categoryCode;
    private String productId;
    private String categoryName;
    private String productName;

    /**
     * Every field keeps its default, 0 or null, which leaves a blank instance for the database
     * layer to fill when loading rows.
     */
    public BrotherModel() {
    }

    /**
     * Sets every field except primaryKey.
     */
    public BrotherModel(Date bankNoteDateCreation, String issuingCode, String categoryCode,
                        String productId, String categoryName, String productName) {
        this.bankNoteDateCreation = bankNoteDateCreation;
        this.issuingCode = issuingCode;
        this.categoryCode = categoryCode;
        this.productId = productId;
        this.categoryName = categoryName;
        this.productName = productName;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Date getBankNoteDateCreation() {
        return bankNoteDateCreation;
    }

    public void setBankNoteDateCreation(Date bankNoteDateCreation) {
        this.bankNoteDateCreation = bankNoteDateCreation;
    }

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
}
