/*
 * Shows the image of one tarot card, chosen by the int extra "id", on a screen colored with the
 * saved theme, with a banner ad and an interstitial ad. onCreate first loads the interstitial,
 * then applies the stored colors if the theme flag is set, then loads the banner. After that it
 * parses assets/cards_json.txt into parallel string lists and sets the card image from a
 * `TarotImageAdapter` array at that index. The interstitial is shown on back press if it has
 * finished loading, and Up restarts `MainActivity` in a cleared task.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TarotDetailActivity extends ActionBarActivity {

	FrameLayout containerLayout;


	TextView wikipediaView;
	TextView keywordsView;
	TextView interpretationView;
	TextView titleView;
	private Toolbar toolbar;
	
	
	/* JSON data lists */
	ArrayList<String> cardIds = new ArrayList<String>();
	/**
	 * Card ids, titles, numbers and types get one entry per card; imageResources and imageTypes
	 * get one only when a card's image array has at least two entries, and the schema and meaning
	 * lists get one per array element. So an index lines up with a card only when each card has
	 * exactly one of each.
	 */
	ArrayList<String> cardTitles = new ArrayList<String>();
	ArrayList<String> cardNumbers = new ArrayList<String>();
	ArrayList<String> cardTypes = new ArrayList<String>();
	ArrayList<String> imageResources = new ArrayList<String>();
	ArrayList<String> imageTypes = new ArrayList<String>();
	ArrayList<String> schemaTitles = new ArrayList<String>();
	ArrayList<String> schemaOptions = new ArrayList<String>();
	ArrayList<String> keywords = new ArrayList<String>();
	ArrayList<String> keywordsReverse = new ArrayList<String>();
	ArrayList<String> interpretations = new ArrayList<String>();
	ArrayList<String> interpretationsReverse = new ArrayList<String>();
	ArrayList<String> wikipediaLinks = new ArrayList<String>();
	ArrayList<String> waiteMeanings = new ArrayList<String>();
	
	
	/**
	 *  Banner ad of this screen
	 */
	private AdView adView;

	/** Interstitial ad shown on back press. */
	private InterstitialAd interstitialAd;
	
	/**
	 * Index into the adapter's `cardImages`, read from the launching intent.
	 */
	int cardId;

	@Override
	public void onBackPressed() {

		// If the ad is still loading or failed to load, this is skipped and back goes ahead
		// normally.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		
		super.onBackPressed();

		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tarot_detail);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		
		containerLayout = (FrameLayout)findViewById(R.id.container);
		
		/*Code for initialize interstitial ad*/
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.big_ad_unit_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		/*Activity background color theme application condition*/
		try {
			
		
		// A value that fails to parse stops the theme block part way: if the darker string is bad,
		// the action bar keeps its new color while the container keeps its layout background.
		boolean status = FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey);
		if(status == true){
			
			String PREF_THEME_COLOR = PrefStore.loadString(PrefKeys.themeColorKey, this);
			String PREF_THEME_COLOR_DARKER = PrefStore.loadString(PrefKeys.themeDarkerKey, this);
			
			
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable (Integer.parseInt(PREF_THEME_COLOR)));
			
			
			// Unlike the settings screen, this screen paints the container with the darker shade.
			containerLayout.setBackgroundDrawable(new ColorDrawable (Integer.parseInt(PREF_THEME_COLOR_DARKER)));
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(Integer.parseInt(PREF_THEME_COLOR_DARKER));
				getWindow().setNavigationBarColor(Integer.parseInt(PREF_THEME_COLOR_DARKER));
			}
			} 
			else{
				
				// With no saved theme, the container falls back to the `mainbg` resource color.
				containerLayout.setBackgroundColor(getResources().getColor(R.color.mainbg));
			}
		
		
			} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		getSupportActionBar().setTitle(R.string.title_activity_tarot_detail);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
		
		/*
		 * add ad to activity
		 */
		adView = (AdView) this.findViewById(R.id.adView);
		adView.setAdListener(new AdStatusListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();
		
		
		// getExtras is null when the intent carries no extras, and getInt returns 0 if "id" is
		// missing, which shows the first card.
		Bundle bundle = getIntent().getExtras();
		cardId = bundle.getInt("id");
		
		/*Get data from local json file*/
		try {
			String jsonLocation;
			// The whole asset is read into memory as UTF-8 text before any parsing.
			jsonLocation = readStream(getResources().getAssets().open("cards_json.txt"));
			 
			// Expected shape: an object with "cards", holding an object with a "card" array;
			// getString returns a nested value as JSON text, which is then parsed again.
			JSONObject jsonOuterObject = new JSONObject(jsonLocation);
	        String jsonCardsLocation = jsonOuterObject.getString("cards");
	        
	        JSONObject jsonCardsObject = new JSONObject(jsonCardsLocation);
	        String jsonArrayLocationCard = jsonCardsObject.getString("card");
	        
	        JSONArray jsonArrayCard = new JSONArray(jsonArrayLocationCard);
	        
	        for (int i = 0; i < jsonArrayCard.length(); i++)
	        {
	        	JSONObject cardObject = jsonArrayCard.getJSONObject(i);
	            String id = cardObject.getString("id");
	            String title = cardObject.getString("title");
	            String number = cardObject.getString("number");
	            String type = cardObject.getString("type");
	            String imageLocation = cardObject.getString("image");
	            
	            JSONArray jsonArrayImage = new JSONArray(imageLocation);
	            
	            for (int j = 0; j < jsonArrayImage.length(); j++) {
	            	
	            	// Only the entry at index 1 of each image array is kept, so a card with fewer
	            	// than two image entries adds nothing.
	            	if( j == 1 ){
	            		
	            		JSONObject imageLocObject = jsonArrayImage.getJSONObject(j);
		            	String imageResource = imageLocObject.getString("resource");
		            	String imageType = imageLocObject.getString("type");
		            	
		            	
		            	imageResources.add(imageResource);
		            	imageTypes.add(imageType);
	            	}
				}
	            
	            // Schema entries from all cards are appended to one flat list, with nothing
	            // marking which card each belongs to.
	            String schemaLocation = cardObject.getString("schema");
	            JSONArray jsonArraySchema = new JSONArray(schemaLocation);
	            
	            for (int k = 0; k < jsonArraySchema.length(); k++){

	            	JSONObject schemaObject = jsonArraySchema.getJSONObject(k);
	            	String schemaTitle = schemaObject.getString("title");
	            	String option = schemaObject.getString("option");
	            	
	            	schemaTitles.add(schemaTitle);
	            	schemaOptions.add(option);
				}
	            String meaningLocation = cardObject.getString("meaning");
	            JSONArray jsonArrayMeaning = new JSONArray(meaningLocation);
	            
	            for (int l = 0; l < jsonArrayMeaning.length(); l++){
	            	
	            	JSONObject meaningObject = jsonArrayMeaning.getJSONObject(l);
	            	
	            	String keywordsMeaning = meaningObject.getString("keywords");
	            	String keywordsReverseMeaning = meaningObject.getString("keywordsReverse");
	            	String interp = meaningObject.getString("interp");
	            	String interpReverse = meaningObject.getString("interpReverse");
	            	String wikipedia = meaningObject.getString("wikipedia");
	            	String waite = meaningObject.getString("waite");
	            	
	            	keywords.add(keywordsMeaning);
	            	keywordsReverse.add(keywordsReverseMeaning);
	            	interpretations.add(interp);
	            	interpretationsReverse.add(interpReverse);
	            	wikipediaLinks.add(wikipedia);
	            	waiteMeanings.add(waite);
				}
	            
	            // These are appended after the nested loops, so an exception inside a card leaves
	            // the nested lists one card ahead of these.
	            cardIds.add(id);
	            cardTitles.add(title);
	            cardNumbers.add(number);
	            cardTypes.add(type);
	          
	        }
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			// cardId must be a valid index into the adapter's cardImages, or setImageResource is
			// never reached.
			TarotImageAdapter adapter = new TarotImageAdapter(this, TarotDetailActivity.this);

			ImageView singleView = (ImageView) findViewById(R.id.SingleView);
			singleView.setImageResource(adapter.cardImages[cardId]);

			singleView.setOnClickListener(new TarotDetailDialogListener(TarotDetailActivity.this));	

	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reports this screen under a fixed name each time it returns to the foreground.
		MyApplication.getInstance().trackScreenView("TarotDetailActivity screen");
	}
	
	/**
	 * Copies the stream in 2048-char chunks, so a 5000-char file takes reads of 2048, 2048 and
	 * 904; the input stream is closed in finally even when a read throws.
	 */
	private static String readStream(InputStream is) throws IOException {
	    Writer writer = new StringWriter();

	    char[] buffer = new char[2048];
	    try {
	        Reader reader = new BufferedReader(
	                new InputStreamReader(is, "UTF-8"));
	        int n;
	        while ((n = reader.read(buffer)) != -1) {
	            writer.write(buffer, 0, n);
	        }
	    } finally {
	        is.close();
	    }
	    return writer.toString();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_tarot_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings menu item is consumed with no action.
			return true;
		}else if (id == android.R.id.home) {
			
			// Restarts `MainActivity` as the root of a cleared task, then still reaches the
			// superclass call below.
			finish();
			
			Intent intent = new Intent(TarotDetailActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			
			overridePendingTransition(R.anim.lefttorightanim, R.anim.righttoleftanim);
		}

		return super.onOptionsItemSelected(item);
	}
}
