/*
 * Holds the adapter and the grid position of one card. On click it only writes that position to
 * the debug log under the "onClick" tag.
 */
package com.lorlario.horoscope2014.activity;

import android.util.Log;
import android.view.View;

final class TarotImageClickListener implements View.OnClickListener {
	final TarotImageAdapter adapter;
	final int position;

	TarotImageClickListener(TarotImageAdapter tarotImageAdapter, int pos) {
		adapter = tarotImageAdapter;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		Log.d("onClick", "position [" + position + "]");
	}
}
