/*
 * Robolectric tests for the tarot screen. Opened with a card id, it shows that card's small image,
 * and tapping the image opens a dialog with the card's texts. The grid adapter binds each
 * position's image, including into a reused row. shownResource reads back, through Robolectric's
 * drawable shadow, which drawable resource an ImageView shows.
 */
package com.lorlario.horoscope2014.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlario.horoscope2014.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TarotDetailActivityTest {

	/**
	 * Casts the view to ImageView, so only image views may be passed.
	 */
	private static int shownResource(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void cardByIdAndItsMeaningDialog() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarotDetailActivity.class)
				.putExtra("id", 23);
		TarotDetailActivity tarot = Robolectric.buildActivity(TarotDetailActivity.class, intent).setup().get();
		// cardTitles is read straight off the activity: 78 titles, with index 23 being "Two of
		// Wands".
		assertEquals(78, tarot.cardTitles.size());
		assertEquals("Two of Wands", tarot.cardTitles.get(23));
		// Card id 23 shows tarot_w02_small.
		assertEquals(R.drawable.tarot_w02_small, shownResource(tarot.findViewById(R.id.SingleView)));

		tarot.findViewById(R.id.SingleView).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Two of Wands", ((TextView) dialog.findViewById(R.id.txt_title)).getText());
		assertEquals("Suit of Wands", ((TextView) dialog.findViewById(R.id.wikipedia)).getText());
		assertEquals("planning, future vision, decisions, discovery",
				((TextView) dialog.findViewById(R.id.keywords)).getText());
		assertEquals("You are looking beyond familiar ground. Make plans and decide where your ambition will lead.",
				((TextView) dialog.findViewById(R.id.interp)).getText());
	}

	@Test
	public void gridAdapterBindsEachPositionsCardImage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarotDetailActivity.class)
				.putExtra("id", 0);
		TarotDetailActivity tarot = Robolectric.buildActivity(TarotDetailActivity.class, intent).setup().get();
		TarotImageAdapter adapter = new TarotImageAdapter(tarot, tarot);
		FrameLayout grid = new FrameLayout(tarot);
		assertEquals(78, adapter.getCount());
		// Position 77 is the last of the 78; with a null convertView the adapter builds a new row.
		View row = adapter.getView(77, null, grid);
		assertEquals(R.drawable.tarot_p14_small, shownResource(row.findViewById(R.id.imageView1)));
		// a recycled row shows the new position's card
		adapter.getView(22, row, grid);
		// Position 22 shows tarot_w01_small, just before id 23's tarot_w02_small in the first
		// test.
		assertEquals(R.drawable.tarot_w01_small, shownResource(row.findViewById(R.id.imageView1)));
	}
}
