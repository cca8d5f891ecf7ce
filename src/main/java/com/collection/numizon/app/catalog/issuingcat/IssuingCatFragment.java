/*
 * Shows the products of one issuing category in a three-column staggered grid, with a loading
 * screen and a retry snackbar. The category arrives serialized in the fragment arguments.
 * onViewCreated wires the views, builds the presenter and hands it the category. The presenter
 * then drives the screen through the view callbacks. Product clicks go from the adapter to this
 * fragment to the presenter, and navigation goes out through the host context when that context
 * implements Navigation.
 */
package com.collection.numizon.app.catalog.issuingcat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.collection.numizon.R;
import com.collection.numizon.app.home.Navigation;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.view.SpaceItemDecoration;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class IssuingCatFragment extends Fragment implements IssuingCatFragmentView,
    ProductAdapter.OnProductClickListener {
  private static final String ARG_ISSUING_CATEGORY = "extra_issuing_category";

  /**
   * These indices must match the order of the ViewFlipper's children in fragment_issuing_cat.
   */
  private static final int CHILD_LOADING = 0, CHILD_CONTENT = 1;

  private ViewFlipper viewFlipper;
  private TextView textViewTitle, textViewDate;
  private RecyclerView recyclerView;
  private IssuingCatFragmentPresenter presenter;
  private ProductAdapter adapter;

  /**
   * The category goes under the same key that onViewCreated reads back, so it survives the
   * fragment being recreated.
   */
  public static IssuingCatFragment newInstance(IssuingCategory issuingCategory) {
    final Bundle bundle = new Bundle();
    bundle.putSerializable(ARG_ISSUING_CATEGORY, issuingCategory);
    final IssuingCatFragment issuingCatFragment = new IssuingCatFragment();
    issuingCatFragment.setArguments(bundle);
    return issuingCatFragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_issuing_cat, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewFlipper = view.findViewById(R.id.view_flipper);
    recyclerView = view.findViewById(R.id.recycler_view);
    textViewTitle = view.findViewById(R.id.issuing_cat_title);
    textViewDate = view.findViewById(R.id.issuing_cat_date);
    // The adapter is created here, before the presenter exists, because the presenter's load
    // result ends in displayProducts, which uses the adapter.
    initRecyclerView();
    viewFlipper.setInAnimation(getContext(), R.anim.alpha_in);
    viewFlipper.setOutAnimation(getContext(), R.anim.alpha_out);
    presenter = new IssuingCatFragmentPresenterImpl(this);
    // Requires the arguments set by newInstance or by a Builder bundle; without them
    // getArguments() returns null.
    IssuingCategory issuingCategory =
        (IssuingCategory) getArguments().getSerializable(ARG_ISSUING_CATEGORY);
    presenter.init(issuingCategory);
  }

  @Override
  public void onDestroyView() {
    // The presenter disposes its pending load and drops this view before the views are destroyed,
    // so a late result never reaches a dead layout.
    presenter.onDestroy();
    super.onDestroyView();
  }

  @Override
  public void displayLoading() {
    viewFlipper.setDisplayedChild(CHILD_LOADING);
  }

  @Override
  public void displayProducts(List<Product> products) {
    viewFlipper.setDisplayedChild(CHILD_CONTENT);
    adapter.setItems(products);
  }

  @Override
  public void displayErrorLoading() {
    // An indefinite snackbar stays until it is dismissed or retried. Retry reloads, which first
    // flips back to the loading child.
    Snackbar.make(viewFlipper, R.string.error_fetching_products, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.retry, v -> presenter.retryProducts())
        .show();
  }

  @Override
  public void navigateToProductsPagerActivity(List<Product> products, int position) {
    // If the host context does not implement Navigation, the click does nothing.
    if (getContext() instanceof Navigation) {
      ((Navigation) getContext()).navigateToProductsPagerActivity(products, position);
    }
  }

  @Override
  public void displayTitle(String title) {
    textViewTitle.setText(title);

  }

  @Override
  public void displayPeriod(String period) {
    textViewDate.setText(period);

  }

  @Override
  public void onProductClicked(Product product) {
    presenter.onClickProduct(product);
  }

  private void initRecyclerView() {
    // The spacing is derived from one dimension. For example, a 16 px margin gives 16 px outside
    // the grid and 8 px between columns. The int casts truncate, so a 15 px margin gives 7 px
    // between columns.
    final float margin = getResources().getDimension(R.dimen.product_grid_margin);
    final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration
        .SpaceItemDecorationBuilder()
        .setColumnsNumber(3)
        .setHorizontalSpaceOutsideItems((int) margin)
        .setHorizontalSpaceBetweenItems((int) (margin / 2))
        .setVerticalSpaceBetweenCells((int) margin)
        .setVerticalSpaceOutsideCells((int) margin)
        .build();

    adapter = new ProductAdapter(this);

    final StaggeredGridLayoutManager staggeredGridLayoutManager =
        new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    // Auto-measure lets the grid be measured from the size of its items.
    staggeredGridLayoutManager.setAutoMeasureEnabled(true);

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(staggeredGridLayoutManager);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addItemDecoration(spaceItemDecoration);
  }

  /**
   * Produces only the arguments Bundle, under the same key as newInstance. The caller must set it
   * on a fragment itself.
   */
  public static class Builder {
    private Bundle bundle;

    public Builder() {
      bundle = new Bundle();
    }

    public Builder setIssuingCategory(IssuingCategory issuingCategory) {
      bundle.putSerializable(ARG_ISSUING_CATEGORY, issuingCategory);
      return this;
    }

    public Bundle build() {
      return bundle;
    }
  }
}
