/*
 * Opens the notification post screen under Robolectric and prints its title, category, text and
 * like, dislike and view counts. AsyncTasks go to a paused executor, so the test chooses when they
 * run.
 */
package com.dortaria.universal;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortaria.universal.providers.wordpress.ui.WordpressDetailNotificationOpen;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start (README.md): opens the pushed-post screen as a notification does, with the extras pushUrl and
 * url from the system properties of those names, lets it load, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {
	@Test
	public void openPushedPost() {
		PausedExecutorService background = new PausedExecutorService();
		// Must come before the activity is built, so its AsyncTasks queue here rather than on the
		// default executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		Intent push = new Intent(RuntimeEnvironment.getApplication(), WordpressDetailNotificationOpen.class)
				.putExtra("pushUrl", System.getProperty("pushUrl")).putExtra("url", System.getProperty("url"));
		Activity screen = Robolectric.buildActivity(WordpressDetailNotificationOpen.class, push).setup().get();
		// First the main looper runs the work posted during setup, which queues the background
		// tasks. Then those tasks run, and a second idle delivers their results to the views.
		shadowOf(getMainLooper()).idle();
		background.runAll();
		shadowOf(getMainLooper()).idle();
		// The article body is read back from the last loadDataWithBaseURL call, and Jsoup then
		// strips its markup.
		String html = shadowOf((WebView) screen.findViewById(R.id.htmlTextView)).getLastLoadDataWithBaseURL().data;
		System.out.println("Titre: " + ((TextView) screen.findViewById(R.id.title)).getText()
				+ "\nCatégorie: " + ((TextView) screen.findViewById(R.id.categorie)).getText()
				+ "\nTexte: " + Jsoup.parse(html).text()
				+ "\nJ'aime: " + ((TextView) screen.findViewById(R.id.nbrLike)).getText()
				+ "  Je n'aime pas: " + ((TextView) screen.findViewById(R.id.nbrUnLike)).getText()
				+ "  Vues: " + ((TextView) screen.findViewById(R.id.nbrView)).getText());
	}
}
