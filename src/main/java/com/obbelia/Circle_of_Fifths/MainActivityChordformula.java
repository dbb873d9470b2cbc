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

/**
 * A pannable, pinch-zoomable image, plus the shared popup navigation menu.
 */
public class MainActivityChordformula extends AppCompatActivity {
    // These matrices will be used to scale points of the image
    private ImageView imageView;
    /**
     * Transform shown on the image. Gesture events always rebuild it from savedMatrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Transform at gesture start. Drag offsets and zoom factors are measured against it.
     */
    private final Matrix savedMatrix = new Matrix();
    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    private int mode = NONE;
    // these PointF objects are used to record the point(s) the user is touching
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Two-finger distance at ACTION_POINTER_DOWN, the denominator of the zoom factor. ZOOM
     * requires it to be above 10.
     */
    private float oldDist = 1f;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chordformula);

        final ImageView menuButton = findViewById(R.id.menue_button);
        menuButton.setOnClickListener(v -> showPopupMenu(menuButton, v));

        //muss neu deklariert werden, da ActionBar die neue Toolbar nicht kennt
        Toolbar myToolbar = findViewById(R.id.toolbar10);

        setSupportActionBar(myToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        //noinspection SuspiciousNameCombination
        final ImageView image = findViewById(R.id.imageView16);
        //in order to get actual dimension/position of Image ther has to be a listener
        image.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    //Runs when view's layout has been saved and finished to arrange
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call so later layout passes do not reset the user's
                        // pan and zoom. The imageView field is assigned below, before the first
                        // layout pass.
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Rect imageBounds = image.getDrawable().getBounds();
                        // Half the spare width. View 1000 px and drawable 600 px shift the image
                        // 200 px across; y takes half the spare height.
                        float borderLeftRight = (image.getMeasuredWidth() - imageBounds.width()) / 2f;
                        matrix.set(savedMatrix);
                        matrix.postTranslate(borderLeftRight, (image.getMeasuredHeight() - imageBounds.height()) / 2f);
                        image.setImageMatrix(matrix);
                        image.invalidate();
                    }
                });

        imageView = findViewById(R.id.imageView16);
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
                                                     // A new drag continues from the current position
                                                     // instead of snapping back.
                                                     savedMatrix.set(matrix);
                                                     startPoint.set(event.getX(0), event.getY(0));
                                                     mode = DRAG;
                                                     break;
                                                 //END ACTION_DOWN

                                                 //II Pos --> 2nd Finger on Screen --> Mode now Zoom
                                                 case MotionEvent.ACTION_POINTER_DOWN:
                                                     oldDist = fingerDistance(event);
                                                     // Fingers within 10 px stay in DRAG, which avoids
                                                     // dividing by a near-zero distance later.
                                                     if (oldDist > 10f) {
                                                         // Zoom builds on the transform the drag left behind.
                                                         savedMatrix.set(matrix);
                                                         calculateMidPoint(midPoint, event);
                                                         mode = ZOOM;
                                                     }
                                                     break;
                                                 //END ACTION_POINTER_DOWN

                                                 case MotionEvent.ACTION_POINTER_UP:
                                                 // Any finger going up stops both drag and zoom until
                                                 // the next ACTION_DOWN.
                                                 case MotionEvent.ACTION_UP:
                                                     //Finger taken from Screen
                                                     mode = NONE;
                                                     break;

                                                 case MotionEvent.ACTION_MOVE:
                                                     if (mode == DRAG) {
                                                         // translation if mode == Drag (Finger 1 Pos is changed)
                                                         matrix.set(savedMatrix);
                                                         // Total offset since ACTION_DOWN, not a per-event
                                                         // delta: start (50,50), now (80,40) gives (30,-10).
                                                         matrix.postTranslate(event.getX() - startPoint.x,
                                                                 event.getY() - startPoint.y);
                                                     } else if (mode == ZOOM) {
                                                         // scaling if mode == Zoom (Distance between Finger 1 & 2 changes)
                                                         float newDist = fingerDistance(event);
                                                         // Ignores moves that put the fingers within 10 px of
                                                         // each other.
                                                         if (newDist > 10f) {
                                                             matrix.set(savedMatrix);
                                                             float scale = newDist / oldDist;
                                                             // Scale pivots on the midpoint recorded when the
                                                             // pinch began. A distance of 150 growing to 300
                                                             // doubles the size.
                                                             matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                                         }
                                                     }
                                                     break;
                                             }
                                             // displays the transformation
                                             view.setImageMatrix(matrix);
                                             // Returning true keeps the rest of the gesture coming
                                             // to this listener.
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
                                             // Reads pointer 1, so it is only reached with two
                                             // fingers down: on ACTION_POINTER_DOWN, or on MOVE in
                                             // ZOOM.
                                             float x = event.getX(0) - event.getX(1);
                                             float y = event.getY(0) - event.getY(1);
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
                                             // Midpoint of fingers 0 and 1: (100,100) and
                                             // (300,200) give (200,150).
                                             point.set(x / 2, y / 2);
                                         }
                                     }

        );
    }

    //wird vom Popup-Menü aufgerufen, wenn User einen Eintrag wählt
    private boolean handleMenuItem(MenuItem menuItem) {
        final MainActivityChordformula activityChordformula = this;
        int id = menuItem.getItemId();
        Intent intent;

        if (id == R.id.Chord_Circle) {
            intent = new Intent(activityChordformula, MainActivityChord.class);
        } else if (id == R.id.Circle_of_Fifths) {
            intent = new Intent(activityChordformula, MainActivityCircle.class);
        } else if (id == R.id.Circle) {
            intent = new Intent(activityChordformula, MainActivityObbelia.class);
        } else if (id == R.id.Greensleeves) {
            intent = new Intent(activityChordformula, MainActivityGreensleeves.class);
        } else if (id == R.id.Capodaster) {
            intent = new Intent(activityChordformula, MainActivityCapo.class);
        } else if (id == R.id.Semitones) {
            intent = new Intent(activityChordformula, MainActivityIntervals.class);
        } else if (id == R.id.Tone) {
            intent = new Intent(activityChordformula, MainActivityTonname.class);
        } else if (id == R.id.Chord_Formula) {
            // Self-target. showPopupMenu hides this entry.
            intent = new Intent(activityChordformula, MainActivityChordformula.class);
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

        // The entry for the current screen is hidden.
        MenuItem myItem = popup.getMenu().findItem(R.id.Chord_Formula);
        myItem.setVisible(false);

        popup.setOnMenuItemClickListener(this::handleMenuItem);
        popup.show();
    }
}
