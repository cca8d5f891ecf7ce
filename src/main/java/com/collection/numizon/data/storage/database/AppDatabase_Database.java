/*
 * Registers AppDatabase with DBFlow. The constructor adds one table adapter for each of the seven
 * models, followed by migrations keyed by the version they upgrade to. The two overrides give the
 * database name and its current version. On an upgrade, DBFlow runs the migrations of each version
 * above the installed one, up to the current version, taking the entries under each version in the
 * order they were added.
 */
package com.collection.numizon.data.storage.database;

import com.collection.numizon.data.storage.database.model.BankNoteModel;
import com.collection.numizon.data.storage.database.model.BankNoteModel_Table;
import com.collection.numizon.data.storage.database.model.BrotherModel_Table;
import com.collection.numizon.data.storage.database.model.CategoryModel_Table;
import com.collection.numizon.data.storage.database.model.IssuingCategoryModel_Table;
import com.collection.numizon.data.storage.database.model.PictureModel_Table;
import com.collection.numizon.data.storage.database.model.ProductModel;
import com.collection.numizon.data.storage.database.model.ProductModel_Table;
import com.collection.numizon.data.storage.database.model.SectionModel_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition of AppDatabase that FlowManager.init loads: its tables and the migrations of
 * versions 6 to 9.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new PictureModel_Table(this), holder);
        addModelAdapter(new BankNoteModel_Table(holder, this), holder);
        addModelAdapter(new BrotherModel_Table(this), holder);
        addModelAdapter(new SectionModel_Table(this), holder);
        addModelAdapter(new CategoryModel_Table(this), holder);
        addModelAdapter(new IssuingCategoryModel_Table(this), holder);
        addModelAdapter(new ProductModel_Table(this), holder);
        // A database already at version 9 runs none of these. One upgrading from version 6 runs
        // the entries for 7, then 8, then 9.
        addMigration(6, new AppDatabase.Migration6(BankNoteModel.class));
        addMigration(7, new AppDatabase.Migration7_AlterProduct(ProductModel.class));
        // The three version 7 migrations run in the order they were added: the product change, the
        // note change, then Migration7_Clean.
        addMigration(7, new AppDatabase.Migration7_AlterBankNote(BankNoteModel.class));
        addMigration(7, new AppDatabase.Migration7_Clean());
        addMigration(8, new AppDatabase.Migration8_AlterBankNote(BankNoteModel.class));
        addMigration(9, new AppDatabase.Migration9_AddBankNoteVerso(BankNoteModel.class));
    }

    @Override
    public String getDatabaseName() {
        // DBFlow derives the database file from this name, so changing it would open a different
        // file.
        return "AppDatabase";
    }

    @Override
    public int getDatabaseVersion() {
        // An installed database at a lower version is brought up to this one through the
        // migrations registered above.
        return 9;
    }
}
