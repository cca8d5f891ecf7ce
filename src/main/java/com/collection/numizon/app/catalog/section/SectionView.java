/*
 * Operations a section presenter uses to build its view: title, grid cells, a filler for an odd
 * row, and navigation.
 */
package com.collection.numizon.app.catalog.section;

import com.collection.numizon.data.model.Category;

import java.util.List;

interface SectionView {
    void addCategory(Category category, String categoryName, String pictUrl, int gridPosition, int globalPosition);

    void addFakeCategorySpace();

    void displayTitle(String title);

    void navigateToCategoryActivity(String sectionName, List<Category> categories, int position);
}
