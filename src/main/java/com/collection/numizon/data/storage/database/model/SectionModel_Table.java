/*
 * Maps SectionModel objects to the `SectionModel` SQLite table through DBFlow's ModelAdapter by
 * declaring the column properties, binding model fields to prepared statements, filling models
 * from cursors and supplying the SQL strings. Inserts leave primaryKey out so SQLite assigns it
 * through AUTOINCREMENT, and the saver from createSingleModelSaver hands the generated id back
 * through updateAutoIncrement. Save, insert, update and delete first write the section row through
 * the base class and then repeat the same operation on the section's categories through the
 * CategoryModel adapter. When a wrapper is passed, the category work uses that same wrapper.
 */
package com.collection.numizon.data.storage.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class SectionModel_Table extends ModelAdapter<SectionModel> {
  public static final Property<Integer> primaryKey = new Property<>(SectionModel.class, "primaryKey");

  public static final Property<String> sectionCode = new Property<>(SectionModel.class, "sectionCode");

  public static final Property<String> sectionName = new Property<>(SectionModel.class, "sectionName");

  public static final Property<String> countryCode = new Property<>(SectionModel.class, "countryCode");

  /**
   * The order here, primaryKey first and then the three text columns, matches the column order of
   * getCompiledStatementQuery and getUpdateStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{primaryKey,sectionCode,sectionName,countryCode};

  public SectionModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SectionModel> getModelClass() {
    return SectionModel.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "sectionName" and "`sectionName`"
    // reach the same case. Any other name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case"`primaryKey`": {
        return primaryKey;
      }
      case"`sectionCode`": {
        return sectionCode;
      }
      case"`sectionName`": {
        return sectionName;
      }
      case"`countryCode`": {
        return countryCode;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SectionModel model, Number id) {
    // Receives the row id that SQLite assigned on insert and stores it as an int key on the model.
    model.setPrimaryKey(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(SectionModel model) {
    return model.getPrimaryKey();
  }

  @Override
  public final ModelSaver<SectionModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<SectionModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SectionModel model) {
    // The key is left out so the database picks it. bindToContentValues puts the key first and
    // then reuses this method.
    values.put("`sectionCode`", model.getSectionCode());
    values.put("`sectionName`", model.getSectionName());
    values.put("`countryCode`", model.getCountryCode());
  }

  @Override
  public final void bindToContentValues(ContentValues values, SectionModel model) {
    values.put("`primaryKey`", model.getPrimaryKey());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SectionModel model,
      int start) {
    // Positions are offset by start. With start 0 the three strings fill placeholders 1 to 3 of
    // getInsertStatementQuery. bindToStatement passes 1, so they land on 2 to 4 after the key.
    statement.bindStringOrNull(1 + start, model.getSectionCode());
    statement.bindStringOrNull(2 + start, model.getSectionName());
    statement.bindStringOrNull(3 + start, model.getCountryCode());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SectionModel model) {
    // Placeholder 1 of getCompiledStatementQuery is primaryKey.
    statement.bindLong(1 , model.getPrimaryKey());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SectionModel model) {
    // Placeholders 1 to 4 fill the SET list and placeholder 5 fills the WHERE clause, so the key
    // is bound twice.
    statement.bindLong(1 , model.getPrimaryKey());
    statement.bindStringOrNull(2 , model.getSectionCode());
    statement.bindStringOrNull(3 , model.getSectionName());
    statement.bindStringOrNull(4 , model.getCountryCode());
    statement.bindLong(5 , model.getPrimaryKey());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SectionModel model) {
    statement.bindLong(1 , model.getPrimaryKey());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SectionModel model) {
    // The OrDefault getters return a default instead of throwing when a column is null or absent
    // from the cursor.
    model.setPrimaryKey(cursor.getIntOrDefault("primaryKey"));
    model.setSectionCode(cursor.getStringOrDefault("sectionCode"));
    model.setSectionName(cursor.getStringOrDefault("sectionName"));
    model.setCountryCode(cursor.getStringOrDefault("countryCode"));
    model.getCategories();
  }

  @Override
  public final boolean exists(SectionModel model, DatabaseWrapper wrapper) {
    // A key of 0 or less means the row was never inserted, so false is returned without running
    // the count query.
    return model.getPrimaryKey() > 0 && SQLite.selectCountOf()
    .from(SectionModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SectionModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(primaryKey.eq(model.getPrimaryKey()));
    return clause;
  }

  @Override
  public final boolean delete(SectionModel model) {
    // The section row goes first, then its categories. Clearing the list afterwards means a later
    // save, insert or update of this object skips the category cascade, because those methods only
    // cascade a non-null list.
    boolean successful = super.delete(model);
    // A null list means there are no categories to touch, so only the section row is affected.
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).deleteAll(model.getCategories());
    }
    model.setCategories(null);
    return successful;
  }

  @Override
  public final boolean delete(SectionModel model, DatabaseWrapper wrapper) {
    // Same as delete(model), but the rows are deleted through the caller's wrapper. This lets it
    // take part in the caller's transaction.
    boolean successful = super.delete(model, wrapper);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).deleteAll(model.getCategories(), wrapper);
    }
    model.setCategories(null);
    return successful;
  }

  @Override
  public final boolean save(SectionModel model) {
    // The result reflects only the section row. Whatever the category writes do, the return value
    // ignores them.
    boolean successful = super.save(model);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).saveAll(model.getCategories());
    }
    return successful;
  }

  @Override
  public final long insert(SectionModel model) {
    // Returns the value from the base insert, and the category inserts do not change it.
    long changed = super.insert(model);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).insertAll(model.getCategories());
    }
    return changed;
  }

  @Override
  public final boolean update(SectionModel model) {
    boolean successful = super.update(model);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).updateAll(model.getCategories());
    }
    return successful;
  }

  @Override
  public final boolean save(SectionModel model, DatabaseWrapper wrapper) {
    boolean successful = super.save(model, wrapper);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).saveAll(model.getCategories(), wrapper);
    }
    return successful;
  }

  @Override
  public final long insert(SectionModel model, DatabaseWrapper wrapper) {
    long changed = super.insert(model, wrapper);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).insertAll(model.getCategories(), wrapper);
    }
    return changed;
  }

  @Override
  public final boolean update(SectionModel model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    if (model.getCategories() != null) {
      FlowManager.getModelAdapter(CategoryModel.class).updateAll(model.getCategories(), wrapper);
    }
    return successful;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "primaryKey";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Used with bindToStatement, whose binding includes the key. getInsertStatementQuery is the
    // variant without it.
    return "INSERT INTO `SectionModel`(`primaryKey`,`sectionCode`,`sectionName`,`countryCode`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `primaryKey` is declared as INTEGER PRIMARY KEY AUTOINCREMENT, and the other three columns
    // are plain TEXT.
    return "CREATE TABLE IF NOT EXISTS `SectionModel`(`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `sectionCode` TEXT, `sectionName` TEXT, `countryCode` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SectionModel` WHERE `primaryKey`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SectionModel`(`sectionCode`,`sectionName`,`countryCode`) VALUES (?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`SectionModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SectionModel` SET `primaryKey`=?,`sectionCode`=?,`sectionName`=?,`countryCode`=? WHERE `primaryKey`=?";
  }

  @Override
  public final SectionModel newInstance() {
    return new SectionModel();
  }
}
