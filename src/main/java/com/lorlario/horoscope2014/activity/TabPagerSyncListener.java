package com.lorlario.horoscope2014.activity;

import android.support.design.widget.ag;
import android.support.design.widget.ak;
import android.support.v4.view.ViewPager;

// Moves the pager to the page of the selected tab.
final class TabPagerSyncListener implements ag {

    final ViewPager pager;
    final DailyHoroscopeTabActivity activity;

    /**
     * One listener serves one pager, and both references are fixed here without any null check.
     */
    TabPagerSyncListener(DailyHoroscopeTabActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void a(ak tab) {
        pager.a(tab.c());
    }
}
