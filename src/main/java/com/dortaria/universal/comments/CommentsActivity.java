/*
 * Shows a post's comments in one of three ways, chosen by the DATA_TYPE extra. For Disqus it loads
 * the forum's embed script into a WebView. For JetPack it treats DATA_PARSEABLE as an address,
 * fetches it on a background thread and takes its "comments" array. Otherwise DATA_PARSEABLE is
 * itself the JSON text of the comments. Both list paths end in showComments, which turns each
 * comment into an author, plain-text body and date row of the itemcomment layout.
 */
package com.dortaria.universal.comments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dortaria.universal.R;
import com.dortaria.universal.util.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the comments of a post, from the WordPress JSON API, from JetPack, or from a Disqus thread.
 */
public class CommentsActivity extends AppCompatActivity {
	public static final String DATA_PARSEABLE = "parseable";
	public static final String DATA_TYPE = "type";
	public static final String DATA_ID = "id";
	public static final int DISQUS = 1;
	public static final int WORDPRESS_JSON = 2;
	public static final int WORDPRESS_JETPACK = 3;

	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String parseable = getIntent().getStringExtra(DATA_PARSEABLE);
		// A missing type falls back to WORDPRESS_JSON, so an intent carrying only DATA_PARSEABLE
		// is read as inline JSON.
		int type = getIntent().getIntExtra(DATA_TYPE, WORDPRESS_JSON);
		if (type == DISQUS) {
			// DATA_PARSEABLE is the forum's shortname, DATA_ID the thread
			WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			setContentView(webView);
			// Passed as the base URL, so the embedded page runs with the forum's address as its
			// origin.
			String forum = "https://" + parseable + ".disqus.com/";
			webView.loadDataWithBaseURL(forum, "<div id=\"disqus_thread\"></div><script>var disqus_shortname='"
					+ parseable + "';var disqus_identifier='" + getIntent().getStringExtra(DATA_ID)
					+ "';</script><script src=\"" + forum + "embed.js\"></script>", "text/html", "UTF-8", null);
			return;
		}
		mList = new ListView(this);
		setContentView(mList);
		if (type == WORDPRESS_JETPACK) {
			new AsyncTask<String, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(String... url) {
					return Helper.getJSONObjectFromUrl(url[0]);
				}

				@Override
				protected void onPostExecute(JSONObject json) {
					// A failed fetch gives null here, and showComments then shows an empty list.
					showComments(json == null ? null : json.optJSONArray("comments"));
				}
			}.execute(parseable);
		} else {
			try {
				showComments(new JSONArray(parseable));
			} catch (JSONException e) {
				// Text that does not parse as a JSON array also ends in an empty list.
				showComments(null);
			}
		}
	}

	private void showComments(JSONArray comments) {
		List<Map<String, String>> rows = new ArrayList<>();
		// The null check sits in the loop condition, so both failure paths share this method and
		// get zero rows.
		for (int i = 0; comments != null && i < comments.length(); i++) {
			JSONObject comment = comments.optJSONObject(i);
			JSONObject author = comment.optJSONObject("author");
			Map<String, String> row = new HashMap<>();
			// The author name comes from a nested author object when there is one, else from the
			// comment's own name field.
			row.put("author", author != null ? author.optString("name") : comment.optString("name"));
			// Jsoup drops the HTML tags so the row shows plain text, e.g. "<p>Hi <b>all</b></p>"
			// becomes "Hi all".
			row.put("content", Jsoup.parse(comment.optString("content")).text());
			row.put("date", comment.optString("date"));
			rows.add(row);
		}
		// Keys and view ids pair by position: author goes to comment_author, content to
		// comment_body, date to dateView.
		mList.setAdapter(new SimpleAdapter(this, rows, R.layout.itemcomment,
				new String[]{"author", "content", "date"},
				new int[]{R.id.comment_author, R.id.comment_body, R.id.dateView}));
	}
}
