/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.language.ModelQueriable;

public final class RXSQLite {

    private RXSQLite() {
    }

    public static <T> RXModelQueriable<T> rx(ModelQueriable<T> queriable) {
        return new RXModelQueriable<>(queriable);
    }
}
