/*
 * Holds one section's code, name and country code plus its list of categories, as a DBFlow RX
 * model that can also be serialized. The category list can be supplied through the constructor or
 * the setter. When it is null or empty, it is fetched on demand from the CategoryModel table by
 * matching sectionCode.
 */
package com.collection.numizon.data.storage.database.model;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.Serializable;
import java.util.List;

public class SectionModel extends BaseRXModel implements Serializable {

    private int primaryKey;

    private String sectionCode;

    private String sectionName;

    private String countryCode;

    private List<CategoryModel> categories;

    public SectionModel() {
    }

    /**
     * Leaves primaryKey at its default of 0.
     */
    public SectionModel(List<CategoryModel> categories, String countryCode, String sectionCode, String sectionName) {
        this.categories = categories;
        this.countryCode = countryCode;
        this.sectionCode = sectionCode;
        this.sectionName = sectionName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<CategoryModel> getCategories() {
        // Lazily load the section's categories from the database when none are set
        if (categories == null || categories.isEmpty()) {
            // The query runs again on every call while the result stays empty, and its result
            // replaces the field, so sectionCode must be set before the first call.
            categories = SQLite.select().from(CategoryModel.class).where(CategoryModel_Table.sectionCode.eq(sectionCode)).queryList();
        }

        return categories;
    }

    public void setCategories(List<CategoryModel> categories) {
        this.categories = categories;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }
}
