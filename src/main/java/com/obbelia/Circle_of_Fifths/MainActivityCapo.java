package com.obbelia.Circle_of_Fifths;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows one image that can be moved with one finger and pinch-zoomed with two. The popup menu
 * opens the other screens and finishes this one.
 */
public class MainActivityCapo extends AppCompatActivity {
    // These matrices will be used to scale points of the image
    private ImageView imageView;
    /**
     * The transform currently applied to the image. Each gesture event rebuilds it from
     * savedMatrix, so changes never pile up event by event.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts. Drag and zoom are always applied on top of
     * it, not on top of the previous move.
     */
    private final Matrix savedMatrix = new Matrix();
    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Only DRAG and ZOOM change the matrix on ACTION_MOVE. NONE leaves the image where it is.
     */
    private int mode = NONE;
    // these PointF objects are used to record the point(s) the user is touching
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Finger distance when the second finger went down. The zoom factor is newDist / oldDist. ZOOM
     * is only entered when this is above 10, so the division never uses a tiny value.
     */
    private float oldDist = 1f;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_capo);

        // Initialize Firebase Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "@mipmap/ic_action_share");

        final ImageView menuButton = findViewById(R.id.menue_button);
        menuButton.setOnClickListener(v -> showPopupMenu(menuButton, v));

        //muss neu deklariert werden, da ActionBar die neue Toolbar nicht kennt
        Toolbar myToolbar = findViewById(R.id.toolbar2);

        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        // create native Ad-Loader
        new AdLoader.Builder(this, "@string/banner_ad_unit_id")
                .forNativeAd(MainActivityCapo::handleNativeAdLoaded)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        //load banner-Ad
        AdView banner = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);

        //noinspection SuspiciousNameCombination
        final ImageView image = findViewById(R.id.imageView1);
        //in order to get actual dimension/position of Image ther has to be a listener
        image.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    //Runs when view's layout has been saved and finished to arrange
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so it runs once. Otherwise every later
                        // layout pass would reset matrix and undo the user's gestures. The
                        // imageView field is assigned further down in onCreate, before the first
                        // layout pass calls this.
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Rect imageBounds = image.getDrawable().getBounds();
                        // Half the spare width between the view and the drawable. Example: view
                        // 1080 px, drawable 800 px gives a 140 px shift. y takes half the spare
                        // height, so the image is centred both ways.
                        float borderLeftRight = (image.getMeasuredWidth() - imageBounds.width()) / 2f;
                        // Starts from savedMatrix, which is still the identity unless a gesture
                        // has already begun.
                        matrix.set(savedMatrix);
                        matrix.postTranslate(borderLeftRight, (image.getMeasuredHeight() - imageBounds.height()) / 2f);
                        image.setImageMatrix(matrix);
                        image.invalidate();
                    }
                });

        imageView = findViewById(R.id.imageView1);
        //find the image view and add touch Listener
        //--> recognize whether User has touched the Image,
        //--> and do action depending on which State the User is in
        imageView.setOnTouchListener(new View.OnTouchListener() {
                                         //mode corresponds to Position (Pos) of Fingers on Screen
                                         // 1st Pos: mode = None
                                         // 2nd Pos: mode = Drag;
                                         // 3rd Pos: mode changes to Zoom, if Distance between Finger 1 & 2 changes

                                         @Override
                                         public boolean onTouch(View v, MotionEvent event) {
                                             ImageView view = (ImageView) v;
                                             System.out.println("matrix=" + savedMatrix.toString());
                                             // handles each Pos of Finger on Screen
                                             switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                                 //I Pos --> 1st Finger on Screen
                                                 case MotionEvent.ACTION_DOWN:
                                                     // Keeps the transform from before this touch, so a
                                                     // drag continues from where the last gesture left
                                                     // the image.
                                                     savedMatrix.set(matrix);
                                                     startPoint.set(event.getX(0), event.getY(0));
                                                     mode = DRAG;
                                                     break;
                                                 //END ACTION_DOWN

                                                 //II Pos --> 2nd Finger on Screen --> Mode now Zoom
                                                 case MotionEvent.ACTION_POINTER_DOWN:
                                                     oldDist = fingerDistance(event);
                                                     // Two fingers closer than 10 px are treated as one
                                                     // touch. The mode stays DRAG and the scale never
                                                     // divides by a near-zero distance.
                                                     if (oldDist > 10f) {
                                                         // Snapshot again, so the zoom starts from whatever
                                                         // the drag produced.
                                                         savedMatrix.set(matrix);
                                                         calculateMidPoint(midPoint, event);
                                                         mode = ZOOM;
                                                     }
                                                     break;
                                                 //END ACTION_POINTER_DOWN

                                                 case MotionEvent.ACTION_POINTER_UP:
                                                 // Lifting any finger ends the gesture. A finger
                                                 // still on screen does nothing until a new
                                                 // ACTION_DOWN.
                                                 case MotionEvent.ACTION_UP:
                                                     //Finger taken from Screen
                                                     mode = NONE;
                                                     break;

                                                 case MotionEvent.ACTION_MOVE:
                                                     if (mode == DRAG) {
                                                         // translation if mode == Drag (Finger 1 Pos is changed)
                                                         matrix.set(savedMatrix);
                                                         // getX()/getY() read pointer 0. The offset is the
                                                         // total since ACTION_DOWN: start (100,200), now
                                                         // (130,180) translates savedMatrix by (30,-20).
                                                         matrix.postTranslate(event.getX() - startPoint.x,
                                                                 event.getY() - startPoint.y);
                                                     } else if (mode == ZOOM) {
                                                         // scaling if mode == Zoom (Distance between Finger 1 & 2 changes)
                                                         float newDist = fingerDistance(event);
                                                         // Moves that bring the fingers within 10 px are
                                                         // ignored, so the last valid scale stays shown.
                                                         if (newDist > 10f) {
                                                             matrix.set(savedMatrix);
                                                             float scale = newDist / oldDist;
                                                             // Scales around the midpoint fixed at
                                                             // ACTION_POINTER_DOWN. Example: oldDist 200, newDist
                                                             // 300 gives 1.5x.
                                                             matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                                         }
                                                     }
                                                     break;
                                             }
                                             // displays the transformation
                                             view.setImageMatrix(matrix);
                                             // Returning true keeps the MOVE and UP events of this
                                             // gesture coming to this listener.
                                             return true; // event is consumed
                                         }

                                         /**
                                          * Determine the space between the first two fingers
                                          *
                                          * @param event touch event
                                          * @return the distance
                                          */
                                         @SuppressLint("FloatMath")
                                         private float fingerDistance(MotionEvent event) {
                                             // Needs at least two pointers. It is only called on
                                             // ACTION_POINTER_DOWN and on MOVE while in ZOOM, and
                                             // ACTION_POINTER_UP leaves ZOOM.
                                             float x = event.getX(0) - event.getX(1);
                                             float y = event.getY(0) - event.getY(1);
                                             // Straight-line distance: offsets 30 and 40 give 50.
                                             return (float) Math.sqrt(x * x + y * y);
                                         }

                                         /**
                                          * Calculate the mid point of the first two fingers
                                          *
                                          * @param point wird auf den Mittelpunkt gesetzt
                                          * @param event touch event
                                          */
                                         private void calculateMidPoint(PointF point, MotionEvent event) {
                                             float x = event.getX(0) + event.getX(1);
                                             float y = event.getY(0) + event.getY(1);
                                             point.set(x / 2, y / 2);
                                         }
                                     }

        );

        final ImageView shareIcon = findViewById(R.id.icon10);
        shareIcon.setOnClickListener(this::onShareClicked);
    }

    //wird vom Popup-Menü aufgerufen, wenn User einen Eintrag wählt
    private boolean handleMenuItem(MenuItem menuItem) {
        final MainActivityCapo activityCapo = this;
        int id = menuItem.getItemId();
        Intent intent;

        if (id == R.id.Chord_Circle) {
            intent = new Intent(activityCapo, MainActivityChord.class);
        } else if (id == R.id.Circle_of_Fifths) {
            intent = new Intent(activityCapo, MainActivityCircle.class);
        } else if (id == R.id.Circle) {
            intent = new Intent(activityCapo, MainActivityObbelia.class);
        } else if (id == R.id.Greensleeves) {
            intent = new Intent(activityCapo, MainActivityGreensleeves.class);
        } else if (id == R.id.Capodaster) {
            // This entry points to this same screen. showPopupMenu hides it.
            intent = new Intent(activityCapo, MainActivityCapo.class);
        } else if (id == R.id.Semitones) {
            intent = new Intent(activityCapo, MainActivityIntervals.class);
        } else if (id == R.id.Tone) {
            intent = new Intent(activityCapo, MainActivityTonname.class);
        } else if (id == R.id.Chord_Formula) {
            intent = new Intent(activityCapo, MainActivityChordformula.class);
        } else {
            return true;
        }

        startActivity(intent);
        finish();

        return true;
    }

    //wird von Listener aufgerufen, wenn User auf Veitererungspfeil tippt
    private void showPopupMenu(ImageView imageView, View view) {
        PopupMenu popup = new PopupMenu(this, imageView);
        popup.getMenuInflater().inflate(R.menu.menue_symbol, popup.getMenu());

        // Hides the entry for the screen that is already open.
        MenuItem myItem = popup.getMenu().findItem(R.id.Capodaster);
        myItem.setVisible(false);

        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }

    private static void handleNativeAdLoaded(NativeAd nativeAd) {
    }


    //Overflow menue
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.menu_share) {
            // Marks the share item as handled so the superclass does not process it.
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
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Chord Circle");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Tonewheel https://play.google.com/store/apps/details?id=com.obbelia.Circle_of_Fifths  ");
        // The chooser asks the user for a target app each time, rather than reusing a default.
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }
}
