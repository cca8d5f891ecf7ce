/*
 * Maps ProductModel objects to the SQLite table `ProductModel` for DBFlow. Static Property objects
 * name the eighteen columns for query building. The adapter methods copy a model's fields into
 * ContentValues or prepared statements, and read them back from a cursor. The samples list is the
 * only column passed through a converter, StringListConverter, which turns it into a TEXT value
 * and back. The SQL strings near the end fix the column order, so each binding method must place
 * its values in exactly that order. The plain insert leaves primaryKey out so that SQLite's
 * AUTOINCREMENT can assign it.
 */
package com.collection.numizon.data.storage.database.model;

import android.content.ContentValues;

import com.collection.numizon.data.storage.database.converter.StringListConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

import java.util.List;

public final class ProductModel_Table extends ModelAdapter<ProductModel> {
    /**
     * Integer key filled by AUTOINCREMENT; it is the only column used in the WHERE clauses for
     * update, delete and exists.
     */
    public static final Property<Integer> primaryKey =
            new Property<Integer>(ProductModel.class, "primaryKey");

    public static final Property<Integer> sortNb =
            new Property<Integer>(ProductModel.class, "sortNb");

    public static final Property<String> productId =
            new Property<String>(ProductModel.class, "productId");

    public static final Property<String> productName =
            new Property<String>(ProductModel.class, "productName");

    public static final Property<String> issuingCategoryCode =
            new Property<String>(ProductModel.class, "issuingCategoryCode");

