/*
 * Lets the user place two zodiac signs side by side and starts a compatibility lookup for them.
 * setCompatibilitySign takes a tapped sign ImageView: the first pick copies its image and tag into
 * the first slot and sets firstSelected, later picks fill the second slot, check for an active
 * network and then either show a no-connection dialog or run CompatibilityFetchTask. onClick on
 * the first slot empties it again so the next pick refills it. The chosen tags and both slot views
 * are static fields, so they are shared across instances and persist while the process lives.
 * Theming and the banner ad are set up in onCreate.
 */
package com.lorlario.horoscope2014.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.progress.ProgressHud;

public class ZodiacCompatibilityActivity extends ActionBarActivity implements OnClickListener {

    private Toolbar toolbar;
    private AdView adView;

    LinearLayout boxLayout;
    String compatibilityText;

    String fontSizeId="14";
    String defaultName ="Adamina";

    /**
     * Tag of the sign placed in the first slot; null until the first pick, and onClick does not
     * clear it.
     */
    static String firstSignTag;
    /**
     * Tag of the most recently tapped sign, overwritten on every call to setCompatibilitySign.
     */
    static String selectedSignTag;
    ImageView clickedView;
    String firstSlotTag;
    static ImageView firstSignView;
    static ImageView secondSignView;
    /**
     * Captured at construction and used as the context of the no-connection dialog.
     */
    final Context context = this;
    ProgressHud progressHud;
    /**
     * False until the first slot is filled; onClick sets it back to false when it empties the
     * slot.
     */
    boolean firstSelected=false;
    FrameLayout containerLayout;

    
    @Override
    public void onResume() {
        super.onResume();
     
        MyApplication.getInstance().trackScreenView("ZodiacCompatibilityActivity screen");
    }
    
    @Override
	public void onBackPressed() {
		// Back behaves like Up: it finishes, restarts MainActivity in a cleared task with the
		// return animation, and then still calls super.onBackPressed.
		finish();
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
		super.onBackPressed();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_compatibility);

        boxLayout = (LinearLayout) findViewById(R.id.ll_box);


            // setting toolbar
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            // Title, icon and back indicator are configured here and the title and indicator are
            // set again after theming.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setIcon(R.drawable.ic_logo_icon);
            getSupportActionBar().setTitle(R.string.title_activity_zodiac_compatibility);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        //noinspection ConstantConditions
        
