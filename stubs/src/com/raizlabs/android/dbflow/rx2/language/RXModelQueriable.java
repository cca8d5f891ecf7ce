/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.language.ModelQueriable;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/** A query that runs when its result is subscribed. */
public class RXModelQueriable<T> {

    private final ModelQueriable<T> queriable;

    RXModelQueriable(ModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public Single<List<T>> queryList() {
        return Single.fromCallable(queriable::queryList);
    }

    /** Completes empty when no row matches. */
    public Maybe<T> querySingle() {
        return Maybe.fromCallable(queriable::querySingle);
    }

    public Single<Long> count() {
        return Single.fromCallable(queriable::count);
    }
}
