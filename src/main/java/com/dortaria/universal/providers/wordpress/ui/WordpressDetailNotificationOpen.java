/*
 * Shows a WordPress post opened from a push notification, together with Firebase-backed like,
 * unlike and view counters and a comment list. onCreate reads the "pushUrl" and "url" extras,
 * prepares the WebView and title views, then calls showInterstitial. That method starts
 * loadDataOmar either after an AdMob interstitial closes or fails, or at once when no ad unit id
 * is configured. loadDataOmar fetches the post JSON in the background, then on the UI thread
 * builds four database references under the post id and calls setHTML, which renders the body and
 * attaches the shared counter listener and the CommentAdapter. The like, unlike, view and comment
 * actions all depend on idArt and those references being set first, and onDestroy detaches what
 * setHTML attached.
 */
package com.dortaria.universal.providers.wordpress.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.dortaria.universal.App;
import com.dortaria.universal.MainActivity;
import com.dortaria.universal.R;
import com.dortaria.universal.comments.CommentsActivity;
import com.dortaria.universal.models.ModelCommentaire;
import com.dortaria.universal.providers.fav.FavDbAdapter;
import com.dortaria.universal.providers.web.WebviewActivity;
import com.dortaria.universal.providers.wordpress.PostItem;
import com.dortaria.universal.providers.wordpress.api.JsonApiPostLoader;
import com.dortaria.universal.providers.wordpress.api.providers.JetPackProvider;
import com.dortaria.universal.util.DetailActivity;
import com.dortaria.universal.util.Helper;
import com.dortaria.universal.util.Log;
import com.dortaria.universal.util.MediaActivity;
import com.dortaria.universal.util.WebHelper;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Assigns mToolbar, thumb and coolblue in onCreate; these fields are not declared here, so they
 * come from DetailActivity. A single onClick handles the like, unlike, view and comment buttons,
 * and completed receives results from the JSON post loader.
 */
