/*
 * Shows a yearly prediction for the zodiac sign named by the launching intent's "zodiacsign"
 * extra. onCreate starts an interstitial ad load, colors the toolbar, backgrounds and system bars
 * from stored theme preferences or from resource colors, starts a banner ad, then fills the sign
 * image, date range and ten string-array entries into a summary and three text blocks. onResume
 * and the Up button both show the interstitial if it has finished loading, so the one
 * interstitialAd built in onCreate is shared by three methods. Up and Back leave with the same
 * return animation, and Up also restarts MainActivity in a fresh task.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.common.ZodiacDates;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class YearPredictionActivity extends ActionBarActivity {
	
	TextView summaryView ; 
	TextView dateView;
	RelativeLayout rootLayout;
	private Toolbar toolbar;
	String signName;
	
	private AdView adView;

	private InterstitialAd interstitialAd;
	
	FrameLayout containerLayout;
	/**
	 * Holds the resource array of the matched sign. Each branch reads indexes 0 to 9, so every
	 * sign_yearly_*_2016 array needs at least ten entries or an ArrayIndexOutOfBoundsException
	 * ends onCreate. It stays null when no branch matches.
	 */
	private String[] predictionTexts;
	@Override
	public void onResume() {
		super.onResume();
		// loadAd in onCreate completes in the background, so on the first resume right after
		// onCreate this is normally false and nothing is shown. A later resume, such as coming
		// back from another app, can show the ad once it has loaded.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
	 	// Recorded on every resume, not only on creation, so returning to this screen counts
	 	// again.
	 	MyApplication.getInstance().trackScreenView("YearPredictionActivity screen");
	}

	@Override
	public void onBackPressed() {
		// finish runs before the animation override so the return animations replace the default
		// exit transition, and super.onBackPressed is then called on an activity that is already
		// finishing.
		finish();

        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year_prediction);
		
		
		//ads
		// This must be assigned here because onResume, which runs after onCreate, reads
		// interstitialAd without a null check.
		interstitialAd  = new InterstitialAd(this);
        // The ad unit id comes from the big_ad_unit_id string resource, so it can differ per build
        // or resource configuration without code changes.
        interstitialAd.setAdUnitId(getResources().getString(R.string.big_ad_unit_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		
		rootLayout = (RelativeLayout) findViewById(R.id.ll);
	
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		containerLayout = (FrameLayout) findViewById(R.id.container);
		
		

		// Any NumberFormatException from a stored color string or a Resources.NotFoundException
		// from a color resource is only printed. Steps already applied stay: if colorString parses
		// but darkerColorString does not, the action bar is already colored while the root layout
		// keeps its layout-defined background.
		try{
			if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)){
                // Theme colors are stored as decimal strings of ARGB ints and parsed with
                // Integer.parseInt; for example "-16777216" parses to 0xFF000000, opaque black.
                String colorString = PrefStore.loadString(PrefKeys.themeColorKey, this);
                String darkerColorString = PrefStore.loadString(PrefKeys.themeDarkerKey, this);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Integer.parseInt(colorString)));
                // The gradient runs from the theme color at the bottom to the darker color at the
                // top, with 10-pixel rounded corners.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {Integer.parseInt(colorString),Integer.parseInt(darkerColorString)});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10f);
                rootLayout.setBackgroundDrawable(gd);
                containerLayout.setBackgroundDrawable(new ColorDrawable(Integer.parseInt(darkerColorString)));
                // setStatusBarColor and setNavigationBarColor exist only from API 21, so older
                // devices keep their default bar colors.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    getWindow().setStatusBarColor(Integer.parseInt(darkerColorString));
                    getWindow().setNavigationBarColor(Integer.parseInt(darkerColorString));
                }
            } else{
                // Without a stored theme the gradient runs from primaryDark at the bottom to
                // primary at the top, and the container gets the plain mainbg color instead of the
                // darker theme color.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {getResources().getColor(R.color.primaryDark),getResources().getColor(R.color.primary)});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10f);
                rootLayout.setBackgroundDrawable(gd);
                containerLayout.setBackgroundColor(getResources().getColor(R.color.mainbg));
            }
        }catch (NumberFormatException e){
			e.printStackTrace();
		}catch (Resources.NotFoundException e){
			e.printStackTrace();
		}
	
		// These calls sit outside the try block, so the title and back indicator are set even when
		// theme parsing failed.
		getSupportActionBar().setTitle(R.string.title_activity_year_prediction);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);




		//create the adRequest to AdMob
		adView = (AdView)findViewById(R.id.adView);
		// The banner load is started on each creation, and resume is called directly after loadAd.
		adView.setAdListener(new AdStatusListener(YearPredictionActivity.this));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();

		// The sign is compared below with equalsIgnoreCase, so "Aries" and "ARIES" select the same
		// branch as "aries".
		signName= getIntent().getStringExtra("zodiacsign");
		Log.e("signname", signName);
		summaryView = (TextView) findViewById(R.id.textView2);
		TextView dateRanger = (TextView) findViewById(R.id.textView15);
		TextView Keyword1 = (TextView) findViewById(R.id.textView5);
		TextView Keyword2 = (TextView) findViewById(R.id.textView9);
		TextView Keyword3 = (TextView) findViewById(R.id.textView13);
		TextView keywordTxt1 = (TextView) findViewById(R.id.textView6);
		// The three body text views are forced to 15 scaled pixels here, overriding whatever size
		// the layout gives them.
		keywordTxt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TextView keywordTxt2 = (TextView) findViewById(R.id.textView10);
		keywordTxt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TextView keywordTxt3 = (TextView) findViewById(R.id.textView14);
		keywordTxt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		dateView= (TextView) findViewById(R.id.textView1);
		// Shows today's date in the default locale with the pattern "d MMM , yyyy"; day 5 of March
		// gives "5 Mar , " followed by the four-digit year.
		dateView.setText(new SimpleDateFormat("d MMM , yyyy").format(Calendar.getInstance().getTime()));
		
		// Both fonts are read from the app's assets folder; the body font goes to the three
		// keyword texts and the heading font to the summary and the three heading views.
		Typeface textType = Typeface.createFromAsset(getAssets(),"fonts/Vollkorn.ttf");
		Typeface headingType = Typeface.createFromAsset(getAssets(),"fonts/MeriendaOne-Regular.ttf");
		keywordTxt1.setTypeface(textType);
		keywordTxt2.setTypeface(textType);
		keywordTxt3.setTypeface(textType);
		summaryView.setTypeface(headingType);
		Keyword1.setTypeface(headingType);
		Keyword2.setTypeface(headingType);
		Keyword3.setTypeface(headingType);
		
		
		ImageView profImg = (ImageView) findViewById(R.id.imageView1);
		
	 // The twelve checks are separate ifs, not else-if, so every one is evaluated, but only one
	 // can match because the names differ. If none matches, the image, date range and texts keep
	 // their layout contents.
	 if(signName.equalsIgnoreCase("aries")){
			profImg.setImageResource(R.drawable.aries);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_aries_2016);
			// Index 0 is the summary; indexes 1 to 3 form the first block, 4 and 5 the second, and
			// 6 to 9 the third.
			summaryView.setText(predictionTexts[0].toString());
			// Html.fromHtml parses each entry's markup, but joining with + turns each Spanned into
			// a plain String, so tags are stripped and styling such as bold is not kept. Entries
			// are separated by "\n \n", a line holding one space between them.
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			// Indexes 6 to 9 go in without Html.fromHtml, so their text is shown exactly as stored
			// in the resource.
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
			
		}
		// Each remaining branch repeats the aries steps with its own drawable and its own
		// sign_yearly_*_2016 array, with the same index layout.
		if(signName.equalsIgnoreCase("taurus")){
			profImg.setImageResource(R.drawable.taurus);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_taurus_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
						
		}
		if(signName.equalsIgnoreCase("gemini")){
			profImg.setImageResource(R.drawable.gemini);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_gemini_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
			
		 }
		if(signName.equalsIgnoreCase("cancer")){
			profImg.setImageResource(R.drawable.cancer);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_cancer_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		if(signName.equalsIgnoreCase("leo")){
			profImg.setImageResource(R.drawable.leo);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_leo_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		
		if(signName.equalsIgnoreCase("virgo")){
			profImg.setImageResource(R.drawable.virgo);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_virgo_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}if(signName.equalsIgnoreCase("libra")){
			profImg.setImageResource(R.drawable.libra);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_libra_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		if(signName.equalsIgnoreCase("scorpio")){
			profImg.setImageResource(R.drawable.scorpio);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_scorpio_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		if(signName.equalsIgnoreCase("sagittarius")){
			profImg.setImageResource(R.drawable.sagittarius);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_sagittarius_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		if(signName.equalsIgnoreCase("capricorn")){
			profImg.setImageResource(R.drawable.capricorn);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_capricorn_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		if(signName.equalsIgnoreCase("aquarius")){
			profImg.setImageResource(R.drawable.aquarius);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_aquarius_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}
		if(signName.equalsIgnoreCase("pisces")){
			profImg.setImageResource(R.drawable.pisces);
			dateRanger.setText(ZodiacDates.getDateRange(signName));
			predictionTexts = getResources().getStringArray(R.array.sign_yearly_pisces_2016);
			summaryView.setText(predictionTexts[0].toString());
			keywordTxt1.setText(Html.fromHtml(predictionTexts[1].toString())+ "\n \n" +Html.fromHtml(predictionTexts[2].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[3].toString()));
			keywordTxt2.setText(Html.fromHtml(predictionTexts[4].toString())+ "\n \n" +  Html.fromHtml(predictionTexts[5].toString()));
			keywordTxt3.setText(predictionTexts[6]+ "\n \n" +  predictionTexts[7]+ "\n \n" + predictionTexts[8].toString() + "\n \n" +predictionTexts[9].toString());  	
				
		}

	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_year_horoscope, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here without any action.
			return true;
		}
		else{
			if (id == android.R.id.home) {
				// Up finishes this screen and starts MainActivity with NEW_TASK and CLEAR_TASK,
				// which clears the existing task so MainActivity becomes its only activity.
				finish ();
				Intent intent = new Intent(this,MainActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		       
		        startActivity(intent);

                overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
				// The interstitial is shown after MainActivity has been started, only if it has
				// finished loading by the time Up is pressed.
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				}
			}
		}
		// Reached for the home item as well as any other item, so the superclass also sees the Up
		// press.
		return super.onOptionsItemSelected(item);
	}
}
