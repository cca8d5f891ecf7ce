/*
 * Stand-in for ViewPagerIndicator's CirclePageIndicator: the served build of that library takes
 * the old support-library ViewPager, so this one, for androidx's, draws one circle per page and
 * fills the current page's.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentItem;
    private float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    /**
     * Unlike the library, this stub does not throw when the pager has no adapter. Instead,
     * getCount gives zero and nothing is drawn. It also adds a page listener rather than replacing
     * the pager's one.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        currentItem = viewPager.getCurrentItem();
        requestLayout();
    }

    /**
     * The library's setCurrentItem also moves the bound pager and throws when no pager is bound.
     * This stub only moves the filled circle.
     */
    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float spacing = 3 * radius;
        float x = (getWidth() - spacing * (count - 1)) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += spacing) {
            if (i == currentItem) {
                canvas.drawCircle(x, y, radius, fillPaint);
            }
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }
}
