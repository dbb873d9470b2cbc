/*
 * Pan and pinch-zoom tests for the images on the capo and chord-formula screens, read through each
 * ImageView's image matrix. touch builds and dispatches one multi-pointer MotionEvent.
 * assertGestures runs a fixed sequence on a single image, in which each gesture starts from the
 * matrix the previous one left. The expected translations follow from the centred start, border
 * and borderY.
 */
package com.obbelia.Circle_of_Fifths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageGestureTest {

    @Test
    public void capoChartCentresPansAndZooms() {
        assertGestures(MainActivityCapo.class, R.id.imageView1);
    }

    @Test
    public void chordFormulaChartCentresPansAndZooms() {
        assertGestures(MainActivityChordformula.class, R.id.imageView16);
    }

    /**
     * Takes xy as (x, y) pairs, with pointer ids 0, 1 and so on; an odd final value is ignored.
     * Coordinates are in the frame of the view the event is sent to. The event is recycled after
     * dispatch, so a handler must not keep it.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void assertMatrix(ImageView view, float scale, float dx, float dy) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(scale, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(scale, values[Matrix.MSCALE_Y], 0.001f);
        assertEquals(dx, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(dy, values[Matrix.MTRANS_Y], 0.001f);
    }

    private static void assertGestures(Class<? extends Activity> screen, int imageId) {
        ImageView image = ChordScreenTest.open(screen).findViewById(imageId);
        // The starting translation is half the spare room. For example, a 500 px view holding a
        // 300 px drawable gives border 100.
        float border = (image.getMeasuredWidth() - image.getDrawable().getBounds().width()) / 2f;
        float borderY = (image.getMeasuredHeight() - image.getDrawable().getBounds().height()) / 2f;
        assertTrue(border > 0);
        assertMatrix(image, 1, border, borderY);

        // Puts pointer index 1 into the action's index bits, marking a second finger going down or
        // up.
        int pointer1Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointer1Up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        // One finger from (100,100) to (130,80) moves the image by (30,-20).
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 80);
        touch(image, MotionEvent.ACTION_UP, 130, 80);
        // x and y hold the translation that the later expectations build on.
        float x = border + 30;
        float y = borderY - 20;
        assertMatrix(image, 1, x, y);

        // Two fingers 100 px apart spread to 200 px: scale 2 around their midpoint (150,100).
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, pointer1Down, 100, 100, 200, 100);
        touch(image, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        // Scaling by s about a pivot m turns translation t into s*t + (1-s)*m = 2t - m. The pivot
        // is the midpoint when the second finger went down, (150,100), not the moved one,
        // (200,100), and the midpoint's shift adds no pan.
        assertMatrix(image, 2, 2 * x - 150, 2 * y - 100);

        // Lifting a finger ends the gesture: the remaining finger moves nothing.
        touch(image, pointer1Up, 100, 100, 300, 100);
        touch(image, MotionEvent.ACTION_MOVE, 160, 160);
        // After a finger lifts, the handler no longer moves the image until a new DOWN.
        assertMatrix(image, 2, 2 * x - 150, 2 * y - 100);
        touch(image, MotionEvent.ACTION_UP, 160, 160);

        // Fingers closer than 10 px stay in drag: the first finger still pans.
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, pointer1Down, 100, 100, 105, 100);
        touch(image, MotionEvent.ACTION_MOVE, 110, 100, 115, 100);
        // The gap of 5 px is under 10, so the mode stays drag. The first finger's +10 px pans by
        // 10 screen pixels even at scale 2.
        assertMatrix(image, 2, 2 * x - 150 + 10, 2 * y - 100);
    }
}
