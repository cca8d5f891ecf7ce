/*
 * Maps BankNoteModel objects to and from the SQLite table `BankNoteModel` as a DBFlow
 * ModelAdapter. The static Property fields name the 33 columns for use in typed queries. The bind
 * methods fill the insert, update and delete statements by position, in the column order of the
 * SQL strings returned at the bottom of the class. The row key is the note's creation date stored
 * as a long, and each of the two picture links is stored as the linked PictureModel's creation
 * date and resolved by a separate query when a row is loaded. The save, insert, update and delete
 * overrides first run the base operation on the note and then repeat the same operation on the
 * note's list of BrotherModel rows.
 */
package com.collection.numizon.data.storage.database.model;

import android.content.ContentValues;

import com.collection.numizon.data.model.BankNoteQuality;
import com.collection.numizon.data.storage.database.converter.BankNoteQualityConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;
import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class BankNoteModel_Table extends ModelAdapter<BankNoteModel> {
  /**
   * Primary key column. The getter looks up this adapter through FlowManager and hands back its
   * own DateConverter, so a Date used in a query condition is turned into the same long value that
   * the bind methods write.
   */
  public static final TypeConvertedProperty<Long, Date> dateCreation = new TypeConvertedProperty<Long, Date>(BankNoteModel.class, "dateCreation", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> field) {
      return ((BankNoteModel_Table)FlowManager.getInstanceAdapter(field)).typeConverterDateConverter;
    }
  });

  /**
   * Holds the key of the front-side PictureModel. The bind methods convert the picture's Date
   * through global_typeConverterDateConverter, so the INTEGER column holds that converter's long
   * value.
   */
  public static final Property<Date> picture_dateCreation = new Property<Date>(BankNoteModel.class, "picture_dateCreation");

  /**
   * Holds the key of the back-side PictureModel, filled the same way as picture_dateCreation from
   * getPictureVerso().
   */
  public static final Property<Date> pictureVerso_dateCreation = new Property<Date>(BankNoteModel.class, "pictureVerso_dateCreation");

  public static final Property<String> category = new Property<String>(BankNoteModel.class, "category");

  public static final Property<String> categoryCode = new Property<String>(BankNoteModel.class, "categoryCode");

  public static final Property<String> type = new Property<String>(BankNoteModel.class, "type");

  public static final Property<String> issueDate = new Property<String>(BankNoteModel.class, "issueDate");

  public static final Property<String> alphabet = new Property<String>(BankNoteModel.class, "alphabet");

  public static final Property<String> number = new Property<String>(BankNoteModel.class, "number");

  public static final Property<String> reference = new Property<String>(BankNoteModel.class, "reference");

  public static final Property<String> issuingBank = new Property<String>(BankNoteModel.class, "issuingBank");

  public static final Property<String> controlNumber = new Property<String>(BankNoteModel.class, "controlNumber");

  public static final Property<String> rarity = new Property<String>(BankNoteModel.class, "rarity");

  public static final Property<String> comment = new Property<String>(BankNoteModel.class, "comment");

  /**
   * Boolean columns such as this one are written as 1 or 0 and read back with getBoolean. A NULL
   * or absent column loads as false.
   */
  public static final Property<Boolean> savedInCollection = new Property<Boolean>(BankNoteModel.class, "savedInCollection");

  public static final Property<Boolean> isInHistory = new Property<Boolean>(BankNoteModel.class, "isInHistory");

  /**
   * Stored as TEXT. BankNoteQualityConverter turns the model's BankNoteQuality into the column
   * string and back, and the getter below fetches this adapter's own instance of that converter.
   */
  public static final TypeConvertedProperty<String, BankNoteQuality> quality = new TypeConvertedProperty<String, BankNoteQuality>(BankNoteModel.class, "quality", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> field) {
      return ((BankNoteModel_Table)FlowManager.getInstanceAdapter(field)).typeConverterBankNoteQualityConverter;
    }
  });

  public static final Property<String> buyDate = new Property<String>(BankNoteModel.class, "buyDate");

  public static final Property<String> buyPrice = new Property<String>(BankNoteModel.class, "buyPrice");

  public static final Property<String> seller = new Property<String>(BankNoteModel.class, "seller");

  public static final Property<String> quotation = new Property<String>(BankNoteModel.class, "quotation");

  public static final Property<String> grading = new Property<String>(BankNoteModel.class, "grading");

  public static final Property<Boolean> isToSellActivated = new Property<Boolean>(BankNoteModel.class, "isToSellActivated");

  public static final Property<Boolean> isToSell = new Property<Boolean>(BankNoteModel.class, "isToSell");

  public static final Property<String> otherReference = new Property<String>(BankNoteModel.class, "otherReference");

  /**
   * Integer columns such as this one are loaded with getIntOrDefault, so a NULL value in the
   * database reads back as 0 rather than null.
   */
  public static final Property<Integer> selectedBrother = new Property<Integer>(BankNoteModel.class, "selectedBrother");

  public static final Property<String> issuingCode = new Property<String>(BankNoteModel.class, "issuingCode");

  public static final Property<String> faceValue = new Property<String>(BankNoteModel.class, "faceValue");

  public static final Property<String> variantId = new Property<String>(BankNoteModel.class, "variantId");

  public static final Property<Integer> serialAlphNb = new Property<Integer>(BankNoteModel.class, "serialAlphNb");

  public static final Property<Integer> productSortNb = new Property<Integer>(BankNoteModel.class, "productSortNb");

  public static final Property<Boolean> isManuallyAdded = new Property<Boolean>(BankNoteModel.class, "isManuallyAdded");

  public static final Property<Boolean> isAddedFromCatalog = new Property<Boolean>(BankNoteModel.class, "isAddedFromCatalog");

  /**
   * The order of this array matches the INSERT column list and the bind indices 1 to 33. Adding or
   * moving a column means changing this array, both SQL strings, the creation query and every bind
   * method together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dateCreation,picture_dateCreation,pictureVerso_dateCreation,category,categoryCode,type,issueDate,alphabet,number,reference,issuingBank,controlNumber,rarity,comment,savedInCollection,isInHistory,quality,buyDate,buyPrice,seller,quotation,grading,isToSellActivated,isToSell,otherReference,selectedBrother,issuingCode,faceValue,variantId,serialAlphNb,productSortNb,isManuallyAdded,isAddedFromCatalog};

  /**
   * Per-adapter converter for the quality column. It is used both by the bind methods and by the
   * TypeConvertedProperty getter declared above.
   */
  private final BankNoteQualityConverter typeConverterBankNoteQualityConverter = new BankNoteQualityConverter();

  /**
   * Converts this table's own key. DBFlow's DateConverter maps a Date to its epoch-millisecond
   * long, so a Date with getTime() of 1000 is stored as 1000.
   */
  private final DateConverter typeConverterDateConverter = new DateConverter();

  /**
   * Converter registered for Date in the DatabaseHolder. It is used only for the two picture key
   * columns, both when writing and when building the lookup query on load.
   */
  private final DateConverter global_typeConverterDateConverter;

  public BankNoteModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException at construction if the holder has a Date converter of
    // another class registered.
    global_typeConverterDateConverter= (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<BankNoteModel> getModelClass() {
    return BankNoteModel.class;
  }

  @Override
  public final BankNoteModel newInstance() {
    return new BankNoteModel();
  }

  /**
   * Resolves a column name to its static Property. Because quoteIfNeeded adds backticks only when
   * they are missing, both "category" and "`category`" reach the same case. Any name not listed
   * here throws IllegalArgumentException instead of returning null.
   */
  @Override
  public final Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`dateCreation`": {
        return dateCreation;
      }
      case "`picture_dateCreation`": {
        return picture_dateCreation;
      }
      case "`pictureVerso_dateCreation`": {
        return pictureVerso_dateCreation;
      }
      case "`category`": {
        return category;
      }
      case "`categoryCode`": {
        return categoryCode;
      }
      case "`type`": {
        return type;
      }
      case "`issueDate`": {
        return issueDate;
      }
      case "`alphabet`": {
        return alphabet;
      }
      case "`number`": {
        return number;
      }
      case "`reference`": {
        return reference;
      }
      case "`issuingBank`": {
        return issuingBank;
      }
      case "`controlNumber`": {
        return controlNumber;
      }
      case "`rarity`": {
        return rarity;
      }
      case "`comment`": {
        return comment;
      }
      case "`savedInCollection`": {
        return savedInCollection;
      }
      case "`isInHistory`": {
        return isInHistory;
      }
      case "`quality`": {
        return quality;
      }
      case "`buyDate`": {
        return buyDate;
      }
      case "`buyPrice`": {
        return buyPrice;
      }
      case "`seller`": {
        return seller;
      }
      case "`quotation`": {
        return quotation;
      }
      case "`grading`": {
        return grading;
      }
      case "`isToSellActivated`": {
        return isToSellActivated;
      }
      case "`isToSell`": {
        return isToSell;
      }
      case "`otherReference`": {
        return otherReference;
      }
      case "`selectedBrother`": {
        return selectedBrother;
      }
      case "`issuingCode`": {
        return issuingCode;
      }
      case "`faceValue`": {
        return faceValue;
      }
      case "`variantId`": {
        return variantId;
      }
      case "`serialAlphNb`": {
        return serialAlphNb;
      }
      case "`productSortNb`": {
        return productSortNb;
      }
      case "`isManuallyAdded`": {
        return isManuallyAdded;
      }
      case "`isAddedFromCatalog`": {
        return isAddedFromCatalog;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Writes each non-null linked picture through the PictureModel adapter on the same wrapper, so
   * the rows that picture_dateCreation and pictureVerso_dateCreation refer to are stored along
   * with the note. A null picture is skipped and its column is bound as NULL.
   */
  @Override
  public final void saveForeignKeys(BankNoteModel model, DatabaseWrapper wrapper) {
    if(model.getPicture() != null) {

      FlowManager.getModelAdapter(PictureModel.class).save(model.getPicture(), wrapper);
    }

    if(model.getPictureVerso() != null) {

      FlowManager.getModelAdapter(PictureModel.class).save(model.getPictureVerso(), wrapper);
    }

  }

  /**
   * Deletes both linked picture rows on the given wrapper. The table's foreign keys are declared
   * ON DELETE NO ACTION, so SQLite does not remove them by itself.
   */
  @Override
  public final void deleteForeignKeys(BankNoteModel model, DatabaseWrapper wrapper) {
    if(model.getPicture() != null) {

      FlowManager.getModelAdapter(PictureModel.class).delete(model.getPicture(), wrapper);
    }

    if(model.getPictureVerso() != null) {

      FlowManager.getModelAdapter(PictureModel.class).delete(model.getPictureVerso(), wrapper);
    }

  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Builds a ContentValues row with backtick-quoted keys. Dates become longs, quality becomes its
   * converted string, and booleans become 1 or 0. Each picture column takes the linked picture's
   * creation date, or NULL when the picture or its date is missing.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, BankNoteModel model) {
    values.put("`dateCreation`", model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
    if(model.getPicture() != null) {

      // Two levels of null checks apply. A missing picture stores NULL through putNull, and a
      // picture without a date stores a null value.
      values.put("`picture_dateCreation`", model.getPicture().getDateCreation() != null ? global_typeConverterDateConverter.getDBValue(model.getPicture().getDateCreation()): null);
    } else {
      values.putNull("`picture_dateCreation`");
    }

    if(model.getPictureVerso() != null) {

      values.put("`pictureVerso_dateCreation`", model.getPictureVerso().getDateCreation() != null ? global_typeConverterDateConverter.getDBValue(model.getPictureVerso().getDateCreation()): null);
    } else {
      values.putNull("`pictureVerso_dateCreation`");
    }

    values.put("`category`", model.getCategory());
    values.put("`categoryCode`", model.getCategoryCode());
    values.put("`type`", model.getType());
    values.put("`issueDate`", model.getIssueDate());
    values.put("`alphabet`", model.getAlphabet());
    values.put("`number`", model.getNumber());
    values.put("`reference`", model.getReference());
    values.put("`issuingBank`", model.getIssuingBank());
    values.put("`controlNumber`", model.getControlNumber());
    values.put("`rarity`", model.getRarity());
    values.put("`comment`", model.getComment());
    values.put("`savedInCollection`", model.isSavedInCollection() ? 1 : 0);
    values.put("`isInHistory`", model.isInHistory() ? 1 : 0);
    // Quality is converted only when non-null. Otherwise the column receives null.
    values.put("`quality`", model.getQuality() != null ? typeConverterBankNoteQualityConverter.getDBValue(model.getQuality()) : null);
    values.put("`buyDate`", model.getBuyDate());
    values.put("`buyPrice`", model.getBuyPrice());
    values.put("`seller`", model.getSeller());
    values.put("`quotation`", model.getQuotation());
    values.put("`grading`", model.getGrading());
    values.put("`isToSellActivated`", model.isToSellActivated() ? 1 : 0);
    values.put("`isToSell`", model.isToSell() ? 1 : 0);
    values.put("`otherReference`", model.getOtherReference());
    values.put("`selectedBrother`", model.getSelectedBrother());
    values.put("`issuingCode`", model.getIssuingCode());
    values.put("`faceValue`", model.getFaceValue());
    values.put("`variantId`", model.getVariantId());
    values.put("`serialAlphNb`", model.getSerialAlphNb());
    values.put("`productSortNb`", model.getProductSortNb());
    values.put("`isManuallyAdded`", model.isManuallyAdded() ? 1 : 0);
    values.put("`isAddedFromCatalog`", model.isAddedFromCatalog() ? 1 : 0);
  }

  /**
   * Parameter indices are offset by start, so with start 0 the note's key binds to 1 and
   * isAddedFromCatalog to 33, matching getCompiledStatementQuery. Shifting one index without the
   * others writes values into the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BankNoteModel model, int start) {
    // A null creation date binds SQL NULL as the primary key value.
    statement.bindNumberOrNull(1 + start, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
    if(model.getPicture() != null) {

      statement.bindNumberOrNull(2 + start, model.getPicture().getDateCreation() != null ? global_typeConverterDateConverter.getDBValue(model.getPicture().getDateCreation()): null);
    } else {
      // With no linked picture, the foreign-key column is explicitly bound to NULL so that no
      // stale value from an earlier use of the statement remains.
      statement.bindNull(2 + start);
    }

    if(model.getPictureVerso() != null) {

      statement.bindNumberOrNull(3 + start, model.getPictureVerso().getDateCreation() != null ? global_typeConverterDateConverter.getDBValue(model.getPictureVerso().getDateCreation()): null);
    } else {
      statement.bindNull(3 + start);
    }

    statement.bindStringOrNull(4 + start, model.getCategory());
    statement.bindStringOrNull(5 + start, model.getCategoryCode());
    statement.bindStringOrNull(6 + start, model.getType());
    statement.bindStringOrNull(7 + start, model.getIssueDate());
    statement.bindStringOrNull(8 + start, model.getAlphabet());
    statement.bindStringOrNull(9 + start, model.getNumber());
    statement.bindStringOrNull(10 + start, model.getReference());
    statement.bindStringOrNull(11 + start, model.getIssuingBank());
    statement.bindStringOrNull(12 + start, model.getControlNumber());
    statement.bindStringOrNull(13 + start, model.getRarity());
    statement.bindStringOrNull(14 + start, model.getComment());
    // Booleans are bound as longs 1 or 0, in the same form that bindToInsertValues uses.
    statement.bindLong(15 + start, model.isSavedInCollection() ? 1 : 0);
    statement.bindLong(16 + start, model.isInHistory() ? 1 : 0);
    statement.bindStringOrNull(17 + start, model.getQuality() != null ? typeConverterBankNoteQualityConverter.getDBValue(model.getQuality()) : null);
    statement.bindStringOrNull(18 + start, model.getBuyDate());
    statement.bindStringOrNull(19 + start, model.getBuyPrice());
    statement.bindStringOrNull(20 + start, model.getSeller());
    statement.bindStringOrNull(21 + start, model.getQuotation());
    statement.bindStringOrNull(22 + start, model.getGrading());
    statement.bindLong(23 + start, model.isToSellActivated() ? 1 : 0);
    statement.bindLong(24 + start, model.isToSell() ? 1 : 0);
    statement.bindStringOrNull(25 + start, model.getOtherReference());
    // Integer fields go through bindLong directly, with no null branch like the one used for
    // strings.
    statement.bindLong(26 + start, model.getSelectedBrother());
    statement.bindStringOrNull(27 + start, model.getIssuingCode());
    statement.bindStringOrNull(28 + start, model.getFaceValue());
    statement.bindStringOrNull(29 + start, model.getVariantId());
    statement.bindLong(30 + start, model.getSerialAlphNb());
    statement.bindLong(31 + start, model.getProductSortNb());
    statement.bindLong(32 + start, model.isManuallyAdded() ? 1 : 0);
    statement.bindLong(33 + start, model.isAddedFromCatalog() ? 1 : 0);
  }

  /**
   * Binds parameters 1 to 33 for the SET list and parameter 34 for the WHERE clause of
   * getUpdateStatementQuery. Both the key column and the WHERE value come from the model's current
   * date, so an update rewrites the key with the value it already has.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BankNoteModel model) {
    statement.bindNumberOrNull(1, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
    if(model.getPicture() != null) {

      statement.bindNumberOrNull(2, model.getPicture().getDateCreation() != null ? global_typeConverterDateConverter.getDBValue(model.getPicture().getDateCreation()): null);
    } else {
      statement.bindNull(2);
    }

    if(model.getPictureVerso() != null) {

      statement.bindNumberOrNull(3, model.getPictureVerso().getDateCreation() != null ? global_typeConverterDateConverter.getDBValue(model.getPictureVerso().getDateCreation()): null);
    } else {
      statement.bindNull(3);
    }

    statement.bindStringOrNull(4, model.getCategory());
    statement.bindStringOrNull(5, model.getCategoryCode());
    statement.bindStringOrNull(6, model.getType());
    statement.bindStringOrNull(7, model.getIssueDate());
    statement.bindStringOrNull(8, model.getAlphabet());
    statement.bindStringOrNull(9, model.getNumber());
    statement.bindStringOrNull(10, model.getReference());
    statement.bindStringOrNull(11, model.getIssuingBank());
    statement.bindStringOrNull(12, model.getControlNumber());
    statement.bindStringOrNull(13, model.getRarity());
    statement.bindStringOrNull(14, model.getComment());
    statement.bindLong(15, model.isSavedInCollection() ? 1 : 0);
    statement.bindLong(16, model.isInHistory() ? 1 : 0);
    statement.bindStringOrNull(17, model.getQuality() != null ? typeConverterBankNoteQualityConverter.getDBValue(model.getQuality()) : null);
    statement.bindStringOrNull(18, model.getBuyDate());
    statement.bindStringOrNull(19, model.getBuyPrice());
    statement.bindStringOrNull(20, model.getSeller());
    statement.bindStringOrNull(21, model.getQuotation());
    statement.bindStringOrNull(22, model.getGrading());
    statement.bindLong(23, model.isToSellActivated() ? 1 : 0);
    statement.bindLong(24, model.isToSell() ? 1 : 0);
    statement.bindStringOrNull(25, model.getOtherReference());
    statement.bindLong(26, model.getSelectedBrother());
    statement.bindStringOrNull(27, model.getIssuingCode());
    statement.bindStringOrNull(28, model.getFaceValue());
    statement.bindStringOrNull(29, model.getVariantId());
    statement.bindLong(30, model.getSerialAlphNb());
    statement.bindLong(31, model.getProductSortNb());
    statement.bindLong(32, model.isManuallyAdded() ? 1 : 0);
    statement.bindLong(33, model.isAddedFromCatalog() ? 1 : 0);
    // Parameter 34 is the `dateCreation`=? of the WHERE clause, and it selects which row the SET
    // values overwrite.
    statement.bindNumberOrNull(34, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
  }

  /**
   * The delete statement has a single placeholder, the converted creation date. With a null date
   * it binds NULL, and `dateCreation`=NULL matches no row in SQLite.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BankNoteModel model) {
    statement.bindNumberOrNull(1, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
  }

  /**
   * Declares dateCreation as the primary key and both picture columns as foreign keys to
   * PictureModel's dateCreation. The referenced table name is resolved through FlowManager each
   * time the query is built.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BankNoteModel`(`dateCreation` INTEGER, `picture_dateCreation` INTEGER, `pictureVerso_dateCreation` INTEGER, `category` TEXT, `categoryCode` TEXT, `type` TEXT, `issueDate` TEXT, `alphabet` TEXT, `number` TEXT, `reference` TEXT, `issuingBank` TEXT, `controlNumber` TEXT, `rarity` TEXT, `comment` TEXT, `savedInCollection` INTEGER, `isInHistory` INTEGER, `quality` TEXT, `buyDate` TEXT, `buyPrice` TEXT, `seller` TEXT, `quotation` TEXT, `grading` TEXT, `isToSellActivated` INTEGER, `isToSell` INTEGER, `otherReference` TEXT, `selectedBrother` INTEGER, `issuingCode` TEXT, `faceValue` TEXT, `variantId` TEXT, `serialAlphNb` INTEGER, `productSortNb` INTEGER, `isManuallyAdded` INTEGER, `isAddedFromCatalog` INTEGER, PRIMARY KEY(`dateCreation`), FOREIGN KEY(`picture_dateCreation`) REFERENCES "
        + FlowManager.getTableName(PictureModel.class) + "(`dateCreation`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`pictureVerso_dateCreation`) REFERENCES " + FlowManager.getTableName(PictureModel.class) + "(`dateCreation`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Fills the model from the current cursor row, looking columns up by name so that a query
   * selecting fewer columns still loads. Each non-null picture column costs one extra single-row
   * query, so a page of N notes can run up to 2N more queries.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, BankNoteModel model) {
    int index_dateCreation = cursor.getColumnIndex("dateCreation");
    if(index_dateCreation != -1 && !cursor.isNull(index_dateCreation)) {
      model.setDateCreation(typeConverterDateConverter.getModelValue(cursor.getLong(index_dateCreation)));
    } else {
      // A missing or NULL key column is still passed through the converter, with null as input,
      // rather than being assigned null directly.
      model.setDateCreation(typeConverterDateConverter.getModelValue(null));
    }
    int index_picture_dateCreation = cursor.getColumnIndex("picture_dateCreation");
    if(index_picture_dateCreation != -1 && !cursor.isNull(index_picture_dateCreation)) {
      // Converts the stored long back to a Date and selects the PictureModel whose dateCreation
      // equals it. If no such row exists, querySingle returns null and the picture is left null.
      model.setPicture(SQLite.select()
          .from(PictureModel.class).where()
          .and(PictureModel_Table.dateCreation.eq(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_picture_dateCreation))))
          .querySingle());
    } else {
      model.setPicture(null);
    }
    int index_pictureVerso_dateCreation = cursor.getColumnIndex("pictureVerso_dateCreation");
    if(index_pictureVerso_dateCreation != -1 && !cursor.isNull(index_pictureVerso_dateCreation)) {
      model.setPictureVerso(SQLite.select()
          .from(PictureModel.class).where()
          .and(PictureModel_Table.dateCreation.eq(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_pictureVerso_dateCreation))))
          .querySingle());
    } else {
      model.setPictureVerso(null);
    }
    // getStringOrDefault yields null when the column is absent or NULL, so text fields never throw
    // on a partial projection.
    model.setCategory(cursor.getStringOrDefault("category"));
    model.setCategoryCode(cursor.getStringOrDefault("categoryCode"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setIssueDate(cursor.getStringOrDefault("issueDate"));
    model.setAlphabet(cursor.getStringOrDefault("alphabet"));
    model.setNumber(cursor.getStringOrDefault("number"));
    model.setReference(cursor.getStringOrDefault("reference"));
    model.setIssuingBank(cursor.getStringOrDefault("issuingBank"));
    model.setControlNumber(cursor.getStringOrDefault("controlNumber"));
    model.setRarity(cursor.getStringOrDefault("rarity"));
    model.setComment(cursor.getStringOrDefault("comment"));
    // Boolean columns check both that the column exists and that it is not NULL before reading.
    // Otherwise they fall back to false.
    int index_savedInCollection = cursor.getColumnIndex("savedInCollection");
    if(index_savedInCollection != -1 && !cursor.isNull(index_savedInCollection)) {
      model.setSavedInCollection(cursor.getBoolean(index_savedInCollection));
    } else {
      model.setSavedInCollection(false);
    }
    int index_isInHistory = cursor.getColumnIndex("isInHistory");
    if(index_isInHistory != -1 && !cursor.isNull(index_isInHistory)) {
      model.setInHistory(cursor.getBoolean(index_isInHistory));
    } else {
      model.setInHistory(false);
    }
    int index_quality = cursor.getColumnIndex("quality");
    if(index_quality != -1 && !cursor.isNull(index_quality)) {
      model.setQuality(typeConverterBankNoteQualityConverter.getModelValue(cursor.getString(index_quality)));
    } else {
      // A NULL quality is passed to BankNoteQualityConverter as null, so the loaded value is
      // whatever that converter returns for null.
      model.setQuality(typeConverterBankNoteQualityConverter.getModelValue(null));
    }
    model.setBuyDate(cursor.getStringOrDefault("buyDate"));
    model.setBuyPrice(cursor.getStringOrDefault("buyPrice"));
    model.setSeller(cursor.getStringOrDefault("seller"));
    model.setQuotation(cursor.getStringOrDefault("quotation"));
    model.setGrading(cursor.getStringOrDefault("grading"));
    int index_isToSellActivated = cursor.getColumnIndex("isToSellActivated");
    if(index_isToSellActivated != -1 && !cursor.isNull(index_isToSellActivated)) {
      model.setToSellActivated(cursor.getBoolean(index_isToSellActivated));
    } else {
      model.setToSellActivated(false);
    }
    int index_isToSell = cursor.getColumnIndex("isToSell");
    if(index_isToSell != -1 && !cursor.isNull(index_isToSell)) {
      model.setToSell(cursor.getBoolean(index_isToSell));
    } else {
      model.setToSell(false);
    }
    model.setOtherReference(cursor.getStringOrDefault("otherReference"));
    // getIntOrDefault returns 0 for an absent or NULL column, so a stored NULL cannot be told
    // apart from 0 after loading.
    model.setSelectedBrother(cursor.getIntOrDefault("selectedBrother"));
    model.setIssuingCode(cursor.getStringOrDefault("issuingCode"));
    model.setFaceValue(cursor.getStringOrDefault("faceValue"));
    model.setVariantId(cursor.getStringOrDefault("variantId"));
    model.setSerialAlphNb(cursor.getIntOrDefault("serialAlphNb"));
    model.setProductSortNb(cursor.getIntOrDefault("productSortNb"));
    int index_isManuallyAdded = cursor.getColumnIndex("isManuallyAdded");
    if(index_isManuallyAdded != -1 && !cursor.isNull(index_isManuallyAdded)) {
      model.setManuallyAdded(cursor.getBoolean(index_isManuallyAdded));
    } else {
      model.setManuallyAdded(false);
    }
    int index_isAddedFromCatalog = cursor.getColumnIndex("isAddedFromCatalog");
    if(index_isAddedFromCatalog != -1 && !cursor.isNull(index_isAddedFromCatalog)) {
      model.setAddedFromCatalog(cursor.getBoolean(index_isAddedFromCatalog));
    } else {
      model.setAddedFromCatalog(false);
    }
    // Called after all columns are set. The returned list is discarded, so only work done inside
    // the getter itself has any effect.
    model.getBrotherModels();
  }

  /**
   * Runs a COUNT query with the primary-key clause and reports whether any row matched. This is
   * how a save decides between inserting and updating.
   */
  @Override
  public final boolean exists(BankNoteModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(BankNoteModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BankNoteModel model) {
    // invertProperty gives the column's database-typed (Long) form, so the comparison uses the
    // already converted millisecond value instead of a Date.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dateCreation.invertProperty().eq((model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null)));
    return clause;
  }

  /**
   * Deletes the note row first, then every BrotherModel in the model's list, and then clears the
   * list on the model. The returned flag reflects only the note's own delete, not the brother
   * rows.
   */
  @Override
  public final boolean delete(BankNoteModel model) {
    boolean successful = super.delete(model);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).deleteAll(brotherModelsStorage);
    }
    model.setBrotherModels(null);
    return successful;
  }

  @Override
  public final boolean delete(BankNoteModel model, DatabaseWrapper wrapper) {
    // Same cascade as delete(model), but the base delete and deleteAll both run on the supplied
    // wrapper.
    boolean successful = super.delete(model, wrapper);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).deleteAll(brotherModelsStorage, wrapper);
    }
    model.setBrotherModels(null);
    return successful;
  }

  /**
   * Saves the note and then saves every BrotherModel in its list. A null list skips the cascade,
   * and the result covers only the note row.
   */
  @Override
  public final boolean save(BankNoteModel model) {
    boolean successful = super.save(model);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).saveAll(brotherModelsStorage);
    }
    return successful;
  }

  /**
   * Returns the row id from the note insert. The brother rows are inserted afterwards and their
   * outcome is not reported.
   */
  @Override
  public final long insert(BankNoteModel model) {
    long rowId = super.insert(model);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).insertAll(brotherModelsStorage);
    }
    return rowId;
  }

  /**
   * Updates the note and then each brother row. The brother update runs even if the note update
   * reported failure.
   */
  @Override
  public final boolean update(BankNoteModel model) {
    boolean successful = super.update(model);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).updateAll(brotherModelsStorage);
    }
    return successful;
  }

  /**
   * Wrapper variant of save. The note and its brother rows are written on the same wrapper, so
   * they share any transaction open on it.
   */
  @Override
  public final boolean save(BankNoteModel model, DatabaseWrapper wrapper) {
    boolean successful = super.save(model, wrapper);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).saveAll(brotherModelsStorage, wrapper);
    }
    return successful;
  }

  /**
   * Wrapper variant of insert, with the brother rows inserted on the same wrapper.
   */
  @Override
  public final long insert(BankNoteModel model, DatabaseWrapper wrapper) {
    long rowId = super.insert(model, wrapper);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).insertAll(brotherModelsStorage, wrapper);
    }
    return rowId;
  }

  /**
   * Wrapper variant of update, with the brother rows updated on the same wrapper.
   */
  @Override
  public final boolean update(BankNoteModel model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    List<BrotherModel> brotherModelsStorage = model.getBrotherModels();
    if(brotherModelsStorage != null) {
      FlowManager.getModelAdapter(BrotherModel.class).updateAll(brotherModelsStorage, wrapper);
    }
    return successful;
  }

  /**
   * The INSERT has 33 placeholders in the order of ALL_COLUMN_PROPERTIES, which
   * bindToInsertStatement fills from index 1 + start.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BankNoteModel`(`dateCreation`,`picture_dateCreation`,`pictureVerso_dateCreation`,`category`,`categoryCode`,`type`,`issueDate`,`alphabet`,`number`,`reference`,`issuingBank`,`controlNumber`,`rarity`,`comment`,`savedInCollection`,`isInHistory`,`quality`,`buyDate`,`buyPrice`,`seller`,`quotation`,`grading`,`isToSellActivated`,`isToSell`,`otherReference`,`selectedBrother`,`issuingCode`,`faceValue`,`variantId`,`serialAlphNb`,`productSortNb`,`isManuallyAdded`,`isAddedFromCatalog`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Deletes by primary key only. Its single parameter is bound by bindToDeleteStatement.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BankNoteModel` WHERE `dateCreation`=?";
  }

  /**
   * Returned with backticks already applied, ready to drop into SQL text.
   */
  @Override
  public final String getTableName() {
    return "`BankNoteModel`";
  }

  /**
   * Contains 33 SET placeholders and a 34th for the WHERE key, which bindToUpdateStatement fills
   * in that same order.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BankNoteModel` SET `dateCreation`=?,`picture_dateCreation`=?,`pictureVerso_dateCreation`=?,`category`=?,`categoryCode`=?,`type`=?,`issueDate`=?,`alphabet`=?,`number`=?,`reference`=?,`issuingBank`=?,`controlNumber`=?,`rarity`=?,`comment`=?,`savedInCollection`=?,`isInHistory`=?,`quality`=?,`buyDate`=?,`buyPrice`=?,`seller`=?,`quotation`=?,`grading`=?,`isToSellActivated`=?,`isToSell`=?,`otherReference`=?,`selectedBrother`=?,`issuingCode`=?,`faceValue`=?,`variantId`=?,`serialAlphNb`=?,`productSortNb`=?,`isManuallyAdded`=?,`isAddedFromCatalog`=? WHERE `dateCreation`=?";
  }
}
