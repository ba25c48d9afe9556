/*
 * Shows a post's media full screen. Picasso loads the URL extra into the view only when TYPE
 * equals TYPE_IMG; any other or missing type leaves the view empty.
 */
package com.dortaria.universal.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows a media file of a post full screen.
 */
public class MediaActivity extends AppCompatActivity {
	public static final String TYPE = "type";
	public static final String TYPE_IMG = "image";
	public static final String URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		setContentView(image);
		if (TYPE_IMG.equals(getIntent().getStringExtra(TYPE))) {
			Picasso.with(this).load(getIntent().getStringExtra(URL)).into(image);
		}
	}
}