public class WordpressDetailNotificationOpen extends DetailActivity implements
		JsonApiPostLoader.BackgroundPostCompleterListener, View.OnClickListener {
	/**
	 * onCreate reads these extra keys into post, disqusParseable and apiBase; loadCompletedPost
	 * later uses them to pick the comment source for the comments button.
	 */
	public static final String EXTRA_POSTITEM = "postitem";
	public static final String EXTRA_DISQUS = "disqus";
	public static final String EXTRA_API_BASE = "apiurl";
	public static final boolean PRELOAD_POSTS = true;
	/**
	 * When true, setHTML strips the first img element from the body; the article picture is shown
	 * separately in imageArticle from bigPicture.
	 */
	private static final boolean REMOVE_FIRST_IMG = true;
	private TextView mTitle;
	private TextView mCategorie;
	private PostItem post;
	private String disqusParseable;
	private String apiBase;
	/**
	 * Holds the response fetched from pushUrl. It is null when the fetch returned nothing, and
	 * then none of the post fields are filled.
	 */
	JSONObject json;
	private WebView htmlTextView;
	private ImageView imageArticle;
	/**
	 * pushUrl is the JSON endpoint that loadDataOmar fetches. url is the base URL the WebView uses
	 * to resolve relative links in the body.
	 */
	public String pushUrl;
	public String url;
	/**
	 * Starts as the placeholder "Chargement en cours" set in onCreate and is replaced by the post
	 * title. The share text and the Analytics screen name both use it.
	 */
	public String vtitle;
	public String vbody;
	private String vCategorie;
	public String bigPicture;

	// module commentaire
	private static final String TAG = "newsapp";
	private TextView mAuthorView;
	private TextView mTitleView;
	private TextView mBodyView;
	private EditText mCommentField;
	/**
	 * Read from this activity's preferences under "pseudo" when the send button is tapped, and
	 * stored as the author of each posted comment.
	 */
	private String vPseudo;
	/**
	 * The post's web link from the JSON; the share action and the "menu_view" item both use it.
	 */
	private String vUrl;
	private ChildEventListener mChildEventListener;
	/**
	 * One listener instance is attached to all four references in setHTML and removed from each in
	 * onDestroy. It tells the counters apart by snapshot key.
	 */
	private ValueEventListener postListener;


	// firebase commentaire
	private FirebaseDatabase mFirebaseDatabase;
	/**
	 * Each points at parent/idArt/<child>, with names taken from string resources. They are
	 * assigned only in loadDataOmar, after idArt is known, and setHTML relies on them being
	 * non-null.
	 */
	private DatabaseReference mMessagesDatabaseReferenceComment;
	private DatabaseReference mMessagesDatabaseReferenceLike;
	private DatabaseReference mMessagesDatabaseReferenceUnLike;
	private DatabaseReference mMessagesDatabaseReferenceView;
	private DatabaseReference mMessagesDatabaseReferenceRoot;
	private DatabaseReference mPositionTaximanDatabaseReference;


	// DesignPattern
	private RecyclerView mCommentsRecycler;
	private CommentAdapter mAdapter;

	// widget
	private Button mCommentButton;
	private ImageButton mLikeButton;
	private ImageButton mUnLikeButton;
	private TextView nbrLike;
	private TextView nbrUnLike;
	private TextView nbrDeVue;


	//Variable global
	private String idArt;

	private Tracker mTracker;
	private FavDbAdapter mDbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The detail views live in the stubbed layout, so the stub must be inflated before any
		// findViewById on the title, WebView or button views below.
		setContentView(R.layout.activity_details);

		ViewStub stub = (ViewStub) findViewById(R.id.layout_stub);
		stub.setLayoutResource(R.layout.activity_wordpress_details);
		stub.inflate();


		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		thumb = (ImageView) findViewById(R.id.image);
		coolblue = (RelativeLayout) findViewById(R.id.coolblue);

		// A push-opened intent may not carry these extras, in which case post, disqusParseable and
		// apiBase stay null.
		post = (PostItem) getIntent().getSerializableExtra(EXTRA_POSTITEM);
		disqusParseable = getIntent().getStringExtra(EXTRA_DISQUS);
		apiBase = getIntent().getStringExtra(EXTRA_API_BASE);


		//field commentaire
		mCommentField = (EditText) findViewById(R.id.field_comment_text);
		mCommentButton = (Button) findViewById(R.id.button_post_comment);
		mCommentButton.setOnClickListener(this);

		// les boutton de like et dontlike
		mLikeButton = (ImageButton) findViewById(R.id.likeButton);
		mUnLikeButton = (ImageButton) findViewById(R.id.dontLikeButton);
		mLikeButton.setOnClickListener(this);
		mUnLikeButton.setOnClickListener(this);
		// Both vote buttons stay hidden until loadDataOmar has set idArt and the references,
		// because postLike and postUnLike build their paths from idArt.
		mUnLikeButton.setVisibility(View.INVISIBLE);
		mLikeButton.setVisibility(View.INVISIBLE);


		nbrLike =(TextView)findViewById(R.id.nbrLike);
		nbrUnLike =(TextView)findViewById(R.id.nbrUnLike);
		nbrDeVue =(TextView)findViewById(R.id.nbrView);

		//Recycler View
		mCommentsRecycler = (RecyclerView) findViewById(R.id.recycler_comments);
		mCommentsRecycler.setLayoutManager(new LinearLayoutManager(this));


		// we get feeds from activity/fragment that call this activity

		Bundle b = getIntent().getExtras();

		// Only an intent with extras and a non-null pushUrl loads content; either missing value
		// sends the user to MainActivity instead.
		if (b != null) {
			vtitle = "Chargement en cours";
			pushUrl = (String) b.get("pushUrl");
			url = (String) b.get("url");

				Log.d("pushUrl", pushUrl);

			// showInterstitial is called before the WebView and title views are looked up. This
			// works because loadDataOmar posts its binding step to the UI thread, so it runs after
			// onCreate has finished assigning htmlTextView, imageArticle, mTitle and mCategorie.
			if (pushUrl != null) {
				showInterstitial();
				htmlTextView = (WebView) findViewById(R.id.htmlTextView);
				htmlTextView.setVisibility(View.INVISIBLE);
				htmlTextView.getSettings().setJavaScriptEnabled(true);
				htmlTextView.setBackgroundColor(Color.TRANSPARENT);
				htmlTextView.getSettings().setDefaultFontSize(
						WebHelper.getWebViewFontSize(this));
				// No-cache mode makes the WebView fetch resources from the network rather than
				// from its cache.
				htmlTextView.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);

				htmlTextView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
															String url) {

						// The extension check is case-sensitive, so a link ending in ".JPG" is
						// handled by the http branch rather than by MediaActivity.
						if (url != null
								&& (url.endsWith(".png") || url.endsWith(".jpg") || url
								.endsWith(".jpeg"))) {
							Intent mediaIntent = new Intent(
									WordpressDetailNotificationOpen.this,
									MediaActivity.class);
							mediaIntent
									.putExtra(MediaActivity.TYPE, MediaActivity.TYPE_IMG);
							mediaIntent.putExtra(MediaActivity.URL, url);

							startActivity(mediaIntent);
						} else if (url != null
								&& (url.startsWith("http://") || url
								.startsWith("https://"))) {
							Intent mIntent = new Intent(
									WordpressDetailNotificationOpen.this,
									WebviewActivity.class);
							mIntent.putExtra(WebviewActivity.OPEN_EXTERNAL, false);
							mIntent.putExtra(WebviewActivity.URL, url);
							startActivity(mIntent);
						} else {
							Uri uri = Uri.parse(url);
							Intent viewIntent = new Intent(Intent.ACTION_VIEW,
									uri);
							boolean isIntentSafe = false;

							// Asks the package manager whether any activity can handle the URI
							// before starting it, so an unhandled scheme does nothing instead of
							// throwing ActivityNotFoundException.
							final PackageManager packageManager = getPackageManager();
							List<ResolveInfo> activities = packageManager
									.queryIntentActivities(viewIntent, 0);
							isIntentSafe = activities.size() > 0;

							if (isIntentSafe) {
								startActivity(viewIntent);
							}

						}
						return true;
					}
				});

				// Uses the same view id as thumb above; setHTML loads bigPicture into it.
				imageArticle = (ImageView) findViewById(R.id.image);

				Helper.admobLoader(this, getResources(),
						findViewById(R.id.adView));


				mTitle = (TextView) findViewById(R.id.title);
				mCategorie = (TextView) findViewById(R.id.categorie);

				mTitle.setVisibility(View.VISIBLE);
				// Loads the title typeface from the app's assets each time onCreate runs this
				// branch.
				Typeface myTypeFace = Typeface.createFromAsset(mTitle.getContext()
						.getAssets(), "fonts/OpenSans-Semibold.ttf");
				mTitle.setTypeface(myTypeFace);
			}
			else {
			    /* Knowing that we are in DetailActivity and something went
			     * wrong, redirect to Main
			     */
				Intent mainIntent = new Intent(this, MainActivity.class);
				// REORDER_TO_FRONT brings an existing MainActivity instance forward instead of
				// stacking a new one.
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(mainIntent);
			}
		} else {
		    /* Knowing that we are in DetailActivity and something went
			 * wrong, redirect to Main
			 */
			Intent mainIntent = new Intent(this, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(mainIntent);
		}
	} //end oncreat


	/**
	 * An empty interstitial id skips the ad. Otherwise the ad is shown as soon as it loads, and
	 * loadDataOmar starts only when it is closed or fails to load, so the content waits behind the
	 * ad.
	 */
	private void showInterstitial() {
		if (getResources().getString(R.string.admob_interstitial_id).length() != 0) {

			final InterstitialAd mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
			AdRequest adRequestInter = new AdRequest.Builder().build();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					mInterstitialAd.show();
				}

				@Override
				public void onAdClosed() {
					new loadDataOmar().execute();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					new loadDataOmar().execute();
				}
			});
			mInterstitialAd.loadAd(adRequestInter);

		} else {
			new loadDataOmar().execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// htmlTextView is set only in the pushUrl branch of onCreate, so both lifecycle forwards
		// are guarded against null.
		if (htmlTextView != null) htmlTextView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (htmlTextView != null) htmlTextView.onResume();
	}

	@Override
	public void onDestroy() {
		// mAdapter becomes non-null only in setHTML, at the point where postListener and the four
		// references already exist, so this guard also covers the removeEventListener calls.
		if (mAdapter != null) {
			mAdapter.cleanupListener();
			mMessagesDatabaseReferenceComment.removeEventListener(postListener);
			mMessagesDatabaseReferenceLike.removeEventListener(postListener);
			mMessagesDatabaseReferenceUnLike.removeEventListener(postListener);
			mMessagesDatabaseReferenceView.removeEventListener(postListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.wordpress_detail_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity, share sends title and link, and menu_view opens vUrl in
		// WebviewActivity with OPEN_EXTERNAL set to true; other items go to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.menu_share:
				shareContent();
				break;
			case R.id.menu_view:
				Intent mIntent = new Intent(this, WebviewActivity.class);
				mIntent.putExtra(WebviewActivity.OPEN_EXTERNAL, true);
				mIntent.putExtra(WebviewActivity.URL, vUrl);
				startActivity(mIntent);
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void shareContent() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, vtitle + "\n" + vUrl);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Partager avec:"
		));
	}




	/**
	 * A background loader has just completed, update the view.
	 */
	private void loadCompletedPost(PostItem result) {
		// Comments are offered when the result has a non-zero count and a comment array, when a
		// Disqus identifier was passed, or when the post is JETPACK with a non-zero count.
		// Otherwise the button is left unconfigured.
		if (((result.getCommentCount() != 0) && (result.getCommentsArray() != null))
				|| disqusParseable != null
				|| (post.getPostType() == PostItem.PostType.JETPACK && result
				.getCommentCount() != 0)) { // comments are supported
			Button btnComment = (Button) findViewById(R.id.comments);

			// With a non-zero count, the label is the formatted count followed by the comments
			// string; with zero, only the string is shown.
			if (result.getCommentCount() != 0) // probably zero or more comments
			{
				btnComment.setText(Helper.formatValue(result.getCommentCount())
						+ " " + getResources().getString(R.string.comments));
			} else {
				btnComment
						.setText(getResources().getString(R.string.comments));
			}

			btnComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent commentIntent = new Intent(
							WordpressDetailNotificationOpen.this,
							CommentsActivity.class);
					// Picks the comment source in priority order: Disqus with the post id; then
					// JetPack with a comments URL built from apiBase and the post id; otherwise
					// the raw WordPress JSON comment array.
					if (disqusParseable != null) {
						Log.d(
								"appteam disqusParseable != null" , disqusParseable);
						commentIntent.putExtra(CommentsActivity.DATA_PARSEABLE,
								disqusParseable);
						commentIntent.putExtra(CommentsActivity.DATA_TYPE,
								CommentsActivity.DISQUS);
						commentIntent.putExtra(CommentsActivity.DATA_ID, post
								.getId().toString());
					} else {
						Log.d("appteam disqusParseable is null" ,
								disqusParseable);
						if (post.getPostType() == PostItem.PostType.JETPACK) {
							Log.d(
									"appteam disqusParseable JETPACK",
									String.valueOf(post.getPostType()));
							commentIntent.putExtra(
									CommentsActivity.DATA_PARSEABLE,
									JetPackProvider.getPostCommentsUrl(
											apiBase,
											post.getId().toString()));
							commentIntent.putExtra(CommentsActivity.DATA_TYPE,
									CommentsActivity.WORDPRESS_JETPACK);
						} else {
							Log.d(
									"appteam disqusParseable not JETPACK",
									String.valueOf(post.getPostType()));
							commentIntent.putExtra(
									CommentsActivity.DATA_PARSEABLE,
									result.getCommentsArray().toString());
							commentIntent.putExtra(CommentsActivity.DATA_TYPE,
									CommentsActivity.WORDPRESS_JSON);
						}
					}

					startActivity(commentIntent);
				}
			});

		}
	}

	public void setHTML(String source) {
		// Parses the HTML body with Jsoup so the DOM can be edited before rendering.
		Document doc = Jsoup.parse(source);
		// Removes only the first img element, and only when the body contains one.
		if (REMOVE_FIRST_IMG && doc.select("img") != null
				&& doc.select("img").first() != null) {
			doc.select("img").first().remove();
		}
		String html = WebHelper.docToBetterHTML(doc, this);
		// Using url as the base lets relative links and images in the body resolve against the
		// post's site.
		htmlTextView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", "");
		htmlTextView.setVisibility(View.VISIBLE);
		// The progress bar is hidden once the body has been handed to the WebView.
		findViewById(R.id.progressBar).setVisibility(View.GONE);

		// The placeholder drawable is shown while the picture loads and kept if loading fails.
		Picasso.with(this).load(bigPicture).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageArticle);



		// module commentaire recup le likes dontlike commnetaire

		postListener = new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				Log.d("dataSnapshot", String.valueOf(dataSnapshot));
				// String.valueOf of a missing value yields "null", so nodes that do not exist yet
				// leave the counters as they are.
				if (!String.valueOf(dataSnapshot.getValue()).equals("null")){

					if (dataSnapshot.getKey().equals("like")){
						nbrLike.setText(String.valueOf(dataSnapshot.getValue()));
					}
					else
					if (dataSnapshot.getKey().equals("unlike")){
						nbrUnLike.setText(String.valueOf(dataSnapshot.getValue()));
					}
					else
					if (dataSnapshot.getKey().equals("view")){
						nbrDeVue.setText(String.valueOf(dataSnapshot.getValue()));

					}
				}



			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				// Getting Post failed, log a message
				android.util.Log.w("appteam", "loadPost:onCancelled", databaseError.toException());
			}
		};
		// These calls need the references assigned in loadDataOmar, which is why setHTML is called
		// there only after all four are built.
		mMessagesDatabaseReferenceComment.addValueEventListener(postListener);
		mMessagesDatabaseReferenceLike.addValueEventListener(postListener);
		mMessagesDatabaseReferenceUnLike.addValueEventListener(postListener);
		mMessagesDatabaseReferenceView.addValueEventListener(postListener);


		//DesignPattern adaptation les comment

        mAdapter = new CommentAdapter(this, mMessagesDatabaseReferenceComment);

        mCommentsRecycler.setAdapter(mAdapter);


	}

	@Override
	public void completed(final PostItem item) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadCompletedPost(item);
			}
		});
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	// fin la methode onstart



	/*
	* Click LisNer Envoyer VUe, like, Commentaire
	* */

	@Override
	public void onClick(View view) {
		// Dispatches on view id: like and unlike run their transactions, nbrView posts a view, and
		// the comment button validates the pseudo and the text first.
		int i = view.getId();
		if (i == R.id.likeButton) {
			postLike();
			Log.d("likeButton", String.valueOf(i));

		}
		if (i == R.id.dontLikeButton) {
			postUnLike();
		}
		if (i == R.id.nbrView) {
			postVue();

			Log.d("je poste la vue", String.valueOf(i));

		}
		if (i == R.id.button_post_comment) {
			// getPreferences is private to this activity, so the pseudo saved by the dialog below
			// is visible only here.
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
			vPseudo = settings.getString("pseudo", "");
			// Rejects an empty pseudo and one single space. Two spaces, however, pass the check.
			if (vPseudo != null && !vPseudo.equals("") && !vPseudo.equals(" ")){
				String commentText = mCommentField.getText().toString();

				// Only a zero-length comment is refused; whitespace-only text is posted.
				if(commentText.isEmpty()){
					Toast.makeText(this, "Entrez un texte svp", Toast.LENGTH_SHORT).show();


				}else {
					postComment();
				}

			}else {
				Toast.makeText(getApplicationContext(), "Entrez un pseudo svp !", Toast.LENGTH_SHORT).show();


				// The dialog only saves the pseudo and does not post the comment, so the user has
				// to tap send again afterwards.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Entre un pseudo");

// Set up the input
				final EditText input = new EditText(this);
// Plain text input for the pseudo
				input.setInputType(InputType.TYPE_CLASS_TEXT );
				builder.setView(input);

// Set up the buttons
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String m_Text = input.getText().toString();

						SharedPreferences settings = getPreferences(MODE_PRIVATE);
						// commit writes the preference synchronously before the dialog closes.
						settings.edit().putString("pseudo", m_Text).commit();

					}
				});
				builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder.show();

			}

		}

	}

	/*
	Envoie la vue
	* */
	private void postVue() {
		// Increments the view counter, which is stored as a decimal string: an absent node becomes
		// "1", and "41" becomes "42". loadDataOmar calls it once per successful load.
		Log.d("postvue", idArt);

		FirebaseDatabase.getInstance().getReference(getResources()
				.getString(R.string.firebase_database_parent)).
				child(idArt).child(getResources().getString(R.string.firebase_database_parent_child_View)).runTransaction(
				new Transaction.Handler() {
					@Override
					public Transaction.Result doTransaction(MutableData currentData) {
						// Firebase may run doTransaction more than once, first with a cached value
						// and again with the server's, so the handler only computes the new value
						// and has no other effects.
						if(currentData.getValue() != null) {


							int count = Integer.parseInt((String) currentData.getValue());
							currentData.setValue(String.valueOf(count + 1));
						}
						else
						{
							currentData.setValue("1");

						}


						return Transaction.success(currentData);
					}

					@Override
					public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
// Posting the view failed, log a message
						if (databaseError != null) Log.d("devtag",String.valueOf(databaseError));
					}
				});


	}
