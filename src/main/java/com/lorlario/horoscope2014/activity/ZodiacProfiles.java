/*
 * Shows the profile of one zodiac sign, chosen by the "zodiacsign" intent extra. It themes the
 * screen from saved color preferences, loads a banner ad and sets fonts and sizes. It then fills
 * an image, a date range and eight text lines from the matching sign_profile string array. That
 * array is kept in signLines so the share button can rebuild the same text and send it as plain
 * text through a chooser. Back and Up leave with the same reverse slide animation; Up goes to
 * MainActivity in a cleared task.
 */
package com.lorlario.horoscope2014.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlario.horoscope2014.MainActivity;
import com.lorlario.horoscope2014.MyApplication;
import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.AdStatusListener;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.common.ZodiacDates;

public class ZodiacProfiles extends ActionBarActivity implements View.OnClickListener {

    final Context context = this;
    private Toolbar toolbar;
    FrameLayout container;
    private AdView mAdView;
    ImageButton shareButton;
    RelativeLayout rootLayout;
    /**
     * signLine1 holds the sign's title line (entry 0, also used in the share subject); signline2
     * to signline8 hold entries 1 to 7, styled as body text.
     */
    TextView signLine1, signline2, signline3, signline4, signline5, signline6, signline7, signline8;
    String zodiacSign;

