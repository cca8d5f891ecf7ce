/*
 * Supplies the two home pages to a view pager: position 0 builds a new collection fragment and
 * position 1 a new catalog fragment, each from its factory method, and both pages get an empty
 * title.
 */
package com.collection.numizon.app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.collection.numizon.app.catalog.CatalogFragment;
import com.collection.numizon.app.collection.CollectionFragment;

class HomePagerAdapter extends FragmentPagerAdapter {

    HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CollectionFragment.newInstance();
            case 1:
                return CatalogFragment.newInstance();
        }
        // Any position other than 0 or 1 ends here; the pager only asks for positions below
        // getCount, so this stays unreached.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
