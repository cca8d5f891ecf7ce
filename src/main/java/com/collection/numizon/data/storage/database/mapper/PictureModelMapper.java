/*
 * Copies picture directory, creation date and name between BankNotePicture and PictureModel. The
 * class is package-private, so only mappers in this package can use it.
 */
package com.collection.numizon.data.storage.database.mapper;

import com.collection.numizon.data.model.BankNotePicture;
import com.collection.numizon.data.storage.database.model.PictureModel;

class PictureModelMapper extends GenericModelMapper<PictureModel, BankNotePicture>{

    @Override
    protected PictureModel map(BankNotePicture entity) {
        // A null input gives null in both directions rather than throwing, so a missing picture
        // passes through map as null.
        if (entity == null){
            return null;
        }

        PictureModel pictureModel = new PictureModel();
        pictureModel.setDirectory(entity.getDirectory());
        pictureModel.setDateCreation(entity.getDateCreation());
        pictureModel.setName(entity.getName());

        return pictureModel;
    }

    @Override
    protected BankNotePicture map(PictureModel model) {
        if (model == null){
            return null;
        }
        return new BankNotePicture(model.getDateCreation(),
                model.getDirectory(),
                model.getName());
    }
}
