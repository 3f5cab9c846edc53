/*
 * Robolectric tests of the daily horoscope tab screen, opened from the home screen with Leo
 * chosen. Before each test, FeedStandIn is started and the home screen is built, then each page
 * loads its reading from the feed in the background. The helpers open the tab screen, find a page
 * fragment by class, select a tab, and wait for a page's load before checking its texts and share
 * intent. The cases cover the tab set, each page's feed, no network, an unreachable feed, pages
 * destroyed mid-load, and a chosen feed language.
 */
package com.lorlario.horoscope2014.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlario.horoscope2014.FeedStandIn;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.activity.DailyHoroscopeTabActivity;
import com.lorlario.horoscope2014.progress.ProgressHud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyHoroscopePagesTest {
	/**
	 * Feed addresses for the today, yesterday and two-days-ago pages, used as keys to
	 * FeedStandIn.read for the expected texts; the empty lang means no language was chosen.
	 */
	private static final String TODAY = "http://www.zodiacfeed.example/freehoroscope_android/freehoroapp.php?lang=&zodiac=Leo";
	private static final String YESTERDAY = "http://www.zodiacfeed.example/freehoroscope_android/freehoroapp_yesterday.php?lang=&zodiac=Leo";
	private static final String DAILY = "http://www.feedhost.example/daily/yesterday.php?lang=&zodiac=Leo";

	private MainActivity home;
	private DailyHoroscopeTabActivity tabs;

	@Before
	public void startFeed() throws Exception {
		// The feed starts before the home screen is built, so anything fetched from setup onward
		// can reach it; sign index 4 is Leo in these tests.
		FeedStandIn.start();
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Spinner) home.findViewById(R.id.spinner_sign)).setSelection(4);
	}

	/** Opens the daily horoscope of Leo from the home screen. */
	private void openDaily() {
		home.findViewById(R.id.btn_daily).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		// Built from the intent the home screen started, so the tab screen gets the same extras
		// the app would pass.
		tabs = Robolectric.buildActivity(DailyHoroscopeTabActivity.class, started).setup().get();
	}

	private <T extends Fragment> T page(Class<T> type) {
		// Only fragments the manager holds are searched, so a page that has not been created yet,
		// for lack of a tab selection, fails with the AssertionError.
		for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError(type + " not shown");
	}

	private void selectTab(int position) {
		((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(position).select();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Waits for the page's load, checks it shows the feed's reading and gives its share text. */
	private String loadedAndShared(View page, String feedUrl) throws Exception {
		// The share icon turning visible is taken as the sign that the page has finished loading.
		FeedStandIn.waitFor(() -> page.findViewById(R.id.imgshare).getVisibility() == View.VISIBLE);
		assertEquals("Leo", text(page, R.id.textView2));
		assertEquals("Leo I: Jul 23 - Aug 1", text(page, R.id.textView5));
		assertEquals("Leo III: Aug 12 - Aug 22", text(page, R.id.textView13));
		// content1 and content3 must match textView6 and textView14; the middle text, textView10,
		// is checked only inside the shared text below, after the second decanate's label.
		assertEquals(FeedStandIn.read(feedUrl, "content1"), text(page, R.id.textView6));
		assertEquals(FeedStandIn.read(feedUrl, "content3"), text(page, R.id.textView14));

		page.findViewById(R.id.imgshare).performClick();
		Intent chooser = shadowOf(tabs).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("Leo II: Aug 2 - Aug 11\n" + text(page, R.id.textView10)));
		return shared;
	}

	@Test
	public void fourTabsEachShowingItsPageOfTheChosenSign() {
		openDaily();
		TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tabs);
		assertEquals(4, tabLayout.getTabCount());
		assertEquals("Today", tabLayout.getTabAt(3).getText());
		selectTab(3);
		assertEquals(3, ((ViewPager) tabs.findViewById(R.id.pager)).getCurrentItem());
		HoroscopeSignFragment today = page(HoroscopeSignFragment.class);
		assertEquals("Leo", today.getArguments().getString("signname"));
		// With no language chosen, the page gets an empty language code.
		assertEquals("", today.getArguments().getString("SelectLangCode"));
		selectTab(0);
		assertEquals(View.VISIBLE, page(DailyHoroscopeFragment.class).getView().findViewById(R.id.txt_pisces).getVisibility());
	}

	@Test
	public void twoDaysAgoPageShowsTheHudThenTheFeedsReading() throws Exception {
		openDaily();
		HoroscopeFragment page = page(HoroscopeFragment.class);
		// progressDialog is read straight off the page; it must be shown while loading and hidden
		// once the reading is in.
		ProgressHud hud = page.progressDialog;
		assertTrue(ShadowDialog.getShownDialogs().contains(hud));
		assertEquals("Getting Leo Data..", ((TextView) hud.findViewById(R.id.message)).getText().toString());
		// The shared text of the two-days-ago page begins with the page's own formatted date and "
		// Horoscope".
		assertTrue(loadedAndShared(page.getView(), DAILY).startsWith(HoroscopeFragment.getFormattedDate() + " Horoscope"));
		assertFalse(hud.isShowing());
	}

	@Test
	public void yesterdayPageShowsTheFeedsReadingOtherThanTwoDaysAgo() throws Exception {
		openDaily();
		// Selecting tab 2 creates the yesterday page; the two-days-ago page already exists from
		// opening, as the previous test shows.
		selectTab(2);
		View yesterday = page(DailyHoroscopeFragment2.class).getView();
		loadedAndShared(yesterday, YESTERDAY);
		View twoDaysAgo = page(HoroscopeFragment.class).getView();
		loadedAndShared(twoDaysAgo, DAILY);
		// The two pages read different feeds, so their first readings must differ.
		assertNotEquals(text(twoDaysAgo, R.id.textView6), text(yesterday, R.id.textView6));
	}

	@Test
	public void todayPageShowsTheFeedsReading() throws Exception {
		openDaily();
		selectTab(3);
		loadedAndShared(page(HoroscopeSignFragment.class).getView(), TODAY);
	}

	@Test
	public void withoutNetworkThePagesShowTheAlertAndFetchNothing() throws Exception {
		// With no active network, the pages see no connection when they open.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		openDaily();
		assertEquals("No Internet Connection",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		selectTab(3);
		// The sleep and main-looper idle let any pending work run, so a null decanate1 shows that
		// nothing was fetched rather than not yet.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(page(HoroscopeSignFragment.class).decanate1);
		assertEquals(View.GONE, page(HoroscopeFragment.class).getView().findViewById(R.id.imgshare).getVisibility());
	}

	@Test
	public void unreachableFeedLeavesEachPageEmptyAndSaysSo() throws Exception {
		// With the feed stopped, every load fails; finally starts it again so it runs whatever the
		// outcome.
		FeedStandIn.stop();
		try {
			openDaily();
			selectTab(2);
			View[] pages = { page(HoroscopeFragment.class).getView(),
					page(DailyHoroscopeFragment2.class).getView(), page(HoroscopeSignFragment.class).getView() };
			// One toast per page, three pages.
			FeedStandIn.waitFor(() -> ShadowToast.shownToastCount() == 3);
			assertEquals("Could not load the horoscope. Please try again.", ShadowToast.getTextOfLatestToast());
			for (View page : pages) {
				assertEquals(View.GONE, page.findViewById(R.id.imgshare).getVisibility());
				assertEquals(View.GONE, page.findViewById(R.id.textView6).getVisibility());
			}
		} finally {
			FeedStandIn.start();
		}
	}

	@Test
	public void pagesClosedBeforeTheirLoadEndsLeaveIt() throws Exception {
		List<Runnable> loads = new ArrayList<>();
		// AsyncTasks are queued in loads instead of running, so the test decides when they start.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		home.findViewById(R.id.btn_daily).performClick();
		ActivityController<DailyHoroscopeTabActivity> screen = Robolectric.buildActivity(
				DailyHoroscopeTabActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		tabs = screen.get();
		selectTab(2);
		ProgressHud yesterday = page(DailyHoroscopeFragment2.class).progressDialog;
		ProgressHud today = page(HoroscopeSignFragment.class).progressDialog;
		// The queued loads run before the screen is paused, stopped and destroyed. The wait then
		// requires both huds to end hidden even though their pages were torn down.
		for (Runnable load : loads) {
			load.run();
		}
		screen.pause().stop().destroy();
		FeedStandIn.waitFor(() -> !yesterday.isShowing() && !today.isShowing());
	}

	@Test
	public void chosenFeedLanguageIsSentAndTheFeedAnswersInIt() throws Exception {
		((Spinner) home.findViewById(R.id.spinner_language)).setSelection(3);
		home.findViewById(R.id.btn_language).performClick();
		openDaily();
		HoroscopeFragment page = page(HoroscopeFragment.class);
		FeedStandIn.waitFor(() -> page.getView().findViewById(R.id.imgshare).getVisibility() == View.VISIBLE);
		assertEquals("de", page.lang);
		assertEquals("Löwe", page.zodiacNameLang);
		assertEquals("Löwe I: Jul 23 - Aug 1", text(page.getView(), R.id.textView5));
	}
}
