/*
 * Shows one zodiac sign's yearly horoscope on a themed screen with a banner ad. onCreate does all
 * the work in a fixed order: it colors the toolbar, backgrounds and system bars from the saved
 * theme or from resource colors, sets the title and up arrow, and loads the ad. It then reads the
 * sign name from the launching Intent and fills the image, date range, heading and three body
 * sections from that sign's string array. onResume reports a screen view, and back and the up
 * arrow both close the screen with the same pair of return animations; the up arrow also restarts
 * MainActivity as a fresh task.
 */
package com.lorlario.horoscope2014.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lorlario.horoscope2014.common.ZodiacDates;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds the views and the loaded text array so that onCreate and the menu callbacks share them;
 * every recreation of the activity runs the whole of onCreate again.
 */
public class YearHoroscopeActivity extends ActionBarActivity {

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only on the first show, so a screen view is
		// counted each time the activity resumes.
		MyApplication.getInstance().trackScreenView("YearHoroscopeActivity screen");
	}

	@Override
	public void onBackPressed() {
		// finish() and the transition are set before super.onBackPressed(), so the return
		// animation pair applies when this activity closes; the default back handling then runs on
		// an activity that is already finishing.
		this.finish();
		overridePendingTransition(R.anim.righttoleftanimreturn,
				R.anim.lefttorightanimreturn);
		super.onBackPressed();

	}

	/**
	 * Sign name from the "zodiacsign" Intent extra. It is compared case-insensitively, so "Aries"
	 * and "ARIES" select the same block.
	 */
	String zodiacSign;
	TextView dateView, headingView;
	RelativeLayout rootLayout;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year_horoscope);
		rootLayout = (RelativeLayout) findViewById(R.id.ll);
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		// setSupportActionBar must come before every getSupportActionBar() call below, because
		// those calls style this layout toolbar.
		setSupportActionBar(toolbar);
		containerLayout = (FrameLayout) findViewById(R.id.container);

		try {
			// The theme flag chooses between colors saved as decimal int strings and the resource
			// colors. Integer.parseInt needs a signed decimal: "-16777216" is 0xFF000000, opaque
			// black, while a hex form such as "#FF0000" throws NumberFormatException.
			if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
				String colorCode = PrefStore.loadString(PrefKeys.themeColorKey,
						this);
				String colorDarkerCode = PrefStore.loadString(
						PrefKeys.themeDarkerKey, this);

				// The action bar is colored first and from colorCode alone. If only
				// colorDarkerCode fails to parse, the action bar keeps the theme color, and the
				// catch skips the rest, so the backgrounds keep their layout defaults.
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(Integer
								.parseInt(colorCode)));

				// BOTTOM_TOP puts the first array color at the bottom edge, so the theme color at
				// the bottom blends into the darker color at the top.
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Integer.parseInt(colorCode),
								Integer.parseInt(colorDarkerCode) });
				gd.setShape(GradientDrawable.RECTANGLE);

				gd.setCornerRadius(10f);
				rootLayout.setBackgroundDrawable(gd);
				containerLayout.setBackgroundDrawable(new ColorDrawable(Integer
						.parseInt(colorDarkerCode)));
				// setStatusBarColor and setNavigationBarColor exist only from API 21, so older
				// devices keep their default bar colors.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Status and navigation bars take the darker theme color
					getWindow().setStatusBarColor(
							Integer.parseInt(colorDarkerCode));
					getWindow().setNavigationBarColor(
							Integer.parseInt(colorDarkerCode));
				}
			} else {
				// Without a saved theme, the gradient runs from primaryDark at the bottom to
				// primary at the top, the container takes mainbg, and the system bars are left
				// unchanged.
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

			// Either failure is only printed. The screen still opens with whatever colors were
			// applied before the exception.
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
		// Runs after the try, so the title and up arrow are set even when theme parsing fails.
		getSupportActionBar().setTitle(R.string.title_activity_year_horoscope);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set any custom icon.
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.back_icon);

		// Calling Banner

		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.adView);
		// The listener is attached before loadAd so that it receives the callbacks for this
		// request.
		adView.setAdListener(new AdStatusListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();

		// The screen needs this extra. If it is absent, zodiacSign is null and onCreate throws
		// before any sign content is shown.
		zodiacSign = getIntent().getStringExtra("zodiacsign");
		Log.e("signname", zodiacSign);
		headingView = (TextView) findViewById(R.id.textView2);
		TextView date1 = (TextView) findViewById(R.id.textView15);
		TextView headingView1 = (TextView) findViewById(R.id.textView5);
		TextView headingView2 = (TextView) findViewById(R.id.textView9);
		TextView headingView3 = (TextView) findViewById(R.id.textView13);
		TextView bodyView1 = (TextView) findViewById(R.id.textView6);
		bodyView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TextView bodyView2 = (TextView) findViewById(R.id.textView10);
		bodyView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TextView bodyView3 = (TextView) findViewById(R.id.textView14);
		bodyView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		dateView = (TextView) findViewById(R.id.textView1);
		// Today's date from the device clock: the day without a leading zero, the abbreviated
		// month name in the default locale, a space and comma, then the four-digit year.
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("d MMM , yyyy");
		String formattedDate = df.format(c.getTime());
		dateView.setText(formattedDate);
		// The three body sections share one typeface and the four headings share another. Both
		// typefaces are loaded from assets again on every onCreate.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Vollkorn.ttf");
		Typeface heding_font = Typeface.createFromAsset(getAssets(),
				"fonts/MeriendaOne-Regular.ttf");
		bodyView1.setTypeface(tf);
		bodyView2.setTypeface(tf);
		bodyView3.setTypeface(tf);
		headingView.setTypeface(heding_font);
		headingView1.setTypeface(heding_font);
		headingView2.setTypeface(heding_font);
		headingView3.setTypeface(heding_font);

		ImageView imagee = (ImageView) findViewById(R.id.imageView1);

		// The twelve checks are separate ifs, not else-if, so every comparison runs, but at most
		// one can match because the names differ. Each block sets the sign's image and date range
		// and reads an array that needs at least ten entries: index 0 is the heading, and entries
		// 1-3, 4-6 and 7-9 form the three bodies. A name that matches no block leaves those views
		// with their layout text and yearlyTexts null.
		if (zodiacSign.equalsIgnoreCase("aries")) {
			imagee.setImageResource(R.drawable.aries);
			// The date range line comes from the static ZodiacDates.getDateRange using the same sign
			// string as the match.
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_aries);
			headingView.setText(yearlyTexts[0].toString());

			// Parts are joined with "\n \n", so entries A, B and C become "A\n \nB\n \nC": a line
			// holding one space separates the paragraphs.
			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("taurus")) {
			imagee.setImageResource(R.drawable.taurus);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_taurus);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		// Each sign after Aries repeats the Aries layout with its own drawable and array, so a new
		// sign needs an array of the same ten-entry shape.
		if (zodiacSign.equalsIgnoreCase("gemini")) {
			imagee.setImageResource(R.drawable.gemini);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_gemini);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());

		}

		if (zodiacSign.equalsIgnoreCase("cancer")) {
			imagee.setImageResource(R.drawable.cancer);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_cancer);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("leo")) {
			imagee.setImageResource(R.drawable.leo);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(R.array.sign_yearly_leo);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("virgo")) {
			imagee.setImageResource(R.drawable.virgo);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_virgo);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("libra")) {
			imagee.setImageResource(R.drawable.libra);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_libra);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("scorpio")) {
			imagee.setImageResource(R.drawable.scorpio);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_scorpio);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());

		}
		if (zodiacSign.equalsIgnoreCase("sagittarius")) {
			imagee.setImageResource(R.drawable.sagittarius);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_sagittarius);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("capricorn")) {
			imagee.setImageResource(R.drawable.capricorn);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_capricorn);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		if (zodiacSign.equalsIgnoreCase("aquarius")) {
			imagee.setImageResource(R.drawable.aquarius);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_aquarius);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
		// Pisces is the last check; a name that no check matched leaves onCreate without any
		// error.
		if (zodiacSign.equalsIgnoreCase("pisces")) {
			imagee.setImageResource(R.drawable.pisces);
			date1.setText(ZodiacDates.getDateRange(zodiacSign));
			yearlyTexts = getResources().getStringArray(
					R.array.sign_yearly_pisces);
			headingView.setText(yearlyTexts[0].toString());

			bodyView1.setText(yearlyTexts[1].toString() + "\n \n"
					+ yearlyTexts[2].toString() + "\n \n"
					+ yearlyTexts[3].toString());
			bodyView2.setText(yearlyTexts[4].toString() + "\n \n"
					+ yearlyTexts[5].toString() + "\n \n"
					+ yearlyTexts[6].toString());
			bodyView3.setText(yearlyTexts[7].toString() + "\n \n"
					+ yearlyTexts[8].toString() + "\n \n"
					+ yearlyTexts[9].toString());
		}
	}

	/**
	 * Declared after onCreate but assigned inside it; the position of a field declaration in the
	 * class has no effect on when onCreate can use it.
	 */
	private AdView adView;
	FrameLayout containerLayout;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_year_horoscope, menu);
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
		// The up arrow finishes this screen and starts MainActivity with NEW_TASK | CLEAR_TASK.
		// This clears the current task, so MainActivity starts as the new root instead of resuming
		// an earlier instance.
		if (id == android.R.id.home) {
			finish();

			Intent intent = new Intent(YearHoroscopeActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.righttoleftanimreturn,
					R.anim.lefttorightanimreturn);

		}
		// The home case also falls through to here, so its return value comes from the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Set by the matching sign block in onCreate and read only there in this class.
	 */
	private String[] yearlyTexts;
}
