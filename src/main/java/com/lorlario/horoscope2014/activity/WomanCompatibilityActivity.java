/*
 * Lets the user choose two zodiac signs by tapping sign images, shown in two slots, and then opens
 * the compatibility result screen. The first tap fills slot 1 and records its tag; the next tap
 * fills slot 2 and starts `WomanCompatibilityResult`. Tapping slot 1 clears it so it can be chosen
 * again. The slot views and chosen tags are static, so they are shared by all instances. onCreate
 * also applies the saved theme colors, including a gradient box, and loads a banner ad; back and
 * Up restart `MainActivity` in a cleared task.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class WomanCompatibilityActivity extends ActionBarActivity implements
		View.OnClickListener {
	FrameLayout containerLayout;
	LinearLayout boxLayout;
	private Toolbar toolbar;
	

	/**
	 * Static, so these hold the views of the most recently created instance.
	 */
	static ImageView sign1View;
	static ImageView sign2View;
	ImageView clickedView;

	String textSize = "14";
	String fontName = "Adamina";
	
	String sign1ViewTag; 
	/**
	 * Tags of the tapped sign images, kept static so they outlive this instance.
	 */
	static String selectedSign1;
	static String selectedSign2;

	final Context context = this;
	/**
	 * While false, the next sign tap goes into slot 1 rather than slot 2.
	 */
	boolean sign1Selected = false;
	/**
	 *  Banner ad of this screen
	 */
	private AdView adView;

	@Override
	public void onBackPressed() {

		// Finishes, then starts `MainActivity` as the root of a cleared task with the return
		// animations.
		finish();

		Intent intent = new Intent(WomanCompatibilityActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		overridePendingTransition(R.anim.righttoleftanimreturn,
				R.anim.lefttorightanimreturn);
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zodiac_compatibility);

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayShowTitleEnabled(true);

		getSupportActionBar().setIcon(R.drawable.ic_logo_icon);
		
		getSupportActionBar().setTitle(
				R.string.title_activity_woman_compatibility);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

		containerLayout = (FrameLayout) findViewById(R.id.container);

		try {

			boolean status = FlagPrefs.getFlag(this,
					PrefKeys.themeColorStatusKey);
			if (status == true) {

				String PREF_THEME_COLOR = PrefStore.loadString(
						PrefKeys.themeColorKey, this);
				String PREF_THEME_COLOR_DARKER = PrefStore.loadString(
						PrefKeys.themeDarkerKey, this);

				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(Integer.parseInt(PREF_THEME_COLOR)));

				boxLayout = (LinearLayout) findViewById(R.id.ll_box);

				// Fades from the base color at the bottom to the darker shade at the top, with 10
				// px rounded corners.
				GradientDrawable shape = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP,
						new int[] { Integer.parseInt(PREF_THEME_COLOR),
								Integer.parseInt(PREF_THEME_COLOR_DARKER) });
				shape.setShape(GradientDrawable.RECTANGLE);
				shape.setCornerRadius(10);
				boxLayout.setBackgroundDrawable(shape);
				
				containerLayout.setBackgroundDrawable(new ColorDrawable(Integer
						.parseInt(PREF_THEME_COLOR_DARKER)));

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(
							Integer.parseInt(PREF_THEME_COLOR_DARKER));
					getWindow().setNavigationBarColor(
							Integer.parseInt(PREF_THEME_COLOR_DARKER));
				}
			} else {

				containerLayout.setBackgroundColor(getResources().getColor(
						R.color.mainbg));
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		sign1View = (ImageView) findViewById(R.id.getcomp_sign1);
		sign2View = (ImageView) findViewById(R.id.getcomp_sign2);
		// Only slot 1 listens for clicks here, so that tapping it can reset the first choice.
		sign1View.setOnClickListener(this);
		
		getSupportActionBar().setTitle(
				R.string.title_activity_woman_compatibility);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

		/*
		 * add ad to activity
		 */
		adView = (AdView) this.findViewById(R.id.adView);
		adView.setAdListener(new AdStatusListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();

	}
	
	@Override
	public void onResume(){
		super.onResume();
		MyApplication.getInstance().trackScreenView("WomanCompatibilityActivity screen");
	}

	/**
	 * Its public (View) signature is the form Android needs for a layout android:onClick handler.
	 */
	public void setCompatibilitySign(View view) {
		Log.i("view", view.getTag() + "");
		clickedView = (ImageView) view;
		// selectedSign2 is overwritten on every tap, the first included, so it equals
		// selectedSign1 until a second sign is tapped.
		selectedSign2 = (String) clickedView.getTag();
		sign1ViewTag = (String) sign1View.getTag();
		// Slot 1 counts as empty only while the flag is false and the view still has its
		// placeholder tag "getcomp_sign1".
		if (sign1Selected == false
				&& sign1ViewTag.equalsIgnoreCase("getcomp_sign1")) {
			sign1View.setImageDrawable(clickedView.getDrawable());
			selectedSign1 = (String) clickedView.getTag();
			sign1Selected = true;
			
		} else {

			// sign1Selected stays true, so each later tap replaces slot 2 and opens the result
			// screen again.
			sign2View.setImageDrawable(clickedView.getDrawable());
			Intent i = new Intent(WomanCompatibilityActivity.this,
					WomanCompatibilityResult.class);
			startActivity(i);
			overridePendingTransition(R.anim.lefttorightanim,
					R.anim.righttoleftanim);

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
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		} else if (id == android.R.id.home) {
			// Same cleared-task restart as back, and the call then falls through to the
			// superclass.
			finish();

			Intent intent = new Intent(WomanCompatibilityActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);

			overridePendingTransition(R.anim.righttoleftanimreturn,
					R.anim.lefttorightanimreturn);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Resets slot 1 only once a real sign tag has been chosen; selectedSign1 keeps its old
		// value until the next first-slot tap overwrites it.
		if (v == sign1View && selectedSign1 != null
				&& !selectedSign1.equalsIgnoreCase("getcomp_sign1")) {
			
			sign1View.setImageResource(R.drawable.yoursign_blank);
			sign1View.setTag("getcomp_sign1");
			sign1Selected = false;
			
		} 
	}
}
