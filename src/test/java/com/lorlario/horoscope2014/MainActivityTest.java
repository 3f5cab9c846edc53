/*
 * Robolectric tests of the launcher, each run against a freshly built MainActivity. click taps a
 * button, takes the intent it started and checks its target. One test checks the extras derived
 * from the spinners and the date picker. The other checks that the language button saves flag,
 * name and code, and that a new home screen restores them.
 */
package com.lorlario.horoscope2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive clicks each see their
	 * own. If a tap starts nothing, it returns null and the component lookup throws.
	 */
	private Intent click(int button, Class<?> screen) {
		home.findViewById(button).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	/**
	 * The positions index the resource arrays behind the spinners: 4 is Leo, 9 is Rooster and 10
	 * is TwentyTwo, as the assertions below expect.
	 */
	@Test
	public void everyButtonStartsItsScreenWithTheChosenValues() {
		((Spinner) home.findViewById(R.id.spinner_sign)).setSelection(4);
		((Spinner) home.findViewById(R.id.spinner_chinese)).setSelection(9);
		((Spinner) home.findViewById(R.id.spinner_number)).setSelection(10);
		((DatePicker) home.findViewById(R.id.birth_date)).updateDate(1990, 11, 25);

		assertEquals("Leo", click(R.id.btn_daily, DailyHoroscopeTabActivity.class).getStringExtra("signname"));
		assertEquals("Leo", click(R.id.btn_profile, ZodiacProfiles.class).getStringExtra("zodiacsign"));
		assertEquals("Leo", click(R.id.btn_yearly, YearHoroscopeActivity.class).getStringExtra("zodiacsign"));
		assertEquals("Leo", click(R.id.btn_prediction, YearPredictionActivity.class).getStringExtra("zodiacsign"));
		assertEquals("Rooster", click(R.id.btn_chinese, YearChineseActivity.class).getStringExtra("zodiacsign"));
		assertEquals("TwentyTwo", click(R.id.btn_numerology, YearNumerologyDeatilActivity.class).getStringExtra("numberology"));
		// The date was set with month 11, which is December because DatePicker months start at 0.
		Intent birth = click(R.id.btn_birth, NumberologyByBirthActivity.class);
		assertEquals("25 December 1990", birth.getStringExtra("day") + " "
				+ birth.getStringExtra("month") + " " + birth.getStringExtra("year"));
		// These three screens get no extras, so only their target is checked.
		click(R.id.btn_compatibility, ZodiacCompatibilityActivity.class);
		click(R.id.btn_man, ManCompatibilityActivity.class);
		click(R.id.btn_woman, WomanCompatibilityActivity.class);
		// The card is random, so only its range of 0 to 77 is asserted; -1 marks a missing extra.
		int card = click(R.id.btn_tarot, TarotDetailActivity.class).getIntExtra("id", -1);
		assertTrue(card >= 0 && card < 78);
		click(R.id.btn_settings, SettingActivity.class);
	}

	@Test
	public void languageChooserSavesFlagNameAndCode() {
		((Spinner) home.findViewById(R.id.spinner_language)).setSelection(2);
		// Position 2 is expected to map to the name Français and the code fr.
		home.findViewById(R.id.btn_language).performClick();

		assertTrue(FlagPrefs.getFlag(home, PrefKeys.langSelectStatusKey));
		assertEquals("Français", PrefStore.loadString(PrefKeys.langSelectKey, home));
		assertEquals("fr", PrefStore.loadString(PrefKeys.langSelectCodeKey, home));
		// the home screen shows the saved language when it opens again
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second activity reads the saved code in onCreate, finds its position and reselects
		// it.
		assertEquals("Français", ((Spinner) again.findViewById(R.id.spinner_language)).getSelectedItem());
	}
}