/*
	Envoie bouton J'aime pas
	* */

	private void postUnLike() {
		// Same string-counter transaction as postVue, on the unlike child. On commit it marks the
		// unlike button as selected and disables both buttons, so one vote is allowed per screen.
		FirebaseDatabase.getInstance().getReference(getResources()
				.getString(R.string.firebase_database_parent)).
				child(idArt).child(getResources().getString(R.string.firebase_database_parent_child_Unlike)).runTransaction(
				new Transaction.Handler() {
					@Override
					public Transaction.Result doTransaction(MutableData currentData) {
						if(currentData.getValue() != null) {
							int count = Integer.parseInt((String) currentData.getValue());
							currentData.setValue(String.valueOf(count + 1));

						}else
							{
								currentData.setValue("1");
						}
						return Transaction.success(currentData);
					}

					@Override
					public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
						// committed is false when the transaction failed or was aborted; the
						// buttons then stay enabled, so the user can vote again.
						if (committed) {
							mUnLikeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.dont_like_selected, null));
							mLikeButton.setEnabled(false);
							mUnLikeButton.setEnabled(false);
						}
					}
				});

	}

/*
Envoie bouton j'aime
* */

	private void postLike() {
		// Mirror of postUnLike for the like child, switching the like button to its selected
		// drawable on commit.
		FirebaseDatabase.getInstance().getReference(getResources()
				.getString(R.string.firebase_database_parent)).
				child(idArt).child(getResources().getString(R.string.firebase_database_parent_child_like)).runTransaction(
				new Transaction.Handler() {
					@Override
					public Transaction.Result doTransaction(MutableData currentData) {
						if(currentData.getValue() != null) {
							int count = Integer.parseInt((String) currentData.getValue());
							currentData.setValue(String.valueOf(count + 1));

						}else {
							currentData.setValue("1");

						}
						return Transaction.success(currentData);
					}

					@Override
					public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
						if (committed) {
							mLikeButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.like_it_selected, null));
							mLikeButton.setEnabled(false);
							mUnLikeButton.setEnabled(false);
						}
					}
				});




	}

	/*
	Envoie le commentaire
	* */

	private void postComment() {
		// Reads the comments node once, then posts in the callback. push() creates a new,
		// chronologically ordered key, so each comment is appended rather than overwriting one,
		// and the adapter's onChildAdded then shows it.
		Log.d("idart", idArt);

		FirebaseDatabase.getInstance().getReference(getResources()
				.getString(R.string.firebase_database_parent)).
				child(idArt).child(getResources().getString(R.string.firebase_database_parent_child)).addListenerForSingleValueEvent(
				new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// The text is read when the callback runs, not at click time, so it is
						// whatever the field holds then.
						String commentText = mCommentField.getText().toString();

						// Timestamps use the device clock and time zone in "yyyy-MM-dd HH:mm:ss"
						// form and are stored as a plain string.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String currentDateandTime = sdf.format(new Date());


						ModelCommentaire modelCommentaire = new ModelCommentaire(commentText, vPseudo, currentDateandTime);
						mMessagesDatabaseReferenceComment.push().setValue(modelCommentaire);

						// Clear EditText
						mCommentField.setText(null);
						mCommentField.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Toggles the soft keyboard, which closes it when it is still open after
						// typing.
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						Toast.makeText(WordpressDetailNotificationOpen.this, String.valueOf(databaseError),
								Toast.LENGTH_SHORT).show();
					}
				});

	}




	//implementation des commentaires
	private static class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

		private Context mContext;
		private DatabaseReference mDatabaseReference;
		private ChildEventListener mChildEventListener;

		private List<String> mCommentIds = new ArrayList<>();
		private List<ModelCommentaire> mComments = new ArrayList<>();

		public CommentAdapter(final Context context, DatabaseReference ref) {
			mContext = context;
			mDatabaseReference = ref;

			// Create child event listener
			ChildEventListener childEventListener = new ChildEventListener() {
				@Override
				public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
					// A new comment has been added, add it to the displayed list
					ModelCommentaire comment = dataSnapshot.getValue(ModelCommentaire.class);

					// Update RecyclerView
					mCommentIds.add(dataSnapshot.getKey());
					mComments.add(comment);
					// New comments are appended at the end, and only the new row is announced to
					// the RecyclerView.
					notifyItemInserted(mComments.size() - 1);
				}

				@Override
				public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
					android.util.Log.d(TAG, "onChildChanged:" + dataSnapshot.getKey());

					// A comment has changed, use the key to determine if we are displaying this
					// comment and if so displayed the changed comment.
					ModelCommentaire newComment = dataSnapshot.getValue(ModelCommentaire.class);
					String commentKey = dataSnapshot.getKey();

					// Linear search by key. A comment that is not in the list is logged and
					// otherwise ignored.
					int commentIndex = mCommentIds.indexOf(commentKey);
					if (commentIndex > -1) {
						// Replace with the new data
						mComments.set(commentIndex, newComment);

						// Update the RecyclerView
						notifyItemChanged(commentIndex);
					} else {
						android.util.Log.w(TAG, "onChildChanged:unknown_child:" + commentKey);
					}
				}

				@Override
				public void onChildRemoved(DataSnapshot dataSnapshot) {
					android.util.Log.d(TAG, "onChildRemoved:" + dataSnapshot.getKey());

					// A comment has been removed, use the key to determine if we are displaying this
					// comment and if so remove it.
					String commentKey = dataSnapshot.getKey();

					int commentIndex = mCommentIds.indexOf(commentKey);
					if (commentIndex > -1) {
						// Remove data from the list
						mCommentIds.remove(commentIndex);
						mComments.remove(commentIndex);

						// Update the RecyclerView
						notifyItemRemoved(commentIndex);
					} else {
						android.util.Log.w(TAG, "onChildRemoved:unknown_child:" + commentKey);
					}
				}

				@Override
				public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
					android.util.Log.d(TAG, "onChildMoved:" + dataSnapshot.getKey());

					// Moves are only logged, the list is left unchanged
				}

				@Override
				public void onCancelled(DatabaseError databaseError) {
					android.util.Log.w(TAG, "postComments:onCancelled", databaseError.toException());
					Toast.makeText(mContext, "Failed to load comments.",
							Toast.LENGTH_SHORT).show();
				}
			};
			// Attached in the constructor and kept in mChildEventListener so that cleanupListener,
			// called from onDestroy, can detach the same instance.
			ref.addChildEventListener(childEventListener);
			mChildEventListener = childEventListener;
		}

		@Override
		public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.itemcomment, parent, false);
			return new CommentViewHolder(view);
		}

		@Override
		public void onBindViewHolder(CommentViewHolder holder, int position) {
			// Binds the pseudo, text and date fields of ModelCommentaire to the three text views
			// of the row.
			ModelCommentaire comment = mComments.get(position);
			holder.authorView.setText(comment.pseudo);
			holder.bodyView.setText(comment.textcommentaires);
			holder.dateView.setText(comment.vdate);
		}

		@Override
		public int getItemCount() {
			return mComments.size();
		}

		public void cleanupListener() {
			if (mChildEventListener != null) {
				mDatabaseReference.removeEventListener(mChildEventListener);
			}
		}
	}

	/**
	 * Looks up the author, body and date views once per row view so that binding does not search
	 * the layout again.
	 */
	private static class CommentViewHolder extends RecyclerView.ViewHolder {

		public TextView authorView;
		public TextView bodyView;
		public TextView dateView;


		public CommentViewHolder(View itemView) {
			super(itemView);
			authorView = (TextView) itemView.findViewById(R.id.comment_author);
			bodyView = (TextView) itemView.findViewById(R.id.comment_body);
			dateView = (TextView) itemView.findViewById(R.id.dateView);

		}
	}

