/*
 * Click listener for the no-connection alert's OK button; it keeps the fragment but does nothing
 * on click, so the press only closes the dialog.
 */
package com.lorlario.horoscope2014.fragments;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener{

	private final DailyHoroscopeFragment2 fragment;

	/**
	 * @param dailyHoroscopeFragment2
	 */
	DialogDismissListener(DailyHoroscopeFragment2 dailyHoroscopeFragment2) {
		fragment = dailyHoroscopeFragment2;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
