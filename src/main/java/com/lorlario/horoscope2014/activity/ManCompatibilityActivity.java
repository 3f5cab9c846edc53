/*
 * Lets the user pick two signs from twelve images, the man's first, and then opens the result
 * screen. The layout's sign images call setCompatibilitySign, which fills slot one and then slot
 * two; tapping a filled slot one, handled by onClick, reopens it. The picked tags and both slot
 * views live in static fields that ManCompatibilityResult reads, so they outlive this activity.
 * Both back and the up button leave for MainActivity in a fresh task.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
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

/**
 * A two-step sign picker. The first tapped sign is the man's and fills slot one, the next is the
 * woman's, fills slot two and opens ManCompatibilityResult.
 */
public class ManCompatibilityActivity extends ActionBarActivity implements
		View.OnClickListener {

	/**
	 * Static, so ManCompatibilityResult can read the chosen signs and their images.
	 */
	static String manSign;
	static String womanSign;
	static ImageView firstSignImage;
	static ImageView secondSignImage;

	/**
	 * Unlike the static picks, this is per instance. It becomes true once slot one holds the man's
	 * sign, and only onClick resets it.
	 */
	boolean manSelected = false;

	@Override
	public void onBackPressed() {
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		// NEW_TASK with CLEAR_TASK removes every activity of the task, including any open result
		// screen, and makes MainActivity its root.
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

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_logo_icon);
		getSupportActionBar().setTitle(R.string.title_activity_man_compatibility);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

		FrameLayout containerLayout = (FrameLayout) findViewById(R.id.container);
		try {
			if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
				int color = Integer.parseInt(PrefStore.loadString(PrefKeys.themeColorKey, this));
				int darker = Integer.parseInt(PrefStore.loadString(PrefKeys.themeDarkerKey, this));
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
				// This is the box behind the sign grid: a rounded rectangle shading from the theme
				// colour at the bottom to the darker one at the top, with a corner radius of 10
				// px.
				GradientDrawable shape = new GradientDrawable(
						GradientDrawable.Orientation.BOTTOM_TOP, new int[] { color, darker });
				shape.setShape(GradientDrawable.RECTANGLE);
				shape.setCornerRadius(10);
				((LinearLayout) findViewById(R.id.ll_box)).setBackgroundDrawable(shape);
				containerLayout.setBackgroundDrawable(new ColorDrawable(darker));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getWindow().setStatusBarColor(darker);
					getWindow().setNavigationBarColor(darker);
				}
			} else {
				// Without a saved theme the container takes the mainbg colour, and a missing
				// resource is only logged by the catch below.
				containerLayout.setBackgroundColor(getResources().getColor(R.color.mainbg));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		firstSignImage = (ImageView) findViewById(R.id.getcomp_sign1);
		secondSignImage = (ImageView) findViewById(R.id.getcomp_sign2);
		// Only slot one listens for clicks; slot two is filled by setCompatibilitySign and is
		// never cleared in this class.
		firstSignImage.setOnClickListener(this);

		AdView adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdStatusListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		adView.resume();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyApplication.getInstance().trackScreenView("ManCompatibilityActivity screen");
	}

	/**
	 * Layout onClick handler of the twelve sign images; each carries its lower-case sign name as
	 * its tag.
	 */
	public void setCompatibilitySign(View view) {
		ImageView clickedView = (ImageView) view;
		// Every tap is first stored as womanSign, and the first pick is also copied to manSign, so
		// after the second pick womanSign holds that sign. For example, gemini, then a tap on slot
		// one, then leo and aries ends with manSign leo and womanSign aries.
		womanSign = (String) clickedView.getTag();
		// Slot one is filled only while no man sign is held and it still carries the getcomp_sign1
		// tag that onClick restores. Any other tap fills slot two.
		if (!manSelected
				&& ((String) firstSignImage.getTag()).equalsIgnoreCase("getcomp_sign1")) {
			firstSignImage.setImageDrawable(clickedView.getDrawable());
			manSign = (String) clickedView.getTag();
			manSelected = true;
		} else {
			secondSignImage.setImageDrawable(clickedView.getDrawable());
			// The result is started with no extras because it takes both signs from the static
			// fields.
			startActivity(new Intent(this, ManCompatibilityResult.class));
			overridePendingTransition(R.anim.lefttorightanim,
					R.anim.righttoleftanim);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_zodiac_compatibility, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		} else if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Tapping the filled first slot clears it, so the next pick is the man's sign again.
		if (v == firstSignImage && manSign != null) {
			firstSignImage.setImageResource(R.drawable.yoursign_blank);
			firstSignImage.setTag("getcomp_sign1");
			// manSign keeps the old sign until the next pick overwrites it.
			manSelected = false;
		}
	}
}
