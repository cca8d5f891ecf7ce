package com.collection.numizon.data.rest.entity;

/**
 * Entity representing the parameter object for REST consumption.
 */
public class ParameterEntity {
    //region Class members
    private int catVersion;
    //endregion

    //region Getters/Setters
    public int getCatVersion() {
        // Stays 0 when catVersion is absent from the JSON.
        return catVersion;
    }

    public void setCatVersion(int catVersion) {
        this.catVersion = catVersion;
    }
    //endregion
}
