/*
 * Shows one category as a two-column grid of issuing categories, with a title above it. A
 * ViewFlipper switches between a loading child and the content child. onViewCreated builds the
 * grid, creates the presenter and passes it the Category read from the arguments. The presenter
 * then calls back displayTitle, displayLoading and displayIssuingCategories. A click on a cell
 * goes from the adapter to this fragment, then to the presenter, and back through
 * navigateToProductsActivity to the host context when that host implements Navigation.
 */
package com.collection.numizon.app.catalog.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.R;
import com.collection.numizon.app.home.Navigation;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.view.SpaceItemDecoration;

import java.util.List;

public class CategoryFragment extends Fragment implements
        CategoryFragmentView,
        IssuingCategoryAdapter.OnIssuingCategoryClickListener {

    /**
     * These are ViewFlipper child indexes, so the layout must hold the loading child first and the
     * content child second.
     */
    private static final int CHILD_LOADING = 0, CHILD_CONTENT = 1;
    private static final String ARG_CATEGORY = "arg_category";

    private RecyclerView recyclerView;
    private IssuingCategoryAdapter adapter;
    private TextView textViewTitle;
    private ViewFlipper viewFlipper;
    private CategoryFragmentPresenter presenter;

    /**
     * Packs the Category as a Serializable under ARG_CATEGORY; onViewCreated reads it back with
     * the same key.
     */
    public static class Builder {
        private final Bundle bundle;

        public Builder() {
            this.bundle = new Bundle();
        }

        public CategoryFragment.Builder setCategory(Category category) {
            bundle.putSerializable(ARG_CATEGORY, category);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }

    public static CategoryFragment newInstance(Category category) {
        Bundle args = new CategoryFragment.Builder()
                .setCategory(category)
                .build();
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewFlipper = view.findViewById(R.id.view_flipper);
        textViewTitle = view.findViewById(R.id.cat_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        initRecyclerView();

        viewFlipper.setInAnimation(getContext(), R.anim.alpha_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.alpha_out);

        presenter = new CategoryFragmentPresenterImpl(this);
        // getArguments is only non-null when the fragment was created through newInstance or given
        // arguments some other way.
        Category category = (Category) getArguments().getSerializable(ARG_CATEGORY);
        presenter.init(category);
    }

    @Override
    public void onDestroyView() {
        // Disposing the presenter here stops a load still in flight from reaching views that are
        // being destroyed.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void displayLoading() {
        viewFlipper.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void displayTitle(String title) {
        textViewTitle.setText(title);
    }

    @Override
    public void displayIssuingCategories(List<IssuingCategory> issuingCategories) {
        // The loading child is swapped for the content before the items are set, so the grid
        // becomes visible together with its data.
        viewFlipper.setDisplayedChild(CHILD_CONTENT);
        adapter.setItems(issuingCategories);
    }

    @Override
    public void navigateToProductsActivity(String title, List<IssuingCategory> issuingCategories, int position) {
        // If the host does not implement Navigation, the click does nothing.
        if (getContext() instanceof Navigation) {
            ((Navigation) getContext()).navigateToIssuingCatPagerActivity(title, issuingCategories, position);
        }
    }

    @Override
    public void onIssuingCategoryClicked(IssuingCategory issuingCategory) {
        presenter.onIssuingCategoryClicked(issuingCategory);
    }

    private void initRecyclerView() {
        adapter = new IssuingCategoryAdapter(this);
        // getDimension returns float pixels, and each use below truncates to int. The gap between
        // the two columns is half the margin: a 16px margin gives 8, and a 15px margin gives 7.
        float marginInPixel = getResources().getDimension(R.dimen.issuing_cat_grid_margin);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.SpaceItemDecorationBuilder()
                .setColumnsNumber(2)
                .setHorizontalSpaceOutsideItems((int) marginInPixel)
                .setHorizontalSpaceBetweenItems((int) (marginInPixel / 2f))
                .setVerticalSpaceBetweenCells((int) marginInPixel)
                .setVerticalSpaceOutsideCells((int) marginInPixel)
                .build();
        // Auto-measure lets the grid size itself to its content, and turning nested scrolling off
        // makes scroll gestures go to the enclosing scrolling parent.
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(itemDecoration);
    }
}
