/*
 * Feeds a Spinner with Brother entries, one two-line row per entry showing its category name above
 * its product name. Item ids are simply positions, and the list is kept by reference, not copied.
 */
package com.collection.numizon.app.banknote.edition;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.collection.numizon.R;
import com.collection.numizon.data.model.Brother;

import java.util.List;

class BrotherEditionAdapter extends BaseAdapter
{

    private final List<Brother> brothers;

    BrotherEditionAdapter(List<Brother> brothers)
    {
        this.brothers = brothers;
    }

    @Override
    public int getCount()
    {
        return brothers.size();
    }

    @Override
    public Brother getItem(int position)
    {
        return brothers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not reused; the lint check for
        // that is suppressed.
        @SuppressLint("ViewHolder") View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.two_line_list_item, parent, false);

        Brother brother = getItem(position);

        TextView category = view.findViewById(android.R.id.text1);
        TextView productName = view.findViewById(android.R.id.text2);

        // Both lines are forced to black, whatever the theme's default text color.
        category.setTextColor(Color.BLACK);
        category.setText(brother.getCategoryName());
        productName.setTextColor(Color.BLACK);
        productName.setText(brother.getProductName());

        // Padding comes from the edition_brothers_padding dimension, applied equally on all four
        // sides.
        int padding = parent.getResources().getDimensionPixelOffset(R.dimen.edition_brothers_padding);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }


}
