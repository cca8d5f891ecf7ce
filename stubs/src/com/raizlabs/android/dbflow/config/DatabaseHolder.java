/* Stand-in for DBFlow (see FlowManager). */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The shared type converters and the model adapter of every registered table. */
public class DatabaseHolder {

    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    public DatabaseHolder() {
        // Only Date gets a converter; DBFlow's generated holder also registers built-ins such as
        // Boolean and Calendar.
        typeConverters.put(Date.class, new DateConverter());
    }

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    void putModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    ModelAdapter<?> getModelAdapter(Class<?> table) {
        return modelAdapters.get(table);
    }
}
