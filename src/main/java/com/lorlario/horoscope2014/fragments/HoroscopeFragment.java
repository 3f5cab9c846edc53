/*
 * Shows one zodiac sign's daily horoscope in a tab, with a banner ad, the sign's image and date
 * range, and a share button. onCreateView inflates the layout, reads signName from the arguments
 * and shows the sign image. Each onResume then either starts a HoroscopeFetchTask, which fills the
 * String and TextView fields here and binds them, or shows a no-connection alert; it also paints
 * the container's gradient background. onClick shares the loaded texts as plain text. The fetch
 * task uses the static helpers for its thread policy, its stream opening and its displayed date.
 */
package com.lorlario.horoscope2014.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.common.ZodiacDates;
import com.lorlario.horoscope2014.progress.ProgressHud;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HoroscopeFragment extends BaseHoroscopeFragment implements
		View.OnClickListener {

	private String argument1;
	private String argument2;

	/**
	 * Set in onCreateView. Every view lookup here and in HoroscopeFetchTask goes through it, so it
	 * must be inflated before onResume starts a fetch.
	 */
	View rootView;

	/**
	 * These are filled by HoroscopeFetchTask from the feed's matching tags and stay null until a
	 * fetch sets them.
	 */
	String zodiacNameLang;
	String decanateOne;
	String contentOne;
	String decanateTwo;
	String contentTwo;

	String decanateThree;
	String contentThree;

	/**
	 * Taken from the signname argument. It is used for the feed query, the progress text, the
	 * image lookup and the share subject, and must be non-null before showSignImage runs.
	 */
	String signName;

	AdView adView;
	Spinner spinner;
	ImageView shareButton;
	/**
	 * Set by the fetch task's onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressHud progressDialog;
	RelativeLayout container;


	/**
	 * These view fields are looked up and assigned by HoroscopeFetchTask after a successful load,
	 * not in onCreateView.
	 */
	TextView contentOneView;
	TextView contentTwoView;
	TextView contentThreeView;
	TextView headlineView;
	TextView decanateTwoView;
	TextView decanateThreeView;
	TextView dateView;

	TextView signView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			argument1 = getArguments().getString("param1");
			argument2 = getArguments().getString("param2");
		}
	}

	/**
	 * Sent as the feed's lang parameter; it is replaced from preferences only when a language has
	 * been selected.
	 */
	String lang = "";
	String extraText = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_daily_horo_fragment_tab1, container, false);
		spinner = (Spinner) rootView.findViewById(R.id.spinner);


		// A new ad request is built and loaded each time the view is created.
		adView = (AdView) rootView.findViewById(R.id.adView);
		adView.setAdListener(new AdStatusListener(getActivity()));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();

		// The signname argument is required, because showSignImage below calls equalsIgnoreCase on
		// signName.
		if (getArguments() != null) {
			signName = getArguments().getString("signname");
			Log.e("signname", signName);
		}

		showSignImage();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network entry counts as online; a request that fails after this point is
		// reported by the task's toast.
		boolean netWorkCheck = connectivityManager.getActiveNetworkInfo() != null;
		// Every resume starts a new fetch, so coming back to this fragment reloads the feed and
		// shows the HUD again.
		if (netWorkCheck) {
			HoroscopeFetchTask fetchData = new HoroscopeFetchTask(
					HoroscopeFragment.this);
			fetchData.execute();
		} else {
			AlertDialog alertDialog;
			alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("No Internet Connection");
			alertDialog.setMessage("Your device doesn't have mobile internet");
			alertDialog.setIcon(R.drawable.ic_launcher);
			// DismissClickListener does nothing on click, so OK only closes the alert.
			alertDialog.setButton("OK", new DismissClickListener(this));
			alertDialog.show();
		}

		try {
			container = (RelativeLayout) rootView.findViewById(R.id.ll);
			if (FlagPrefs.getFlag(getActivity(), PrefKeys.themeColorStatusKey)) {
				String color1 = PrefStore.loadString(PrefKeys.themeColorKey,
						getActivity());
				String color2 = PrefStore.loadString(PrefKeys.themeDarkerKey,
						getActivity());

				// Both stored colors are parsed as decimal integer strings; for example, -16777216
				// parses to opaque black. With BOTTOM_TOP, the first entry is drawn at the bottom
				// and the second at the top.
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Integer.parseInt(color1),
								Integer.parseInt(color2), });
				gd.setShape(GradientDrawable.RECTANGLE);
				gd.setCornerRadius(10.0F);
				container.setBackgroundDrawable(gd);
			} else {

				// Without the theme flag, primaryDark sits at the bottom and fades up to primary
				// at the top.
				GradientDrawable gd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								getResources().getColor(R.color.primaryDark),
								getResources().getColor(R.color.primary) });
				gd.setShape(GradientDrawable.RECTANGLE);
				gd.setCornerRadius(10.0F);
				container.setBackgroundDrawable(gd);
			}
		} catch (NumberFormatException e) {
			// A stored color that is not an integer throws before setBackgroundDrawable, so the
			// background stays as it was.
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * StrictMode exists from API 9, hence the target annotation. permitAll lifts every StrictMode
	 * check, network access included, for the calling thread.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void allowAllThreadPolicy() {
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(threadPolicy);
	}

	/**
	 * Returns null instead of throwing on any IOException, and the fetch task treats that as a
	 * failed load. A returned stream belongs to the caller, who must close it.
	 */
	public static InputStream openUrlStream(URL url) {
		InputStream inputStream = null;
		try {
			URLConnection connection = url.openConnection();
			inputStream = connection.getInputStream();
			return inputStream;
		} catch (IOException e) {
			return null;
		}

	}

	/*
	 * shows the image and the date range of the current sign
	 */
	public void showSignImage() {
		// Only the image and the date text change here; a name that matches none of the twelve
		// signs leaves both as the layout has them.
		TextView dateTextView = (TextView) rootView
				.findViewById(R.id.textView15);
		// Matching ignores case, so Aries and ARIES both select the aries drawable; the checks are
		// independent ifs, but at most one can match.
		if (signName.equalsIgnoreCase("aries")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.aries);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("taurus")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.taurus);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("gemini")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.gemini);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("cancer")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.cancer);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("leo")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.leo);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("virgo")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.virgo);
			dateTextView.setText(ZodiacDates.getDateRange(signName));
		}
		if (signName.equalsIgnoreCase("libra")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.libra);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("scorpio")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.scorpio);
			dateTextView.setText(ZodiacDates.getDateRange(signName));
		}
		if (signName.equalsIgnoreCase("sagittarius")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.sagittarius);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("capricorn")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.capricorn);
			dateTextView.setText(ZodiacDates.getDateRange(signName));
		}
		if (signName.equalsIgnoreCase("aquarius")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.aquarius);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}
		if (signName.equalsIgnoreCase("pisces")) {
			ImageView signImageView = (ImageView) rootView
					.findViewById(R.id.imageView1);
			signImageView.setImageResource(R.drawable.pisces);
			dateTextView.setText(ZodiacDates.getDateRange(signName));

		}

	}

	/**
	 * Formats the date two days before now, in the default locale and time zone. The format is the
	 * day without a leading zero, the short month name, a space-comma-space and the four-digit
	 * year. On the 1st of a month, subtracting two days rolls back to the second-to-last day of
	 * the previous month.
	 */
	public static String getFormattedDate() {
		final String DATE_FORMAT = "d MMM , yyyy";
		DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -2);
		Date date = calendar.getTime();
		return mDateFormat.format(date);

	}

	@Override
	public void onClick(View v) {
		// Only the share button is handled; it is matched by identity with the view that the fetch
		// task stored.
		if (v == shareButton) {
			try {
				String text = getFormattedDate() + " Horoscope" + "\n"
						+ " \n" + decanateOne + "\n" + contentOne + "\n\n"
						+ decanateTwo + "\n" + contentTwo + "\n\n"
						+ decanateThree + "\n" + contentThree + "\n\n"
						+ " --Copyright by Starfeed.example";
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The subject is the sign name as passed in, then the same date, then the word
				// Horoscope.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, signName + " "
						+ getFormattedDate() + " Horoscope");
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				// The chooser lets the user pick any app that accepts plain text; any failure here
				// is only printed.
				startActivity(Intent.createChooser(shareIntent, "Share via"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
