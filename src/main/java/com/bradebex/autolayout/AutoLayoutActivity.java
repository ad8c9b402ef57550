package com.bradebex.autolayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's screens. Layouts are sized in dp by the framework, so it adds
 * nothing to AppCompatActivity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
