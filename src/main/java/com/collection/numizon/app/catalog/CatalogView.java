/*
 * Lets a presenter hand the catalog's list of sections to its screen.
 */
package com.collection.numizon.app.catalog;

import com.collection.numizon.data.model.Section;

import java.util.List;

public interface CatalogView {
    void displaySections(List<Section> sections);
}
