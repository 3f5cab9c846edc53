/*
 * Keeps a ViewPager in step with a TabLayout by passing each newly selected tab's index to the
 * pager, and ignores unselect and reselect events.
 */
package com.lorlario.horoscope2014.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

// Moves the pager to the page of the selected tab.
final class TabPagerSyncListener implements TabLayout.OnTabSelectedListener {

    final ViewPager pager;
    final DailyHoroscopeTabActivity activity;

    TabPagerSyncListener(DailyHoroscopeTabActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used directly as the page index, so tabs must be added in adapter
        // order.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
