package com.dortaria.universal.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dortaria.universal.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Scanner;

public class Helper {
	/**
	 * Shows the banner ad view and asks it for an ad, when a banner id is set.
	 */
	public static void admobLoader(Context context, Resources resources, View adView) {
		String adId = resources.getString(R.string.admob_banner_id);
		if (adId.length() != 0) {
			AdView banner = (AdView) adView;
			banner.setAdUnitId(adId);
			banner.setVisibility(View.VISIBLE);
			banner.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * A count for display: 999 stays 999, 1500 becomes 1.5k, 2000000 becomes 2M.
	 */
	public static String formatValue(double value) {
		String[] units = {"", "k", "M", "G"};
		int unit = 0;
		while (value >= 1000 && unit < units.length - 1) {
			value /= 1000;
			unit++;
		}
		return new DecimalFormat("#.#").format(value) + units[unit];
	}

	/**
	 * Fetches and parses the JSON object at the address; null when that fails.
	 */
	public static JSONObject getJSONObjectFromUrl(String url) {
		try (InputStream in = new URL(url).openStream()) {
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return new JSONObject(scanner.hasNext() ? scanner.next() : "");
		} catch (Exception e) {
			Log.d("getJSONObjectFromUrl", url + ": " + e);
			return null;
		}
	}
}
