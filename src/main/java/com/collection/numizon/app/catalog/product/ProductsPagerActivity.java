/*
 * Full-screen swipeable gallery of catalogue products, with circle indicators, a title bar and an
 * add-to-collection button. The activity is a passive view. onCreate sets up the pager, then hands
 * the products and starting position from its launch intent to a presenter. The presenter calls
 * back through ProductsPagerActivityView to fill the pager, set the title, open the banknote
 * adding sheet and confirm additions. Page changes and button clicks are forwarded to that
 * presenter, and it is told when the activity is destroyed.
 */
package com.collection.numizon.app.catalog.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.FutureTarget;
import com.collection.numizon.R;
import com.collection.numizon.app.banknote.edition.BankNoteEditionFragment;
import com.collection.numizon.app.banknote.edition.BankNoteEditionPresenter;
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModel;
import com.collection.numizon.app.banknote.edition.BankNoteEditionViewModelProviderFactory;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.Product;
import com.collection.numizon.view.GlideApp;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductsPagerActivity extends AppCompatActivity implements ProductsPagerActivityView {
    /**
     * Keys shared by Builder and onCreate; both sides must use these same strings.
     */
    private static final String EXTRA_PRODUCTS = "extra_products";
    private static final String EXTRA_PRODUCT_POSITION = "extra_position";
    private ProductPagerAdapter adapter;
    private ViewGroup addButtonContainer;
    private BankNoteEditionViewModel bankNoteEditionViewModel;
    private CirclePageIndicator indicator;
    private ProductsPagerActivityPresenter presenter;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_pager);
        this.viewPager = findViewById(R.id.view_pager);
        this.indicator = findViewById(R.id.indicators);
        this.addButtonContainer = findViewById(R.id.button_add_collection);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs before the presenter exists, so the adapter and indicator are ready for any
        // displayProducts call the presenter makes during init.
        initViewPager();
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change. It is shared with the presenter.
        this.bankNoteEditionViewModel = ViewModelProviders.of(this, new BankNoteEditionViewModelProviderFactory()).get(BankNoteEditionViewModel.class);
        this.presenter = new ProductsPagerActivityPresenterImpl(this, this.bankNoteEditionViewModel);
        // Reads back the extras written by Builder. A missing position defaults to 0, and the cast
        // relies on the products being stored as an ArrayList, as setProducts does.
        this.presenter.init((ArrayList<Product>) getIntent().getSerializableExtra(EXTRA_PRODUCTS), getIntent().getIntExtra(EXTRA_PRODUCT_POSITION, 0));
        // Registered after init, so a page selection made while init runs is not reported back to
        // the presenter.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageChanged(position);
            }
        });
        this.addButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onClickAddToCollection();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter let go of its work before the activity finishes tearing down.
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen, returning to whatever launched it.
        finish();
        return true;
    }

    @Override
    public void displayProducts(List<Product> products, int position) {
        this.adapter.setItems(products);
        // Both are set to the same position. The indicator is bound to the pager, so it also
        // follows later swipes.
        this.indicator.setCurrentItem(position);
        this.viewPager.setCurrentItem(position);
    }

    @Override
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void displayAddBanknote(BankNote banknote) {
        // Shows the banknote editing bottom sheet in adding mode for the given banknote.
        BottomSheetDialogFragment bankNoteEditionFragment = BankNoteEditionFragment.newInstance(banknote, BankNoteEditionPresenter.Type.ADDING);
        bankNoteEditionFragment.show(getSupportFragmentManager(), bankNoteEditionFragment.getTag());
    }

    @Override
    public void alertBankNoteAddedInCollection() {
        Toast.makeText(this, R.string.bank_note_catalog_added_in_collection, Toast.LENGTH_LONG).show();
    }

    @Override
    public FutureTarget<Bitmap> fetchBitmapFuture(String url) {
        // Returns a Glide future that loads the URL as a Bitmap. Calling get() on it blocks, so
        // that must happen off the main thread.
        return GlideApp.with(this).asBitmap().load(url).submit();
    }

    private void initViewPager() {
        this.adapter = new ProductPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        // setViewPager needs the pager to already hold its adapter, hence the adapter is set
        // first.
        this.indicator.setViewPager(this.viewPager);
        this.indicator.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.catalog_product_pager_circle_stroke_width));
        this.indicator.setRadius(getResources().getDimensionPixelOffset(R.dimen.catalog_product_pager_circle_radius));
        this.indicator.setFillColor(ContextCompat.getColor(this, R.color.colorSecondaryLight));
    }

    /**
     * Collects the two extras that onCreate reads back through getIntent(), under the same keys.
     */
    public static class Builder {
        private Bundle bundle = new Bundle();

        public Builder setProducts(ArrayList<Product> products) {
            this.bundle.putSerializable(ProductsPagerActivity.EXTRA_PRODUCTS, products);
            return this;
        }

        public Builder setPosition(int position) {
            // The int is stored boxed as a Serializable; getIntExtra still reads it, because the
            // Bundle holds an Integer under that key.
            this.bundle.putSerializable(ProductsPagerActivity.EXTRA_PRODUCT_POSITION, position);
            return this;
        }

        public Bundle build() {
            return this.bundle;
        }
    }
}
