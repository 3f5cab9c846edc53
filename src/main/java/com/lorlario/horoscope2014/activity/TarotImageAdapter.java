/*
 * Feeds a grid with small tarot card drawables, one cell for each cardImages entry, in the order
 * listed. Each cell's image gets its own TarotImageClickListener bound to that cell's position.
 * getItem and getItemId carry no card data, so the position is the only way to identify a card.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorlario.horoscope2014.R;

public final class TarotImageAdapter extends BaseAdapter {
	/**
	 * Holds 78 entries: 00 to 21, then 14 each for the w, c, s and p series. getCount returns this
	 * length, so adding or removing an entry changes the grid size directly, and position n shows
	 * cardImages[n].
	 */
	public Integer[] cardImages = { R.drawable.tarot_00_small,
			R.drawable.tarot_01_small, R.drawable.tarot_02_small,
			R.drawable.tarot_03_small, R.drawable.tarot_04_small,
			R.drawable.tarot_05_small, R.drawable.tarot_06_small,
			R.drawable.tarot_07_small, R.drawable.tarot_08_small,
			R.drawable.tarot_09_small, R.drawable.tarot_10_small,
			R.drawable.tarot_11_small, R.drawable.tarot_12_small,
			R.drawable.tarot_13_small, R.drawable.tarot_14_small,
			R.drawable.tarot_15_small, R.drawable.tarot_16_small,
			R.drawable.tarot_17_small, R.drawable.tarot_18_small,
			R.drawable.tarot_19_small, R.drawable.tarot_20_small,
			R.drawable.tarot_21_small, R.drawable.tarot_w01_small,
			R.drawable.tarot_w02_small, R.drawable.tarot_w03_small,
			R.drawable.tarot_w04_small, R.drawable.tarot_w05_small,
			R.drawable.tarot_w06_small, R.drawable.tarot_w07_small,
			R.drawable.tarot_w08_small, R.drawable.tarot_w09_small,
			R.drawable.tarot_w10_small, R.drawable.tarot_w11_small,
			R.drawable.tarot_w12_small, R.drawable.tarot_w13_small,
			R.drawable.tarot_w14_small, R.drawable.tarot_c01_small,
			R.drawable.tarot_c02_small, R.drawable.tarot_c03_small,
			R.drawable.tarot_c04_small, R.drawable.tarot_c05_small,
			R.drawable.tarot_c06_small, R.drawable.tarot_c07_small,
			R.drawable.tarot_c08_small, R.drawable.tarot_c09_small,
			R.drawable.tarot_c10_small, R.drawable.tarot_c11_small,
			R.drawable.tarot_c12_small, R.drawable.tarot_c13_small,
			R.drawable.tarot_c14_small, R.drawable.tarot_s01_small,
			R.drawable.tarot_s02_small, R.drawable.tarot_s03_small,
			R.drawable.tarot_s04_small, R.drawable.tarot_s05_small,
			R.drawable.tarot_s06_small, R.drawable.tarot_s07_small,
			R.drawable.tarot_s08_small, R.drawable.tarot_s09_small,
			R.drawable.tarot_s10_small, R.drawable.tarot_s11_small,
			R.drawable.tarot_s12_small, R.drawable.tarot_s13_small,
			R.drawable.tarot_s14_small, R.drawable.tarot_p01_small,
			R.drawable.tarot_p02_small, R.drawable.tarot_p03_small,
			R.drawable.tarot_p04_small, R.drawable.tarot_p05_small,
			R.drawable.tarot_p06_small, R.drawable.tarot_p07_small,
			R.drawable.tarot_p08_small, R.drawable.tarot_p09_small,
			R.drawable.tarot_p10_small, R.drawable.tarot_p11_small,
			R.drawable.tarot_p12_small, R.drawable.tarot_p13_small,
			R.drawable.tarot_p14_small };
	/**
	 * Used only to look up the layout inflater in getView.
	 */
	private Context context;
	final TarotDetailActivity detailActivity;

	public TarotImageAdapter(TarotDetailActivity tarotDetailActivity,
			Context c) {
		detailActivity = tarotDetailActivity;
		context = c;
	}

	@Override
	public final int getCount() {
		return cardImages.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position, so getItemAtPosition on the grid gives null and cannot
		// identify a card.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Every item has id 0, so an id passed to an item callback cannot tell cards apart.
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// inflate a new row only when there is no view to recycle
			convertView = li.inflate(R.layout.gridview_row, null);
		}
		final ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		// A recycled view may have shown another position, so both the image and the click
		// listener are reset on every call. Skipping either would leave the previous card's image
		// or its position.
		imageView.setImageResource(cardImages[position]);
		imageView.setOnClickListener(new TarotImageClickListener(this,
				position));
		return convertView;
	}
}
