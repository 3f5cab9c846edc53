/*
 * Downloads one sign's horoscope as XML and puts it on the fragment's screen. onPreExecute shows a
 * progress HUD on the UI thread. fetchHoroscope runs on a worker thread: it builds the feed URL
 * from the fragment's language code and sign name, pull-parses the response, and writes each
 * heading and body text straight into the fragment's string fields. onPostExecute dismisses the
 * HUD and, only if parsing reached the end of the document, binds those strings to the views,
 * shows the images and share button, and ends by calling updateSignDisplay. The fragment is the
 * shared state: the worker thread writes its strings and langCode, and the UI thread reads them
 * afterwards.
 */
package com.lorlario.horoscope2014.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.progress.ProgressHud;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class HoroscopeLoadTask2 extends AsyncTask<Void, Void, Void> {
	/**
	 * Fragment that receives the parsed text and whose root view gets filled in; the task holds it
	 * for the whole run.
	 */
	final HoroscopeSignFragment fragment;
	/** Set once the whole feed has been read. */
	private boolean loaded;

	HoroscopeLoadTask2(HoroscopeSignFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Void doInBackground(Void[] params) {
		// The return value is always null; whether the load worked is carried only by the loaded
		// flag.
		return fetchHoroscope();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The null check covers a HUD that never got created, and any exception from dismissing is
		// only logged, so the views are still filled in.
		try {
			if (fragment.progressDialog != null)
				fragment.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fragment that left its screen before the load finished has no activity to show it in.
		if (fragment.getActivity() == null)
			return;
		// loaded stays false when the URL, the connection or the parse failed, including when
		// openStream returned null; the user then gets a toast and the views are left as they
		// were.
		if (!loaded) {
			Toast.makeText(fragment.getActivity(), "Could not load the horoscope. Please try again.",
					Toast.LENGTH_LONG).show();
			return;
		}

		// The date label shows the device's current date from currentDate, not a date taken from
		// the feed.
		fragment.dateText = (TextView) fragment.rootView
				.findViewById(R.id.textView1);
		fragment.dateText.setText(HoroscopeSignFragment.currentDate());

		fragment.signText = (TextView) fragment.rootView
				.findViewById(R.id.textView2);
		// Shows the sign name the fragment was created with.
		fragment.signText.setText(this.fragment.signName);

		fragment.decanate1View = (TextView) fragment.rootView.findViewById(R.id.textView5);

		// The 17 sp headings and 15 sp body text follow the user's font scale.
		fragment.decanate1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);

		// Fonts are loaded from assets on each successful load: Vollkorn for the body texts and
		// MeriendaOne for the headings and sign label.
		Typeface font2 = Typeface.createFromAsset(fragment.getActivity()
				.getAssets(), "fonts/Vollkorn.ttf");

		Typeface font3 = Typeface.createFromAsset(fragment.getActivity()
				.getAssets(), "fonts/MeriendaOne-Regular.ttf");

		fragment.decanate1View.setTypeface(font3);
		fragment.decanate1View.setVisibility(View.VISIBLE);
		
		// These five images are made visible only on this success path.
		ImageView image2 = (ImageView)fragment.rootView.findViewById(R.id.imageView2);
		ImageView image6 = (ImageView)fragment.rootView.findViewById(R.id.imageView6);
		ImageView image7 = (ImageView)fragment.rootView.findViewById(R.id.imageView7);
		ImageView image8 = (ImageView)fragment.rootView.findViewById(R.id.imageView8);
		ImageView image3 = (ImageView)fragment.rootView.findViewById(R.id.imageView3);
		
		image2.setVisibility(View.VISIBLE);
		image6.setVisibility(View.VISIBLE);
		image7.setVisibility(View.VISIBLE);
		image8.setVisibility(View.VISIBLE);
		image3.setVisibility(View.VISIBLE);
		
		fragment.decanate1View.setText(fragment.decanate1);

		fragment.decanate2View = (TextView) fragment.rootView.findViewById(R.id.textView9);
		fragment.decanate2View.setVisibility(View.VISIBLE);
		fragment.decanate2View.setText(fragment.decanate2);
		fragment.decanate2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
		fragment.decanate2View.setTypeface(font3);

		fragment.decanate3View = (TextView) fragment.rootView.findViewById(R.id.textView13);
		fragment.decanate3View.setText(fragment.decanate3);
		fragment.decanate3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
		fragment.decanate3View.setTypeface(font3);
		fragment.decanate3View.setVisibility(View.VISIBLE);

		fragment.content1View = (TextView) fragment.rootView.findViewById(R.id.textView6);// horoscope detail
		fragment.content1View.setText(fragment.content1);
		fragment.content1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		fragment.content1View.setTypeface(font2);
		fragment.content1View.setVisibility(View.VISIBLE);

		fragment.content2View = (TextView) fragment.rootView.findViewById(R.id.textView10);
		fragment.content2View.setText(fragment.content2);
		fragment.content2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		fragment.content2View.setTypeface(font2);
		fragment.content2View.setVisibility(View.VISIBLE);

		fragment.content3View = (TextView) fragment.rootView.findViewById(R.id.textView14);
		fragment.content3View.setText(fragment.content3);
		fragment.content3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		fragment.content3View.setTypeface(font2);
		fragment.content3View.setVisibility(View.VISIBLE);

		fragment.signText.setTypeface(font3);
		
		fragment.shareButton = (ImageView)fragment.rootView.findViewById(R.id.imgshare);// share horoscope image
		fragment.shareButton.setVisibility(View.VISIBLE);
		// The fragment's own onClick reacts to this view and builds the share message.
		fragment.shareButton.setOnClickListener(this.fragment);
		fragment.updateSignDisplay();

		
	}

	/**
	 * Runs on the UI thread before the background work starts. The HUD is stored in the fragment
	 * so onPostExecute can dismiss it; if show throws, the field keeps its earlier value.
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		try {
			this.fragment.progressDialog = ProgressHud.show(fragment.getActivity(),
					"Getting " + fragment.signName + " Data..");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Void fetchHoroscope() {
		// This is a process-wide system property, so connection reuse is turned off for every
		// later URL connection in the app, not only this one.
		System.setProperty("http.keepAlive", "false");
		
		// StrictMode thread policy is per thread, so this relaxes only the worker thread running
		// this method.
		HoroscopeSignFragment.permitAllThreadPolicy();
		
		// The stored language code is used only when the language-selection flag is set; otherwise
		// langCode keeps whatever value the fragment already holds.
		if (FlagPrefs.getFlag(this.fragment.getActivity(),
				PrefKeys.langSelectStatusKey)) {

			fragment.langCode = PrefStore.loadString(
					PrefKeys.langSelectCodeKey, this.fragment.getActivity());
		}
		
		URL horoscopeDataFeedUrl;
		InputStream stream = null;
		try {
			// Sign name and language code are appended as they are, so for the sign leo the query
			// ends in "&zodiac=leo".
			horoscopeDataFeedUrl = new URL(
					"http://www.zodiacfeed.example/freehoroscope_android/freehoroapp.php?lang="
							+ fragment.langCode + "&zodiac="
							+ fragment.signName);

			XmlPullParserFactory xmlParsingFactory = XmlPullParserFactory
					.newInstance();
			xmlParsingFactory.setNamespaceAware(false);
			XmlPullParser xpp = xmlParsingFactory.newPullParser();
			// openStream swallows IOException and returns null, which is why a null check follows
			// instead of a catch.
			stream = HoroscopeSignFragment.openStream(horoscopeDataFeedUrl);
			// no stream means the request failed, so there is nothing to parse
			if (stream == null) {
				return null;
			}
			xpp.setInput(stream, "UTF-8");

			// True between an item start tag and its end tag; it decides whether the parser steps
			// onto the element's text.
			boolean insideItem = false;
			// Returns the type of current event: START_TAG, END_TAG, etc..
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					// Tag names are matched case-insensitively, so "Item" and "ITEM" also count.
					if (xpp.getName().equalsIgnoreCase("item")) {
						insideItem = true;
					} else if (xpp.getName()
							.equalsIgnoreCase("zodiacnamelang")) {
						// Inside an item, next() moves from the START_TAG to its text event so
						// getText returns the element's content. Outside an item the parser stays
						// on the START_TAG, where getText returns null, and so does an empty
						// element whose next event is its END_TAG.
						if (insideItem)
							xpp.next();

						// Each matching tag overwrites its field, so if the feed holds several
						// items the texts of the last one are kept.
						fragment.zodiacNameLang = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("decanate1")) {
						if (insideItem)
							xpp.next();

						fragment.decanate1 = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("content1")) {
						if (insideItem)
							xpp.next();

						fragment.content1 = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("decanate2")) {
						if (insideItem)
							xpp.next();

						fragment.decanate2 = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("decanate3")) {
						if (insideItem)
							xpp.next();

						fragment.decanate3 = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("content2")) {
						if (insideItem)
							xpp.next();

						fragment.content2 = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("content3")) {
						if (insideItem)
							xpp.next();

						fragment.content3 = xpp.getText();
					}

				} else if (eventType == XmlPullParser.END_TAG) {
					if (xpp.getName().equalsIgnoreCase("item")) {
						insideItem = false;
					}
				}

				// After a tag branch has already stepped onto the text, this call moves past that
				// text to the following event.
				eventType = xpp.next(); // move to next element
			}
			// Set only after END_DOCUMENT is reached without an exception. Fields written before a
			// failure stay written, but onPostExecute will not show them.
			loaded = true;

		} catch (MalformedURLException e) {
			// Every failure is only logged and leaves loaded false, so onPostExecute shows the
			// error toast.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block also runs for the early return above, where stream is still null
			// and the close is skipped.
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
