/*
 * Feeds TransformativeImageView made-up touch streams and reads its image matrix to check the
 * fitted scale, pinch limits of 1x to 5x the fit, drag limits, shrinking when allowed, and the
 * scale after two taps.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.view;

import static org.junit.Assert.assertEquals;
import android.graphics.*;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TransformativeImageViewTest {
    private final TransformativeImageView view = new TransformativeImageView(RuntimeEnvironment.getApplication(), null);

    /** Each step: the x of one or two fingers at y 200. */
    private void touch(float[]... steps) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < steps.length; i++) {
            int n = steps[i].length;
            // The first step is DOWN and the last UP; a step with more fingers than the one before
            // is POINTER_DOWN, one with more than the next is POINTER_UP, both for pointer index
            // 1; the rest are MOVE. Steps are 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps.length - 1 ? MotionEvent.ACTION_UP
                    : n > steps[i - 1].length ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    : n > steps[i + 1].length ? MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
            for (int p = 0; p < n; p++) {
                props[p] = new MotionEvent.PointerProperties();
                props[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = steps[i][p];
                coords[p].y = 200;
            }
            // The trailing arguments are metaState, buttonState, xPrecision 1, yPrecision 1,
            // deviceId, edgeFlags, source and flags.
            view.onTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    private float[] matrix() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    private void pinch(float from, float to) {
        float[][] steps = new float[14][];
        steps[0] = new float[]{200 - from / 2};
        steps[13] = steps[0];
        for (int i = 1; i < 13; i++) {
            // The span grows linearly over twelve two-finger steps: for 300 to 3000 the first step
            // is at 50 and 350, the last at -1300 and 1700.
            float span = from + (to - from) * (i - 1) / 11;
            steps[i] = new float[]{200 - span / 2, 200 + span / 2};
        }
        touch(steps);
    }

    @Test
    public void zoomStaysWithin1xTo5xAndTheImageMovesOnlyAsFarAsItOverhangs() {
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 400);
        // A 100x100 bitmap in a 400x400 view fits at scale 4.
        assertEquals(4, matrix()[Matrix.MSCALE_X], 0.01);
        pinch(300, 3000);
        assertEquals(4 * 5, matrix()[Matrix.MSCALE_X], 0.01);
        touch(new float[]{200}, new float[]{5000}, new float[]{5000});
        assertEquals(0, matrix()[Matrix.MTRANS_X], 0.01);
        touch(new float[]{200}, new float[]{-5000}, new float[]{-5000});
        // At scale 20 the image is 2000 wide, so the left shift stops at 400 - 2000 = -1600, as
        // the right one stopped at 0.
        assertEquals(-1600, matrix()[Matrix.MTRANS_X], 0.01);
        pinch(3000, 300);
        assertEquals(4, matrix()[Matrix.MSCALE_X], 0.01);
        assertEquals(0, matrix()[Matrix.MTRANS_X], 0.01);
        // With narrowing on, the same pinch stops at half the fit, 2.
        view.setIsCanNarrow(true);
        pinch(3000, 300);
        assertEquals(4 * 0.5, matrix()[Matrix.MSCALE_X], 0.01);
        view.scaleSmale(3);
        touch(new float[]{200}, new float[]{200});
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        touch(new float[]{200}, new float[]{200});
        assertEquals(4, matrix()[Matrix.MSCALE_X], 0.01);
    }
}
