/*
 * Pages horizontally through a list of categories, one CategoryFragment per page, starting at a
 * chosen position. Callers build the intent extras with Builder, and onCreate reads them back and
 * passes them to the presenter's init. The presenter answers through displayCategories,
 * selectCategoryAt, displayTitle and displayIndicators. Every page change is forwarded to the
 * presenter's onPageSelected. The activity is also the Navigation that hosted CategoryFragments
 * find through their context.
 */
package com.collection.numizon.app.catalog.category;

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
import com.collection.numizon.data.model.Category;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryPagerActivity extends AppCompatActivity implements CategoryPagerActivityView, Navigation {

    private static final String EXTRA_CATEGORIES = "extra_categories";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_CAT_POSITION = "extra_position";

    private ViewPager viewPager;
    private CategoryPagerAdapter adapter;
    private CirclePageIndicator indicator;
    private CategoryPagerActivityPresenter presenter;
    private View fadingEdge;
    private Toolbar toolbar;

    /**
     * Keys must match those read in onCreate; all values are stored through putSerializable.
     */
    public static class Builder {
        private final Bundle bundle;

        public Builder() {
            this.bundle = new Bundle();
        }

        public CategoryPagerActivity.Builder setCategories(List<Category> categories) {
            // The list is copied into an ArrayList because onCreate casts the extra back to
            // ArrayList.
            bundle.putSerializable(EXTRA_CATEGORIES, new ArrayList<>(categories));
            return this;
        }

        public CategoryPagerActivity.Builder setPosition(int position){
            // The int is boxed as an Integer, so getIntExtra can read it back.
            bundle.putSerializable(EXTRA_CAT_POSITION, position);
            return this;
        }

        public CategoryPagerActivity.Builder setTitle(String title){
            bundle.putSerializable(EXTRA_TITLE, title);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }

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
        // The adapter must exist before init, because the presenter immediately calls
        // displayCategories.
        initViewPager();

        presenter = new CategoryPagerActivityPresenterImpl(this);
        // A missing position extra falls back to the first page.
        presenter.init(
                getIntent().getStringExtra(EXTRA_TITLE),
                (ArrayList<Category>)getIntent().getSerializableExtra(EXTRA_CATEGORIES),
                getIntent().getIntExtra(EXTRA_CAT_POSITION, 0));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this activity.
        finish();
        return true;
    }

    @Override
    public void displayTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void displayCategories(List<Category> categories) {
        adapter.setCategories(categories);
        // Swapping the list does not notify the pager, so this call is what makes the pager
        // re-read getCount.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectCategoryAt(int position) {
        // The jump has no animation. The indicator is moved as well so it matches the page
        // selected in code.
        viewPager.setCurrentItem(position, false);
        indicator.setCurrentItem(position);
    }

    @Override
    public void displayIndicators(boolean show) {
        // The indicators and the fading edge are shown or hidden together.
        indicator.setVisibility(show ? View.VISIBLE : View.GONE);
        fadingEdge.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initViewPager(){
        adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }
        });

        //circle indicators init
        indicator.setViewPager(viewPager);
        // The dimensions are resolved to whole pixels for the stroke width and the radius of the
        // circles.
        indicator.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.catalog_product_pager_circle_stroke_width));
        indicator.setRadius(getResources().getDimensionPixelOffset(R.dimen.catalog_product_pager_circle_radius));
        // The selected circle is filled with the light secondary color, and all circles get a
        // black outline.
        indicator.setFillColor(ContextCompat.getColor(this, R.color.colorSecondaryLight));
        indicator.setStrokeColor(Color.BLACK);

        //top fading edge init
        final GradientDrawable fadingEdgeDrawable = ((GradientDrawable) fadingEdge.getBackground());
        // Goes from the window background to transparent, so content fades out under the toolbar.
        fadingEdgeDrawable.setColors(new int[]{getResources().getColor(R.color.windowBackground), Color.TRANSPARENT});
    }

    /**
     * Creates a new CategoryFragment for each position from the current list. The list starts
     * empty, so the pager reports no pages until setCategories is called and the data set is
     * notified.
     */
    private static class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private List<Category> categories = Collections.emptyList();

        CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            return CategoryFragment.newInstance(categories.get(position));
        }

        public void setCategories(List<Category> categories) {
            // The reference is stored as given, not copied, and no change is notified here.
            this.categories = categories;
        }
    }
}
