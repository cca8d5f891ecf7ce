/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * A column whose model values of type V go through the table's converter to the stored type T.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String name, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, name);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(Object value) {
        if (convertToDB && value != null) {
            return super.toDatabaseValue(getter.getTypeConverter(getTable()).getDBValue(value));
        }
        return super.toDatabaseValue(value);
    }

    /** The same column, compared with values already in their stored type. */
    public Property<T> invertProperty() {
        return new Property<>(getTable(), getQuery());
    }
}
