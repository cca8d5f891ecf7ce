/*
 * Maps CategoryModel objects to and from the CategoryModel SQLite table for DBFlow, using five
 * columns: an auto-increment int key and four text fields. Static properties serve query building,
 * and the adapter methods pair each SQL string with a bind method whose positions must follow that
 * string's placeholder order. Inserts leave the key to SQLite and write the new id back to the
 * model. Updates and deletes find the row by that key.
 */
package com.collection.numizon.data.storage.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CategoryModel_Table extends ModelAdapter<CategoryModel> {


  /**
   * Static and shared by every adapter instance; callers use it for key conditions such as
   * primaryKey.eq(...).
   */
  public static final Property<Integer> primaryKey = new Property<Integer>(CategoryModel.class, "primaryKey");

  public static final Property<String> categoryCode = new Property<String>(CategoryModel.class, "categoryCode");

  public static final Property<String> categoryName = new Property<String>(CategoryModel.class, "categoryName");

  public static final Property<String> categoryPictUrl = new Property<String>(CategoryModel.class, "categoryPictUrl");

  public static final Property<String> sectionCode = new Property<String>(CategoryModel.class, "sectionCode");

  /**
   * Kept in table column order, which is the same order used by getCreationQuery and
   * getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{primaryKey,categoryCode,categoryName,categoryPictUrl,sectionCode};

  public CategoryModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CategoryModel> getModelClass() {
    return CategoryModel.class;
  }

  @Override
  public final CategoryModel newInstance() {
    return new CategoryModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Bare and backtick-quoted names both match after quoting; an unknown name throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`primaryKey`": {
        return primaryKey;
      }
      case "`categoryCode`": {
        return categoryCode;
      }
      case "`categoryName`": {
        return categoryName;
      }
      case "`categoryPictUrl`": {
        return categoryPictUrl;
      }
      case "`sectionCode`": {
        return sectionCode;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CategoryModel model, Number id) {
    // The generated row id arrives as a Number and is narrowed to the model's int key.
    model.setPrimaryKey(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(CategoryModel model) {
    return model.getPrimaryKey();
  }

  @Override
  public final ModelSaver<CategoryModel> createSingleModelSaver() {
    // Saves by inserting without a key and then storing the generated id through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<CategoryModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CategoryModel model) {
    // The key is left out so SQLite assigns it; null strings are stored as NULL.
    values.put("`categoryCode`",  model.getCategoryCode());
    values.put("`categoryName`",  model.getCategoryName());
    values.put("`categoryPictUrl`",  model.getCategoryPictUrl());
    values.put("`sectionCode`",  model.getSectionCode());
  }

  @Override
  public final void bindToContentValues(ContentValues values, CategoryModel model) {
    // Adds the current key in front of the insert values so the values describe the whole row.
    values.put("`primaryKey`", model.getPrimaryKey());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CategoryModel model,
      int start) {
    // With start 0 these fill positions 1 to 4 of getInsertStatementQuery; with start 1 they fill
    // 2 to 5, after the key.
    statement.bindStringOrNull(1 + start,  model.getCategoryCode());
    statement.bindStringOrNull(2 + start,  model.getCategoryName());
    statement.bindStringOrNull(3 + start,  model.getCategoryPictUrl());
    statement.bindStringOrNull(4 + start,  model.getSectionCode());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CategoryModel model) {
    // Fills the five placeholders of getCompiledStatementQuery, with the key at position 1.
    statement.bindLong(1 , model.getPrimaryKey());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CategoryModel model) {
    // Positions 1 to 5 are the SET values and position 6 is the WHERE key, so the key is bound
    // twice and stays unchanged.
    statement.bindLong(1 , model.getPrimaryKey());
    statement.bindStringOrNull(2,  model.getCategoryCode());
    statement.bindStringOrNull(3,  model.getCategoryName());
    statement.bindStringOrNull(4,  model.getCategoryPictUrl());
    statement.bindStringOrNull(5,  model.getSectionCode());
    statement.bindLong(6 , model.getPrimaryKey());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CategoryModel model) {
    // Fills the single key placeholder of getDeleteStatementQuery.
    statement.bindLong(1 , model.getPrimaryKey());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CategoryModel model) {
    // Reading by name tolerates projections that omit a column; that field then gets the cursor's
    // default.
    model.setPrimaryKey(cursor.getIntOrDefault("primaryKey"));
    model.setCategoryCode(cursor.getStringOrDefault("categoryCode"));
    model.setCategoryName(cursor.getStringOrDefault("categoryName"));
    model.setCategoryPictUrl(cursor.getStringOrDefault("categoryPictUrl"));
    model.setSectionCode(cursor.getStringOrDefault("sectionCode"));
  }

  @Override
  public final boolean exists(CategoryModel model, DatabaseWrapper wrapper) {
    // A key of 0 or less returns false without querying; otherwise a row with that key must exist.
    return model.getPrimaryKey() > 0 && SQLite.selectCountOf()
    .from(CategoryModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CategoryModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(primaryKey.eq(model.getPrimaryKey()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must match the column written by updateAutoIncrement.
    return "primaryKey";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes the key, unlike getInsertStatementQuery; bound by bindToStatement.
    return "INSERT INTO `CategoryModel`(`primaryKey`,`categoryCode`,`categoryName`,`categoryPictUrl`,`sectionCode`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops reuse of deleted ids, and IF NOT EXISTS lets the statement run again
    // safely.
    return "CREATE TABLE IF NOT EXISTS `CategoryModel`(`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryCode` TEXT, `categoryName` TEXT, `categoryPictUrl` TEXT, `sectionCode` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CategoryModel` WHERE `primaryKey`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Four placeholders, bound by bindToInsertStatement with start 0.
    return "INSERT INTO `CategoryModel`(`categoryCode`,`categoryName`,`categoryPictUrl`,`sectionCode`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`CategoryModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders, bound by bindToUpdateStatement.
    return "UPDATE `CategoryModel` SET `primaryKey`=?,`categoryCode`=?,`categoryName`=?,`categoryPictUrl`=?,`sectionCode`=? WHERE `primaryKey`=?";
  }
}
