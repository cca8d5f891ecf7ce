/*
 * Section carrying a second category list next to the inherited one.
 */
package com.collection.numizon.data.model;

import java.util.ArrayList;
import java.util.List;

public class UserSection extends Section {

    /**
     * Starts empty and is never reassigned; callers fill it through the live list that
     * getUserCategories returns.
     */
    private final List<Category> userCategories = new ArrayList<>();

    public UserSection(String sectionCode, List<Category> categories, String sectionName, String countryCode) {
        super(sectionCode, categories, sectionName, countryCode);
    }

    public List<Category> getUserCategories() {
        return userCategories;
    }
}
