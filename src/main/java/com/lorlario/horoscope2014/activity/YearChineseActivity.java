/*
 * Shows the yearly reading for one Chinese zodiac animal named by the "zodiacsign" Intent extra.
 * onCreate applies the saved or default theme, starts a banner ad and writes today's date into one
 * text view. It then picks the animal's icon, a fixed date range and a string array, and fills a
 * title and three body texts from that array. Up navigation returns to MainActivity as a fresh
 * task, while the back key only finishes this screen with a return animation.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class YearChineseActivity extends ActionBarActivity {
	/**
	 * Set once in onCreate from the Intent and compared case-insensitively against the twelve
	 * animal names.
	 */
	String zodiacSign;
	/**
	 * The dateText field is textView1 and gets today's date. onCreate declares a local with the
	 * same name for textView15, so the field is only reached there through this.dateText.
	 */
	TextView nameText, dateText;
	private String[] descriptions;
	RelativeLayout layout;
	FrameLayout container;
	/**
	 * Loaded once in onCreate; AdStatusListener receives its load events.
	 */
	private AdView adView;
	private Toolbar toolbar;

	@Override
	public void onBackPressed() {
		this.finish();
		// Setting the transition right after finish() swaps the default exit animation for the
		// return pair.
		overridePendingTransition(R.anim.righttoleftanimreturn,
				R.anim.lefttorightanimreturn);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year_chinese);

		// The rounded gradient goes on this layout, and the flat darker color goes on container
		// behind it.
		layout = (RelativeLayout) findViewById(R.id.ll);

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);

		container = (FrameLayout) findViewById(R.id.container);
		try {
			// The custom branch runs only when the saved flag for theme colors is set; otherwise
			// the default branch below uses the app's color resources.
			if (FlagPrefs.getFlag(YearChineseActivity.this, PrefKeys.themeColorStatusKey)) {

				// A null or non-numeric stored color makes parseInt throw NumberFormatException.
				// The catch below only prints it, so every step after the failing parse keeps its
				// layout default.
				String color1 = PrefStore.loadString(PrefKeys.themeColorKey, this);
				String color2 = PrefStore.loadString(PrefKeys.themeDarkerKey, this);

				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Integer.parseInt(color1)));

				// BOTTOM_TOP places color1 at the bottom and the darker color2 at the top.
				GradientDrawable shape = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Integer.parseInt(color1),
								Integer.parseInt(color2) });
				shape.setShape(GradientDrawable.RECTANGLE);
				// The 10-pixel corner radius rounds the content box against the flat container
				// color.
				shape.setCornerRadius(10);
				layout.setBackgroundDrawable(shape);

				container.setBackgroundDrawable(new ColorDrawable(Integer
						.parseInt(color2)));

				// Window bar colors can only be set from API 21, so older devices keep the system
				// bars.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow()
							.setStatusBarColor(Integer.parseInt(color2));
					getWindow().setNavigationBarColor(
							Integer.parseInt(color2));
				}

			}

			else {
				// Without a saved theme, the box runs from primaryDark at the bottom to primary at
				// the top.
				GradientDrawable shape = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								getResources().getColor(R.color.primaryDark),
								getResources().getColor(R.color.primary) });
				shape.setShape(GradientDrawable.RECTANGLE);
				shape.setCornerRadius(10);
				layout.setBackgroundDrawable(shape);

				container.setBackgroundColor(getResources().getColor(
						R.color.mainbg));

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// The title and up arrow are set outside the try block, so they still apply when theming
		// fails part way.
		getSupportActionBar().setTitle(R.string.title_activity_year_chinese);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdStatusListener(this));
		/* Load an ad request to display a new ad. */
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();

		// The extra must be present: a null value makes the equalsIgnoreCase checks below throw
		// NullPointerException.
		zodiacSign = getIntent().getStringExtra("zodiacsign");
		Log.e("signname", zodiacSign);

		nameText = (TextView) findViewById(R.id.textView2);
		// This local hides the dateText field, so unqualified dateText below is textView15, which
		// each animal branch fills with its date range.
		TextView dateText = (TextView) findViewById(R.id.textView15);
		TextView lbltxtview5 = (TextView) findViewById(R.id.textView5);
		TextView lbltxtview9 = (TextView) findViewById(R.id.textView9);
		TextView lbltxtview13 = (TextView) findViewById(R.id.textView13);
		TextView txtview6 = (TextView) findViewById(R.id.textView6);
		// The three body views are set to 15sp and use the Vollkorn face; the title and the three
		// label views use MeriendaOne.
		txtview6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TextView txtview10 = (TextView) findViewById(R.id.textView10);
		txtview10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TextView txtview14 = (TextView) findViewById(R.id.textView14);
		txtview14.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		// this.dateText reaches the field (textView1), which shows the current device date.
		this.dateText = (TextView) findViewById(R.id.textView1);
		Calendar cal = Calendar.getInstance();
		// The pattern gives the day without a leading zero, the month abbreviated in the default
		// locale, then " , " and the four-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("d MMM , yyyy");
		this.dateText.setText(sdf.format(cal.getTime()));
		String fontPath = "fonts/Vollkorn.ttf"; // fontPath name
		Typeface tfNew = Typeface.createFromAsset(getAssets(), fontPath);
		String fontPathdate = "fonts/MeriendaOne-Regular.ttf"; // fontPath name
		Typeface tfdate = Typeface.createFromAsset(getAssets(), fontPathdate);

		txtview6.setTypeface(tfNew);
		txtview10.setTypeface(tfNew);
		txtview14.setTypeface(tfNew);
		nameText.setTypeface(tfdate);
		lbltxtview5.setTypeface(tfdate);
		lbltxtview9.setTypeface(tfdate);
		lbltxtview13.setTypeface(tfdate);

		// The animal checks are separate ifs, but the twelve names differ, so at most one matches.
		// An unknown name leaves the image and texts as the layout defines them and leaves
		// descriptions null.
		ImageView signImageView = (ImageView) findViewById(R.id.imageView1);
		// Each branch follows one scheme: set the icon, write a fixed range into textView15, then
		// load the animal's array. Entry 0 becomes the title and entries 1 to 3 go to textView6,
		// textView10 and textView14, so every array needs at least four entries.
		if (zodiacSign.equalsIgnoreCase("rat")) {
			signImageView.setImageResource(R.drawable.icon_rat);
			// The range is a literal held in code, not an entry of the animal's array, so changing
			// it means editing this branch.
			dateText.setText("21th March-20th April");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_rat);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());

		}
		if (zodiacSign.equalsIgnoreCase("ox")) {
			signImageView.setImageResource(R.drawable.icon_ox);
			dateText.setText("21th April-20th May");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_ox);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}

		if (zodiacSign.equalsIgnoreCase("tiger")) {
			signImageView.setImageResource(R.drawable.icon_tiger);
			dateText.setText("21th May-21th June");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_tiger);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("rabbit")) {
			signImageView.setImageResource(R.drawable.icon_rabbit);
			dateText.setText("21th June-22th July");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_rabbit);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("dragon")) {
			signImageView.setImageResource(R.drawable.icon_dragon);
			dateText.setText("23th July-23th Aug");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_dragon);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("snake")) {
			signImageView.setImageResource(R.drawable.icon_snake);
			dateText.setText("24th Aug-23th Sept");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_snake);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("horse")) {
			signImageView.setImageResource(R.drawable.icon_horse);
			dateText.setText("24th Sept-23th Oct");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_horse);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("sheep")) {
			signImageView.setImageResource(R.drawable.icon_sheep);
			dateText.setText("24th Oct-22th Nov");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_sheep);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("monkey")) {
			signImageView.setImageResource(R.drawable.icon_monkey);
			dateText.setText("23th Nov-21th Dec");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_monkey);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("rooster")) {
			signImageView.setImageResource(R.drawable.icon_rooster);
			dateText.setText("22th Dec-20th Jan");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_rooster);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("dog")) {
			signImageView.setImageResource(R.drawable.icon_dog);
			dateText.setText("21th Jan-19th feb");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_dog);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
		if (zodiacSign.equalsIgnoreCase("pig")) {
			signImageView.setImageResource(R.drawable.icon_pig);
			dateText.setText("20th feb-20th march");
			descriptions = getResources().getStringArray(
					R.array.sign_yearly_chinese_zodiac_pig);
			nameText.setText(descriptions[0].toString());
			txtview6.setText(descriptions[1].toString());
			txtview10.setText(descriptions[2].toString());
			txtview14.setText(descriptions[3].toString());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Send a screen view.
		MyApplication.getInstance().trackScreenView("YearChineseActivity screen");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_year_chinese, menu);
		// Returning true keeps the inflated menu visible in the toolbar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			// The settings item is consumed without doing anything.
			return true;
		} else if (id == android.R.id.home) {
			
			// Up navigation starts MainActivity with NEW_TASK | CLEAR_TASK, which empties the
			// current task. MainActivity becomes its only activity, so back from there does not
			// return here.
			YearChineseActivity.this.finish();
			Intent intent = new Intent(YearChineseActivity.this,
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.righttoleftanimreturn,
					R.anim.lefttorightanimreturn);
		}
		return super.onOptionsItemSelected(item);
	}

}
