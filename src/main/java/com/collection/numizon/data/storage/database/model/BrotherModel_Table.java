/*
 * Maps BrotherModel objects to and from the BrotherModel SQLite table for DBFlow. Static Property
 * objects name the seven columns for building queries, and the overridden ModelAdapter methods
 * supply the SQL text and bind model fields into it. Each bind method must place values in exactly
 * the order of the placeholders in its matching query string, so the column order is repeated
 * across the property array, the bind methods, the cursor loader and the SQL. The int primary key
 * is assigned by the database on insert. The creation date passes through one DateConverter to and
 * from an INTEGER column.
 */
package com.collection.numizon.data.storage.database.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class BrotherModel_Table extends ModelAdapter<BrotherModel> {


  /**
   * Column properties are static and shared by every adapter instance; callers use them to build
   * typed conditions such as primaryKey.eq(...).
   */
  public static final Property<Integer> primaryKey = new Property<Integer>(BrotherModel.class, "primaryKey");

  public static final TypeConvertedProperty<Long, Date> bankNoteDateCreation = new TypeConvertedProperty<Long, Date>(BrotherModel.class, "bankNoteDateCreation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        // Fetches the converter from the adapter registered for the model class, so query
        // conditions on this column convert Dates with the same DateConverter the bind methods
        // use.
        return ((BrotherModel_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterDateConverter;
      }
    });

  public static final Property<String> issuingCode = new Property<String>(BrotherModel.class, "issuingCode");

  public static final Property<String> categoryCode = new Property<String>(BrotherModel.class, "categoryCode");

  public static final Property<String> productId = new Property<String>(BrotherModel.class, "productId");

  public static final Property<String> categoryName = new Property<String>(BrotherModel.class, "categoryName");

  public static final Property<String> productName = new Property<String>(BrotherModel.class, "productName");

  /**
   * The order matches the columns in getCreationQuery and getCompiledStatementQuery; keep all
   * three aligned when adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{primaryKey,bankNoteDateCreation,issuingCode,categoryCode,productId,categoryName,productName};

  /**
   * Turns a Date into its stored Long and back; the bind methods never hand it a null Date and
   * bind SQL NULL in that case instead.
   */
  private final DateConverter typeConverterDateConverter = new DateConverter();

  public BrotherModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BrotherModel> getModelClass() {
    return BrotherModel.class;
  }

  @Override
  public final BrotherModel newInstance() {
    return new BrotherModel();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "productId" and "`productId`" reach the
    // same case; any other name throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`primaryKey`": {
        return primaryKey;
      }
      case "`bankNoteDateCreation`": {
        return bankNoteDateCreation;
      }
      case "`issuingCode`": {
        return issuingCode;
      }
      case "`categoryCode`": {
        return categoryCode;
      }
      case "`productId`": {
        return productId;
      }
      case "`categoryName`": {
        return categoryName;
      }
      case "`productName`": {
        return productName;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BrotherModel model, Number id) {
    // Receives the row id the insert produced; the Number is narrowed with intValue because the
    // model keeps an int key.
    model.setPrimaryKey(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(BrotherModel model) {
    return model.getPrimaryKey();
  }

  @Override
  public final ModelSaver<BrotherModel> createSingleModelSaver() {
    // The auto-increment saver lets the database choose the key on insert and then writes it back
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<BrotherModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BrotherModel model) {
    // Insert values leave out primaryKey so SQLite assigns it; a null creation date is stored as
    // NULL rather than passed to the converter.
    values.put("`bankNoteDateCreation`", model.getBankNoteDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getBankNoteDateCreation()) : null);
    values.put("`issuingCode`",  model.getIssuingCode());
    values.put("`categoryCode`",  model.getCategoryCode());
    values.put("`productId`",  model.getProductId());
    values.put("`categoryName`",  model.getCategoryName());
    values.put("`productName`",  model.getProductName());
  }

  @Override
  public final void bindToContentValues(ContentValues values, BrotherModel model) {
    // Unlike bindToInsertValues, this adds the current key, so the values describe the whole row.
    values.put("`primaryKey`", model.getPrimaryKey());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BrotherModel model,
      int start) {
    // Positions are offset by start: with start 0 they fill the six placeholders of
    // getInsertStatementQuery, and with start 1 they fill positions 2 to 7 after the key.
    statement.bindNumberOrNull(1 + start, model.getBankNoteDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getBankNoteDateCreation()) : null);
    statement.bindStringOrNull(2 + start,  model.getIssuingCode());
    statement.bindStringOrNull(3 + start,  model.getCategoryCode());
    statement.bindStringOrNull(4 + start,  model.getProductId());
    statement.bindStringOrNull(5 + start,  model.getCategoryName());
    statement.bindStringOrNull(6 + start,  model.getProductName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BrotherModel model) {
    // Fills all seven placeholders of getCompiledStatementQuery: the key at 1, then
    // bindToInsertStatement with start 1 covers 2 through 7.
    statement.bindLong(1 , model.getPrimaryKey());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BrotherModel model) {
    // Positions 1 to 7 are the SET values of getUpdateStatementQuery, key first; position 8 is the
    // WHERE key, so the same key is bound twice and the row keeps its id.
    statement.bindLong(1 , model.getPrimaryKey());
    statement.bindNumberOrNull(2, model.getBankNoteDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getBankNoteDateCreation()) : null);
    statement.bindStringOrNull(3,  model.getIssuingCode());
    statement.bindStringOrNull(4,  model.getCategoryCode());
    statement.bindStringOrNull(5,  model.getProductId());
    statement.bindStringOrNull(6,  model.getCategoryName());
    statement.bindStringOrNull(7,  model.getProductName());
    statement.bindLong(8 , model.getPrimaryKey());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BrotherModel model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1 , model.getPrimaryKey());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BrotherModel model) {
    // Columns are read by name, so a cursor whose projection lacks a column leaves that field at
    // the cursor's default instead of failing.
    model.setPrimaryKey(cursor.getIntOrDefault("primaryKey"));
    // The date is read by index so the null check and the Long read use the same column; index -1
    // means the cursor has no such column.
    final int bankNoteDateCreationIndex = cursor.getColumnIndex("bankNoteDateCreation");
    if(bankNoteDateCreationIndex != -1 && !cursor.isNull(bankNoteDateCreationIndex)) {
      model.setBankNoteDateCreation(typeConverterDateConverter.getModelValue(cursor.getLong(bankNoteDateCreationIndex)));
    } else {
      // This branch also covers a missing column, so the date is always overwritten with the
      // converter's result for null rather than keeping an older value.
      model.setBankNoteDateCreation(typeConverterDateConverter.getModelValue(null));
    }
    model.setIssuingCode(cursor.getStringOrDefault("issuingCode"));
    model.setCategoryCode(cursor.getStringOrDefault("categoryCode"));
    model.setProductId(cursor.getStringOrDefault("productId"));
    model.setCategoryName(cursor.getStringOrDefault("categoryName"));
    model.setProductName(cursor.getStringOrDefault("productName"));
  }

  @Override
  public final boolean exists(BrotherModel model, DatabaseWrapper wrapper) {
    // A key of 0 or less, as on a model never saved, returns false without running the count
    // query; otherwise the answer depends on a row with this key being present.
    return model.getPrimaryKey() > 0 && SQLite.selectCountOf()
    .from(BrotherModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BrotherModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(primaryKey.eq(model.getPrimaryKey()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the same column that updateAutoIncrement and getAutoIncrementingId write and read.
    return "primaryKey";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this insert includes primaryKey and is filled by
    // bindToStatement.
    return "INSERT INTO `BrotherModel`(`primaryKey`,`bankNoteDateCreation`,`issuingCode`,`categoryCode`,`productId`,`categoryName`,`productName`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing ids of deleted rows, and IF NOT EXISTS makes running
    // the statement again harmless.
    return "CREATE TABLE IF NOT EXISTS `BrotherModel`(`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `bankNoteDateCreation` INTEGER, `issuingCode` TEXT, `categoryCode` TEXT, `productId` TEXT, `categoryName` TEXT, `productName` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BrotherModel` WHERE `primaryKey`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Filled by bindToInsertStatement with start 0; the key is left for SQLite to generate.
    return "INSERT INTO `BrotherModel`(`bankNoteDateCreation`,`issuingCode`,`categoryCode`,`productId`,`categoryName`,`productName`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks to match the quoting used in the SQL strings.
    return "`BrotherModel`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders in total, bound in order by bindToUpdateStatement.
    return "UPDATE `BrotherModel` SET `primaryKey`=?,`bankNoteDateCreation`=?,`issuingCode`=?,`categoryCode`=?,`productId`=?,`categoryName`=?,`productName`=? WHERE `primaryKey`=?";
  }
}
