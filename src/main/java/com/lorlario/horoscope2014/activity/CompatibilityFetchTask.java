package com.lorlario.horoscope2014.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lorlario.horoscope2014.R;
import com.lorlario.horoscope2014.progress.ProgressHud;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches compatibility text for firstSignTag and selectedSignTag off the UI thread. It then opens
 * ZodiacCompatibilityResult with the text.
 */
final class CompatibilityFetchTask extends AsyncTask<Void, Void, Void> {
	final ZodiacCompatibilityActivity activity;
	/** Set once the pair's text has been read. */
	private boolean fetched;

	CompatibilityFetchTask(ZodiacCompatibilityActivity zodiacCompatibilityActivity) {
		activity = zodiacCompatibilityActivity;
	}

	@Override
	protected final Void doInBackground(Void... params) {

		return fetchCompatibility();
	}

	/**
	 * Runs on the UI thread after the fetch, even if the fetch failed. In that case it says so and
	 * opens no result.
	 */
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Dismissal errors are only printed, so the result screen still opens.
		try {
			if (activity.progressHud != null)
				activity.progressHud.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!fetched) {
			Toast.makeText(activity, "Could not get the compatibility. Please try again.",
					Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(activity, ZodiacCompatibilityResult.class);
		intent
				.putExtra(
						"zodiacsign",
						ZodiacCompatibilityActivity.firstSignTag);
		intent.putExtra("zodiacsign2", ZodiacCompatibilityActivity.selectedSignTag);
		Log.e("zodiacsign2", ZodiacCompatibilityActivity.selectedSignTag);
		// compatibilityText holds the full response body, passed under "content1List".
		intent.putExtra("content1List", activity.compatibilityText);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.lefttorightanim,
				R.anim.righttoleftanim);
	}

	/**
	 * Runs on the UI thread before the fetch. toUpperCase throws on a null tag; that is caught,
	 * and the fetch still runs without a progress dialog.
	 */
	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
		try {
			// Kept in progressHud so onPostExecute can dismiss it. The dialog cannot be cancelled
			// by the user.
			activity.progressHud = ProgressHud
					.show(
							activity.context,
							"Getting "
									+ ZodiacCompatibilityActivity.firstSignTag
											.toUpperCase()
									+ " With "
									+ ZodiacCompatibilityActivity.selectedSignTag
											.toUpperCase() + " Compatibility");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole body as ISO-8859-1 and appends "\n" after every line, so a non-empty result
	 * always ends in a newline. Any exception leaves compatibilityText unchanged and fetched unset.
	 */
	private Void fetchCompatibility() {
		InputStream is = null;
		System.setProperty("http.keepAlive", "false");
		ZodiacCompatibilityActivity.allowAllThreadPolicy();
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(
					"http://horoscope-feed.example/compatibilitymobile.php?sign1="
							+ ZodiacCompatibilityActivity.firstSignTag + "&sign2="
							+ ZodiacCompatibilityActivity.selectedSignTag);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder answerbuilder = new StringBuilder();
			String answerline = null;

			while ((answerline = reader.readLine()) != null) {
				answerbuilder.append(answerline + "\n");
			}
			activity.compatibilityText = answerbuilder.toString();
			fetched = true;
			Log.e("resString",
					ZodiacCompatibilityActivity.firstSignTag + " Compatibility With "
							+ ZodiacCompatibilityActivity.selectedSignTag);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;

	}
}
