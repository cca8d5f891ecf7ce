/*
 * Maps a Category to its CategoryModel and back, copying code, name, picture URL and section code
 * in both directions.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.storage.database.model.CategoryModel;

import java.util.ArrayList;

public class CategoryModelMapper extends GenericModelMapper<CategoryModel, Category>{

    @Override
    protected CategoryModel map(Category category) {
        return new CategoryModel(category.getCategoryCode(),
                category.getCategoryName(),
                category.getCategoryPictUrl(),
                category.getSectionCode());
    }

    @Override
    protected Category map(CategoryModel model) {
        // The model carries no child list, so each Category read back gets a fresh empty list in
        // that slot.
        return new Category(model.getCategoryCode(),
                new ArrayList<>(),
                model.getCategoryName(),
                model.getCategoryPictUrl(),
                model.getSectionCode());
    }

}
