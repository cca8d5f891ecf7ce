/*
 * Round floating button that inflates its own layout, an icon and a title, into itself.
 * displayIcon switches between a compact look, with the icon scaled to 1.5 and the title gone, and
 * a normal look, with the icon at scale 1 and the title visible.
 */
package com.collection.numizon.app.home.scan;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.collection.numizon.R;

public class ScanView extends FrameLayout {

    private View buttonIcon;
    private View buttonTitle;

    public ScanView(Context context) {
        super(context);
        // All three constructors end in init, so the view is set up the same way whether built in
        // code or inflated from XML.
        init();
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_oval));
        // Inflating with this as root attaches the layout's children to this FrameLayout, which is
        // why findViewById works right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_fab_scan, this);
        buttonIcon = findViewById(R.id.buttonIcon);
        buttonTitle = findViewById(R.id.buttonTitle);
        ViewGroup viewGroup = findViewById(R.id.buttonContainer);
        // The container's layout must give it a LayoutTransition; otherwise this is null and the
        // next line throws.
        LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
        // Enabling CHANGING animates the container's own resize when the title appears or
        // disappears.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        // Turning off clipping lets children draw past the button's bounds, for example while the
        // icon is scaled up.
        setClipToPadding(false);
        setClipChildren(false);
    }

    public void displayIcon(boolean displayPicture, long duration) {
        // The scale animates over duration milliseconds, while the title's visibility changes at
        // once and the container transition animates the resulting size change.
        buttonIcon.animate().scaleY(displayPicture ? 1.5f : 1f).scaleX(displayPicture ? 1.5f : 1f).setDuration(duration);
        buttonTitle.setVisibility(displayPicture ? GONE : VISIBLE);
    }
}
