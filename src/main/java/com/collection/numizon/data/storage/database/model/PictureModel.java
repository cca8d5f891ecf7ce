/*
 * Records where one picture file is kept, as separate directory and name strings, together with
 * its creation date. Nothing here joins them into a path or checks that the file exists.
 */
package com.collection.numizon.data.storage.database.model;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.io.Serializable;
import java.util.Date;

/**
 * A stored picture file of a bank note, keyed by its creation date.
 */
public class PictureModel extends BaseRXModel implements Serializable {

    /**
     * The setter keeps the caller's Date instance, so changing that Date later also changes this
     * record.
     */
    private Date dateCreation;
    private String directory;
    private String name;

    public Date getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