    /**
     * Declares samples as a String column that holds a List on the model side. The getter fetches
     * the converter lazily from the ProductModel_Table instance that FlowManager has registered,
     * so the static property and the adapter share one StringListConverter. The lookup only works
     * once that adapter exists.
     */
    public static final TypeConvertedProperty<String, List> samples =
            new TypeConvertedProperty<String, List>(ProductModel.class, "samples",
            true,
                    new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(
                    Class<?> modelClass) {
                ProductModel_Table adapter = (ProductModel_Table)
                        FlowManager.getInstanceAdapter(modelClass);
                return adapter.typeConverterStringListConverter;
            }
        });

    public static final Property<String> productType =
            new Property<String>(ProductModel.class, "productType");

    public static final Property<String> locale =
            new Property<String>(ProductModel.class, "locale");

    public static final Property<String> countryCode =
            new Property<String>(ProductModel.class, "countryCode");

    public static final Property<String> categoryCode =
            new Property<String>(ProductModel.class, "categoryCode");

    public static final Property<String> categoryName =
            new Property<String>(ProductModel.class, "categoryName");

    public static final Property<String> hierarchyLevel1 =
            new Property<String>(ProductModel.class, "hierarchyLevel1");

    public static final Property<String> hierarchyLevel2 =
            new Property<String>(ProductModel.class, "hierarchyLevel2");

    public static final Property<String> period =
            new Property<String>(ProductModel.class, "period");

    public static final Property<String> issuingAuthority =
            new Property<String>(ProductModel.class, "issuingAuthority");

    public static final Property<String> faceValue =
            new Property<String>(ProductModel.class, "faceValue");

    public static final Property<String> rarityGrade =
            new Property<String>(ProductModel.class, "rarityGrade");

    public static final Property<String> issueType =
            new Property<String>(ProductModel.class, "issueType");

    /**
     * Kept in the same order as the columns of the creation and compiled insert queries;
     * getAllColumnProperties hands out this same array, so changing an element would affect every
     * caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{primaryKey, sortNb, productId, productName, issuingCategoryCode, samples, productType, locale, countryCode, categoryCode, categoryName, hierarchyLevel1, hierarchyLevel2, period, issuingAuthority, faceValue, rarityGrade, issueType};

    /**
     * Single converter instance used by every bind and load method here and, through the samples
     * property, by queries built on that column.
     */
    private final StringListConverter typeConverterStringListConverter = new StringListConverter();

    public ProductModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ProductModel> getModelClass() {
        return ProductModel.class;
    }

    @Override
    public final ProductModel newInstance() {
        return new ProductModel();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so both samples and `samples` reach the
        // same case; a name that is not in this table throws IllegalArgumentException rather than
        // returning null.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`primaryKey`": {
                return primaryKey;
            }
            case "`sortNb`": {
                return sortNb;
            }
            case "`productId`": {
                return productId;
            }
            case "`productName`": {
                return productName;
            }
            case "`issuingCategoryCode`": {
                return issuingCategoryCode;
            }
            case "`samples`": {
                return samples;
            }
            case "`productType`": {
                return productType;
            }
            case "`locale`": {
                return locale;
            }
            case "`countryCode`": {
                return countryCode;
            }
            case "`categoryCode`": {
                return categoryCode;
            }
            case "`categoryName`": {
                return categoryName;
            }
            case "`hierarchyLevel1`": {
                return hierarchyLevel1;
            }
            case "`hierarchyLevel2`": {
                return hierarchyLevel2;
            }
            case "`period`": {
                return period;
            }
            case "`issuingAuthority`": {
                return issuingAuthority;
            }
            case "`faceValue`": {
                return faceValue;
            }
            case "`rarityGrade`": {
                return rarityGrade;
            }
            case "`issueType`": {
                return issueType;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Receives the row id after an insert; intValue narrows it to the model's int key.
     */
    @Override
    public final void updateAutoIncrement(ProductModel model, Number id) {
        model.setPrimaryKey(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(ProductModel model) {
        return model.getPrimaryKey();
    }

    /**
     * DBFlow's auto-increment saver relies on getAutoIncrementingId and updateAutoIncrement above
     * to read and store the generated key.
     */
    @Override
    public final ModelSaver<ProductModel> createSingleModelSaver() {
        return new AutoIncrementModelSaver<ProductModel>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills every column except primaryKey, keyed by backtick-quoted names; a null samples list is
     * stored as NULL without calling the converter.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ProductModel model) {
        values.put("`sortNb`", model.getSortNb());
        values.put("`productId`", model.getProductId());
        values.put("`productName`", model.getProductName());
        values.put("`issuingCategoryCode`", model.getIssuingCategoryCode());
        values.put("`samples`", model.getSamples() != null ? typeConverterStringListConverter.getDBValue(model.getSamples()) : null);
        values.put("`productType`", model.getProductType());
        values.put("`locale`", model.getLocale());
        values.put("`countryCode`", model.getCountryCode());
        values.put("`categoryCode`", model.getCategoryCode());
        values.put("`categoryName`", model.getCategoryName());
        values.put("`hierarchyLevel1`", model.getHierarchyLevel1());
        values.put("`hierarchyLevel2`", model.getHierarchyLevel2());
        values.put("`period`", model.getPeriod());
        values.put("`issuingAuthority`", model.getIssuingAuthority());
        values.put("`faceValue`", model.getFaceValue());
        values.put("`rarityGrade`", model.getRarityGrade());
        values.put("`issueType`", model.getIssueType());
    }

    /**
     * Puts primaryKey first and then reuses the insert bindings, giving the full eighteen-column
     * set.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ProductModel model) {
        values.put("`primaryKey`", model.getPrimaryKey());
        bindToInsertValues(values, model);
    }

    /**
     * Binds the seventeen non-key columns in the column order of getInsertStatementQuery, with
     * start shifting every index. Start 0 fills placeholders 1 to 17 of that query. Start 1 fills
     * 2 to 18 of the compiled query, after its primaryKey slot.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ProductModel model,
            int start) {
        // sortNb is bound as a long, matching the INTEGER column type.
        statement.bindLong(1 + start, model.getSortNb());
        statement.bindStringOrNull(2 + start, model.getProductId());
        statement.bindStringOrNull(3 + start, model.getProductName());
        statement.bindStringOrNull(4 + start, model.getIssuingCategoryCode());
        // A null list binds NULL; otherwise the converter's String form is stored.
        statement.bindStringOrNull(5 + start, model.getSamples() != null ? typeConverterStringListConverter.getDBValue(model.getSamples()) : null);
        statement.bindStringOrNull(6 + start, model.getProductType());
        statement.bindStringOrNull(7 + start, model.getLocale());
        statement.bindStringOrNull(8 + start, model.getCountryCode());
        statement.bindStringOrNull(9 + start, model.getCategoryCode());
        statement.bindStringOrNull(10 + start, model.getCategoryName());
        statement.bindStringOrNull(11 + start, model.getHierarchyLevel1());
        statement.bindStringOrNull(12 + start, model.getHierarchyLevel2());
        statement.bindStringOrNull(13 + start, model.getPeriod());
        statement.bindStringOrNull(14 + start, model.getIssuingAuthority());
        statement.bindStringOrNull(15 + start, model.getFaceValue());
        statement.bindStringOrNull(16 + start, model.getRarityGrade());
        statement.bindStringOrNull(17 + start, model.getIssueType());
    }

    /**
     * Binds primaryKey at index 1 and the rest with start 1, matching the eighteen placeholders of
     * getCompiledStatementQuery; for example, issueType lands at 17 + 1 = 18.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, ProductModel model) {
        statement.bindLong(1, model.getPrimaryKey());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Indexes 1 to 18 follow the SET list of getUpdateStatementQuery, including primaryKey itself.
     * Index 19 repeats the same key for the WHERE clause, so the row is rewritten under its
     * current key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ProductModel model) {
        statement.bindLong(1, model.getPrimaryKey());
        statement.bindLong(2, model.getSortNb());
        statement.bindStringOrNull(3, model.getProductId());
        statement.bindStringOrNull(4, model.getProductName());
        statement.bindStringOrNull(5, model.getIssuingCategoryCode());
        statement.bindStringOrNull(6, model.getSamples() != null ? typeConverterStringListConverter.getDBValue(model.getSamples()) : null);
        statement.bindStringOrNull(7, model.getProductType());
        statement.bindStringOrNull(8, model.getLocale());
        statement.bindStringOrNull(9, model.getCountryCode());
        statement.bindStringOrNull(10, model.getCategoryCode());
        statement.bindStringOrNull(11, model.getCategoryName());
        statement.bindStringOrNull(12, model.getHierarchyLevel1());
        statement.bindStringOrNull(13, model.getHierarchyLevel2());
        statement.bindStringOrNull(14, model.getPeriod());
        statement.bindStringOrNull(15, model.getIssuingAuthority());
        statement.bindStringOrNull(16, model.getFaceValue());
        statement.bindStringOrNull(17, model.getRarityGrade());
        statement.bindStringOrNull(18, model.getIssueType());
        statement.bindLong(19, model.getPrimaryKey());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ProductModel model) {
        // The primary key is the only placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.getPrimaryKey());
    }

    /**
     * Reads columns by name rather than by position, so the cursor can come from a query with any
     * column order; the OrDefault getters fall back to a default when a column is absent or NULL.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, ProductModel model) {
        model.setPrimaryKey(cursor.getIntOrDefault("primaryKey"));
        model.setSortNb(cursor.getIntOrDefault("sortNb"));
        model.setProductId(cursor.getStringOrDefault("productId"));
        model.setProductName(cursor.getStringOrDefault("productName"));
        model.setIssuingCategoryCode(cursor.getStringOrDefault("issuingCategoryCode"));
        // samples needs its own index check because the converter takes the raw String. When the
        // column is missing or NULL, the converter is asked to convert null, and whatever it
        // returns becomes the model's list.
        int columnIndexsamples = cursor.getColumnIndex("samples");
        if(columnIndexsamples != -1 && !cursor.isNull(columnIndexsamples)) {
            model.setSamples(typeConverterStringListConverter.getModelValue(cursor.getString(columnIndexsamples)));
        } else {
            model.setSamples(typeConverterStringListConverter.getModelValue(null));
        }
        model.setProductType(cursor.getStringOrDefault("productType"));
        model.setLocale(cursor.getStringOrDefault("locale"));
        model.setCountryCode(cursor.getStringOrDefault("countryCode"));
        model.setCategoryCode(cursor.getStringOrDefault("categoryCode"));
        model.setCategoryName(cursor.getStringOrDefault("categoryName"));
        model.setHierarchyLevel1(cursor.getStringOrDefault("hierarchyLevel1"));
        model.setHierarchyLevel2(cursor.getStringOrDefault("hierarchyLevel2"));
        model.setPeriod(cursor.getStringOrDefault("period"));
        model.setIssuingAuthority(cursor.getStringOrDefault("issuingAuthority"));
        model.setFaceValue(cursor.getStringOrDefault("faceValue"));
        model.setRarityGrade(cursor.getStringOrDefault("rarityGrade"));
        model.setIssueType(cursor.getStringOrDefault("issueType"));
    }

    @Override
    public final boolean exists(ProductModel model, DatabaseWrapper wrapper) {
        // A key of zero or less counts as never saved and returns false without running a query;
        // otherwise a COUNT query with the primary-key clause checks for a row.
        return model.getPrimaryKey() > 0 && SQLite.selectCountOf()
        .from(ProductModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ProductModel model) {
        // Builds the condition `primaryKey` = value, which locates this model's row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ProductModel_Table.primaryKey.eq(model.getPrimaryKey()));
        return clause;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike the column names inside the SQL strings.
        return "primaryKey";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes primaryKey, for inserting a model that already carries an id; bindToStatement
        // fills its eighteen placeholders.
        return "INSERT INTO `ProductModel`(`primaryKey`,`sortNb`,`productId`,`productName`,`issuingCategoryCode`,`samples`,`productType`,`locale`,`countryCode`,`categoryCode`,`categoryName`,`hierarchyLevel1`,`hierarchyLevel2`,`period`,`issuingAuthority`,`faceValue`,`rarityGrade`,`issueType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Every column except the key has no constraint, and the samples list is stored as TEXT.
        return "CREATE TABLE IF NOT EXISTS `ProductModel`(`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `sortNb` INTEGER, `productId` TEXT, `productName` TEXT, `issuingCategoryCode` TEXT, `samples` TEXT, `productType` TEXT, `locale` TEXT, `countryCode` TEXT, `categoryCode` TEXT, `categoryName` TEXT, `hierarchyLevel1` TEXT, `hierarchyLevel2` TEXT, `period` TEXT, `issuingAuthority` TEXT, `faceValue` TEXT, `rarityGrade` TEXT, `issueType` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ProductModel` WHERE `primaryKey`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits primaryKey so that SQLite assigns the next AUTOINCREMENT value;
        // bindToInsertStatement fills it with start 0.
        return "INSERT INTO `ProductModel`(`sortNb`,`productId`,`productName`,`issuingCategoryCode`,`samples`,`productType`,`locale`,`countryCode`,`categoryCode`,`categoryName`,`hierarchyLevel1`,`hierarchyLevel2`,`period`,`issuingAuthority`,`faceValue`,`rarityGrade`,`issueType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`ProductModel`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Lists the same eighteen columns as the compiled insert, plus a nineteenth placeholder
        // for the WHERE key.
        return "UPDATE `ProductModel` SET `primaryKey`=?,`sortNb`=?,`productId`=?,`productName`=?,`issuingCategoryCode`=?,`samples`=?,`productType`=?,`locale`=?,`countryCode`=?,`categoryCode`=?,`categoryName`=?,`hierarchyLevel1`=?,`hierarchyLevel2`=?,`period`=?,`issuingAuthority`=?,`faceValue`=?,`rarityGrade`=?,`issueType`=? WHERE `primaryKey`=?";
    }
}
