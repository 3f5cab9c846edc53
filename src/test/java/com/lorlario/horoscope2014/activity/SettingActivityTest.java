/*
 * Robolectric tests that a colour picked on the settings screen is written to preferences and then
 * colours other screens, and that a stored colour that will not parse leaves the Chinese-sign
 * screen open. Each test writes preferences first and only then builds the screens that read them.
 * The screens read them during setup.
 */
package com.lorlario.horoscope2014.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Runs YearChineseActivity with the extra "zodiacsign" set to "ox" through setup, so the theme
	 * preferences are read here; callers write them before calling this.
	 */
	private static YearChineseActivity openChinese() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YearChineseActivity.class)
				.putExtra("zodiacsign", "ox");
		return Robolectric.buildActivity(YearChineseActivity.class, intent).setup().get();
	}

	@Test
	public void colourCellSavesColourAndDarkerShadeThatOtherScreensUse() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		GridLayout grid = (GridLayout) settings.findViewById(R.id.grid);
		// Taps the third cell (index 2); the expected colour below is read from the same index of
		// R.array.colors.
		grid.getChildAt(2).performClick();

		int colour = settings.getResources().obtainTypedArray(R.array.colors).getColor(2, 0);
		float[] hsv = new float[3];
		Color.colorToHSV(colour, hsv);
		// The expected darker shade keeps hue and saturation and scales the value by 0.9, so a
		// value of 1.0 becomes 0.9. For black (value 0) both colours would be equal, and
		// assertNotEquals makes sure the two stored keys can be told apart.
		hsv[2] *= 0.9f;
		int darker = Color.HSVToColor(hsv);
		assertNotEquals(colour, darker);
		assertEquals(Integer.toString(colour), PrefStore.loadString(PrefKeys.themeColorKey, settings));
		assertEquals(Integer.toString(darker), PrefStore.loadString(PrefKeys.themeDarkerKey, settings));
		// The second child of the tapped cell is shown as its mark, while the same child in the
		// next cell stays gone.
		assertEquals(View.VISIBLE, ((ViewGroup) grid.getChildAt(2)).getChildAt(1).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) grid.getChildAt(3)).getChildAt(1).getVisibility());

		YearChineseActivity chinese = openChinese();
		// The Chinese screen's container takes the darker shade, and the home toolbar takes the
		// base colour.
		assertEquals(darker, ((ColorDrawable) chinese.findViewById(R.id.container).getBackground()).getColor());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(colour, ((ColorDrawable) home.findViewById(R.id.toolbar_actionbar).getBackground()).getColor());
	}

	@Test
	public void storedColourThatDoesNotParseLeavesTheScreenOpen() {
		// Both the flag and an unparsable themeColorKey value are in place before the screen is
		// built, so its setup meets them.
		FlagPrefs.setFlag(RuntimeEnvironment.getApplication(), PrefKeys.themeColorStatusKey);
		PrefStore.saveString(PrefKeys.themeColorKey, "not a colour", RuntimeEnvironment.getApplication());

		YearChineseActivity chinese = openChinese();
		assertFalse(chinese.isFinishing());
		// The first entry of the ox yearly array is still shown, so setup got past the bad colour.
		assertEquals(chinese.getResources().getStringArray(R.array.sign_yearly_chinese_zodiac_ox)[0],
				((TextView) chinese.findViewById(R.id.textView2)).getText());
	}
}
