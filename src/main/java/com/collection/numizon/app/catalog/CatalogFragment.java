/*
 * Hosts the catalog screen as a single-column vertical list of sections. The layout is inflated in
 * onCreateView, then onViewCreated builds a CatalogPresenterImpl around the HomeViewModel owned by
 * the host activity and sets up the list. The presenter pushes data back through displaySections,
 * which hands the sections to the adapter. onDestroyView tells the presenter to release its
 * resources before the view goes away.
 */
package com.collection.numizon.app.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.collection.numizon.R;
import com.collection.numizon.app.catalog.section.CatalogAdapter;
import com.collection.numizon.app.home.HomeViewModel;
import com.collection.numizon.app.home.HomeViewModelProviderFactory;
import com.collection.numizon.data.model.Section;
import com.collection.numizon.view.SpaceItemDecoration;

import java.util.List;

public class CatalogFragment extends Fragment implements CatalogView {

    private RecyclerView recyclerView;
    private CatalogAdapter adapter;
    private CatalogPresenter presenter;

    public static CatalogFragment newInstance() {
        Bundle args = new Bundle();
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalog_collection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The ViewModel is scoped to the host activity, so the host must be a FragmentActivity for
        // this cast to succeed, and the HomeViewModel instance is shared with the activity.
        presenter = new CatalogPresenterImpl(this, ViewModelProviders
                .of((FragmentActivity) getContext(), new HomeViewModelProviderFactory())
                .get(HomeViewModel.class));
        // displaySections writes into the adapter created here, so sections only reach the list
        // once this call has run.
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the superclass tears the view down.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void displaySections(List<Section> sections) {
        adapter.setItems(sections);
    }

    private void initRecyclerView() {
        // The spacing is resolved to whole pixels and used only as the vertical gap between rows.
        final int verticalCellSpacing = getResources().getDimensionPixelOffset(R.dimen.user_collection_and_catalog_spacing);

        adapter = new CatalogAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The decoration gets one column and only vertical spacing, matching the linear layout
        // manager.
        recyclerView.addItemDecoration(new SpaceItemDecoration.SpaceItemDecorationBuilder()
                .setVerticalSpaceBetweenCells(verticalCellSpacing)
                .setColumnsNumber(1)
                .build());
    }
}