    /**
     * Set only when zodiacSign matches one of the twelve names checked in onCreate, and null
     * otherwise. onClick indexes it directly, so sharing requires a matched sign.
     */
    private String[] signLines;

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is recorded on every resume, including the return from the share chooser.
        MyApplication.getInstance().trackScreenView("ZodiacProfiles scree");
    }

    @Override
    public void onBackPressed() { //back press animatione
        finish();
        overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_profiles);


        // The root layout receives the rounded gradient background built in the theme block below.
        rootLayout = (RelativeLayout) findViewById(R.id.ll);


         /*Update Theme Color*/
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // The toolbar must become the support action bar before the theme block, which colors it
        // through getSupportActionBar().
        setSupportActionBar(toolbar);

        container = (FrameLayout) findViewById(R.id.container);



        try {
            // Saved colors are decimal integer strings. If one fails to parse, the
            // NumberFormatException is caught and the remaining steps of this branch are skipped.
            if (FlagPrefs.getFlag(ZodiacProfiles.this, PrefKeys.themeColorStatusKey)) {
                String primarycolor = PrefStore.loadString(PrefKeys.themeColorKey, ZodiacProfiles.this);
                String darkcolor = PrefStore.loadString(PrefKeys.themeDarkerKey, ZodiacProfiles.this);
                // Here the action bar takes the darker color, and further down the status bar
                // takes the primary one.
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Integer.parseInt(darkcolor)));

                // The gradient runs from primary at the bottom to the darker color at the top,
                // with 10 px corners.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Integer.parseInt(primarycolor), Integer.parseInt(darkcolor)});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10f);
                rootLayout.setBackgroundDrawable(gd);
                container.setBackgroundDrawable(new ColorDrawable(Integer.parseInt(darkcolor)));

                // Bar colors can only be set on API 21 and later; older devices keep their
                // defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Integer.parseInt(primarycolor));
                    getWindow().setNavigationBarColor(Integer.parseInt(darkcolor));
                }
            } else {
                // Default theme: primaryDark at the bottom fading to primary at the top, with the
                // container on the mainbg color.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{getResources().getColor(R.color.primaryDark), getResources().getColor(R.color.primary)});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10f);
                rootLayout.setBackgroundDrawable(gd);
                container.setBackgroundColor(getResources().getColor(R.color.mainbg));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // The title and Up indicator are set after the try block, so they apply even when theming
        // failed partway through.
        getSupportActionBar().setTitle(R.string.title_activity_zodiac_profiles);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        //Show AD
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdStatusListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.resume();

        Intent data = getIntent();
        // zodiacsign must be present, because it is compared with equalsIgnoreCase below, which
        // throws on null.
        zodiacSign = data.getStringExtra("zodiacsign");
        Log.e("signname", zodiacSign);


        container = (FrameLayout) findViewById(R.id.container);
        signLine1 = (TextView) findViewById(R.id.textView2);
        TextView dateRange = (TextView) findViewById(R.id.textView15);
        signline2 = (TextView) findViewById(R.id.textView6);
        signline3 = (TextView) findViewById(R.id.textView10);
        signline4 = (TextView) findViewById(R.id.textView14);
        signline5 = (TextView) findViewById(R.id.textView21);
        signline6 = (TextView) findViewById(R.id.textView23);
        signline7 = (TextView) findViewById(R.id.textView25);
        signline8 = (TextView) findViewById(R.id.textView27);


        ImageView signImage = (ImageView) findViewById(R.id.imageView1);

        // Section heading views; this code only gives them the heading font and does not set their
        // text.
        TextView personality = (TextView) findViewById(R.id.textView5);
        TextView emotions = (TextView) findViewById(R.id.textView9);
        TextView career = (TextView) findViewById(R.id.textView13);
        TextView compatibility = (TextView) findViewById(R.id.textView20);
        TextView friendshipandsocial = (TextView) findViewById(R.id.textView22);
        TextView luckItems = (TextView) findViewById(R.id.textView24);
        TextView bestmatches = (TextView) findViewById(R.id.textView26);

        // Vollkorn is the body font and Merienda One the heading font, both loaded from assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Vollkorn.ttf");

        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MeriendaOne-Regular.ttf");


        // Body lines are fixed at 15sp through COMPLEX_UNIT_SP, while the title line keeps its
        // layout size.
        signline2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline2.setTypeface(tf);
        signline3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline3.setTypeface(tf);
        signline4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline4.setTypeface(tf);
        signline5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline5.setTypeface(tf);
        signline6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline6.setTypeface(tf);
        signline7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline7.setTypeface(tf);
        signline8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        signline8.setTypeface(tf);


        // The title line and all headings share the heading font.
        signLine1.setTypeface(tf2);
        personality.setTypeface(tf2);
        emotions.setTypeface(tf2);
        career.setTypeface(tf2);
        compatibility.setTypeface(tf2);
        friendshipandsocial.setTypeface(tf2);
        luckItems.setTypeface(tf2);
        bestmatches.setTypeface(tf2);

        // Twelve separate if blocks, one per sign, each matched case-insensitively, so "Aries" or
        // "ARIES" also match. The names all differ, so at most one block runs. An unmatched name
        // leaves the image, dates and lines at their layout values and signLines null.
        if (zodiacSign.equalsIgnoreCase("aries")) {
            signImage.setImageResource(R.drawable.aries);
            // ZodiacDates receives the extra in its original casing, not lower-cased.
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            // Each sign_profile array needs at least eight entries: indices 0 to 7 are read
            // without a length check, and a shorter array throws ArrayIndexOutOfBoundsException.
            signLines = getResources().getStringArray(R.array.sign_profile_aries);
            // toString() on a String returns the same string, so entry 0 becomes the title line
            // unchanged.
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());


        }

        // Same steps as the aries block: drawable, date range and the sign's array, then entries 0
        // to 7 into the eight lines.
        if (zodiacSign.equalsIgnoreCase("taurus")) {
            signImage.setImageResource(R.drawable.taurus);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            // Adding a sign needs all three pieces: a drawable, a sign_profile array and a branch
            // like this one.
            signLines = getResources().getStringArray(R.array.sign_profile_taurus);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());


        }

        // Gemini branch; like every branch it also replaces signLines, which onClick reads later.
        if (zodiacSign.equalsIgnoreCase("gemini")) {
            signImage.setImageResource(R.drawable.gemini);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_gemini);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }

        if (zodiacSign.equalsIgnoreCase("cancer")) {
            signImage.setImageResource(R.drawable.cancer);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_cancer);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }

        // Leo branch. A name such as "Leo " with a trailing space matches nothing, since
        // equalsIgnoreCase ignores only case.
        if (zodiacSign.equalsIgnoreCase("leo")) {
            signImage.setImageResource(R.drawable.leo);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_leo);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());
        }

        // Virgo branch. Each branch reloads the array through getResources(), so the text follows
        // the current configuration's resource qualifiers.
        if (zodiacSign.equalsIgnoreCase("virgo")) {

            signImage.setImageResource(R.drawable.virgo);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_virgo);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }

        if (zodiacSign.equalsIgnoreCase("libra")) {

            signImage.setImageResource(R.drawable.libra);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_libra);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }
        if (zodiacSign.equalsIgnoreCase("scorpio")) {

            signImage.setImageResource(R.drawable.scorpio);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_scorpio);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }
        // Sagittarius is matched the same way. All twelve comparisons run for every sign, because
        // the blocks are not chained with else.
        if (zodiacSign.equalsIgnoreCase("sagittarius")) {

            signImage.setImageResource(R.drawable.sagittarius);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_sagittarius);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }
        if (zodiacSign.equalsIgnoreCase("capricorn")) {

            signImage.setImageResource(R.drawable.capricorn);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_capricorn);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

        }
        // Aquarius branch; as in the others, the drawable and array names use the lower-case sign
        // name.
        if (zodiacSign.equalsIgnoreCase("aquarius")) {

            signImage.setImageResource(R.drawable.aquarius);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_aquarius);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());
        }


        // Pisces is the last check and no fallback follows, so an unknown sign shows whatever the
        // layout defines.
        if (zodiacSign.equalsIgnoreCase("pisces")) {

            signImage.setImageResource(R.drawable.pisces);
            dateRange.setText(ZodiacDates.getDateRange(zodiacSign));
            signLines = getResources().getStringArray(R.array.sign_profile_pisces);
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());
        }




        // The activity is its own click listener, and onClick tells views apart by comparing them
        // with shareButton.
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zodiac_profiles, menu);
        // Returning true makes the inflated menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean returnVal = true;

        switch (item.getItemId()) {
            case R.id.action_settings:
                // The settings item is consumed with no action.
                break;

            case android.R.id.home:
                // finish() runs before MainActivity starts. NEW_TASK with CLEAR_TASK removes every
                // activity in the task, so MainActivity becomes its root.
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
                // For the home item the return value comes from super rather than staying true.
                returnVal = super.onOptionsItemSelected(item);

                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }


    @Override
    public void onClick(View v) {
        // Only the share button is registered in this activity, so clicks on other views do
        // nothing.
        if (v == shareButton) {

            // The lines are reset from signLines before being read back, so the shared text is
            // always the array entries for the sign chosen in onCreate.
            signLine1.setText(signLines[0].toString());
            signline2.setText(signLines[1].toString());
            signline3.setText(signLines[2].toString());
            signline4.setText(signLines[3].toString());
            signline5.setText(signLines[4].toString());
            signline6.setText(signLines[5].toString());
            signline7.setText(signLines[6].toString());
            signline8.setText(signLines[7].toString());

            try {
                String bodytext = signLine1.getText().toString() + "\n" + " \n" + signline2.getText().toString() + "\n" + signline3.getText().toString() + "\n" +
                        signline4.getText().toString() + "\n" + signline5.getText().toString() + "\n" + signline6.getText().toString() + "\n" +
                        signline7.getText().toString() + "\n" + signline8.getText().toString() + "\n" + "\n" + " --Copyright ";


                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Subject example: a title line "X" gives "X Zodiac Profile".
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,signLine1.getText().toString()+" Zodiac Profile");
                sendIntent.putExtra(Intent.EXTRA_TEXT, bodytext);
                // The chooser lets the user pick any app that accepts a text/plain ACTION_SEND.
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
