/*
 * Drives an ImageView in MATRIX scale type from two matrices: baseMatrix fits the drawable into
 * the padded view, and suppMatrix holds the user's zoom and pan on top of it. Touches go to a
 * ScaleGestureDetector and a GestureDetector. Their callbacks post scale or translate steps onto
 * suppMatrix and then call applyMatrix. applyMatrix recentres or clamps the picture through
 * checkBounds and gives the view base followed by supp. A layout change or update rebuilds the
 * base fit from the current drawable and clears the zoom, so the drawable must be set before
 * update is called.
 */
package com.belnevia.widget.gallery;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture is fitted to the view, pinch zooms (1x to 4x), a
 * double tap toggles 2x at the tapped point, a drag pans the zoomed picture, and a single tap is
 * reported with its position relative to the picture. While the picture is not zoomed, or is
 * panned to its edge, horizontal drags are left to the parent (e.g. a ViewPager).
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Scales are read from suppMatrix alone, so 1 means the fitted size, not the drawable's pixel
     * size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    public interface OnPhotoTapListener {
        /**
         * @param x position of the tap across the picture, 0 to 1
         * @param y position of the tap down the picture, 0 to 1
         */
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix; updateBaseMatrix resets it to identity
     * whenever the fit is rebuilt.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix shared by getDisplayRect and applyMatrix; each call overwrites it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array filled by getScale on every call.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Growing is allowed only below MAX_SCALE and shrinking only above MIN_SCALE; a
                // pinch that pushes further past a limit is ignored.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Clamps the step so the new scale stays in range, e.g. at scale 3 a factor of
                    // 1.5 becomes 4/3 and the scale ends at exactly 4.
                    factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                    // Scaling around the focus point keeps the spot between the fingers under
                    // them.
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });

        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch report the down as handled, so the view goes on
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped during a pinch so the two gestures do not both move the
                // picture.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, hence
                // the negation to follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                RectF rect = getDisplayRect();
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null && rect != null) {
                    // atLeft means the left edge is showing (within half a pixel) and the finger
                    // moves right, into empty space; atRight is the mirror case. In either case
                    // the parent may intercept, e.g. to change page.
                    boolean atLeft = rect.left >= -0.5f && distanceX < 0;
                    boolean atRight = rect.right <= PhotoViewAttacher.this.imageView.getWidth() + 0.5f && distanceX > 0;
                    parent.requestDisallowInterceptTouchEvent(!(atLeft || atRight));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x (less a small tolerance for float error) this zooms to 2x, otherwise it
                // returns to 1x; e.g. at 3x the factor is 1/3.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // A tap at x = 300 on a picture drawn from 100 to 500 gives 0.5. Taps beside
                    // the picture give values outside 0 to 1.
                    if (rect != null && rect.width() > 0 && rect.height() > 0) {
                        onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        // With no usable rect the listener is still called, at 0, 0.
                        onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, 0f, 0f);
                    }
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /** Call after the picture of the view changed: fits the new picture and resets the zoom. */
    public void update() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable nothing is handled, and returning false leaves the event to the view
        // itself.
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // At the start of each gesture the parent is blocked only while zoomed in; onScroll
            // may release it later at an edge.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        // Both detectors see every event; the compound assignment still evaluates the gesture
        // detector when the scale detector returned true.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // When the gesture ends, a scale below 1 is snapped back to the plain fit.
            if (getScale() < MIN_SCALE) {
                suppMatrix.reset();
                applyMatrix();
            }
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits, because refitting also drops the current zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix();
        }
    }

    /** Fits the picture into the view, centred (like FIT_CENTER), and clears any zoom. */
    private void updateBaseMatrix() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable == null) {
            applyMatrix();
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // With a zero-size view (before the first layout) or a drawable with no intrinsic size,
        // baseMatrix stays identity.
        if (viewWidth > 0 && viewHeight > 0 && dw > 0 && dh > 0) {
            RectF src = new RectF(0, 0, dw, dh);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER example: a 2000x1000 drawable in a 1000x1000 area scales by 0.5 to 1000x500
            // and is offset 250 down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's bounds are mapped through base, then supp, to get where the picture is
        // drawn in view coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture on screen: centred while smaller than the view, edge to edge otherwise. */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // Example: a 600 wide picture at left 50 in a 1000 wide view gives dx = 200 - 50 =
            // 150, so it sits centred from 200 to 800.
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction goes into suppMatrix, so it stays part of the pan.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // Bounds are fixed first because checkBounds overwrites drawMatrix through getDisplayRect;
        // the product is rebuilt afterwards so the view gets the corrected matrix.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
