/*
 * Builds a UserIssuingCategory from an IssuingCategoryModel plus a caller-supplied list of
 * BankNoteModel, turning the notes into BankNote entities through a BankNoteModelMapper. Only the
 * three-argument transform works; both plain map overloads throw UnsupportedOperationException.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.UserIssuingCategory;
import com.collection.numizon.data.storage.database.model.BankNoteModel;
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel;

import java.util.List;

public class UserIssuingCategoryModelMapper extends GenericModelMapper<IssuingCategoryModel, UserIssuingCategory>{

    private final GenericModelMapper<BankNoteModel, BankNote> bankNoteMapper;

    public UserIssuingCategoryModelMapper(){
        bankNoteMapper = new BankNoteModelMapper();
    }

    @Override
    protected IssuingCategoryModel map(UserIssuingCategory issuingCategory) {
        throw new UnsupportedOperationException("No need to convert the entity into a Model");
    }

    @Override
    protected UserIssuingCategory map(IssuingCategoryModel model) {
        throw new UnsupportedOperationException("Use the custom mapping instead");
    }

    /**
     * The extra argument is cast to a List without any check on its elements, so a non-List throws
     * ClassCastException. All the notes are mapped, blocking, before the category is built.
     */
    @Override
    protected UserIssuingCategory map(IssuingCategoryModel model, Object bankNotes) {
        return new UserIssuingCategory(model.getCategoryCode(),
                model.getIssuingAuthority(),
                model.getIssuingCode(),
                model.getIssuingPeriod(),
                model.getIssuingPictUrl(),
                bankNoteMapper.transform((List<BankNoteModel>)bankNotes).blockingGet());
    }
}
