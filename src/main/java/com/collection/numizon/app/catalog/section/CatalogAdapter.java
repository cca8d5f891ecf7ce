/*
 * Recycler adapter that shows each catalogue section as a card, where each row is a
 * MaterialCardView built in code around one SectionViewImpl. Binding fills that section view and
 * attaches a listener that logs which category was tapped in which section. Card padding and
 * elevation come from dimension resources, read on first use and then cached in the fields.
 */
package com.collection.numizon.app.catalog.section;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.R;
import com.collection.numizon.data.model.Section;
import com.collection.numizon.logger.AppLogger;
import com.collection.numizon.view.BaseAdapter;
import com.collection.numizon.view.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;

import java.util.Arrays;

import kotlin.Pair;

public class CatalogAdapter extends BaseAdapter<RecyclerView.ViewHolder, Section> {
    /**
     * -1 marks a value not yet read. getTopContainer loads each value from resources on its first
     * call and reuses it afterwards.
     */
    private int cardViewElevation = -1;
    private int cardViewHorizontalPadding = -1;
    private int cardViewVerticalPadding = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder shares one layout: a card whose only child is the section view.
        MaterialCardView topContainer = getTopContainer(parent);
        SectionViewImpl sectionView = SectionViewImpl.inflate(topContainer);
        topContainer.addView(sectionView);
        return new BaseViewHolder(topContainer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getItem(position);
        // The section view is the card's only child, added in onCreateViewHolder, hence index 0.
        SectionViewImpl sectionViewImpl = (SectionViewImpl) ((ViewGroup) holder.itemView).getChildAt(0);
        sectionViewImpl.initView(section);
        // The listener is replaced on each bind, so a recycled holder logs the section it now
        // shows. Both positions are sent as strings; for example, category 3 tapped in section 1
        // logs cat_position "3" and section_position "1".
        sectionViewImpl.setOnCategoryClickListener(categoryPosition -> NumizonApp.Companion.getLogger().logClick(AppLogger.Click.CLICK_HOME_CATALOG_SECTION, Arrays.<Pair<String, Object>>asList(new Pair<>("cat_position", Integer.toString(categoryPosition)), new Pair<>("section_position", Integer.toString(position)))));
    }

    private MaterialCardView getTopContainer(ViewGroup listView) {
        if (this.cardViewHorizontalPadding == -1) {
            this.cardViewHorizontalPadding = listView.getContext().getResources().getDimensionPixelSize(R.dimen.section_item_margins);
        }
        if (this.cardViewVerticalPadding == -1) {
            this.cardViewVerticalPadding = listView.getContext().getResources().getDimensionPixelSize(R.dimen.cardview_collection_vertical_margin);
        }
        if (this.cardViewElevation == -1) {
            this.cardViewElevation = listView.getContext().getResources().getDimensionPixelSize(R.dimen.cardview_collection_elevation);
        }
        // Created in code with the theme's card style attribute. Clipping is turned off so
        // children may draw outside the card's padding.
        MaterialCardView cardView = new MaterialCardView(listView.getContext(), null, R.attr.materialCardViewStyle);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardView.setClipChildren(false);
        cardView.setClipToPadding(false);
        // The same padding goes on left and right, and the same padding goes on top and bottom.
        cardView.setContentPadding(this.cardViewHorizontalPadding, this.cardViewVerticalPadding, this.cardViewHorizontalPadding, this.cardViewVerticalPadding);
        cardView.setCardElevation(this.cardViewElevation);
        return cardView;
    }
}
