/*
 * Stores a list of strings as one pipe-joined text column and splits it back on read. A null or
 * empty list is written as null, and a null or empty column reads back as an empty list.
 */
package com.collection.numizon.data.storage.database.converter;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringListConverter extends TypeConverter<String, List> {

    private static final String DELIMITER = "|";
    private static final String DELIMITER_REGEX = "\\|";

    @Override
    public String getDBValue(List object) {
        if (object == null || object.isEmpty()){
            return null;
        }
        // scan emits each running join, so blockingLast returns the full string: [a, b, c] yields
        // a|b|c.
        return Observable.fromIterable((List<String>) object)
                .scan((s, s2) -> s + DELIMITER + s2)
                .blockingLast();
    }

    @Override
    public List<String> getModelValue(String data) {
        if (!TextUtils.isEmpty(data)){
            // The pipe is escaped because split takes a regex. Arrays.asList gives a fixed-size
            // list, unlike the ArrayList returned below.
            return Arrays.asList(data.split(DELIMITER_REGEX));
        }
        return new ArrayList<>();
    }
}
