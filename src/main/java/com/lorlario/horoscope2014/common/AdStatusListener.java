package com.lorlario.horoscope2014.common;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener handed to every AdView. It logs which screen got no ad.
 */
public final class AdStatusListener extends AdListener {
	private final Context context;

	public AdStatusListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.i("AdStatusListener", "No ad for " + context.getClass().getSimpleName()
				+ " (error " + errorCode + ")");
	}
}
