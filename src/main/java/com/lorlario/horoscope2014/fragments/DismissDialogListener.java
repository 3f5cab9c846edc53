package com.lorlario.horoscope2014.fragments;

import android.content.DialogInterface;

/**
 * Empty handler. AlertDialog closes itself on a button press, so this only fills the setButton
 * slot.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final HoroscopeSignFragment fragment;

	DismissDialogListener(HoroscopeSignFragment paramDailyHoroscope1Fragment) {
		this.fragment = paramDailyHoroscope1Fragment;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

	}
}