            containerLayout = (FrameLayout) findViewById(R.id.container);
        
        
        
       
	        // Same theming rules as the yearly screen, but the gradient is applied to boxLayout; a
	        // parse or resource failure is only printed and later setup still runs.
	        try{
	        	if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)){
			        String clr = PrefStore.loadString(PrefKeys.themeColorKey, this);
			        String clrDarker = PrefStore.loadString(PrefKeys.themeDarkerKey, this);

			        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Integer.parseInt(clr)));
			        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {Integer.parseInt(clr),Integer.parseInt(clrDarker)});
			        gd.setShape(GradientDrawable.RECTANGLE);
			        gd.setCornerRadius(10f);
			        boxLayout.setBackgroundDrawable(gd);
			        containerLayout.setBackgroundDrawable(new ColorDrawable(Integer.parseInt(clrDarker)));
			        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
		                getWindow().setStatusBarColor(Integer.parseInt(clrDarker));
		                getWindow().setNavigationBarColor(Integer.parseInt(clrDarker));
		            }
		        }  else{      
		        	GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {getResources().getColor(R.color.primaryDark),getResources().getColor(R.color.primary)});
			        gd.setShape(GradientDrawable.RECTANGLE);
			        gd.setCornerRadius(10f);
			        boxLayout.setBackgroundDrawable(gd);
			        containerLayout.setBackgroundColor(getResources().getColor(R.color.mainbg));
		        }
            }catch (NumberFormatException e){
				e.printStackTrace();
			}catch (Resources.NotFoundException e){
				e.printStackTrace();
			}
        	
		// The slot views are static, so each onCreate rebinds them to the views of the current
		// layout.
		firstSignView= (ImageView)findViewById(R.id.getcomp_sign1);
		secondSignView=(ImageView)findViewById(R.id.getcomp_sign2);
		// Only the first slot gets this click handler; taps on the second slot are not handled
		// here.
		firstSignView.setOnClickListener(this);
		getSupportActionBar().setTitle(R.string.title_activity_zodiac_compatibility);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        adView = (AdView)findViewById(R.id.adView);

        adView.setAdListener(new AdStatusListener(ZodiacCompatibilityActivity.this));
        adView.loadAd(new AdRequest.Builder().build());
        adView.resume();
    }
	
    /**
     * v must be an ImageView whose tag is a String, or the casts throw ClassCastException;
     * firstSignView must already be bound by onCreate.
     */
    public void setCompatibilitySign(View v) {
    	Log.i("view",""+v.getTag());
    	clickedView =(ImageView) v;
    	selectedSignTag = (String) clickedView.getTag();
    	firstSlotTag = (String) firstSignView.getTag();
    	// The first slot's own tag is never changed here, only reset to "getcomp_sign1" by
    	// onClick, so once it holds that value the choice depends on firstSelected. Tapping leo
    	// then virgo puts leo in slot one and virgo in slot two; each further tap replaces slot
    	// two and repeats the network check and fetch.
    	if (!firstSelected && firstSlotTag.equalsIgnoreCase("getcomp_sign1")){
    		firstSignView.setImageDrawable(clickedView.getDrawable());
    		firstSignTag = (String) clickedView.getTag();
    		firstSelected=true;
    	} else{
			secondSignView.setImageDrawable(clickedView.getDrawable());
	        
	        //Check for Internet
	        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		    // Only the presence of an active NetworkInfo is tested; its connected state is not
		    // queried.
		    boolean state = networkInfo != null;
		    
		    if(state == false){
				//show dialog
				AlertDialog alertDialog = new AlertDialog
							.Builder(context)
							.create();

					// Setting Dialog Title
					alertDialog.setTitle("No Internet Connection");

					// Setting Dialog Message
					alertDialog.setMessage("Your device doesn't have mobile internet");

					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.ic_launcher);

					// Setting OK Button
					alertDialog.setButton("OK", new ZodiacCompatibilityDialogListener(this));
					// Showing Alert Message
					alertDialog.show();
				}else{
	
	        	// A new CompatibilityFetchTask is created for every second-slot pick, because an
	        	// AsyncTask instance can run only once.
	        	new CompatibilityFetchTask(this).execute();
			} 
    	}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_zodiac_compatibility, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		else{
			if (id == android.R.id.home) {
				finish ();
				Intent intent = new Intent(this,MainActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        startActivity(intent);
		        
		        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
				
			}
		}
		// The superclass also sees every item except settings, including home after MainActivity
		// has been started.
		return super.onOptionsItemSelected(item);
	}
    /**
     * StrictMode exists from API 9, which the annotation marks as the minimum level for this
     * method.
     */
    @TargetApi(9)
    public static void allowAllThreadPolicy()
    {
        // Replaces the calling thread's StrictMode policy with one that permits all operations, so
        // StrictMode no longer flags disk or network access on that thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
            .permitAll().build());
    }

	@Override
	public void onClick(View v) {
		// resets the first slot only once a sign has been chosen
		if(v==firstSignView && firstSignTag != null && !firstSignTag.equalsIgnoreCase("getcomp_sign1")){
			// Shows the blank placeholder, restores the slot tag and clears firstSelected, so the
			// next sign pick fills the first slot again. firstSignTag keeps the old sign, so
			// tapping the blank slot again repeats this same reset.
			firstSignView.setImageResource(R.drawable.yoursign_blank);
    		firstSignView.setTag("getcomp_sign1");
    		firstSelected=false;
    	}
	}
}
