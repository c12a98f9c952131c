/*
 * Shows an image through an image matrix that updateMatrix rebuilds from three inputs: the fit
 * mode, the zoom level and the drag offset. Each touch goes to a scale detector and then a gesture
 * detector. A pinch changes the zoom within bounds and a scroll changes the offset. Single and
 * double taps reach the callback, and a double tap also resets the zoom. Every change ends in
 * updateMatrix, which clamps the offset to the zoomed overhang and then applies fit, zoom and
 * shift in that order.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.FunctionSwitch;

/**
 * Shows the device image with zoom: pinch or scaleSmale(1..5), drag while zoomed, a double tap
 * back to 1x. The view is shifted by FunctionSwitch.col/row (px) and turned by FunctionSwitch.Angle
 * each time it is laid out.
 */
public class TransformativeImageView extends ImageView {

    /**
     * Upper bound for pinch zoom only; scaleSmale sets whatever level it is given.
     */
    private static final float MAX_SCALE = 5f;
    /**
     * Lowest pinch zoom once shrinking is allowed through setIsCanNarrow; otherwise a pinch stops
     * at 1.
     */
    private static final float MIN_NARROW_SCALE = 0.5f;

    /**
     * Reused for every update. setRectToRect resets it each time, so nothing builds up between
     * calls.
     */
    private final Matrix mMatrix = new Matrix();
    private boolean mIsRation = true;
    private boolean mIsCanNarrow;
    /**
     * Zoom relative to the fitted image, where 1 means fitted exactly.
     */
    private float mScale = 1f;
    /**
     * Pan offset in view pixels, applied after the zoom about the view centre.
     */
    private float mDx, mDy;
    private onTouchCallBack mOnTouchCallBack;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public TransformativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnTouchCallBack != null) {
                    mOnTouchCallBack.onClickCallBack();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The offset is not reset here, but updateMatrix clamps it against a zoom of 1,
                // where the allowed range is zero, so the image recentres.
                scaleSmale(1);
                if (mOnTouchCallBack != null) {
                    mOnTouchCallBack.onDoubleClickCallBack();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so subtracting it moves the
                // image with the finger: a finger moving 30 px right adds 30 to mDx.
                mDx -= distanceX;
                mDy -= distanceY;
                updateMatrix();
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float min = mIsCanNarrow ? MIN_NARROW_SCALE : 1f;
                // Multiplies the running zoom by the step factor and then clamps it: at 4.5, a
                // factor of 1.2 gives 5.4, which is held at 5.
                mScale = Math.max(min, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                updateMatrix();
                return true;
            }
        });
    }

    /**
     * true keeps the frame's aspect ratio, fitted to the view; false stretches it over the view.
     */
    public void setRation(boolean isRation) {
        mIsRation = isRation;
        updateMatrix();
    }

    public void setIsCanNarrow(boolean isCanNarrow) {
        // Read only on the next pinch. The current zoom is not clamped again here, so a zoom below
        // 1 stays until the next gesture or scaleSmale.
        mIsCanNarrow = isCanNarrow;
    }

    /**
     * Zooms to the given level (the 1x to 5x buttons pass 1 to 5).
     */
    public void scaleSmale(int level) {
        // The level replaces any pinch zoom. The old drag offset is kept but clamped again to the
        // new overhang.
        mScale = level;
        updateMatrix();
    }

    public void setOnTouchCallBack(onTouchCallBack callBack) {
        mOnTouchCallBack = callBack;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Recomputed because the fit depends on the new drawable's intrinsic size.
        updateMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // View translation and rotation act on the whole view, on top of the image matrix. They
        // are applied again on every layout, so changed values take effect at the next layout.
        setTranslationX(FunctionSwitch.col);
        setTranslationY(FunctionSwitch.row);
        setRotation(FunctionSwitch.Angle);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consumes the event so that both detectors receive the whole gesture, including
        // the moves and the lift that follow the first touch.
        return true;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Also reached from ImageView's constructor, before this class's fields exist.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        int width = getWidth(), height = getHeight();
        // The drag may only move the zoomed image as far as it overhangs the view.
        float maxDx = Math.max(0, width * (mScale - 1) / 2), maxDy = Math.max(0, height * (mScale - 1) / 2);
        mDx = Math.max(-maxDx, Math.min(maxDx, mDx));
        mDy = Math.max(-maxDy, Math.min(maxDy, mDy));
        // Maps the drawable's intrinsic rectangle onto the view: CENTER keeps the aspect ratio and
        // centres the image, FILL stretches both axes.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, width, height), mIsRation ? Matrix.ScaleToFit.CENTER : Matrix.ScaleToFit.FILL);
        // Scaling about the view centre keeps that point fixed while zooming; the pan is applied
        // after it.
        mMatrix.postScale(mScale, mScale, width / 2f, height / 2f);
        mMatrix.postTranslate(mDx, mDy);
        setImageMatrix(mMatrix);
    }

    /**
     * Implemented by the owner to react to taps. A single tap is reported only once the detector
     * has ruled out a double tap.
     */
    public interface onTouchCallBack {
        void onClickCallBack();

        void onDoubleClickCallBack();
    }
}
