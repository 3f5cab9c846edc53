/*
 * Shows the compatibility reading for a woman's sign paired with a man's sign, both picked earlier
 * in WomanCompatibilityActivity and read from its static fields rather than from the Intent.
 * onCreate applies the saved or default theme and starts a banner and an interstitial ad. It then
 * builds a string-array resource name from the two signs and fills six text views from entries 2
 * to 7 of that array. The interstitial is shown only when the user leaves through the toolbar's up
 * button, which also restarts the picker as a fresh task.
 */
package com.lorlario.horoscope2014.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

public class WomanCompatibilityResult extends ActionBarActivity {
	String textSize = "14", defaultFont = "Adamina";
	String firstSign, secondSign;
	ImageView signImage1, signImage2;
	private String[] descriptions;
	TextView elementsText, qualitiesText, planetsText, loveText,
			keysText, scoreText;
	FrameLayout container;
	LinearLayout contentLayout;

	/** The view to show the ad. */
	private AdView adView;
	private Toolbar toolbar;
	/**
	 * Requested in onCreate so it has time to load before the user leaves; onOptionsItemSelected
	 * shows it only if isLoaded() is true by then.
	 */
	private InterstitialAd interstitialAd;

	@Override
	public void onBackPressed() {
		this.finish();
		// The return transition is set right after finish() so it replaces the default exit
		// animation for this screen.
		overridePendingTransition(R.anim.righttoleftanimreturn,
				R.anim.lefttorightanimreturn);
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_man_compatibility_result);
		
		   interstitialAd = new InterstitialAd(this);
		   interstitialAd.setAdUnitId(getResources().getString(
		   R.string.big_ad_unit_id));
		   interstitialAd.loadAd(new AdRequest.Builder().build());
		

