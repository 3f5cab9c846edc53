/*
 * Shows the compatibility reading for the man's sign and woman's sign picked on
 * ManCompatibilityActivity, reading both sign names and both sign images from that activity's
 * static fields. onCreate themes the action bar, the rounded box and the container from stored
 * colours or from app resources, starts the banner ad, then builds a resource name from the two
 * signs and fills six text sections from the string array it names. No Intent carries the picks,
 * so the picker's statics must be set before this screen starts; when they are null the screen
 * closes at once. Both back paths play the same return slide animation.
 */
package com.lorlario.horoscope2014.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;

public class ManCompatibilityResult extends ActionBarActivity {
    /**
     * Rounded box behind the result text; onCreate gives it a vertical gradient background.
     */
    LinearLayout boxLayout;
    TextView finalScoreText, keysText, planetsText, qualitiesText, elementsText, loveText;
    ImageView firstSignImage, secondSignImage;
    /**
     * Strings of the array named after the sign pair; entries 2 to 7 fill the six result sections.
     */
    private String[] descriptions;
    /**
     * Sign names copied from the picker's static fields; they form the array resource name and the
     * uppercased heading.
     */
    String manSign, womanSign,
            textSizeValue = "14", defaultName = "Adamina";
    private AdView adView;
    private Toolbar toolbar;
    FrameLayout container;

    /**
     * Closes this screen and sets the return slide for this exit before the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
        super.onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_compatibility_result);
        boxLayout = (LinearLayout) findViewById(R.id.ll_box);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_logo_icon);
        getSupportActionBar().setTitle(R.string.title_activity_man_compatibility_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        container = (FrameLayout) findViewById(R.id.container);


        // Each stored colour is a decimal int string read through Integer.parseInt; a missing or
        // non-numeric value throws NumberFormatException, which is only logged, and colours
        // applied before the throw stay in place.
        try {
            if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
                String themeColorValue = PrefStore.loadString(PrefKeys.themeColorKey, this);
                String themeColorDarkerValue = PrefStore.loadString(PrefKeys.themeDarkerKey, this);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(Integer.parseInt(themeColorValue)));
                // BOTTOM_TOP puts the first colour at the bottom, so the box runs from the theme
                // colour at its foot to the darker shade at its top, with a 10px corner radius.
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        Integer.parseInt(themeColorValue),
                        Integer.parseInt(themeColorDarkerValue)});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(10f);
                boxLayout.setBackgroundDrawable(gradientDrawable);
                container.setBackgroundDrawable(new ColorDrawable(Integer.parseInt(themeColorDarkerValue)));
                // Window status and navigation bar colours exist only from API 21, hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Integer.parseInt(themeColorDarkerValue));
                    getWindow().setNavigationBarColor(Integer.parseInt(themeColorDarkerValue));
                }
            } else {
                // Without a custom theme the box fades from primaryDark at the bottom to primary
                // at the top, and the container takes mainbg.
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        getResources().getColor(R.color.primaryDark),
                        getResources().getColor(R.color.primary)});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(10f);
                boxLayout.setBackgroundDrawable(gradientDrawable);
                container.setBackgroundColor(getResources().getColor(R.color.mainbg));
            }

        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The banner request carries no targeting; AdStatusListener receives the load callbacks.
        adView = (AdView) this.findViewById(R.id.adView);
        adView.setAdListener(new AdStatusListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        adView.resume();

        firstSignImage = (ImageView) findViewById(R.id.getcomp1_sign1);
        secondSignImage = (ImageView) findViewById(R.id.getcomp2_sign2);
        manSign = ManCompatibilityActivity.manSign;
        womanSign = ManCompatibilityActivity.womanSign;
        // A process restarted on this screen has no picks: go back to the picker.
        if (manSign == null || ManCompatibilityActivity.firstSignImage == null) {
            finish();
            return;
        }
        // Reuses the Drawable objects held by the picker's image views, so no per-sign image
        // lookup is needed; the picker's second image must be set whenever its first is.
        firstSignImage.setImageDrawable(ManCompatibilityActivity.firstSignImage.getDrawable());
        secondSignImage.setImageDrawable(ManCompatibilityActivity.secondSignImage.getDrawable());

        // The description array is looked up by name, e.g. "aries_woman_leo_man".
        String compString = womanSign + "_woman_" + manSign + "_man";
        Log.i("compdatadesc", compString);
        // getIdentifier returns 0 when no array resource has that name, and getStringArray(0) then
        // throws Resources.NotFoundException outside the theme try block, so each woman/man pair
        // needs its own array.
        int i = this.getResources().getIdentifier(compString, "array", this.getPackageName());
        this.descriptions = this.getResources().getStringArray(i);

        TextView compatibilityText = (TextView) findViewById(R.id.comtxtdesc);
        compatibilityText.setText(manSign.toUpperCase() + " Man and " + womanSign.toUpperCase()
                + " Woman Compatibility");
        // The int overload sets 14sp; the next line replaces it with 12sp, which is the size that
        // shows.
        compatibilityText.setTextSize(Integer.parseInt(textSizeValue));
        compatibilityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // Vollkorn is used for the six section bodies; the heading gets MeriendaOne instead.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Vollkorn.ttf");
        compatibilityText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MeriendaOne-Regular.ttf"));

        elementsText = (TextView) findViewById(R.id.txt_elements);
        qualitiesText = (TextView) findViewById(R.id.txt_qualities);
        planetsText = (TextView) findViewById(R.id.txt_planets);
        loveText = (TextView) findViewById(R.id.txt_loveandromance);
        keysText = (TextView) findViewById(R.id.txt_keyssuccess);
        finalScoreText = (TextView) findViewById(R.id.txt_finalscore);

        // Entries go through Html.fromHtml so markup in the resources renders; the array must hold
        // at least eight items, and entries 0 and 1 are not read here.
        elementsText.setText(Html.fromHtml(this.descriptions[2].toString()));
        elementsText.setTypeface(face);
        elementsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        qualitiesText.setText(Html.fromHtml(this.descriptions[3].toString()));
        qualitiesText.setTypeface(face);
        qualitiesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        planetsText.setText(Html.fromHtml(this.descriptions[4].toString()));
        planetsText.setTypeface(face);
        planetsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        loveText.setText(Html.fromHtml(this.descriptions[5].toString()));
        loveText.setTypeface(face);
        loveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        keysText.setText(Html.fromHtml(this.descriptions[6].toString()));
        keysText.setTypeface(face);
        keysText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        // The final score uses 16sp, larger than the 13sp of the other five sections.
        finalScoreText.setText(Html.fromHtml(this.descriptions[7].toString()));
        finalScoreText.setTypeface(face);
        finalScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen by name to the app's tracker each time it comes to the front.
        MyApplication.getInstance().trackScreenView(
                "ManCompatibilityResult screen");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zodiac_compatibility, menu);
        return true;
    }

    /**
     * action_settings is consumed without doing anything. Home closes this screen and starts the
     * sign picker with NEW_TASK and CLEAR_TASK, which drops every activity in the current task so
     * the picker is left alone in it; the item then still goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            finish();
            Intent intent = new Intent(this, ManCompatibilityActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
        }

        return super.onOptionsItemSelected(item);
    }
}
