/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ModelQueriable;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.Collection;
import java.util.Date;

/** A column of type T, and the conditions on it. */
public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** The value as it is stored: booleans as 1 or 0, dates as milliseconds. */
    protected Object toDatabaseValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    /**
     * Only eq, is, like, in and notIn exist here. DBFlow's Property also has comparisons such as
     * greaterThan, lessThan and between.
     */
    public SQLOperator eq(T value) {
        Object stored = toDatabaseValue(value);
        if (stored == null) {
            return (sql, args) -> sql.append(getQuery()).append(" IS NULL");
        }
        return (sql, args) -> {
            sql.append(getQuery()).append("=?");
            args.add(stored);
        };
    }

    public SQLOperator is(T value) {
        return eq(value);
    }

    public SQLOperator like(String pattern) {
        return (sql, args) -> {
            sql.append(getQuery()).append(" LIKE ?");
            args.add(pattern);
        };
    }

    public SQLOperator in(Collection<T> values) {
        return (sql, args) -> {
            sql.append(getQuery()).append(" IN (");
            int i = 0;
            for (T value : values) {
                sql.append(i++ == 0 ? "?" : ",?");
                args.add(toDatabaseValue(value));
            }
            sql.append(')');
        };
    }

    public SQLOperator in(ModelQueriable<?> subQuery) {
        return inQuery(" IN (", subQuery);
    }

    public SQLOperator notIn(ModelQueriable<?> subQuery) {
        return inQuery(" NOT IN (", subQuery);
    }

    private SQLOperator inQuery(String operator, ModelQueriable<?> subQuery) {
        return (sql, args) -> {
            sql.append(getQuery()).append(operator);
            subQuery.appendQuery(sql, args);
            sql.append(')');
        };
    }
}
