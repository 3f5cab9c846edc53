/*
 * Lets the user pick an app theme color from a grid of swatches, apply it at once, and save it so
 * that this and other screens can restore it. The swatch colors come from the `R.array.colors`
 * resource, and grid child i is matched to color i. A tap on a cell recolors the action bar, the
 * dialog theme singleton, the nav header and the system bars. It also saves a flag plus the color
 * and its darker shade as decimal strings, then rebuilds every cell so the selection mark follows
 * the choice. `onResume` reads the saved strings back, and both back and Up restart `MainActivity`
 * in a cleared task.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.ThemeSingleton;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

public class SettingActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * Used as the support action bar, and also recolored directly in onResume.
	 */
	private Toolbar toolbar;

	ImageView backButton;
	FrameLayout containerLayout;
	GridLayout colorGrid;

	/**
	 * Static, so the marked cell lasts across recreations of this activity for the life of the
	 * process, but it is not saved to preferences; -1 means no cell is marked.
	 */
	static int selectedIndex = -1;
	/**
	 * Indexed in step with the grid children, so the array must have at least as many entries as
	 * the grid has cells.
	 */
	private int[] colors;

	@Override
	public void onBackPressed() {

		// The activity finishes first, then `MainActivity` starts as the root of a fresh task,
		// because CLEAR_TASK with NEW_TASK removes every activity already in the task.
		finish();

		Intent intent = new Intent(SettingActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);

		// Called right after `startActivity` so the return animations replace the default
		// transition.
		overridePendingTransition(R.anim.righttoleftanimreturn,
				R.anim.lefttorightanimreturn);
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		containerLayout = (FrameLayout) findViewById(R.id.container);

		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(toolbar);


		// `getColor` falls back to 0 (fully transparent) for an entry that is not a color, and the
		// array is recycled once copied, so it must not be read after that.
		TypedArray ta = getResources().obtainTypedArray(R.array.colors);

		colors = new int[ta.length()];
		for (int i = 0; i < ta.length(); i++) {
			colors[i] = ta.getColor(i, 0);
		}
		ta.recycle();

		colorGrid = (GridLayout) findViewById(R.id.grid);

		// Each cell must be a `FrameLayout` whose child 0 is the swatch and child 1 is the
		// selection mark.
		for (int i = 0; i < colorGrid.getChildCount(); i++) {

			FrameLayout gridCell = (FrameLayout) colorGrid.getChildAt(i);
			// The boxed index lets onClick map a tapped cell back to its entry in colors.
			gridCell.setTag(Integer.valueOf(i));

			gridCell.setOnClickListener(this);

			// Only the cell whose index equals selectedIndex shows its mark; with -1 every mark is
			// hidden.
			gridCell.getChildAt(1).setVisibility(
					selectedIndex == i ? View.VISIBLE : View.GONE);

			Drawable selector = createSelectorDrawable(colors[i]);

			// On Lollipop and later the selector is wrapped in a ripple whose color is the darker
			// shade when not pressed and the base color when pressed; the null mask makes the
			// ripple follow the content layer.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				ColorStateList csl = new ColorStateList(new int[][] {

				new int[] { -android.R.attr.state_pressed },

				new int[] { android.R.attr.state_pressed } },

				new int[] { darkenColor(colors[i]), colors[i] });
				RippleDrawable ripple = new RippleDrawable(csl, selector, null);

				setViewBackground(gridCell.getChildAt(0), ripple);
			} else {
				setViewBackground(gridCell.getChildAt(0), selector);
			}
		}

		getSupportActionBar().setTitle(R.string.title_activity_color_theme);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

	}

	@Override
	public void onClick(View clickedGridCell) {

		// Only views tagged with an Integer index, which here are the grid cells, take the recolor
		// path.
		if (clickedGridCell.getTag() != null) {

			// The Object tag is cast to Integer and unboxed, so a tag of another type would throw
			// `ClassCastException`.
			int index = (int) clickedGridCell.getTag();

			int color = colors[index];
			// darkenColor scales the HSV value by 0.9, so pure red (value 1.0) becomes value 0.9,
			// and its red channel drops from 255 to about 230.
			int colordark = darkenColor(colors[index]);
			selectedIndex = index;

			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

			// Sets the button and widget colors of the material-dialogs `ThemeSingleton`, which is
			// shared across the process.
			ThemeSingleton.get().positiveColor = color;
			ThemeSingleton.get().neutralColor = color;
			ThemeSingleton.get().negativeColor = color;
			ThemeSingleton.get().widgetColor = color;

			/* Colors are stored in the preferences as strings */
			String preferenceColor = Integer.toString(color);
			// Integer.toString gives the signed ARGB value, so an opaque color is negative:
			// 0xFFFF0000 is stored as "-65536", which `Integer.parseInt` in onResume accepts.
			String preferenceColorDarker = Integer.toString(colordark);

			/* Actionbar setting preference save */

			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.nav_header_container);
			// The header view has to be in this activity's layout, or relativeLayout is null here.
			relativeLayout.setBackgroundColor(color);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				getWindow().setStatusBarColor(colordark);
				getWindow().setNavigationBarColor(color);
			}

			// The flag tells every reader of the theme keys that a saved color exists; without it,
			// those readers skip parsing.
			FlagPrefs.setFlag(this, PrefKeys.themeColorStatusKey);

			// saveString reports its outcome as a Boolean, which is only printed.
			Boolean colorPreference = PrefStore.saveString(
					PrefKeys.themeColorKey, preferenceColor, this);

			System.out.println("PREF_THEME_COLOR" + colorPreference);

			Boolean darkerColorPreference = PrefStore
					.saveString(PrefKeys.themeDarkerKey,
							preferenceColorDarker, this);

			System.out.println("PREF_THEME_DARKER" + darkerColorPreference);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				getWindow().setStatusBarColor(colordark);
				getWindow().setNavigationBarColor(color);
			}

			// The whole grid is rebuilt, with its tags, listeners, marks and drawables, so only
			// the newly selected cell shows its mark.
			for (int i = 0; i < colorGrid.getChildCount(); i++) {

				FrameLayout gridCell = (FrameLayout) colorGrid.getChildAt(i);
				gridCell.setTag(Integer.valueOf(i));

				gridCell.setOnClickListener(this);

				gridCell.getChildAt(1).setVisibility(
						selectedIndex == i ? View.VISIBLE : View.GONE);

				Drawable selector = createSelectorDrawable(colors[i]);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

					ColorStateList csl = new ColorStateList(new int[][] {

					new int[] { -android.R.attr.state_pressed },

					new int[] { android.R.attr.state_pressed } },

					new int[] { darkenColor(colors[i]), colors[i] });
					RippleDrawable ripple = new RippleDrawable(csl, selector,
							null);

					setViewBackground(gridCell.getChildAt(0), ripple);
				} else {
					setViewBackground(gridCell.getChildAt(0), selector);
				}
			}

		}

		// Views without an index tag fall through to this check, and a match sends them down the
		// same back path as the system back key.
		if (clickedGridCell == backButton) {

			onBackPressed();
		}
	}

	/**
	 * `setBackground` exists only from API 16, so older devices go through the deprecated
	 * `setBackgroundDrawable`.
	 */
	@SuppressWarnings("deprecation")
	private static void setViewBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Goes through HSV so that only brightness changes: hue and saturation stay the same and value
	 * is multiplied by 0.9.
	 */
	private static int darkenColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.9f;
		return Color.HSVToColor(hsv);
	}

	/**
	 * Builds a two-state background: the base color with a black shadow when not pressed, and the
	 * darker shade when pressed.
	 */
	private static Drawable createSelectorDrawable(int color) {
		ShapeDrawable unselected = new ShapeDrawable(new RectShape());
		unselected.getPaint().setColor(color);

		// Shadow blur radius 20 px, offset 5 px right and 5 px down.
		unselected.getPaint().setShadowLayer(20, 5, 5, Color.BLACK);
		unselected.getPaint().setStrokeWidth(20);

		ShapeDrawable selected = new ShapeDrawable(new RectShape());
		selected.getPaint().setColor(darkenColor(color));
		StateListDrawable sld = new StateListDrawable();
		// A StateListDrawable uses the first entry whose state spec matches, so a pressed view
		// skips the "not pressed" entry and falls to the darker one.
		sld.addState(new int[] { -android.R.attr.state_pressed }, unselected);
		sld.addState(new int[] { android.R.attr.state_pressed }, selected);
		return sld;
	}

	@Override
	protected void onResume() {
		super.onResume();
		String PREF_THEME_COLOR;
		String PREF_THEME_COLOR_DARKER;
		/* Actionbar setting preference load */

		boolean status = FlagPrefs.getFlag(this,
				PrefKeys.themeColorStatusKey);

		// This runs only after some screen has set the flag; the strings are parsed without a try,
		// so a stored value that is not a number throws `NumberFormatException` here.
		if (status == true) {

			PREF_THEME_COLOR = PrefStore
					.loadString(PrefKeys.themeColorKey, this);
			PREF_THEME_COLOR_DARKER = PrefStore.loadString(
					PrefKeys.themeDarkerKey, this);
			// The base color goes to the action bar, container, header and toolbar, while the
			// darker shade goes to both system bars.
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(Integer.parseInt(PREF_THEME_COLOR)));

			containerLayout.setBackgroundDrawable(new ColorDrawable(Integer
					.parseInt(PREF_THEME_COLOR)));

			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.nav_header_container);
			relativeLayout.setBackgroundColor(Integer
					.parseInt(PREF_THEME_COLOR));

			toolbar.setBackgroundColor(Integer.parseInt(PREF_THEME_COLOR));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().setStatusBarColor(
						Integer.parseInt(PREF_THEME_COLOR_DARKER));

				getWindow().setNavigationBarColor(
						Integer.parseInt(PREF_THEME_COLOR_DARKER));
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_setting, menu);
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
			// The settings menu item is consumed with no action.
			return true;
		} else if (id == android.R.id.home) {
			// Same restart of `MainActivity` as on back, but with the forward animations.
			finish();

			Intent intent = new Intent(SettingActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);

			overridePendingTransition(R.anim.lefttorightanim,
					R.anim.righttoleftanim);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
