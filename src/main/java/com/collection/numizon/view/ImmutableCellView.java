/*
 * Inflates a horizontal label-and-value row into itself. The label is set once from the view's XML
 * label attribute, and the value text view is kept so setValue can change it later.
 */
package com.collection.numizon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.collection.numizon.R;

/**
 * A read-only line of a note's card: its label, set in the layout, and its value.
 */
public class ImmutableCellView extends LinearLayout {

    private final TextView valueTextView;

    public ImmutableCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_immutable_cell, this);
        valueTextView = findViewById(R.id.cell_value);
        // The label is read from the styled attributes only at construction. recycle hands the
        // TypedArray back, so it has to come after that read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ImmutableCellView);
        ((TextView) findViewById(R.id.cell_label)).setText(attributes.getString(R.styleable.ImmutableCellView_label));
        attributes.recycle();
    }

    public void setValue(String value) {
        valueTextView.setText(value);
    }
}
