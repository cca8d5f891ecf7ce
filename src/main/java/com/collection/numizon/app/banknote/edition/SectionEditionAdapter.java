/*
 * Feeds the section Spinner with one two-line row per Section/Category pair, section name above
 * category name, and appends one extra row for an unknown section after them. The extra row has no
 * backing pair, so callers tell it apart with isLastItem instead of reading it through getItem.
 */
package com.collection.numizon.app.banknote.edition;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.collection.numizon.R;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.Section;

import java.util.List;

import kotlin.Pair;

class SectionEditionAdapter extends BaseAdapter
{

    private List<Pair<Section, Category>> pairSections;

    SectionEditionAdapter(List<Pair<Section, Category>> pairSections)
    {
        this.pairSections = pairSections;
    }

    @Override
    public int getCount()
    {

        // One more than the pairs for the unknown row: 2 pairs give 3 rows, and an empty list
        // still gives 1.
        return pairSections.size() + 1;
    }

    @Override
    public Pair<Section, Category> getItem(int position)
    {
        // Valid only below pairSections.size(); the unknown row's position has no pair and would
        // be out of bounds.
        return pairSections.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        int padding = parent.getResources().getDimensionPixelOffset(R.dimen.edition_brothers_padding);

        // Checked before getItem so the unknown row never indexes the list.
        if (position == getCount() - 1)
        {
            // Last item is "unknown section"
            TextView text = new TextView(parent.getContext());
            view = text;

            text.setText(R.string.bank_note_add_banknote_unknown_section);
            // Sized at 20 sp directly, since this row is a bare TextView rather than the two-line
            // layout.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            text.setTextColor(Color.BLACK);
        }
        else
        {
            @SuppressLint("ViewHolder") View inflatedView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.two_line_list_item, parent, false);
            view = inflatedView;

            TextView title = inflatedView.findViewById(android.R.id.text1);
            TextView subtitle = inflatedView.findViewById(android.R.id.text2);

            title.setTextColor(Color.BLACK);
            subtitle.setTextColor(Color.BLACK);

            Pair<Section, Category> item = getItem(position);
            title.setText(item.getFirst().getSectionName());
            subtitle.setText(item.getSecond().getCategoryName());
        }
        view.setPadding(padding, padding, padding, padding);
        return view;
    }


    /**
     * Same test as getCount() - 1: position equals pairSections.size() only for the unknown row.
     */
    boolean isLastItem(int position)
    {
        return position == pairSections.size();
    }
}
