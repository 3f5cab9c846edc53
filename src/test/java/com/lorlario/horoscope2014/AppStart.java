package com.lorlario.horoscope2014;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feedserver.FeedServer;

/**
 * The start of the app on its host: starts the feed stand-in, builds the launcher activity and
 * prints what the home screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		FeedServer.start(80);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Home screen: " + home.getSupportActionBar().getTitle());
		print(home.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (view instanceof DatePicker) {
			DatePicker date = (DatePicker) view;
			System.out.println("  [" + date.getDayOfMonth() + "/" + (date.getMonth() + 1) + "/"
					+ date.getYear() + "]");
		} else if (view instanceof Spinner) {
			System.out.println("  [" + ((Spinner) view).getSelectedItem() + " v]");
		} else if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
