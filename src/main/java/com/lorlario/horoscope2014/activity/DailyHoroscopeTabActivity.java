/*
 * Shows one sign's daily horoscope as tabs over a pager. onCreate stores the sign from the
 * signname extra and the saved language code in fields, and may recolour the bars and the tab
 * strip. It then adds one tab per daily_tabs title and gives the pager a
 * DailyHoroscopePagerAdapter of four pages. A listener on each side keeps the tab and pager
 * selections in step.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

/**
 * Four tabs over the daily horoscope pages of the sign named by the "signname" extra: the sign
 * list, two days ago, yesterday and today.
 */
public class DailyHoroscopeTabActivity extends ActionBarActivity {

	/** Read by DailyHoroscopePagerAdapter for every page it builds. */
	String signName;
	/**
	 * Loaded once in onCreate, so a language saved while this screen is open is not seen until the
	 * screen is created again.
	 */
	String selectLangCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_horoscope_tab);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

		signName = getIntent().getStringExtra("signname");
		selectLangCode = PrefStore.loadString(PrefKeys.langSelectCodeKey, this);

		TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
		try {
			if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
				int color = Integer.parseInt(PrefStore.loadString(PrefKeys.themeColorKey, this));
				int darker = Integer.parseInt(PrefStore.loadString(PrefKeys.themeDarkerKey, this));
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
				tabs.setBackgroundColor(color);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(darker);
					getWindow().setNavigationBarColor(darker);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		for (String title : getResources().getStringArray(R.array.daily_tabs)) {
			tabs.addTab(tabs.newTab().setText(title));
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The tab titles come from a resource, but the page count is fixed at 4 here, so the two
		// counts are kept in step by hand.
		pager.setAdapter(new DailyHoroscopePagerAdapter(this, getSupportFragmentManager(), 4));
		pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
		tabs.addOnTabSelectedListener(new TabPagerSyncListener(this, pager));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Finishes this screen and starts MainActivity with no intent flags, rather than going
		// back through the stack.
		if (item.getItemId() == android.R.id.home) {
			finish();
			startActivity(new Intent(this, MainActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
