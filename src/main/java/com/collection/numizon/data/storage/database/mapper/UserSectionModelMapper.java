/*
 * Reads a SectionModel into a UserSection, mapping its categories through a CategoryModelMapper
 * and blocking until that list is built. The reverse direction throws.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.UserSection;
import com.collection.numizon.data.storage.database.model.CategoryModel;
import com.collection.numizon.data.storage.database.model.SectionModel;

public class UserSectionModelMapper extends GenericModelMapper<SectionModel, UserSection> {

    private final GenericModelMapper<CategoryModel, Category> categoryMapper;

    public UserSectionModelMapper() {
        this.categoryMapper = new CategoryModelMapper();
    }

    @Override
    protected SectionModel map(UserSection userSection) {
        throw new UnsupportedOperationException("No need to convert the entity into a Model");
    }

    @Override
    protected UserSection map(SectionModel section) {
        // Each category arrives with an empty child list, as CategoryModelMapper sets it. The
        // argument order mirrors the Section mapping in SectionModelMapper.
        return new UserSection(section.getSectionCode(),
                categoryMapper.transform(section.getCategories()).blockingGet(),
                section.getSectionName(),
                section.getCountryCode());
    }

}
