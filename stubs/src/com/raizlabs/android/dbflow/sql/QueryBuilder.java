/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {

    private QueryBuilder() {
    }

    /** Wraps a column or table name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }
}
