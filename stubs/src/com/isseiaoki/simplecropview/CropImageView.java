/*
 * Stand-in for SimpleCropView (not served here): shows a picture loaded from a Uri with a crop
 * frame whose corners are dragged, rotates it by quarter turns, and gives the bitmap inside the
 * frame. Only the free crop mode is offered.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

import io.reactivex.Completable;

public class CropImageView extends AppCompatImageView {

    /**
     * Only FREE exists here. SimpleCropView also has fixed-ratio modes such as SQUARE and
     * FIT_IMAGE, and a CIRCLE mode.
     */
    public enum CropMode { FREE }

    /**
     * Only a quarter turn clockwise exists here. SimpleCropView also offers 180 and 270 degree
     * turns and counterclockwise turns.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    /**
     * The minimum side is fixed here at 16 bitmap pixels. In SimpleCropView it is set in dp
     * through setMinFrameSizeInDp.
     */
    private static final float MIN_FRAME = 16f;

    private volatile Bitmap bitmap;
    /** The frame, in the bitmap's pixels. */
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchPadding;
    /** The corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    private int draggedCorner = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTouchPaddingInDp(16);
    }

    /**
     * Decodes the picture when subscribed; completes without a bitmap when the data is not a
     * picture, and fails when the Uri cannot be read.
     */
    public Completable loadAsCompletable(Uri uri) {
        return Completable.fromAction(() -> {
            Bitmap decoded;
            try (InputStream input = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(input);
            }
            if (decoded != null) {
                show(decoded);
            }
        });
    }

    private void show(Bitmap decoded) {
        bitmap = decoded;
        frame.set(0, 0, decoded.getWidth(), decoded.getHeight());
        new Handler(Looper.getMainLooper()).post(() -> setImageBitmap(decoded));
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees.value);
        show(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public RectF getActualCropRect() {
        return new RectF(frame);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
    }

    /**
     * Does nothing here, whereas SimpleCropView turns its debug logging on or off.
     */
    public void setLoggingEnabled(boolean enabled) {
    }

    /**
     * The mode is ignored, so the frame always stays free. SimpleCropView instead applies the
     * chosen mode's aspect ratio to the frame.
     */
    public void setCropMode(CropMode mode) {
    }

    public void setGuideColor(int color) {
        guidePaint.setColor(color);
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
    }

    public void setTouchPaddingInDp(int padding) {
        touchPadding = padding * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF();
        getImageMatrix().mapRect(shown, frame);
        shown.offset(getPaddingLeft(), getPaddingTop());
        for (int i = 1; i < 3; i++) {
            float x = shown.left + shown.width() * i / 3;
            float y = shown.top + shown.height() * i / 3;
            canvas.drawLine(x, shown.top, x, shown.bottom, guidePaint);
            canvas.drawLine(shown.left, y, shown.right, y, guidePaint);
        }
        canvas.drawRect(shown, framePaint);
        float radius = touchPadding / 2;
        canvas.drawCircle(shown.left, shown.top, radius, handlePaint);
        canvas.drawCircle(shown.right, shown.top, radius, handlePaint);
        canvas.drawCircle(shown.right, shown.bottom, radius, handlePaint);
        canvas.drawCircle(shown.left, shown.bottom, radius, handlePaint);
    }

    /**
     * Only the corner handles react to touch here. In SimpleCropView, a drag inside the frame also
     * moves the whole frame.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = toBitmap.mapRadius(touchPadding);
                float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                        {frame.right, frame.bottom}, {frame.left, frame.bottom}};
                draggedCorner = -1;
                for (int i = 0; i < corners.length; i++) {
                    if (Math.hypot(corners[i][0] - x, corners[i][1] - y) <= reach) {
                        draggedCorner = i;
                    }
                }
                return draggedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner == -1) {
                    return false;
                }
                if (draggedCorner == 0 || draggedCorner == 3) {
                    frame.left = Math.min(x, frame.right - MIN_FRAME);
                } else {
                    frame.right = Math.max(x, frame.left + MIN_FRAME);
                }
                if (draggedCorner < 2) {
                    frame.top = Math.min(y, frame.bottom - MIN_FRAME);
                } else {
                    frame.bottom = Math.max(y, frame.top + MIN_FRAME);
                }
                invalidate();
                return true;
            default:
                draggedCorner = -1;
                return true;
        }
    }
}
