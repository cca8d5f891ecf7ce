package com.collection.numizon.data.rest.entity;

/**
 * Entity representing the section object for REST consumption and the bundled assets.
 */
public class SectionEntity {
    //region Class members
    private String sectionCode;
    private String sectionName;
    private String countryCode;
    //endregion

    //region Getters/Setters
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
    //endregion
}
