/*
 * Implements PreferencesStorage on one SharedPreferences instance, with string, boolean and
 * integer reads and writes in both direct and RxJava forms. Each reactive method wraps its direct
 * counterpart in fromCallable or fromAction, so the work runs only on subscription and on the
 * subscriber's thread.
 */
package com.collection.numizon.data.storage;

import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class LocalPreferencesStorage implements PreferencesStorage {

    private final SharedPreferences sharedPreferences;

    public LocalPreferencesStorage(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public String getStringData(String key) {
        return sharedPreferences.getString(key, null);
    }

    @Override
    public Single<String> getStringDataAsSingle(String key) {
        // A missing key makes getStringData return null, and Single.fromCallable turns a null
        // result into a NullPointerException error rather than a value.
        return Single.fromCallable(() -> getStringData(key));
    }

    @Override
    public Maybe<String> getStringDataAsMaybe(String key) {
        // Unlike the Single form, Maybe.fromCallable completes empty when the key is missing and
        // getStringData returns null.
        return Maybe.fromCallable(() -> getStringData(key));
    }

    @Override
    public void saveStringData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure, so the Completable wrapper finishes before the disk write does.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    public Completable saveStringDataAsCompletable(String key, String value) {
        return Completable.fromAction(() -> saveStringData(key, value));
    }



    @Override
    public boolean getBooleanData(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public Single<Boolean> getBooleanDataAsSingle(String key, boolean defaultValue) {
        return Single.fromCallable(() -> getBooleanData(key, defaultValue));
    }

    @Override
    public void saveBooleanData(String key, boolean value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    @Override
    public Completable saveBooleanDataAsCompletable(String key, boolean value) {
        return Completable.fromAction(() -> saveBooleanData(key, value));
    }

    @Override
    public Integer getIntegerData(String key, int defaultValue) {
        // getInt returns a primitive, so the boxed Integer is never null; the default stands in
        // for a missing key.
        return sharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public Single<Integer> getIntegerDataAsSingle(String key, int defaultValue) {
        return Single.fromCallable(() -> getIntegerData(key, defaultValue));
    }

    @Override
    public void saveIntegerData(String key, int value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    @Override
    public Completable saveIntegerDataAsCompletable(String key, int value) {
        return Completable.fromAction(() -> saveIntegerData(key, value));
    }

}
