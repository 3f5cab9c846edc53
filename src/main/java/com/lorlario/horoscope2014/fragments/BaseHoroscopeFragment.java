package com.lorlario.horoscope2014.fragments;

import android.support.v4.app.Fragment;

/**
 * Common support Fragment superclass of the four daily horoscope pages.
 */
public abstract class BaseHoroscopeFragment extends Fragment {
}
