/*
 * Downloads one sign's horoscope feed off the UI thread and fills the owning HoroscopeFragment
 * with it. onPreExecute shows a progress HUD and stores it on the fragment. doInBackground runs
 * fetchHoroscope, which builds the feed URL from the fragment's lang and signName, pull-parses the
 * XML and writes each section's text into the fragment's String fields. onPostExecute dismisses
 * the HUD and then either shows a failure toast or binds those strings into the fragment's views.
 * State is shared only through the fragment's package-private fields, so the fragment's view must
 * already be inflated and signName set before execute is called.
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
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.progress.ProgressHud;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class HoroscopeFetchTask extends AsyncTask<Void, Void, Void> {

	/**
	 * The fragment is both the data sink and the view owner: the parsed strings, the HUD and the
	 * looked-up views are all stored on it.
	 */
	final HoroscopeFragment fragment;
	/** Set once the whole feed has been read. */
	private boolean loaded;

	HoroscopeFetchTask(HoroscopeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Runs on the AsyncTask worker thread; the returned value is always null, so success is
	 * reported through loaded instead.
	 */
	@Override
	protected final Void doInBackground(Void[] params) {
		return fetchHoroscope();
	}

	/**
	 * Runs on the UI thread after doInBackground has returned, so the strings written by
	 * fetchHoroscope are visible here.
	 */
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		// The HUD is dismissed in its own try, so a failure there still lets the toast or the view
		// binding run.
		try {
			if (fragment.progressDialog != null)
				fragment.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// loaded is false both when the stream could not be opened and when parsing threw;
			// both cases get the same toast and leave the views unchanged.
			if (!loaded) {
				Toast.makeText(fragment.getActivity(), "Could not load the horoscope. Please try again.",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Views are looked up again on every successful run and cached on the fragment; the
			// date shown comes from getFormattedDate, not from the feed.
			fragment.dateView = (TextView) fragment.rootView
					.findViewById(R.id.textView1);
			fragment.dateView
					.setText(HoroscopeFragment.getFormattedDate());

			fragment.signView = (TextView) fragment.rootView
					.findViewById(R.id.textView2);
			fragment.signView.setText(fragment.signName);

			fragment.headlineView = (TextView) fragment.rootView
					.findViewById(R.id.textView5);
			// Headings are 17sp and body text is 15sp.
			fragment.headlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);

			// Both fonts are read from the app's assets on every successful load: the first is
			// used for the three body texts, and the second for the sign name and the three
			// headings.
			final Typeface myTypeFace = Typeface.createFromAsset(fragment
					.getActivity().getAssets(), "fonts/Vollkorn.ttf");

			final Typeface myTypeFaceHead = Typeface.createFromAsset(fragment
					.getActivity().getAssets(),
					"fonts/MeriendaOne-Regular.ttf");

			fragment.headlineView.setTypeface(myTypeFaceHead);
			final ImageView headImage;
			final ImageView headImage1;
			final ImageView headImage2;
			final ImageView headImage3;
			final ImageView headImage4;
			fragment.headlineView.setVisibility(View.VISIBLE);
			headImage = (ImageView) fragment.rootView
					.findViewById(R.id.imageView2);
			headImage1 = (ImageView) fragment.rootView
					.findViewById(R.id.imageView6);
			headImage2 = (ImageView) fragment.rootView
					.findViewById(R.id.imageView7);
			headImage3 = (ImageView) fragment.rootView
					.findViewById(R.id.imageView8);
			headImage4 = (ImageView) fragment.rootView
					.findViewById(R.id.imageView3);

			// The five decorative images keep whatever visibility the layout gives them until a
			// load succeeds, and then are all made visible together.
			headImage.setVisibility(View.VISIBLE);
			headImage1.setVisibility(View.VISIBLE);
			headImage2.setVisibility(View.VISIBLE);
			headImage3.setVisibility(View.VISIBLE);
			headImage4.setVisibility(View.VISIBLE);

			// decanateOne goes into the headline view, which serves as the first heading; there is
			// no separate first decanate view.
			fragment.headlineView.setText(fragment.decanateOne);

			fragment.decanateTwoView = (TextView) fragment.rootView
					.findViewById(R.id.textView9);
			fragment.decanateTwoView.setVisibility(View.VISIBLE);
			fragment.decanateTwoView.setText(fragment.decanateTwo);
			fragment.decanateTwoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
			fragment.decanateTwoView.setTypeface(myTypeFaceHead);

			fragment.decanateThreeView = (TextView) fragment.rootView
					.findViewById(R.id.textView13);
			fragment.decanateThreeView.setText(fragment.decanateThree);
			fragment.decanateThreeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
			fragment.decanateThreeView.setTypeface(myTypeFaceHead);
			fragment.decanateThreeView.setVisibility(View.VISIBLE);

			fragment.contentOneView = (TextView) fragment.rootView
					.findViewById(R.id.textView6);
			fragment.contentOneView.setText(fragment.contentOne);
			fragment.contentOneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
			fragment.contentOneView.setTypeface(myTypeFace);
			fragment.contentOneView.setVisibility(View.VISIBLE);

			fragment.contentTwoView = (TextView) fragment.rootView
					.findViewById(R.id.textView10);
			fragment.contentTwoView.setText(fragment.contentTwo);
			fragment.contentTwoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
			fragment.contentTwoView.setTypeface(myTypeFace);
			fragment.contentTwoView.setVisibility(View.VISIBLE);

			fragment.contentThreeView = (TextView) fragment.rootView
					.findViewById(R.id.textView14);
			fragment.contentThreeView.setText(fragment.contentThree);
			fragment.contentThreeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
			fragment.contentThreeView.setTypeface(myTypeFace);
			fragment.contentThreeView.setVisibility(View.VISIBLE);

			fragment.signView.setTypeface(myTypeFaceHead);

			fragment.shareButton = (ImageView) fragment.rootView
					.findViewById(R.id.imgshare);
			fragment.shareButton.setVisibility(View.VISIBLE);
			// The fragment's onClick recognises this button by identity and shares the loaded
			// text.
			fragment.shareButton.setOnClickListener(fragment);

			// Sets again the sign image and date range that onCreateView already showed.
			fragment.showSignImage();

		} catch (Exception ex) {
			// Any exception during binding is only printed, so views bound before it keep their
			// new values and the rest stay as they were.
			ex.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread before the fetch. For signName aries the HUD reads Getting aries
	 * Data.., and the HUD is kept on the fragment so onPostExecute can dismiss it. If show throws,
	 * progressDialog keeps its earlier value.
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		try {
			fragment.progressDialog = ProgressHud.show(fragment.getActivity(),
					"Getting " + fragment.signName + " Data..");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always returns null; success is signalled only by setting loaded after the whole document
	 * has been walked.
	 */
	private Void fetchHoroscope() {
		// Turns off HTTP keep-alive for URL connections in the whole process, not just for this
		// request.
		System.setProperty("http.keepAlive", "false");

		// This runs on the worker thread, so the relaxed StrictMode policy applies to that thread
		// only.
		HoroscopeFragment.allowAllThreadPolicy();
		XmlPullParserFactory factory;
		XmlPullParser myparser;
		URL sourceUrl;
		boolean insideItem = false;
		InputStream stream = null;
		try {
			// A saved language code replaces fragment.lang only when the language-selected flag is
			// set; otherwise the fragment's current lang is sent.
			if (FlagPrefs.getFlag(fragment.getActivity(),
					PrefKeys.langSelectStatusKey)) {
				fragment.lang = PrefStore.loadString(
						PrefKeys.langSelectCodeKey, fragment.getActivity());
			}

			// Both values are inserted as they stand; for lang en and signName aries the query
			// becomes ?lang=en&zodiac=aries.
			sourceUrl = new URL(
					"http://www.feedhost.example/daily/yesterday.php?lang="
							+ fragment.lang + "&zodiac=" + fragment.signName);

			// With namespace processing off, getName returns each tag as written, prefix included,
			// which is what the equalsIgnoreCase checks compare against.
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);

			myparser = factory.newPullParser();
			stream = HoroscopeFragment.openUrlStream(sourceUrl);
			// no stream means the request failed, so there is nothing to parse
			if (stream == null) {
				return null;
			}
			myparser.setInput(stream, "UTF-8");

			// insideItem is true only between <item> and </item>. Within an item, each known tag
			// advances to its text and stores it, and a later item overwrites an earlier one.
			int event = myparser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (myparser.getName().equalsIgnoreCase("item")) {
						insideItem = true;
					} else if (myparser.getName().equalsIgnoreCase(
							"zodiacnamelang")) {
						// Inside an item, next moves to the element's text. Outside one, the
						// parser stays on the start tag, where getText returns null, so a stray
						// tag stores null into the field. An empty element also yields null,
						// because next lands on its end tag.
						if (insideItem)
							myparser.next();
						fragment.zodiacNameLang = myparser.getText();
					} else if (myparser.getName().equalsIgnoreCase(
							"decanate1")) {
						if (insideItem)
							myparser.next();
						fragment.decanateOne = myparser.getText();
					} else if (myparser.getName().equalsIgnoreCase(
							"content1")) {
						if (insideItem)
							myparser.next();

						fragment.contentOne = myparser.getText();

					} else if (myparser.getName().equalsIgnoreCase(
							"decanate2")) {
						if (insideItem)
							myparser.next();
						fragment.decanateTwo = myparser.getText();

					} else if (myparser.getName().equalsIgnoreCase(
							"decanate3")) {
						if (insideItem)
							myparser.next();

						fragment.decanateThree = myparser.getText();
					} else if (myparser.getName().equalsIgnoreCase(
							"content2")) {
						if (insideItem)
							myparser.next();
						fragment.contentTwo = myparser.getText();

					} else if (myparser.getName().equalsIgnoreCase(
							"content3")) {
						if (insideItem)
							myparser.next();
						fragment.contentThree = myparser.getText();

					}
					break;
				case XmlPullParser.END_TAG:
					if (myparser.getName().equalsIgnoreCase("item")) {
						insideItem = false;
					}
					break;
				}
				// After a field is read, this call steps from the text to the element's end tag,
				// which the END_TAG case ignores unless the tag is item.
				event = myparser.next();
			}
			// Reached only when END_DOCUMENT arrives with no exception thrown; a feed with no
			// matching tags still counts as loaded and leaves the fields as they were.
			loaded = true;
		} catch (MalformedURLException e) {
			// Each caught failure is only printed, which leaves loaded false and leads
			// onPostExecute to show the toast.
			e.printStackTrace();

		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// Closes the stream on every path, including the catch branches; on the early return
			// the stream is null, so nothing is closed.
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
