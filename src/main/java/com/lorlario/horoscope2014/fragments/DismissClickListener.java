/*
 * Serves as the OK-button listener for the no-connection alert; its onClick does nothing, so
 * pressing OK only lets the alert close.
 */
package com.lorlario.horoscope2014.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final HoroscopeFragment fragment;

	DismissClickListener(HoroscopeFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
