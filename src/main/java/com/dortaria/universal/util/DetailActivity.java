package com.dortaria.universal.util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Base of the detail screens: their toolbar and header picture.
 */
public class DetailActivity extends AppCompatActivity {
	protected Toolbar mToolbar;
	protected ImageView thumb;
	protected RelativeLayout coolblue;
}
