/*
 * Default navigation methods mixed into a screen: each builds an Intent for a target activity,
 * fills its extras through that activity's Builder, and starts it. Every method does its work only
 * when the implementing object is itself a Context, such as an activity; for any other implementer
 * the call does nothing.
 */
package com.collection.numizon.app.home;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import com.collection.numizon.app.banknote.BankNoteActivity;
import com.collection.numizon.app.catalog.category.CategoryPagerActivity;
import com.collection.numizon.app.catalog.issuingcat.IssuingCategoryPagerActivity;
import com.collection.numizon.app.catalog.product.ProductsPagerActivity;
import com.collection.numizon.app.history.HistoryActivity;
import com.collection.numizon.data.model.BankNote;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.IssuingCategory;
import com.collection.numizon.data.model.Product;

import java.util.ArrayList;
import java.util.List;

public interface Navigation {

    /**
     * Opens banknote details with openEdition set to false, through the three-argument overload.
     */
    default void navigateToBankNoteInformation(BankNote bankNote, ActivityOptionsCompat optionsCompat){
        navigateToBankNoteInformation(bankNote, false, optionsCompat);
    }

    /**
     * optionsCompat must not be null, since its bundle is always read and passed to startActivity
     * as the transition options.
     */
    default void navigateToBankNoteInformation(BankNote bankNote, boolean openEdition, ActivityOptionsCompat optionsCompat) {
        // Casting this to Context is what lets an interface start activities; implementers that
        // are not a Context get a silent no-op.
        if (this instanceof Context) {
            Context context = (Context) this;
            Intent intent = new Intent(context, BankNoteActivity.class);
            intent.putExtras(new BankNoteActivity.Builder()
                    .putBankNote(bankNote)
                    .shouldOpenEdition(openEdition)
                    .build());
            context.startActivity(intent, optionsCompat.toBundle());
        }
    }

    default void navigateToHistoryActivity() {

        if (this instanceof Context) {
            Context context = (Context) this;
            // The history screen takes no arguments, yet its extras still come from its Builder.
            context.startActivity(new Intent(context, HistoryActivity.class)
                    .putExtras(new HistoryActivity.Builder().build()));

        }
    }

    /**
     * sectionName becomes the pager title, and position is the index in categories to show first,
     * so 2 opens the third category.
     */
    default void navigateToCategoryPagerActivity(String sectionName, List<Category> categories, int position) {

        if (this instanceof Context) {
            Context context = (Context) this;
            Intent intent = new Intent(context, CategoryPagerActivity.class);
            intent.putExtras(new CategoryPagerActivity.Builder()
                    .setCategories(categories)
                    .setPosition(position)
                    .setTitle(sectionName)
                    .build());
            context.startActivity(intent);
        }
    }

    /**
     * Same pattern as the category pager, with issuing categories as pages and the category name
     * as title.
     */
    default void navigateToIssuingCatPagerActivity(String categoryName, List<IssuingCategory> issuingCategories, int position) {

        if (this instanceof Context) {
            Context context = (Context) this;
            Intent intent = new Intent(context, IssuingCategoryPagerActivity.class);
            intent.putExtras(new IssuingCategoryPagerActivity.Builder()
                    .setIssuingCat(issuingCategories)
                    .setPosition(position)
                    .setTitle(categoryName)
                    .build());
            context.startActivity(intent);
        }
    }

    default void navigateToProductsPagerActivity(List<Product> products, int position) {

        if (this instanceof Context) {
            Context context = (Context) this;
            Intent intent = new Intent(context, ProductsPagerActivity.class);
            intent.putExtras(new ProductsPagerActivity.Builder()
                    .setProducts(new ArrayList<>(products))
                    .setPosition(position)
                    .build());
            context.startActivity(intent);
        }
    }
}
