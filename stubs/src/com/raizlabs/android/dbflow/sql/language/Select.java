/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT [DISTINCT] columns (all when none is named). */
public class Select {

    private final IProperty[] columns;
    private final String function;
    private boolean distinct;

    public Select(IProperty... columns) {
        this(null, columns);
    }

    Select(String function, IProperty... columns) {
        this.function = function;
        this.columns = columns;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (distinct) {
            sql.append("DISTINCT ");
        }
        if (columns.length == 0) {
            sql.append("*");
        } else {
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "" : ",").append(columns[i].getQuery());
            }
        }
        return function == null ? sql.toString()
                : "SELECT " + function + "(" + sql.substring("SELECT ".length()) + ")";
    }
}
