/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.converter;

/** Converts a model value to the value stored in its column, and back. */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
