/*
 * When clicked, builds a dialog with no title over a translucent black background. The dialog
 * shows one tarot card's title, link text, keywords and interpretation, all read from the
 * TarotDetailActivity at its current cardId. The dialog's four TextViews are stored in the
 * activity's view fields, so those fields refer to the dialog opened most recently.
 */
package com.lorlario.horoscope2014.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorlario.horoscope2014.R;

final class TarotDetailDialogListener implements View.OnClickListener {
	final TarotDetailActivity detailActivity;

	TarotDetailDialogListener(TarotDetailActivity tarotDetailActivity) {
		detailActivity = tarotDetailActivity;
	}

	@Override
	public final void onClick(final View v) {
		final Dialog dialog = new Dialog(detailActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.single_view);
		dialog
				.getWindow()
				.setBackgroundDrawableResource(R.color.translucent_black);
		// The title and the three meaning lists are read at the same cardId, so each must hold at
		// least cardId + 1 entries. Otherwise the lookup throws ArrayIndexOutOfBoundsException.
		String [] wikipediasLinksArray = detailActivity.wikipediaLinks.toArray(new String [detailActivity.wikipediaLinks
				.size()]);
		
		String [] keywordsArray = detailActivity.keywords.toArray(new String [detailActivity.keywords
				.size()]);
		String [] interpretationsArray = detailActivity.interpretations.toArray(new String [detailActivity.interpretations
				.size()]);
		detailActivity.titleView = (TextView) dialog
				.findViewById(R.id.txt_title);

		
		// cardTitles is read through its own get, while the other three collections are first
		// copied to arrays and then indexed.
		detailActivity.titleView.setText(detailActivity.cardTitles.get(detailActivity.cardId));
		detailActivity.wikipediaView = (TextView) dialog.findViewById(R.id.wikipedia);
		detailActivity.wikipediaView.setText(wikipediasLinksArray[detailActivity.cardId]);
		detailActivity.keywordsView = (TextView) dialog
				.findViewById(R.id.keywords);
		detailActivity.keywordsView.setText(keywordsArray[detailActivity.cardId]);
		detailActivity.interpretationView = (TextView) dialog.findViewById(R.id.interp);
		detailActivity.interpretationView.setText(interpretationsArray[detailActivity.cardId]);
		// Sizes are in scaled pixels, so they follow the user's font-size setting: 19 for the
		// title, 17 for the link, and 15 for keywords and interpretation.
		detailActivity.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		detailActivity.wikipediaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		detailActivity.keywordsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		detailActivity.interpretationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Both typefaces are loaded from assets again on every click. The headings get the rounded
		// face and the body text gets the thin face.
		Typeface thinFont = Typeface.createFromAsset(detailActivity
				.getAssets(), "fonts/Vollkorn.ttf");
		Typeface roundedFont = Typeface.createFromAsset(detailActivity
				.getAssets(), "fonts/MeriendaOne-Regular.ttf");
		detailActivity.titleView.setTypeface(roundedFont);
		detailActivity.wikipediaView.setTypeface(roundedFont);
		detailActivity.keywordsView.setTypeface(thinFont);
		detailActivity.interpretationView.setTypeface(thinFont);
		dialog.show();
	}
}
