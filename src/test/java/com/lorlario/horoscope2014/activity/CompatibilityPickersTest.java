/*
 * Robolectric tests of the three compatibility pickers and their result screens. pick clicks the
 * sign image found by its tag, and result builds the screen a picker started from that same
 * intent. The asserts read images by drawable resource id and text by view id. The zodiac tests
 * fetch through FeedStandIn: the looper runs until a result starts or the progress dialog closes.
 */
package com.lorlario.horoscope2014.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlario.horoscope2014.FeedStandIn;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityPickersTest {

	private static void pick(Activity picker, String sign) {
		// findViewWithTag searches the whole content view, so each sign image needs a unique
		// lower-case tag such as leo.
		picker.findViewById(android.R.id.content).findViewWithTag(sign).performClick();
	}

	private static int shownResource(Activity screen, int id) {
		// Compares the resource id the drawable was created from, not its pixels.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The result screen that the picker started, built from its intent. */
	private static <T extends Activity> T result(Activity picker, Class<T> screen) {
		Intent started = shadowOf(picker).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Built from the started intent so the result sees the same extras, while the pickers'
		// static fields carry the rest.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Checks that from started screen next, in a new task cleared of the old screens. */
	private static void startsInNewClearedTask(Activity from, Class<?> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Other flags are masked out, so extra flags on the intent do not fail the check.
		int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(newClearedTask, started.getFlags() & newClearedTask);
	}

	@Test
	public void womanPickerTakesTheWomansSignFirst() {
		WomanCompatibilityActivity picker = Robolectric.buildActivity(WomanCompatibilityActivity.class).setup().get();
		// The woman picker fills slot one with the woman's sign. After clearing it, aries takes
		// slot one and starts nothing, and leo then fills slot two and opens the result.
		pick(picker, "virgo");
		assertEquals(R.drawable.virgo, shownResource(picker, R.id.getcomp_sign1));
		// tapping the filled first slot clears it
		picker.findViewById(R.id.getcomp_sign1).performClick();
		assertEquals(R.drawable.yoursign_blank, shownResource(picker, R.id.getcomp_sign1));
		pick(picker, "aries");
		assertNull(shadowOf(picker).peekNextStartedActivity());
		pick(picker, "leo");

		WomanCompatibilityResult result = result(picker, WomanCompatibilityResult.class);
		// In aries_woman_leo_man, index 2 is the text shown as elements and index 7 the final
		// score.
		String[] texts = picker.getResources().getStringArray(R.array.aries_woman_leo_man);
		assertEquals("ARIES Woman and LEO Man Compatibility", text(result, R.id.comtxtdesc));
		assertEquals(texts[2], text(result, R.id.txt_elements));
		assertEquals(texts[7], text(result, R.id.txt_finalscore));
		assertEquals(R.drawable.leo, shownResource(result, R.id.getcomp2_sign2));

		// Up on the result goes back to the woman picker in a new cleared task, and back on the
		// picker goes to MainActivity the same way.
		shadowOf(result).clickMenuItem(android.R.id.home);
		startsInNewClearedTask(result, WomanCompatibilityActivity.class);
		picker.onBackPressed();
		startsInNewClearedTask(picker, MainActivity.class);
	}

	@Test
	public void resultScreensOfARestartedProcessCloseInsteadOfCrashing() {
		// a process restarted on a result screen: the pickers' static fields are empty
		WomanCompatibilityActivity.sign1View = WomanCompatibilityActivity.sign2View = null;
		WomanCompatibilityActivity.selectedSign1 = WomanCompatibilityActivity.selectedSign2 = null;
		ManCompatibilityActivity.firstSignImage = ManCompatibilityActivity.secondSignImage = null;
		ManCompatibilityActivity.manSign = ManCompatibilityActivity.womanSign = null;
		ZodiacCompatibilityActivity.firstSignView = ZodiacCompatibilityActivity.secondSignView = null;
		ZodiacCompatibilityActivity.firstSignTag = ZodiacCompatibilityActivity.selectedSignTag = null;

		assertTrue(Robolectric.buildActivity(WomanCompatibilityResult.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(ManCompatibilityResult.class).setup().get().isFinishing());
		// The zodiac result gets its signs and text as extras, yet it still finishes when the
		// picker's static fields are null.
		Intent zodiac = new Intent(RuntimeEnvironment.getApplication(), ZodiacCompatibilityResult.class)
				.putExtra("zodiacsign", "leo").putExtra("zodiacsign2", "aries")
				.putExtra("content1List", "<p>Leo and Aries</p>");
		assertTrue(Robolectric.buildActivity(ZodiacCompatibilityResult.class, zodiac).setup().get().isFinishing());
	}

	@Test
	public void manPickerTakesTheMansSignFirst() {
		ManCompatibilityActivity picker = Robolectric.buildActivity(ManCompatibilityActivity.class).setup().get();
		pick(picker, "gemini");
		// After the reset, slot one carries the getcomp_sign1 tag again, so leo becomes the man's
		// sign and aries the woman's.
		picker.findViewById(R.id.getcomp_sign1).performClick();
		assertEquals("getcomp_sign1", picker.findViewById(R.id.getcomp_sign1).getTag());
		pick(picker, "leo");
		pick(picker, "aries");

		ManCompatibilityResult result = result(picker, ManCompatibilityResult.class);
		String[] texts = picker.getResources().getStringArray(R.array.aries_woman_leo_man);
		assertEquals("LEO Man and ARIES Woman Compatibility", text(result, R.id.comtxtdesc));
		assertEquals(texts[4], text(result, R.id.txt_planets));
		assertEquals(R.drawable.leo, shownResource(result, R.id.getcomp1_sign1));
	}

	@Test
	public void zodiacPickerFetchesThePairsTextFromTheFeed() throws Exception {
		FeedStandIn.start();
		ZodiacCompatibilityActivity picker = Robolectric.buildActivity(ZodiacCompatibilityActivity.class).setup().get();
		pick(picker, "pisces");
		picker.findViewById(R.id.getcomp_sign1).performClick();
		pick(picker, "leo");
		pick(picker, "aries");
		// The fetch completes off the main thread, so the looper is idled until the result has
		// been started, for up to 10 s.
		FeedStandIn.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);

		ZodiacCompatibilityResult result = result(picker, ZodiacCompatibilityResult.class);
		assertEquals("LEO Compatibility With ARIES", text(result, R.id.comtxtdesc));
		String shown = text(result, R.id.compdatadesc);
		assertTrue(shown, shown.startsWith("Leo and Aries"));
		// The shown text must start with the pair's text and contain no angle bracket, so markup
		// is removed before display.
		assertTrue(shown, !shown.contains("<"));
	}

	@Test
	public void zodiacPickerWithTheFeedUnreachableSaysSoAndOpensNoResult() throws Exception {
		FeedStandIn.stop();
		try {
			ZodiacCompatibilityActivity picker = Robolectric.buildActivity(ZodiacCompatibilityActivity.class).setup().get();
			pick(picker, "leo");
			pick(picker, "aries");
			// The HUD closing marks that the failed fetch has finished; only then are the toast
			// and the absence of a started screen checked.
			FeedStandIn.waitFor(() -> !picker.progressHud.isShowing());
			assertEquals("Could not get the compatibility. Please try again.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(picker).getNextStartedActivity());
		} finally {
			// Restarts the server so that tests running after this one can still reach the feed.
			FeedStandIn.start();
		}
	}

	@Test
	public void zodiacPickerWithoutNetworkShowsTheAlertAndFetchesNothing() {
		ZodiacCompatibilityActivity picker = Robolectric.buildActivity(ZodiacCompatibilityActivity.class).setup().get();
		// A null active network makes the picker report no connection before any fetch, so this
		// test does not need the server.
		shadowOf((ConnectivityManager) picker.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		pick(picker, "leo");
		pick(picker, "aries");

		assertEquals("No Internet Connection",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(picker).getNextStartedActivity());
	}
}
