/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    @Override
    public String toString() {
        return "DELETE";
    }
}
