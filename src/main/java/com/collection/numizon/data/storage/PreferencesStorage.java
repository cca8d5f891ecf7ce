package com.collection.numizon.data.storage;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Abstraction to easily access {@link android.content.SharedPreferences} variable.
 */
public interface PreferencesStorage {

    /**
     * Access string <code>key</code>.
     *
     * @param key key to access
     * @return string value, {@code null} if not found
     */
    String getStringData(String key);

    /**
     * Errors instead of emitting when the key is absent.
     */
    Single<String> getStringDataAsSingle(String key);

    /**
     * Completes empty when the key is absent.
     */
    Maybe<String> getStringDataAsMaybe(String key);

    /**
     * Save <code>string</code> into <code>key</code>.
     *
     * @param key   key
     * @param value value
     */
    void saveStringData(String key, String value);

    Completable saveStringDataAsCompletable(String key, String value);

    /**
     * defaultValue is returned when the key is absent.
     */
    boolean getBooleanData(String key, boolean defaultValue);

    Single<Boolean> getBooleanDataAsSingle(String key, boolean defaultValue);

    void saveBooleanData(String key, boolean value);

    Completable saveBooleanDataAsCompletable(String key, boolean value);

    /**
     * Returns a boxed value. The shown implementation falls back to defaultValue and never returns
     * null.
     */
    Integer getIntegerData(String key, int defaultValue);

    Single<Integer> getIntegerDataAsSingle(String key, int defaultValue);

    void saveIntegerData(String key, int value);

    Completable saveIntegerDataAsCompletable(String key, int value);
}
