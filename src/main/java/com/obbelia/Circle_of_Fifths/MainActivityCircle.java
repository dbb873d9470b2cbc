package com.obbelia.Circle_of_Fifths;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the popup menu opens.
 */
public class MainActivityCircle extends AppCompatActivity {
}
