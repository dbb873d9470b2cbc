/*
 * Robolectric tests of the chord screen, MainActivityChord, with MainActivityCapo where the two
 * behave alike: which activity launches, toolbar and banner, the wheel's turning under touch, the
 * root's padding toggle, buttons and share icons that start other activities, and the options
 * menu. Every test builds fresh activities through open, so no state carries from one test to the
 * next. Touches come from ImageGestureTest.touch, which builds the events by hand.
 */
package com.obbelia.Circle_of_Fifths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ChordScreenTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are
     * attached and measured before a test reads their sizes or sends touches. ImageGestureTest
     * also uses this helper.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Also the README's start command: opens the manifest's launch activity and says which. */
    @Test
    public void launchIntentOpensChordScreenWithToolbarAsActionBar() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Reads the launcher entry from the manifest; launch is null, and the next line throws, if
        // no activity is marked as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Opened " + activity.getClass().getSimpleName());

        // The cast throws ClassCastException unless the launcher is the chord screen, so this line
        // pins which screen starts the app.
        MainActivityChord chord = (MainActivityChord) activity;
        ActionBar ab = chord.getSupportActionBar();
        // The title flag starts cleared, so the toolbar shows no title until the next line turns
        // it on.
        assertEquals(0, ab.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        ab.setDisplayShowTitleEnabled(true);
        // With the title shown, toolbar7 carries the activity's title, which proves it is the
        // support action bar.
        assertEquals(chord.getTitle(), ((Toolbar) chord.findViewById(R.id.toolbar7)).getTitle());
        assertTrue(chord.findViewById(R.id.adView2) instanceof AdView);
    }

    @Test
    public void wheelTurnsByTheChangeOfTheFingersAngleAndGoesOnFromThere() {
        MainActivityChord activity = open(MainActivityChord.class);
        ImageView wheel = activity.findViewById(R.id.imageView2);
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getHeight() / 2f;
        // Guards the offsets below: points 50 px from the centre must fall inside the wheel.
        assertTrue(cx > 50 && cy > 50);

        // 90 degrees (right of centre) to 135 degrees (below right): +45
        ImageGestureTest.touch(wheel, MotionEvent.ACTION_DOWN, cx + 50, cy);
        // Angles run clockwise from straight up, since screen y grows downward: (cx+50, cy) is 90
        // and (cx+50, cy+50) is 135.
        ImageGestureTest.touch(wheel, MotionEvent.ACTION_MOVE, cx + 50, cy + 50);
        ImageGestureTest.touch(wheel, MotionEvent.ACTION_UP, cx + 50, cy + 50);
        assertEquals(45f, wheel.getRotation(), 0.01f);

        // 0 degrees (above) to 90 degrees (right): a further +90
        ImageGestureTest.touch(wheel, MotionEvent.ACTION_DOWN, cx, cy - 50);
        ImageGestureTest.touch(wheel, MotionEvent.ACTION_MOVE, cx + 50, cy);
        // Checked before UP, so the turn is applied during MOVE. The new DOWN sets the baseline
        // angle, and the jump from the last gesture's end does not count: 45 + 90 = 135.
        assertEquals(135f, wheel.getRotation(), 0.01f);
        ImageGestureTest.touch(wheel, MotionEvent.ACTION_UP, cx + 50, cy);

        // Through the parent, as a finger reaches the turned wheel: up (0) to right (90) on
        // screen gives 90 more, and holding the finger there keeps it.
        View parent = (View) wheel.getParent();
        // px and py are the wheel's centre in the parent's coordinates. Turning pivots about the
        // centre, so this point stays put while the wheel is at 135.
        float px = wheel.getLeft() + cx;
        float py = wheel.getTop() + cy;
        ImageGestureTest.touch(parent, MotionEvent.ACTION_DOWN, px, py - 50);
        ImageGestureTest.touch(parent, MotionEvent.ACTION_MOVE, px + 50, py);
        // The same screen point sent again must add nothing. If angles were measured in the
        // wheel's own turned frame, this repeat would add a further turn. The result is 135 + 90 =
        // 225.
        ImageGestureTest.touch(parent, MotionEvent.ACTION_MOVE, px + 50, py);
        assertEquals(225f, wheel.getRotation(), 0.01f);

        // The drawn angle is the rotation alone: the wheel's animation turns it no further.
        Transformation drawn = new Transformation();
        // getAnimation() must be non-null here. Any turn by an angle that is not a multiple of 180
        // would put its sine into MSKEW_X.
        wheel.getAnimation().getTransformation(0, drawn);
        float[] values = new float[9];
        drawn.getMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSKEW_X], 0.001f);
    }

    @Test
    public void clicksOnTheRootToggleThePeekPadding() {
        MainActivityChord activity = open(MainActivityChord.class);
        // The first child of android.R.id.content is the root of the inflated layout.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.performClick();
        // The padding starts at 0, so clicks alternate it between 50 and 0.
        assertEquals(50, root.getPaddingTop());
        root.performClick();
        assertEquals(0, root.getPaddingTop());
    }

    @Test
    public void buttonsOpenTheirScreensAndFinishTheChordScreen() {
        assertButtonOpens(R.id.button3, MainActivityObbelia.class);
        assertButtonOpens(R.id.button9, MainActivityChordformula.class);
    }

    private static void assertButtonOpens(int button, Class<?> screen) {
        // Each check builds a new activity because the click finishes the one it was sent to.
        MainActivityChord activity = open(MainActivityChord.class);
        activity.findViewById(button).performClick();
        // getNextStartedActivity takes the started intent off the shadow's queue. It returns null,
        // and the chained call throws, if nothing was started.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareIconsOpenAChooserForTheAppText() {
        assertShares(open(MainActivityChord.class), R.id.icon11);
        // Capo's icon shares the same subject and text as the chord screen's.
        assertShares(open(MainActivityCapo.class), R.id.icon10);
    }

    private static void assertShares(Activity activity, int icon) {
        activity.findViewById(icon).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped intent under EXTRA_INTENT, as Intent.createChooser
        // stores it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Chord Circle", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The match is exact, so the two trailing spaces must be kept.
        assertEquals("Tonewheel https://play.google.com/store/apps/details?id=com.obbelia.Circle_of_Fifths  ",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareActionItemIsConsumedAndOthersGoToSuper() {
        MainActivityChord chord = open(MainActivityChord.class);
        MainActivityCapo capo = open(MainActivityCapo.class);
        // RoboMenuItem is a fake item that carries only an id.
        assertTrue(chord.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share)));
        assertTrue(capo.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share)));
        // false comes from the superclass, which does not handle Tone.
        assertFalse(chord.onOptionsItemSelected(new RoboMenuItem(R.id.Tone)));
        assertFalse(capo.onOptionsItemSelected(new RoboMenuItem(R.id.Tone)));
    }
}
