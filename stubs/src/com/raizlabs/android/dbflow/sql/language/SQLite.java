/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {

    private SQLite() {
    }

    public static Select select(IProperty... columns) {
        return new Select(columns);
    }

    public static Select selectCountOf(IProperty... columns) {
        return new Select("COUNT", columns);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new Delete().from(table);
    }
}