		contentLayout = (LinearLayout) findViewById(R.id.ll_box);

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_logo_icon);
		getSupportActionBar().setTitle(R.string.title_activity_woman_compatibility_result);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
		container = (FrameLayout) findViewById(R.id.container);

		// Theme colors are stored as decimal strings of packed ARGB ints. Integer.parseInt throws
		// NumberFormatException on a null or malformed value, which is caught below: steps already
		// done keep the custom colors, and every later step keeps the layout defaults.
		try {
			if (FlagPrefs.getFlag(WomanCompatibilityResult.this, PrefKeys.themeColorStatusKey)) {

				String color1 = PrefStore.loadString(PrefKeys.themeColorKey, this);
				String color2 = PrefStore.loadString(PrefKeys.themeDarkerKey, this);

				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Integer.parseInt(color1)));

				// BOTTOM_TOP puts the first color at the bottom edge, so the box fades from the
				// theme color up into its darker shade.
				GradientDrawable shape = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Integer.parseInt(color1),
								Integer.parseInt(color2) });

				shape.setShape(GradientDrawable.RECTANGLE);
				shape.setCornerRadius(10);
				contentLayout.setBackgroundDrawable(shape);

				container.setBackgroundDrawable(new ColorDrawable(Integer
						.parseInt(color2)));

				// Status and navigation bar colors can only be set from API 21, so older devices
				// keep their system bar colors.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow()
							.setStatusBarColor(Integer.parseInt(color2));
					getWindow().setNavigationBarColor(
							Integer.parseInt(color2));
				}

			}

			else {
				// With no saved theme, the box runs from primaryDark at the bottom to primary at
				// the top, and the outer container gets mainbg.
				GradientDrawable shape = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								getResources().getColor(R.color.primaryDark),
								getResources().getColor(R.color.primary) });
				shape.setShape(GradientDrawable.RECTANGLE);
				shape.setCornerRadius(10);
				contentLayout.setBackgroundDrawable(shape);

				container.setBackgroundColor(getResources().getColor(
						R.color.mainbg));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdStatusListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();

		signImage1 = (ImageView) findViewById(R.id.getcomp1_sign1);
		signImage2 = (ImageView) findViewById(R.id.getcomp2_sign2);

		// Both picks live in static fields written by the picker screen, so this screen only has
		// data if that activity ran earlier in the same process.
		firstSign = WomanCompatibilityActivity.selectedSign1;
		secondSign = WomanCompatibilityActivity.selectedSign2;
		// A process restarted on this screen has no picks: go back to the picker.
		if (firstSign == null || WomanCompatibilityActivity.sign1View == null) {
			finish();
			return;
		}

		// The sign images are shown by taking the drawables straight from the picker's image views
		// instead of resolving them again.
		signImage1.setImageDrawable(WomanCompatibilityActivity.sign1View
				.getDrawable());
		signImage2.setImageDrawable(WomanCompatibilityActivity.sign2View
				.getDrawable());

		// The name has the form <first>_woman_<second>_man, so each pick must form part of a valid
		// array resource name; picks a and b look up the array a_woman_b_man.
		String compatibilityData = firstSign + "_woman_" + secondSign + "_man";
		Log.i("compdatadesc", compatibilityData);

		// getIdentifier returns 0 when no array has that name, and getStringArray(0) then throws
		// Resources.NotFoundException, which is not caught here.
		int res = getResources().getIdentifier(compatibilityData, "array",
				getPackageName());

		descriptions = getResources().getStringArray(res);

		TextView txtDesc = (TextView) findViewById(R.id.comtxtdesc);
		// Picks a and b give the heading "A Woman and B Man Compatibility".
		txtDesc.setText(firstSign.toUpperCase() + " Woman"+" and "
				+ secondSign.toUpperCase() + " Man"+" Compatibility");
		txtDesc.setTextSize(Integer.parseInt(textSize));
		txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		String defaultFontPath = "fonts/Vollkorn.ttf"; // fontPath name
		Typeface tfNew = Typeface.createFromAsset(getAssets(), defaultFontPath);
		String defaultFontPathdate = "fonts/MeriendaOne-Regular.ttf"; // fontPath name
		Typeface tfdate = Typeface.createFromAsset(getAssets(),
				defaultFontPathdate);
		txtDesc.setTypeface(tfdate);

		elementsText = (TextView) findViewById(R.id.txt_elements);
		qualitiesText = (TextView) findViewById(R.id.txt_qualities);
		planetsText = (TextView) findViewById(R.id.txt_planets);
		loveText = (TextView) findViewById(R.id.txt_loveandromance);
		keysText = (TextView) findViewById(R.id.txt_keyssuccess);
		scoreText = (TextView) findViewById(R.id.txt_finalscore);

		// Entries 2 to 7 feed the six sections in order, so each array needs at least eight
		// entries; entries 0 and 1 are not read here. Html.fromHtml lets markup in the resource
		// strings render as styled text.
		elementsText.setText(Html.fromHtml(descriptions[2].toString()));
		elementsText.setTypeface(tfNew);
		elementsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		qualitiesText.setText(Html.fromHtml(descriptions[3].toString()));
		qualitiesText.setTypeface(tfNew);
		qualitiesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		planetsText.setText(Html.fromHtml(descriptions[4].toString()));
		planetsText.setTypeface(tfNew);
		planetsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		loveText.setText(Html.fromHtml(descriptions[5].toString()));
		loveText.setTypeface(tfNew);
		loveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		keysText.setText(Html.fromHtml(descriptions[6].toString()));
		keysText.setTypeface(tfNew);
		keysText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

		scoreText.setText(Html.fromHtml(descriptions[7].toString()));
		scoreText.setTypeface(tfNew);
		// The final score is drawn at 16sp so it stands out from the 13sp sections above it.
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Send a screen view.
		MyApplication.getInstance().trackScreenView("WomanCompatibilityResult screen");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_zodiac_compatibility, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		} else if (id == android.R.id.home) {

			// Up navigation relaunches the picker with NEW_TASK | CLEAR_TASK, which removes every
			// activity in the current task, so the picker becomes the new root.
			WomanCompatibilityResult.this.finish();

			Intent intent = new Intent(WomanCompatibilityResult.this,
					WomanCompatibilityActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.righttoleftanimreturn,
					R.anim.lefttorightanimreturn);

			// The interstitial appears over the relaunched picker only if its load has already
			// finished; otherwise no ad is shown on the way out.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}

		}
		return super.onOptionsItemSelected(item);
	}

}
