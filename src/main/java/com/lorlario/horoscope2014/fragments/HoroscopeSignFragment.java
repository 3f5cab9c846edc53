/*
 * Fragment that shows one zodiac sign's daily horoscope. onCreateView inflates the layout, starts
 * a banner ad, reads the sign name from the arguments and sets the sign icon and date range. Each
 * onResume either starts a HoroscopeLoadTask2, when a network is active, or shows an alert; it
 * then paints a rounded gradient background from saved theme colors or from the default colors.
 * Its package-private fields are shared with that task: the text strings are filled on a worker
 * thread and the views are looked up and assigned in the task's onPostExecute. Clicking the share
 * button turns those strings into a plain-text share message.
 */
package com.lorlario.horoscope2014.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class HoroscopeSignFragment extends BaseHoroscopeFragment implements
		View.OnClickListener {

	/**
	 * Layout that receives the gradient background in onResume.
	 */
	RelativeLayout rootLayout;
	private String param1;
	private String param2;
	/**
	 * Sign name from the "signname" argument; it is used in the feed URL, the labels, the share
	 * subject and the icon lookup in updateSignDisplay.
	 */
	String signName;
	/**
	 * Assigned by the load task; onClick compares the clicked view against it by identity.
	 */
	ImageView shareButton;
	AdView adView;
	/**
	 * Inflated layout that every view lookup here and in the load task goes through, so it must
	 * exist before onResume starts a load.
	 */
	View rootView;
	TextView dateText;
	TextView signText;
	TextView decanate1View;
	TextView decanate2View;
	TextView decanate3View;
	TextView content1View;
	TextView content2View;
	TextView content3View;
	Spinner signSpinner;
	/**
	 * Heading and body texts written by the load task's worker thread; they stay null until a load
	 * supplies them.
	 */
	String decanate1;
	String decanate2;
	String decanate3;
	String content1;
	String content2;
	String content3;
	/**
	 * Progress HUD created in the task's onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressHud progressDialog;
	/**
	 * Language code put into the feed URL; the load task replaces it with the stored code when
	 * language selection is enabled.
	 */
	String langCode = "";
	String notes = "";
	/**
	 * Written by the load task from the feed's zodiacnamelang element.
	 */
	String zodiacNameLang;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public HoroscopeSignFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.param1 = getArguments().getString("param1");
			this.param2 = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(
				R.layout.fragment_daily_horo_fragment_tab1, container,
				false);


		signSpinner = (Spinner) rootView.findViewById(R.id.spinner);

		// The banner starts loading as soon as the view is built; AdStatusListener receives its
		// load events.
		this.adView = ((AdView) this.rootView.findViewById(R.id.adView));
		this.adView.setAdListener(new AdStatusListener(getActivity()));
		this.adView.loadAd(new AdRequest.Builder().build());
		this.adView.resume();

		// The fragment needs a "signname" argument: updateSignDisplay below calls methods on
		// signName.
		if (getArguments() != null) {
			signName = getArguments().getString("signname");
			Log.e("signname", signName);
		}

		// Must come after rootView and signName are set, since it reads both.
		this.updateSignDisplay();

		return rootView;
	}

	/**
	 * Runs on every resume, so each return to this fragment starts a fresh download with its
	 * progress HUD.
	 */
	@Override
	public void onResume() {
		super.onResume();

		boolean connected = false;

		ConnectivityManager con = (ConnectivityManager) this.getActivity()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

		// Only whether active network info exists is checked.
		if (con.getActiveNetworkInfo() != null)
			connected = true;

		if (connected) {
			new HoroscopeLoadTask2(this).execute();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			AlertDialog alertDialog = builder.create();
			alertDialog.setTitle("No Internet Connection");
			alertDialog.setMessage("Your device doesn't have mobile internet");
			alertDialog.setIcon(R.drawable.ic_launcher);
			// DismissDialogListener does nothing, so the button only closes the alert.
			alertDialog.setButton("OK", new DismissDialogListener(this));
			alertDialog.show();

		}


		// The background is painted on every resume, whether or not a load was started.
		try {
			this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.ll);

			// Saved theme colors are stored as decimal ARGB ints in strings, so "-16777216" parses
			// to 0xFF000000, opaque black. A non-numeric value throws NumberFormatException,
			// caught below, and the background is left as it was.
			if (FlagPrefs.getFlag(getActivity(),
					PrefKeys.themeColorStatusKey)) {

				String themeColor = PrefStore.loadString(
						PrefKeys.themeColorKey, getActivity());

				String themeDarker = PrefStore.loadString(
						PrefKeys.themeDarkerKey, getActivity());

				// With BOTTOM_TOP the first color is drawn at the bottom, so the theme color sits
				// below the darker shade; the default branch puts primaryDark at the bottom and
				// primary at the top.
				GradientDrawable grd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								Integer.parseInt(themeColor),
								Integer.parseInt(themeDarker) });

				grd.setShape(GradientDrawable.RECTANGLE);

				// GradientDrawable corner radii are in pixels, so the rounding looks smaller on
				// denser screens.
				grd.setCornerRadius(10);
				this.rootLayout.setBackgroundDrawable(grd);

			} else {

				GradientDrawable grd = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
								getResources().getColor(R.color.primaryDark),
								getResources().getColor(R.color.primary) });

				grd.setShape(GradientDrawable.RECTANGLE);

				grd.setCornerRadius(10);
				this.rootLayout.setBackgroundDrawable(grd);
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Applies only to the calling thread; the load task calls it from its worker thread before
	 * opening the network connection.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void permitAllThreadPolicy() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * Returns null instead of throwing when the connection fails; the caller must check for null
	 * and close the stream it gets.
	 */
	public static InputStream openStream(URL url) {
		InputStream in = null;
		try {
			in = url.openConnection().getInputStream();
		} catch (IOException e) {
		}
		return in;
	}

	/**
	 * Compares signName case-insensitively against twelve names, and at most one of them can
	 * match. The matching branch sets the sign icon and the date range from ZodiacDates. A name
	 * that matches none leaves both the icon and the text unchanged.
	 */
	public final void updateSignDisplay() {
		TextView textView = (TextView) this.rootView.findViewById(R.id.textView15);
		if (signName.equalsIgnoreCase("aries")) {
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.aries);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}

		if (signName.equalsIgnoreCase("taurus")) {
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.taurus);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
		if (signName.equalsIgnoreCase("gemini"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.gemini);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("cancer"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.cancer);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("leo"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.leo);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("virgo"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.virgo);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("libra"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.libra);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("scorpio"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.scorpio);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("sagittarius"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.sagittarius);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("capricorn"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.capricorn);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
        
		if (signName.equalsIgnoreCase("aquarius"))
		{
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.aquarius);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
		if (signName.equalsIgnoreCase("pisces")) {
			((ImageView) this.rootView.findViewById(R.id.imageView1))
					.setImageResource(R.drawable.pisces);
			textView.setText(ZodiacDates.getDateRange(this.signName));
		}
	}

	public static String currentDate()
	{
		Calendar calendar = Calendar.getInstance();
		// The pattern uses the device's default locale, so day 5 of March gives "5 Mar , "
		// followed by the four-digit year, with the month abbreviation in the device language.
		return new SimpleDateFormat("d MMM , yyyy").format(calendar.getTime());
	}

	@Override
	public void onClick(View v) {
		// Only the share button is handled; clicks from any other view are ignored.
		if (v == shareButton)
			try {
				// A text the feed never supplied is still null here and is concatenated as the
				// word null.
				String horoscopeDetail = currentDate() + " Horoscope\n \n"
						+ decanate1 + "\n" + content1 + "\n\n" + decanate2
						+ "\n" + content2 + "\n\n" + decanate3 + "\n"
						+ content3 + "\n\n --Copyright by starsource.example";

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, signName
						+ " Today Horoscope");
				shareIntent.putExtra(Intent.EXTRA_TEXT, horoscopeDetail);
				// The chooser lets the user pick the target app; any failure, such as the fragment
				// having no activity, is only logged.
				startActivity(Intent.createChooser(shareIntent, "Share via"));

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
