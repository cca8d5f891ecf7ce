/*
 * A fixed "see more" cell shown at the end of the recent-notes strip. It only inflates its
 * content; its click listener is set by LastAddedItemAdapter. Every constructor calls init, so the
 * content exists however the view is created.
 */
package com.collection.numizon.app.collection.lastitem;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.collection.numizon.R;

public class SeeMoreView extends FrameLayout {

    /**
     * The root of item_see_more must be this class or the cast fails. The parent is used only for
     * layout params and the context.
     */
    public static SeeMoreView inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return (SeeMoreView) inflater.inflate(R.layout.item_see_more, parent, false);
    }

    public SeeMoreView(@NonNull Context context) {
        super(context);
        init();
    }

    public SeeMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeeMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * FrameLayout's four-argument constructor exists only from Lollipop, hence the API
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeeMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // attachToRoot is true, so view_see_more's views become children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_see_more, this, true);
    }
}
