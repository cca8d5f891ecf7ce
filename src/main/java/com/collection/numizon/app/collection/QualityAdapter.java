/*
 * Spinner adapter over a list of strings: each position shows the string at that index, in a
 * custom row layout for the closed spinner and the platform's simple dropdown row for the open
 * list.
 */
package com.collection.numizon.app.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.collection.numizon.R;

import java.util.List;

class QualityAdapter extends BaseAdapter {

  @NonNull private final List<String> strings;

  QualityAdapter(@NonNull List<String> strings) {
    this.strings = strings;
  }

  @Override public int getCount() {
    return strings.size();
  }

  @Override public String getItem(int position) {
    return strings.get(position);
  }

  /**
   * The position itself serves as the id, since the strings carry no other key.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // A fresh row is inflated on each call, and its view with id text receives the string for this
    // position.
    convertView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_spinner_collection_quality, parent, false);

    TextView textView = convertView.findViewById(R.id.text);
    textView.setText(getItem(position));

    return convertView;
  }

  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // The open list uses the platform row, whose text view has id text1.
    convertView = LayoutInflater.from(parent.getContext())
        .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

    TextView textView = convertView.findViewById(android.R.id.text1);
    textView.setText(getItem(position));

    return convertView;
  }
}
