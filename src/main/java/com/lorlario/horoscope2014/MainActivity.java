/*
 * Builds the home screen and routes every tap to a screen. onCreate may repaint the bars from
 * saved theme colours, finds the four spinners and the date picker, restores the saved feed
 * language into its spinner and registers this activity as the click listener of each id in
 * BUTTONS. onClick then reads the current choices and starts the matching activity with them as
 * string or int extras. The language button is the exception: it only writes the choice to
 * preferences and starts nothing.
 */
package com.lorlario.horoscope2014;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.lorlario.horoscope2014.activity.DailyHoroscopeTabActivity;
import com.lorlario.horoscope2014.activity.ManCompatibilityActivity;
import com.lorlario.horoscope2014.activity.NumberologyByBirthActivity;
import com.lorlario.horoscope2014.activity.SettingActivity;
import com.lorlario.horoscope2014.activity.TarotDetailActivity;
import com.lorlario.horoscope2014.activity.WomanCompatibilityActivity;
import com.lorlario.horoscope2014.activity.YearChineseActivity;
import com.lorlario.horoscope2014.activity.YearHoroscopeActivity;
import com.lorlario.horoscope2014.activity.YearNumerologyDeatilActivity;
import com.lorlario.horoscope2014.activity.YearPredictionActivity;
import com.lorlario.horoscope2014.activity.ZodiacCompatibilityActivity;
import com.lorlario.horoscope2014.activity.ZodiacProfiles;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * The launcher: choosers for the sign, the Chinese sign, the number, the birth date and the feed
 * language, and a button for every screen.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Each id here gets this activity as its click listener in onCreate, so each must exist in
	 * activity_main. An id that has no case in onClick is clickable but does nothing.
	 */
	private static final int[] BUTTONS = { R.id.btn_daily, R.id.btn_profile, R.id.btn_yearly,
			R.id.btn_prediction, R.id.btn_chinese, R.id.btn_numerology, R.id.btn_birth,
			R.id.btn_compatibility, R.id.btn_man, R.id.btn_woman, R.id.btn_tarot,
			R.id.btn_settings, R.id.btn_language };

	/**
	 * These are looked up once in onCreate, and onClick reads their selections at the moment of
	 * the tap.
	 */
	Spinner signSpinner, chineseSpinner, numberSpinner, languageSpinner;
	DatePicker birthDate;
	/**
	 * The language spinner's position indexes this array in both directions, through indexOf in
	 * onCreate and through the position in onClick. The array must therefore keep the same order
	 * and length as the spinner's entries.
	 */
	String[] languageCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
		try {
			// Both strings are parsed before anything is painted. If either is not a number, the
			// catch below leaves every bar in its default colour rather than half recoloured.
			if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
				int color = Integer.parseInt(PrefStore.loadString(PrefKeys.themeColorKey, this));
				int darker = Integer.parseInt(PrefStore.loadString(PrefKeys.themeDarkerKey, this));
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
				// Window bar colours exist only from API 21, so older devices keep just the themed
				// action bar.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(darker);
					getWindow().setNavigationBarColor(darker);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		signSpinner = (Spinner) findViewById(R.id.spinner_sign);
		chineseSpinner = (Spinner) findViewById(R.id.spinner_chinese);
		numberSpinner = (Spinner) findViewById(R.id.spinner_number);
		languageSpinner = (Spinner) findViewById(R.id.spinner_language);
		birthDate = (DatePicker) findViewById(R.id.birth_date);
		languageCodes = getResources().getStringArray(R.array.feed_language_codes);
		// This reselects the saved code's position. For example, after the code fr was saved from
		// position 2, the spinner opens on that entry again.
		if (FlagPrefs.getFlag(this, PrefKeys.langSelectStatusKey)) {
			languageSpinner.setSelection(Arrays.asList(languageCodes)
					.indexOf(PrefStore.loadString(PrefKeys.langSelectCodeKey, this)));
		}
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The sign is read for every button, even those that pass no sign, so the sign spinner
		// needs a selection whenever any button is tapped.
		String sign = signSpinner.getSelectedItem().toString();
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_daily:
			intent = new Intent(this, DailyHoroscopeTabActivity.class).putExtra("signname", sign);
			break;
		case R.id.btn_profile:
			intent = new Intent(this, ZodiacProfiles.class).putExtra("zodiacsign", sign);
			break;
		case R.id.btn_yearly:
			intent = new Intent(this, YearHoroscopeActivity.class).putExtra("zodiacsign", sign);
			break;
		case R.id.btn_prediction:
			intent = new Intent(this, YearPredictionActivity.class).putExtra("zodiacsign", sign);
			break;
		case R.id.btn_chinese:
			intent = new Intent(this, YearChineseActivity.class).putExtra("zodiacsign",
					chineseSpinner.getSelectedItem().toString());
			break;
		case R.id.btn_numerology:
			intent = new Intent(this, YearNumerologyDeatilActivity.class).putExtra("numberology",
					numberSpinner.getSelectedItem().toString());
			break;
		case R.id.btn_birth:
			// DatePicker months are zero-based, so month 11 indexes December in the English month
			// names. Day and year go out as decimal strings, for example 25 and 1990.
			intent = new Intent(this, NumberologyByBirthActivity.class)
					.putExtra("day", String.valueOf(birthDate.getDayOfMonth()))
					.putExtra("month", new DateFormatSymbols(Locale.ENGLISH).getMonths()[birthDate
							.getMonth()])
					.putExtra("year", String.valueOf(birthDate.getYear()));
			break;
		case R.id.btn_compatibility:
			intent = new Intent(this, ZodiacCompatibilityActivity.class);
			break;
		case R.id.btn_man:
			intent = new Intent(this, ManCompatibilityActivity.class);
			break;
		case R.id.btn_woman:
			intent = new Intent(this, WomanCompatibilityActivity.class);
			break;
		case R.id.btn_tarot:
			// nextInt(78) picks a card id from 0 to 77 inclusive.
			intent = new Intent(this, TarotDetailActivity.class).putExtra("id",
					new Random().nextInt(78));
			break;
		case R.id.btn_settings:
			intent = new Intent(this, SettingActivity.class);
			break;
		// Only this case leaves intent null. It records that a language was chosen, stores its
		// display name and the code at the same spinner position, and starts nothing.
		case R.id.btn_language:
			FlagPrefs.setFlag(this, PrefKeys.langSelectStatusKey);
			PrefStore.saveString(PrefKeys.langSelectKey,
					languageSpinner.getSelectedItem().toString(), this);
			PrefStore.saveString(PrefKeys.langSelectCodeKey,
					languageCodes[languageSpinner.getSelectedItemPosition()], this);
			break;
		}
		// The slide animation is applied only after a screen has been started.
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
		}
	}
}
