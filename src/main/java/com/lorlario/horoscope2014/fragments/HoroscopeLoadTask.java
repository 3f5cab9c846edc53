/*
 * Downloads yesterday's horoscope feed for the fragment's sign and language and shows it.
 * onPreExecute opens a progress HUD, doInBackground parses the XML straight into the fragment's
 * string fields, and onPostExecute closes the HUD and then either shows a failure toast or fills
 * and reveals the fragment's text views, images and share button. The worker thread writes those
 * fields and the main thread reads them only after doInBackground has returned. The loaded flag is
 * how success reaches onPostExecute, because the task's own result is always null.
 */
package com.lorlario.horoscope2014.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.common.FlagPrefs;
import com.lorlario.horoscope2014.common.PrefKeys;
import com.lorlario.horoscope2014.common.PrefStore;
import com.lorlario.horoscope2014.progress.ProgressHud;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class HoroscopeLoadTask extends AsyncTask<Void, Void, Void>{

	private final DailyHoroscopeFragment2 fragment;
	/** Set once the whole feed has been read. */
	private boolean loaded;

	/**
	 * @param dailyHoroscopeFragment2
	 */
	HoroscopeLoadTask(DailyHoroscopeFragment2 dailyHoroscopeFragment2) {
		fragment = dailyHoroscopeFragment2;
	}

	@Override
	protected Void doInBackground(Void... parameters) {

		// The returned value is always null and is ignored; success is reported through loaded
		// instead.
		return loadActualData();
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		try
		{		
			// The HUD is dismissed before the activity check, so it closes even when the fragment
			// has left; an exception from dismiss is printed and ignored.
			if(fragment.progressDialog != null )
			{
				fragment.progressDialog.dismiss();		
			}
		}
		catch (Exception e) {

			e.printStackTrace();
		}


		// A fragment that left its screen before the load finished has no activity to show it in.
		if (fragment.getActivity() == null)
			return;
		// Reached when the stream could not be opened or parsing threw; the views keep whatever
		// they showed before.
		if (!loaded) {
			Toast.makeText(fragment.getActivity(), "Could not load the horoscope. Please try again.",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Views are looked up again on every successful load and stored in the fragment, where
		// onClick and later loads use them.
		fragment.dateView = (TextView) fragment.rootView.findViewById(R.id.textView1);
		fragment.dateView.setText(DailyHoroscopeFragment2.getYesterdayDate());

		fragment.signNameView = (TextView) fragment.rootView.findViewById(R.id.textView2);
		fragment.signNameView.setText(fragment.signName);

		fragment.firstDecanateView = (TextView) fragment.rootView.findViewById(R.id.textView5);
		// Titles are set to 17 sp and content text to 15 sp.
		fragment.firstDecanateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

		// Both fonts are loaded from the app's assets on each load: merienda for the titles and
		// sign name, vollkorn for the content text.
		Typeface vollkorn = Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/Vollkorn.ttf");  
		Typeface merienda = Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/MeriendaOne-Regular.ttf");

		fragment.firstDecanateView.setTypeface(merienda);

		fragment.firstDecanateView.setVisibility(View.VISIBLE);

		ImageView first =(ImageView) fragment.rootView.findViewById(R.id.imageView2);
		ImageView second =(ImageView) fragment.rootView.findViewById(R.id.imageView6);
		ImageView third =(ImageView) fragment.rootView.findViewById(R.id.imageView7);				
		ImageView fourth =(ImageView) fragment.rootView.findViewById(R.id.imageView8);
		ImageView fifth =(ImageView) fragment.rootView.findViewById(R.id.imageView3);

		first.setVisibility(View.VISIBLE);
		second.setVisibility(View.VISIBLE);
		third.setVisibility(View.VISIBLE);
		fourth.setVisibility(View.VISIBLE);
		fifth.setVisibility(View.VISIBLE);

		//set first decanatetitle		 
		fragment.firstDecanateView.setText(fragment.firstDecanate);

		//set second decanatetitle	
		fragment.secondDecanateView = (TextView) fragment.rootView.findViewById(R.id.textView9);
		fragment.secondDecanateView.setVisibility(View.VISIBLE);
		fragment.secondDecanateView.setText(fragment.secondDecanate);
		fragment.secondDecanateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		fragment.secondDecanateView.setTypeface(merienda);

		//set third decanate

		fragment.thirdDecanateView = (TextView) fragment.rootView.findViewById(R.id.textView13);
		fragment.thirdDecanateView.setText(fragment.thirdDecanate);
		fragment.thirdDecanateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
		fragment.thirdDecanateView.setTypeface(merienda);
		fragment.thirdDecanateView.setVisibility(View.VISIBLE);


		//set first decanate content


		fragment.firstContentView = (TextView)fragment.rootView.findViewById(R.id.textView6);
		fragment.firstContentView.setText(fragment.firstContent);
		fragment.firstContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		fragment.firstContentView.setTypeface(vollkorn);	
		fragment.firstContentView.setVisibility(View.VISIBLE);

		//set second decanate content

		fragment.secondContentView = (TextView)fragment.rootView.findViewById(R.id.textView10);
		fragment.secondContentView.setText(fragment.secondContent);	
		fragment.secondContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		fragment.secondContentView.setTypeface(vollkorn);	
		fragment.secondContentView.setVisibility(View.VISIBLE);

		//set third decanate content				

		fragment.thirdContentView =(TextView)fragment.rootView.findViewById(R.id.textView14);
		fragment.thirdContentView.setText(fragment.thirdContent);
		fragment.thirdContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		fragment.thirdContentView.setTypeface(vollkorn);
		fragment.thirdContentView.setVisibility(View.VISIBLE);
		fragment.signNameView.setTypeface(merienda);

		//set sharebutton

		fragment.shareButton =(ImageView)fragment.rootView.findViewById(R.id.imgshare);		
		fragment.shareButton.setVisibility(View.VISIBLE);
		// The fragment is the listener, and its onClick compares the clicked view with this same
		// shareButton reference.
		fragment.shareButton.setOnClickListener(fragment);


		// Refreshes the sign image and date range once the new data is shown.
		fragment.showSignImage();

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
		try
		{
			// If showing the HUD throws, the error is printed and progressDialog may stay null,
			// which onPostExecute checks for.
			fragment.progressDialog = ProgressHud.show(fragment.getActivity(),"Getting "+fragment.signName+" Data..");
		}
		catch (Exception e) {

			e.printStackTrace();

		}
	}
	
	private Void loadActualData() {
		
		// Turns off HTTP keep-alive for the process, so each request opens a new connection.
		System.setProperty("http.keepAlive", "false");
		DailyHoroscopeFragment2.permitAllThreadPolicy();

		InputStream stream = null;
		try {

			// Without the flag, language keeps its earlier value, which starts empty.
			if(FlagPrefs.getFlag(fragment.getActivity(), PrefKeys.langSelectStatusKey) == true)
			{
				fragment.language = PrefStore.loadString(PrefKeys.langSelectCodeKey, fragment.getActivity());

			}

			// The language code and sign name are appended to the query as they are.
			URL xmllink=new URL
					("http://www.zodiacfeed.example/freehoroscope_android/freehoroapp_yesterday.php?lang=" + fragment.language+"&zodiac=" + fragment.signName) ;

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser xpp = factory.newPullParser();

			stream = DailyHoroscopeFragment2.openStream(xmllink);
			// no stream means the request failed, so there is nothing to parse
			if (stream == null) {
				return null;
			}
			// The stream is decoded as UTF-8 whatever the response says.
			xpp.setInput(stream, "UTF-8");


			int eventType = xpp.getEventType();
			boolean foundItem = false;

			// foundItem is true between an item start tag and its end tag. For example, with
			// <item><decanate1>A</decanate1></item>: item sets foundItem; decanate1 calls next()
			// to reach the text event "A" and stores it; the loop's next() then meets the end of
			// decanate1, and the end of item clears the flag. Outside an item, getText() is read
			// on the start tag itself without advancing. A later matching tag overwrites an
			// earlier value, so the last one wins.
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG) 
				{
					if (xpp.getName().equalsIgnoreCase("item"))
					{
						foundItem = true;  // are in <item>
					}
					else if (xpp.getName().equalsIgnoreCase("zodiacnamelang"))
					{

						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.zodiacName = xpp.getText();

						}

						else
						{
							fragment.zodiacName = xpp.getText();
						}

					}


					else if (xpp.getName().equalsIgnoreCase("decanate1")) 
					{
						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.firstDecanate = xpp.getText();

						}

						else
						{
							fragment.firstDecanate = xpp.getText();
						}


					}

					else if (xpp.getName().equalsIgnoreCase("content1")) 
					{

						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.firstContent = xpp.getText();
						}
						else {
							fragment.firstContent = xpp.getText();
						}
					}

					else if (xpp.getName().equalsIgnoreCase("decanate2")) 
					{
						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.secondDecanate = xpp.getText();
						}
						else {
							fragment.secondDecanate =  xpp.getText();
						}


					}

					else if (xpp.getName().equalsIgnoreCase("decanate3")) 
					{
						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.thirdDecanate = xpp.getText();
						}
						else {
							fragment.thirdDecanate = xpp.getText();
						}

					}

					else if (xpp.getName().equalsIgnoreCase("content2"))
					{
						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.secondContent = xpp.getText();
						}
						else {
							fragment.secondContent = xpp.getText();
						}

					}

					else if (xpp.getName().equalsIgnoreCase("content3"))
					{
						if (foundItem)
						{
							xpp.next(); // To position cursor on tag text
							fragment.thirdContent = xpp.getText();
						}
						else {
							fragment.thirdContent = xpp.getText();
						}

					}


				} 
				else 
					if (eventType == XmlPullParser.END_TAG)
					{
						// Only the item end tag matters; other end tags are skipped.
						if (xpp.getName().equalsIgnoreCase("item")) 
						{
							foundItem = false;
						}
					} 

				eventType = xpp.next();
			}
			// Set only after END_DOCUMENT, so an error partway through leaves loaded false even
			// though some fields may already hold new values.
			loaded = true;


		}


		catch (MalformedURLException e)
		{

			// On any failure the fields keep their earlier values. onPostExecute still runs and
			// says that the load failed.
			e.printStackTrace();
		}
		catch (XmlPullParserException e1) 
		{

			e1.printStackTrace();
		}
		catch (IOException e2) 
		{

			e2.printStackTrace();
		}
		finally
		{
			// Runs on every path, including the early return when no stream was opened.
			try
			{
				if (stream != null)
					stream.close();
			}
			catch (IOException e3)
			{
				e3.printStackTrace();
			}
		}

		return null;
	}
	
}
