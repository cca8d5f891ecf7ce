/*
 * Holds DBFlow schema support: a trigger that removes categories whose section is gone, and
 * migrations that add columns or empty a table as the schema changes. Each migration class targets
 * one table; the AlterTableMigration subclasses queue columns in onPreMigrate, which DBFlow then
 * applies as ALTER TABLE ADD COLUMN statements, while Migration7_Clean runs its own statement.
 */
package com.collection.numizon.data.storage.database;

import com.collection.numizon.data.storage.database.model.BankNoteModel;
import com.collection.numizon.data.storage.database.model.CategoryModel;
import com.collection.numizon.data.storage.database.model.CategoryModel_Table;
import com.collection.numizon.data.storage.database.model.ProductModel;
import com.collection.numizon.data.storage.database.model.SectionModel;
import com.collection.numizon.data.storage.database.model.SectionModel_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Trigger;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AppDatabase {

    /**
     * The trigger body is set-based: after any section row is deleted it removes every category
     * whose sectionCode is absent from the section table, not only that section's categories. By
     * SQL NOT IN rules, a category with a null sectionCode is never removed, and if any section
     * has a null sectionCode the subquery matches nothing and no category is removed.
     */
    public static void initTrigger() {

        // After a section is deleted, remove the categories whose section no longer exists.
        Trigger.create("SectionModel_OnDelete_DeleteForeign_CategoryModel")
                .after()
                .deleteOn(SectionModel.class)
                .begin(new Delete().from(CategoryModel.class)
                        .where(CategoryModel_Table.sectionCode.notIn(new Select(SectionModel_Table.sectionCode).from(SectionModel.class))))
                .enable();
    }

    public static class Migration6 extends AlterTableMigration<BankNoteModel> {

        public Migration6(Class<BankNoteModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // SQLite fills the new column with NULL for rows that already exist.
            addColumn(SQLiteType.INTEGER, "isManuallyAdded");
        }

    }

    public static class Migration7_AlterProduct extends AlterTableMigration<ProductModel> {

        public Migration7_AlterProduct(Class<ProductModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Twelve text columns are queued in one migration; existing product rows get NULL in
            // each, and a name already present in the table would make its ALTER statement fail.
            addColumn(SQLiteType.TEXT, "productType");
            addColumn(SQLiteType.TEXT, "locale");
            addColumn(SQLiteType.TEXT, "countryCode");
            addColumn(SQLiteType.TEXT, "categoryCode");
            addColumn(SQLiteType.TEXT, "categoryName");
            addColumn(SQLiteType.TEXT, "hierarchyLevel1");
            addColumn(SQLiteType.TEXT, "hierarchyLevel2");
            addColumn(SQLiteType.TEXT, "period");
            addColumn(SQLiteType.TEXT, "issuingAuthority");
            addColumn(SQLiteType.TEXT, "faceValue");
            addColumn(SQLiteType.TEXT, "rarityGrade");
            addColumn(SQLiteType.TEXT, "issueType");
        }

    }

    public static class Migration7_AlterBankNote extends AlterTableMigration<BankNoteModel> {

        public Migration7_AlterBankNote(Class<BankNoteModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Existing bank note rows get NULL here rather than 0.
            addColumn(SQLiteType.INTEGER, "isAddedFromCatalog");
        }

    }

    public static class Migration7_Clean extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            // Deletes every product row through the wrapper handed to the migration, so the table
            // starts empty once this migration has run.
            SQLite.delete(ProductModel.class)
                    .execute(database);
        }
    }

    public static class Migration8_AlterBankNote extends AlterTableMigration<BankNoteModel> {

        public Migration8_AlterBankNote(Class<BankNoteModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "categoryCode");
        }

    }

    public static class Migration9_AddBankNoteVerso extends AlterTableMigration<BankNoteModel> {

        public Migration9_AddBankNoteVerso(Class<BankNoteModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Stored as INTEGER; rows that already exist get NULL.
            addColumn(SQLiteType.INTEGER, "pictureVerso_dateCreation");
        }

    }

}
