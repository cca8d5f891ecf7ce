/*
 * Converts a Section and its categories in both directions. Each category list is handed to a
 * CategoryModelMapper, and the code blocks on its Single so that map stays synchronous.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.Section;
import com.collection.numizon.data.storage.database.model.CategoryModel;
import com.collection.numizon.data.storage.database.model.SectionModel;

public class SectionModelMapper extends GenericModelMapper<SectionModel, Section>{

    private final GenericModelMapper<CategoryModel, Category> categoryMapper;

    public SectionModelMapper(){
        this.categoryMapper = new CategoryModelMapper();
    }

    @Override
    protected SectionModel map(Section section) {
        // Calls the package-private transformToModel, which is reachable because both mappers
        // share this package.
        return new SectionModel(categoryMapper.transformToModel(section.getCategories()).blockingGet(),
                section.getCountryCode(),
                section.getSectionCode(),
                section.getSectionName());
    }

    @Override
    protected Section map(SectionModel model) {
        // Categories read back here each get an empty child list from CategoryModelMapper. The
        // Section constructor takes code, categories, name and country in that order.
        return new Section(model.getSectionCode(),
                categoryMapper.transform(model.getCategories()).blockingGet(),
                model.getSectionName(),
                model.getCountryCode());
    }




}
