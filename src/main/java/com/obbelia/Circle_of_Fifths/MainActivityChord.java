/*
 * Shows a chord wheel the user turns with one finger, plus a popup menu for moving between the
 * app's screens, two buttons that open other screens, a share icon and a banner ad. onTouch
 * records the wheel's rotation and the finger's angle around the centre on touch down. On each
 * move it sets the rotation to that start rotation plus the angle swept since. Every screen change
 * starts the chosen activity and then finishes this one.
 */
package com.obbelia.Circle_of_Fifths;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivityChord extends AppCompatActivity implements View.OnTouchListener {

    private ImageView wheelView;
    /**
     * Finger angle on screen at touch down, in degrees clockwise from straight up.
     */
    private double startAngle;
    /**
     * Wheel rotation at touch down; each move adds the swept angle to this value, not to the
     * current rotation.
     */
    private float startRotation;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chord);

        // Initialize Firebase Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "@mipmap/ic_action_share");

        // A second copy of the same layout replaces the one set above, so every findViewById below
        // returns views from this copy, and the click listener sits on its root.
        View peekLayerView = getLayoutInflater().inflate(R.layout.activity_main_chord, null, false);
        setContentView(peekLayerView);
        //Call back funktion bei Klick auf peek layer
        peekLayerView.setOnClickListener(new View.OnClickListener() {
            // Flag that flips on each tap of the root view; it starts true, so the first tap takes
            // the enlarging branch.
            boolean enlarged = true;

            @Override
            public void onClick(View v) {

                if (enlarged) {
                    // While the flag is true, a tap starts a scale animation toward 1.2 and adds
                    // 50 px of top padding.
                    v.animate().scaleX(1.2f).scaleY(1.2f);
                    v.setPaddingRelative(0, 50, 0, 0);
                    v.setScaleX(1);
                    v.setScaleY(1);

                    enlarged = false;
                } else {
                    // The other branch starts from scale 1.3, animates back toward 1 and removes
                    // the padding.
                    v.setScaleX(1.3f);
                    v.setScaleY(1.3f);
                    enlarged = true;
                    v.animate().scaleX(1f).scaleY(1f);
                    v.setPaddingRelative(0, 0, 0, 0);
                }
            }
        });

        final ImageView menuButton = findViewById(R.id.menue_button);
        menuButton.setOnClickListener(v -> showPopupMenu(menuButton, v));

        //muss neu deklariert werden, da ActionBar die neue Toolbar nicht kennt
        Toolbar myToolbar = findViewById(R.id.toolbar7);
        // The layout's toolbar becomes the action bar, so onOptionsItemSelected receives its
        // items.
        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        //Create an ad
        BaseAdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("@string/banner_ad_unit_id");

        // init Admob
        MobileAds.initialize(
                this,
                MainActivityChord::handleAdInitialized
        );

        //load banner-Ad
        AdView banner = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);

        wheelView = findViewById(R.id.imageView2);

        //find the circle view we have placed on this activity and add touch Listener
        wheelView.setOnTouchListener(this);

        final Button button3 = findViewById(R.id.button3);
        button3.setOnClickListener(this::openCircle);

        final Button button9 = findViewById(R.id.button9);
        button9.setOnClickListener(this::openChordFormula);

        final ImageView shareIcon = findViewById(R.id.icon11);
        shareIcon.setOnClickListener(this::onShareClicked);

    }

    //wird vom Popup-Menü aufgerufen, wenn User einen Eintrag wählt
    private boolean handleMenuItem(MenuItem menuItem) {
        final MainActivityChord activityChord = this;
        int id = menuItem.getItemId();
        Intent intent;

        // Each known menu id maps to one screen; Chord_Circle maps back to this activity, though
        // showPopupMenu hides that entry.
        if (id == R.id.Chord_Circle) {
            intent = new Intent(activityChord, MainActivityChord.class);
        } else if (id == R.id.Circle_of_Fifths) {
            intent = new Intent(activityChord, MainActivityCircle.class);
        } else if (id == R.id.Circle) {
            intent = new Intent(activityChord, MainActivityObbelia.class);
        } else if (id == R.id.Greensleeves) {
            intent = new Intent(activityChord, MainActivityGreensleeves.class);
        } else if (id == R.id.Capodaster) {
            intent = new Intent(activityChord, MainActivityCapo.class);
        } else if (id == R.id.Semitones) {
            intent = new Intent(activityChord, MainActivityIntervals.class);
        } else if (id == R.id.Tone) {
            intent = new Intent(activityChord, MainActivityTonname.class);
        } else if (id == R.id.Chord_Formula) {
            intent = new Intent(activityChord, MainActivityChordformula.class);
        } else {
            // An unknown id still reports the click as handled but stays on this screen.
            return true;
        }

        // Finishing after the start means Back from the new screen does not return here.
        startActivity(intent);
        finish();

        return true;
    }

    //wird von Listener aufgerufen, wenn User auf Veitererungspfeil tippt
    private void showPopupMenu(ImageView imageView, View view) {
        PopupMenu popup = new PopupMenu(this, imageView);
        popup.getMenuInflater().inflate(R.menu.menue_symbol, popup.getMenu());

        // Hides the entry for the screen already shown.
        MenuItem menuItem = popup.getMenu().findItem(R.id.Chord_Circle);
        menuItem.setVisible(false);

        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    private static void handleAdInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Both buttons leave this screen the way the popup menu does: start the target, then finish.
     */
    private void openCircle(View v) {
        Intent intent = new Intent(this, MainActivityObbelia.class);
        startActivity(intent);
        finish();
    }

    private void openChordFormula(View v) {
        Intent intent = new Intent(this, MainActivityChordformula.class);
        startActivity(intent);
        finish();
    }

    //Overflow menue
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The share item is consumed with no action; sharing runs from the share icon through
        // shareApp.
        if (id == R.id.menu_share) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    /**
     * Share the App to other Apps
     */
    private void shareApp() {
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving app each
        // time.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Chord Circle");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Tonewheel https://play.google.com/store/apps/details?id=com.obbelia.Circle_of_Fifths  ");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Centre of the wheel in its own coordinates, the pivot the angle is measured around.
        float xcoord = wheelView.getWidth() / 2f;
        float ycoord = wheelView.getHeight() / 2f;

        // atan2(dx, -dy) gives degrees clockwise from straight up, from -180 to 180. Touching
        // right of centre gives 90, above centre gives 0. This is the same direction as View
        // rotation. The touch comes in the wheel's turned frame, so adding its rotation gives the
        // angle on screen.
        double touchedAngle = Math.toDegrees(Math.atan2(event.getX(0) - xcoord, ycoord - event.getY(0))) + wheelView.getRotation();

        // Only the exact DOWN, MOVE and UP codes match; any other action changes nothing but is
        // still consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRotation = wheelView.getRotation();
                startAngle = touchedAngle;
                break;

            case MotionEvent.ACTION_MOVE:

                // The animation turns on top of the rotation set below, so it adds no angle.
                animateRotation(0, 0);
                // Example: wheel at 0 and touch down right of centre gives startAngle 90; moving
                // to straight below centre while rotation is still 0 gives 180, so the rotation
                // becomes 0 + 180 - 90 = 90.
                wheelView.setRotation((float) ((double) startRotation + (float) touchedAngle - startAngle));
                break;
            case MotionEvent.ACTION_UP:

                // Reports the finished gesture as a click on the wheel, so click handling and
                // accessibility see it.
                v.performClick();
                startAngle = 0;
                break;
        }

        return true; // event is consumed
    }


    /**
     * A zero-length rotation about the view's centre (0.5 of its own width and height); fillAfter
     * keeps its end transform applied after it ends, on top of the rotation property.
     */
    private void animateRotation(float fromDegrees, float toDegrees) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(0);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        wheelView.startAnimation(rotate);
        System.out.println(0.0);
    }


}
