/*
 * A dialog button listener holding a ZodiacCompatibilityActivity. Its onClick body is empty, so a
 * press runs no code of its own.
 */
package com.lorlario.horoscope2014.activity;

import android.content.DialogInterface;

final class ZodiacCompatibilityDialogListener implements
		DialogInterface.OnClickListener {
	final ZodiacCompatibilityActivity activity;

	ZodiacCompatibilityDialogListener(
			ZodiacCompatibilityActivity zodiacCompatibilityActivity) {
		activity = zodiacCompatibilityActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
