/*
 * Maps PictureModel objects to and from the SQLite table `PictureModel`, whose three columns are
 * dateCreation, directory and name, with dateCreation as the primary key. The static properties
 * describe the columns for DBFlow query building. The Date key is stored as an INTEGER through the
 * adapter's own DateConverter. Insert, update and delete binding fill the positional `?`
 * placeholders of the SQL strings returned at the end of the class, so bind order must track the
 * column order in those strings. exists and getPrimaryConditionClause find a row by its date
 * alone.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class PictureModel_Table extends ModelAdapter<PictureModel> {
  public static final TypeConvertedProperty<Long, Date> dateCreation = new TypeConvertedProperty<Long, Date>(PictureModel.class, "dateCreation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // The adapter registered for the model class is cast to this type, so every query using
        // dateCreation converts with the one DateConverter field below.
        return ((PictureModel_Table)FlowManager.getInstanceAdapter(modelClass)).typeConverterDateConverter;
      }
    });

  public static final Property<String> directory = new Property<String>(PictureModel.class, "directory");

  public static final Property<String> name = new Property<String>(PictureModel.class, "name");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dateCreation,directory,name};

  /**
   * The same instance converts Date to Long and back in every bind, load and key clause here.
   */
  private final DateConverter typeConverterDateConverter = new DateConverter();

  public PictureModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PictureModel> getModelClass() {
    return PictureModel.class;
  }

  @Override
  public final PictureModel newInstance() {
    return new PictureModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting makes both "name" and "`name`" match the backticked cases below; any other column
    // name falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`dateCreation`": {
        return dateCreation;
      }
      case "`directory`": {
        return directory;
      }
      case "`name`": {
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PictureModel`(`dateCreation` INTEGER, `directory` TEXT, `name` TEXT, PRIMARY KEY(`dateCreation`))";
  }

  @Override
  public final String getTableName() {
    return "`PictureModel`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PictureModel model) {
    // A null date is stored as SQL NULL; otherwise the converter's Long value is stored.
    values.put("`dateCreation`", model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
    values.put("`directory`", model.getDirectory());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PictureModel model,
      int start) {
    // start shifts all three positions so the caller can place them after other parameters; with
    // start 0 they fill placeholders 1, 2 and 3 of the INSERT in column order.
    statement.bindNumberOrNull(1 + start, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
    statement.bindStringOrNull(2 + start, model.getDirectory());
    statement.bindStringOrNull(3 + start, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PictureModel model) {
    // Positions 1 to 3 are the SET values and position 4 is the WHERE key; both use the model's
    // current date, so an update after the date has changed matches the row with the new date, not
    // the old one.
    statement.bindNumberOrNull(1, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
    statement.bindStringOrNull(2, model.getDirectory());
    statement.bindStringOrNull(3, model.getName());
    statement.bindNumberOrNull(4, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PictureModel model) {
    // The only parameter is the `dateCreation` placeholder of the DELETE query.
    statement.bindNumberOrNull(1, model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PictureModel model) {
    // An index of -1 means the cursor lacks the column, for example when a projection left it out;
    // that case and a NULL value both fall back to the converter's value for null.
    int index_dateCreation = cursor.getColumnIndex("dateCreation");
    if(index_dateCreation != -1 && !cursor.isNull(index_dateCreation)) {
      model.setDateCreation(typeConverterDateConverter.getModelValue(cursor.getLong(index_dateCreation)));
    } else {
      model.setDateCreation(typeConverterDateConverter.getModelValue(null));
    }
    // Missing or NULL text columns fall back to the cursor's default rather than throwing.
    model.setDirectory(cursor.getStringOrDefault("directory"));
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(PictureModel model, DatabaseWrapper wrapper) {
    // Counts rows whose key equals the model's converted date; hasData reports whether any row
    // matches.
    return SQLite.selectCountOf()
    .from(PictureModel.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PictureModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty gives the column as its stored Long type, so the comparison uses the
    // converted value and not the Date.
    clause.and(dateCreation.invertProperty().eq(model.getDateCreation() != null ? typeConverterDateConverter.getDBValue(model.getDateCreation()) : null));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PictureModel`(`dateCreation`,`directory`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PictureModel` WHERE `dateCreation`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE placeholder is the fourth parameter bound by bindToUpdateStatement.
    return "UPDATE `PictureModel` SET `dateCreation`=?,`directory`=?,`name`=? WHERE `dateCreation`=?";
  }
}
