/*
 * Robolectric tests of the popup menu opened from menue_button on three screens. Each run checks
 * that the popup lists the other seven screens in a fixed order, and that clicking an entry starts
 * its screen and finishes the current one. The started intent is then used to build the target, so
 * that screen must also open without error.
 */
package com.obbelia.Circle_of_Fifths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PopupNavigationTest {

    /** The menu's entries in order, with the screen each one opens. */
    private static final Map<String, Class<? extends Activity>> ENTRIES = new LinkedHashMap<>();

    static {
        // The map's insertion order is the order the popup must show, and each title must be
        // unique because it is a key.
        ENTRIES.put("Chord Circle", MainActivityChord.class);
        ENTRIES.put("Circle of Fifths", MainActivityCircle.class);
        ENTRIES.put("Circle", MainActivityObbelia.class);
        ENTRIES.put("Greensleeves", MainActivityGreensleeves.class);
        ENTRIES.put("Capodaster", MainActivityCapo.class);
        ENTRIES.put("Semitones", MainActivityIntervals.class);
        ENTRIES.put("Tone", MainActivityTonname.class);
        ENTRIES.put("Chord Formula", MainActivityChordformula.class);
    }

    /**
     * Searches depth-first, parents before children, and returns the first ListView found, or null
     * if there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView openPopup(Activity activity) {
        activity.findViewById(R.id.menue_button).performClick();
        // Idling runs the main looper's queued work, so the popup is showing before the
        // application shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        return find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void eachScreenListsTheOtherSevenAndOpensTheChosenOne() {
        assertNavigates(MainActivityChord.class);
        assertNavigates(MainActivityCapo.class);
        assertNavigates(MainActivityChordformula.class);
    }

    private static void assertNavigates(Class<? extends Activity> screen) {
        List<String> expected = new ArrayList<>(ENTRIES.keySet());
        // Drops the current screen's own entry, matched by class, leaving seven. From Capo, for
        // example, the list has no "Capodaster".
        expected.removeIf(title -> ENTRIES.get(title) == screen);
        for (int i = 0; i < expected.size(); i++) {
            // A fresh activity is needed for each entry because each click finishes the activity.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ListView list = openPopup(activity);
            List<String> titles = new ArrayList<>();
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                // The adapter's items are the menu's MenuItems, so each title comes from
                // getTitle().
                titles.add(((MenuItem) list.getAdapter().getItem(j)).getTitle().toString());
            }
            assertEquals(expected, titles);

            // Child i is item i only while the list shows from its first entry.
            list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> target = ENTRIES.get(expected.get(i));
            assertEquals(target.getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // Builds the target with the intent it was started with, so a crash during its setup
            // fails the test.
            Robolectric.buildActivity(target, started).setup();
        }
    }
}
