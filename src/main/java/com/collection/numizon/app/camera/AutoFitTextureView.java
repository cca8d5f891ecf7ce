/*
 * TextureView that sizes itself to a set aspect ratio inside the space its parent offers. It
 * reports the resulting height once to its hosting context. Until setAspectRatio is given two
 * non-zero values, it takes the full offered size. The context must implement
 * SurfaceReadyListener.
 */
package com.collection.numizon.app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    private boolean hasSentMeasuredHeight = false;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // Fits by width when the full height would be too wide. For example, with 1080x1920
            // offered and a 3:4 ratio, 1920*3/4 = 1440 > 1080, so the size is 1080 x 1080*4/3 =
            // 1440. With 1080x1200 offered, 1200*3/4 = 900 is not above 1080, so the size is
            // 900x1200. Integer division truncates.
            if (width < height * mRatioWidth / mRatioHeight) {
                int customHeight = width * mRatioHeight / mRatioWidth;
                setMeasuredDimension(width, customHeight);
                sendMeasuredHeight(customHeight);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
                sendMeasuredHeight(height);
            }
        }
    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted, and it switches back to filling the offered size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        // Starts a new measure pass so onMeasure applies the new ratio.
        requestLayout();
    }

    private void sendMeasuredHeight(int height) {
        if (!hasSentMeasuredHeight) {
            // The flag makes only the first fitted measurement per view instance reach the
            // listener; later ratio changes are not reported. The cast throws ClassCastException
            // if the context does not implement SurfaceReadyListener.
            hasSentMeasuredHeight = true;
            ((SurfaceReadyListener) getContext()).onSurfaceReady(height);
        }
    }

    public interface SurfaceReadyListener {
        void onSurfaceReady(int surfaceHeight);
    }

}
