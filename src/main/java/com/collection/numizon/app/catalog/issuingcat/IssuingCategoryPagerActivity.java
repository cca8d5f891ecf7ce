/*
 * Pages through a list of issuing categories, one IssuingCatFragment per page, under a toolbar
 * with an up button. onCreate reads the title, the categories and the start position from the
 * intent extras that Builder writes. It then sets up the pager and indicator and hands the values
 * to the presenter. The presenter calls back to set the title, fill the adapter, select the start
 * page and show or hide the indicator. Page changes are reported back to the presenter.
 */
package com.collection.numizon.app.catalog.issuingcat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.collection.numizon.R;
import com.collection.numizon.app.home.Navigation;
import com.collection.numizon.data.model.IssuingCategory;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IssuingCategoryPagerActivity extends AppCompatActivity
    implements IssuingCategoryPagerActivityView, Navigation {

  private static final String EXTRA_TITLE = "extra_title";
  private static final String EXTRA_ISSUING_CATEGORIES = "extra_categories";
  private static final String EXTRA_POSITION = "extra_position";

  private Toolbar toolbar;
  private ViewPager viewPager;
  private CirclePageIndicator indicator;
  private View fadingEdge;
  private IssuingCategoryPagerActivityPresenter presenter;
  private CategoryPagerAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_pager);
    toolbar = findViewById(R.id.toolbar);
    viewPager = findViewById(R.id.view_pager);
    indicator = findViewById(R.id.indicators);
    fadingEdge = findViewById(R.id.fading_edge);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The pager and indicator must be set up before init, because the presenter's callbacks use
    // the adapter and the indicator.
    initViewPager();
    // presenter is assigned before init, so the page listener finds it when selectItemAt moves the
    // pager.
    presenter = new IssuingCategoryPagerActivityPresenterImpl(this);
    // The unchecked cast relies on Builder storing an ArrayList. A missing position defaults to 0,
    // and a missing title reads as null.
    presenter.init(getIntent().getStringExtra(EXTRA_TITLE),
        (ArrayList<IssuingCategory>) getIntent().getSerializableExtra(EXTRA_ISSUING_CATEGORIES),
        getIntent().getIntExtra(EXTRA_POSITION, 0));
  }

  @Override
  protected void onDestroy() {
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override
  public void displayTitle(String title) {
    getSupportActionBar().setTitle(title);
  }

  @Override
  public void displayIssuingCategories(List<IssuingCategory> issuingCategories) {
    adapter.setIssuingCategories(issuingCategories);
    // The adapter only swaps its list reference, so this notification is what makes the pager
    // re-read getCount and create pages.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void selectItemAt(int position) {
    // Jumps to the start page without smooth scrolling, and sets the indicator explicitly to the
    // same page.
    viewPager.setCurrentItem(position, false);
    indicator.setCurrentItem(position);
  }

  @Override
  public void displayIndicators(boolean display) {
    indicator.setVisibility(display ? View.VISIBLE : View.GONE);
    fadingEdge.setVisibility(display ? View.VISIBLE : View.GONE);
  }

  private void initViewPager() {
    adapter = new CategoryPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    // Keeps two pages on each side alive, so neighbouring fragments keep their loaded products
    // while swiping.
    viewPager.setOffscreenPageLimit(2);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        presenter.onPageSelected(position);
      }
    });
    indicator.setViewPager(viewPager);
    indicator.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.catalog_product_pager_circle_stroke_width));
    indicator.setRadius(getResources().getDimensionPixelOffset(R.dimen.catalog_product_pager_circle_radius));
    indicator.setFillColor(ContextCompat.getColor(this, R.color.colorSecondaryLight));
    indicator.setStrokeColor(Color.BLACK);

    // Requires the fading edge background to be a GradientDrawable. The gradient runs from the
    // window background colour to transparent.
    GradientDrawable gradientDrawable = (GradientDrawable) fadingEdge.getBackground();
    gradientDrawable.setColors(new int[] { getResources().getColor(R.color.windowBackground), Color.TRANSPARENT });
  }

  /**
   * Builds a fresh IssuingCatFragment for each page from its category. The empty default gives
   * zero pages until the presenter supplies categories.
   */
  private static class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<IssuingCategory> categories = Collections.emptyList();

    CategoryPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return categories.size();
    }

    @Override
    public Fragment getItem(int index) {
      return IssuingCatFragment.newInstance(categories.get(index));
    }

    public void setIssuingCategories(List<IssuingCategory> categories) {
      this.categories = categories;
    }
  }

  /**
   * Only produces the intent extras Bundle. The list is copied into an ArrayList because
   * putSerializable needs a Serializable and onCreate casts to ArrayList.
   */
  public static class Builder {
    private Bundle bundle;

    public Builder() {
      bundle = new Bundle();
    }

    public Builder setIssuingCat(List<IssuingCategory> issuingCat) {
      bundle.putSerializable(EXTRA_ISSUING_CATEGORIES, new ArrayList<>(issuingCat));
      return this;
    }

    public Builder setPosition(int position) {
      // The position is stored as a boxed Integer, which getIntExtra still reads back as an int.
      bundle.putSerializable(EXTRA_POSITION, position);
      return this;
    }

    public Builder setTitle(String issuingAuthority) {
      bundle.putSerializable(EXTRA_TITLE, issuingAuthority);
      return this;
    }

    public Bundle build() {
      return bundle;
    }
  }
}
