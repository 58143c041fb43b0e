/*
 * Starts the test server and pumps the Robolectric main looper for tests whose replies arrive on
 * other threads. start avoids the last minute of an hour before opening the port; reply hands a
 * handler to a call and waits for its first message. until and settle both idle the main looper in
 * 10 ms steps, one until a condition holds, the other until nothing has been queued for a second.
 */
package com.dorsaza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import stubserver.Server;

/** The tests' side of the local server: starts it on the port that zjk.server names, and waits for replies. */
public final class LocalServer {

	/**
	 * Taken from the stubserver.port system property, 18087 when it is unset.
	 */
	public static final int PORT = Integer.getInteger("stubserver.port", 18087);

	private LocalServer() {
	}

	/** Starts the server. Its answers change with the clock hour: a test does not start in the last minute of one. */
	public static Server start() throws IOException, InterruptedException {
		Calendar now = Calendar.getInstance();
		// Seconds left in the current hour: at 12:59:30 this is 3600 - 3540 - 30 = 30.
		int left = 3600 - now.get(Calendar.MINUTE) * 60 - now.get(Calendar.SECOND);
		if (left < 60) {
			// With under a minute left, sleeps past the hour plus two seconds, e.g. 32 s from
			// 12:59:30 to 13:00:02, so the test sees only one hour's answers.
			Thread.sleep((left + 2) * 1000L);
		}
		return Server.start(PORT);
	}

	/** Runs the call with a main-looper handler and returns the first message it receives. */
	public static Message reply(Consumer<Handler> call) throws InterruptedException {
		final List<Message> got = new ArrayList<Message>();
		call.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the looper recycles the message once handleMessage
				// returns.
				got.add(Message.obtain(msg));
			}
		});
		// Only the first message is returned; later ones are collected but ignored.
		until(() -> !got.isEmpty());
		return got.get(0);
	}

	/** Runs the main looper until the condition holds (at most 30 s): replies and uploads come from other threads. */
	public static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			// Fails the test once 30 s of wall time pass without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until it has been quiet for a while (replies, uploads and images are in). */
	public static void settle() throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 20000;
		// Stops after 1 s with an idle looper, or after 20 s overall without failing, even if work
		// keeps arriving.
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				// Any queued work restarts the one-second quiet window.
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(10);
		}
	}
}
