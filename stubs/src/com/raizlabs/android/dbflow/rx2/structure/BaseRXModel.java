/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import io.reactivex.Single;

/** A model that writes itself through its table's adapter when the result is subscribed. */
public class BaseRXModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseRXModel> adapter() {
        return (ModelAdapter<BaseRXModel>) FlowManager.getModelAdapter(getClass());
    }

    public Single<Long> insert() {
        return Single.fromCallable(() -> adapter().insert(this));
    }

    public Single<Boolean> update() {
        return Single.fromCallable(() -> adapter().update(this));
    }

    public Single<Boolean> delete() {
        return Single.fromCallable(() -> adapter().delete(this));
    }
}
