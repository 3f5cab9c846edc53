/*
 * Shows the result of a two-sign compatibility lookup: it themes the screen from saved
 * preferences, loads a banner ad, and fills in two sign images, a heading and the description
 * text. The description arrives as an HTML intent extra. The sign names and images are read from
 * static fields of ZodiacCompatibilityActivity, so that screen must set them before this one
 * starts, and if they are gone the activity closes itself. Back and Up both leave with the same
 * reverse slide animation; Up does so by restarting the picker in a cleared task.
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

public class ZodiacCompatibilityResult extends ActionBarActivity {

    private Toolbar toolbar;
    ImageView sign1Image ,sign2Image;
    /**
     * textSize is parsed to an int in onCreate and used as the heading size, so it must stay a
     * plain integer string.
     */
    String fontName="Adamina",textSize="14",zodiacSign,partnerSign,content,sign1Name,sign2Name;
    LinearLayout contentBox;
    FrameLayout container;
    private AdView mAdView;



    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("ZodiacCompatibilityResult scree");
    }

    @Override
    public void onBackPressed() { //back press animatione
        // The transition is set right after finish() so that the exit uses the reverse slide
        // animations.
        finish();
        overridePendingTransition(R.anim.righttoleftanimreturn,R.anim.lefttorightanimreturn);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_compatibility_result);


        contentBox = (LinearLayout) findViewById(R.id.ll_box);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_logo_icon);
        getSupportActionBar().setTitle(R.string.title_activity_zodiac_compatibility_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);


        container = (FrameLayout) findViewById(R.id.container);



        try {
            // Colors are stored as decimal integer strings. A value that does not parse throws
            // NumberFormatException, which is caught; views already themed keep their colors and
            // the rest keep their layout values.
            if (FlagPrefs.getFlag(ZodiacCompatibilityResult.this, PrefKeys.themeColorStatusKey)) {
                String primarycolor = PrefStore.loadString(PrefKeys.themeColorKey, ZodiacCompatibilityResult.this);
                String darkcolor = PrefStore.loadString(PrefKeys.themeDarkerKey, ZodiacCompatibilityResult.this);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Integer.parseInt(primarycolor)));

                // The themed gradient runs from the primary color at the bottom to the darker one
                // at the top, with 10 px rounded corners.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Integer.parseInt(primarycolor), Integer.parseInt(darkcolor)});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10f);
                contentBox.setBackgroundDrawable(gd);
                container.setBackgroundDrawable(new ColorDrawable(Integer.parseInt(darkcolor)));

                // Status and navigation bar colors can only be set on API 21 (Lollipop) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Integer.parseInt(darkcolor));
                    getWindow().setNavigationBarColor(Integer.parseInt(darkcolor));
                }
            } else {

                // Without a saved theme the gradient is reversed compared with the themed case:
                // primaryDark at the bottom and primary at the top.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{getResources().getColor(R.color.primaryDark), getResources().getColor(R.color.primary)});
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setCornerRadius(10f);
                contentBox.setBackgroundDrawable(gd);
                container.setBackgroundColor(getResources().getColor(R.color.mainbg));

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        Intent i = getIntent();
        zodiacSign = i.getStringExtra("zodiacsign");
        partnerSign = i.getStringExtra("zodiacsign2");
        // content1List holds HTML. It is shown below as plain text via
        // Html.fromHtml(...).toString(), so markup such as bold or links is dropped and only the
        // text remains.
        content = i.getStringExtra("content1List");


        //Show AD
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdStatusListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.resume();

        sign1Image = (ImageView) findViewById(R.id.getcomp1_sign1);
        sign2Image = (ImageView) findViewById(R.id.getcomp2_sign2);


         // Both static tags are null in a process restarted on this screen, which then goes back
         // to the picker.
         sign1Name = ZodiacCompatibilityActivity.firstSignTag;
         sign2Name = ZodiacCompatibilityActivity.selectedSignTag;
        if (sign1Name == null || ZodiacCompatibilityActivity.firstSignView == null) {
            finish();
            return;
        }
        // The drawables come from the picker's image views, so both images show whatever those
        // views held when this screen was created.
        sign1Image.setImageDrawable(ZodiacCompatibilityActivity.firstSignView.getDrawable());
        sign2Image.setImageDrawable(ZodiacCompatibilityActivity.secondSignView.getDrawable());

        TextView datatxt = (TextView) findViewById(R.id.compdatadesc);
        datatxt.setText(Html.fromHtml(content).toString());
        Log.i("compdatadesc",Html.fromHtml(content).toString());


        TextView comtxtdesc = (TextView) findViewById(R.id.comtxtdesc);
        // Heading example: names "aries" and "leo" give "ARIES Compatibility With LEO".
        comtxtdesc.setText(sign1Name.toUpperCase()+" Compatibility With "+sign2Name.toUpperCase());
        int txtsize = Integer.parseInt(textSize);
        // The float overload of setTextSize uses sp units, so "14" gives 14sp.
        comtxtdesc.setTextSize(txtsize);




        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Vollkorn.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(),"fonts/MeriendaOne-Regular.ttf");
        // Merienda One styles the heading and Vollkorn the description; both are loaded from
        // assets on every onCreate.
        comtxtdesc.setTypeface(tf2);
        datatxt.setTypeface(tf);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zodiac_compatibility_result, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean returnVal=true;

        switch (item.getItemId()){
            case R.id.action_settings:
                // The settings item is consumed with no action, and returnVal stays true.
                break;

            case android.R.id.home:
                finish();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // picker starts as the root of a fresh task.
                Intent intent = new Intent(this,ZodiacCompatibilityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

}
