/*
 * Shows the yearly numerology reading for one number and lets the user share it as plain text.
 * onCreate applies the same saved or resource theme colors, title, up arrow and banner ad as the
 * yearly horoscope screen. It then maps the "numberology" Intent extra, a spelled-out number name,
 * to a digit label and a string array whose entry 0 is the heading and entry 1 the body. The share
 * click handler reads that same array again, so it depends on onCreate having stored it; back and
 * the up arrow close the screen with return animations.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

/**
 * Implements View.OnClickListener itself, so the share button uses this activity as its click
 * listener.
 */
public class YearNumerologyDeatilActivity extends ActionBarActivity implements
		View.OnClickListener {

	@Override
	public void onResume() {
		super.onResume();
		// Counted on every resume, not only on first creation.
		MyApplication.getInstance().trackScreenView("YearNumerologyDeatilActivity screen");
	}

	@Override
	public void onBackPressed() {
		// finish() and the return animations are set before the default back handling runs.
		this.finish();
		overridePendingTransition(R.anim.righttoleftanimreturn,
				R.anim.lefttorightanimreturn);
		super.onBackPressed();

	}

	/**
	 * Spelled-out number name, matched case-insensitively. The accepted names are One to Nine,
	 * Eleven and TwentyTwo; Ten has no key.
	 */
	String numerologyKey;
	TextView headingView, bodyView, titleView, numberView;
	RelativeLayout rootLayout;
	private Toolbar toolbar;
	ImageButton shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year_numerology_deatil);
		rootLayout = (RelativeLayout) findViewById(R.id.ll);
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);

		containerLayout = (FrameLayout) findViewById(R.id.container);
		try {
			// Same theme logic as the horoscope screen: decimal int strings are parsed with
			// Integer.parseInt when the flag is set, and resource colors are used otherwise. A
			// parse failure skips the rest of the block, but the screen still opens.
			if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
				String colorCode = PrefStore.loadString(PrefKeys.themeColorKey,
						this);
				String colorDarkerCode = PrefStore.loadString(
						PrefKeys.themeDarkerKey, this);

				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(Integer
								.parseInt(colorCode)));

				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Integer.parseInt(colorCode),
								Integer.parseInt(colorDarkerCode) });
				gd.setShape(GradientDrawable.RECTANGLE);

				gd.setCornerRadius(10f);
				rootLayout.setBackgroundDrawable(gd);
				containerLayout.setBackgroundDrawable(new ColorDrawable(Integer
						.parseInt(colorDarkerCode)));
				// The system bar colors can be set only from API 21.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Status and navigation bars take the darker theme color
					getWindow().setStatusBarColor(
							Integer.parseInt(colorDarkerCode));
					getWindow().setNavigationBarColor(
							Integer.parseInt(colorDarkerCode));
				}
			} else {
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								getResources().getColor(R.color.primaryDark),
								getResources().getColor(R.color.primary) });
				gd.setShape(GradientDrawable.RECTANGLE);

				gd.setCornerRadius(10f);
				rootLayout.setBackgroundDrawable(gd);
				containerLayout.setBackgroundColor(getResources().getColor(
						R.color.mainbg));
			}
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}

		// Set outside the try, so a theme failure does not leave the default title in place.
		getSupportActionBar().setTitle(
				R.string.title_activity_year_numerology_deatil);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set any custom icon.
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.back_icon);

		// Calling Banner

				// Look up the AdView as a resource and load a request.
				adView = (AdView) this.findViewById(R.id.adView);
				// The listener is attached before loadAd so that it receives the callbacks for
				// this request.
				adView.setAdListener(new AdStatusListener(this));
				adView.loadAd(new AdRequest.Builder().build());
				adView.resume();

		// If the extra is absent, numerologyKey is null and onCreate throws before the share
		// button gets its listener.
		numerologyKey = getIntent().getStringExtra("numberology");
		Log.e("signname", numerologyKey);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		headingView = (TextView) findViewById(R.id.textView2);
		numberView = (TextView) findViewById(R.id.txt_number);
		bodyView = (TextView) findViewById(R.id.textView6);
		titleView = (TextView) findViewById(R.id.textView5);
		
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Vollkorn.ttf");
		Typeface heding_font = Typeface.createFromAsset(getAssets(),
				"fonts/MeriendaOne-Regular.ttf");
		// The body is fixed at 15sp with the Vollkorn face; the heading and title use MeriendaOne.
		bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		bodyView.setTypeface(tf);
		headingView.setTypeface(heding_font);
		titleView.setTypeface(heding_font);

		// Separate ifs, as in the horoscope screen, and each array needs at least two entries.
		// Example: "eleven" sets the label to "11" and the title to "Numerology 2016: " plus entry
		// 0, so the heading text appears in both headingView and titleView.
		if (numerologyKey.equalsIgnoreCase("One")) {
			numberView.setText("1");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_1);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}
		if (numerologyKey.equalsIgnoreCase("Two")) {
			numberView.setText("2");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_2);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());

		}
		if (numerologyKey.equalsIgnoreCase("Three")) {
			numberView.setText("3");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_3);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());

		}
		if (numerologyKey.equalsIgnoreCase("Four")) {
			numberView.setText("4");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_4);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}
		if (numerologyKey.equalsIgnoreCase("Five")) {
			numberView.setText("5");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_5);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}
		if (numerologyKey.equalsIgnoreCase("Six")) {
			numberView.setText("6");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_6);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}
		if (numerologyKey.equalsIgnoreCase("Seven")) {
			numberView.setText("7");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_7);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}
		if (numerologyKey.equalsIgnoreCase("Eight")) {
			numberView.setText("8");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_8);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}
		if (numerologyKey.equalsIgnoreCase("Nine")) {
			numberView.setText("9");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_9);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}

		if (numerologyKey.equalsIgnoreCase("Eleven")) {
			numberView.setText("11");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_11);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}

		// The last key; "TwentyTwo" shows "22". The labels skip from "9" to "11" because no key
		// maps to 10.
		if (numerologyKey.equalsIgnoreCase("TwentyTwo")) {
			numberView.setText("22");
			numerologyTexts = getResources().getStringArray(
					R.array.numerology_2016_22);
			headingView.setText(numerologyTexts[0].toString());

			bodyView.setText(numerologyTexts[1].toString());

			titleView.setText("Numerology 2016: "
					+ numerologyTexts[0].toString());
		}

		// The listener is attached last, after numerologyTexts has been set. A key that matched no
		// block leaves the array null.
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);

	}

	private AdView adView;
	FrameLayout containerLayout;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.year_numerology_deatil_menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no action.
			return true;
		}
		// The up arrow finishes this screen and starts MainActivity in a cleared task; the code
		// then falls through to the superclass call.
		if (id == android.R.id.home) {
			finish();

			Intent intent = new Intent(YearNumerologyDeatilActivity.this,
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.righttoleftanimreturn,
					R.anim.lefttorightanimreturn);

		}
		return super.onOptionsItemSelected(item);
	}

	final Context context = this;
	/**
	 * Set once in onCreate and read again by onClick to build the shared text.
	 */
	private String[] numerologyTexts;

	@Override
	public void onClick(View v) {
		
			
		// The identity comparison works because shareButton is the only view given this listener.
		if (v == shareButton) {
			// Rewrites both views from the array before reading them back, so the shared text is
			// always the array entries. This read is outside the try, so it needs a key that
			// matched in onCreate.
			headingView.setText(numerologyTexts[0].toString());
			bodyView.setText(numerologyTexts[1].toString());
			try {
				// Example: heading H and body B give the message "H\n \nB" and the subject "H Year
				// Numberology".
				String message = headingView.getText().toString()
						+ "\n \n" + bodyView.getText().toString();
				Intent shareIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");

				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						headingView.getText() + " Year Numberology");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						message);

				// The chooser lists the apps that handle text/plain ACTION_SEND. Any exception
				// raised while building or starting it is caught and only printed.
				startActivity(Intent
						.createChooser(shareIntent, "Share via"));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	
}