// fin de la classe  commentaire



	/*
	 * Loads the pushed post from its JSON url, then binds it and the
	 * Firebase counters on the UI thread.
	 */
	public class loadDataOmar extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			// Reads the extras again rather than relying on the fields set in onCreate.
			Bundle b = getIntent().getExtras();
			pushUrl = (String) b.get("pushUrl");
			url = (String) b.get("url");


			json = Helper.getJSONObjectFromUrl(pushUrl);
			try {

				if (json != null) {
					// Fields are read in order, so a missing later field keeps the earlier ones.
					// For example, with an empty categories array, get(0) throws after idArt and
					// vUrl are set, leaving vCategorie and bigPicture unset while the post still
					// loads.
					JSONObject post = json.getJSONObject("post");
					vbody = post.getString("content");
					vtitle = post.getString("title");
					idArt = post.getString("id");
					vUrl = post.getString("url");
					vCategorie = ((JSONObject) post.getJSONArray("categories").get(0)).getString("title");
					JSONObject oneObject = post.getJSONArray("attachments").getJSONObject(0);
					bigPicture = oneObject.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


			// Send Actualite view to Google Analytic
			// Obtain the shared Tracker instance.
			App application = (App) getApplication();
			mTracker = application.getDefaultTracker();
			mTracker.setScreenName("PUSH: " + vtitle);
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());


			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// idArt is null when the JSON could not be fetched, or when content, title or
					// id was missing. The screen is then replaced by MainActivity.
					if (idArt == null) {
						// the post could not be read: redirect to Main, as onCreate does
						Intent mainIntent = new Intent(WordpressDetailNotificationOpen.this, MainActivity.class);
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(mainIntent);
						finish();
						return;
					}
					// All four references must exist before setHTML, which attaches listeners to
					// them, and before the vote buttons are shown.
					mFirebaseDatabase = FirebaseDatabase.getInstance();
					mMessagesDatabaseReferenceComment = mFirebaseDatabase.getReference(getResources()
							.getString(R.string.firebase_database_parent)).
							child(idArt).child(getResources().getString(R.string.firebase_database_parent_child));

					mMessagesDatabaseReferenceLike = mFirebaseDatabase.getReference(getResources()
							.getString(R.string.firebase_database_parent)).
							child(idArt).child(getResources().getString(R.string.firebase_database_parent_child_like));

					mMessagesDatabaseReferenceUnLike = mFirebaseDatabase.getReference(getResources()
							.getString(R.string.firebase_database_parent)).
							child(idArt).child(getResources().getString(R.string.firebase_database_parent_child_Unlike));

					mMessagesDatabaseReferenceView = mFirebaseDatabase.getReference(getResources()
							.getString(R.string.firebase_database_parent)).
							child(idArt).child(getResources().getString(R.string.firebase_database_parent_child_View));

					setHTML(vbody);
					mTitle.setText(vtitle);
					mCategorie.setText(vCategorie);
					// Counts one view per successful load, then reveals the vote buttons now that
					// idArt and the references are set.
					postVue();
					mUnLikeButton.setVisibility(View.VISIBLE);
					mLikeButton.setVisibility(View.VISIBLE);

				}
			});
			return null;
		}

	}


}
