/*
 * Robolectric tests for the sign and numerology detail screens. Each test opens a screen with
 * string extras through open and reads its TextViews through text. It compares them with the
 * string arrays in resources. share taps the share button and checks that a chooser wrapping an
 * ACTION_SEND intent was started. Other tests cover the life-path number worked out from a birth
 * date, the Up button returning home, and the screen name written to the "Tracker" log.
 */
package com.lorlario.horoscope2014.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {
	/**
	 * Taken from the test application, so expected texts come from the same string arrays the
	 * screens load.
	 */
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/**
	 * Extras are given as key, value pairs in order; an odd count makes extras[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the share button and gives the ACTION_SEND intent inside the chooser. */
	private static Intent share(Activity screen) {
		// getNextStartedActivity takes the started intent off the shadow's queue, so a later call
		// sees only activities started after this one.
		screen.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real share intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void profileShowsTheSignsTextsAndSharesThem() {
		ZodiacProfiles profile = open(ZodiacProfiles.class, "zodiacsign", "Leo");
		String[] lines = res.getStringArray(R.array.sign_profile_leo);
		assertEquals(lines[0], text(profile, R.id.textView2));
		// The date range is a fixed string rather than an array entry, so this checks the screen's
		// own text for Leo.
		assertEquals("Jul 23 - Aug 22", text(profile, R.id.textView15));
		assertEquals(lines[1], text(profile, R.id.textView6));
		assertEquals(lines[7], text(profile, R.id.textView27));

		Intent send = share(profile);
		assertEquals(lines[0] + " Zodiac Profile", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text starts with the title, a line holding a single space, then the first
		// paragraph.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(lines[0] + "\n \n" + lines[1] + "\n"));
	}

	@Test
	public void yearlyHoroscopeShowsDateRangeAndThreeJoinedSections() {
		YearHoroscopeActivity yearly = open(YearHoroscopeActivity.class, "zodiacsign", "Taurus");
		String[] texts = res.getStringArray(R.array.sign_yearly_taurus);
		assertEquals(texts[0], text(yearly, R.id.textView2));
		assertEquals("Apr 20 - May 20", text(yearly, R.id.textView15));
		// textView6 joins entries 1 to 3 and textView14 joins entries 7 to 9, each with "\n \n";
		// entries 4 to 6 are not checked here.
		assertEquals(texts[1] + "\n \n" + texts[2] + "\n \n" + texts[3], text(yearly, R.id.textView6));
		assertEquals(texts[7] + "\n \n" + texts[8] + "\n \n" + texts[9], text(yearly, R.id.textView14));
	}

	@Test
	public void predictionShowsSummaryAndGroupsItsTexts() {
		YearPredictionActivity prediction = open(YearPredictionActivity.class, "zodiacsign", "pisces");
		// The sign extra is lower case here but capitalised in other tests ("Leo", "Taurus",
		// "Dragon"), so the screens must accept either.
		String[] texts = res.getStringArray(R.array.sign_yearly_pisces_2016);
		assertEquals(texts[0], text(prediction, R.id.textView2));
		assertEquals("Feb 19 - Mar 20", text(prediction, R.id.textView15));
		assertEquals(texts[4] + "\n \n" + texts[5], text(prediction, R.id.textView10));
		assertEquals(texts[6] + "\n \n" + texts[7] + "\n \n" + texts[8] + "\n \n" + texts[9],
				text(prediction, R.id.textView14));
	}

	@Test
	public void chineseSignShowsItsYearTexts() {
		YearChineseActivity chinese = open(YearChineseActivity.class, "zodiacsign", "Dragon");
		String[] texts = res.getStringArray(R.array.sign_yearly_chinese_zodiac_dragon);
		assertEquals(texts[0], text(chinese, R.id.textView2));
		// The Chinese screen's date text is compared exactly, spelling included.
		assertEquals("23th July-23th Aug", text(chinese, R.id.textView15));
		assertEquals(texts[1], text(chinese, R.id.textView6));
		assertEquals(texts[3], text(chinese, R.id.textView14));
	}

	@Test
	public void numerologyShowsTheNumbersTextAndSharesIt() {
		// The extra key is "numberology" and its value a word, "TwentyTwo". The screen shows it as
		// "22" and takes its texts from numerology_2016_22.
		YearNumerologyDeatilActivity numerology = open(YearNumerologyDeatilActivity.class,
				"numberology", "TwentyTwo");
		String[] texts = res.getStringArray(R.array.numerology_2016_22);
		assertEquals("22", text(numerology, R.id.txt_number));
		assertEquals("Numerology 2016: " + texts[0], text(numerology, R.id.textView5));
		assertEquals(texts[1], text(numerology, R.id.textView6));

		Intent send = share(numerology);
		assertEquals(texts[0] + " Year Numberology", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(texts[0] + "\n \n" + texts[1], send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lifePathNumberFromBirthDate() {
		String[] two = res.getStringArray(R.array.numerology_2);
		// 1+9+9+0 = 19, 25+12 = 37 -> 10 -> 1, 19+1 = 20 -> 2
		NumberologyByBirthActivity christmas = open(NumberologyByBirthActivity.class,
				"day", "25", "month", "December", "year", "1990");
		assertEquals("2", text(christmas, R.id.txt_number));
		assertEquals("Numberology : " + two[0], text(christmas, R.id.textView5));
		// 28 + (9+9 -> 18 -> 9) = 37 -> 10 -> 1
		String[] one = res.getStringArray(R.array.numerology_1);
		// The month is given by name, here in lower case, where the first case used "December".
		NumberologyByBirthActivity nines = open(NumberologyByBirthActivity.class,
				"day", "9", "month", "september", "year", "1999");
		assertEquals("1", text(nines, R.id.txt_number));
		assertEquals("Numberology : " + one[0], text(nines, R.id.textView5));
		assertEquals(one[1], text(nines, R.id.textView6));
		// 28 + (9+1 -> 10 -> 1) = 29 -> 11, kept as its own number
		NumberologyByBirthActivity eleven = open(NumberologyByBirthActivity.class,
				"day", "9", "month", "January", "year", "1999");
		assertEquals("11", text(eleven, R.id.txt_number));
	}

	@Test
	public void birthDateNumerologySharesTheShownNumbersTexts() {
		NumberologyByBirthActivity birth = open(NumberologyByBirthActivity.class,
				"day", "25", "month", "December", "year", "1990");
		String[] texts = res.getStringArray(R.array.numerology_2);
		Intent send = share(birth);
		// Same birth date as the first life-path case, so the shared texts come from numerology_2.
		assertEquals(texts[0] + " Numberology", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(texts[0] + "\n \n" + texts[1], send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upStartsHomeInANewClearedTask() {
		Activity[] screens = { open(YearHoroscopeActivity.class, "zodiacsign", "Aries"),
				open(YearNumerologyDeatilActivity.class, "numberology", "One"),
				open(ZodiacProfiles.class, "zodiacsign", "Aries") };
		// Both flags are ANDed out of the home intent's flags, so other flags may be set too, but
		// both of these must be.
		int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		for (Activity screen : screens) {
			// android.R.id.home is the toolbar's Up item.
			shadowOf(screen).clickMenuItem(android.R.id.home);
			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(newClearedTask, home.getFlags() & newClearedTask);
		}
	}

	@Test
	public void openingAScreenSendsItsNameToTheTracker() {
		// Clears earlier log entries, so get(0) is the first entry logged while this screen opens.
		ShadowLog.clear();
		open(YearChineseActivity.class, "zodiacsign", "Rat");
		// The log line is the hit type, a colon and the screen name that the screen set on the
		// tracker.
		assertEquals("screen view: YearChineseActivity screen",
				ShadowLog.getLogsForTag("Tracker").get(0).msg);
	}
}
