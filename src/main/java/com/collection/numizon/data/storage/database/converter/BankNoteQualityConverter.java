/*
 * Lets DBFlow store a BankNoteQuality column as a String. Writing takes the repository's
 * identifier for the quality, and reading looks the quality up again from that identifier.
 */
package com.collection.numizon.data.storage.database.converter;

import com.collection.numizon.data.model.BankNoteQuality;
import com.collection.numizon.data.repository.BankNoteQualityRepository;
import com.collection.numizon.data.repository.BankNoteQualityRepositoryImpl;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class BankNoteQualityConverter extends TypeConverter<String, BankNoteQuality> {

    private final BankNoteQualityRepository repository;

    public BankNoteQualityConverter(){
        repository = new BankNoteQualityRepositoryImpl();
    }

    @Override
    public String getDBValue(BankNoteQuality object) {
        return repository.getIdentifier(object);
    }

    @Override
    public BankNoteQuality getModelValue(String data) {
        // Blocks the calling thread until the lookup's Single finishes, and a failed lookup is
        // rethrown here.
        return repository.getQuality(data).blockingGet();
    }
}
