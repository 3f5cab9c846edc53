/*
 * Shows yesterday's horoscope for one zodiac sign. onCreateView inflates the layout, starts a
 * banner ad, reads the sign name from the arguments and shows the sign's picture and date range.
 * Each onResume either starts a HoroscopeLoadTask or, with no active network, shows an alert, and
 * then paints a gradient background from saved theme colors or the default colors. The task writes
 * the package-visible string and view fields held here, and once it has set shareButton and its
 * listener, onClick shares the loaded text through a chooser.
 */
package com.lorlario.horoscope2014.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DailyHoroscopeFragment2 extends BaseHoroscopeFragment implements View.OnClickListener
{
	/**
	 * Written by HoroscopeLoadTask on its background thread and read in its onPostExecute and in
	 * onClick; each stays null until a feed has supplied the matching tag.
	 */
	String firstDecanate;
	String secondDecanate;
	String thirdDecanate; 	
	String firstContent;
	String secondContent;
	String thirdContent;
	String zodiacName;
	/**
	 * Starts empty; the task replaces it with the saved language code only when the
	 * language-select flag is set, and it is put into the request query either way.
	 */
	String language = "";

	/**
	 * Assigned only in HoroscopeLoadTask.onPostExecute after a successful load, so they are null
	 * before that.
	 */
	TextView dateView;
	TextView signNameView;
	TextView firstDecanateView;
	TextView secondDecanateView;
	TextView thirdDecanateView;
	TextView firstContentView;
	TextView secondContentView;
	TextView thirdContentView;


	/**
	 * Found, made visible and given this fragment as its click listener only after a successful
	 * load.
	 */
	ImageView shareButton;
	Spinner spinner;
	String placeholder = "";	
	AdView adView;
	private String firstArgument;
	private String secondArgument;
	RelativeLayout container; 
	/**
	 * Filled from the "signname" argument and used for the sign image, the request query, the
	 * progress text and the share subject.
	 */
	String signName;
	View rootView; 
	/**
	 * Created in the task's onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressHud progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null) 
		{
			firstArgument = getArguments().getString("param1");
			secondArgument = getArguments().getString("param2");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Kept in a field because onResume, showSignImage and the task look up child views through
		// it later.
		rootView = inflater.inflate(R.layout.fragment_daily_horo_fragment_tab1, container, false);
		spinner=(Spinner)rootView.findViewById(R.id.spinner);


		
		adView= (AdView) rootView.findViewById(R.id.adView);
		// Every view creation sends a fresh ad request, and AdStatusListener receives that ad's
		// events.
		adView.setAdListener(new AdStatusListener(getActivity()));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();	
		
		if(getArguments() != null) 
		{
			signName=getArguments().getString("signname");
			Log.e("signname",signName);
		}		

		// Needs signName set, since showSignImage compares it against the twelve sign names.
		showSignImage();

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Any non-null active network counts, whatever its connection state; only a null from
		// getActiveNetworkInfo leads to the alert.
		ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		if (networkInfo != null) 
		{
			// Runs on every resume, so coming back to the fragment downloads and redraws the
			// horoscope again.
			new HoroscopeLoadTask(DailyHoroscopeFragment2.this).execute();
		}
		else
		{
			AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			alert.setTitle("No Internet Connection");
			alert.setMessage("Your device doesn't have mobile internet");
			alert.setIcon(R.drawable.ic_launcher);
			// The listener's onClick is empty, so the button press only closes the dialog.
			alert.setButton("OK", new DialogDismissListener(DailyHoroscopeFragment2.this));
			alert.show();
		}

		try
		{
			container=(RelativeLayout)rootView.findViewById(R.id.ll);

			if(FlagPrefs.getFlag(getActivity(), PrefKeys.themeColorStatusKey) == true)
			{
				// The colors are stored as decimal strings of ARGB ints; for example "-16777216"
				// parses to 0xFF000000, opaque black. A value that is not a decimal integer throws
				// NumberFormatException, caught below, and the container keeps its earlier
				// background.
				String fromPrefs = PrefStore.loadString(PrefKeys.themeColorKey, getActivity());
				String fromPrefs2 = PrefStore.loadString(PrefKeys.themeDarkerKey, getActivity());
				int first=Integer.parseInt(fromPrefs);
				int second=Integer.parseInt(fromPrefs2);
				// BOTTOM_TOP puts the first color at the bottom, fading to the second at the top.
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[] {first,second});
				gd.setShape(GradientDrawable.RECTANGLE);
				gd.setCornerRadius(10f);
				container.setBackgroundDrawable(gd);	
			}
			else
			{
				// Falls back to primaryDark at the bottom fading to primary at the top, with the
				// same rectangle and 10-pixel corner radius as the themed branch.
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {getResources().getColor(R.color.primaryDark),getResources().getColor(R.color.primary)});
				gd.setShape(GradientDrawable.RECTANGLE);
				gd.setCornerRadius(10f);
				container.setBackgroundDrawable(gd);
			}
		}

		catch (NumberFormatException e) 
		{	
			e.printStackTrace();

		}

		catch (Resources.NotFoundException e) 
		{			
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) 
	{
		if (v == shareButton) 
		{
			try
			{
				String date = getYesterdayDate() + " Horoscope" +"\n"+ " " +"\n"+
				firstDecanate +"\n"+
				firstContent + "\n" +"\n"+
				secondDecanate +"\n"+
				secondContent + "\n" +"\n"+
				thirdDecanate +"\n"+
				thirdContent + "\n" + "\n"
				+ " --Copyright by Starreader.example";

				// ACTION_SEND with text/plain lets the chooser list apps that accept shared text,
				// and the subject carries the sign name.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareTitle = signName+" Yesterday Horoscope";
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, date);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * Lifts every StrictMode check on the calling thread; the task calls it from its background
	 * thread before opening the connection.
	 */
	@TargetApi(9)
	public static void permitAllThreadPolicy()
	{
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * Returns the connection's input stream, or null when opening it throws an IOException, so
	 * callers must check for null and close what they get.
	 */
	public static InputStream openStream(URL url) 
	{

		InputStream in = null;
		try 
		{

			in = url.openConnection().getInputStream();

		}
		catch (IOException e) 
		{

		}
		return in;
	}

	/**
	 * Matches the sign case-insensitively against twelve names, puts the matching drawable into
	 * imageView1 and the ZodiacDates range into textView15; an unknown name leaves both views as
	 * they are. Called at view creation and again after each successful load.
	 */
	public void showSignImage()
	{
		TextView signImageName=(TextView)rootView.findViewById(R.id.textView15);
		if (signName.equalsIgnoreCase("aries")) 
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.aries);
			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("taurus"))
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.taurus);

			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("gemini"))
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.gemini);

			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("cancer"))
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.cancer);

			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("leo"))
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.leo);
			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("virgo"))
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.virgo);
			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("libra"))
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.libra);
			signImageName.setText(ZodiacDates.getDateRange(signName));
		}


		if (signName.equalsIgnoreCase("scorpio"))
		{
			ImageView signImage;
			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.scorpio);

			signImageName.setText(ZodiacDates.getDateRange(signName));	
		}

		if (signName.equalsIgnoreCase("sagittarius"))

		{
			ImageView signImage;
			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.sagittarius);

			signImageName.setText(ZodiacDates.getDateRange(signName));		
		}

		if (signName.equalsIgnoreCase("capricorn"))

		{
			ImageView signImage;
			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.capricorn);

			signImageName.setText(ZodiacDates.getDateRange(signName));		
		}

		if (signName.equalsIgnoreCase("aquarius"))

		{
			ImageView signImage;
			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.aquarius);
			signImageName.setText(ZodiacDates.getDateRange(signName));
		}

		if (signName.equalsIgnoreCase("pisces")) 
		{
			ImageView signImage;

			signImage= (ImageView) rootView.findViewById(R.id.imageView1);
			signImage.setImageResource(R.drawable.pisces);
			signImageName.setText(ZodiacDates.getDateRange(signName));
		}  


	}

	/**
	 * Subtracts one day from the current local time, so on the first of a month it rolls back to
	 * the last day of the previous month. The pattern gives an unpadded day, the abbreviated month
	 * in the default locale, " , " and the four-digit year.
	 */
	public static String getYesterdayDate()
	{
	    final DateFormat dateFormat = new SimpleDateFormat("d MMM , yyyy");
	    final Calendar cal = Calendar.getInstance();
	    cal.add(Calendar.DATE, -1);
	    return dateFormat.format(cal.getTime());
	}

}
