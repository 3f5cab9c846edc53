/*
 * Works out a numerology number from a birth date passed as Intent extras and shows the text for
 * it. onCreate themes the screen, starts the banner ad and parses the day, month name and year
 * extras into fields, then calls calculateNumerology, which reads those fields, so the parsing
 * must come first. The loop at the end of the calculation leaves a single digit, 11 or 22, and the
 * switch maps that to a numerology_N string array whose entry 0 is the heading and entry 1 the
 * body. The share button sends those two texts through the system chooser.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public class NumberologyByBirthActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rootLayout;
    TextView numberText, meaningText, detailText, numerologyText;
    /**
     * Strings of the chosen numerology_N array: entry 0 is the heading, entry 1 the body.
     */
    private String[] descriptions;
    FrameLayout container;
    /**
     * Parsed birth date read by calculateNumerology; month is 1 to 12, or stays at its default 0
     * when the month extra matches no English month name.
     */
    int day, month, year;
    final Context context = this;
    ImageButton shareButton;
    private AdView adView;
    private Toolbar toolbar;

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

    /**
     * The warning suppression covers the deprecated setBackgroundDrawable and getColor calls
     * below.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numberology_by_birth);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        container = (FrameLayout) findViewById(R.id.container);


        rootLayout = (RelativeLayout) findViewById(R.id.ll);
        // Unlike the compatibility screen, the action bar here takes the darker stored colour and
        // the container the main one. A stored value that is missing or not a decimal int throws
        // NumberFormatException, which is only logged, leaving colours applied before it in place.
        try {
            if (FlagPrefs.getFlag(this, PrefKeys.themeColorStatusKey)) {
                String themeColorValue = PrefStore.loadString(PrefKeys.themeColorKey, this);
                String themeColorDarkerValue = PrefStore.loadString(PrefKeys.themeDarkerKey, this);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(Integer.parseInt(themeColorDarkerValue)));
                // BOTTOM_TOP puts the first colour at the bottom: theme colour at the foot of the
                // layout, darker shade at the top, 10px corners.
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        Integer.parseInt(themeColorValue),
                        Integer.parseInt(themeColorDarkerValue)});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(10f);
                rootLayout.setBackgroundDrawable(gradientDrawable);
                container.setBackgroundDrawable(new ColorDrawable(Integer.parseInt(themeColorValue)));
                // Window status and navigation bar colours exist only from API 21, hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Integer.parseInt(themeColorDarkerValue));
                    getWindow().setNavigationBarColor(Integer.parseInt(themeColorDarkerValue));
                }
            } else {
                // Without a custom theme the layout fades from primaryDark at the bottom to
                // primary at the top and the container takes mainbg.
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        getResources().getColor(R.color.primaryDark),
                        getResources().getColor(R.color.primary)});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(10f);
                rootLayout.setBackgroundDrawable(gradientDrawable);
                container.setBackgroundColor(getResources().getColor(R.color.mainbg));
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The Up arrow uses back_icon; onOptionsItemSelected handles the press by returning to
        // MainActivity.
        getSupportActionBar().setTitle(R.string.title_activity_numberology_by_birth);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);

        // The banner request carries no targeting; AdStatusListener receives the load callbacks.
        adView = (AdView) this.findViewById(R.id.adView);
        adView.setAdListener(new AdStatusListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        adView.resume();

        // The date arrives as three string extras: day and year as digits, month as an English
        // name. Integer.parseInt throws NumberFormatException on a missing or non-numeric day or
        // year, and nothing in onCreate catches it.
        Intent intent = getIntent();
        String day1 = intent.getStringExtra("day");
        String month1 = intent.getStringExtra("month");
        String year1 = intent.getStringExtra("year");

        day = Integer.parseInt(day1);

        // Names compare case-insensitively, so "march" and "MARCH" both give 3.
        if (month1.equalsIgnoreCase("January"))
            month = 1;
        else if (month1.equalsIgnoreCase("February"))
            month = 2;
        else if (month1.equalsIgnoreCase("March"))
            month = 3;
        else if (month1.equalsIgnoreCase("April"))
            month = 4;
        else if (month1.equalsIgnoreCase("May"))
            month = 5;
        else if (month1.equalsIgnoreCase("June"))
            month = 6;
        else if (month1.equalsIgnoreCase("July"))
            month = 7;
        else if (month1.equalsIgnoreCase("August"))
            month = 8;
        else if (month1.equalsIgnoreCase("September"))
            month = 9;
        else if (month1.equalsIgnoreCase("October"))
            month = 10;
        else if (month1.equalsIgnoreCase("November"))
            month = 11;
        else if (month1.equalsIgnoreCase("December"))
            month = 12;

        year = Integer.parseInt(year1);

        container = (FrameLayout) findViewById(R.id.container);
        meaningText = (TextView) findViewById(R.id.textView2);
        detailText = (TextView) findViewById(R.id.textView6);
        numberText = (TextView) findViewById(R.id.txt_number);
        numerologyText = (TextView) findViewById(R.id.textView5);

        // Vollkorn serves the body text, MeriendaOne the two headings.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Vollkorn.ttf");
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/MeriendaOne-Regular.ttf");

        detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        detailText.setTypeface(face);
        meaningText.setTypeface(face1);

        numerologyText.setTypeface(face1);

        // Must run after day, month and year are set above, since it reads those fields rather
        // than taking arguments.
        int number = calculateNumerology();

        Log.i("hit the ShowAllZodiac", "ShowAllZodiac");
        // Each case shows the number and loads numerology_N; entry 0 fills both the heading and
        // the labelled numerology line, entry 1 fills the body.
        switch (number) {

            case 1: {
                numberText.setText("1");
                // R.array ids are compile-time constants, so a missing numerology array fails the
                // build rather than at runtime.
                int i = R.array.numerology_1;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 2: {
                numberText.setText("2");
                int i = R.array.numerology_2;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 3: {
                numberText.setText("3");
                int i = R.array.numerology_3;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 4: {
                numberText.setText("4");
                int i = R.array.numerology_4;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 5: {
                numberText.setText("5");
                int i = R.array.numerology_5;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 6: {
                numberText.setText("6");
                int i = R.array.numerology_6;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 7: {
                numberText.setText("7");
                int i = R.array.numerology_7;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 8: {
                numberText.setText("8");
                int i = R.array.numerology_8;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 9: {
                numberText.setText("9");
                int i = R.array.numerology_9;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            // 11 and 22 need their own cases because calculateNumerology stops folding at them
            // instead of reducing them to 2 and 4.
            case 11: {
                numberText.setText("11");
                int i = R.array.numerology_11;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numberology : " + this.descriptions[0].toString());
                break;
            }
            case 22: {
                numberText.setText("22");
                int i = R.array.numerology_22;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numerology : " + this.descriptions[0].toString());
                break;
            }
            // Any other result is shown as number 2 with the numerology_2 text.
            default: {
                numberText.setText("2");
                int i = R.array.numerology_2;
                this.descriptions = this.getResources().getStringArray(i);
                meaningText.setText(this.descriptions[0].toString());
                detailText.setText(this.descriptions[1].toString());
                numerologyText.setText("Numerology : " + this.descriptions[0].toString());
                break;
            }
        }


        // The activity itself is the listener; onClick reads the texts filled in above.
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen by name to the app's tracker each time it comes to the front.
        MyApplication.getInstance().trackScreenView(
                "NumberologyByBirthActivity screen");
    }

    /**
     * Adds the given digits; an empty array gives 0. Each call logs under the "Year digits" tag
     * whatever number it summed.
     */
    private static int sumDigits(int[] digits) {
        int result = 0;
        for (int i : digits)
            result += i;
        Log.e("Year digits", "Year digits:" + Integer.toString(result));
        return result;
    }

    // Sums the digits of the year, then of day + month (twice), then of the combined total.
    private int calculateNumerology() {
        // A number is split into digits by parsing one-character substrings of its decimal string,
        // e.g. 1999 gives {1, 9, 9, 9} and a sum of 28.
        String yearDigitsString = Integer.toString(year);
        int[] yearDigitsInts = new int[yearDigitsString.length()];
        for (int i = 0; i < yearDigitsString.length(); i++) {
            yearDigitsInts[i] = Integer.parseInt(yearDigitsString.substring(i, i + 1));
        }
        int yearDigits = sumDigits(yearDigitsInts);

        // Day plus month is summed by digits, then that sum is summed again. For 29 December, 41
        // gives 5 and then 5 again; for 19 September, 28 gives 10 and the second pass gives 1.
        String daymonthDigitsString = Integer.toString(day + month);
        int[] daymonthDigitsInts = new int[daymonthDigitsString.length()];
        for (int i = 0; i < daymonthDigitsString.length(); i++) {
            daymonthDigitsInts[i] = Integer.parseInt(daymonthDigitsString.substring(i, i + 1));
        }
        int daymonthDigits = sumDigits(daymonthDigitsInts);

        String daymonthDigitsStringSum = Integer.toString(daymonthDigits);
        int[] daymonthDigitsIntsSum = new int[daymonthDigitsStringSum.length()];
        for (int i = 0; i < daymonthDigitsStringSum.length(); i++) {
            daymonthDigitsIntsSum[i] = Integer.parseInt(daymonthDigitsStringSum.substring(i, i + 1));
        }

        // Adds the reduced day-month value to the year's digit sum, e.g. 1 September 1999 gives 1
        // + 28 = 29.
        int totalDigits = sumDigits(daymonthDigitsIntsSum) + yearDigits;

        String totalDigitsString = Integer.toString(totalDigits);
        int[] totalDigitsInts = new int[totalDigitsString.length()];
        for (int i = 0; i < totalDigitsString.length(); i++) {
            totalDigitsInts[i] = Integer.parseInt(totalDigitsString.substring(i, i + 1));
        }

        // The total is folded while it has two digits, except 11 and 22. For 9 September 1999,
        // 28 + 9 = 37 gives 3 + 7 = 10, then 1 + 0 = 1.
        int numerology = sumDigits(totalDigitsInts);
        // One step adds the tens and units digits, a full digit sum for values under 100. For 1
        // September 1999 the total 29 sums to 11, which the loop keeps, so case 11 is shown.
        while (numerology > 9 && numerology != 11 && numerology != 22)
            numerology = numerology / 10 + numerology % 10;

        return numerology;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_numberology_by_birth, menu);
        return true;
    }

    /**
     * action_settings is consumed without doing anything. Home closes this screen and starts
     * MainActivity with NEW_TASK and CLEAR_TASK, which drops every activity in the current task;
     * the item then still goes to super.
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
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the share button is wired to this listener here. The chooser offers every app that
     * accepts text/plain, and any exception while building or starting it is logged rather than
     * shown.
     */
    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            try {
                // The message is the heading, a near-blank line, then the body. The subject is the
                // heading followed by " Numberology".
                String message = meaningText.getText().toString() + "\n \n"
                        + detailText.getText().toString();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, meaningText.getText() + " Numberology");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
