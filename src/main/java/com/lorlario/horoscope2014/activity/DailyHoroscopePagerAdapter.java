/*
 * Supplies the pages of the daily horoscope pager, building a new fragment for positions 0 to 3.
 * Each fragment gets the sign name and language code that the owning DailyHoroscopeTabActivity
 * holds at the moment the fragment is created. As a FragmentStatePagerAdapter it may destroy
 * off-screen pages and call getItem again for the same position, so each call must build an
 * equivalent fragment. The page count comes from the constructor, not from the number of switch
 * cases.
 */
package com.lorlario.horoscope2014.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorlario.horoscope2014.fragments.DailyHoroscopeFragment;
import com.lorlario.horoscope2014.fragments.DailyHoroscopeFragment2;
import com.lorlario.horoscope2014.fragments.HoroscopeFragment;
import com.lorlario.horoscope2014.fragments.HoroscopeSignFragment;

public final class DailyHoroscopePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read on every getItem call, so fragments created later pick up whatever signName and
     * selectLangCode the activity holds at that time.
     */
    final DailyHoroscopeTabActivity activity;

    int pageCount;


    // We have to pass in a FragmentManager to the super constructor.

    public DailyHoroscopePagerAdapter(DailyHoroscopeTabActivity activity, FragmentManager fm,int pagecount) {
        super(fm);
        this.activity = activity;
        this.pageCount =pagecount;
    }

    @Override
    public final Fragment getItem(int pos) {
        Fragment f = null;

        switch (pos){
            case 0:
                f=new DailyHoroscopeFragment();
                Bundle data_daily = new Bundle();
                data_daily.putString("signname", activity.signName);
                data_daily.putString("SelectLangCode", activity.selectLangCode);
                f.setArguments(data_daily);
                break;
            case 1:
                f= new HoroscopeFragment();
                Bundle data_horoscope=new Bundle();
                data_horoscope.putString("signname",activity.signName);
                data_horoscope.putString("SelectLangCode",activity.selectLangCode);
                f.setArguments(data_horoscope);
                break;
            case 2:
                f=new DailyHoroscopeFragment2();
                Bundle  data_horoscope2= new Bundle();
                data_horoscope2.putString("signname",activity.signName);
                data_horoscope2.putString("SelectLangCode",activity.selectLangCode);
                f.setArguments(data_horoscope2);

                break;
            case 3:
                f= new HoroscopeSignFragment();
                Bundle data_horoscopesign = new Bundle();
                data_horoscopesign.putString("signname",activity.signName);
                data_horoscopesign.putString("SelectLangCode",activity.selectLangCode);
                f.setArguments(data_horoscopesign);
                break;
        }

        return f;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }


}
