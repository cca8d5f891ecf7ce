/*
 * Holds one category row: a category code and name, a picture URL and a section code, plus an int
 * primary key. The four-argument constructor fills the text fields and leaves the key at 0, which
 * CategoryModel_Table.exists reads as not yet stored and which updateAutoIncrement replaces after
 * an insert. The adapter's newInstance uses the no-argument constructor, and loadFromCursor then
 * fills every field through the setters.
 */
package com.collection.numizon.data.storage.database.model;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.io.Serializable;

public class CategoryModel extends BaseRXModel implements Serializable {


    private int primaryKey;

    private String categoryCode;

    private String categoryName;

    private String categoryPictUrl;

    private String sectionCode;


    public CategoryModel() {}



    public CategoryModel(String categoryCode, String categoryName, String categoryPictUrl, String sectionCode) {
        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
        this.categoryPictUrl = categoryPictUrl;
        this.sectionCode = sectionCode;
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

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }
}
