package com.lorlario.horoscope2014;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import feedserver.FeedServer;

/** Test helper: the feed stand-in on port 80, and waiting for the app's background loads. */
public final class FeedStandIn {
	private static boolean started;
	private static HttpServer server;

	public static synchronized void start() throws Exception {
		if (!started) {
			try {
				server = FeedServer.start(80);
			} catch (BindException alreadyRunning) {
				// started by an earlier sandbox of this JVM
			}
			started = true;
		}
	}

	/** Stops the stand-in, as a feed that cannot be reached; start() brings it back. */
	public static synchronized void stop() {
		server.stop(0);
		started = false;
	}

	/** The text of the first element named tag in the feed's answer at url. */
	public static String read(String url, String tag) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url)
				.getElementsByTagName(tag).item(0).getTextContent();
	}

	/** Runs the main looper until done holds (at most 10 s). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
