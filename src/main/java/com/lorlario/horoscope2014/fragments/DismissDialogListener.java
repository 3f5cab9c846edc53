/*
 * Button click handler that does nothing on click, so pressing the button only lets the dialog
 * close as usual.
 */
package com.lorlario.horoscope2014.fragments;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final HoroscopeSignFragment fragment;

	DismissDialogListener(HoroscopeSignFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
