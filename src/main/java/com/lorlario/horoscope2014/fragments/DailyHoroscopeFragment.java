/*
 * Inflates fragment_daily_horoscope, starts a banner ad request, finds the twelve sign labels and
 * gives each the same 15 sp white MeriendaOne style. On every resume it retitles the host's action
 * bar and reports a screen view.
 */
package com.lorlario.horoscope2014.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;

/**
 * Static list of the twelve sign labels, styled white in MeriendaOne. It loads no feed data.
 */
public final class DailyHoroscopeFragment extends BaseHoroscopeFragment{
	/**
	 * Reassigned on every onCreateView, so it refers to the banner of the current view.
	 */
	AdView adView;
	/**
	 * These are public and filled only in onCreateView, so they are null before the view is first
	 * created.
	 */
	public TextView textLeo;
	public TextView textTaurus;
	public TextView textCapricorn;
    public TextView textCancer;
    public TextView textScorpio;
    public TextView textAquarius;
    public TextView textLibra;
    public TextView textAries;
    public TextView textGemini;
    public TextView textVirgo;
    public TextView textSagittarius;
    public TextView textPisces;
	/**
	 * Filled from the param1 and param2 arguments when arguments are set; otherwise they stay
	 * null.
	 */
	private String param1;
	private String param2;

	/**
	 * The host must be an AppCompatActivity with a support action bar set, as
	 * DailyHoroscopeTabActivity sets from its toolbar. The title is rewritten on each resume
	 * because the pages share that one bar.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle("Daily Horoscope");
		// Reported on every resume, so returning to this screen counts again.
		MyApplication.getInstance().trackScreenView("DailyHoroscopeFragment screen");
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
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View rootView = inflater.inflate(
				R.layout.fragment_daily_horoscope, container, false);
		// A new banner request goes out each time the view is created. AdStatusListener logs any
		// failure under the host activity's class name.
		this.adView = ((AdView) rootView.findViewById(R.id.adView));
		this.adView.setAdListener(new AdStatusListener(getActivity()));
		this.adView.loadAd(new AdRequest.Builder().build());
		this.adView.resume();
		
		// Every id must exist in fragment_daily_horoscope, or the styling below fails on a null
		// view.
		textLeo = (TextView) rootView.findViewById(R.id.txt_leo);
	    textTaurus = (TextView) rootView.findViewById(R.id.txt_taurus);
	    textCapricorn = (TextView) rootView.findViewById(R.id.txt_capricorn);
	    textCancer = (TextView) rootView.findViewById(R.id.txt_cancer);
	    textScorpio = (TextView) rootView.findViewById(R.id.txt_scorpio);
	    textAquarius = (TextView) rootView.findViewById(R.id.txt_aquarius);
	    textLibra = (TextView) rootView.findViewById(R.id.txt_libra);
	    textAries = (TextView) rootView.findViewById(R.id.txt_aries);
	    textGemini = (TextView) rootView.findViewById(R.id.txt_gemini);
	    textVirgo = (TextView) rootView.findViewById(R.id.txt_virgo);
	    textSagittarius = (TextView) rootView.findViewById(R.id.txt_sagittarius);
	    textPisces = (TextView) rootView.findViewById(R.id.txt_pisces);
		
	    // 15 sp follows the user's font scale.
	    textLeo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    // The size and colour pair is repeated for all twelve labels, so a new label needs both
	    // calls as well as the typeface below.
	    textLeo.setTextColor(getResources().getColor(R.color.white));
	    textTaurus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textTaurus.setTextColor(getResources().getColor(R.color.white));
	    textCapricorn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textCapricorn.setTextColor(getResources().getColor(R.color.white));
	    textCancer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textCancer.setTextColor(getResources().getColor(R.color.white));
	    textScorpio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textScorpio.setTextColor(getResources().getColor(R.color.white));
	    textAquarius.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textAquarius.setTextColor(getResources().getColor(R.color.white));
	    textLibra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textLibra.setTextColor(getResources().getColor(R.color.white));
	    textAries.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textAries.setTextColor(getResources().getColor(R.color.white));
	    textGemini.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textGemini.setTextColor(getResources().getColor(R.color.white));
	    textVirgo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textVirgo.setTextColor(getResources().getColor(R.color.white));
	    textSagittarius.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textSagittarius.setTextColor(getResources().getColor(R.color.white));
	    textPisces.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
	    textPisces.setTextColor(getResources().getColor(R.color.white));
		
		// Both fonts must exist under assets/fonts; createFromAsset throws when a file is missing.
		// They are loaded again each time the view is created.
		Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Vollkorn.ttf");
		// The typefaces are read from the host activity's assets, so getActivity must be non-null
		// here, as it is while the fragment is attached.
		Typeface font3 = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MeriendaOne-Regular.ttf");
		
		// All twelve labels take MeriendaOne.
		textLeo.setTypeface(font3);
		textTaurus.setTypeface(font3);
		textCapricorn.setTypeface(font3);
		 textCancer.setTypeface(font3);
		 textScorpio.setTypeface(font3);
		textAquarius.setTypeface(font3);
		textLibra.setTypeface(font3);
		textAries.setTypeface(font3);
		textGemini.setTypeface(font3);
		textVirgo.setTypeface(font3);
		textSagittarius.setTypeface(font3);
		textPisces.setTypeface(font3);
		
		// Returned unattached; the caller places it in container.
		return rootView;
	}
	

}
